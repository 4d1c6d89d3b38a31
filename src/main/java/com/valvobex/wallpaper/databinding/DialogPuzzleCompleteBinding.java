/*
 * Wraps an inflated dialog_puzzle_complete layout, whose root is a ConstraintLayout, and exposes
 * its seven child views as final fields. Both inflate overloads end in bind. bind looks up each
 * child by id and builds the binding only when all of them are found. If one is absent, it throws
 * a NullPointerException naming the first absent id, so a half-filled binding never exists.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.view.RatioCardView;
import com.valvobex.wallpaper.ui.coins.CoinsViewLayout;
import com.valvobex.wallpaper.ui.views.ActionTextStateView;

/**
 * Holds the views of dialog_puzzle_complete. Every listed view is required.
 */
public final class DialogPuzzleCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionTextStateView actionAdView;

  @NonNull
  public final RatioCardView cardUnlock;

  @NonNull
  public final CoinsViewLayout coinLayout;

  @NonNull
  public final ImageView ivUnlockImage;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvGrade;

  private DialogPuzzleCompleteBinding(@NonNull ConstraintLayout rootView, @NonNull ActionTextStateView actionAdView, @NonNull RatioCardView cardUnlock, @NonNull CoinsViewLayout coinLayout, @NonNull ImageView ivUnlockImage, @NonNull TextView tvCoin, @NonNull TextView tvContinue, @NonNull TextView tvGrade) {
    this.rootView = rootView;
    this.actionAdView = actionAdView;
    this.cardUnlock = cardUnlock;
    this.coinLayout = coinLayout;
    this.ivUnlockImage = ivUnlockImage;
    this.tvCoin = tvCoin;
    this.tvContinue = tvContinue;
    this.tvGrade = tvGrade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPuzzleCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPuzzleCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, because attaching here would
    // make inflate return the parent and bind would then search the wrong root. The parent still
    // supplies layout params, and the root is added by hand below. This means attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_puzzle_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPuzzleCompleteBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, after a break, it still holds the id that
      // failed. For example, if actionAdView is found but cardUnlock is not, id is
      // R.id.cardUnlock, the remaining five lookups are skipped, and the message names cardUnlock.
      id = R.id.actionAdView;
      ActionTextStateView actionAdView = ViewBindings.findChildViewById(rootView, id);
      if (actionAdView == null) {
        break missingId;
      }

      id = R.id.cardUnlock;
      RatioCardView cardUnlock = ViewBindings.findChildViewById(rootView, id);
      if (cardUnlock == null) {
        break missingId;
      }

      id = R.id.coinLayout;
      CoinsViewLayout coinLayout = ViewBindings.findChildViewById(rootView, id);
      if (coinLayout == null) {
        break missingId;
      }

      id = R.id.ivUnlockImage;
      ImageView ivUnlockImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockImage == null) {
        break missingId;
      }

      id = R.id.tvCoin;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvGrade;
      TextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      // The cast needs rootView to be a ConstraintLayout; a root of another type throws
      // ClassCastException even though every child was found.
      return new DialogPuzzleCompleteBinding((ConstraintLayout) rootView, actionAdView, cardUnlock, coinLayout, ivUnlockImage, tvCoin, tvContinue, tvGrade);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
