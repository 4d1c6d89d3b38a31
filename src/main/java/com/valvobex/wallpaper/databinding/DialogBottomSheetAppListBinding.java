/*
 * Binds the dialog_bottom_sheet_app_list layout: a search field, a progress bar, an app
 * RecyclerView and two plain views named touchView and viewMask. inflate creates the tree, and
 * bind resolves the five children by ID in declaration order. The binding is built only when every
 * child is found. Any absent child raises a NullPointerException carrying that child's resource
 * name, and the root is cast to RelativeLayout.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public final class DialogBottomSheetAppListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSeatch;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvApps;

  @NonNull
  public final View touchView;

  @NonNull
  public final View viewMask;

  private DialogBottomSheetAppListBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etSeatch, @NonNull ProgressBar progress, @NonNull RecyclerView rvApps,
      @NonNull View touchView, @NonNull View viewMask) {
    this.rootView = rootView;
    this.etSeatch = etSeatch;
    this.progress = progress;
    this.rvApps = rvApps;
    this.touchView = touchView;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetAppListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no parent-derived layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view afterwards means bind always gets this layout's root,
    // never the parent. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetAppListBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. If etSeatch, progress and rvApps resolve but touchView
    // does not, the break leaves id at R.id.touchView and the exception reports that name.
    int id;
    missingId: {
      id = R.id.etSeatch;
      EditText etSeatch = ViewBindings.findChildViewById(rootView, id);
      if (etSeatch == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvApps;
      RecyclerView rvApps = ViewBindings.findChildViewById(rootView, id);
      if (rvApps == null) {
        break missingId;
      }

      id = R.id.touchView;
      // touchView and viewMask are declared as plain View, so any view class under these IDs is
      // accepted.
      View touchView = ViewBindings.findChildViewById(rootView, id);
      if (touchView == null) {
        break missingId;
      }

      id = R.id.viewMask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root element is a RelativeLayout; otherwise a
      // ClassCastException is raised after every child was found.
      return new DialogBottomSheetAppListBinding((RelativeLayout) rootView, etSeatch, progress, rvApps, touchView, viewMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
