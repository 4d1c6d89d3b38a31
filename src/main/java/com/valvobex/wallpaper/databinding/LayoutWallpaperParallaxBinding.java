/*
 * Wraps a layout whose root view is itself a ParallaxPreviewSurfaceView and exposes that view
 * through a typed binding. Both inflate overloads lead to bind, which casts the root directly
 * without searching children, so the same object is stored as both rootView and parallaxView.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.ui.detail.view.ParallaxPreviewSurfaceView;

public final class LayoutWallpaperParallaxBinding implements ViewBinding {
  @NonNull
  private final ParallaxPreviewSurfaceView rootView;

  @NonNull
  public final ParallaxPreviewSurfaceView parallaxView;

  private LayoutWallpaperParallaxBinding(@NonNull ParallaxPreviewSurfaceView rootView,
      @NonNull ParallaxPreviewSurfaceView parallaxView) {
    this.rootView = rootView;
    this.parallaxView = parallaxView;
  }

  @Override
  @NonNull
  public ParallaxPreviewSurfaceView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWallpaperParallaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWallpaperParallaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.layout_wallpaper_parallax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWallpaperParallaxBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is not a
    // ParallaxPreviewSurfaceView.
    ParallaxPreviewSurfaceView parallaxView = (ParallaxPreviewSurfaceView) rootView;

    return new LayoutWallpaperParallaxBinding((ParallaxPreviewSurfaceView) rootView, parallaxView);
  }
}
