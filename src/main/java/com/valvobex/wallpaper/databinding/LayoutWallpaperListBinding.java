/*
 * Holds references to the three children of the wallpaper-list layout: an EmptyPageLayout, a
 * ProgressBar and a RecyclerView, all under a FrameLayout root. Every inflate path ends in bind,
 * which looks up each child by id in a fixed order and stops at the first one missing. As a
 * result, a constructed binding never holds a null view.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvobex.wallpaper.ui.views.EmptyPageLayout;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

/**
 * View binding of layout/layout_wallpaper_list.xml (written by hand, as view binding would generate it): the list, loading bar and empty page of a My wallpapers tab
 */
public final class LayoutWallpaperListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyPageLayout emptyLayout;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RecyclerView recyclerList;

  private LayoutWallpaperListBinding(@NonNull FrameLayout rootView, @NonNull EmptyPageLayout emptyLayout, @NonNull ProgressBar loadingBar, @NonNull RecyclerView recyclerList) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.loadingBar = loadingBar;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWallpaperListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWallpaperListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout params; the view is added by hand, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_wallpaper_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWallpaperListBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block keeps id set to the view being searched, so a null lookup breaks out with
    // id naming exactly the missing child. Example: if emptyLayout and loadingBar are found but
    // recyclerList is not, id is still R.id.recyclerList at the break.
    missingId: {
      id = R.id.emptyLayout;
      EmptyPageLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      // The root is cast without a check, so the layout's root must be a FrameLayout.
      return new LayoutWallpaperListBinding((FrameLayout) rootView, emptyLayout, loadingBar, recyclerList);
    }
    // getResourceName turns the numeric id back into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
