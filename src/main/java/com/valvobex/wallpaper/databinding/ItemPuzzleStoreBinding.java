/*
 * Holds one store offer's title, coin text, two action images and loading bar once bind has
 * checked that each is present under a LinearLayout root; inflate builds the row from
 * item_puzzle_store and passes it to bind, so both entry points run the same checks.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

/**
 * Holds the views of item_puzzle_store: one store offer.
 */
public final class ItemPuzzleStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRewardAction;

  @NonNull
  public final ImageView ivStoreAction;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView tvCoinAction;

  @NonNull
  public final TextView tvStoreTitle;

  private ItemPuzzleStoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRewardAction, @NonNull ImageView ivStoreAction, @NonNull ProgressBar loadingBar, @NonNull TextView tvCoinAction, @NonNull TextView tvStoreTitle) {
    this.rootView = rootView;
    this.ivRewardAction = ivRewardAction;
    this.ivStoreAction = ivStoreAction;
    this.loadingBar = loadingBar;
    this.tvCoinAction = tvCoinAction;
    this.tvStoreTitle = tvStoreTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPuzzleStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes produce no layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPuzzleStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than parent, which is what bind needs; attaching is then done by hand.
    View root = inflater.inflate(R.layout.item_puzzle_store, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPuzzleStoreBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it still holds the id that
      // failed; for example, with ivStoreAction absent, id is R.id.ivStoreAction and tvCoinAction
      // is never searched.
      id = R.id.ivRewardAction;
      ImageView ivRewardAction = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardAction == null) {
        break missingId;
      }

      id = R.id.ivStoreAction;
      ImageView ivStoreAction = ViewBindings.findChildViewById(rootView, id);
      if (ivStoreAction == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.tvCoinAction;
      TextView tvCoinAction = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinAction == null) {
        break missingId;
      }

      id = R.id.tvStoreTitle;
      TextView tvStoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreTitle == null) {
        break missingId;
      }

      // All five views are non-null here; the LinearLayout cast throws ClassCastException for any
      // other root type.
      return new ItemPuzzleStoreBinding((LinearLayout) rootView, ivRewardAction, ivStoreAction, loadingBar, tvCoinAction, tvStoreTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
