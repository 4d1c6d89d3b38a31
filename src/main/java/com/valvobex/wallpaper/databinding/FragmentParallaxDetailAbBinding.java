/*
 * Holds typed references to a ConstraintLayout root and four required descendants: a
 * ParallaxPreviewSurfaceView, an ImageView, a ProgressBar and a MysteryWallpaperView. inflate
 * builds the view tree and hands it to bind. bind looks the views up in a fixed order and either
 * constructs the binding or throws with the name of the first absent id.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.ui.detail.view.MysteryWallpaperView;
import com.valvobex.wallpaper.ui.detail.view.ParallaxPreviewSurfaceView;

/**
 * A view binding class for the layout: R.layout.fragment_parallax_detail_ab.
 *
 * You can use this binding like the following:
 * <pre><code>
 * View view = inflater.inflate(R.layout.fragment_parallax_detail_ab, parent, false);
 * FragmentParallaxDetailAbBinding binding = FragmentParallaxDetailAbBinding.bind(view);
 * // Access the root view by calling "binding.getRoot()" i.e. view
 * </code></pre>
 */
public final class FragmentParallaxDetailAbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the root directly instead of
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout contentGroup;

  @NonNull
  public final ParallaxPreviewSurfaceView glSurfaceView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final MysteryWallpaperView mysteryView;

  private FragmentParallaxDetailAbBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentGroup,
      @NonNull ParallaxPreviewSurfaceView glSurfaceView, @NonNull ImageView imageView,
      @NonNull ProgressBar loadingBar, @NonNull MysteryWallpaperView mysteryView) {
    this.rootView = rootView;
    this.contentGroup = contentGroup;
    this.glSurfaceView = glSurfaceView;
    this.imageView = imageView;
    this.loadingBar = loadingBar;
    this.mysteryView = mysteryView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParallaxDetailAbBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParallaxDetailAbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is a separate step, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_parallax_detail_ab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParallaxDetailAbBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order glSurfaceView, imageView, loadingBar, mysteryView. id is set before
    // each search, so the error names the first view missing in that order.
    missingId: {
      // The root is cast rather than looked up by id. A root that is not a ConstraintLayout throws
      // ClassCastException here, before any lookup.
      ConstraintLayout contentGroup = (ConstraintLayout) rootView;

      id = R.id.glSurfaceView;
      ParallaxPreviewSurfaceView glSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (glSurfaceView == null) {
        break missingId;
      }

      // This id comes from com.alex.max.R, while the other ids here come from the imported R
      // class. The ImageView in the layout must therefore carry that class's imageView id.
      id = com.alex.max.R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.mysteryView;
      MysteryWallpaperView mysteryView = ViewBindings.findChildViewById(rootView, id);
      if (mysteryView == null) {
        break missingId;
      }

      return new FragmentParallaxDetailAbBinding((ConstraintLayout) rootView, contentGroup,
          glSurfaceView, imageView, loadingBar, mysteryView);
    }
    // Converts the stored id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
