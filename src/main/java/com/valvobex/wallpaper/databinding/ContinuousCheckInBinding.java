/*
 * Declares the view fields and factory methods for the continuous_check_in layout bound through
 * data binding, while a concrete subclass implements setViewModel. All inflate and bind variants
 * reach the data binding runtime with this layout id. The overloads without a component argument
 * pass DataBindingUtil's default component, and the deprecated ones let callers supply their own.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel;

/**
 * Data binding for the continuous check-in row of the coins center. The view holder sets the
 * title and the day cells; the Impl marks the days already checked in and drives the button.
 */
public abstract class ContinuousCheckInBinding extends ViewDataBinding {
  @NonNull
  public final TextView continuousCheckInCta;

  @NonNull
  public final TextView continuousCheckInTitleTV;

  @NonNull
  public final RecyclerView continuousCheckTasksRV;

  /**
   * Returned as is by getViewModel, so it is null until a model is assigned.
   */
  @Bindable
  public CoinsCenterViewModel mViewModel;

  public ContinuousCheckInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView continuousCheckInCta, TextView continuousCheckInTitleTV,
      RecyclerView continuousCheckTasksRV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continuousCheckInCta = continuousCheckInCta;
    this.continuousCheckInTitleTV = continuousCheckInTitleTV;
    this.continuousCheckTasksRV = continuousCheckTasksRV;
  }

  /**
   * Abstract so the concrete binding decides how a new model updates its views.
   */
  public abstract void setViewModel(@Nullable CoinsCenterViewModel viewModel);

  @Nullable
  public CoinsCenterViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * root supplies layout params; attachToRoot decides whether the new view is also added to it.
   */
  @NonNull
  public static ContinuousCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContinuousCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates through the data binding runtime, which creates the binding class mapped to this
    // layout rather than an instance of this abstract class.
    return ViewDataBinding.<ContinuousCheckInBinding>inflateInternal(inflater, R.layout.continuous_check_in, root, attachToRoot, component);
  }

  @NonNull
  public static ContinuousCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContinuousCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContinuousCheckInBinding>inflateInternal(inflater, R.layout.continuous_check_in, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from this layout; the cast assumes the runtime
   * maps the layout to a subclass of this type.
   */
  public static ContinuousCheckInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContinuousCheckInBinding bind(@NonNull View view, @Nullable Object component) {
    return (ContinuousCheckInBinding)bind(component, view, R.layout.continuous_check_in);
  }
}
