/*
 * Binds the activity_set_wp_success layout. inflate builds the tree and hands its root to bind,
 * which fetches five required child views and stores them with the ConstraintLayout root in a
 * holder whose fields are all final. If a child is absent, binding stops with a
 * NullPointerException that names the first id found missing in lookup order.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valvobex.view.FakeStatusBarView;

public final class ActivitySetWpSuccessBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FloatingActionButton btnHistory;

    @NonNull
    public final FakeStatusBarView fakeToolbar;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final Toolbar toolbar;

    private ActivitySetWpSuccessBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull FloatingActionButton btnHistory, @NonNull FakeStatusBarView fakeToolbar,
                                        @NonNull ImageView ivClose, @NonNull RecyclerView recyclerList, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.btnHistory = btnHistory;
        this.fakeToolbar = fakeToolbar;
        this.ivClose = ivClose;
        this.recyclerList = recyclerList;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivitySetWpSuccessBinding bind(@NonNull View view) {
        int i = R.id.btn_history;
        FloatingActionButton btnHistory = ViewBindings.findChildViewById(view, i);
        if (btnHistory != null) {
            i = R.id.fake_toolbar;
            FakeStatusBarView fakeToolbar = ViewBindings.findChildViewById(view, i);
            if (fakeToolbar != null) {
                i = R.id.iv_close;
                ImageView ivClose = ViewBindings.findChildViewById(view, i);
                if (ivClose != null) {
                    i = R.id.recycler_list;
                    RecyclerView recyclerList = ViewBindings.findChildViewById(view, i);
                    if (recyclerList != null) {
                        // Unlike the other four ids, this one is read from a different R class.
                        // The lookup only compares the integer, so the layout must use that same
                        // id for its toolbar.
                        i = com.alex.max.R.id.toolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(view, i);
                        if (toolbar != null) {
                            // The root is cast only after all five children are found. A root that
                            // is not a ConstraintLayout fails here with ClassCastException.
                            return new ActivitySetWpSuccessBinding((ConstraintLayout) view, btnHistory, fakeToolbar, ivClose, recyclerList, toolbar);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivitySetWpSuccessBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySetWpSuccessBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                      @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passes false and then calls addView itself, so bind always receives the layout root
        // rather than the parent.
        View view = layoutInflater.inflate(R.layout.activity_set_wp_success, viewGroup, false);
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
