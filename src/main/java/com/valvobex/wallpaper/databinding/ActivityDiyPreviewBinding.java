/*
 * Binds the eight child views of the DIY preview layout to typed final fields behind a
 * ConstraintLayout root. inflate creates the view tree and passes its root to bind. bind resolves
 * each id in turn and either builds the instance through the private constructor or throws with
 * the name of the first id not found. Unlike the other DIY bindings shown, every id here comes
 * from the app's own R class.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.view.RatioFrameLayout;
import com.valvobex.wallpaper.ui.diy.views.DiyPreviewLayout;

public final class ActivityDiyPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final DiyPreviewLayout diyPreview;

  @NonNull
  public final RatioFrameLayout flDiyPhone;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView tvApply;

  @NonNull
  public final AppCompatTextView tvNegative;

  @NonNull
  public final AppCompatTextView tvPositive;

  @NonNull
  public final View viewLogic;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ActivityDiyPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adLayout, @NonNull DiyPreviewLayout diyPreview,
      @NonNull RatioFrameLayout flDiyPhone, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatTextView tvApply, @NonNull AppCompatTextView tvNegative,
      @NonNull AppCompatTextView tvPositive, @NonNull View viewLogic) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.diyPreview = diyPreview;
    this.flDiyPhone = flDiyPhone;
    this.ivBack = ivBack;
    this.tvApply = tvApply;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.viewLogic = viewLogic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached.
   */
  @NonNull
  public static ActivityDiyPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false keeps the return value as the layout root, which bind needs.
   * When attachToParent is true the root is added to parent afterwards, so parent must then be
   * non-null.
   */
  @NonNull
  public static ActivityDiyPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_diy_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The final cast requires rootView to be this layout's ConstraintLayout root.
   */
  @NonNull
  public static ActivityDiyPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if tv_negative is missing, the first five lookups succeed, id stays
    // R.id.tv_negative after the break, and tv_positive and view_logic are skipped.
    missingId: {
      id = R.id.ad_layout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.diy_preview;
      DiyPreviewLayout diyPreview = ViewBindings.findChildViewById(rootView, id);
      if (diyPreview == null) {
        break missingId;
      }

      id = R.id.fl_diy_phone;
      RatioFrameLayout flDiyPhone = ViewBindings.findChildViewById(rootView, id);
      if (flDiyPhone == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      AppCompatTextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_negative;
      AppCompatTextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      AppCompatTextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.view_logic;
      View viewLogic = ViewBindings.findChildViewById(rootView, id);
      if (viewLogic == null) {
        break missingId;
      }

      // All eight views were found, so the constructor receives no nulls.
      return new ActivityDiyPreviewBinding((ConstraintLayout) rootView, adLayout, diyPreview,
          flDiyPhone, ivBack, tvApply, tvNegative, tvPositive, viewLogic);
    }
    // The id is turned into its resource name for the message; throwing keeps callers from ever
    // getting a binding with an absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
