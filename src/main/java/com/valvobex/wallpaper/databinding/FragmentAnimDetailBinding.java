/*
 * Inflates the fragment_anim_detail layout and resolves its image, progress bar, Lottie and
 * MysteryWallpaperView children into final fields. Both inflate overloads end in bind. bind checks
 * each required child in turn and throws naming the first absent one, so a returned instance
 * always has every field set.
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

public final class FragmentAnimDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself instead of finding a child.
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

  private FragmentAnimDetailBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentAnimDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnimDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(
        com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R.layout.fragment_anim_detail,
        parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnimDetailBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and reaches the error path, with id
    // still holding the ID whose lookup returned null.
    missingId: {
      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout contentGroup = (ConstraintLayout) rootView;

      // Lookups run in a fixed order, so the message names the first missing child; with imageView
      // found but loadingBar absent, id ends as loadingBar's ID.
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

      return new FragmentAnimDetailBinding((ConstraintLayout) rootView, contentGroup, imageView,
          loadingBar, lottieView, mysteryView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
