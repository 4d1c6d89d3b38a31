/*
 * Declares watch_ad's two typed TextViews and a bindable CoinsCenterViewModel, with setViewModel
 * left to a subclass. The static inflate and bind overloads hand the watch_ad layout id to
 * ViewDataBinding and cast the result to this type. The overloads without a component use
 * DataBindingUtil's default component.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel;

/**
 * Data binding for the coins center row that earns coins by watching a rewarded ad.
 */
public abstract class WatchAdBinding extends ViewDataBinding {
  @NonNull
  public final TextView adCta;

  @NonNull
  public final TextView titleTV;

  /**
   * Null until setViewModel stores a value; getViewModel returns the field unchanged.
   */
  @Bindable
  public CoinsCenterViewModel mViewModel;

  /**
   * _localFieldCount goes to the base class as the number of observable fields the subclass
   * tracks; the two views are stored as given.
   */
  public WatchAdBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView adCta,
      TextView titleTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adCta = adCta;
    this.titleTV = titleTV;
  }

  public abstract void setViewModel(@Nullable CoinsCenterViewModel viewModel);

  @Nullable
  public CoinsCenterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static WatchAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WatchAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot reach inflateInternal unchanged; when attachToRoot is true, root is
    // the parent the view is added to.
    return ViewDataBinding.<WatchAdBinding>inflateInternal(inflater, R.layout.watch_ad, root, attachToRoot, component);
  }

  @NonNull
  public static WatchAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WatchAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WatchAdBinding>inflateInternal(inflater, R.layout.watch_ad, null, false, component);
  }

  public static WatchAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WatchAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this view belongs to watch_ad; any other type throws
    // ClassCastException.
    return (WatchAdBinding)bind(component, view, R.layout.watch_ad);
  }
}
