/*
 * Binds the dialog_fragment_general layout: a background view, negative and positive text views
 * and a message text, with the root layout also exposed as rlRootView. inflate builds the tree and
 * passes its root to bind. bind resolves four children by ID in order and aborts with a
 * NullPointerException naming the first one missing. The root must be a ConstraintLayout, because
 * it is cast for both rootView and rlRootView.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public final class DialogFragmentGeneralBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ivBgGeneral;

  /**
   * Refers to the same object as rootView, so changes made through either field act on the one
   * root layout.
   */
  @NonNull
  public final ConstraintLayout rlRootView;

  @NonNull
  public final AppCompatTextView tvGeneralNegative;

  @NonNull
  public final AppCompatTextView tvGeneralPositive;

  @NonNull
  public final AppCompatTextView tvGeneralText;

  private DialogFragmentGeneralBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ivBgGeneral, @NonNull ConstraintLayout rlRootView,
      @NonNull AppCompatTextView tvGeneralNegative, @NonNull AppCompatTextView tvGeneralPositive,
      @NonNull AppCompatTextView tvGeneralText) {
    this.rootView = rootView;
    this.ivBgGeneral = ivBgGeneral;
    this.rlRootView = rlRootView;
    this.tvGeneralNegative = tvGeneralNegative;
    this.tvGeneralPositive = tvGeneralPositive;
    this.tvGeneralText = tvGeneralText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places the root, for example as a
    // dialog's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps the inflated root as the value passed to
    // bind. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentGeneralBinding bind(@NonNull View rootView) {
    // id is set before each lookup. For example, if iv_bg_general and tv_general_negative are
    // found but tv_general_positive is not, the break leaves id at R.id.tv_general_positive and
    // the exception names it.
    int id;
    missingId: {
      id = R.id.iv_bg_general;
      View ivBgGeneral = ViewBindings.findChildViewById(rootView, id);
      if (ivBgGeneral == null) {
        break missingId;
      }

      // The root layout itself is the rlRootView view.
      ConstraintLayout rlRootView = (ConstraintLayout) rootView;

      id = R.id.tv_general_negative;
      AppCompatTextView tvGeneralNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralNegative == null) {
        break missingId;
      }

      id = R.id.tv_general_positive;
      AppCompatTextView tvGeneralPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralPositive == null) {
        break missingId;
      }

      id = R.id.tv_general_text;
      AppCompatTextView tvGeneralText = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralText == null) {
        break missingId;
      }

      // The root is cast a second time here. Both casts yield the same object, stored once as
      // rootView and once as rlRootView.
      return new DialogFragmentGeneralBinding((ConstraintLayout) rootView, ivBgGeneral, rlRootView,
          tvGeneralNegative, tvGeneralPositive, tvGeneralText);
    }
    // getResourceName maps the failed numeric ID back to its resource name, so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
