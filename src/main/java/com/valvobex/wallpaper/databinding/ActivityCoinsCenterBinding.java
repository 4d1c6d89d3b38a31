/*
 * Declares the typed view handle for the coins center screen layout: it keeps direct references to
 * the balance text, header image, list, toolbar and status-bar placeholder views, plus the
 * bindable view model field. Static inflate and bind factories name the activity_coins_center
 * layout and delegate to ViewDataBinding, which returns the concrete binding for it. Callers that
 * pass no component get DataBindingUtil's default component. setViewModel is abstract so the
 * subclass can mark its dirty state and schedule a rebind whenever the model is replaced.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.view.FakeStatusBarView;
import com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel;

public abstract class ActivityCoinsCenterBinding extends ViewDataBinding {
  @NonNull
  public final TextView balanceTV;

  @NonNull
  public final FakeStatusBarView fakeToolbar;

  @NonNull
  public final ImageView headerIV;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  public CoinsCenterViewModel mViewModel;

  /**
   * The view arguments are taken from the mapped bindings array of the inflated layout, and
   * _localFieldCount is the number of observable slots the subclass tracks.
   */
  public ActivityCoinsCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView balanceTV, FakeStatusBarView fakeToolbar, ImageView headerIV,
      RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceTV = balanceTV;
    this.fakeToolbar = fakeToolbar;
    this.headerIV = headerIV;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable CoinsCenterViewModel viewModel);

  @Nullable
  public CoinsCenterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCoinsCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, so the result matches calling the deprecated overload
    // below with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCoinsCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned root view has no parent
    // until the caller adds it.
    return ViewDataBinding.<ActivityCoinsCenterBinding>inflateInternal(inflater, com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R.layout.activity_coins_center, null, false, component);
  }

  @NonNull
  public static ActivityCoinsCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same default-component delegation as the one-argument inflate, but the caller chooses the
    // parent and whether to attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCoinsCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCoinsCenterBinding>inflateInternal(inflater, com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R.layout.activity_coins_center, root, attachToRoot, component);
  }

  public static ActivityCoinsCenterBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCoinsCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_coins_center.
    return (ActivityCoinsCenterBinding)bind(component, view, com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R.layout.activity_coins_center);
  }
}
