/*
 * Declares the single title view and the item variable of the section_title_item layout, and
 * leaves setItem abstract so the implementing class can mark itself dirty. Each inflate and bind
 * overload passes R.layout.section_title_item to ViewDataBinding and casts the result to this
 * type. DataBindingUtil's default component is used unless a component is given.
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

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.data.model.SectionItem;

/**
 * Data binding for a section header row of the wallpaper feed.
 */
public abstract class SectionTitleItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleTV;

  /**
   * Write it through setItem; assigning the field directly requests no rebind, so the title would
   * keep its old text.
   */
  @Bindable
  public SectionItem mItem;

  /**
   * SectionTitleItemBindingImpl passes 0 as _localFieldCount because it registers no observable.
   */
  public SectionTitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTV = titleTV;
  }

  public abstract void setItem(@Nullable SectionItem item);

  @Nullable
  public SectionItem getItem() {
    return mItem;
  }

  @NonNull
  public static SectionTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SectionTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params; with true, the inflated row is
    // also added to it.
    return ViewDataBinding.<SectionTitleItemBinding>inflateInternal(inflater, R.layout.section_title_item, root, attachToRoot, component);
  }

  @NonNull
  public static SectionTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SectionTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row's layout params are not resolved against any container.
    return ViewDataBinding.<SectionTitleItemBinding>inflateInternal(inflater, R.layout.section_title_item, null, false, component);
  }

  public static SectionTitleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SectionTitleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from section_title_item.
    return (SectionTitleItemBinding)bind(component, view, R.layout.section_title_item);
  }
}
