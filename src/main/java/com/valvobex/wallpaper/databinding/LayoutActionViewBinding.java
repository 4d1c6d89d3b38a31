/*
 * Binds the action layout, a FrameLayout root holding an image and a text view, to typed fields.
 * Either inflate overload ends in bind, which looks up each child by id in a fixed order and
 * builds the binding only when every child is found; otherwise it throws with the name of the
 * first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public final class LayoutActionViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivActionLogo;

  @NonNull
  public final AppCompatTextView tvText;

  private LayoutActionViewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivActionLogo, @NonNull AppCompatTextView tvText) {
    this.rootView = rootView;
    this.ivActionLogo = ivActionLogo;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params and the add is done below;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_action_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActionViewBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that failed; for
    // example, a missing tv_text leaves id at R.id.tv_text.
    missingId: {
      id = R.id.iv_action_logo;
      AppCompatImageView ivActionLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivActionLogo == null) {
        break missingId;
      }

      id = R.id.tv_text;
      AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new LayoutActionViewBinding((FrameLayout) rootView, ivActionLogo, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
