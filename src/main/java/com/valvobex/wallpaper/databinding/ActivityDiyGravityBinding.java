/*
 * Gives typed access to the views of R.layout.activity_diy_gravity, created by inflating that
 * layout or by passing an existing root to bind. bind resolves thirteen child ids in a fixed
 * order, taking one of them from com.alex.max.R instead of the app's R. It builds the instance
 * only when every lookup succeeds; the first miss ends the search and throws with that id's
 * resource name. getRoot returns the ConstraintLayout root.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.view.RatioImageView;
import com.valvobex.wallpaper.ui.diy.make.DiyMakeView;
import com.valvobex.wallpaper.ui.diy.views.DiyToolBarView;

public final class ActivityDiyGravityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final AppCompatTextView addElement;

  @NonNull
  public final RatioImageView ivPhoto;

  @NonNull
  public final LinearLayout llSheetGroup;

  @NonNull
  public final DiyMakeView makeView;

  @NonNull
  public final AppCompatSeekBar seekSpeed;

  @NonNull
  public final AppCompatTextView seekSpeedProgress;

  /**
   * A ConstraintLayout Group is a helper view, yet it is found by id like any other child and must
   * be present for bind to pass.
   */
  @NonNull
  public final Group speedGroup;

  /**
   * Typed as DiyToolBarView although its id comes from another package's R class; the view in the
   * layout must be of that type.
   */
  @NonNull
  public final DiyToolBarView toolbar;

  @NonNull
  public final AppCompatTextView tvSpeedX;

  @NonNull
  public final AppCompatTextView tvSpeedXFastest;

  @NonNull
  public final AppCompatTextView tvSpeedXSlowest;

  /**
   * Held as a plain View, so any view class with this id satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View viewPoint;

  /**
   * Stores each argument as given; bind is the only caller and has already rejected nulls.
   */
  private ActivityDiyGravityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adLayout, @NonNull AppCompatTextView addElement,
      @NonNull RatioImageView ivPhoto, @NonNull LinearLayout llSheetGroup,
      @NonNull DiyMakeView makeView, @NonNull AppCompatSeekBar seekSpeed,
      @NonNull AppCompatTextView seekSpeedProgress, @NonNull Group speedGroup,
      @NonNull DiyToolBarView toolbar, @NonNull AppCompatTextView tvSpeedX,
      @NonNull AppCompatTextView tvSpeedXFastest, @NonNull AppCompatTextView tvSpeedXSlowest,
      @NonNull View viewPoint) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.addElement = addElement;
    this.ivPhoto = ivPhoto;
    this.llSheetGroup = llSheetGroup;
    this.makeView = makeView;
    this.seekSpeed = seekSpeed;
    this.seekSpeedProgress = seekSpeedProgress;
    this.speedGroup = speedGroup;
    this.toolbar = toolbar;
    this.tvSpeedX = tvSpeedX;
    this.tvSpeedXFastest = tvSpeedXFastest;
    this.tvSpeedXSlowest = tvSpeedXSlowest;
    this.viewPoint = viewPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyGravityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyGravityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, then adds the root itself, so the
    // returned root is the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_diy_gravity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyGravityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id always holds the id of the lookup in progress, which lets the statements after the block
    // report the exact missing view.
    missingId: {
      id = R.id.ad_layout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.add_element;
      AppCompatTextView addElement = ViewBindings.findChildViewById(rootView, id);
      if (addElement == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      RatioImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.seek_speed;
      AppCompatSeekBar seekSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seekSpeed == null) {
        break missingId;
      }

      id = R.id.seek_speed_progress;
      AppCompatTextView seekSpeedProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekSpeedProgress == null) {
        break missingId;
      }

      id = R.id.speed_group;
      Group speedGroup = ViewBindings.findChildViewById(rootView, id);
      if (speedGroup == null) {
        break missingId;
      }

      // This id is read from com.alex.max.R rather than the app's R, so the toolbar in
      // activity_diy_gravity must carry the id defined there.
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

      id = R.id.tv_speed_x_fastest;
      AppCompatTextView tvSpeedXFastest = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedXFastest == null) {
        break missingId;
      }

      id = R.id.tv_speed_x_slowest;
      AppCompatTextView tvSpeedXSlowest = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedXSlowest == null) {
        break missingId;
      }

      id = R.id.view_point;
      View viewPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewPoint == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; the thirteen child views are passed in
      // the order the constructor declares them.
      return new ActivityDiyGravityBinding((ConstraintLayout) rootView, adLayout, addElement,
          ivPhoto, llSheetGroup, makeView, seekSpeed, seekSpeedProgress, speedGroup, toolbar,
          tvSpeedX, tvSpeedXFastest, tvSpeedXSlowest, viewPoint);
    }
    // getResourceName gives the readable name for the message; for example, if seek_speed is
    // absent, the message ends with id/seek_speed and the views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
