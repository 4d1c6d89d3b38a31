/*
 * Connects a DrawerViewModel to the drawer RecyclerView, handing the current drawerItems list to
 * its adapter whenever the view model or that LiveData changes. Changes only set bits in
 * mDirtyFlags under the object lock. executeBindings later takes and clears those bits, re-reads
 * and re-registers the LiveData, and pushes its value. The constructor calls invalidateAll, so the
 * first pass runs even if no view model is ever set.
 */
package com.valvobex.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvobex.wallpaper.ui.drawer.DrawerAdapter;

public class DrawerFragmentBindingImpl extends DrawerFragmentBinding {

    /**
     * Both null: the layout has no included layouts and no views bound only by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public DrawerFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's bound views into a one-slot array, whose slot 0
        // becomes drawerRV.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private DrawerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        this.drawerRV.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any flags with only the 0x4 bit, which still passes the 0x7 test in
                // executeBindings.
                mDirtyFlags = 0x4L;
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
        // 7 is the data binding id of the "viewmodel" variable
        if (7 == variableId) {
            setViewmodel((com.valvobex.wallpaper.ui.drawer.DrawerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.valvobex.wallpaper.ui.drawer.DrawerViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Flag 0x2 means the view model itself changed, so the next executeBindings re-reads
            // drawerItems from it even if the old LiveData never fired.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelDrawerItems((androidx.lifecycle.LiveData<java.util.List<drawer.DrawerItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelDrawerItems(androidx.lifecycle.LiveData<java.util.List<drawer.DrawerItem>> ViewmodelDrawerItems, int fieldId) {
        // Only fieldId 0 marks the list dirty and reports a handled change; any other id returns
        // false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a change arriving during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<drawer.DrawerItem> viewmodelDrawerItemsGetValue = null;
        com.valvobex.wallpaper.ui.drawer.DrawerViewModel viewmodel = mViewmodel;
        androidx.lifecycle.LiveData<java.util.List<drawer.DrawerItem>> viewmodelDrawerItems = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.drawerItems
                    viewmodelDrawerItems = viewmodel.getDrawerItems();
                }
                // Runs even when the LiveData is null, which drops observation of any earlier
                // LiveData; a new view model with a different LiveData moves slot 0 to that
                // object.
                updateLiveDataRegistration(0, viewmodelDrawerItems);


                if (viewmodelDrawerItems != null) {
                    // read viewmodel.drawerItems.getValue()
                    viewmodelDrawerItemsGetValue = viewmodelDrawerItems.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // hand the items to the drawer's adapter
            if (viewmodelDrawerItemsGetValue != null) {
                RecyclerView.Adapter<?> adapter = this.drawerRV.getAdapter();
                if (adapter instanceof DrawerAdapter) {
                    ((DrawerAdapter) adapter).submitList(viewmodelDrawerItemsGetValue);
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.drawerItems
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}
