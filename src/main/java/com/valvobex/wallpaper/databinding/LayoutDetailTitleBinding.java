/*
 * Declares the data-binding base for the detail title layout, exposing a back FrameLayout and the
 * RelativeLayout title root as fields. Every inflate and bind overload resolves to
 * ViewDataBinding's internal inflate or bind with R.layout.layout_detail_title, with the default
 * binding component filling in when none is passed. LayoutDetailTitleBindingImpl then fills the
 * fields through this constructor.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public abstract class LayoutDetailTitleBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the shown subclass
   * passes 0.
   */
  public LayoutDetailTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flBack, RelativeLayout rlTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBack = flBack;
    this.rlTitle = rlTitle;
  }

  @NonNull
  public static LayoutDetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, attachToRoot is passed straight through, so attaching is
    // done by the library during inflation.
    return ViewDataBinding.<LayoutDetailTitleBinding>inflateInternal(inflater, R.layout.layout_detail_title, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutDetailTitleBinding>inflateInternal(inflater, R.layout.layout_detail_title, null, false, component);
  }

  public static LayoutDetailTitleBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDetailTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind looks up the binding registered for layout_detail_title, and the cast
    // narrows it to this type.
    return (LayoutDetailTitleBinding)bind(component, view, R.layout.layout_detail_title);
  }
}
