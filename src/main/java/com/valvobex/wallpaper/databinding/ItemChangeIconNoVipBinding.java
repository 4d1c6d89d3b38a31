/*
 * Abstract data-binding base for item_change_icon_no_vip that holds eight views as final fields.
 * These are the unlock frame with its text and progress bar, the card, three image views and the
 * install-all text. No variables are declared, so the row's state lives only in those views. The
 * inflate and bind overloads without a component fill in DataBindingUtil's default component. They
 * forward to deprecated overloads that name the layout to ViewDataBinding.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

/**
 * Data binding for one icon row that may need unlocking with a rewarded ad first. The adapter
 * switches between the unlock button (with its loading view) and the install button.
 */
public abstract class ItemChangeIconNoVipBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout btnUnlock;

  @NonNull
  public final CardView cvAppIcon;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivChangeIcon;

  @NonNull
  public final ImageView ivIconEdit;

  @NonNull
  public final ProgressBar lvLoading;

  @NonNull
  public final TextView tvInstallAll;

  @NonNull
  public final TextView tvUnlock;

  /**
   * Receives the views in field order; the concrete binding takes them from slots 6, 2, 3, 1, 4,
   * 8, 5 and 7 in that order.
   */
  public ItemChangeIconNoVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnUnlock, CardView cvAppIcon, ImageView ivAppIcon, ImageView ivChangeIcon,
      ImageView ivIconEdit, ProgressBar lvLoading, TextView tvInstallAll, TextView tvUnlock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUnlock = btnUnlock;
    this.cvAppIcon = cvAppIcon;
    this.ivAppIcon = ivAppIcon;
    this.ivChangeIcon = ivChangeIcon;
    this.ivIconEdit = ivIconEdit;
    this.lvLoading = lvLoading;
    this.tvInstallAll = tvInstallAll;
    this.tvUnlock = tvUnlock;
  }

  @NonNull
  public static ItemChangeIconNoVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root lets the inflater take layout params from the parent; attachToRoot true also adds the
    // row to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChangeIconNoVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates item_change_icon_no_vip and builds the binding registered for that
    // layout id.
    return ViewDataBinding.<ItemChangeIconNoVipBinding>inflateInternal(inflater, R.layout.item_change_icon_no_vip, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChangeIconNoVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChangeIconNoVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the root gets no layout params from one.
    return ViewDataBinding.<ItemChangeIconNoVipBinding>inflateInternal(inflater, R.layout.item_change_icon_no_vip, null, false, component);
  }

  public static ItemChangeIconNoVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChangeIconNoVipBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns a ViewDataBinding chosen by layout id; the cast narrows it to
    // this type.
    return (ItemChangeIconNoVipBinding)bind(component, view, R.layout.item_change_icon_no_vip);
  }
}
