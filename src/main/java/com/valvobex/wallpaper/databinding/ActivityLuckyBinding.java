/*
 * Ties the lucky screen layout, rooted at a FrameLayout, to eleven typed fields, two of which are
 * themselves bindings for included sub-layouts. bind walks the ids in a fixed order. For the error
 * view and the lucky group, it first finds the include's root view and then wraps it with
 * LayoutNetworkErrorBinding.bind or LayoutLuckyViewBinding.bind. Any null lookup stops the walk
 * and throws with the resource name of that id. The inflate overloads only create the tree and
 * delegate to bind.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public final class ActivityLuckyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View cancelLayout;

  @NonNull
  public final View dialogLayout;

  /**
   * Holds the binding for the included network error layout rather than the view itself; that
   * binding was built from the view found under R.id.error_view.
   */
  @NonNull
  public final LayoutNetworkErrorBinding errorView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final LayoutLuckyViewBinding luckyGroup;

  @NonNull
  public final View okLayout;

  @NonNull
  public final TextView spinText;

  @NonNull
  public final TextView tvAwardAgain;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final ConstraintLayout watchAdLayout;

  private ActivityLuckyBinding(@NonNull FrameLayout rootView, @NonNull View cancelLayout,
      @NonNull View dialogLayout, @NonNull LayoutNetworkErrorBinding errorView,
      @NonNull AppCompatImageView ivClose, @NonNull ProgressBar loadingView,
      @NonNull LayoutLuckyViewBinding luckyGroup, @NonNull View okLayout,
      @NonNull TextView spinText, @NonNull TextView tvAwardAgain, @NonNull TextView tvCancel,
      @NonNull ConstraintLayout watchAdLayout) {
    this.rootView = rootView;
    this.cancelLayout = cancelLayout;
    this.dialogLayout = dialogLayout;
    this.errorView = errorView;
    this.ivClose = ivClose;
    this.loadingView = loadingView;
    this.luckyGroup = luckyGroup;
    this.okLayout = okLayout;
    this.spinText = spinText;
    this.tvAwardAgain = tvAwardAgain;
    this.tvCancel = tvCancel;
    this.watchAdLayout = watchAdLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLuckyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuckyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. When it is true, the view is added to
    // parent afterwards, which requires parent to be non-null.
    View view = inflater.inflate(R.layout.activity_lucky, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityLuckyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_layout;
      View cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.dialog_layout;
      View dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.error_view;
      // Looked up as a plain View, since only its id is checked here; typed access comes from the
      // nested binding made on the next step.
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      // This runs before ivClose is checked, so anything the nested bind throws surfaces ahead of
      // later missing ids in this layout.
      LayoutNetworkErrorBinding binding_errorView = LayoutNetworkErrorBinding.bind(errorView);

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.lucky_group;
      View luckyGroup = ViewBindings.findChildViewById(rootView, id);
      if (luckyGroup == null) {
        break missingId;
      }
      // Same pattern as the error view: the include root is wrapped in its own binding, and that
      // binding, not the raw view, is stored in luckyGroup.
      LayoutLuckyViewBinding binding_luckyGroup = LayoutLuckyViewBinding.bind(luckyGroup);

      id = R.id.ok_layout;
      View okLayout = ViewBindings.findChildViewById(rootView, id);
      if (okLayout == null) {
        break missingId;
      }

      id = R.id.spinText;
      TextView spinText = ViewBindings.findChildViewById(rootView, id);
      if (spinText == null) {
        break missingId;
      }

      id = R.id.tv_award_again;
      TextView tvAwardAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardAgain == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.watchAd_layout;
      ConstraintLayout watchAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (watchAdLayout == null) {
        break missingId;
      }

      // Reached only once all eleven lookups are non-null. The root cast fails with
      // ClassCastException if bind was given a view that is not a FrameLayout.
      return new ActivityLuckyBinding((FrameLayout) rootView, cancelLayout, dialogLayout,
          binding_errorView, ivClose, loadingView, binding_luckyGroup, okLayout, spinText,
          tvAwardAgain, tvCancel, watchAdLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
