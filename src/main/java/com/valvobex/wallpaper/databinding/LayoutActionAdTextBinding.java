/*
 * Binds layout_action_ad_text: an icon, a LinearLayout, a text and a loading bar under a
 * FrameLayout root, with bind failing fast if any of the four is absent.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

/**
 * View binding of layout/layout_action_ad_text.xml (written by hand, as view binding would generate it): ActionTextStateView's icon, text and loading bar
 */
public final class LayoutActionAdTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivAction;

  @NonNull
  public final LinearLayout llTextAction;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final AppCompatTextView tvText;

  private LayoutActionAdTextBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivAction, @NonNull LinearLayout llTextAction, @NonNull ProgressBar loadingBar, @NonNull AppCompatTextView tvText) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.llTextAction = llTextAction;
    this.loadingBar = loadingBar;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActionAdTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActionAdTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's own FrameLayout root, not parent;
    // with attachToParent true, parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.layout_action_ad_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActionAdTextBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id set to that view's id, skipping
    // the constructor; lookups run ivAction, llTextAction, loadingBar, tvText, so with both
    // loadingBar and tvText absent only loadingBar is reported.
    missingId: {
      id = R.id.ivAction;
      AppCompatImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.llTextAction;
      LinearLayout llTextAction = ViewBindings.findChildViewById(rootView, id);
      if (llTextAction == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.tvText;
      AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // All four views are non-null here; the cast throws ClassCastException if the inflated root
      // is not a FrameLayout.
      return new LayoutActionAdTextBinding((FrameLayout) rootView, ivAction, llTextAction, loadingBar, tvText);
    }
    // getResourceName turns the int id into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
