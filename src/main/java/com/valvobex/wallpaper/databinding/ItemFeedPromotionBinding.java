/*
 * Binds the item_feed_promotion layout, which is a single HorizontalRecyclerView used as both the
 * root and recyclerList. Inflation goes through the three-argument inflate and then bind, which
 * rejects a null view and casts it.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.view.HorizontalRecyclerView;

public final class ItemFeedPromotionBinding implements ViewBinding {
  @NonNull
  private final HorizontalRecyclerView rootView;

  @NonNull
  public final HorizontalRecyclerView recyclerList;

  private ItemFeedPromotionBinding(@NonNull HorizontalRecyclerView rootView,
      @NonNull HorizontalRecyclerView recyclerList) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public HorizontalRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Adding the view to it happens on the next lines,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_feed_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedPromotionBinding bind(@NonNull View rootView) {
    // A null view fails here with a message naming rootView, rather than later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list is the root view, so the same object fills both constructor arguments.
    HorizontalRecyclerView recyclerList = (HorizontalRecyclerView) rootView;

    return new ItemFeedPromotionBinding((HorizontalRecyclerView) rootView, recyclerList);
  }
}
