/*
 * Binds the set-as screen's layout so that three text views act as buttons for the view model's
 * system, lock-screen and both-screens wallpaper actions. The constructor finds the views through
 * an id-to-slot table and hands them to the parent binding. It then creates one click callback per
 * button, and each callback's source id is routed through _internalCallbackOnClick. Listeners are
 * attached once, on the first executeBindings. The view model is read only when a click arrives,
 * so replacing it needs no rebinding of listeners.
 */
package com.valvobex.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvobex.wallpaper.R;
import com.valvobex.wallpaper.generated.callback.OnClickListener;
import com.valvobex.wallpaper.ui.setas.WallpaperSetAsViewModel;

public class WallpaperSetAsFragmentBindingImpl extends WallpaperSetAsFragmentBinding implements com.valvobex.wallpaper.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the 11-element bindings array. Slot 0 (the
        // root) and slots 1 to 3 (the three tappable text views) are found by tag instead, which
        // is why the constructor clears those tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adFrame, 4);
        sViewsWithIds.put(R.id.topSpace, 5);
        sViewsWithIds.put(R.id.touchView, 6);
        sViewsWithIds.put(R.id.setAsScreenlockDivider, 7);
        sViewsWithIds.put(R.id.setAsBothDivider, 8);
        sViewsWithIds.put(R.id.bottomSpace, 9);
        sViewsWithIds.put(R.id.progressBar, 10);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback6;

    public WallpaperSetAsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count: the root at 0, three tagged views at 1 to 3, and seven id-found
        // views at 4 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private WallpaperSetAsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding tracks; nothing is observed, which
        // is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.Space) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Space) bindings[5]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // These are the views mapBindings located by tag, so their tags are cleared after the
        // lookup.
        this.mboundView0.setTag(null);
        this.setAsBothTV.setTag(null);
        this.setAsScreenlockTV.setTag(null);
        this.setAsWallpaperTV.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new OnClickListener(this, 3);
        mCallback5 = new OnClickListener(this, 1);
        mCallback6 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: only flag 1 (0x2) is set, and that is the
                // one-time flag that attaches the listeners.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Id 3 is the view model, the same id setViewModel passes to notifyPropertyChanged; any
        // other id returns false to show the variable was not taken.
        if (3 == variableId) {
            setViewModel((com.valvobex.wallpaper.ui.setas.WallpaperSetAsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valvobex.wallpaper.ui.setas.WallpaperSetAsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0 is recorded, but executeBindings acts only on flag 1, so a new view model
            // changes no views; clicks pick it up because they read mViewModel when they fire.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Example: tapping setAsScreenlockTV fires mCallback6 (source 2), which calls
        // setAsWallpaperLock with the tapped view's context. With no view model set, or a null
        // view, a click does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                WallpaperSetAsViewModel viewModel = mViewModel;

                if ((viewModel) != (null) && (callbackArg_0) != (null)) {
                    viewModel.setAsWallpaperSystem(callbackArg_0.getContext());
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                WallpaperSetAsViewModel viewModel = mViewModel;

                if ((viewModel) != (null) && (callbackArg_0) != (null)) {
                    viewModel.setAsWallpaperLock(callbackArg_0.getContext());
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                WallpaperSetAsViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    if ((callbackArg_0) != (null)) {
                        // callbackArg_0.getContext()
                        android.content.Context callbackArg_0GetContext = null;

                        callbackArg_0GetContext = callbackArg_0.getContext();

                        viewModel.setAsWallpaperBoth(callbackArg_0GetContext);
                    }
                }
                break;
            }
        }
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared together under the lock, so a change raised during
            // binding stays pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This is true only after invalidateAll, so the three listeners are set on the first pass
        // and never again on a view-model change.
        if ((dirtyFlags & 0x2L) != 0) {

            this.setAsBothTV.setOnClickListener(mCallback7);
            this.setAsScreenlockTV.setOnClickListener(mCallback6);
            this.setAsWallpaperTV.setOnClickListener(mCallback5);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
