/*
 * Declares the typed holder for the main screen layout: eight view fields filled once by the
 * constructor, plus the bindable MainViewModel that subclasses must store through setViewModel.
 * The static inflate and bind methods pass the layout id R.layout.main_fragment to ViewDataBinding
 * and cast the result to this type. The shorter overloads only add DataBindingUtil's default
 * component, while the deprecated ones take an explicit component.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.google.android.material.tabs.TabLayout;
import com.valvobex.view.FakeStatusBarView;
import com.valvobex.view.SafeViewPager;
import com.valvobex.wallpaper.ui.main.MainViewModel;

public abstract class MainFragmentBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout adLayout;

    @NonNull
    public final FakeStatusBarView fakeStatusBar;

    @NonNull
    public final View fakeToolbar;

    @NonNull
    public final AppCompatImageView mainActionBtn;

    @NonNull
    public final AppCompatImageView mainDiyAction;

    @NonNull
    public final AppCompatImageView mainLuckyBtn;

    @NonNull
    public final SafeViewPager pager;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Written only by setViewModel implementations; getViewModel returns it as is, so it stays
     * null until a model is set.
     */
    @Bindable
    public MainViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable fields the concrete binding
     * watches; the view arguments arrive already located and cast by the caller.
     */
    public MainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adLayout, FakeStatusBarView fakeStatusBar, View fakeToolbar, AppCompatImageView mainActionBtn, AppCompatImageView mainDiyAction, AppCompatImageView mainLuckyBtn, SafeViewPager pager, TabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLayout = adLayout;
        this.fakeStatusBar = fakeStatusBar;
        this.fakeToolbar = fakeToolbar;
        this.mainActionBtn = mainActionBtn;
        this.mainDiyAction = mainDiyAction;
        this.mainLuckyBtn = mainLuckyBtn;
        this.pager = pager;
        this.tabLayout = tabLayout;
    }

    /**
     * Implementations store the model and schedule a rebind so the views follow the new model.
     */
    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    @Nullable
    public MainViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The attachToRoot flag is passed through unchanged; only the default component is added
        // here.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and false, so the inflated tree is returned detached.
        return ViewDataBinding.<MainFragmentBinding>inflateInternal(inflater, R.layout.main_fragment, null, false, component);
    }

    @Deprecated
    @NonNull
    public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MainFragmentBinding>inflateInternal(inflater, R.layout.main_fragment, root, attachToRoot, component);
    }

    public static MainFragmentBinding bind(@NonNull View view) {
        // Binds an already inflated view tree using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MainFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which layout the view must come from, and the result
        // is cast to this abstract type.
        return (MainFragmentBinding)bind(component, view, R.layout.main_fragment);
    }
}
