/*
 * Exposes the five views of the continuous_check_in_sub_task layout as final fields and holds one
 * bindable task. The concrete subclass finds the views and implements setTask. Every inflate
 * overload ends in inflateInternal with this layout id, and bind wraps a view that already exists.
 * The overloads without a component pass DataBindingUtil's default component.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.data.model.coin.Task;

/**
 * Data binding for one day cell of the coins center row. The task variable supplies the title and
 * the reward; the adapter styles the cell as done or pending.
 */
public abstract class ContinuousCheckInSubTaskBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkIV;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView statusIV;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final TextView valueTV;

  @Bindable
  public Task mTask;

  /**
   * Views arrive already found by the subclass. _localFieldCount is how many observable fields the
   * subclass watches.
   */
  public ContinuousCheckInSubTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkIV, LinearLayout contentLayout, ImageView statusIV, TextView titleTV,
      TextView valueTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIV = checkIV;
    this.contentLayout = contentLayout;
    this.statusIV = statusIV;
    this.titleTV = titleTV;
    this.valueTV = valueTV;
  }

  /**
   * An implementation has to store the task in mTask, mark itself dirty and request a rebind so
   * the texts follow the new task.
   */
  public abstract void setTask(@Nullable Task task);

  @Nullable
  public Task getTask() {
    return mTask;
  }

  /**
   * Same as the four-argument overload, but uses the default binding component.
   */
  @NonNull
  public static ContinuousCheckInSubTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContinuousCheckInSubTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated cell is added to root. The binding is returned
    // either way.
    return ViewDataBinding.<ContinuousCheckInSubTaskBinding>inflateInternal(inflater, R.layout.continuous_check_in_sub_task, root, attachToRoot, component);
  }

  @NonNull
  public static ContinuousCheckInSubTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContinuousCheckInSubTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContinuousCheckInSubTaskBinding>inflateInternal(inflater, R.layout.continuous_check_in_sub_task, null, false, component);
  }

  public static ContinuousCheckInSubTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContinuousCheckInSubTaskBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of continuous_check_in_sub_task.
    return (ContinuousCheckInSubTaskBinding)bind(component, view, R.layout.continuous_check_in_sub_task);
  }
}
