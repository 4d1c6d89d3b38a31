/*
 * Binds the views of the ad_native_bottom_banner_max layout. The inflate overloads build the view
 * tree from that layout, add it to a parent only on request, and always finish in bind. bind finds
 * four views by id and stores them, with the FrameLayout root, in an immutable holder. Callers
 * fill in the ad text, button and icon through the public fields, and place the tree through
 * getRoot. A view that cannot be found stops binding with an exception that names its resource id.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public final class AdNativeBottomBannerMaxBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; it is typed FrameLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final Button adCta;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final ImageView adIcon;

  private AdNativeBottomBannerMaxBinding(@NonNull FrameLayout rootView, @NonNull TextView adBody,
      @NonNull Button adCta, @NonNull TextView adHeadline, @NonNull ImageView adIcon) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adCta = adCta;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdNativeBottomBannerMaxBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent the root gets no parent-derived layout params and is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdNativeBottomBannerMaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can shape the root's layout params, and attach is literally
    // false; adding happens below only when asked, so bind receives the same root either way.
    View root = inflater.inflate(R.layout.ad_native_bottom_banner_max, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdNativeBottomBannerMaxBinding bind(@NonNull View rootView) {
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

      return new AdNativeBottomBannerMaxBinding((FrameLayout) rootView, adBody, adCta, adHeadline,
          adIcon);
    }
    // Reached only through a break, so id holds the first lookup that returned null; for example,
    // with adBody present and adCta absent, the message ends with adCta's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
