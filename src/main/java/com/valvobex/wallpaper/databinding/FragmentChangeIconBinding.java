/*
 * Inflates the fragment_change_icon layout and holds its two buttons, help image, progress bar,
 * RecyclerView and TextView as final fields under a RelativeLayout root. Both inflate overloads
 * inflate without attaching and then hand the root to bind. bind finds the six children by ID in a
 * fixed order and throws for the first one missing, so a returned instance has no null field.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public final class FragmentChangeIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton getAll;

  @NonNull
  public final AppCompatImageView ivHelp;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView rvIcons;

  @NonNull
  public final AppCompatButton tvInstallAll;

  @NonNull
  public final TextView tvSelect;

  private FragmentChangeIconBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton getAll, @NonNull AppCompatImageView ivHelp,
      @NonNull ProgressBar loading, @NonNull RecyclerView rvIcons,
      @NonNull AppCompatButton tvInstallAll, @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.getAll = getAll;
    this.ivHelp = ivHelp;
    this.loading = loading;
    this.rvIcons = rvIcons;
    this.tvInstallAll = tvInstallAll;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeIconBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root is inflated detached, without a
    // parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets its layout params apply, while the return value
    // stays the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_change_icon, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeIconBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block before the constructor runs, and id still holds the ID whose
    // lookup returned null.
    missingId: {
      // Lookups run from getAll first to tvSelect last; if getAll and rvIcons were both absent,
      // the exception would name getAll.
      id = R.id.getAll;
      AppCompatButton getAll = ViewBindings.findChildViewById(rootView, id);
      if (getAll == null) {
        break missingId;
      }

      id = R.id.iv_help;
      AppCompatImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rvIcons;
      RecyclerView rvIcons = ViewBindings.findChildViewById(rootView, id);
      if (rvIcons == null) {
        break missingId;
      }

      id = R.id.tvInstallAll;
      AppCompatButton tvInstallAll = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallAll == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a RelativeLayout, even when every
      // child was found.
      return new FragmentChangeIconBinding((RelativeLayout) rootView, getAll, ivHelp, loading,
          rvIcons, tvInstallAll, tvSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
