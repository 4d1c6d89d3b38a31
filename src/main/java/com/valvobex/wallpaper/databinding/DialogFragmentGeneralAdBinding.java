/*
 * Binds the dialog_fragment_general_ad layout. It exposes the layout's background views, a state
 * icon, content and OK texts, an ActionTextStateView and an ad-bottom view as fields. inflate
 * produces the tree and hands its root to bind. bind resolves seven children by ID and reuses the
 * root itself as bgGeneralRoot. The first child not found stops the lookups and raises a
 * NullPointerException naming it. getRoot and bgGeneralRoot return the same ConstraintLayout.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.ui.views.ActionTextStateView;

public final class DialogFragmentGeneralAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View adBottomView;

  @NonNull
  public final View bgAnimeView;

  /**
   * Same object as rootView: bind assigns it from the root instead of searching the children for
   * it.
   */
  @NonNull
  public final ConstraintLayout bgGeneralRoot;

  @NonNull
  public final View ivBgGeneral;

  @NonNull
  public final AppCompatImageView ivGeneralState;

  @NonNull
  public final ActionTextStateView tvAgain;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvOk;

  private DialogFragmentGeneralAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull View adBottomView, @NonNull View bgAnimeView,
      @NonNull ConstraintLayout bgGeneralRoot, @NonNull View ivBgGeneral,
      @NonNull AppCompatImageView ivGeneralState, @NonNull ActionTextStateView tvAgain,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvOk) {
    this.rootView = rootView;
    this.adBottomView = adBottomView;
    this.bgAnimeView = bgAnimeView;
    this.bgGeneralRoot = bgGeneralRoot;
    this.ivBgGeneral = ivBgGeneral;
    this.ivGeneralState = ivGeneralState;
    this.tvAgain = tvAgain;
    this.tvContent = tvContent;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentGeneralAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentGeneralAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the inflated root is returned rather than the parent. A true
    // attachToParent needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.dialog_fragment_general_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentGeneralAdBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. For example, if ad_bottom_view and bg_anime_view
    // resolve but iv_bg_general does not, the break leaves id at R.id.iv_bg_general and the
    // message names it.
    int id;
    missingId: {
      id = R.id.ad_bottom_view;
      View adBottomView = ViewBindings.findChildViewById(rootView, id);
      if (adBottomView == null) {
        break missingId;
      }

      id = R.id.bg_anime_view;
      View bgAnimeView = ViewBindings.findChildViewById(rootView, id);
      if (bgAnimeView == null) {
        break missingId;
      }

      // The root layout itself is the bgGeneralRoot view.
      ConstraintLayout bgGeneralRoot = (ConstraintLayout) rootView;

      // bgGeneralRoot needed no lookup and never changes id, so it can never be the name reported
      // as missing.
      id = R.id.iv_bg_general;
      View ivBgGeneral = ViewBindings.findChildViewById(rootView, id);
      if (ivBgGeneral == null) {
        break missingId;
      }

      id = R.id.iv_general_state;
      AppCompatImageView ivGeneralState = ViewBindings.findChildViewById(rootView, id);
      if (ivGeneralState == null) {
        break missingId;
      }

      id = R.id.tv_again;
      // findChildViewById's generic result is cast to ActionTextStateView on assignment. A
      // different view class under tv_again would fail with ClassCastException rather than a
      // missing-view error.
      ActionTextStateView tvAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvAgain == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      AppCompatTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // Passing both the cast root and bgGeneralRoot gives the binding two fields that point at
      // one view.
      return new DialogFragmentGeneralAdBinding((ConstraintLayout) rootView, adBottomView,
          bgAnimeView, bgGeneralRoot, ivBgGeneral, ivGeneralState, tvAgain, tvContent, tvOk);
    }
    // getResourceName converts the failed numeric ID into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
