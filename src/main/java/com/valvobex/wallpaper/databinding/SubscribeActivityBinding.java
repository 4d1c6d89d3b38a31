/*
 * Holds typed references to the twenty-two child views of the subscribe_activity layout and its
 * ConstraintLayout root, so callers read fields instead of searching the tree themselves. Either
 * inflate overload builds the view tree and hands it to bind. bind looks up every required child
 * by id in a fixed order and constructs the binding only once all of them are found. The first
 * absent child aborts with a NullPointerException that names that id's resource. Every field is
 * final and set once in the private constructor, so a binding never changes which views it points
 * to.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

/**
 * Instances come only from bind, because the constructor is private; the class keeps no state
 * beyond these view references.
 */
public final class SubscribeActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIV;

  @NonNull
  public final FrameLayout continueLayout;

  /**
   * Group is a ConstraintLayout helper rather than a container; ctaGroup and resultGroup are still
   * looked up like any other view, and bind fails if they are absent.
   */
  @NonNull
  public final Group ctaGroup;

  /**
   * Typed as plain View, so callers need a cast to use any widget-specific method on it.
   */
  @NonNull
  public final View ctaLayout;

  @NonNull
  public final Space ctaSpace;

  @NonNull
  public final TextView descTV;

  @NonNull
  public final TextView hint1TV;

  @NonNull
  public final TextView hint2TV;

  @NonNull
  public final ImageView logoIV;

  @NonNull
  public final TextView resultBodyTV;

  @NonNull
  public final Group resultGroup;

  @NonNull
  public final TextView resultTitleTV;

  /**
   * rightsIV1 through rightsIV7 are seven separate required ImageViews, checked one by one in
   * numeric order by bind.
   */
  @NonNull
  public final ImageView rightsIV1;

  @NonNull
  public final ImageView rightsIV2;

  @NonNull
  public final ImageView rightsIV3;

  @NonNull
  public final ImageView rightsIV4;

  @NonNull
  public final ImageView rightsIV5;

  @NonNull
  public final ImageView rightsIV6;

  @NonNull
  public final ImageView rightsIV7;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View shadowView;

  @NonNull
  public final RecyclerView subsRV;

  private SubscribeActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIV,
      @NonNull FrameLayout continueLayout, @NonNull Group ctaGroup, @NonNull View ctaLayout,
      @NonNull Space ctaSpace, @NonNull TextView descTV, @NonNull TextView hint1TV,
      @NonNull TextView hint2TV, @NonNull ImageView logoIV, @NonNull TextView resultBodyTV,
      @NonNull Group resultGroup, @NonNull TextView resultTitleTV, @NonNull ImageView rightsIV1,
      @NonNull ImageView rightsIV2, @NonNull ImageView rightsIV3, @NonNull ImageView rightsIV4,
      @NonNull ImageView rightsIV5, @NonNull ImageView rightsIV6, @NonNull ImageView rightsIV7,
      @NonNull NestedScrollView scrollView, @NonNull View shadowView,
      @NonNull RecyclerView subsRV) {
    this.rootView = rootView;
    this.closeIV = closeIV;
    this.continueLayout = continueLayout;
    this.ctaGroup = ctaGroup;
    this.ctaLayout = ctaLayout;
    this.ctaSpace = ctaSpace;
    this.descTV = descTV;
    this.hint1TV = hint1TV;
    this.hint2TV = hint2TV;
    this.logoIV = logoIV;
    this.resultBodyTV = resultBodyTV;
    this.resultGroup = resultGroup;
    this.resultTitleTV = resultTitleTV;
    this.rightsIV1 = rightsIV1;
    this.rightsIV2 = rightsIV2;
    this.rightsIV3 = rightsIV3;
    this.rightsIV4 = rightsIV4;
    this.rightsIV5 = rightsIV5;
    this.rightsIV6 = rightsIV6;
    this.rightsIV7 = rightsIV7;
    this.scrollView = scrollView;
    this.shadowView = shadowView;
    this.subsRV = subsRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout is not attached anywhere and its root layout params from XML
   * are not applied.
   */
  @NonNull
  public static SubscribeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so parent only supplies
    // layout params here and the attach is done explicitly below, before binding.
    View root = inflater.inflate(R.layout.subscribe_activity, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribeActivityBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each step sets id, searches below rootView, and breaks out of missingId on null; the return
    // is reached only if all twenty-two lookups succeed. For example, if descTV is absent, the
    // five earlier views are found, the sixth lookup breaks, and the exception names descTV's
    // resource.
    missingId: {
      id = R.id.closeIV;
      ImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.continueLayout;
      FrameLayout continueLayout = ViewBindings.findChildViewById(rootView, id);
      if (continueLayout == null) {
        break missingId;
      }

      id = R.id.ctaGroup;
      Group ctaGroup = ViewBindings.findChildViewById(rootView, id);
      if (ctaGroup == null) {
        break missingId;
      }

      id = R.id.ctaLayout;
      View ctaLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctaLayout == null) {
        break missingId;
      }

      id = R.id.ctaSpace;
      Space ctaSpace = ViewBindings.findChildViewById(rootView, id);
      if (ctaSpace == null) {
        break missingId;
      }

      id = R.id.descTV;
      TextView descTV = ViewBindings.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      id = R.id.hint1TV;
      TextView hint1TV = ViewBindings.findChildViewById(rootView, id);
      if (hint1TV == null) {
        break missingId;
      }

      id = R.id.hint2TV;
      TextView hint2TV = ViewBindings.findChildViewById(rootView, id);
      if (hint2TV == null) {
        break missingId;
      }

      id = R.id.logoIV;
      ImageView logoIV = ViewBindings.findChildViewById(rootView, id);
      if (logoIV == null) {
        break missingId;
      }

      id = R.id.resultBodyTV;
      TextView resultBodyTV = ViewBindings.findChildViewById(rootView, id);
      if (resultBodyTV == null) {
        break missingId;
      }

      id = R.id.resultGroup;
      Group resultGroup = ViewBindings.findChildViewById(rootView, id);
      if (resultGroup == null) {
        break missingId;
      }

      id = R.id.resultTitleTV;
      TextView resultTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (resultTitleTV == null) {
        break missingId;
      }

      id = R.id.rightsIV1;
      ImageView rightsIV1 = ViewBindings.findChildViewById(rootView, id);
      if (rightsIV1 == null) {
        break missingId;
      }

      id = R.id.rightsIV2;
      ImageView rightsIV2 = ViewBindings.findChildViewById(rootView, id);
      if (rightsIV2 == null) {
        break missingId;
      }

      id = R.id.rightsIV3;
      ImageView rightsIV3 = ViewBindings.findChildViewById(rootView, id);
      if (rightsIV3 == null) {
        break missingId;
      }

      id = R.id.rightsIV4;
      ImageView rightsIV4 = ViewBindings.findChildViewById(rootView, id);
      if (rightsIV4 == null) {
        break missingId;
      }

      id = R.id.rightsIV5;
      ImageView rightsIV5 = ViewBindings.findChildViewById(rootView, id);
      if (rightsIV5 == null) {
        break missingId;
      }

      id = R.id.rightsIV6;
      ImageView rightsIV6 = ViewBindings.findChildViewById(rootView, id);
      if (rightsIV6 == null) {
        break missingId;
      }

      id = R.id.rightsIV7;
      ImageView rightsIV7 = ViewBindings.findChildViewById(rootView, id);
      if (rightsIV7 == null) {
        break missingId;
      }

      // This id is read from com.alex.max.R, while every other lookup in bind uses the app's own R
      // class.
      id = com.alex.max.R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shadowView;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.subsRV;
      RecyclerView subsRV = ViewBindings.findChildViewById(rootView, id);
      if (subsRV == null) {
        break missingId;
      }

      // rootView itself is never checked by id, only its descendants; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new SubscribeActivityBinding((ConstraintLayout) rootView, closeIV, continueLayout,
          ctaGroup, ctaLayout, ctaSpace, descTV, hint1TV, hint2TV, logoIV, resultBodyTV, resultGroup,
          resultTitleTV, rightsIV1, rightsIV2, rightsIV3, rightsIV4, rightsIV5, rightsIV6,
          rightsIV7, scrollView, shadowView, subsRV);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
