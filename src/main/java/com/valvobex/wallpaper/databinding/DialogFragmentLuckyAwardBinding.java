/*
 * Binds the views of the lucky award dialog to fields. inflate inflates the layout without
 * attaching it, adds it to the parent only if asked, and hands the root to bind. bind looks up
 * seven children by id in a fixed order and returns a binding only when all are found. Otherwise
 * it throws a NullPointerException naming the first id it could not find.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.ui.coins.CoinsViewLayout;

/**
 * Holds the views of dialog_fragment_lucky_award. Every view is required: bind throws when one is
 * missing.
 */
public final class DialogFragmentLuckyAwardBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView awardIV;

  @NonNull
  public final CoinsViewLayout coinLayout;

  @NonNull
  public final FrameLayout flAgain;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View okLayout;

  @NonNull
  public final TextView tvAwardAgain;

  @NonNull
  public final TextView tvAwardOk;

  @NonNull
  public final TextView tvAwardText;

  private DialogFragmentLuckyAwardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView
      awardIV, @NonNull CoinsViewLayout coinLayout, @NonNull FrameLayout flAgain, @NonNull View
      okLayout, @NonNull TextView tvAwardAgain, @NonNull TextView tvAwardOk, @NonNull TextView
      tvAwardText) {
    this.rootView = rootView;
    this.awardIV = awardIV;
    this.coinLayout = coinLayout;
    this.flAgain = flAgain;
    this.okLayout = okLayout;
    this.tvAwardAgain = tvAwardAgain;
    this.tvAwardOk = tvAwardOk;
    this.tvAwardText = tvAwardText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentLuckyAwardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentLuckyAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent only supplies layout parameters and inflate
    // returns the layout root, not the parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_fragment_lucky_award, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent set to true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLuckyAwardBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the throw. Later ids are not
    // tried.
    missingId: {
      id = R.id.awardIV;
      ImageView awardIV = ViewBindings.findChildViewById(rootView, id);
      if (awardIV == null) {
        break missingId;
      }

      id = R.id.coinLayout;
      CoinsViewLayout coinLayout = ViewBindings.findChildViewById(rootView, id);
      if (coinLayout == null) {
        break missingId;
      }

      id = R.id.flAgain;
      FrameLayout flAgain = ViewBindings.findChildViewById(rootView, id);
      if (flAgain == null) {
        break missingId;
      }

      id = R.id.okLayout;
      View okLayout = ViewBindings.findChildViewById(rootView, id);
      if (okLayout == null) {
        break missingId;
      }

      id = R.id.tvAwardAgain;
      TextView tvAwardAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardAgain == null) {
        break missingId;
      }

      id = R.id.tvAwardOk;
      TextView tvAwardOk = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardOk == null) {
        break missingId;
      }

      id = R.id.tvAwardText;
      TextView tvAwardText = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root throws
      // ClassCastException.
      return new DialogFragmentLuckyAwardBinding((ConstraintLayout) rootView, awardIV, coinLayout,
          flAgain, okLayout, tvAwardAgain, tvAwardOk, tvAwardText);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
