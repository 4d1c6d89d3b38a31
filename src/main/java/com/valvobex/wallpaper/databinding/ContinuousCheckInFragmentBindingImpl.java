/*
 * Binds the check-in dialog to a ContinuousCheckInViewModel through four observed LiveData values:
 * the task title, the list of sub-task Tasks, the streak length and whether today is checked in.
 * Each LiveData change sets its own bit in mDirtyFlags. A new viewmodel sets 0x10 and a full
 * rebind sets 0x20; both bits fall in each read mask, so all four values are re-read and
 * re-observed. executeBindings writes the title, passes the list and count to the sub-task
 * adapter, and enables the check-in button only while today is not checked in. Click source ids 1
 * and 2 route to continuousCheckIn and close.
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
import com.valvobex.wallpaper.data.model.coin.Task;
import com.valvobex.wallpaper.ui.coins.ContinuousCheckInViewModel;
import com.valvobex.wallpaper.ui.coins.adapter.BaseContinuousCheckInSubTasksAdapter;

import callback.CallbackListener;

/**
 * Binds the check-in dialog to ContinuousCheckInViewModel: the task title, the seven day cells
 * (tasks and streak length handed to the fragment's sub-task adapter), the check-in button, which
 * is enabled until today's check-in is recorded, and the close button.
 */
