/*
 * Connects a layout's views to an IconsListViewModel. Three Boolean LiveData values (error,
 * initialLoading, showCoinsEntryGuide) set the visibility of a Group, a ProgressBar, the moreRV
 * list and a TextView, and two click listeners call retry and toCoinsCenter on the view model. The
 * mDirtyFlags bitmask is the state shared by every path: setters and LiveData change callbacks set
 * bits and request a rebind, and executeBindings consumes the bits under a lock and updates only
 * the views whose inputs changed. The constructor maps the views, creates the listeners and then
 * calls invalidateAll, so the first binding pass attaches the listeners and reads every value.
 */
package com.valvobex.wallpaper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import callback.CallbackListener;
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public class FragmentIconsBindingImpl extends FragmentIconsBinding implements CallbackListener.Callback {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps four view ids to fixed slots 6–9 of the 10-slot bindings array. The constructor reads
     * those slots back by index, so these numbers must stay in step with its casts.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fakeStatusBar, 6);
        sViewsWithIds.put(R.id.fakeToolbar, 7);
        sViewsWithIds.put(R.id.errorIV, 8);
        sViewsWithIds.put(R.id.errorTV, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Visible when viewmodel.error unboxes to true, GONE otherwise.
     */
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView3;
    /**
     * Visible only while initialLoading unboxes to true; moreRV always gets the opposite
     * visibility in the same pass.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView4;
    /**
     * Visible only when showCoinsEntryGuide unboxes to true. Its click reaches toCoinsCenter
     * through mCallback5.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Both listeners are built once in the constructor and attached only on a full invalidation.
     * Because the click handler reads mViewmodel at click time, swapping the view model needs no
     * re-attach.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    /**
     * mapBindings walks the root and fills a 10-slot array that the private constructor then
     * unpacks by index.
     */
    public FragmentIconsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentIconsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed fields. It matches local field ids 0–2 used by
        // updateLiveDataRegistration and onFieldChange. Slots 1 and 2 become moreRV and retryBtn.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.valvobex.view.FakeStatusBarView) bindings[6]
            , (android.view.View) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each bound view's tag is cleared once mapBindings has located it, and setRootTag then
        // marks the root with this binding.
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.Group) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.moreRV.setTag(null);
        this.retryBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new CallbackListener(this, 1);
        // Ids 1 and 2 match the case labels in _internalCallbackOnClick: 1 calls retry (retryBtn)
        // and 2 calls toCoinsCenter (mboundView5).
        mCallback5 = new CallbackListener(this, 2);
        // This must follow listener creation, because the 0x10 bit it sets is what makes
        // executeBindings attach mCallback4 and mCallback5.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are overwritten rather than ORed. 0x10 alone is enough because every update
        // block tests a mask that contains it (0x19, 0x1a, 0x1c, 0x10).
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including a LiveData change that has not been bound yet.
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
        // 7 is the view-model variable id. Any other id leaves state unchanged and returns false,
        // so the caller knows the variable was not accepted.
        if (7 == variableId) {
            setViewmodel((com.valvobex.wallpaper.icon.ui.viewmodel.IconsListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.valvobex.wallpaper.icon.ui.viewmodel.IconsListViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x8 appears in all three LiveData masks, so a new view model re-reads and
            // re-registers error, initialLoading and showCoinsEntryGuide. It does not re-attach
            // the click listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 error, 1 initialLoading,
        // 2 showCoinsEntryGuide. Any unknown slot returns false and marks nothing.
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
    private boolean onChangeViewmodelError(androidx.lifecycle.LiveData<java.lang.Boolean> Viewmodel, int fieldId) {
        // Only fieldId 0 marks the value dirty. Returning true tells the caller that a rebind is
        // needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelInitialLoading(androidx.lifecycle.LiveData<java.lang.Boolean> Viewmodel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelShowCoinsEntryGuide(androidx.lifecycle.LiveData<java.lang.Boolean> Viewmodel, int fieldId) {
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
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a change that arrives while views
            // are being updated sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewmodelErrorViewVISIBLEViewGONE = 0;
        com.valvobex.wallpaper.icon.ui.viewmodel.IconsListViewModel viewmodel = mViewmodel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelShowCoinsEntryGuide = null;
        int viewmodelShowCoinsEntryGuideViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewmodelErrorGetValue = null;
        int viewmodelInitialLoadingViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelInitialLoading = null;
        java.lang.Boolean viewmodelShowCoinsEntryGuideGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelErrorGetValue = false;
        int viewmodelInitialLoadingViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelError = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelInitialLoadingGetValue = false;
        java.lang.Boolean viewmodelInitialLoadingGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelShowCoinsEntryGuideGetValue = false;

        // Runs when error changed (0x1), the view model changed (0x8) or everything was
        // invalidated (0x10): 0x1 | 0x8 | 0x10 = 0x19.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.error
                    viewmodelError = viewmodel.getError();
                }
                // Registers the current error LiveData in slot 0, passing null when there is no
                // view model, so onFieldChange case 0 follows whichever instance is bound now.
                updateLiveDataRegistration(0, viewmodelError);


                // read viewmodel.error.getValue()
                viewmodelErrorGetValue = viewmodelError != null ? viewmodelError.getValue() : null;


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.error.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewmodelErrorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelErrorGetValue);
            if((dirtyFlags & 0x19L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewmodelErrorGetValue) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.error.getValue()) ? View.VISIBLE : View.GONE
                viewmodelErrorViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelErrorGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // This block follows the same pattern for initialLoading, with mask 0x2 | 0x8 | 0x10 =
        // 0x1a. Example: a value of true gives the progress bar VISIBLE and moreRV GONE. False or
        // null gives the reverse, because safeUnbox turns null into false.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.initialLoading
                    viewmodelInitialLoading = viewmodel.getInitialLoading();
                }
                updateLiveDataRegistration(1, viewmodelInitialLoading);


                // read viewmodel.initialLoading.getValue()
                viewmodelInitialLoadingGetValue = viewmodelInitialLoading != null ? viewmodelInitialLoading.getValue() : null;


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.initialLoading.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewmodelInitialLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelInitialLoadingGetValue);
            if((dirtyFlags & 0x1aL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewmodelInitialLoadingGetValue) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.initialLoading.getValue()) ? View.GONE : View.VISIBLE
                viewmodelInitialLoadingViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelInitialLoadingGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.initialLoading.getValue()) ? View.VISIBLE : View.GONE
                viewmodelInitialLoadingViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelInitialLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x4 | 0x8 | 0x10 = 0x1c. With no view model, or a null value, mboundView5 ends up
        // GONE.
        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.showCoinsEntryGuide
                    viewmodelShowCoinsEntryGuide = viewmodel.getShowCoinsEntryGuide();
                }
                updateLiveDataRegistration(2, viewmodelShowCoinsEntryGuide);


                // read viewmodel.showCoinsEntryGuide.getValue()
                viewmodelShowCoinsEntryGuideGetValue = viewmodelShowCoinsEntryGuide != null ? viewmodelShowCoinsEntryGuide.getValue() : null;


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.showCoinsEntryGuide.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewmodelShowCoinsEntryGuideGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelShowCoinsEntryGuideGetValue);
            if((dirtyFlags & 0x1cL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewmodelShowCoinsEntryGuideGetValue) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.showCoinsEntryGuide.getValue()) ? View.VISIBLE : View.GONE
                viewmodelShowCoinsEntryGuideViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelShowCoinsEntryGuideGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // View writes run only after all values are computed, and they reuse the same masks, so
        // each view is touched only when one of its inputs changed.
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView3.setVisibility(viewmodelErrorViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mboundView4.setVisibility(viewmodelInitialLoadingViewVISIBLEViewGONE);
            this.moreRV.setVisibility(viewmodelInitialLoadingViewGONEViewVISIBLE);
        }
        // Only a full invalidation attaches listeners: retryBtn gets mCallback4 (retry) and
        // mboundView5 gets mCallback5 (toCoinsCenter).
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView5.setOnClickListener(mCallback5);
            this.retryBtn.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mboundView5.setVisibility(viewmodelShowCoinsEntryGuideViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            // mViewmodel is read at click time, so the current view model receives retry. If none
            // is attached, the click does nothing.
            case 1: {
                // viewmodel
                com.valvobex.wallpaper.icon.ui.viewmodel.IconsListViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.retry();
                }
                break;
            }
            // As in case 1, the view model is read at click time, and a missing view model turns
            // the coins-center click into a no-op.
            case 2: {
                // viewmodel
                com.valvobex.wallpaper.icon.ui.viewmodel.IconsListViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel != null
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
        flag 4 (0x10L): viewmodel.null
        flag 5 (0x20L): viewmodel.initialLoading.getValue()
        flag 6 (0x40L): viewmodel.initialLoading.getValue()
        flag 7 (0x80L): viewmodel.error.getValue()
        flag 8 (0x100L): viewmodel.error.getValue()
        flag 9 (0x200L): viewmodel.showCoinsEntryGuide.getValue()
        flag 10 (0x400L): viewmodel.showCoinsEntryGuide.getValue()
        flag 11 (0x800L): androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.initialLoading.getValue()) ? View.GONE : View.VISIBLE
        flag 12 (0x1000L): androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.initialLoading.getValue()) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
