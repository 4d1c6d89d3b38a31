/*
 * Holds typed references to the four views of the daily_check_in layout, plus a bindable
 * CoinsCenterViewModel for the data-binding framework. The static inflate and bind methods all go
 * through ViewDataBinding, which creates the concrete binding for R.layout.daily_check_in. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent(). Callers get
 * an instance from inflate or bind, then supply a view model through setViewModel.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel;

public abstract class DailyCheckInBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout checkIn;

  @NonNull
  public final TextView checkInCta;

  @NonNull
  public final ImageView checkInIV;

  @NonNull
  public final TextView titleTV;

  /**
   * Backing field for the bindable view model. getViewModel returns it unchanged, so it stays null
   * until setViewModel stores a value.
   */
  @Bindable
  public CoinsCenterViewModel mViewModel;

  /**
   * The framework calls this with views already found in the inflated hierarchy; _localFieldCount
   * goes unchanged to ViewDataBinding.
   */
  public DailyCheckInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout checkIn, TextView checkInCta, ImageView checkInIV, TextView titleTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIn = checkIn;
    this.checkInCta = checkInCta;
    this.checkInIV = checkInIV;
    this.titleTV = titleTV;
  }

  /**
   * Left abstract, so the concrete binding that the framework creates defines how a new view model
   * is applied.
   */
  public abstract void setViewModel(@Nullable CoinsCenterViewModel viewModel);

  @Nullable
  public CoinsCenterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DailyCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DailyCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DailyCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DailyCheckInBinding>inflateInternal(inflater, R.layout.daily_check_in, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DailyCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the returned root has no parent-derived layout
    // params until a caller adds it to a container.
    return ViewDataBinding.<DailyCheckInBinding>inflateInternal(inflater, R.layout.daily_check_in, null, false, component);
  }

  public static DailyCheckInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DailyCheckInBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the daily_check_in layout ID through ViewDataBinding and casts the
    // result to this type.
    return (DailyCheckInBinding)bind(component, view, R.layout.daily_check_in);
  }
}
