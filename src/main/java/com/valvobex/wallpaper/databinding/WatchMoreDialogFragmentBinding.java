/*
 * Wraps an inflated watch_more_dialog_fragment tree so its three TextViews can be used as typed
 * fields. Both inflate overloads inflate the layout and pass the root to bind. bind searches below
 * that root for message1TV, message2TV and okTV in that order and builds the instance only after
 * all three are found.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

/**
 * Holds the views of watch_more_dialog_fragment. Every view is required: bind throws when one is
 * missing.
 */
public final class WatchMoreDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message1TV;

  @NonNull
  public final TextView message2TV;

  @NonNull
  public final TextView okTV;

  private WatchMoreDialogFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView
      message1TV, @NonNull TextView message2TV, @NonNull TextView okTV) {
    this.rootView = rootView;
    this.message1TV = message1TV;
    this.message2TV = message2TV;
    this.okTV = okTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchMoreDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchMoreDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, and addView below does the attaching, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.watch_more_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchMoreDialogFragmentBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.message1TV;
      TextView message1TV = ViewBindings.findChildViewById(rootView, id);
      if (message1TV == null) {
        break missingId;
      }

      id = R.id.message2TV;
      TextView message2TV = ViewBindings.findChildViewById(rootView, id);
      if (message2TV == null) {
        break missingId;
      }

      id = R.id.okTV;
      TextView okTV = ViewBindings.findChildViewById(rootView, id);
      if (okTV == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind must be given the top view of this layout; any
      // other view type throws ClassCastException.
      return new WatchMoreDialogFragmentBinding((LinearLayout) rootView, message1TV, message2TV,
          okTV);
    }
    // Reached only through a break. getResourceName gives the failing id's full resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
