/*
 * Keeps the themes screen's views in step with three LiveData<Boolean> streams of the view model:
 * error, initial loading and coin-guide visibility. Setters and LiveData change callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings later snapshots and clears those bits,
 * re-reads just the streams whose bits are set, re-registers observers on them and applies
 * visibility values. Two click listeners route through _internalCallbackOnClick by source id to
 * retry or toCoinsCenter on the current view model. Bit 0x10 forces a full pass, which is also the
 * only pass that attaches the click listeners.
 */
package com.valvobex.wallpaper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

import callback.CallbackListener;

public class FragmentThemesBindingImpl extends FragmentThemesBinding implements CallbackListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that carry an id but no expressions are mapped to their slot in the bindings
        // array, so mapBindings places them at indices 6 through 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fakeStatusBar, 6);
        sViewsWithIds.put(R.id.fakeToolbar, 7);
        sViewsWithIds.put(R.id.errorIV, 8);
        sViewsWithIds.put(R.id.errorTV, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView3;
    @NonNull
    private final android.widget.ProgressBar mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public FragmentThemesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a ten-slot array: slot 0 is the root,
        // slots 1 to 5 are views used by bindings, and slots 6 to 9 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentThemesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three local fields match the three LiveData registrations made in executeBindings at
        // indices 0, 1 and 2.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.valvobex.view.FakeStatusBarView) bindings[6]
            , (android.view.View) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing each tag removes the marker that mapBindings used to locate the view.
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.Group) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.moreRV.setTag(null);
        this.retryBtn.setTag(null);
        // Attaches this binding to the root so the library can find it again from the view.
        setRootTag(root);
        // listeners
        mCallback6 = new CallbackListener(this, 1);
        // Source id 1 becomes the retry button's listener and source id 2 the coin-guide text's
        // listener; the ids select the branch in _internalCallbackOnClick.
        mCallback7 = new CallbackListener(this, 2);
        // Replaces the field initializer's all-ones value with the single full-refresh bit, so the
        // first pass evaluates every expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x10 is set, yet every mask tested in executeBindings includes it (0x19,
                // 0x1a, 0x1c and 0x10), so all views are refreshed and the listeners reattached.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pending pass, whether it came from invalidation, a new view
            // model or a LiveData change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 7 is the view model; any other id returns false, telling the caller that the
        // variable was not accepted.
        if (7 == variableId) {
            setViewmodel((com.valvobex.wallpaper.ui.themes.ThemePackGroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.valvobex.wallpaper.ui.themes.ThemePackGroupViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x8 belongs to all three stream masks, so a new view model makes executeBindings
            // fetch and re-register every LiveData from it.
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners on property 7 before the rebind request; the views change only when
        // executeBindings runs.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the index passed to updateLiveDataRegistration: 0 is error, 1 is
        // initial loading and 2 is the coin guide. An unknown id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelError((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewmodelInitialLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewmodelShowCoinsEntryGuide((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelError(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelError, int fieldId) {
        // Field id 0 stands for the LiveData value as a whole; only then is bit 0x1 marked and
        // true returned, so that a rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelInitialLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelInitialLoading, int fieldId) {
        // Same rule as the error stream, marking bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelShowCoinsEntryGuide(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelShowCoinsEntryGuide, int fieldId) {
        // Same rule again, marking bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change that arrives while views are
        // being updated sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewmodelErrorGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelInitialLoading = null;
        int viewmodelInitialLoadingViewVISIBLEViewGONEViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelShowCoinsEntryGuide = null;
        int viewmodelErrorGetValueErrorViewVISIBLEErrorViewGONE = 0;
        int viewmodelInitialLoadingViewGONErrorViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelError = null;
        java.lang.Boolean viewmodelInitialLoadingGetValue = null;
        java.lang.Boolean viewmodelShowCoinsEntryGuideGetValue = null;
        // Reads the field once, so the whole pass uses one view model even if setViewmodel runs
        // meanwhile.
        com.valvobex.wallpaper.ui.themes.ThemePackGroupViewModel viewmodel = mViewmodel;
        int viewmodelShowCoinsEntryGuideViewVISIBLEViewGONE = 0;
        boolean viewmodelShowCoinsEntryGuideGetValueBoolean = false;
        boolean viewmodelErrorGetValueBoolean = false;
        boolean viewmodelInitialLoadingGetValueBoolean = false;

        // 0x1f covers every input bit; if none is set there is nothing to read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 combines error, view model and full refresh; for example, flags of 0x1 from an
            // error change enter here but skip the other two reads.
            if ((dirtyFlags & 0x19L) != 0) {

                    // read viewmodel.error
                    viewmodelError = (viewmodel != null) ? viewmodel.getError() : null;
                    // Points the observer in slot 0 at the current error LiveData, so later
                    // changes arrive through onFieldChange with local id 0.
                    updateLiveDataRegistration(0, viewmodelError);


                    // read ViewmodelError.getValue()
                    viewmodelErrorGetValue = (viewmodelError != null) ? viewmodelError.getValue() : null;
                    // safeUnbox turns a null Boolean into false, so a missing view model, a
                    // missing LiveData or an unset value all hide the error group.
                    viewmodelErrorGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelErrorGetValue);
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewmodelErrorGetValueBoolean) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read ViewmodelErrorGetValue ? View.VISIBLE : View.GONE
                    viewmodelErrorGetValueErrorViewVISIBLEErrorViewGONE = ((viewmodelErrorGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Initial loading drives two views in opposite directions: true gives the progress bar
            // VISIBLE and the list GONE, while false or null gives the reverse.
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read viewmodel.initialLoading
                    viewmodelInitialLoading = (viewmodel != null) ? viewmodel.getInitialLoading() : null;
                    updateLiveDataRegistration(1, viewmodelInitialLoading);


                    // read InitialLoading.getValue()
                    viewmodelInitialLoadingGetValue = (viewmodelInitialLoading != null) ? viewmodelInitialLoading.getValue() : null;
                    // read ViewmodelInitialLoading.getValue()
                    viewmodelInitialLoadingGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelInitialLoadingGetValue);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewmodelInitialLoadingGetValueBoolean) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read ViewmodelInitialLoadingGetValue ? View.VISIBLE : View.GONE
                    viewmodelInitialLoadingViewVISIBLEViewGONEViewVISIBLEViewGONE = ((viewmodelInitialLoadingGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read ViewmodelInitialLoadingGetValue ? View.GONE : View.VISIBLE
                    viewmodelInitialLoadingViewGONErrorViewVISIBLE = ((viewmodelInitialLoadingGetValueBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    // read viewmodel.showCoinsEntryGuide
                    viewmodelShowCoinsEntryGuide = (viewmodel != null) ? viewmodel.getShowCoinsEntryGuide() : null;
                    // Registered in slot 2; its value decides whether the coin-guide text is
                    // shown.
                    updateLiveDataRegistration(2, viewmodelShowCoinsEntryGuide);


                    // read ViewmodelShowCoinsEntryGuide.getValue()
                    viewmodelShowCoinsEntryGuideGetValue = (viewmodelShowCoinsEntryGuide != null) ? viewmodelShowCoinsEntryGuide.getValue() : null;
                    viewmodelShowCoinsEntryGuideGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelShowCoinsEntryGuideGetValue);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewmodelShowCoinsEntryGuideGetValueBoolean) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read ViewmodelShowCoinsEntryGuide.getValue() ? View.VISIBLE : View.GONE
                    viewmodelShowCoinsEntryGuideViewVISIBLEViewGONE = ((viewmodelShowCoinsEntryGuideGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Views are written only for the masks whose bits were set, so an initial-loading change
        // alone (0x2) touches just the progress bar and the list.
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView3.setVisibility(viewmodelErrorGetValueErrorViewVISIBLEErrorViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mboundView4.setVisibility(viewmodelInitialLoadingViewVISIBLEViewGONEViewVISIBLEViewGONE);
            this.moreRV.setVisibility(viewmodelInitialLoadingViewGONErrorViewVISIBLE);
        }
        // Listeners are set only on a full refresh; they read mViewmodel at click time, so a later
        // view model needs no reattachment.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView5.setOnClickListener(mCallback7);
            this.retryBtn.setOnClickListener(mCallback6);
        }
        // mboundView5 gets its visibility here and, on a full refresh, the coin-center click
        // listener as well.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mboundView5.setVisibility(viewmodelShowCoinsEntryGuideViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source id 1 is the retry button's listener.
            case 1: {
                // localize variables for thread safety
                com.valvobex.wallpaper.ui.themes.ThemePackGroupViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;

                // The view model is copied to a local first, so the null check and the call see
                // the same reference; with none set, the click does nothing.
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.retry();
                }
                break;
            }
            // Source id 2 is the coin-guide text's listener and calls toCoinsCenter.
            case 2: {
                // localize variables for thread safety
                com.valvobex.wallpaper.ui.themes.ThemePackGroupViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.toCoinsCenter();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.error
        flag 1 (0x2L): viewmodel.initialLoading
        flag 2 (0x4L): viewmodel.showCoinsEntryGuide
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): null
    flag mapping end*/
}
