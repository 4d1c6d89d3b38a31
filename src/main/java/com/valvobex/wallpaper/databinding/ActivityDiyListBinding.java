/*
 * Maps R.layout.activity_diy_list to five typed child views plus its ConstraintLayout root. An
 * instance is built either by inflate, which loads the layout and defers to bind, or by bind on an
 * existing tree. bind throws on the first missing id, so a returned instance has every field set.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public final class ActivityDiyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RecyclerView recyclerList;

  /**
   * Same id name as the gravity screen's toolbar, but typed as the AppCompat Toolbar here.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityDiyListBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull View fakeStatusBar, @NonNull ProgressBar loadingBar,
      @NonNull RecyclerView recyclerList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.fakeStatusBar = fakeStatusBar;
    this.loadingBar = loadingBar;
    this.recyclerList = recyclerList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout parameters are generated for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching requires a non-null parent, since addView is called on it; either way the root,
    // not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.activity_diy_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.ad_layout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      // Typed as plain View, so any view with this id passes.
      id = R.id.fakeStatusBar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      // Read from com.alex.max.R; a view of another class under this id throws ClassCastException
      // on assignment instead of returning null.
      id = com.alex.max.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityDiyListBinding((ConstraintLayout) rootView, adLayout, fakeStatusBar,
          loadingBar, recyclerList, toolbar);
    }
    // Converts the id to its resource name; for example, a layout lacking recycler_list yields a
    // message ending in id/recycler_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
