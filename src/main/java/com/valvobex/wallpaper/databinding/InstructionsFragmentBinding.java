/*
 * Abstract data-binding base for instructions_fragment that holds the four text views and the
 * bindable view model, and leaves setViewModel to the concrete subclass. The overloads that take
 * no component fill in DataBindingUtil's default component and forward to the deprecated
 * overloads. Those hand the layout id to ViewDataBinding, which creates the concrete binding.
 * getViewModel returns whatever setViewModel last stored, which may be null.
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
import com.valvobex.wallpaper.ui.instruction.InstructionsViewModel;

/**
 * Data binding for the instruction sheet: title, content and the two buttons, which answer the
 * view model.
 */
public abstract class InstructionsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentTV;

  @NonNull
  public final TextView negativeBtn;

  @NonNull
  public final TextView positiveBtn;

  @NonNull
  public final TextView titleTV;

  /**
   * Written only by the subclass's setViewModel; read by getViewModel and by the click handling,
   * which ignores clicks while it is null.
   */
  @Bindable
  public InstructionsViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed fields; the concrete
   * binding passes 0.
   */
  public InstructionsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentTV, TextView negativeBtn, TextView positiveBtn, TextView titleTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentTV = contentTV;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
    this.titleTV = titleTV;
  }

  /**
   * Abstract so the concrete binding can mark its dirty flag and request a rebind whenever the
   * model is replaced.
   */
  public abstract void setViewModel(@Nullable InstructionsViewModel viewModel);

  @Nullable
  public InstructionsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static InstructionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InstructionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it through the given component; attachToRoot
    // is passed on unchanged.
    return ViewDataBinding.<InstructionsFragmentBinding>inflateInternal(inflater, R.layout.instructions_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static InstructionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InstructionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InstructionsFragmentBinding>inflateInternal(inflater, R.layout.instructions_fragment, null, false, component);
  }

  public static InstructionsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InstructionsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind picks the binding by layout id and returns a ViewDataBinding, hence the
    // cast.
    return (InstructionsFragmentBinding)bind(component, view, R.layout.instructions_fragment);
  }
}
