/*
 * Binds the dialog_apply_diy_wallapepr layout and exposes its ad card, bottom spacer, logic
 * container, progress frame and three set-as text views as typed fields. inflate produces the view
 * tree and always passes it to bind. bind looks up each of the seven children in a fixed order and
 * builds the binding only if all of them exist. A missing child aborts with an exception naming
 * its resource, and the root must be a ConstraintLayout for the final cast to succeed.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public final class DialogApplyDiyWallapeprBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView adFrame;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final LinearLayout llLogic;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final TextView setAsBothTV;

  @NonNull
  public final TextView setAsScreenlockTV;

  @NonNull
  public final TextView setAsWallpaperTV;

  private DialogApplyDiyWallapeprBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView adFrame, @NonNull Space bottomSpace, @NonNull LinearLayout llLogic,
      @NonNull FrameLayout progressBar, @NonNull TextView setAsBothTV,
      @NonNull TextView setAsScreenlockTV, @NonNull TextView setAsWallpaperTV) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.bottomSpace = bottomSpace;
    this.llLogic = llLogic;
    this.progressBar = progressBar;
    this.setAsBothTV = setAsBothTV;
    this.setAsScreenlockTV = setAsScreenlockTV;
    this.setAsWallpaperTV = setAsWallpaperTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogApplyDiyWallapeprBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApplyDiyWallapeprBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflate time. Attaching is done separately, so
    // bind receives the dialog's own root rather than the parent. The parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_apply_diy_wallapepr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApplyDiyWallapeprBinding bind(@NonNull View rootView) {
    // id always holds the ID being searched, so after a break it is the one that failed. For
    // example, if adFrame and bottomSpace are found but ll_logic is not, the message names the
    // ll_logic resource.
    int id;
    missingId: {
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

      id = R.id.ll_logic;
      LinearLayout llLogic = ViewBindings.findChildViewById(rootView, id);
      if (llLogic == null) {
        break missingId;
      }

      // The progressBar ID comes from the com.alex.max R class, not the app's R. It must still
      // match the ID given to that view in this layout, or the lookup returns null and bind
      // throws.
      id = com.alex.max.R.id.progressBar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.setAsBothTV;
      TextView setAsBothTV = ViewBindings.findChildViewById(rootView, id);
      if (setAsBothTV == null) {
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

      // The root is cast to ConstraintLayout only after all seven children are found. A different
      // root type would raise ClassCastException at this point.
      return new DialogApplyDiyWallapeprBinding((ConstraintLayout) rootView, adFrame, bottomSpace,
          llLogic, progressBar, setAsBothTV, setAsScreenlockTV, setAsWallpaperTV);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
