/*
 * Turns an inflated wallpaper_set_as_fragment tree into one object whose public fields point at
 * its named children. Both inflate overloads inflate the layout and pass its root to bind, and
 * bind can also be called directly on a root obtained elsewhere. bind looks the children up one at
 * a time below that root and keeps each in a local. It calls the private constructor only after
 * the last lookup succeeds. Afterwards nothing changes: the fields are final, and getRoot returns
 * the same RelativeLayout that bind received.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

/**
 * View binding for wallpaper_set_as_fragment, the home / lock / both sheet. Both set-as fragments
 * wire the three options themselves, so the layout carries no data binding. All eleven child views
 * are required, so bind either returns a complete binding or throws.
 */
public final class WallpaperSetAsFragmentBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView adFrame;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final View setAsBothDivider;

  @NonNull
  public final TextView setAsBothTV;

  @NonNull
  public final LinearLayout setAsGroup;

  @NonNull
  public final View setAsScreenlockDivider;

  @NonNull
  public final TextView setAsScreenlockTV;

  @NonNull
  public final TextView setAsWallpaperTV;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final View touchView;

  /**
   * Called only from bind, and only after every lookup has returned a view, so each argument is
   * already known to be non-null.
   */
  private WallpaperSetAsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView adFrame, @NonNull Space bottomSpace, @NonNull FrameLayout progressBar,
      @NonNull View setAsBothDivider, @NonNull TextView setAsBothTV,
      @NonNull LinearLayout setAsGroup, @NonNull View setAsScreenlockDivider, @NonNull TextView setAsScreenlockTV,
      @NonNull TextView setAsWallpaperTV, @NonNull Space topSpace, @NonNull View touchView) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.bottomSpace = bottomSpace;
    this.progressBar = progressBar;
    this.setAsBothDivider = setAsBothDivider;
    this.setAsBothTV = setAsBothTV;
    this.setAsGroup = setAsGroup;
    this.setAsScreenlockDivider = setAsScreenlockDivider;
    this.setAsScreenlockTV = setAsScreenlockTV;
    this.setAsWallpaperTV = setAsWallpaperTV;
    this.topSpace = topSpace;
    this.touchView = touchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attaching, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static WallpaperSetAsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperSetAsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the parent only supplies
    // layout params. The addView below does the attaching, which means parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.wallpaper_set_as_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a layout that lacks a required child still throws, but the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static WallpaperSetAsFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a lookup fails, the break leaves this id set
    // for the message after the block.
    int id;
    // Lookups run in field order; the first view not found ends the block and is named in the
    // error.
    missingId: {
      // The found view is cast to the declared type, so a view with this id but a different class
      // throws ClassCastException. Every lookup below works the same way.
      id = R.id.adFrame;
      CardView adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.bottomSpace;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.progressBar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.setAsBothDivider;
      View setAsBothDivider = ViewBindings.findChildViewById(rootView, id);
      if (setAsBothDivider == null) {
        break missingId;
      }

      id = R.id.setAsBothTV;
      TextView setAsBothTV = ViewBindings.findChildViewById(rootView, id);
      if (setAsBothTV == null) {
        break missingId;
      }

      id = R.id.setAsGroup;
      LinearLayout setAsGroup = ViewBindings.findChildViewById(rootView, id);
      if (setAsGroup == null) {
        break missingId;
      }

      id = R.id.setAsScreenlockDivider;
      View setAsScreenlockDivider = ViewBindings.findChildViewById(rootView, id);
      if (setAsScreenlockDivider == null) {
        break missingId;
      }

      id = R.id.setAsScreenlockTV;
      TextView setAsScreenlockTV = ViewBindings.findChildViewById(rootView, id);
      if (setAsScreenlockTV == null) {
        break missingId;
      }

      id = R.id.setAsWallpaperTV;
      TextView setAsWallpaperTV = ViewBindings.findChildViewById(rootView, id);
      if (setAsWallpaperTV == null) {
        break missingId;
      }

      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.touchView;
      View touchView = ViewBindings.findChildViewById(rootView, id);
      if (touchView == null) {
        break missingId;
      }

      // The root itself is cast here, so bind must receive the RelativeLayout at the top of this
      // layout, not one of its children.
      return new WallpaperSetAsFragmentBinding((RelativeLayout) rootView, adFrame, bottomSpace,
          progressBar, setAsBothDivider, setAsBothTV, setAsGroup, setAsScreenlockDivider,
          setAsScreenlockTV, setAsWallpaperTV, topSpace, touchView);
    }
    // Reached only through a break. getResourceName turns the failing id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
