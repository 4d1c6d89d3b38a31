/*
 * Binds the views of the parallax DIY screen layout to typed final fields, so callers need no id
 * lookups of their own. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up each child view by id in a fixed order and throws with the name of the first id it
 * cannot find. Only bind calls the private constructor, so an instance exists only when every
 * field holds a found view. getRoot returns the ConstraintLayout root.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.ui.diy.make.DiyMakeView;
import com.valvobex.wallpaper.ui.diy.views.DiyToolBarView;

public final class ActivityDiyParallaxBinding implements ViewBinding {
  /**
   * This is the same view passed to bind, kept as the ConstraintLayout that the layout's root is
   * cast to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final AppCompatTextView addLayer;

  @NonNull
  public final ConstraintLayout basicGroup;

  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final LinearLayout llSheetGroup;

  @NonNull
  public final DiyMakeView makeView;

  @NonNull
  public final AppCompatSeekBar seekSpeedX;

  @NonNull
  public final AppCompatTextView seekSpeedXProgress;

  @NonNull
  public final AppCompatSeekBar seekSpeedY;

  @NonNull
  public final AppCompatTextView seekSpeedYProgress;

  @NonNull
  public final DiyToolBarView toolbar;

  @NonNull
  public final AppCompatTextView tvSpeedX;

  @NonNull
  public final AppCompatTextView tvSpeedY;

  @NonNull
  public final View viewPoint;

  private ActivityDiyParallaxBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adLayout, @NonNull AppCompatTextView addLayer,
      @NonNull ConstraintLayout basicGroup, @NonNull AppCompatImageView ivPhoto,
      @NonNull LinearLayout llSheetGroup, @NonNull DiyMakeView makeView,
      @NonNull AppCompatSeekBar seekSpeedX, @NonNull AppCompatTextView seekSpeedXProgress,
      @NonNull AppCompatSeekBar seekSpeedY, @NonNull AppCompatTextView seekSpeedYProgress,
      @NonNull DiyToolBarView toolbar, @NonNull AppCompatTextView tvSpeedX,
      @NonNull AppCompatTextView tvSpeedY, @NonNull View viewPoint) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.addLayer = addLayer;
    this.basicGroup = basicGroup;
    this.ivPhoto = ivPhoto;
    this.llSheetGroup = llSheetGroup;
    this.makeView = makeView;
    this.seekSpeedX = seekSpeedX;
    this.seekSpeedXProgress = seekSpeedXProgress;
    this.seekSpeedY = seekSpeedY;
    this.seekSpeedYProgress = seekSpeedYProgress;
    this.toolbar = toolbar;
    this.tvSpeedX = tvSpeedX;
    this.tvSpeedY = tvSpeedY;
    this.viewPoint = viewPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: with no parent there are no layout params from a container to apply
   * and nothing to attach to.
   */
  @NonNull
  public static ActivityDiyParallaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, so the inflater still uses parent to
   * make layout params for the root but returns the root itself rather than parent. The root is
   * then added by hand, and addView is reached only when attachToParent is true, so a null parent
   * works only with false.
   */
  @NonNull
  public static ActivityDiyParallaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_diy_parallax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's root view itself, since it is cast to ConstraintLayout at the
   * end; a root of another type fails there with ClassCastException.
   */
  @NonNull
  public static ActivityDiyParallaxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is reassigned just before each lookup, so after a break it still holds the failing one.
    // For example, if iv_photo is absent, ad_layout, add_layer and basic_group are found, id is
    // R.id.iv_photo when the block is left, and the ten lookups after it never run.
    missingId: {
      id = R.id.ad_layout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.add_layer;
      AppCompatTextView addLayer = ViewBindings.findChildViewById(rootView, id);
      if (addLayer == null) {
        break missingId;
      }

      id = R.id.basic_group;
      ConstraintLayout basicGroup = ViewBindings.findChildViewById(rootView, id);
      if (basicGroup == null) {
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

      id = R.id.make_view;
      DiyMakeView makeView = ViewBindings.findChildViewById(rootView, id);
      if (makeView == null) {
        break missingId;
      }

      id = R.id.seek_speed_x;
      AppCompatSeekBar seekSpeedX = ViewBindings.findChildViewById(rootView, id);
      if (seekSpeedX == null) {
        break missingId;
      }

      id = R.id.seek_speed_x_progress;
      AppCompatTextView seekSpeedXProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekSpeedXProgress == null) {
        break missingId;
      }

      id = R.id.seek_speed_y;
      AppCompatSeekBar seekSpeedY = ViewBindings.findChildViewById(rootView, id);
      if (seekSpeedY == null) {
        break missingId;
      }

      id = R.id.seek_speed_y_progress;
      AppCompatTextView seekSpeedYProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekSpeedYProgress == null) {
        break missingId;
      }

      // Unlike the other ids, this one is read from the com.alex.max R class rather than the app's
      // R.
      id = com.alex.max.R.id.toolbar;
      DiyToolBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_speed_x;
      AppCompatTextView tvSpeedX = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedX == null) {
        break missingId;
      }

      id = R.id.tv_speed_y;
      AppCompatTextView tvSpeedY = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedY == null) {
        break missingId;
      }

      id = R.id.view_point;
      View viewPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewPoint == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null.
      return new ActivityDiyParallaxBinding((ConstraintLayout) rootView, adLayout, addLayer,
          basicGroup, ivPhoto, llSheetGroup, makeView, seekSpeedX, seekSpeedXProgress, seekSpeedY,
          seekSpeedYProgress, toolbar, tvSpeedX, tvSpeedY, viewPoint);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // throwing instead of returning means callers never get a partly bound screen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
