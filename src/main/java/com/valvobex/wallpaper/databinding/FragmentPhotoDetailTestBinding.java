/*
 * Gives typed access to a ConstraintLayout root, an ImageView and a MysteryWallpaperView for a
 * second layout with the same shape. Both inflate overloads lead to bind, which either returns a
 * binding whose fields are all non-null or throws NullPointerException naming the first id it
 * could not resolve.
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
 * A view binding class for the layout: R.layout.fragment_photo_detail_test.
 *
 * You can use this binding like the following:
 * <pre><code>
 * View view = inflater.inflate(R.layout.fragment_photo_detail_test, parent, false);
 * FragmentPhotoDetailTestBinding binding = FragmentPhotoDetailTestBinding.bind(view);
 * // Access the root view by calling "binding.getRoot()" i.e. view
 * </code></pre>
 */
public final class FragmentPhotoDetailTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, assigned directly by bind.
   */
  @NonNull
  public final ConstraintLayout contentGroup;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MysteryWallpaperView mysteryView;

  private FragmentPhotoDetailTestBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentPhotoDetailTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoDetailTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id comes from the fully qualified app R class, since the imported R is
    // com.alex.max.R. Attaching is done separately below, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(
        com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R.layout.fragment_photo_detail_test,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoDetailTestBinding bind(@NonNull View rootView) {
    int id;
    // id is stored before each lookup, so a break reports the first missing view, checked in the
    // order imageView, then mysteryView.
    missingId: {
      // The root is cast directly. A root that is not a ConstraintLayout throws ClassCastException
      // before any lookup runs.
      ConstraintLayout contentGroup = (ConstraintLayout) rootView;

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // mysteryView's id comes from the app's R class, while imageView above uses the imported
      // com.alex.max.R.
      id = com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R.id.mysteryView;
      MysteryWallpaperView mysteryView = ViewBindings.findChildViewById(rootView, id);
      if (mysteryView == null) {
        break missingId;
      }

      return new FragmentPhotoDetailTestBinding((ConstraintLayout) rootView, contentGroup,
          imageView, mysteryView);
    }
    // Resolves the missing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
