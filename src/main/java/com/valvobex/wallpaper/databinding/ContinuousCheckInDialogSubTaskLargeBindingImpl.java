/*
 * Fills one large day cell from a Task: the title goes to titleTV, and the reward value, turned to
 * text with String.valueOf, goes to valueTV. setTask stores the task and sets flag 0x1.
 * executeBindings copies and clears the flags under the lock and writes both texts when the task
 * flag or the full-rebind flag is set. No LiveData is registered, so the cell changes only when
 * setTask is called again.
 */
package com.valvobex.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.data.model.coin.Task;

/**
 * Writes the task's title and reward into the cell. Nothing is observed: the adapter sets a new
 * task and flushes on every bind.
 */
public class ContinuousCheckInDialogSubTaskLargeBindingImpl extends ContinuousCheckInDialogSubTaskLargeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts sit inside this cell.
        sIncludes = null;
        // Slots 1 and 2 are the tagged title and value texts; the others are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentLayout, 3);
        sViewsWithIds.put(R.id.statusIV, 4);
        sViewsWithIds.put(R.id.checkIV, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ContinuousCheckInDialogSubTaskLargeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, the tagged texts at 1 and 2, and the id-mapped views at 3 to
        // 5. The constructor below reads them in that numbering.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContinuousCheckInDialogSubTaskLargeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The tags that located these views are cleared once each view is held in its field.
        this.mboundView0.setTag(null);
        this.titleTV.setTag(null);
        this.valueTV.setTag(null);
        setRootTag(root);
        // The first pass runs even if setTask is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind. It falls in the 0x3 mask, so both texts are rewritten.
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
        // Any id other than the task's is refused and reported with false.
        boolean variableSet = true;
        // 5 is the id of the task variable.
        if (5 == variableId) {
            setTask((Task) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTask(@Nullable Task Task) {
        // There is no comparison with the previous task, so setting the same task again still
        // rewrites both texts.
        this.mTask = Task;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 5 matches the task id accepted by setVariable.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables, no field change can ask for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String taskTitle = null;
        java.lang.Integer taskValue = null;
        java.lang.String stringValueOfTaskValue = null;
        Task task = mTask;

        // The task flag (0x1) and the full-rebind flag (0x2) both fall in 0x3. With a null task
        // the title stays null, and a null title clears the title text.
        if ((dirtyFlags & 0x3L) != 0) {
                if (task != null) {
                    // read task.title
                    taskTitle = task.getTitle();
                    // read task.value
                    taskValue = task.getValue();
                }
                // read String.valueOf(task.value)
                stringValueOfTaskValue = java.lang.String.valueOf(taskValue);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTV, taskTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueTV, stringValueOfTaskValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): task
        flag 1 (0x2L): null
    flag mapping end*/
}
