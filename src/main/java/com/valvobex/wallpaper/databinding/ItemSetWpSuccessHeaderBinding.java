/*
 * Wraps item_set_wp_success_header, whose only referenced view is its LinearLayout root, so
 * binding comes down to a null check and a cast.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

/**
 * View binding of layout/item_set_wp_success_header.xml (written by hand, as view binding would
 * generate it): the header row of the set-success list; no view of it is looked up.
 */
public final class ItemSetWpSuccessHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemSetWpSuccessHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSetWpSuccessHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSetWpSuccessHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated header root instead of parent, so bind receives the
    // LinearLayout; attaching, when requested, follows and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_set_wp_success_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSetWpSuccessHeaderBinding bind(@NonNull View rootView) {
    // Without this check a null rootView would pass the cast, which accepts null, and yield a
    // binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemSetWpSuccessHeaderBinding((LinearLayout) rootView);
  }
}
