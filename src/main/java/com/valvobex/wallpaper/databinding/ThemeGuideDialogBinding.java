/*
 * Declares the typed view fields and the viewmodel variable for the theme_guide_dialog
 * data-binding layout, and leaves setViewmodel to a concrete subclass. Every inflate overload
 * funnels into ViewDataBinding.inflateInternal with the same layout id. Both bind overloads go
 * through ViewDataBinding.bind with that layout id. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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
import com.valvobex.wallpaper.ui.themes.CustomRecyclerView;
import com.valvobex.wallpaper.ui.themes.ThemeGuideViewModel;

/**
 * Abstract, so callers get instances through inflate or bind rather than by calling the
 * constructor directly.
 */
public abstract class ThemeGuideDialogBinding extends ViewDataBinding {
  @NonNull
  public final CustomRecyclerView themeGuide;

  @NonNull
  public final TextView tvShowTitle;

  @NonNull
  public final TextView tvTryNow;

  @Bindable
  public ThemeGuideViewModel mViewmodel;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the subclass passes
   * 0.
   */
  public ThemeGuideDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomRecyclerView themeGuide, TextView tvShowTitle, TextView tvTryNow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.themeGuide = themeGuide;
    this.tvShowTitle = tvShowTitle;
    this.tvTryNow = tvTryNow;
  }

  /**
   * Left abstract so that the concrete binding can store the value, mark it dirty and request a
   * rebind in one call.
   */
  public abstract void setViewmodel(@Nullable ThemeGuideViewModel viewmodel);

  @Nullable
  public ThemeGuideViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ThemeGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ThemeGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, matching the single-argument overload.
    return ViewDataBinding.<ThemeGuideDialogBinding>inflateInternal(inflater, R.layout.theme_guide_dialog, null, false, component);
  }

  @NonNull
  public static ThemeGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ThemeGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ThemeGuideDialogBinding>inflateInternal(inflater, R.layout.theme_guide_dialog, root, attachToRoot, component);
  }

  public static ThemeGuideDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ThemeGuideDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so that the base class can resolve the binding for
    // theme_guide_dialog; the result is then cast to this type.
    return (ThemeGuideDialogBinding)bind(component, view, R.layout.theme_guide_dialog);
  }
}
