/*
 * Wraps an inflated watch_videwo_dialog_fragment tree so its message and OK TextViews can be used
 * as typed fields. The inflate overloads inflate the layout and pass the root to bind, which finds
 * messageTV and then okTV below it and builds the instance only when both are found.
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
 * Holds the views of watch_videwo_dialog_fragment (the layout name keeps its spelling). Every view
 * is required: bind throws when one is missing.
 */
public final class WatchVidewoDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageTV;

  @NonNull
  public final TextView okTV;

  private WatchVidewoDialogFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView
      messageTV, @NonNull TextView okTV) {
    this.rootView = rootView;
    this.messageTV = messageTV;
    this.okTV = okTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchVidewoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchVidewoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, and the addView below does the attaching, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.watch_videwo_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchVidewoDialogFragmentBinding bind(@NonNull View rootView) {
    // After a failed lookup this still holds that lookup's id, which the code after the block
    // reports.
    int id;
    missingId: {
      id = R.id.messageTV;
      TextView messageTV = ViewBindings.findChildViewById(rootView, id);
      if (messageTV == null) {
        break missingId;
      }

      id = R.id.okTV;
      TextView okTV = ViewBindings.findChildViewById(rootView, id);
      if (okTV == null) {
        break missingId;
      }

      // The cast requires rootView to be the LinearLayout at the top of this layout; another type
      // throws ClassCastException.
      return new WatchVidewoDialogFragmentBinding((LinearLayout) rootView, messageTV, okTV);
    }
    // Reached only when a lookup breaks out. The id is turned into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
