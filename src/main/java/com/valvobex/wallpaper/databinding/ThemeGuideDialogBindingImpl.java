/*
 * Concrete binding for theme_guide_dialog: it maps the inflated views into fields, sets one click
 * listener on tvTryNow, and forwards those clicks to the viewmodel's turnToTheme. mDirtyFlags
 * records pending work: bit 0x1 marks a new viewmodel and bit 0x2 a full invalidation.
 * executeBindings reads and clears the flags under the object's lock. Only the 0x2 bit triggers a
 * view update, so the listener is attached after construction, and the click handler reads
 * mViewmodel at click time rather than at bind time.
 */
package com.valvobex.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

import callback.CallbackListener;

public class ThemeGuideDialogBindingImpl extends ThemeGuideDialogBinding implements CallbackListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with these ids go to bindings slots 2 and 3; slot 0 is the root and slot 1, absent
        // from this map, becomes tvTryNow.
        sViewsWithIds.put(R.id.tv_show_title, 2);
        sViewsWithIds.put(R.id.theme_guide, 3);
    }
    // views
    @NonNull
    private final com.lihang.ShadowLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback27;

    public ThemeGuideDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of four views from the inflated tree, using the includes and
        // the id map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ThemeGuideDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.valvobex.wallpaper.ui.themes.CustomRecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.lihang.ShadowLayout) bindings[0];
        // Clears the tags on the root ShadowLayout and on tvTryNow after mapBindings has located
        // them.
        this.mboundView0.setTag(null);
        this.tvTryNow.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new CallbackListener(this, 1);
        // This runs after the field initializer has set mDirtyFlags to all ones and overwrites it
        // with 0x2, so the first executeBindings attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x1 viewmodel bit that executeBindings
            // does not act on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the variable id this binding treats as viewmodel, the same id passed to
        // notifyPropertyChanged; any other id returns false.
        if (7 == variableId) {
            setViewmodel((com.valvobex.wallpaper.ui.themes.ThemeGuideViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.valvobex.wallpaper.ui.themes.ThemeGuideViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // The OR keeps any pending 0x2 bit, so a viewmodel set before the first rebind does
            // not cancel the listener setup.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the constructor passed a local field count of
        // 0.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the lock means a change made during this pass
            // stays recorded for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction dirtyFlags is 0x2 and the listener is attached; after
        // only a setViewmodel call it is 0x1 and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.tvTryNow.setOnClickListener(mCallback27);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        com.valvobex.wallpaper.ui.themes.ThemeGuideViewModel viewmodel = mViewmodel;



        // A click that arrives before any viewmodel is set, or after it is set to null, does
        // nothing; sourceId is never checked.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {


            viewmodel.turnToTheme();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
    flag mapping end*/
}
