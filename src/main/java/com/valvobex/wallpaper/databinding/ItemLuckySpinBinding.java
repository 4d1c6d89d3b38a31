/*
 * Binds the item_lucky_spin layout: a ConstraintLayout root with two AppCompatImageView children,
 * ivLuckyAction and ivLuckyLogo. inflate produces the view tree and hands it to bind. bind finds
 * the children by id in a fixed order, then either returns a binding with both set or throws,
 * naming the first one missing.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public final class ItemLuckySpinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivLuckyAction;

  @NonNull
  public final AppCompatImageView ivLuckyLogo;

  private ItemLuckySpinBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivLuckyAction, @NonNull AppCompatImageView ivLuckyLogo) {
    this.rootView = rootView;
    this.ivLuckyAction = ivLuckyAction;
    this.ivLuckyLogo = ivLuckyLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLuckySpinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLuckySpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives layout params. Attaching is done separately below, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_lucky_spin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLuckySpinBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block and report that child's id.
    int id;
    missingId: {
      // Lookups run action first, then logo. If both are missing, only iv_lucky_action is
      // reported.
      id = R.id.iv_lucky_action;
      AppCompatImageView ivLuckyAction = ViewBindings.findChildViewById(rootView, id);
      if (ivLuckyAction == null) {
        break missingId;
      }

      id = R.id.iv_lucky_logo;
      AppCompatImageView ivLuckyLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLuckyLogo == null) {
        break missingId;
      }

      // Reached only after both children were found. A root that is not a ConstraintLayout fails
      // the cast.
      return new ItemLuckySpinBinding((ConstraintLayout) rootView, ivLuckyAction, ivLuckyLogo);
    }
    // The missing id is turned into its resource name so the exception message identifies the
    // child by name, not by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
