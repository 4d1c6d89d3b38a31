/*
 * Binds the video-detail layout to typed fields without expressions or observers. inflate always
 * inflates detached, adds the root to the parent only when asked, and then hands it to bind. bind
 * looks up four required children by id in a fixed order and throws on the first one that is
 * absent. The root itself, cast to ConstraintLayout, is stored both as rootView and as
 * contentGroup.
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

import com.alex.max.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.valvobex.wallpaper.ui.detail.view.MysteryWallpaperView;

public final class FragmentVideoDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentGroup;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final MysteryWallpaperView mysteryView;

  @NonNull
  public final PlayerView playerView;

  private FragmentVideoDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentGroup, @NonNull ImageView imageView,
      @NonNull ProgressBar loadingBar, @NonNull MysteryWallpaperView mysteryView,
      @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.contentGroup = contentGroup;
    this.imageView = imageView;
    this.loadingBar = loadingBar;
    this.mysteryView = mysteryView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, which is
    // what bind needs; attaching is done separately below.
    View root = inflater.inflate(com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R.layout.fragment_video_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoDetailBinding bind(@NonNull View rootView) {
    // The layout's root is the content group, so a root of any other type fails this cast with a
    // ClassCastException.
    ConstraintLayout contentGroup = (ConstraintLayout) rootView;

    int id;
    // id always holds the id of the lookup in progress, so breaking out of the block leaves it
    // naming the view that was not found.
    missingId: {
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

      id = com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R.id.mysteryView;
      MysteryWallpaperView mysteryView = ViewBindings.findChildViewById(rootView, id);
      if (mysteryView == null) {
        break missingId;
      }

      id = com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new FragmentVideoDetailBinding((ConstraintLayout) rootView, contentGroup, imageView,
          loadingBar, mysteryView, playerView);
    }
    // For example, if imageView and loadingBar resolve but mysteryView does not, id is the
    // mysteryView id, and the message carries its full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
