/*
 * Declares the views of one wallpaper_pager_item page and two bindable variables, the page's
 * Wallpaper and a WallpaperDetailViewModel. The views are author and value texts, an ImageView, a
 * MysteryWallpaperView and the value container. Both setters are abstract, and the getters return
 * the fields as last set, or null before then. Each inflate and bind overload passes
 * R.layout.wallpaper_pager_item to ViewDataBinding and casts the result to this type.
 * DataBindingUtil's default component is used unless a component is given.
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
import com.valvobex.wallpaper.data.model.Wallpaper;
import com.valvobex.wallpaper.ui.detail.WallpaperDetailViewModel;
import com.valvobex.wallpaper.ui.detail.view.MysteryWallpaperView;

/**
 * Data binding for one page of the older paged wallpaper detail screen. The app mapper no
 * longer lists this layout; only WallpaperPagerItemBindingImpl extends it.
 */
public abstract class WallpaperPagerItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView authorTV;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MysteryWallpaperView mysteryView;

  @NonNull
  public final FrameLayout valueLayout;

  @NonNull
  public final TextView valueTV;

  /**
   * Write it through setWallpaper; a direct field write bypasses the subclass's setter.
   */
  @Bindable
  public Wallpaper mWallpaper;

  /**
   * Write it through setViewModel; a direct field write bypasses the subclass's setter.
   */
  @Bindable
  public WallpaperDetailViewModel mViewModel;

  /**
   * Parameters follow the fields' alphabetical order by id, and each view is assigned once to a
   * final field.
   */
  public WallpaperPagerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView authorTV, ImageView imageView, MysteryWallpaperView mysteryView,
      FrameLayout valueLayout, TextView valueTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authorTV = authorTV;
    this.imageView = imageView;
    this.mysteryView = mysteryView;
    this.valueLayout = valueLayout;
    this.valueTV = valueTV;
  }

  public abstract void setWallpaper(@Nullable Wallpaper wallpaper);

  @Nullable
  public Wallpaper getWallpaper() {
    return mWallpaper;
  }

  public abstract void setViewModel(@Nullable WallpaperDetailViewModel viewModel);

  @Nullable
  public WallpaperDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static WallpaperPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallpaperPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params; with true, the page view is also
    // added to it.
    return ViewDataBinding.<WallpaperPagerItemBinding>inflateInternal(inflater, R.layout.wallpaper_pager_item, root, attachToRoot, component);
  }

  @NonNull
  public static WallpaperPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallpaperPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the page's layout params are not resolved against any container.
    return ViewDataBinding.<WallpaperPagerItemBinding>inflateInternal(inflater, R.layout.wallpaper_pager_item, null, false, component);
  }

  public static WallpaperPagerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallpaperPagerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from wallpaper_pager_item.
    return (WallpaperPagerItemBinding)bind(component, view, R.layout.wallpaper_pager_item);
  }
}
