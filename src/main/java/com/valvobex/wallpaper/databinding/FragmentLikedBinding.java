/*
 * Holds typed references to a FrameLayout root and its two required children, an EmptyPageLayout
 * and a RecyclerView. Both inflate overloads end in bind, which looks up each child by id and
 * either builds the binding or throws NullPointerException naming the first id it could not find.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.ui.views.EmptyPageLayout;

/**
 * A view binding class for the layout: R.layout.fragment_liked.
 *
 * You can use this binding like the following:
 * <pre><code>
 * View view = inflater.inflate(R.layout.fragment_liked, parent, false);
 * FragmentLikedBinding binding = FragmentLikedBinding.bind(view);
 * // Access the root view by calling "binding.getRoot()" i.e. view
 * </code></pre>
 */
public final class FragmentLikedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyPageLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerList;

  private FragmentLikedBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyPageLayout emptyLayout, @NonNull RecyclerView recyclerList) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLikedBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLikedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can use the parent's layout
    // params while attachment happens separately below. Because of this, parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_liked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLikedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id pointing
    // at the first missing view. empty_layout is checked before recycler_list.
    missingId: {
      id = R.id.empty_layout;
      EmptyPageLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose top view is not a FrameLayout fails here with
      // ClassCastException rather than with the missing-id error.
      return new FragmentLikedBinding((FrameLayout) rootView, emptyLayout, recyclerList);
    }
    // Converts the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
