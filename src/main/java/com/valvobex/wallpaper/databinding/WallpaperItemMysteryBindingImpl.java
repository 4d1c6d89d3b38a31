/*
 * Implements the mystery item binding. The constructor maps four views, passes three of them to
 * the superclass, keeps the root RatioLinearLayout and calls invalidateAll. The only binding work
 * applies the screen ratio to that root layout when bit 0x1 is set. setVariable stores nothing.
 */
package com.valvobex.wallpaper.databinding;

import kotlin.jvm.internal.Intrinsics;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.view.RatioLinearLayout;

import app.util.ScreenUtils;

public class WallpaperItemMysteryBindingImpl extends WallpaperItemMysteryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivMysteryGift, 1);
        sViewsWithIds.put(R.id.tvMysteryTitle, 2);
        // Slots 1 to 3 come from ids, and slot 0 is the root layout.
        sViewsWithIds.put(R.id.btnMysteryVerify, 3);
    }
    // views
    @NonNull
    private final com.valvobex.view.RatioLinearLayout mboundView0;

    public WallpaperItemMysteryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WallpaperItemMysteryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array slots are reordered to match the superclass parameters: slot 3 is the button,
        // slot 1 the image and slot 2 the title.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (com.valvobex.view.RatioLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single bit, so each invalidation leads to exactly one ratio update.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and changes no state.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes and clears the bit under the lock so that a concurrent invalidation triggers
            // another pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            RatioLinearLayout mboundView01 = this.mboundView0;

            // Recomputed from the root's context on each pass rather than cached.
            float screenRatio = ScreenUtils.getScreenRatio(getRoot().getContext());

            // Throws if the layout is null. The root field is final and is set from bindings[0] in
            // the constructor.
            Intrinsics.checkNotNullParameter(mboundView01, "ratioLinearLayout");
            // only a positive ratio is applied
            if (screenRatio > 0.0F) {
                // A ratio of 0 or below skips this call, so the layout keeps the ratio it already
                // had.
                mboundView01.setRatio(screenRatio);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