public class ContinuousCheckInFragmentBindingImpl extends ContinuousCheckInFragmentBinding implements CallbackListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The dialog has no included layouts.
        sIncludes = null;
        // Slots 1 to 4 are the tagged title, list and two buttons. Views found by id take slots 5
        // to 13, in layout order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lightIV, 5);
        sViewsWithIds.put(R.id.fakeCoinsEntryLayout, 6);
        sViewsWithIds.put(R.id.coinIV, 7);
        sViewsWithIds.put(R.id.coinsBalanceTV, 8);
        sViewsWithIds.put(R.id.animIV, 9);
        sViewsWithIds.put(R.id.anim2IV, 10);
        sViewsWithIds.put(R.id.anim3IV, 11);
        sViewsWithIds.put(R.id.anim4IV, 12);
        sViewsWithIds.put(R.id.anim5IV, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    public ContinuousCheckInFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots, 0 to 13: the root at 0, the tagged views at 1 to 4 and the id-mapped
        // views at 5 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * The super call takes views in the parent's field order, so the slots appear out of sequence;
     * for example animIV is slot 9 but the fifth argument.
     */
    private ContinuousCheckInFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields: 0 task title, 1 sub-tasks, 2 check-in days, 3 checked in today.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // The tags that located these views are cleared once each view is held in its field.
        this.checkInTV.setTag(null);
        this.closeTV.setTag(null);
        this.continuousCheckTasksRV.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleTV.setTag(null);
        // Stores this binding on the root view so the root can be mapped back to it.
        setRootTag(root);
        // listeners
        mCallback21 = new CallbackListener(this, 1);
        mCallback22 = new CallbackListener(this, 2);
        // The first pass reads all four LiveData values and attaches both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask of executeBindings: every LiveData is read and the
                // listeners are attached.
                mDirtyFlags = 0x20L;
        }
        // requestRebind defers executeBindings, so several invalidations in a row end in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locked because setters and LiveData callbacks also write the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than the viewmodel's is refused and reported with false.
        boolean variableSet = true;
        // 7 is the id of the viewmodel variable.
        if (7 == variableId) {
            setViewmodel((ContinuousCheckInViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable ContinuousCheckInViewModel Viewmodel) {
        // Bit 0x10 is in the masks 0x31, 0x32, 0x34 and 0x38, so each LiveData is fetched from the
        // new model, and updateLiveDataRegistration moves its observer over. The listeners are not
        // reattached, which is not needed because clicks read mViewmodel when they happen.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // 7 matches the viewmodel id accepted by setVariable.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers are those given to updateLiveDataRegistration; an unknown slot returns
        // false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelContinuousCheckInTaskTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelContinuousCheckInSubTasks((androidx.lifecycle.LiveData<java.util.List<Task>>) object, fieldId);
            case 2 :
                return onChangeViewmodelContinuousCheckInDays((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewmodelContinuousCheckedIn((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelContinuousCheckInTaskTitle(androidx.lifecycle.LiveData<java.lang.String> ViewmodelContinuousCheckInTaskTitle, int fieldId) {
        // fieldId 0 means the whole LiveData value changed; returning true makes the base class
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelContinuousCheckInSubTasks(androidx.lifecycle.LiveData<java.util.List<Task>> ViewmodelContinuousCheckInSubTasks, int fieldId) {
        // Bit 0x2 is read only by the list branch (0x32), so a new list leaves the title and the
        // button alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelContinuousCheckInDays(androidx.lifecycle.LiveData<java.lang.Integer> ViewmodelContinuousCheckInDays, int fieldId) {
        // Bit 0x4 is read only by the count branch (0x34).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelContinuousCheckedIn(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelContinuousCheckedIn, int fieldId) {
        // Bit 0x8 only recomputes the check-in button's enabled state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change arriving mid-pass sets
        // fresh bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewmodelContinuousCheckInTaskTitle = null;
        java.lang.String viewmodelContinuousCheckInTaskTitleGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<Task>> viewmodelContinuousCheckInSubTasks = null;
        java.util.List<Task> viewmodelContinuousCheckInSubTasksGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewmodelContinuousCheckInDays = null;
        int viewmodelContinuousCheckInDaysGetValue = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelContinuousCheckedIn = null;
        boolean viewmodelContinuousCheckedInNot = false;
        ContinuousCheckInViewModel viewmodel = mViewmodel;

        // 0x3f covers all six flags, so any dirty state enters the read block.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 is the title bit plus the viewmodel and full-rebind bits.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.continuousCheckInTaskTitle
                        viewmodelContinuousCheckInTaskTitle = viewmodel.getContinuousCheckInTaskTitle();
                    }
                    // Observes the current title LiveData in slot 0 and drops any earlier one; a
                    // null LiveData leaves slot 0 unobserved.
                    updateLiveDataRegistration(0, viewmodelContinuousCheckInTaskTitle);

                    // With no LiveData or no value, the title stays null, and the title text is
                    // cleared below.
                    if (viewmodelContinuousCheckInTaskTitle != null) {
                        // read viewmodel.continuousCheckInTaskTitle.getValue()
                        viewmodelContinuousCheckInTaskTitleGetValue = viewmodelContinuousCheckInTaskTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.continuousCheckInSubTasks
                        viewmodelContinuousCheckInSubTasks = viewmodel.getContinuousCheckInSubTasks();
                    }
                    // Slot 1 follows the list LiveData of the current model.
                    updateLiveDataRegistration(1, viewmodelContinuousCheckInSubTasks);

                    // A missing list stays null, and the adapter update below is skipped for it.
                    if (viewmodelContinuousCheckInSubTasks != null) {
                        // read viewmodel.continuousCheckInSubTasks.getValue()
                        viewmodelContinuousCheckInSubTasksGetValue = viewmodelContinuousCheckInSubTasks.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.continuousCheckInDays
                        viewmodelContinuousCheckInDays = viewmodel.getContinuousCheckInDays();
                    }
                    // Slot 2 follows the streak LiveData of the current model.
                    updateLiveDataRegistration(2, viewmodelContinuousCheckInDays);

                    // read safeUnbox(viewmodel.continuousCheckInDays.getValue())
                    viewmodelContinuousCheckInDaysGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelContinuousCheckInDays != null ? viewmodelContinuousCheckInDays.getValue() : null);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.continuousCheckedIn
                        viewmodelContinuousCheckedIn = viewmodel.getContinuousCheckedIn();
                    }
                    // Slot 3 follows the checked-in LiveData of the current model.
                    updateLiveDataRegistration(3, viewmodelContinuousCheckedIn);

                    // read !safeUnbox(viewmodel.continuousCheckedIn.getValue())
                    viewmodelContinuousCheckedInNot = !androidx.databinding.ViewDataBinding.safeUnbox(viewmodelContinuousCheckedIn != null ? viewmodelContinuousCheckedIn.getValue() : null);
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Example: the checked-in value becomes true, bit 0x8 is set, the value computed above
            // is !true = false, and the button is disabled.
            this.checkInTV.setEnabled(viewmodelContinuousCheckedInNot);
        }
        // The listeners never change, so they are attached on a full rebind only.
        if ((dirtyFlags & 0x20L) != 0) {
            this.checkInTV.setOnClickListener(mCallback21);
            this.closeTV.setOnClickListener(mCallback22);
        }
        // When both the list and the count are dirty, as after setViewmodel, the list is submitted
        // before the count is applied.
        if ((dirtyFlags & 0x32L) != 0) {
            // app:items: a null list leaves the cells as they are. Without the sub-task adapter
            // the list is dropped for this pass.
            if (viewmodelContinuousCheckInSubTasksGetValue != null) {
                RecyclerView.Adapter<?> adapter = this.continuousCheckTasksRV.getAdapter();
                if (adapter instanceof BaseContinuousCheckInSubTasksAdapter) {
                    ((BaseContinuousCheckInSubTasksAdapter<?>) adapter).submitList(viewmodelContinuousCheckInSubTasksGetValue);
                }
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // app:completedTaskCount: the first days cells show as done.
            RecyclerView.Adapter<?> adapter = this.continuousCheckTasksRV.getAdapter();
            if (adapter instanceof BaseContinuousCheckInSubTasksAdapter) {
                ((BaseContinuousCheckInSubTasksAdapter<?>) adapter).updateCompletedTaskCount(viewmodelContinuousCheckInDaysGetValue);
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTV, viewmodelContinuousCheckInTaskTitleGetValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // An unknown source id does nothing.
        switch(sourceId) {
            case 1: {
                // viewmodel
                ContinuousCheckInViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                // Check-in needs the clicked view for its context, so a null view skips the call.
                if (viewmodelJavaLangObjectNull && callbackArg_0 != null) {
                    viewmodel.continuousCheckIn(callbackArg_0.getContext());
                }
                break;
            }
            case 2: {
                // viewmodel
                ContinuousCheckInViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                // Close needs only a viewmodel; the clicked view is not used.
                if (viewmodelJavaLangObjectNull) {
                    viewmodel.close();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.continuousCheckInTaskTitle
        flag 1 (0x2L): viewmodel.continuousCheckInSubTasks
        flag 2 (0x4L): viewmodel.continuousCheckInDays
        flag 3 (0x8L): viewmodel.continuousCheckedIn
        flag 4 (0x10L): viewmodel
        flag 5 (0x20L): null
    flag mapping end*/
}
