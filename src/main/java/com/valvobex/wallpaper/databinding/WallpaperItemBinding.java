/*
 * Declares the data-binding class for the wallpaper list item layout. It exposes the ratio image
 * view, the tag icon, the value frame, the value text and one bindable Wallpaper, whose setter a
 * concrete subclass implements. The static inflate and bind methods build that subclass through
 * ViewDataBinding for R.layout.wallpaper_item. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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
import com.valvobex.view.RatioImageView;
import com.valvobex.wallpaper.data.model.Wallpaper;

public abstract class WallpaperItemBinding extends ViewDataBinding {
  @NonNull
  public final RatioImageView imageView;

  @NonNull
  public final ImageView tagIV;

  @NonNull
  public final FrameLayout valueLayout;

  @NonNull
  public final TextView valueTV;

  /**
   * Returned by getWallpaper. Writing the field directly bypasses setWallpaper.
   */
  @Bindable
  public Wallpaper mWallpaper;

  /**
   * Stores the views the subclass found. _localFieldCount tells ViewDataBinding how many observed
   * fields to track.
   */
  public WallpaperItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatioImageView imageView, ImageView tagIV, FrameLayout valueLayout, TextView valueTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.tagIV = tagIV;
    this.valueLayout = valueLayout;
    this.valueTV = valueTV;
  }

  /**
   * Implemented by the concrete binding, which decides whether a new Wallpaper schedules any view
   * update.
   */
  public abstract void setWallpaper(@Nullable Wallpaper wallpaper);

  @Nullable
  public Wallpaper getWallpaper() {
    return mWallpaper;
  }

  @NonNull
  public static WallpaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards to the component-taking overload with the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WallpaperItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallpaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the item layout, attaching to parent only if asked, and returns its
    // binding.
    return ViewDataBinding.<WallpaperItemBinding>inflateInternal(inflater, R.layout.wallpaper_item, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static WallpaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attachment, so the root comes back detached.
    return ViewDataBinding.<WallpaperItemBinding>inflateInternal(inflater, R.layout.wallpaper_item, null, false, component);
  }

  public static WallpaperItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallpaperItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an existing view of this layout, cast from the general result.
    return (WallpaperItemBinding)bind(component, view, R.layout.wallpaper_item);
  }
}
