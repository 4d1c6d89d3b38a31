/*
 * Binds item_puzzle_store_tab: the tab's icon and text are found under a LinearLayout root, and
 * that same root is exposed a second time as llTabView.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

/**
 * Holds the views of item_puzzle_store_tab. The root itself is ll_tab_view, so llTabView is the root.
 */
public final class ItemPuzzleStoreTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivTabAction;

  /**
   * Same object as rootView, so a change through either field affects the one view.
   */
  @NonNull
  public final LinearLayout llTabView;

  @NonNull
  public final AppCompatTextView tvTabText;

  private ItemPuzzleStoreTabBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivTabAction, @NonNull LinearLayout llTabView, @NonNull AppCompatTextView tvTabText) {
    this.rootView = rootView;
    this.ivTabAction = ivTabAction;
    this.llTabView = llTabView;
    this.tvTabText = tvTabText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPuzzleStoreTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPuzzleStoreTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the tab layout's own root rather than parent,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.item_puzzle_store_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPuzzleStoreTabBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // findChildViewById searches only below rootView, never the root itself, so llTabView is not
      // looked up here but taken from rootView in the constructor call.
      id = R.id.iv_tab_action;
      AppCompatImageView ivTabAction = ViewBindings.findChildViewById(rootView, id);
      if (ivTabAction == null) {
        break missingId;
      }

      id = R.id.tv_tab_text;
      AppCompatTextView tvTabText = ViewBindings.findChildViewById(rootView, id);
      if (tvTabText == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as llTabView; both casts throw
      // ClassCastException unless the root is a LinearLayout.
      return new ItemPuzzleStoreTabBinding((LinearLayout) rootView, ivTabAction, (LinearLayout) rootView, tvTabText);
    }
    // When iv_tab_action is absent the message names that id and tv_tab_text is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
