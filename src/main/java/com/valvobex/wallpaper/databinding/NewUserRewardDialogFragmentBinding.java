/*
 * Declares the data-binding base for the new-user reward dialog: public view fields set once
 * through the constructor, plus a bindable view-model slot. The static inflate and bind methods go
 * through ViewDataBinding with a binding component, and the result is cast to this type.
 * setViewmodel is abstract so the concrete subclass can record the change and schedule a rebind.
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
import com.valvobex.wallpaper.ui.coins.NewUserRewardViewModel;

public abstract class NewUserRewardDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView boxIV;

  @NonNull
  public final ImageView coinIV;

  @NonNull
  public final TextView coinsBalanceTV;

  @NonNull
  public final TextView contentTV;

  @NonNull
  public final TextView countTV;

  @NonNull
  public final TextView ctaTV;

  @NonNull
  public final FrameLayout fakeCoinsEntryLayout;

  @NonNull
  public final View maskIV;

  @NonNull
  public final TextView titleTV;

  /**
   * Written through setViewmodel in the subclass and read by getViewmodel and the click handling
   * there; it stays null until a model is set.
   */
  @Bindable
  public NewUserRewardViewModel mViewmodel;

  /**
   * _localFieldCount is the number of observable fields the binding watches; it goes to
   * ViewDataBinding with the root before the views are stored.
   */
  public NewUserRewardDialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView boxIV, ImageView coinIV, TextView coinsBalanceTV, TextView contentTV,
      TextView countTV, TextView ctaTV, FrameLayout fakeCoinsEntryLayout, View maskIV,
      TextView titleTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boxIV = boxIV;
    this.coinIV = coinIV;
    this.coinsBalanceTV = coinsBalanceTV;
    this.contentTV = contentTV;
    this.countTV = countTV;
    this.ctaTV = ctaTV;
    this.fakeCoinsEntryLayout = fakeCoinsEntryLayout;
    this.maskIV = maskIV;
    this.titleTV = titleTV;
  }

  public abstract void setViewmodel(@Nullable NewUserRewardViewModel viewmodel);

  @Nullable
  public NewUserRewardViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static NewUserRewardDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the binding component registered globally through DataBindingUtil, which is null if
    // none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewUserRewardDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the views come back unattached and without container layout
    // params.
    return ViewDataBinding.<NewUserRewardDialogFragmentBinding>inflateInternal(inflater, R.layout.new_user_reward_dialog_fragment, null, false, component);
  }

  @NonNull
  public static NewUserRewardDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component, so both non-deprecated
    // paths end in inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewUserRewardDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewUserRewardDialogFragmentBinding>inflateInternal(inflater, R.layout.new_user_reward_dialog_fragment, root, attachToRoot, component);
  }

  public static NewUserRewardDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewUserRewardDialogFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind uses the layout id to pick the binding class for this layout; the cast
    // assumes it returns a subclass of this type.
    return (NewUserRewardDialogFragmentBinding)bind(component, view, R.layout.new_user_reward_dialog_fragment);
  }
}
