/*
 * Binds item_store_pager, one page of the store: a FrameLayout root holding a StoreListView,
 * checked to exist at bind time so callers can use storeList without null checks.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.ui.puzzle.store.StoreListView;

/**
 * Holds the views of item_store_pager: one store page.
 */
public final class ItemStorePagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by the id storeList; assigning the lookup result to StoreListView throws
   * ClassCastException if a view of another type carries that id.
   */
  @NonNull
  public final StoreListView storeList;

  private ItemStorePagerBinding(@NonNull FrameLayout rootView, @NonNull StoreListView storeList) {
    this.rootView = rootView;
    this.storeList = storeList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStorePagerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are generated for the root during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStorePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the page root, not parent.
    View root = inflater.inflate(R.layout.item_store_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStorePagerBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.storeList;
      StoreListView storeList = ViewBindings.findChildViewById(rootView, id);
      if (storeList == null) {
        break missingId;
      }

      return new ItemStorePagerBinding((FrameLayout) rootView, storeList);
    }
    // Reached only through the break in the block above, so id is R.id.storeList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
