/*
 * Holds typed references to the views of the DIY video screen and fills them in one pass. Either
 * inflate overload creates the view tree and hands it to bind. bind looks up each required child
 * by id, stops at the first one that is absent, and otherwise passes every found view to the
 * private constructor. The root must be a CoordinatorLayout, because bind casts it to that type
 * once all lookups succeed.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.ui.diy.views.DiyToolBarView;

public final class ActivityDiyVideoBinding implements ViewBinding {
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
  public final DiyToolBarView toolbar;

  private ActivityDiyVideoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adLayout, @NonNull View fakeSheet, @NonNull AppCompatImageView ivPhoto,
      @NonNull LinearLayout llSheetGroup, @NonNull DiyToolBarView toolbar) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.fakeSheet = fakeSheet;
    this.ivPhoto = ivPhoto;
    this.llSheetGroup = llSheetGroup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done by hand below, so attachToParent true with a null parent throws a NullPointerException
    // on addView.
    View view = inflater.inflate(R.layout.activity_diy_video, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityDiyVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the first missing
    // view's id for the error message. Reordering the lookups changes which missing view gets
    // reported.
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

      // This id is read from com.alex.max.R, not from the app's R class that supplies the other
      // ids.
      id = com.alex.max.R.id.toolbar;
      DiyToolBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityDiyVideoBinding((CoordinatorLayout) rootView, adLayout, fakeSheet,
          ivPhoto, llSheetGroup, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
