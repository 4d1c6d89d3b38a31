/*
 * Wraps layout_puzzle_progress, checking at bind time that the FrameLayout root contains the
 * progress ProgressBar and the tvValue TextView, so both fields are never null afterwards.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

/**
 * Holds the views of layout_puzzle_progress: the bar and its percent text.
 */
public final class LayoutPuzzleProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvValue;

  private LayoutPuzzleProgressBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progress, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.progress = progress;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPuzzleProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPuzzleProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the progress layout's root instead of parent; the
    // optional addView afterwards requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_puzzle_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPuzzleProgressBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.progress;
      // progress is checked first, so if both views are absent the message names R.id.progress and
      // tvValue is never searched.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException when the root has another type.
      return new LayoutPuzzleProgressBinding((FrameLayout) rootView, progress, tvValue);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
