/*
 * Typed handle for the small day-cell layout, used for the first six days. It exposes checkIV,
 * contentLayout, statusIV, titleTV and valueTV as public fields and holds a bindable task. Its
 * static helpers inflate or bind continuous_check_in_dialog_sub_task_small, falling back to the
 * default binding component. A subclass implements setTask and the view writes.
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
 * Data binding for one day cell of the check-in dialog (days 1 to 6). The task variable supplies the title and
 * the reward; the adapter styles the cell as done or pending.
 */
public abstract class ContinuousCheckInDialogSubTaskSmallBinding extends ViewDataBinding {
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

  /**
   * Holds the task last given to setTask, and getTask returns it. The cell's title and value texts
   * are computed from it during the binding pass.
   */
  @Bindable
  public Task mTask;

  /**
   * The views are passed in field order; the local field count tells the base class how many
   * observables to track, and the shown subclass passes none.
   */
  public ContinuousCheckInDialogSubTaskSmallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView checkIV, LinearLayout contentLayout, ImageView statusIV,
      TextView titleTV, TextView valueTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIV = checkIV;
    this.contentLayout = contentLayout;
    this.statusIV = statusIV;
    this.titleTV = titleTV;
    this.valueTV = valueTV;
  }

  /**
   * An implementation records the task, marks it dirty and schedules a rebind; the views are not
   * touched inside this call.
   */
  public abstract void setTask(@Nullable Task task);

  @Nullable
  public Task getTask() {
    return mTask;
  }

  @NonNull
  public static ContinuousCheckInDialogSubTaskSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the library's default component to the full form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContinuousCheckInDialogSubTaskSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the parent only lends layout parameters, and the caller attaches
    // the returned root.
    return ViewDataBinding.<ContinuousCheckInDialogSubTaskSmallBinding>inflateInternal(inflater, R.layout.continuous_check_in_dialog_sub_task_small, root, attachToRoot, component);
  }

  @NonNull
  public static ContinuousCheckInDialogSubTaskSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContinuousCheckInDialogSubTaskSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated root has no parent and no layout parameters until it is placed in a container.
    return ViewDataBinding.<ContinuousCheckInDialogSubTaskSmallBinding>inflateInternal(inflater, R.layout.continuous_check_in_dialog_sub_task_small, null, false, component);
  }

  public static ContinuousCheckInDialogSubTaskSmallBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContinuousCheckInDialogSubTaskSmallBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from continuous_check_in_dialog_sub_task_small for this cast to hold.
    return (ContinuousCheckInDialogSubTaskSmallBinding)bind(component, view, R.layout.continuous_check_in_dialog_sub_task_small);
  }
}
