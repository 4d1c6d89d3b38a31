/*
 * Declares the data-binding base for the privacy dialog: view fields for the logo, text, divider,
 * spacer, touch view and two buttons, plus a bindable privacy view model. The constructor stores
 * views supplied by the concrete subclass. The static inflate and bind overloads either pass the
 * default binding component or take one explicitly, and return the layout's binding cast to this
 * type.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.ui.privacy.PrivacyPolicyViewModel;

public abstract class PrivacyDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentTV;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView logoIV;

  @NonNull
  public final TextView negativeBtn;

  @NonNull
  public final TextView positiveBtn;

  @NonNull
  public final Space spacer;

  @NonNull
  public final View touchView;

  /**
   * Set through the abstract setViewModel and read at click time by the subclass; it is null until
   * a model is supplied.
   */
  @Bindable
  public PrivacyPolicyViewModel mViewModel;

  /**
   * The views arrive already resolved from the subclass, and _localFieldCount tells
   * ViewDataBinding how many observable fields to track.
   */
  public PrivacyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentTV, View divider, ImageView logoIV, TextView negativeBtn,
      TextView positiveBtn, Space spacer, View touchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentTV = contentTV;
    this.divider = divider;
    this.logoIV = logoIV;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
    this.spacer = spacer;
    this.touchView = touchView;
  }

  public abstract void setViewModel(@Nullable PrivacyPolicyViewModel viewModel);

  @Nullable
  public PrivacyPolicyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the component registered through DataBindingUtil, which can be null when none was
    // set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no root and no attachment, so the caller must add the returned root
    // view itself.
    return ViewDataBinding.<PrivacyDialogBinding>inflateInternal(inflater, R.layout.privacy_dialog, null, false, component);
  }

  @NonNull
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root, so root must then be non-null.
    return ViewDataBinding.<PrivacyDialogBinding>inflateInternal(inflater, R.layout.privacy_dialog, root, attachToRoot, component);
  }

  public static PrivacyDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrivacyDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding.bind choose the binding class; the cast assumes it
    // returns this type.
    return (PrivacyDialogBinding)bind(component, view, R.layout.privacy_dialog);
  }
}
