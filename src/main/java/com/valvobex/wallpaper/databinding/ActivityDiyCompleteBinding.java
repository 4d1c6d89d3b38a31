/*
 * Binds the view tree of R.layout.activity_diy_complete to typed fields, either by inflating the
 * layout or by wrapping an existing root through bind. bind checks seven child ids in order and
 * returns a fully populated instance when all are present. Otherwise it throws, naming the first
 * absent id, so the public fields are never null once an instance exists.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public final class ActivityDiyCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up as a CardView by R.id.ad_frame_layout, separate from the two FrameLayout fields that
   * follow.
   */
  @NonNull
  public final CardView adFrameLayout;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final FrameLayout adNewLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView tvDiyStatus;

  @NonNull
  public final AppCompatTextView tvNegative;

  @NonNull
  public final AppCompatTextView tvPositive;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private ActivityDiyCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView adFrameLayout, @NonNull FrameLayout adLayout,
      @NonNull FrameLayout adNewLayout, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatTextView tvDiyStatus, @NonNull AppCompatTextView tvNegative,
      @NonNull AppCompatTextView tvPositive) {
    this.rootView = rootView;
    this.adFrameLayout = adFrameLayout;
    this.adLayout = adLayout;
    this.adNewLayout = adNewLayout;
    this.ivBack = ivBack;
    this.tvDiyStatus = tvDiyStatus;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching happens below and needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_diy_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyCompleteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is reassigned before each lookup so the code after the block can name whichever view was
    // missing.
    missingId: {
      id = R.id.ad_frame_layout;
      CardView adFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (adFrameLayout == null) {
        break missingId;
      }

      // This lookup uses the camel-case R.id.adLayout, not R.id.ad_layout, so the layout's
      // view must carry exactly this id.
      id = R.id.adLayout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      // adNewLayout is required like the others; a layout variant without it makes bind throw
      // rather than leave the field null.
      id = R.id.adNewLayout;
      FrameLayout adNewLayout = ViewBindings.findChildViewById(rootView, id);
      if (adNewLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_diy_status;
      AppCompatTextView tvDiyStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDiyStatus == null) {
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

      // Casting rootView fixes the root type to ConstraintLayout; a different root fails with
      // ClassCastException even when all seven children were found.
      return new ActivityDiyCompleteBinding((ConstraintLayout) rootView, adFrameLayout, adLayout,
          adNewLayout, ivBack, tvDiyStatus, tvNegative, tvPositive);
    }
    // Converts the int id to its resource name for the message; for example, if only the last
    // lookup failed, the name ends in id/tv_positive.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
