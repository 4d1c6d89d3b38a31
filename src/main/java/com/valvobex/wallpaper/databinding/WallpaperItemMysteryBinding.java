/*
 * Declares the data-binding class for the mystery item layout. It holds the verify text view, the
 * gift image and the title text, and declares no bindable variables. The static inflate and bind
 * methods create the concrete binding through ViewDataBinding for R.layout.wallpaper_item_mystery.
 * Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public abstract class WallpaperItemMysteryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnMysteryVerify;

  @NonNull
  public final AppCompatImageView ivMysteryGift;

  @NonNull
  public final AppCompatTextView tvMysteryTitle;

  /**
   * Stores the three views the subclass located. The order of the parameters is button, image,
   * title, which differs from their order in the layout's id map.
   */
  public WallpaperItemMysteryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnMysteryVerify, AppCompatImageView ivMysteryGift,
      AppCompatTextView tvMysteryTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMysteryVerify = btnMysteryVerify;
    this.ivMysteryGift = ivMysteryGift;
    this.tvMysteryTitle = tvMysteryTitle;
  }

  @NonNull
  public static WallpaperItemMysteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WallpaperItemMysteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallpaperItemMysteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the mystery layout, attaching to parent only when asked, and
    // returns its binding.
    return ViewDataBinding.<WallpaperItemMysteryBinding>inflateInternal(inflater, R.layout.wallpaper_item_mystery, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static WallpaperItemMysteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is returned unattached.
    return ViewDataBinding.<WallpaperItemMysteryBinding>inflateInternal(inflater, R.layout.wallpaper_item_mystery, null, false, component);
  }

  public static WallpaperItemMysteryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallpaperItemMysteryBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an already inflated view of this layout and casts the general result to this type.
    return (WallpaperItemMysteryBinding)bind(component, view, R.layout.wallpaper_item_mystery);
  }
}
