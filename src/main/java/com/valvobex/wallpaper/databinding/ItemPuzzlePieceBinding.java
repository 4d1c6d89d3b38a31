/*
 * Wraps an item_puzzle_piece view tree and checks that its root is a FrameLayout holding the
 * ivPiece image, so callers reach both through fields instead of repeated findViewById calls.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

/**
 * Holds the views of item_puzzle_piece: the piece image inside a FrameLayout, whose layout params
 * the view holder sizes per piece.
 */
public final class ItemPuzzlePieceBinding implements ViewBinding {
  /**
   * Root of the layout, handed out by getRoot for adding to a list or a parent.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPiece;

  private ItemPuzzlePieceBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPiece) {
    this.rootView = rootView;
    this.ivPiece = ivPiece;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPuzzlePieceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPuzzlePieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent without attaching the view; attaching, if asked for, happens in the next step, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_puzzle_piece, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPuzzlePieceBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.ivPiece;
      ImageView ivPiece = ViewBindings.findChildViewById(rootView, id);
      if (ivPiece == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new ItemPuzzlePieceBinding((FrameLayout) rootView, ivPiece);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
