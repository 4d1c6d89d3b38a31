/*
 * Binds the views of the DIY photo screen layout, whose root is a CoordinatorLayout, to typed
 * final fields. An inflate overload builds the tree and passes the root to bind. bind looks up
 * seven child views by id in a fixed order and throws, naming the first one missing. Only after
 * all seven are found does it call the private constructor, and getRoot returns that root.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.ui.diy.views.DiyToolBarView;

public final class ActivityDiyPhotoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final View fakeSheet;

  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final LinearLayout llSheetGroup;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RecyclerView recyclerBasics;

  @NonNull
  public final DiyToolBarView toolbar;

  private ActivityDiyPhotoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adLayout, @NonNull View fakeSheet, @NonNull AppCompatImageView ivPhoto,
      @NonNull LinearLayout llSheetGroup, @NonNull ProgressBar loadingBar,
      @NonNull RecyclerView recyclerBasics, @NonNull DiyToolBarView toolbar) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.fakeSheet = fakeSheet;
    this.ivPhoto = ivPhoto;
    this.llSheetGroup = llSheetGroup;
    this.loadingBar = loadingBar;
    this.recyclerBasics = recyclerBasics;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false, so inflate returns the root instead of parent while parent still
   * supplies layout params. Attaching is done separately and then needs a non-null parent.
   */
  @NonNull
  public static ActivityDiyPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_diy_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the CoordinatorLayout root of this layout because of the cast before
   * construction.
   */
  @NonNull
  public static ActivityDiyPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if loadingBar is absent, ad_layout, fake_sheet, iv_photo and ll_sheet_group are
    // found first, id is left as R.id.loadingBar, and recycler_basics and the toolbar are not
    // looked up.
    missingId: {
      id = R.id.ad_layout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.fake_sheet;
      View fakeSheet = ViewBindings.findChildViewById(rootView, id);
      if (fakeSheet == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      AppCompatImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ll_sheet_group;
      LinearLayout llSheetGroup = ViewBindings.findChildViewById(rootView, id);
      if (llSheetGroup == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.recycler_basics;
      RecyclerView recyclerBasics = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBasics == null) {
        break missingId;
      }

      // The toolbar id is taken from the com.alex.max R class, not from the app's R.
      id = com.alex.max.R.id.toolbar;
      DiyToolBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityDiyPhotoBinding((CoordinatorLayout) rootView, adLayout, fakeSheet, ivPhoto,
          llSheetGroup, loadingBar, recyclerBasics, toolbar);
    }
    // Turns the failing id into its resource name for the message; failing here means no binding
    // with a null field is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
