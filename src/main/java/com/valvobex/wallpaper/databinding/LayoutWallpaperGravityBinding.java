/*
 * Wraps the gravity layout, whose root view is the BoxRendererView itself, so one object serves as
 * both the root and boxView. Each inflate overload loads the layout detached and then passes the
 * view to bind, which casts it. A root of any other type fails in that cast with a
 * ClassCastException.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.jbox2d.BoxRendererView;

/**
 * Binding for layout_wallpaper_gravity: the root is itself the gravity renderer (boxView).
 */
public final class LayoutWallpaperGravityBinding implements ViewBinding {
  @NonNull
  private final BoxRendererView rootView;

  /**
   * Always the same instance as rootView, because bind passes one view for both.
   */
  @NonNull
  public final BoxRendererView boxView;

  private LayoutWallpaperGravityBinding(@NonNull BoxRendererView rootView,
      @NonNull BoxRendererView boxView) {
    this.rootView = rootView;
    this.boxView = boxView;
  }

  @Override
  @NonNull
  public BoxRendererView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWallpaperGravityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWallpaperGravityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it only supplies layout params, and the view
    // is added by hand only when asked. If attachToParent is true, parent must not be null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_wallpaper_gravity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWallpaperGravityBinding bind(@NonNull View rootView) {
    // No id lookup happens here; the cast alone requires the layout's root to be a
    // BoxRendererView.
    BoxRendererView boxView = (BoxRendererView) rootView;
    return new LayoutWallpaperGravityBinding(boxView, boxView);
  }
}
