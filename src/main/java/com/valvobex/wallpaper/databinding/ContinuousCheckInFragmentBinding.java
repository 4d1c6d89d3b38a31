/*
 * Typed handle for the continuous check-in dialog layout. It holds the layout's thirteen views as
 * public fields and a bindable viewmodel. Its static helpers inflate or bind
 * continuous_check_in_fragment, falling back to the default component. The concrete subclass maps
 * the layout into these fields and implements setViewmodel, which drives the title, the day list
 * and the two buttons.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.ui.coins.ContinuousCheckInViewModel;

/**
 * Data binding for the continuous check-in dialog. The five anim image views are the coins that
 * fly to the balance after a check-in.
 */
public abstract class ContinuousCheckInFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView anim2IV;

  @NonNull
  public final ImageView anim3IV;

  @NonNull
  public final ImageView anim4IV;

  @NonNull
  public final ImageView anim5IV;

  @NonNull
  public final ImageView animIV;

  @NonNull
  public final TextView checkInTV;

  @NonNull
  public final TextView closeTV;

  @NonNull
  public final ImageView coinIV;

  /**
   * The binding writes no data to the balance text, the coin images or the light image; they are
   * exposed as fields only.
   */
  @NonNull
  public final TextView coinsBalanceTV;

  /**
   * The subclass hands its task list and streak count to this list's adapter only when that
   * adapter is a BaseContinuousCheckInSubTasksAdapter. Otherwise the data for that pass is
   * dropped, so an adapter should be in place before data arrives.
   */
  @NonNull
  public final RecyclerView continuousCheckTasksRV;

  @NonNull
  public final FrameLayout fakeCoinsEntryLayout;

  @NonNull
  public final ImageView lightIV;

  @NonNull
  public final TextView titleTV;

  /**
   * Set through setViewmodel and returned by getViewmodel; click handlers in the subclass read it
   * at click time.
   */
  @Bindable
  public ContinuousCheckInViewModel mViewmodel;

  /**
   * The view arguments are ordered by field name, not by their position in the layout.
   */
  public ContinuousCheckInFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView anim2IV, ImageView anim3IV, ImageView anim4IV,
      ImageView anim5IV, ImageView animIV, TextView checkInTV, TextView closeTV, ImageView coinIV,
      TextView coinsBalanceTV, RecyclerView continuousCheckTasksRV,
      FrameLayout fakeCoinsEntryLayout, ImageView lightIV, TextView titleTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anim2IV = anim2IV;
    this.anim3IV = anim3IV;
    this.anim4IV = anim4IV;
    this.anim5IV = anim5IV;
    this.animIV = animIV;
    this.checkInTV = checkInTV;
    this.closeTV = closeTV;
    this.coinIV = coinIV;
    this.coinsBalanceTV = coinsBalanceTV;
    this.continuousCheckTasksRV = continuousCheckTasksRV;
    this.fakeCoinsEntryLayout = fakeCoinsEntryLayout;
    this.lightIV = lightIV;
    this.titleTV = titleTV;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind that re-reads every
   * LiveData the dialog shows.
   */
  public abstract void setViewmodel(@Nullable ContinuousCheckInViewModel viewmodel);

  @Nullable
  public ContinuousCheckInViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ContinuousCheckInFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContinuousCheckInFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only provides layout parameters, and the caller adds the
    // returned root itself.
    return ViewDataBinding.<ContinuousCheckInFragmentBinding>inflateInternal(inflater, R.layout.continuous_check_in_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ContinuousCheckInFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContinuousCheckInFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the root has no layout parameters until it is added to a container.
    return ViewDataBinding.<ContinuousCheckInFragmentBinding>inflateInternal(inflater, R.layout.continuous_check_in_fragment, null, false, component);
  }

  public static ContinuousCheckInFragmentBinding bind(@NonNull View view) {
    // Binds a view inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContinuousCheckInFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from continuous_check_in_fragment.
    return (ContinuousCheckInFragmentBinding)bind(component, view, R.layout.continuous_check_in_fragment);
  }
}
