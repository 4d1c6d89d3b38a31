/*
 * Declares the typed view fields and the view-model variable of the rate_us_fragment layout, and
 * leaves setViewModel abstract so the implementing class can mark itself dirty and rebind. Each
 * inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.rate_us_fragment. When no component is given, the overloads pass DataBindingUtil's
 * default component. The library's mapper then creates the concrete binding for that layout id,
 * and the result is cast to this type.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.ui.rateus.RateUsViewModel;

/**
 * Data binding for the rate-us sheet: five stars and a rate button, then a feedback page that
 * the fragment swaps in for low scores.
 */
public abstract class RateUsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIV;

  @NonNull
  public final TextView feedbackBtn;

  @NonNull
  public final TextView feedbackContentTV;

  @NonNull
  public final Group feedbackGroup;

  @NonNull
  public final TextView rateBtn;

  @NonNull
  public final TextView rateContentTV;

  @NonNull
  public final Group rateGroup;

  /**
   * start1IV to start5IV are the five stars in score order; RateUsFragmentBindingImpl maps a click
   * on start n to rateScore(n).
   */
  @NonNull
  public final ImageView start1IV;

  @NonNull
  public final ImageView start2IV;

  @NonNull
  public final ImageView start3IV;

  @NonNull
  public final ImageView start4IV;

  @NonNull
  public final ImageView start5IV;

  @NonNull
  public final LinearLayout starsLayout;

  @NonNull
  public final TextView titleTV;

  /**
   * Write it only through setViewModel; assigning the field directly skips the dirty flag and
   * rebind, so the rate button state would not follow the new model.
   */
  @Bindable
  public RateUsViewModel mViewModel;

  /**
   * Parameters follow the fields' alphabetical order by id, and RateUsFragmentBindingImpl passes
   * its bindings array entries in exactly this order. Reordering them means changing that super
   * call too. _localFieldCount tells the base class how many observed slots to reserve.
   */
  public RateUsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeIV, TextView feedbackBtn, TextView feedbackContentTV, Group feedbackGroup,
      TextView rateBtn, TextView rateContentTV, Group rateGroup, ImageView start1IV,
      ImageView start2IV, ImageView start3IV, ImageView start4IV, ImageView start5IV,
      LinearLayout starsLayout, TextView titleTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIV = closeIV;
    this.feedbackBtn = feedbackBtn;
    this.feedbackContentTV = feedbackContentTV;
    this.feedbackGroup = feedbackGroup;
    this.rateBtn = rateBtn;
    this.rateContentTV = rateContentTV;
    this.rateGroup = rateGroup;
    this.start1IV = start1IV;
    this.start2IV = start2IV;
    this.start3IV = start3IV;
    this.start4IV = start4IV;
    this.start5IV = start5IV;
    this.starsLayout = starsLayout;
    this.titleTV = titleTV;
  }

  /**
   * RateUsFragmentBindingImpl stores the model, sets a dirty flag, notifies property listeners and
   * requests a rebind.
   */
  public abstract void setViewModel(@Nullable RateUsViewModel viewModel);

  @Nullable
  public RateUsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RateUsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RateUsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params; with true, the inflated view is
    // also added to it.
    return ViewDataBinding.<RateUsFragmentBinding>inflateInternal(inflater, R.layout.rate_us_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RateUsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RateUsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's own layout params from the XML are not applied
    // against any container.
    return ViewDataBinding.<RateUsFragmentBinding>inflateInternal(inflater, R.layout.rate_us_fragment, null, false, component);
  }

  public static RateUsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RateUsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from rate_us_fragment.
    return (RateUsFragmentBinding)bind(component, view, R.layout.rate_us_fragment);
  }
}
