/*
 * Drives the main screen. It maps views from the inflated tree into the fields of
 * MainFragmentBinding, observes three Boolean LiveData values on MainViewModel and turns each into
 * VISIBLE or GONE on one view, and routes four clicks to view-model navigation methods. Shared
 * state is mDirtyFlags: setters and LiveData callbacks set bits under the object lock and request
 * a rebind, and executeBindings later takes and clears those bits and refreshes only the views
 * whose inputs changed. Clicks return through CallbackListener as _internalCallbackOnClick with a
 * numeric source id.
 */
package com.valvobex.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

import callback.CallbackListener;

public class MainFragmentBindingImpl extends MainFragmentBinding implements CallbackListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with an id are mapped into fixed slots 6 to 10, and slots 0 to 5 hold the root and
        // the views bound below, so the eleven-slot array covers indices 0 to 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fakeStatusBar, 6);
        sViewsWithIds.put(R.id.fakeToolbar, 7);
        sViewsWithIds.put(R.id.tabLayout, 8);
        sViewsWithIds.put(R.id.pager, 9);
        sViewsWithIds.put(R.id.adLayout, 10);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;

    public MainFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills the slot array indexed as in sViewsWithIds;
        // for example, bindings[10] is the ad FrameLayout and bindings[4] is the main action
        // button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MainFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 matches the three LiveData values observed under local field ids 0 to 2 in
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[10]
            , (com.valvobex.view.FakeStatusBarView) bindings[6]
            , (android.view.View) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.valvobex.view.SafeViewPager) bindings[9]
            , (com.google.android.material.tabs.TabLayout) bindings[8]
            );
        // Tags of the bound views are cleared after mapping, and setRootTag then stores this
        // binding on the root.
        this.mainActionBtn.setTag(null);
        this.mainDiyAction.setTag(null);
        this.mainLuckyBtn.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new CallbackListener(this, 3);
        mCallback13 = new CallbackListener(this, 1);
        mCallback16 = new CallbackListener(this, 4);
        mCallback14 = new CallbackListener(this, 2);
        // Schedules a first full pass so listeners are attached and visibility is computed even
        // before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        if (6 == variableId) {
            setViewModel((com.valvobex.wallpaper.ui.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valvobex.wallpaper.ui.main.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMainActionVisibilityEvent((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShowCoinsEntryGuide((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelMainLuckyVisibilityEvent((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMainActionVisibilityEvent(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelMainActionVisibilityEvent, int fieldId) {
        // fieldId 0 is the value change a LiveData reports. Each handler sets one bit (0x1, 0x2 or
        // 0x4), so only the matching view is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowCoinsEntryGuide(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowCoinsEntryGuide, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMainLuckyVisibilityEvent(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelMainLuckyVisibilityEvent, int fieldId) {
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
        // Taking and zeroing the flags under the lock means a change that arrives while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelMainActionVisibilityEvent = null;
        int viewModelMainActionVisibilityEventViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowCoinsEntryGuide = null;
        int viewModelShowCoinsEntryGuideViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelMainLuckyVisibilityEvent = null;
        int viewModelMainLuckyVisibilityEventViewVISIBLEViewGONE = 0;
        boolean viewModelShowCoinsEntryGuideGetValue = false;
        com.valvobex.wallpaper.ui.main.MainViewModel viewModel = mViewModel;
        boolean viewModelMainActionVisibilityEventGetValue = false;
        boolean viewModelMainLuckyVisibilityEventGetValue = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: a change to mainActionVisibilityEvent alone sets 0x1. Then 0x1 & 0x19 is
            // non-zero while 0x1 & 0x1a and 0x1 & 0x1c are zero, so only this block runs and only
            // mboundView2 is updated below.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mainActionVisibilityEvent
                        viewModelMainActionVisibilityEvent = viewModel.getMainActionVisibilityEvent();
                    }
                    // Moves the observer for local field 0 onto the current LiveData, so after a
                    // model change only the new model drives this view; with a null model nothing
                    // is observed.
                    updateLiveDataRegistration(0, viewModelMainActionVisibilityEvent);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mainActionVisibilityEvent.getValue())
                    viewModelMainActionVisibilityEventGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMainActionVisibilityEvent != null ? viewModelMainActionVisibilityEvent.getValue() : null);
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelMainActionVisibilityEventGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mainActionVisibilityEvent.getValue()) ? View.VISIBLE : View.GONE
                    viewModelMainActionVisibilityEventViewVISIBLEViewGONE = ((viewModelMainActionVisibilityEventGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showCoinsEntryGuide
                        viewModelShowCoinsEntryGuide = viewModel.getShowCoinsEntryGuide();
                    }
                    updateLiveDataRegistration(1, viewModelShowCoinsEntryGuide);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showCoinsEntryGuide.getValue())
                    viewModelShowCoinsEntryGuideGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowCoinsEntryGuide != null ? viewModelShowCoinsEntryGuide.getValue() : null);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelShowCoinsEntryGuideGetValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showCoinsEntryGuide.getValue()) ? View.VISIBLE : View.GONE
                    viewModelShowCoinsEntryGuideViewVISIBLEViewGONE = ((viewModelShowCoinsEntryGuideGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mainLuckyVisibilityEvent
                        viewModelMainLuckyVisibilityEvent = viewModel.getMainLuckyVisibilityEvent();
                    }
                    updateLiveDataRegistration(2, viewModelMainLuckyVisibilityEvent);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mainLuckyVisibilityEvent.getValue())
                    viewModelMainLuckyVisibilityEventGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMainLuckyVisibilityEvent != null ? viewModelMainLuckyVisibilityEvent.getValue() : null);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelMainLuckyVisibilityEventGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mainLuckyVisibilityEvent.getValue()) ? View.VISIBLE : View.GONE
                    viewModelMainLuckyVisibilityEventViewVISIBLEViewGONE = ((viewModelMainLuckyVisibilityEventGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Listeners are attached only on a full invalidation (0x10). They read the model at click
        // time, so they need no rebinding when the model changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mainActionBtn.setOnClickListener(mCallback15);
            this.mainDiyAction.setOnClickListener(mCallback14);
            this.mainLuckyBtn.setOnClickListener(mCallback16);
            this.mboundView1.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mainLuckyBtn.setVisibility(viewModelMainLuckyVisibilityEventViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mboundView1.setVisibility(viewModelShowCoinsEntryGuideViewVISIBLEViewGONE);
        }
        // The main action visibility is applied to the LinearLayout mboundView2, not to
        // mainActionBtn itself.
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView2.setVisibility(viewModelMainActionVisibilityEventViewVISIBLEViewGONE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The model is read when the click happens; with no model set, every click does nothing.
        com.valvobex.wallpaper.ui.main.MainViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Source ids map as follows: 3 (main action button) to toHistoryPager, 1 (coins text) to
        // toCoinsCenter, 4 (lucky button) to toLuckSpinPager and 2 (DIY button) to
        // toDiyActionPager.
        switch(sourceId) {
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.toHistoryPager();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.toCoinsCenter();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.toLuckSpinPager();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.toDiyActionPager();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mainActionVisibilityEvent
        flag 1 (0x2L): viewModel.showCoinsEntryGuide
        flag 2 (0x4L): viewModel.mainLuckyVisibilityEvent
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.mainLuckyVisibilityEvent.getValue() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.mainLuckyVisibilityEvent.getValue() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.mainActionVisibilityEvent.getValue() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.mainActionVisibilityEvent.getValue() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.showCoinsEntryGuide.getValue() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.showCoinsEntryGuide.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
