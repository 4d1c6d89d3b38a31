/*
 * Implements the download fragment binding with a dirty-bit scheme. The constructor maps ten views
 * into an array, hands them to the superclass and calls invalidateAll, so the first
 * executeBindings pushes every value. Each setter stores its value, sets its own dirty bit,
 * notifies listeners and requests a rebind. executeBindings takes and clears the bits under a lock
 * and then touches only the views whose bits are set. Bit 0x8 marks a full refresh and is included
 * in every mask.
 */
package com.valvobex.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;

public class WallpaperDownloadFragmentBindingImpl extends WallpaperDownloadFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array for views 4 to 9. Slots 0 to 3 are the
        // root, progress bar, percent text and group, whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_space, 4);
        sViewsWithIds.put(R.id.touchView, 5);
        sViewsWithIds.put(R.id.tv_download, 6);
        sViewsWithIds.put(R.id.ad_card_view, 7);
        sViewsWithIds.put(R.id.tv_ad_loading, 8);
        sViewsWithIds.put(R.id.ad_layout, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The ConstraintLayout Group whose visibility executeBindings sets, which shows or hides every
     * view the group references at once.
     */
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView3;

    public WallpaperDownloadFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 10 entries, one per slot 0 to 9 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private WallpaperDownloadFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because none of the variables is observable, which is why
        // onFieldChange never requests work.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ProgressBar) bindings[1]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag mapBindings used to find this view, leaving the view's tag free.
        this.barDownloadPercent.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.Group) bindings[3];
        this.mboundView3.setTag(null);
        this.tvDownloadPercent.setTag(null);
        setRootTag(root);
        // The dirty field starts as all ones; this call replaces it with the single full-refresh
        // bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is enough for a full pass because the masks 0xc, 0xa and 0x9 all contain it.
                // For example, 0x8 & 0xa = 0x8, so the progress bar updates.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means at least one value has been set but not yet applied to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 1 to 3 dispatch to the three setters, and any other id returns false. Casting Object
        // to int or boolean unboxes, so a null value for id 2 or 3 throws NullPointerException.
        boolean variableSet = true;
        if (1 == variableId) {
            setDownloadPercent((String) variable);
        }
        else if (2 == variableId) {
            setDownloadProgress((int) variable);
        }
        else if (3 == variableId) {
            setIsProgressGroupVisible((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDownloadPercent(@Nullable String DownloadPercent) {
        // The field is written before the bit is set, so a pass that sees the bit also sees the
        // new text. Property id 1 matches the id used in setVariable.
        this.mDownloadPercent = DownloadPercent;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setDownloadProgress(int DownloadProgress) {
        // Setting 40 sets bit 0x2. Since 0x2 & 0xa is non-zero and 0x2 & 0xc and 0x2 & 0x9 are
        // zero, only the progress bar is updated.
        this.mDownloadProgress = DownloadProgress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setIsProgressGroupVisible(boolean IsProgressGroupVisible) {
        this.mIsProgressGroupVisible = IsProgressGroupVisible;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a field change never marks the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing in one locked step means a setter running during this pass
            // sets a fresh bit and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads all three fields into locals once, so every view update in this pass uses the same
        // values.
        java.lang.String downloadPercent = mDownloadPercent;
        int downloadProgress = mDownloadProgress;
        boolean isProgressGroupVisible = mIsProgressGroupVisible;
        // Stays 0 unless bit 0x4 or 0x8 is set, and in that case it is only used under the same
        // mask.
        int isProgressGroupVisibleViewGONE = 0;

        // 0xc is the visibility bit 0x4 or the full-refresh bit 0x8.
        if ((dirtyFlags & 0xcL) != 0) {
            if((dirtyFlags & 0xcL) != 0) {
                if(isProgressGroupVisible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read isProgressGroupVisible ? View.VISIBLE : View.GONE
                isProgressGroupVisibleViewGONE = ((isProgressGroupVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.barDownloadPercent.setProgress(downloadProgress);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // For example, with the flag false, GONE is applied and the group's referenced views
            // disappear.
            this.mboundView3.setVisibility(isProgressGroupVisibleViewGONE);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // 0x9 is the percent bit 0x1 or 0x8. The adapter writes the text to the label.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDownloadPercent, downloadPercent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): downloadPercent
        flag 1 (0x2L): downloadProgress
        flag 2 (0x4L): isProgressGroupVisible
        flag 3 (0x8L): null
    flag mapping end*/
}
