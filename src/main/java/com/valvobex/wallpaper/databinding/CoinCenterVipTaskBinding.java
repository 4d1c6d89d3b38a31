/*
 * Declares the view fields and factory methods for the coin_center_vip_task layout bound through
 * data binding, and leaves variable handling to a concrete subclass. Every inflate and bind
 * variant passes this layout id to the data binding runtime, which builds or attaches the concrete
 * binding. The overloads without a component argument supply DataBindingUtil's default component.
 * mViewModel is the state shared with the subclass: setViewModel writes it, and it is read when
 * unlockAllTV is clicked.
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
 * Data binding for the coins center row that offers unlocking everything with a subscription.
 * The Impl wires the button to the view model.
 */
public abstract class CoinCenterVipTaskBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleTV;

  @NonNull
  public final TextView unlockAllTV;

  /**
   * Written by the subclass's setViewModel and read back by getViewModel; it is null until a model
   * is set.
   */
  @Bindable
  public CoinsCenterViewModel mViewModel;

  public CoinCenterVipTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleTV, TextView unlockAllTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTV = titleTV;
    this.unlockAllTV = unlockAllTV;
  }

  public abstract void setViewModel(@Nullable CoinsCenterViewModel viewModel);

  @Nullable
  public CoinsCenterViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Passes the parent so the root gets matching layout params; attachToRoot decides whether the
   * inflated view is also added to it.
   */
  @NonNull
  public static CoinCenterVipTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CoinCenterVipTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CoinCenterVipTaskBinding>inflateInternal(inflater, R.layout.coin_center_vip_task, root, attachToRoot, component);
  }

  @NonNull
  public static CoinCenterVipTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CoinCenterVipTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CoinCenterVipTaskBinding>inflateInternal(inflater, R.layout.coin_center_vip_task, null, false, component);
  }

  /**
   * For a view already inflated from this layout; the runtime looks up the binding for this layout
   * id, and the cast assumes it is this type.
   */
  public static CoinCenterVipTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CoinCenterVipTaskBinding bind(@NonNull View view, @Nullable Object component) {
    return (CoinCenterVipTaskBinding)bind(component, view, R.layout.coin_center_vip_task);
  }
}
