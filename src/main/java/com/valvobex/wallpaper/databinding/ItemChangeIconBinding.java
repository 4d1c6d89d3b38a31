/*
 * Abstract data-binding base for item_change_icon that exposes the check box, the card, three
 * image views and the install-all text as final fields set once in the constructor. It declares no
 * variables. Each inflate and bind overload without a component supplies DataBindingUtil's default
 * component and forwards to its deprecated twin. That twin lets ViewDataBinding build the concrete
 * binding for the layout id.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

/**
 * Data binding for one icon row when the icons can be installed freely: a check box selects the
 * row for installing all. The adapter fills every view.
 */
public abstract class ItemChangeIconBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cb;

  @NonNull
  public final CardView cvAppIcon;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivChangeIcon;

  @NonNull
  public final ImageView ivIconEdit;

  @NonNull
  public final TextView tvInstallAll;

  /**
   * Parameters follow field order, and the concrete binding picks each one from its mapped array
   * by slot. For example, cb comes from slot 6 and ivChangeIcon from slot 1.
   */
  public ItemChangeIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cb, CardView cvAppIcon, ImageView ivAppIcon, ImageView ivChangeIcon,
      ImageView ivIconEdit, TextView tvInstallAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cb = cb;
    this.cvAppIcon = cvAppIcon;
    this.ivAppIcon = ivAppIcon;
    this.ivChangeIcon = ivChangeIcon;
    this.ivIconEdit = ivIconEdit;
    this.tvInstallAll = tvInstallAll;
  }

  @NonNull
  public static ItemChangeIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root lets the inflater apply the parent's layout params; attachToRoot true also adds
    // the row to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChangeIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding ViewDataBinding constructs.
    return ViewDataBinding.<ItemChangeIconBinding>inflateInternal(inflater, R.layout.item_change_icon, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChangeIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChangeIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout params from one.
    return ViewDataBinding.<ItemChangeIconBinding>inflateInternal(inflater, R.layout.item_change_icon, null, false, component);
  }

  public static ItemChangeIconBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChangeIconBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns a binding already stored on view if there is one, otherwise
    // builds it; the cast narrows ViewDataBinding to this type.
    return (ItemChangeIconBinding)bind(component, view, R.layout.item_change_icon);
  }
}
