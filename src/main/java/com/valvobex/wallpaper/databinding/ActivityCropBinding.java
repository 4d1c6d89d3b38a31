/*
 * Holds typed references to the views of the crop screen layout and builds them in one of two
 * ways: inflate loads R.layout.activity_crop and passes its root to bind, while bind alone wraps a
 * view tree that already exists. bind looks up each of the eighteen child views by id in a fixed
 * order. It either hands them all to the private constructor or throws on the first one that is
 * absent, so a finished binding never carries a null field. getRoot returns the ConstraintLayout
 * that was passed in, which is the view a caller places on screen.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.ui.diy.crop.widget.HorizontalProgressWheelView;
import com.valvobex.wallpaper.ui.diy.views.DiyToolBarView;
import com.yalantis.ucrop.view.UCropView;

public final class ActivityCropBinding implements ViewBinding {
  /**
   * The root of the inflated tree; it is not looked up by id but cast from the view given to bind,
   * and getRoot hands it out.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final LinearLayout aspectRatioLayout;

  /**
   * The crop surface; like every public field here it is final and set once, so a view tree that
   * changes needs a new binding from bind.
   */
  @NonNull
  public final UCropView cropView;

  @NonNull
  public final DiyToolBarView diyTitleBar;

  @NonNull
  public final ImageView ivMenuAspect;

  @NonNull
  public final ImageView ivMenuPath;

  @NonNull
  public final ImageView ivMenuRotation;

  @NonNull
  public final ImageView ivMenuShape;

  @NonNull
  public final LinearLayout llSheetGroup;

  @NonNull
  public final LinearLayout pathGroup;

  @NonNull
  public final AppCompatTextView pathModeTV;

  @NonNull
  public final AppCompatTextView pathResetTV;

  @NonNull
  public final ImageView rotation90IV;

  @NonNull
  public final TextView rotationAngleTV;

  @NonNull
  public final ConstraintLayout rotationLayout;

  @NonNull
  public final ImageView rotationResetIV;

  @NonNull
  public final HorizontalProgressWheelView rotationWheelView;

  @NonNull
  public final RecyclerView shapeRecyclerView;

  /**
   * Private so that only bind, after every lookup has succeeded, can build an instance; arguments
   * are stored as given without further checks.
   */
  private ActivityCropBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull LinearLayout aspectRatioLayout, @NonNull UCropView cropView,
      @NonNull DiyToolBarView diyTitleBar, @NonNull ImageView ivMenuAspect,
      @NonNull ImageView ivMenuPath, @NonNull ImageView ivMenuRotation,
      @NonNull ImageView ivMenuShape, @NonNull LinearLayout llSheetGroup,
      @NonNull LinearLayout pathGroup, @NonNull AppCompatTextView pathModeTV,
      @NonNull AppCompatTextView pathResetTV, @NonNull ImageView rotation90IV,
      @NonNull TextView rotationAngleTV, @NonNull ConstraintLayout rotationLayout,
      @NonNull ImageView rotationResetIV, @NonNull HorizontalProgressWheelView rotationWheelView,
      @NonNull RecyclerView shapeRecyclerView) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.aspectRatioLayout = aspectRatioLayout;
    this.cropView = cropView;
    this.diyTitleBar = diyTitleBar;
    this.ivMenuAspect = ivMenuAspect;
    this.ivMenuPath = ivMenuPath;
    this.ivMenuRotation = ivMenuRotation;
    this.ivMenuShape = ivMenuShape;
    this.llSheetGroup = llSheetGroup;
    this.pathGroup = pathGroup;
    this.pathModeTV = pathModeTV;
    this.pathResetTV = pathResetTV;
    this.rotation90IV = rotation90IV;
    this.rotationAngleTV = rotationAngleTV;
    this.rotationLayout = rotationLayout;
    this.rotationResetIV = rotationResetIV;
    this.rotationWheelView = rotationWheelView;
    this.shapeRecyclerView = shapeRecyclerView;
  }

  /**
   * Returns the same ConstraintLayout on every call, typed narrower than the View the ViewBinding
   * interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still lets the inflater build layout parameters
    // from parent, which addView then keeps; attachToParent true needs a non-null parent, since
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns whatever bind builds, so a layout missing any required id fails here with bind's
    // exception.
    return bind(root);
  }

  @NonNull
  public static ActivityCropBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step below stores the id before its lookup, so when a break leaves the block, id still
    // names the view that was not found; a successful run returns from inside and never reaches
    // the code after it.
    missingId: {
      // Here adLayout is found by R.id.ad_layout, whereas ActivityDiyCompleteBinding finds its
      // adLayout by R.id.adLayout. Renaming either id must follow each layout separately.
      id = R.id.ad_layout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.aspectRatioLayout;
      LinearLayout aspectRatioLayout = ViewBindings.findChildViewById(rootView, id);
      if (aspectRatioLayout == null) {
        break missingId;
      }

      id = R.id.crop_view;
      // The lookup is generic, so the result is cast to UCropView on assignment; a view with this
      // id but another class fails with ClassCastException rather than yielding null.
      UCropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.diy_title_bar;
      DiyToolBarView diyTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (diyTitleBar == null) {
        break missingId;
      }

      id = R.id.iv_menu_aspect;
      ImageView ivMenuAspect = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuAspect == null) {
        break missingId;
      }

      id = R.id.iv_menu_path;
      ImageView ivMenuPath = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuPath == null) {
        break missingId;
      }

      id = R.id.iv_menu_rotation;
      ImageView ivMenuRotation = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuRotation == null) {
        break missingId;
      }

      id = R.id.iv_menu_shape;
      ImageView ivMenuShape = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuShape == null) {
        break missingId;
      }

      id = R.id.ll_sheet_group;
      LinearLayout llSheetGroup = ViewBindings.findChildViewById(rootView, id);
      if (llSheetGroup == null) {
        break missingId;
      }

      id = R.id.path_group;
      LinearLayout pathGroup = ViewBindings.findChildViewById(rootView, id);
      if (pathGroup == null) {
        break missingId;
      }

      id = R.id.pathModeTV;
      AppCompatTextView pathModeTV = ViewBindings.findChildViewById(rootView, id);
      if (pathModeTV == null) {
        break missingId;
      }

      id = R.id.pathResetTV;
      AppCompatTextView pathResetTV = ViewBindings.findChildViewById(rootView, id);
      if (pathResetTV == null) {
        break missingId;
      }

      id = R.id.rotation90IV;
      ImageView rotation90IV = ViewBindings.findChildViewById(rootView, id);
      if (rotation90IV == null) {
        break missingId;
      }

      id = R.id.rotationAngleTV;
      TextView rotationAngleTV = ViewBindings.findChildViewById(rootView, id);
      if (rotationAngleTV == null) {
        break missingId;
      }

      id = R.id.rotation_layout;
      ConstraintLayout rotationLayout = ViewBindings.findChildViewById(rootView, id);
      if (rotationLayout == null) {
        break missingId;
      }

      id = R.id.rotationResetIV;
      ImageView rotationResetIV = ViewBindings.findChildViewById(rootView, id);
      if (rotationResetIV == null) {
        break missingId;
      }

      id = R.id.rotationWheelView;
      HorizontalProgressWheelView rotationWheelView = ViewBindings.findChildViewById(rootView, id);
      if (rotationWheelView == null) {
        break missingId;
      }

      id = R.id.shapeRecyclerView;
      RecyclerView shapeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (shapeRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all eighteen lookups have passed.
      return new ActivityCropBinding((ConstraintLayout) rootView, adLayout, aspectRatioLayout,
          cropView, diyTitleBar, ivMenuAspect, ivMenuPath, ivMenuRotation, ivMenuShape,
          llSheetGroup, pathGroup, pathModeTV, pathResetTV, rotation90IV, rotationAngleTV,
          rotationLayout, rotationResetIV, rotationWheelView, shapeRecyclerView);
    }
    // getResourceName turns the numeric id into its full resource name, so the message reads in
    // the package:type/entry form rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException with that name appended; callers that
    // catch a specific exception must expect this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
