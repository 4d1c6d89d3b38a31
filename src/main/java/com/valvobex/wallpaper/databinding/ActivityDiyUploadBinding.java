/*
 * Binds the views of the DIY upload layout, whose root is a LinearLayout, to typed final fields.
 * inflate builds the tree and passes its root to bind. bind looks up eight child views by id in a
 * fixed order, throws with the name of the first missing id, and only then calls the private
 * constructor. The toolbar here is bound as an androidx Toolbar.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.ui.diy.views.DiyPreviewLayout;

public final class ActivityDiyUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText designerET;

  @NonNull
  public final TextView designerTV;

  @NonNull
  public final DiyPreviewLayout diyPreview;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final EditText titleET;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button uploadBtn;

  /**
   * Private, so that instances come only from bind with every view already found.
   */
  private ActivityDiyUploadBinding(@NonNull LinearLayout rootView, @NonNull EditText designerET,
      @NonNull TextView designerTV, @NonNull DiyPreviewLayout diyPreview,
      @NonNull View fakeStatusBar, @NonNull EditText titleET, @NonNull TextView titleTV,
      @NonNull Toolbar toolbar, @NonNull Button uploadBtn) {
    this.rootView = rootView;
    this.designerET = designerET;
    this.designerTV = designerTV;
    this.diyPreview = diyPreview;
    this.fakeStatusBar = fakeStatusBar;
    this.titleET = titleET;
    this.titleTV = titleTV;
    this.toolbar = toolbar;
    this.uploadBtn = uploadBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static ActivityDiyUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached, so bind receives the root and not parent. parent still
   * supplies layout params and must be non-null only when attachToParent is true.
   */
  @NonNull
  public static ActivityDiyUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_diy_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout root, or the cast before construction fails with
   * ClassCastException.
   */
  @NonNull
  public static ActivityDiyUploadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: with titleTV missing, designerET, designerTV, diy_preview, fakeStatusBar and
    // titleET are found, id holds R.id.titleTV after the break, and toolbar and uploadBtn are not
    // looked up.
    missingId: {
      id = R.id.designerET;
      EditText designerET = ViewBindings.findChildViewById(rootView, id);
      if (designerET == null) {
        break missingId;
      }

      id = R.id.designerTV;
      TextView designerTV = ViewBindings.findChildViewById(rootView, id);
      if (designerTV == null) {
        break missingId;
      }

      id = R.id.diy_preview;
      DiyPreviewLayout diyPreview = ViewBindings.findChildViewById(rootView, id);
      if (diyPreview == null) {
        break missingId;
      }

      id = R.id.fakeStatusBar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.titleET;
      EditText titleET = ViewBindings.findChildViewById(rootView, id);
      if (titleET == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // Read from the com.alex.max R class rather than the app's R, and bound as an androidx
      // Toolbar.
      id = com.alex.max.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.uploadBtn;
      Button uploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (uploadBtn == null) {
        break missingId;
      }

      return new ActivityDiyUploadBinding((LinearLayout) rootView, designerET, designerTV,
          diyPreview, fakeStatusBar, titleET, titleTV, toolbar, uploadBtn);
    }
    // Converts the id to its package:type/entry name for the message before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
