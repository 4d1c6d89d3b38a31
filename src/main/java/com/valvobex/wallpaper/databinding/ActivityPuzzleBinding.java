/*
 * Wraps the puzzle screen's inflated view tree in an object that holds typed, non-null references
 * to its child views, so callers don't have to look them up repeatedly. Callers either call
 * inflate, which builds the activity_puzzle layout and passes its root to bind, or pass an already
 * inflated root straight to bind. bind looks up thirteen required child ids in a fixed order and
 * builds the object only when every one is found. The first absent id ends the chain with a
 * NullPointerException that names it. All fields are final, so a binding stays tied to the one
 * tree it was built from.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.view.FakeStatusBarView;
import com.valvobex.wallpaper.ui.puzzle.PuzzlePathView;
import com.valvobex.wallpaper.ui.puzzle.view.PuzzleProgressView;
import com.valvobex.wallpaper.ui.views.ComerMarkLayout;

public final class ActivityPuzzleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout adLayout;

    @NonNull
    public final FakeStatusBarView fakeToolbar;

    @NonNull
    public final AppCompatImageView ivOriginPuzzle;

    @NonNull
    public final AppCompatImageView ivPuzzleStore;

    @NonNull
    public final AppCompatImageView ivStopPuzzle;

    @NonNull
    public final PuzzlePathView piecePath;

    @NonNull
    public final PuzzleProgressView progressView;

    /**
     * Unlike the other fields, this is not a child lookup: it is the root view itself, cast in
     * bind, and identical to rootView.
     */
    @NonNull
    public final ConstraintLayout puzzleRootView;

    @NonNull
    public final RecyclerView recyclerPiece;

    @NonNull
    public final ComerMarkLayout sceneHint;

    @NonNull
    public final ComerMarkLayout sceneLiveBox;

    @NonNull
    public final ComerMarkLayout sceneOrigin;

    @NonNull
    public final AppCompatTextView tvPuzzleGrade;

    @NonNull
    public final AppCompatTextView tvPuzzleHealth;

    /**
     * Private, so instances come only from bind. It stores each argument without checking it and
     * relies on bind having already rejected nulls.
     */
    private ActivityPuzzleBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adLayout,
                                  @NonNull FakeStatusBarView fakeToolbar, @NonNull AppCompatImageView ivOriginPuzzle,
                                  @NonNull AppCompatImageView ivPuzzleStore, @NonNull AppCompatImageView ivStopPuzzle,
                                  @NonNull PuzzlePathView piecePath, @NonNull PuzzleProgressView progressView,
                                  @NonNull ConstraintLayout puzzleRootView, @NonNull RecyclerView recyclerPiece,
                                  @NonNull ComerMarkLayout sceneHint, @NonNull ComerMarkLayout sceneLiveBox, @NonNull ComerMarkLayout sceneOrigin,
                                  @NonNull AppCompatTextView tvPuzzleGrade, @NonNull AppCompatTextView tvPuzzleHealth) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.fakeToolbar = fakeToolbar;
        this.ivOriginPuzzle = ivOriginPuzzle;
        this.ivPuzzleStore = ivPuzzleStore;
        this.ivStopPuzzle = ivStopPuzzle;
        this.piecePath = piecePath;
        this.progressView = progressView;
        this.puzzleRootView = puzzleRootView;
        this.recyclerPiece = recyclerPiece;
        this.sceneHint = sceneHint;
        this.sceneLiveBox = sceneLiveBox;
        this.sceneOrigin = sceneOrigin;
        this.tvPuzzleGrade = tvPuzzleGrade;
        this.tvPuzzleHealth = tvPuzzleHealth;
    }

    @NonNull
    public static ActivityPuzzleBinding bind(@NonNull View view) {
        int i = R.id.ad_layout;
        // findChildViewById searches below the given root, and its result is cast to the declared
        // type at assignment. If the id holds a view of a different class, this line fails with
        // ClassCastException instead of the missing-view message.
        FrameLayout adLayout = ViewBindings.findChildViewById(view, i);
        if (adLayout != null) {
            i = R.id.fake_toolbar;
            FakeStatusBarView fakeToolbar = ViewBindings.findChildViewById(view, i);
            if (fakeToolbar != null) {
                i = R.id.iv_origin_puzzle;
                AppCompatImageView ivOriginPuzzle = ViewBindings.findChildViewById(view, i);
                if (ivOriginPuzzle != null) {
                    i = R.id.iv_puzzle_store;
                    AppCompatImageView ivPuzzleStore = ViewBindings.findChildViewById(view, i);
                    if (ivPuzzleStore != null) {
                        i = R.id.iv_stop_puzzle;
                        AppCompatImageView ivStopPuzzle = ViewBindings.findChildViewById(view, i);
                        if (ivStopPuzzle != null) {
                            i = R.id.piece_path;
                            PuzzlePathView piecePath = ViewBindings.findChildViewById(view, i);
                            if (piecePath != null) {
                                i = R.id.progress_view;
                                PuzzleProgressView progressView = ViewBindings.findChildViewById(view, i);
                                if (progressView != null) {
                                    // The root becomes puzzleRootView without any lookup. The cast
                                    // requires the layout's top view to be a ConstraintLayout and
                                    // runs only after the seven earlier lookups have succeeded.
                                    ConstraintLayout puzzleRootView = (ConstraintLayout) view;
                                    i = R.id.recycler_piece;
                                    RecyclerView recyclerPiece = ViewBindings.findChildViewById(view, i);
                                    if (recyclerPiece != null) {
                                        i = R.id.scene_hint;
                                        ComerMarkLayout sceneHint = ViewBindings.findChildViewById(view, i);
                                        if (sceneHint != null) {
                                            i = R.id.scene_live_box;
                                            ComerMarkLayout sceneLiveBox = ViewBindings.findChildViewById(view, i);
                                            if (sceneLiveBox != null) {
                                                i = R.id.scene_origin;
                                                ComerMarkLayout sceneOrigin = ViewBindings.findChildViewById(view, i);
                                                if (sceneOrigin != null) {
                                                    i = R.id.tv_puzzle_grade;
                                                    AppCompatTextView tvPuzzleGrade = ViewBindings.findChildViewById(view, i);
                                                    if (tvPuzzleGrade != null) {
                                                        i = R.id.tv_puzzle_health;
                                                        AppCompatTextView tvPuzzleHealth = ViewBindings.findChildViewById(view, i);
                                                        if (tvPuzzleHealth != null) {
                                                            // puzzleRootView is passed twice, once as rootView
                                                            // and once as the public puzzleRootView field.
                                                            return new ActivityPuzzleBinding(puzzleRootView, adLayout, fakeToolbar, ivOriginPuzzle, ivPuzzleStore, ivStopPuzzle, piecePath, progressView, puzzleRootView, recyclerPiece, sceneHint, sceneLiveBox, sceneOrigin, tvPuzzleGrade, tvPuzzleHealth);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the integer id in i
        // into a readable "package:type/entry" name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityPuzzleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root gets no layout params from a container. The result
        // is suitable for handing to setContentView.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityPuzzleBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The call always passes false. With true, LayoutInflater would return the parent rather
        // than the layout root, and bind would then search the wrong view. The parent still
        // supplies layout params when one is given.
        View view = layoutInflater.inflate(R.layout.activity_puzzle, viewGroup, false);
        if (attachToParent) {
            // When attachToParent is true, viewGroup must be non-null. The root is added as the
            // parent's last child only after inflation.
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        // Returns the same object as puzzleRootView.
        return this.rootView;
    }
}
