/*
 * Inflates the fragment_gravity_detail_test layout and holds its BoxRendererView, image, progress
 * bar and MysteryWallpaperView children in final fields. Either inflate overload inflates without
 * attaching and then calls bind. bind finds each child by ID in turn and throws on the first one
 * missing, so an instance is returned only with all fields set.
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
import com.valvobex.jbox2d.BoxRendererView;
import com.valvobex.wallpaper.ui.detail.view.MysteryWallpaperView;

public final class FragmentGravityDetailTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BoxRendererView boxView;

  /**
   * Same object as rootView, since bind casts the root rather than finding a child for it.
   */
  @NonNull
  public final ConstraintLayout contentGroup;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final MysteryWallpaperView mysteryView;

  private FragmentGravityDetailTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull BoxRendererView boxView, @NonNull ConstraintLayout contentGroup,
      @NonNull ImageView imageView, @NonNull ProgressBar loadingBar,
      @NonNull MysteryWallpaperView mysteryView) {
    this.rootView = rootView;
    this.boxView = boxView;
    this.contentGroup = contentGroup;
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
  public static FragmentGravityDetailTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGravityDetailTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind expects; attaching,
    // if requested, follows through addView.
    View root = inflater.inflate(R.layout.fragment_gravity_detail_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGravityDetailTestBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and reaches the exception, with id at the ID
    // whose lookup returned null.
    missingId: {
      id = R.id.boxView;
      BoxRendererView boxView = ViewBindings.findChildViewById(rootView, id);
      if (boxView == null) {
        break missingId;
      }

      // The cast follows the boxView check, so a missing boxView is reported before any
      // ClassCastException from a non-ConstraintLayout root.
      ConstraintLayout contentGroup = (ConstraintLayout) rootView;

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

      return new FragmentGravityDetailTestBinding((ConstraintLayout) rootView, boxView,
          contentGroup, imageView, loadingBar, mysteryView);
    }
    // getResourceName expands the ID into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
