/*
 * Binds the wallpaper preview layout: a ConstraintLayout root holding a content frame, an image
 * and a loading bar. Both inflate overloads go through bind. It looks up each child by id in a
 * fixed order and stops at the first one that is absent, then turns that id into a resource name
 * for the exception message. The root is stored twice, as rootView and as previewGroup.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public final class LayoutWallpaperPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ConstraintLayout previewGroup;

  private LayoutWallpaperPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ImageView imageView,
      @NonNull ProgressBar loadingBar, @NonNull ConstraintLayout previewGroup) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.imageView = imageView;
    this.loadingBar = loadingBar;
    this.previewGroup = previewGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching happens only through addView, and only when it
    // is requested.
    View root = inflater.inflate(R.layout.layout_wallpaper_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWallpaperPreviewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call, and id always holds
    // the last id tried, so the message names exactly the missing view. For example, if fl_content
    // and the image are found but loadingBar is not, id equals R.id.loadingBar when the block
    // exits.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      // This id comes from the R class of the com.alex.max package rather than this app's R, so
      // the image view in the layout must carry the id defined there.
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

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout fails
      // here even when all three children were found.
      ConstraintLayout previewGroup = (ConstraintLayout) rootView;

      return new LayoutWallpaperPreviewBinding((ConstraintLayout) rootView, flContent, imageView,
          loadingBar, previewGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
