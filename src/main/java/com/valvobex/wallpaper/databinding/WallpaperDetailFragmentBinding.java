/*
 * Holds typed references to the views of wallpaper_detail_fragment and a bindable
 * WallpaperDetailViewModel. The views include a ViewPager2 of wallpapers, a progress bar, a
 * preview image, a set button and like and action icons. They also include a coin balance and
 * entry area, ad and call-to-action containers, a dim layer and a FakeStatusBarView. setViewModel
 * is abstract, so the subclass decides how a new model reaches the views. Each inflate and bind
 * overload passes R.layout.wallpaper_detail_fragment to ViewDataBinding and casts the result to
 * this type. DataBindingUtil's default component is used unless a component is given.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.view.FakeStatusBarView;
import com.valvobex.wallpaper.ui.detail.WallpaperDetailViewModel;

/**
 * Data binding for the older paged wallpaper detail screen (wallpaper_detail_fragment). The app
 * mapper no longer lists this layout; only WallpaperDetailFragmentBindingImpl extends it.
 */
public abstract class WallpaperDetailFragmentBinding extends ViewDataBinding {
  /**
   * Only the container is referenced here; this class puts nothing into it.
   */
  @NonNull
  public final FrameLayout adLayout;

  /**
   * blockView and dialogDimLayer are typed as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View blockView;

  @NonNull
  public final TextView coinBtn;

  @NonNull
  public final ImageView coinIV;

  @NonNull
  public final TextView coinsBalanceTV;

  @NonNull
  public final FrameLayout coinsEntryLayout;

  @NonNull
  public final FrameLayout ctaLayout;

  /**
   * Typed as AppCompatTextView rather than TextView, so AppCompat text features are available
   * without a cast.
   */
  @NonNull
  public final AppCompatTextView currentWallpaperTitle;

  @NonNull
  public final View dialogDimLayer;

  @NonNull
  public final FakeStatusBarView fakeStatusBar;

  /**
   * ivLikeWallpaper and ivLuckyAction are AppCompatImageView, unlike the plain ImageView fields.
   */
  @NonNull
  public final AppCompatImageView ivLikeWallpaper;

  @NonNull
  public final AppCompatImageView ivLuckyAction;

  @NonNull
  public final LinearLayout llFunctionGroup;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ImageView previewIV;

  @NonNull
  public final TextView setBtn;

  @NonNull
  public final ImageView unlockAllTV;

  /**
   * This class sets no adapter or page callback on the pager.
   */
  @NonNull
  public final ViewPager2 wallpapersViewPager;

  /**
   * Write it through setViewModel; a direct field write bypasses the subclass's setter.
   */
  @Bindable
  public WallpaperDetailViewModel mViewModel;

  /**
   * Parameters follow the fields' alphabetical order by id. Each view is assigned once to a final
   * field and never changes for the life of the binding.
   */
  public WallpaperDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adLayout, View blockView, TextView coinBtn, ImageView coinIV,
      TextView coinsBalanceTV, FrameLayout coinsEntryLayout, FrameLayout ctaLayout,
      AppCompatTextView currentWallpaperTitle, View dialogDimLayer, FakeStatusBarView fakeStatusBar,
      AppCompatImageView ivLikeWallpaper, AppCompatImageView ivLuckyAction,
      LinearLayout llFunctionGroup, ProgressBar loadingBar, ImageView previewIV, TextView setBtn,
      ImageView unlockAllTV, ViewPager2 wallpapersViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.blockView = blockView;
    this.coinBtn = coinBtn;
    this.coinIV = coinIV;
    this.coinsBalanceTV = coinsBalanceTV;
    this.coinsEntryLayout = coinsEntryLayout;
    this.ctaLayout = ctaLayout;
    this.currentWallpaperTitle = currentWallpaperTitle;
    this.dialogDimLayer = dialogDimLayer;
    this.fakeStatusBar = fakeStatusBar;
    this.ivLikeWallpaper = ivLikeWallpaper;
    this.ivLuckyAction = ivLuckyAction;
    this.llFunctionGroup = llFunctionGroup;
    this.loadingBar = loadingBar;
    this.previewIV = previewIV;
    this.setBtn = setBtn;
    this.unlockAllTV = unlockAllTV;
    this.wallpapersViewPager = wallpapersViewPager;
  }

  /**
   * Left to the subclass to store the model and react to it.
   */
  public abstract void setViewModel(@Nullable WallpaperDetailViewModel viewModel);

  @Nullable
  public WallpaperDetailViewModel getViewModel() {
    // Returns the model as last set, or null before any call to setViewModel.
    return mViewModel;
  }

  @NonNull
  public static WallpaperDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallpaperDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params; with true, the inflated screen is
    // also added to it.
    return ViewDataBinding.<WallpaperDetailFragmentBinding>inflateInternal(inflater, R.layout.wallpaper_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static WallpaperDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallpaperDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout params are not resolved against any container.
    return ViewDataBinding.<WallpaperDetailFragmentBinding>inflateInternal(inflater, R.layout.wallpaper_detail_fragment, null, false, component);
  }

  public static WallpaperDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallpaperDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from wallpaper_detail_fragment.
    return (WallpaperDetailFragmentBinding)bind(component, view, R.layout.wallpaper_detail_fragment);
  }
}
