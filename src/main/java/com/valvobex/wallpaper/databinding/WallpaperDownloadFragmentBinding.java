/*
 * Declares the data-binding class for the wallpaper download fragment layout. It holds the eight
 * views that layout exposes and three bindable values: percent text, progress amount and
 * progress-group visibility. The setters are abstract, so a concrete subclass decides how each
 * value reaches the views, while the getters return the stored fields directly. The static inflate
 * and bind methods create the concrete binding through ViewDataBinding for
 * R.layout.wallpaper_download_fragment. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public abstract class WallpaperDownloadFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CardView adCardView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final ProgressBar barDownloadPercent;

  @NonNull
  public final View topSpace;

  @NonNull
  public final View touchView;

  @NonNull
  public final TextView tvAdLoading;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvDownloadPercent;

  /**
   * Read back by getDownloadPercent. Writing this public field directly bypasses the setter, so it
   * marks nothing dirty and the view is not refreshed until another change triggers a binding
   * pass.
   */
  @Bindable
  public String mDownloadPercent;

  @Bindable
  public int mDownloadProgress;

  @Bindable
  public boolean mIsProgressGroupVisible;

  /**
   * Receives views the subclass has already located in the inflated hierarchy and stores them
   * unchanged. _localFieldCount goes to ViewDataBinding to size its table of observed fields.
   */
  public WallpaperDownloadFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView adCardView, FrameLayout adLayout, ProgressBar barDownloadPercent, View topSpace,
      View touchView, TextView tvAdLoading, TextView tvDownload, TextView tvDownloadPercent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adCardView = adCardView;
    this.adLayout = adLayout;
    this.barDownloadPercent = barDownloadPercent;
    this.topSpace = topSpace;
    this.touchView = touchView;
    this.tvAdLoading = tvAdLoading;
    this.tvDownload = tvDownload;
    this.tvDownloadPercent = tvDownloadPercent;
  }

  /**
   * The implementation must store the value and schedule a rebind so the percent text follows it.
   */
  public abstract void setDownloadPercent(@Nullable String downloadPercent);

  @Nullable
  public String getDownloadPercent() {
    return mDownloadPercent;
  }

  public abstract void setDownloadProgress(int downloadProgress);

  public int getDownloadProgress() {
    return mDownloadProgress;
  }

  public abstract void setIsProgressGroupVisible(boolean isProgressGroupVisible);

  public boolean getIsProgressGroupVisible() {
    return mIsProgressGroupVisible;
  }

  @NonNull
  public static WallpaperDownloadFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards with the default binding component, so callers that need no custom component can
    // use this overload.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WallpaperDownloadFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallpaperDownloadFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the download layout, attaching it to parent only when
    // attachToParent is true, and returns the binding created for its root.
    return ViewDataBinding.<WallpaperDownloadFragmentBinding>inflateInternal(inflater, R.layout.wallpaper_download_fragment, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static WallpaperDownloadFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and gets no layout params
    // from a parent.
    return ViewDataBinding.<WallpaperDownloadFragmentBinding>inflateInternal(inflater, R.layout.wallpaper_download_fragment, null, false, component);
  }

  public static WallpaperDownloadFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallpaperDownloadFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an already inflated view of this layout. The cast narrows the general
    // ViewDataBinding result to this type.
    return (WallpaperDownloadFragmentBinding)bind(component, view, R.layout.wallpaper_download_fragment);
  }
}
