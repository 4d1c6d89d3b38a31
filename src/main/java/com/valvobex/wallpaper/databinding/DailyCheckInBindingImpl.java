/*
 * Binds a CoinsCenterViewModel to the daily check-in card. The checkIn view's enabled state
 * follows the negation of the dailyCheckedIn LiveData, which is watched as local field 0. Its
 * click goes through a CallbackListener with id 1 into _internalCallbackOnClick. Dirty bit 0x1
 * marks a LiveData change, 0x2 a new view model and 0x4 a full invalidation. executeBindings
 * re-reads the LiveData on any bit and attaches the listener only on 0x4.
 */
package com.valvobex.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel;

import callback.CallbackListener;

/**
 * The check-in button is enabled until today's check-in is recorded (viewModel.dailyCheckedIn),
 * and a click starts the daily check-in through the view model.
 */
public class DailyCheckInBindingImpl extends DailyCheckInBinding implements CallbackListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 1 is the tagged checkIn button; the other views are found by id in slots 2 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkInIV, 2);
        sViewsWithIds.put(R.id.titleTV, 3);
        sViewsWithIds.put(R.id.checkInCta, 4);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback19;

    /**
     * mapBindings fills 5 slots: slot 0 is the card root, slot 1 the tagged button, and 2 to 4
     * come from sViewsWithIds.
     */
    public DailyCheckInBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 1 becomes checkIn, 4 the CTA text, 2 the icon and 3 the title, in the order the parent
     * constructor expects.
     */
    private DailyCheckInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 observes viewModel.dailyCheckedIn.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tag that was used to find the button.
        this.checkIn.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        // Ties this binding to the root view so bind on that view returns it.
        setRootTag(root);
        // listeners
        mCallback19 = new CallbackListener(this, 1);
        // Comes after mCallback19 is set: the 0x4 pass reads that field and hands it to
        // setOnClickListener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both masks of executeBindings, so this re-reads the LiveData and
                // attaches the listener.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any of the three bits is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the id of the viewModel variable.
        if (6 == variableId) {
            // A value that is not a CoinsCenterViewModel throws ClassCastException.
            setViewModel((CoinsCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CoinsCenterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls in the 0x7 mask, so a new view model re-registers the LiveData and
            // refreshes the enabled state, but keeps the same listener.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of variable 6 before the rebind is scheduled.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one, so every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDailyCheckedIn((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDailyCheckedIn(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDailyCheckedIn, int fieldId) {
        // A LiveData value change reaches this method with fieldId 0. Returning true makes the
        // base class request a rebind.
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
        synchronized(this) {
            // Snapshot and reset under the lock, so a change during binding sets its bit again and
            // triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDailyCheckedIn = null;
        java.lang.Boolean viewModelDailyCheckedInGetValue = null;
        boolean viewModelDailyCheckedInNot = false;
        CoinsCenterViewModel viewModel = mViewModel;

        // 0x7 covers all three bits, so any change re-reads dailyCheckedIn.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.dailyCheckedIn
                    viewModelDailyCheckedIn = viewModel.getDailyCheckedIn();
                }
                // Moves the observation of local field 0 to the current LiveData. With no view
                // model it passes null and stops observing the old one.
                updateLiveDataRegistration(0, viewModelDailyCheckedIn);

                if (viewModelDailyCheckedIn != null) {
                    // read viewModel.dailyCheckedIn.getValue()
                    viewModelDailyCheckedInGetValue = viewModelDailyCheckedIn.getValue();
                }
                // read !safeUnbox(viewModel.dailyCheckedIn.getValue()); no value yet reads as not
                // checked in, so the button starts enabled.
                viewModelDailyCheckedInNot = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelDailyCheckedInGetValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // true gives !true, so the button is disabled. false or no value gives true, so it is
            // enabled.
            this.checkIn.setEnabled(viewModelDailyCheckedInNot);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on a full invalidation. LiveData changes never touch the listener.
            this.checkIn.setOnClickListener(mCallback19);
        }
    }

    /**
     * sourceId is not checked because this binding registers only callback id 1.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        CoinsCenterViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model the click does nothing. The clicked view supplies the Context for
        // dailyCheckIn.
        if (viewModelJavaLangObjectNull && callbackArg_0 != null) {
            viewModel.dailyCheckIn(callbackArg_0.getContext());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.dailyCheckedIn
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
