/*
 * Inflates the fragment_anim_detail_test layout and exposes its image, progress bar, Lottie
 * animation and MysteryWallpaperView children as final fields. Both inflate overloads inflate
 * detached and then call bind. bind finds each required child by ID and throws on the first one it
 * cannot find, so no instance exists with a null field.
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

import com.airbnb.lottie.LottieAnimationView;
import com.alex.max.R;
import com.valvobex.wallpaper.ui.detail.view.MysteryWallpaperView;

public final class FragmentAnimDetailTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind assigns the cast root view, so this and rootView are one object.
   */
  @NonNull
  public final ConstraintLayout contentGroup;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final MysteryWallpaperView mysteryView;

  private FragmentAnimDetailTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentGroup, @NonNull ImageView imageView,
      @NonNull ProgressBar loadingBar, @NonNull LottieAnimationView lottieView,
      @NonNull MysteryWallpaperView mysteryView) {
    this.rootView = rootView;
    this.contentGroup = contentGroup;
    this.imageView = imageView;
    this.loadingBar = loadingBar;
    this.lottieView = lottieView;
    this.mysteryView = mysteryView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnimDetailTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the root view free for the caller to
    // add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnimDetailTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the layout's own root, which bind needs; attaching is
    // done below by addView.
    View root = inflater.inflate(
        com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R.layout.fragment_anim_detail_test,
        parent, false);
    // A true attachToParent with a null parent fails here, because addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnimDetailTestBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block and skips the return; id keeps the ID that was
    // not found.
    missingId: {
      ConstraintLayout contentGroup = (ConstraintLayout) rootView;

      // Order matters for the message: if both imageView and mysteryView were missing, the
      // exception would name imageView's ID.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R.id.mysteryView;
      MysteryWallpaperView mysteryView = ViewBindings.findChildViewById(rootView, id);
      if (mysteryView == null) {
        break missingId;
      }

      return new FragmentAnimDetailTestBinding((ConstraintLayout) rootView, contentGroup, imageView,
          loadingBar, lottieView, mysteryView);
    }
    // getResourceName expands the numeric ID to its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
