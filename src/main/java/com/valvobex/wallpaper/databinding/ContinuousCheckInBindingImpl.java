/*
 * Keeps a check-in card in step with a CoinsCenterViewModel. The streak length from its
 * continuousCheckInDays LiveData goes to the list's sub-task adapter, and the button's enabled
 * state is the inverse of continuousCheckedIn. A click calls continuousCheckIn with the clicked
 * view's context. Setters and LiveData callbacks only set bits in mDirtyFlags and request a
 * rebind; executeBindings later takes and clears those bits under the lock and redoes only the
 * work whose mask they hit. With no viewModel set, the count falls back to 0 and the button stays
 * enabled.
 */
package com.valvobex.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel;
import com.valvobex.wallpaper.ui.coins.adapter.BaseContinuousCheckInSubTasksAdapter;

import callback.CallbackListener;

/**
 * The day cells show the streak from viewModel.continuousCheckInDays, and the check-in button is
 * enabled until today's continuous check-in is recorded. The view holder sets the title and the
 * cells' tasks itself.
 */
public class ContinuousCheckInBindingImpl extends ContinuousCheckInBinding implements CallbackListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings has no nested bindings to create.
        sIncludes = null;
        // Slots 1 and 2 are the tagged list and button; the title is found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.continuousCheckInTitleTV, 3);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback20;

    public ContinuousCheckInBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root card at 0, plus the list, button and title at the numbers given by
        // the layout tags and the static block. The private constructor reads the array by those
        // numbers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ContinuousCheckInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 continuousCheckInDays, 1 continuousCheckedIn.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // These views were found through their layout tags, and each tag is cleared once the view
        // sits in its field; the title had no tag.
        this.continuousCheckInCta.setTag(null);
        this.continuousCheckTasksRV.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the view can later be mapped back to it.
        setRootTag(root);
        // listeners
        mCallback20 = new CallbackListener(this, 1);
        // Marks the first pass, which reads both LiveData values and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in every mask of executeBindings, so this is a full rebind.
                mDirtyFlags = 0x8L;
        }
        // requestRebind defers executeBindings, so several invalidations in a row collapse into
        // one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The read is locked because setters and LiveData callbacks also write the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than the viewModel's is refused and reported with false.
        boolean variableSet = true;
        // 6 is the id of the viewModel variable.
        if (6 == variableId) {
            setViewModel((CoinsCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CoinsCenterViewModel ViewModel) {
        // Flag 0x4 is in both read masks, so a new model swaps both LiveData observers and
        // re-reads both values. Clicks need no rebind, because the handler reads mViewModel at
        // click time.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // 6 is the same viewModel id that setVariable accepts.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, 0 for days and 1 for
        // checked-in. Returning true tells the base class that a rebind is needed, and any other
        // slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelContinuousCheckInDays((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelContinuousCheckedIn((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelContinuousCheckInDays(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelContinuousCheckInDays, int fieldId) {
        // fieldId 0 means the whole LiveData value changed, which is the change a LiveData
        // observer reports.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContinuousCheckedIn(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelContinuousCheckedIn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelContinuousCheckInDays = null;
        int viewModelContinuousCheckInDaysGetValue = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelContinuousCheckedIn = null;
        boolean viewModelContinuousCheckedInNot = false;
        CoinsCenterViewModel viewModel = mViewModel;

        // 0xf covers all four flags this binding uses, so any dirty state enters the read block.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is days (0x1), viewModel (0x4) and full rebind (0x8). A change to
            // continuousCheckedIn alone (0x2) skips this read.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.continuousCheckInDays
                        viewModelContinuousCheckInDays = viewModel.getContinuousCheckInDays();
                    }
                    // Observes the current LiveData in slot 0 and replaces any earlier
                    // observation; a null LiveData drops it.
                    updateLiveDataRegistration(0, viewModelContinuousCheckInDays);

                    // read safeUnbox(viewModel.continuousCheckInDays.getValue()); no value counts
                    // as 0 days.
                    viewModelContinuousCheckInDaysGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelContinuousCheckInDays != null ? viewModelContinuousCheckInDays.getValue() : null);
            }
            // 0xe is checked-in (0x2), viewModel and full rebind. Example: continuousCheckedIn
            // emits true, bit 0x2 is set, this branch computes !true = false, and the button below
            // is disabled. A null value unboxes to false, which leaves the button enabled.
            if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.continuousCheckedIn
                        viewModelContinuousCheckedIn = viewModel.getContinuousCheckedIn();
                    }
                    updateLiveDataRegistration(1, viewModelContinuousCheckedIn);

                    // read !safeUnbox(viewModel.continuousCheckedIn.getValue())
                    viewModelContinuousCheckedInNot = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelContinuousCheckedIn != null ? viewModelContinuousCheckedIn.getValue() : null);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.continuousCheckInCta.setEnabled(viewModelContinuousCheckedInNot);
        }
        // The listener object never changes, so it is attached only on a full rebind (0x8), not on
        // each data change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.continuousCheckInCta.setOnClickListener(mCallback20);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // app:completedTaskCount: the first days cells show as done. Without the sub-task
            // adapter (not set yet) the count is dropped for this pass.
            RecyclerView.Adapter<?> adapter = this.continuousCheckTasksRV.getAdapter();
            if (adapter instanceof BaseContinuousCheckInSubTasksAdapter) {
                ((BaseContinuousCheckInSubTasksAdapter<?>) adapter).updateCompletedTaskCount(viewModelContinuousCheckInDaysGetValue);
            }
        }
    }

    /**
     * sourceId is not checked because id 1 is this binding's only listener.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        CoinsCenterViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Without a view model or a clicked view, the click does nothing.
        if (viewModelJavaLangObjectNull && callbackArg_0 != null) {
            viewModel.continuousCheckIn(callbackArg_0.getContext());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.continuousCheckInDays
        flag 1 (0x2L): viewModel.continuousCheckedIn
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
