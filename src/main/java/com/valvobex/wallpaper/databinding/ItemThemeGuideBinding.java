/*
 * Declares the data-binding type for item_theme_guide with its ivGuide image, and routes every
 * inflate and bind overload through ViewDataBinding with either the default DataBindingComponent
 * or one the caller passes.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

/**
 * Data binding for one preview image of the auto-scrolling theme guide list.
 */
public abstract class ItemThemeGuideBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGuide;

  /**
   * _localFieldCount is the number of observable fields the binding tracks;
   * ItemThemeGuideBindingImpl passes 0.
   */
  public ItemThemeGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGuide = ivGuide;
  }

  @NonNull
  public static ItemThemeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns the component set app-wide through
    // DataBindingUtil.setDefaultComponent, or null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemThemeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_theme_guide and binds the result, attaching it to
    // root only when attachToRoot is true.
    return ViewDataBinding.<ItemThemeGuideBinding>inflateInternal(inflater, R.layout.item_theme_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ItemThemeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemThemeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemThemeGuideBinding>inflateInternal(inflater, R.layout.item_theme_guide, null, false, component);
  }

  public static ItemThemeGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemThemeGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind creates the binding for this view and layout id, and the
    // result is cast to this type.
    return (ItemThemeGuideBinding)bind(component, view, R.layout.item_theme_guide);
  }
}
