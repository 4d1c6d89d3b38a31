/*
 * Collects the seventeen child views of the icon_help_activity layout behind a ConstraintLayout
 * root, among them four ivTip, four tipImage and four tv views. inflate produces the view tree and
 * hands it to bind, which looks up each child by resource id and calls the private constructor
 * only when all are present. A caller then reads views from the public fields and places the tree
 * through getRoot; a missing id stops bind with a NullPointerException that names it.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.view.FakeStatusBarView;

public final class IconHelpActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as FakeStatusBarView even though its id is fake_toolbar, so the view under that id in
   * the layout must be of that class.
   */
  @NonNull
  public final FakeStatusBarView fakeToolbar;

  @NonNull
  public final TextView helpTitle;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivTipFour;

  @NonNull
  public final ImageView ivTipOne;

  @NonNull
  public final ImageView ivTipThree;

  @NonNull
  public final ImageView ivTipTwo;

  @NonNull
  public final NestedScrollView scrollview;

  /**
   * Typed as plain View, so any view class may carry the scrollview_content id.
   */
  @NonNull
  public final View scrollviewContent;

  @NonNull
  public final ImageView tipFourImage;

  @NonNull
  public final ImageView tipOneImage;

  @NonNull
  public final ImageView tipThreeImage;

  @NonNull
  public final ImageView tipTwoImage;

  @NonNull
  public final TextView tvFour;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvThree;

  @NonNull
  public final TextView tvTwo;

  /**
   * Parameters come in the same order that bind passes them; several neighbours share the type
   * ImageView or TextView, so swapping two of them still compiles and would, say, put the
   * iv_tip_one view into tipOneImage.
   */
  private IconHelpActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FakeStatusBarView fakeToolbar, @NonNull TextView helpTitle,
      @NonNull AppCompatImageView ivClose, @NonNull ImageView ivTipFour,
      @NonNull ImageView ivTipOne, @NonNull ImageView ivTipThree, @NonNull ImageView ivTipTwo,
      @NonNull NestedScrollView scrollview, @NonNull View scrollviewContent,
      @NonNull ImageView tipFourImage, @NonNull ImageView tipOneImage,
      @NonNull ImageView tipThreeImage, @NonNull ImageView tipTwoImage, @NonNull TextView tvFour,
      @NonNull TextView tvOne, @NonNull TextView tvThree, @NonNull TextView tvTwo) {
    this.rootView = rootView;
    this.fakeToolbar = fakeToolbar;
    this.helpTitle = helpTitle;
    this.ivClose = ivClose;
    this.ivTipFour = ivTipFour;
    this.ivTipOne = ivTipOne;
    this.ivTipThree = ivTipThree;
    this.ivTipTwo = ivTipTwo;
    this.scrollview = scrollview;
    this.scrollviewContent = scrollviewContent;
    this.tipFourImage = tipFourImage;
    this.tipOneImage = tipOneImage;
    this.tipThreeImage = tipThreeImage;
    this.tipTwoImage = tipTwoImage;
    this.tvFour = tvFour;
    this.tvOne = tvOne;
    this.tvThree = tvThree;
    this.tvTwo = tvTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconHelpActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconHelpActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout params for the
    // root; attaching with a null parent throws at addView.
    View root = inflater.inflate(R.layout.icon_help_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconHelpActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in alphabetical id order from fake_toolbar to tv_two, and the first null ends
    // the block, so with both iv_tip_two and tv_one absent the error names iv_tip_two.
    missingId: {
      id = R.id.fake_toolbar;
      // If a view with this id exists but is not a FakeStatusBarView, the assignment throws
      // ClassCastException instead of reaching the missing-view path.
      FakeStatusBarView fakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fakeToolbar == null) {
        break missingId;
      }

      id = R.id.help_title;
      TextView helpTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpTitle == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_tip_four;
      ImageView ivTipFour = ViewBindings.findChildViewById(rootView, id);
      if (ivTipFour == null) {
        break missingId;
      }

      id = R.id.iv_tip_one;
      ImageView ivTipOne = ViewBindings.findChildViewById(rootView, id);
      if (ivTipOne == null) {
        break missingId;
      }

      id = R.id.iv_tip_three;
      ImageView ivTipThree = ViewBindings.findChildViewById(rootView, id);
      if (ivTipThree == null) {
        break missingId;
      }

      id = R.id.iv_tip_two;
      ImageView ivTipTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivTipTwo == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.scrollview_content;
      View scrollviewContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewContent == null) {
        break missingId;
      }

      id = R.id.tip_four_image;
      ImageView tipFourImage = ViewBindings.findChildViewById(rootView, id);
      if (tipFourImage == null) {
        break missingId;
      }

      id = R.id.tip_one_image;
      ImageView tipOneImage = ViewBindings.findChildViewById(rootView, id);
      if (tipOneImage == null) {
        break missingId;
      }

      id = R.id.tip_three_image;
      ImageView tipThreeImage = ViewBindings.findChildViewById(rootView, id);
      if (tipThreeImage == null) {
        break missingId;
      }

      id = R.id.tip_two_image;
      ImageView tipTwoImage = ViewBindings.findChildViewById(rootView, id);
      if (tipTwoImage == null) {
        break missingId;
      }

      id = R.id.tv_four;
      TextView tvFour = ViewBindings.findChildViewById(rootView, id);
      if (tvFour == null) {
        break missingId;
      }

      id = R.id.tv_one;
      TextView tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tv_three;
      TextView tvThree = ViewBindings.findChildViewById(rootView, id);
      if (tvThree == null) {
        break missingId;
      }

      id = R.id.tv_two;
      TextView tvTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTwo == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the cast makes a root that is not a
      // ConstraintLayout fail with ClassCastException.
      return new IconHelpActivityBinding((ConstraintLayout) rootView, fakeToolbar, helpTitle,
          ivClose, ivTipFour, ivTipOne, ivTipThree, ivTipTwo, scrollview, scrollviewContent,
          tipFourImage, tipOneImage, tipThreeImage, tipTwoImage, tvFour, tvOne, tvThree, tvTwo);
    }
    // getResourceName turns the integer id into its package:id/name text so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
