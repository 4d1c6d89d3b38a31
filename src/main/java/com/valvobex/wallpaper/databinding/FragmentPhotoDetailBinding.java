/*
 * Gives typed access to a ConstraintLayout root, an ImageView and a MysteryWallpaperView. Each
 * inflate overload builds the tree and passes it to bind, which either returns the binding or
 * throws NullPointerException naming the first view id it could not find.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alex.max.R;
import com.valvobex.wallpaper.ui.detail.view.MysteryWallpaperView;

/**
 * A view binding class for the layout: R.layout.fragment_photo_detail.
 *
 * You can use this binding like the following:
 * <pre><code>
 * View view = inflater.inflate(R.layout.fragment_photo_detail, parent, false);
 * FragmentPhotoDetailBinding binding = FragmentPhotoDetailBinding.bind(view);
 * // Access the root view by calling "binding.getRoot()" i.e. view
 * </code></pre>
 */
public final class FragmentPhotoDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root itself, stored again under a second name; bind does no lookup for it.
   */
  @NonNull
  public final ConstraintLayout contentGroup;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MysteryWallpaperView mysteryView;

  private FragmentPhotoDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentGroup, @NonNull ImageView imageView,
      @NonNull MysteryWallpaperView mysteryView) {
    this.rootView = rootView;
    this.contentGroup = contentGroup;
    this.imageView = imageView;
    this.mysteryView = mysteryView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is taken from the fully qualified app R class, because the imported R here is
    // com.alex.max.R. The parent only supplies layout params, so attaching requires a non-null
    // parent.
    View root = inflater.inflate(
        com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R.layout.fragment_photo_detail,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the id of the first missing view: imageView
    // is checked before mysteryView.
    missingId: {
      ConstraintLayout contentGroup = (ConstraintLayout) rootView;

      // This id comes from the imported com.alex.max.R, while mysteryView below uses the fully
      // qualified app R class.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R.id.mysteryView;
      MysteryWallpaperView mysteryView = ViewBindings.findChildViewById(rootView, id);
      if (mysteryView == null) {
        break missingId;
      }

      return new FragmentPhotoDetailBinding((ConstraintLayout) rootView, contentGroup, imageView,
          mysteryView);
    }
    // Resolves the failing id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
