/*
 * Gives typed access to a ConstraintLayout root and four required descendants found by id: a
 * ParallaxPreviewSurfaceView, an ImageView, a ProgressBar and a MysteryWallpaperView. Each inflate
 * overload creates the tree and passes it to bind. bind either returns a binding with every field
 * non-null or throws NullPointerException naming the first missing id.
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
 * A view binding class for the layout: R.layout.fragment_parallax_detail.
 *
 * You can use this binding like the following:
 * <pre><code>
 * View view = inflater.inflate(R.layout.fragment_parallax_detail, parent, false);
 * FragmentParallaxDetailBinding binding = FragmentParallaxDetailBinding.bind(view);
 * // Access the root view by calling "binding.getRoot()" i.e. view
 * </code></pre>
 */
public final class FragmentParallaxDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate view: bind stores the root here a second time.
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

  private FragmentParallaxDetailBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentParallaxDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParallaxDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent's layout params.
    // addView below then attaches, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_parallax_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParallaxDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so after a break the message names the first view
    // missing in the order glSurfaceView, imageView, loadingBar, mysteryView.
    missingId: {
      // The root doubles as contentGroup without any lookup. A root of another type throws
      // ClassCastException here.
      ConstraintLayout contentGroup = (ConstraintLayout) rootView;

      id = R.id.glSurfaceView;
      ParallaxPreviewSurfaceView glSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (glSurfaceView == null) {
        break missingId;
      }

      // Unlike the other ids, this one comes from com.alex.max.R, so the layout's ImageView must
      // use that class's imageView id.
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

      return new FragmentParallaxDetailBinding((ConstraintLayout) rootView, contentGroup,
          glSurfaceView, imageView, loadingBar, mysteryView);
    }
    // Builds the exception message from the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
