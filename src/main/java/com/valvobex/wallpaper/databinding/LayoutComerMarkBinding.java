/*
 * Binds the comer mark layout: a FrameLayout root, exposed again as flComerMark, containing a
 * background image, a content logo, a state image, a progress bar and a number text view.
 * Inflation always goes through bind, which resolves the five children in a fixed order and either
 * returns a fully populated binding or throws naming the first id it could not find.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public final class LayoutComerMarkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flComerMark;

  @NonNull
  public final AppCompatImageView ivComerBg;

  @NonNull
  public final AppCompatImageView ivContentLogo;

  @NonNull
  public final AppCompatImageView ivMarkState;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final AppCompatTextView tvMarkNumber;

  private LayoutComerMarkBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flComerMark, @NonNull AppCompatImageView ivComerBg,
      @NonNull AppCompatImageView ivContentLogo, @NonNull AppCompatImageView ivMarkState,
      @NonNull ProgressBar loadingBar, @NonNull AppCompatTextView tvMarkNumber) {
    this.rootView = rootView;
    this.flComerMark = flComerMark;
    this.ivComerBg = ivComerBg;
    this.ivContentLogo = ivContentLogo;
    this.ivMarkState = ivMarkState;
    this.loadingBar = loadingBar;
    this.tvMarkNumber = tvMarkNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComerMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComerMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; parent, if given, only shapes its layout params until the
    // optional addView below.
    View root = inflater.inflate(R.layout.layout_comer_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComerMarkBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Same object as rootView; casting it first means a root of another type fails with
      // ClassCastException before any child is checked.
      FrameLayout flComerMark = (FrameLayout) rootView;

      // Each step sets id and then looks up the view, so a break leaves id pointing at the missing
      // view.
      id = R.id.iv_comer_bg;
      AppCompatImageView ivComerBg = ViewBindings.findChildViewById(rootView, id);
      if (ivComerBg == null) {
        break missingId;
      }

      id = R.id.iv_content_logo;
      AppCompatImageView ivContentLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivContentLogo == null) {
        break missingId;
      }

      id = R.id.iv_mark_state;
      AppCompatImageView ivMarkState = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkState == null) {
        break missingId;
      }

      // With ivMarkState present but loading_bar and tv_mark_number both absent, this step breaks
      // and only loading_bar is reported.
      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.tv_mark_number;
      AppCompatTextView tvMarkNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkNumber == null) {
        break missingId;
      }

      // All five children are non-null here, matching the @NonNull fields.
      return new LayoutComerMarkBinding((FrameLayout) rootView, flComerMark, ivComerBg,
          ivContentLogo, ivMarkState, loadingBar, tvMarkNumber);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
