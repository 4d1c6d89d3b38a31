/*
 * Keeps wallpapers_fragment in step with a WallpapersViewModel through a bitmask of dirty flags.
 * Setting the view model, or a change in one of the three LiveData objects it exposes, sets a bit
 * and requests a rebind. executeBindings then takes and clears the mask and redoes only the view
 * updates whose mask shares a set bit. Each pass re-reads the LiveData objects from the current
 * view model and re-registers them, so later changes come back through onFieldChange. The retry
 * button's click reaches _internalCallbackOnClick, which calls retry on whichever view model is
 * set at that moment.
 */
package com.valvobex.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvobex.wallpaper.data.model.FeedItem;
import com.valvobex.wallpaper.ui.feed.WallpapersAdapter;
import com.valvobex.wallpaper.ui.feed.WallpapersViewModel;

import callback.CallbackListener;

/**
 * Binds a feed page to WallpapersViewModel: the feed list goes to the page's WallpapersAdapter,
 * the progress bar shows during the first load, and the error block with its retry button
 * follows viewmodel.error.
 */
public class WallpapersFragmentBindingImpl extends WallpapersFragmentBinding implements CallbackListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 hold the tagged list, progress bar, error block and retry button; no view is
        // looked up by id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback23;

    /**
     * Five is the slot count, the root plus the four tagged children. The private constructor
     * below casts each slot to its view type.
     */
    public WallpapersFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WallpapersFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: 0 error, 1 initialLoading, 2 feeds.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // The tags served only to locate these views during mapBindings, so they are cleared once
        // the views are held in fields.
        this.errorLayout.setTag(null);
        this.loadingBar.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.retryBtn.setTag(null);
        this.wallpapersRecyclerView.setTag(null);
        // Marks root with this binding, so a later lookup of the binding for the same view finds
        // this instance.
        setRootTag(root);
        // listeners
        mCallback23 = new CallbackListener(this, 1);
        // Runs last, after every view field and the listener are assigned, so the first
        // executeBindings finds them in place. It replaces the all-ones starting mask with the
        // full-rebind bit alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags against setters and LiveData callbacks that arrive while
        // executeBindings copies and clears it.
        synchronized(this) {
                // 0x10 is in every mask of executeBindings, so this is a full rebind.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, for example after setViewmodel but before the scheduled
        // rebind has run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other id, so a caller setting a variable this layout does not
        // declare can tell that it was ignored.
        boolean variableSet = true;
        // 7 is the id of the viewmodel variable.
        if (7 == variableId) {
            setViewmodel((WallpapersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable WallpapersViewModel Viewmodel) {
        // The field is assigned before the flag so the next executeBindings reads the new value.
        // Bit 0x8 appears in masks 0x19, 0x1a and 0x1c, so the error, loading and feed updates are
        // all recomputed and all three LiveData objects are re-registered.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the slot a LiveData was registered in. A true result asks the base class
        // for a rebind; any slot not listed returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelError((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewmodelInitialLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewmodelFeeds((androidx.lifecycle.LiveData<java.util.List<FeedItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelError(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelError, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. Only bit 0x1 is set, which selects
        // the error block alone: 0x1 & 0x19 is nonzero, while 0x1 & 0x1a and 0x1 & 0x1c are both
        // zero.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelInitialLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelInitialLoading, int fieldId) {
        // Same rule as for the error slot, with bit 0x2, which only mask 0x1a contains, so only
        // the loading bar is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelFeeds(androidx.lifecycle.LiveData<java.util.List<FeedItem>> ViewmodelFeeds, int fieldId) {
        // Bit 0x4 appears only in mask 0x1c, so a feed change touches the list and nothing else.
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
        // Copying and zeroing under the lock means a change that arrives during this pass sets a
        // fresh bit and triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelError = null;
        int viewmodelErrorViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelInitialLoading = null;
        int viewmodelInitialLoadingViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.util.List<FeedItem>> viewmodelFeeds = null;
        java.util.List<FeedItem> viewmodelFeedsGetValue = null;
        WallpapersViewModel viewmodel = mViewmodel;

        // 0x1f is the union of all five flags, so any pending bit enters the read phase.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 combines error, viewmodel and full rebind. With a null viewmodel,
            // viewmodelError stays null and safeUnbox of null yields false, so the error block
            // becomes GONE.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.error
                        viewmodelError = viewmodel.getError();
                    }
                    // Registering null releases whatever slot 0 observed before, so a replaced or
                    // cleared view model no longer drives the error block.
                    updateLiveDataRegistration(0, viewmodelError);

                    // read safeUnbox(viewmodel.error.getValue()) ? View.VISIBLE : View.GONE
                    viewmodelErrorViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewmodelError != null ? viewmodelError.getValue() : null)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.initialLoading
                        viewmodelInitialLoading = viewmodel.getInitialLoading();
                    }
                    updateLiveDataRegistration(1, viewmodelInitialLoading);

                    // read safeUnbox(viewmodel.initialLoading.getValue()) ? View.VISIBLE : View.GONE
                    viewmodelInitialLoadingViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewmodelInitialLoading != null ? viewmodelInitialLoading.getValue() : null)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // With no viewmodel, or a null feeds LiveData, viewmodelFeedsGetValue stays null and
            // the adapter is left untouched below.
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.feeds
                        viewmodelFeeds = viewmodel.getFeeds();
                    }
                    updateLiveDataRegistration(2, viewmodelFeeds);

                    if (viewmodelFeeds != null) {
                        // read viewmodel.feeds.getValue()
                        viewmodelFeedsGetValue = viewmodelFeeds.getValue();
                    }
            }
        }
        // Views are written only after all reads, using the same masks as the read phase, so each
        // view changes only when its inputs were marked dirty.
        if ((dirtyFlags & 0x19L) != 0) {
            this.errorLayout.setVisibility(viewmodelErrorViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.loadingBar.setVisibility(viewmodelInitialLoadingViewVISIBLEViewGONE);
        }
        // Only the full-rebind bit attaches the listener, because mCallback23 never changes and
        // looks up the view model itself at click time.
        if ((dirtyFlags & 0x10L) != 0) {
            this.retryBtn.setOnClickListener(mCallback23);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // app:items: hand the feed to the page's adapter. A null list leaves the adapter as it
            // is; without a WallpapersAdapter (not set yet) the list waits for the next change.
            if (viewmodelFeedsGetValue != null) {
                RecyclerView.Adapter<?> adapter = this.wallpapersRecyclerView.getAdapter();
                if (adapter instanceof WallpapersAdapter) {
                    ((WallpapersAdapter) adapter).submitList(viewmodelFeedsGetValue);
                }
            }
        }
    }

    /**
     * sourceId is not checked: mCallback23, created with id 1, is the only callback this binding
     * makes.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewmodel
        WallpapersViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;

        // mViewmodel is read at click time, so a click after setViewmodel(null) does nothing, and
        // a view model swapped in later is the one that receives retry.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {
            viewmodel.retry();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.error
        flag 1 (0x2L): viewmodel.initialLoading
        flag 2 (0x4L): viewmodel.feeds
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): null
    flag mapping end*/
}
