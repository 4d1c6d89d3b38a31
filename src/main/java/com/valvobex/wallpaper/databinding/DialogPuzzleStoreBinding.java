/*
 * Gives typed access to the thirteen named child views of the dialog_puzzle_store layout plus its
 * ConstraintLayout root, so callers use fields instead of repeated id lookups. Both inflate
 * overloads build the view tree and hand its root to bind. bind resolves every child by id in a
 * fixed order and then either constructs the binding or throws, naming the first id it could not
 * find. All fields are final and set once by the private constructor, so a returned binding never
 * holds a null view, and it keeps no other state.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.google.android.material.tabs.TabLayout;
import com.valvobex.view.FakeStatusBarView;
import com.valvobex.wallpaper.ui.coins.CoinsViewLayout;
import com.valvobex.wallpaper.ui.views.ActionTextLayout;

public final class DialogPuzzleStoreBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot so the ViewBinding contract returns it with its
     * concrete ConstraintLayout type; bind casts the inflated root to this type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ActionTextLayout actionHint;

    @NonNull
    public final ActionTextLayout actionLife;

    /**
     * Typed as plain View, so only the View API is available on it, as for bgAnimeView and
     * bgTitleControl.
     */
    @NonNull
    public final View adBottomView;

    @NonNull
    public final View bgAnimeView;

    @NonNull
    public final View bgTitleControl;

    @NonNull
    public final CoinsViewLayout coinLayout;

    @NonNull
    public final FakeStatusBarView fakeToolbar;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivPuzzleTitle;

    @NonNull
    public final LinearLayout llStoreGroup;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final AppCompatTextView tvStoreDesc;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, so instances come only from bind, after every argument has been checked for null.
     */
    private DialogPuzzleStoreBinding(@NonNull ConstraintLayout rootView, @NonNull ActionTextLayout actionHint,
            @NonNull ActionTextLayout actionLife, @NonNull View adBottomView, @NonNull View bgAnimeView,
            @NonNull View bgTitleControl, @NonNull CoinsViewLayout coinLayout, @NonNull FakeStatusBarView fakeToolbar,
            @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivPuzzleTitle,
            @NonNull LinearLayout llStoreGroup, @NonNull TabLayout tabLayout,
            @NonNull AppCompatTextView tvStoreDesc, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.actionHint = actionHint;
        this.actionLife = actionLife;
        this.adBottomView = adBottomView;
        this.bgAnimeView = bgAnimeView;
        this.bgTitleControl = bgTitleControl;
        this.coinLayout = coinLayout;
        this.fakeToolbar = fakeToolbar;
        this.ivClose = ivClose;
        this.ivPuzzleTitle = ivPuzzleTitle;
        this.llStoreGroup = llStoreGroup;
        this.tabLayout = tabLayout;
        this.tvStoreDesc = tvStoreDesc;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPuzzleStoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is created without layout params from any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPuzzleStoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so LayoutInflater can build matching layout params. Attaching
        // is done separately so that bind receives this layout's own root rather than the parent,
        // which inflate would return if attachToRoot were true.
        View root = inflater.inflate(R.layout.dialog_puzzle_store, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPuzzleStoreBinding bind(@NonNull View rootView) {
        // id is updated before every lookup, so after a break it still holds the id that failed;
        // the labeled block lets every check share one error path.
        int id;
        missingId: {
            id = R.id.action_hint;
            // findChildViewById searches the views under rootView and returns null when none has
            // the id.
            ActionTextLayout actionHint = ViewBindings.findChildViewById(rootView, id);
            if (actionHint == null) {
                break missingId;
            }

            id = R.id.action_life;
            ActionTextLayout actionLife = ViewBindings.findChildViewById(rootView, id);
            if (actionLife == null) {
                break missingId;
            }

            id = R.id.ad_bottom_view;
            View adBottomView = ViewBindings.findChildViewById(rootView, id);
            if (adBottomView == null) {
                break missingId;
            }

            id = R.id.bg_anime_view;
            View bgAnimeView = ViewBindings.findChildViewById(rootView, id);
            if (bgAnimeView == null) {
                break missingId;
            }

            id = R.id.bg_title_control;
            View bgTitleControl = ViewBindings.findChildViewById(rootView, id);
            if (bgTitleControl == null) {
                break missingId;
            }

            id = R.id.coin_layout;
            CoinsViewLayout coinLayout = ViewBindings.findChildViewById(rootView, id);
            if (coinLayout == null) {
                break missingId;
            }

            id = R.id.fake_toolbar;
            FakeStatusBarView fakeToolbar = ViewBindings.findChildViewById(rootView, id);
            if (fakeToolbar == null) {
                break missingId;
            }

            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_puzzle_title;
            AppCompatImageView ivPuzzleTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivPuzzleTitle == null) {
                break missingId;
            }

            id = R.id.ll_store_group;
            LinearLayout llStoreGroup = ViewBindings.findChildViewById(rootView, id);
            if (llStoreGroup == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tv_store_desc;
            AppCompatTextView tvStoreDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvStoreDesc == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new DialogPuzzleStoreBinding((ConstraintLayout) rootView, actionHint, actionLife,
                    adBottomView, bgAnimeView, bgTitleControl, coinLayout, fakeToolbar, ivClose,
                    ivPuzzleTitle, llStoreGroup, tabLayout, tvStoreDesc, viewPager);
        }
        // Turns the numeric id into its full resource name. For example, if only tab_layout is
        // absent, the ten checks before it pass and the message ends with "id/tab_layout".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
