/*
 * Declares the data-binding base for the item_my_wallpaper layout: four child views plus a
 * bindable Wallpaper, with the concrete class deciding what setWallpaper does. Every inflate
 * overload ends in ViewDataBinding.inflateInternal for this layout. Both bind overloads end in
 * ViewDataBinding.bind with the layout id. The overloads without a component fill in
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

public abstract class ItemMyWallpaperBinding extends ViewDataBinding {
  @NonNull
  public final RatioImageView imageView;

  @NonNull
  public final ImageView tagIV;

  @NonNull
  public final FrameLayout valueLayout;

  @NonNull
  public final TextView valueTV;

  /**
   * Holds whatever the subclass's setWallpaper stores. getWallpaper reads it back and returns null
   * until a value is set.
   */
  @Bindable
  public Wallpaper mWallpaper;

  /**
   * The fields are filled from views the subclass has already located. _localFieldCount is passed
   * straight on to ViewDataBinding.
   */
  public ItemMyWallpaperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatioImageView imageView, ImageView tagIV, FrameLayout valueLayout, TextView valueTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.tagIV = tagIV;
    this.valueLayout = valueLayout;
    this.valueTV = valueTV;
  }

  public abstract void setWallpaper(@Nullable Wallpaper wallpaper);

  @Nullable
  public Wallpaper getWallpaper() {
    return mWallpaper;
  }

  @NonNull
  public static ItemMyWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the deprecated component overload with the default component, so there is one
    // code path that inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMyWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMyWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The cast relies on the layout id mapping to a binding of this type, since inflateInternal
    // returns a plain ViewDataBinding.
    return (ItemMyWallpaperBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_my_wallpaper, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemMyWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return (ItemMyWallpaperBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_my_wallpaper, parent, attachToParent, component);
  }

  public static ItemMyWallpaperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyWallpaperBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This calls ViewDataBinding's static bind(Object, View, int), not this class's overload,
    // because the component comes first in the arguments.
    return (ItemMyWallpaperBinding)bind(component, view, R.layout.item_my_wallpaper);
  }
}
