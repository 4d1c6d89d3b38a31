/*
 * Binds the activity_theme_pack_detail layout into a holder for its root and seven child parts.
 * One part, the included coins layout, is exposed as its own MenuItemGetCoinsBinding rather than
 * as a plain view, so callers reach its children through includeCoins. inflate builds the tree and
 * calls bind. bind checks the ids in order and throws a NullPointerException naming the first one
 * absent.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.google.android.material.tabs.TabLayout;
import com.valvobex.view.FakeStatusBarView;

public final class ActivityThemePackDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout adLayout;

    @NonNull
    public final FakeStatusBarView fakeStatusBar;

    /**
     * Typed as a Toolbar here, while the status-bar view is held separately in fakeStatusBar.
     */
    @NonNull
    public final Toolbar fakeToolbar;

    /**
     * A nested binding rather than a View. Its root is the view found under R.id.includeCoins.
     */
    @NonNull
    public final MenuItemGetCoinsBinding includeCoins;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    private ActivityThemePackDetailBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull FrameLayout adLayout, @NonNull FakeStatusBarView fakeStatusBar,
                                           @NonNull Toolbar fakeToolbar, @NonNull MenuItemGetCoinsBinding includeCoins,
                                           @NonNull AppCompatImageView ivBack, @NonNull TabLayout tabLayout,
                                           @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.fakeStatusBar = fakeStatusBar;
        this.fakeToolbar = fakeToolbar;
        this.includeCoins = includeCoins;
        this.ivBack = ivBack;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivityThemePackDetailBinding bind(@NonNull View view) {
        int i = R.id.ad_layout;
        FrameLayout adLayout = ViewBindings.findChildViewById(view, i);
        if (adLayout != null) {
            i = R.id.fakeStatusBar;
            FakeStatusBarView fakeStatusBar = ViewBindings.findChildViewById(view, i);
            if (fakeStatusBar != null) {
                i = R.id.fakeToolbar;
                Toolbar fakeToolbar = ViewBindings.findChildViewById(view, i);
                if (fakeToolbar != null) {
                    i = R.id.includeCoins;
                    // Fetched as a plain View because only the nested binding needs its concrete
                    // type. That binding does its own lookups inside this subtree.
                    View includeCoins = ViewBindings.findChildViewById(view, i);
                    if (includeCoins != null) {
                        // Runs before the remaining outer lookups. The nested binding is therefore
                        // built even when a later id such as iv_back turns out to be missing and
                        // the outer bind then throws.
                        MenuItemGetCoinsBinding includeCoinsBinding = MenuItemGetCoinsBinding.bind(includeCoins);
                        i = R.id.iv_back;
                        AppCompatImageView ivBack = ViewBindings.findChildViewById(view, i);
                        if (ivBack != null) {
                            i = R.id.tabLayout;
                            TabLayout tabLayout = ViewBindings.findChildViewById(view, i);
                            if (tabLayout != null) {
                                i = R.id.viewPager;
                                ViewPager2 viewPager = ViewBindings.findChildViewById(view, i);
                                if (viewPager != null) {
                                    // The root must be a ConstraintLayout. The cast runs only
                                    // after every child lookup has passed.
                                    return new ActivityThemePackDetailBinding((ConstraintLayout) view, adLayout, fakeStatusBar, fakeToolbar, includeCoinsBinding, ivBack, tabLayout, viewPager);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityThemePackDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityThemePackDetailBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                         @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToParent false so that bind searches the layout root; the optional
        // attach follows by hand.
        View view = layoutInflater.inflate(R.layout.activity_theme_pack_detail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
