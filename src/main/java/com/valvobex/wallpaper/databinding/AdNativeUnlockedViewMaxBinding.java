/*
 * Binds the ad_native_unlocked_view_max layout, a CardView-rooted card whose media and ad slots
 * are plain FrameLayout containers and whose call-to-action is a Button. The inflate overloads
 * build the tree, add it to a parent only on request, and always finish in bind. bind finds seven
 * views by id in order, reuses the root as adLayout, and returns the filled holder. A missing view
 * ends binding with a NullPointerException that names the resource id of the first view not found.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public final class AdNativeUnlockedViewMaxBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final Button adCta;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final CardView adLayout;

  @NonNull
  public final FrameLayout adMedia;

  /**
   * Typed FrameLayout here, whereas AdNativeUnlockedViewBinding types its adView as NativeAdView,
   * so code written against one binding's field does not compile against the other.
   */
  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final RelativeLayout rlAdInfo;

  private AdNativeUnlockedViewMaxBinding(@NonNull CardView rootView, @NonNull TextView adBody,
      @NonNull Button adCta, @NonNull TextView adHeadline, @NonNull ImageView adIcon,
      @NonNull CardView adLayout, @NonNull FrameLayout adMedia, @NonNull FrameLayout adView,
      @NonNull RelativeLayout rlAdInfo) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adCta = adCta;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adLayout = adLayout;
    this.adMedia = adMedia;
    this.adView = adView;
    this.rlAdInfo = rlAdInfo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdNativeUnlockedViewMaxBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attach false, so the returned root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdNativeUnlockedViewMaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching is a separate step taken
    // afterwards, when requested.
    View root = inflater.inflate(R.layout.ad_native_unlocked_view_max, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdNativeUnlockedViewMaxBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing child can be reported by name.
    int id;
    missingId: {
      id = R.id.adBody;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.adCta;
      Button adCta = ViewBindings.findChildViewById(rootView, id);
      if (adCta == null) {
        break missingId;
      }

      id = R.id.adHeadline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.adIcon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      // adLayout shares the root object, so the cast throws ClassCastException if the layout root
      // is not a CardView. id is left unchanged because nothing is looked up at this step.
      CardView adLayout = (CardView) rootView;

      id = R.id.adMedia;
      FrameLayout adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.rlAdInfo;
      RelativeLayout rlAdInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlAdInfo == null) {
        break missingId;
      }

      // Casts the root again for the private rootView field, so adLayout and getRoot() return the
      // same CardView.
      return new AdNativeUnlockedViewMaxBinding((CardView) rootView, adBody, adCta, adHeadline,
          adIcon, adLayout, adMedia, adView, rlAdInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
