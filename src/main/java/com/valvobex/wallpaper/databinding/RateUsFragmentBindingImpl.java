/*
 * Keeps a dirty-flag word that setViewModel, changes of viewModel.rated and invalidateAll set, and
 * that executeBindings drains under a lock to decide what to refresh. The constructor resolves the
 * views through mapBindings, clears their tags, and creates one CallbackListener per clickable
 * view, each keyed by a source id. It then forces a full first rebind. Clicks come back through
 * _internalCallbackOnClick, which turns the source id into a view-model call. The rated LiveData
 * is registered as local field 0, so its changes reach onFieldChange and set flag 0x1.
 */
package com.valvobex.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.ui.rateus.RateUsViewModel;

import callback.CallbackListener;

/**
 * Binds the rate-us sheet to RateUsViewModel. Star n sets the score n (the fragment marks the
 * stars selected); the rate button is enabled once a score is chosen. The close, rate and feedback
 * buttons call the view model, which answers with events the fragment observes.
 */
public class RateUsFragmentBindingImpl extends RateUsFragmentBinding implements CallbackListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 8 are the tagged close button, five stars, rate and feedback buttons. The
        // texts and the two groups the fragment swaps are found by id, in slots 9 to 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleTV, 9);
        sViewsWithIds.put(R.id.rateContentTV, 10);
        sViewsWithIds.put(R.id.starsLayout, 11);
        sViewsWithIds.put(R.id.rateGroup, 12);
        sViewsWithIds.put(R.id.feedbackContentTV, 13);
        sViewsWithIds.put(R.id.feedbackGroup, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    @Nullable
    private final android.view.View.OnClickListener mCallback35;

    public RateUsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the array mapBindings fills: one more than the highest slot, 14, used
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private RateUsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: 0 rated.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[9]
            );
        // The tagged views and the root have their tags cleared after mapping; setRootTag then
        // stores this binding on the root view so a later bind of the same view can find it.
        this.closeIV.setTag(null);
        this.feedbackBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rateBtn.setTag(null);
        this.start1IV.setTag(null);
        this.start2IV.setTag(null);
        this.start3IV.setTag(null);
        this.start4IV.setTag(null);
        this.start5IV.setTag(null);
        setRootTag(root);
        // listeners: source 1 closes, 2 to 6 are the stars 1 to 5, 7 rates and 8 opens feedback.
        mCallback28 = new CallbackListener(this, 1);
        mCallback29 = new CallbackListener(this, 2);
        mCallback30 = new CallbackListener(this, 3);
        mCallback31 = new CallbackListener(this, 4);
        mCallback32 = new CallbackListener(this, 5);
        mCallback33 = new CallbackListener(this, 6);
        mCallback34 = new CallbackListener(this, 7);
        mCallback35 = new CallbackListener(this, 8);
        // Sets flag 0x4, so the first executeBindings attaches all eight listeners and sets the
        // button state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both masks of executeBindings, so this is a full rebind.
                mDirtyFlags = 0x4L;
        }
        // requestRebind schedules executeBindings rather than running it now;
        // executePendingBindings applies it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set counts as pending, including the all-ones initial value.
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
            setViewModel((RateUsViewModel) variable);
        }
        else {
            // Any other variable id is reported as not declared by returning false, and nothing
            // changes.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RateUsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 makes the next executeBindings read rated from the new model and move the
            // LiveData registration to it.
            mDirtyFlags |= 0x2L;
        }
        // Tells this binding's property-change listeners that variable 6, the view model, changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id is ignored and reported as unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRated((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRated(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelRated, int fieldId) {
        // For LiveData, value changes arrive with fieldId 0. Setting flag 0x1 and returning true
        // lets the base class request a rebind.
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
            // Reading and zeroing the flags in one locked step means a change that arrives during
            // this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRated = null;
        boolean viewModelRatedGetValue = false;
        RateUsViewModel viewModel = mViewModel;

        // The 0x7 mask covers all three flags, so a new rated value, a new model or a full rebind
        // each re-read rated. Example: setViewModel sets 0x2; 0x2 & 0x7 is nonzero, so rated is
        // re-read, but 0x2 & 0x4 is zero, so the listeners are not reattached.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.rated
                    viewModelRated = viewModel.getRated();
                }
                // Registering slot 0 replaces any earlier observation, so swapping in another
                // model, or none, stops updates from the old LiveData.
                updateLiveDataRegistration(0, viewModelRated);

                // read safeUnbox(viewModel.rated.getValue()); no score yet reads as false.
                viewModelRatedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRated != null ? viewModelRated.getValue() : null);
        }
        // The listeners never change, so they are attached on a full rebind only.
        if ((dirtyFlags & 0x4L) != 0) {
            this.closeIV.setOnClickListener(mCallback28);
            this.start1IV.setOnClickListener(mCallback29);
            this.start2IV.setOnClickListener(mCallback30);
            this.start3IV.setOnClickListener(mCallback31);
            this.start4IV.setOnClickListener(mCallback32);
            this.start5IV.setOnClickListener(mCallback33);
            this.rateBtn.setOnClickListener(mCallback34);
            this.feedbackBtn.setOnClickListener(mCallback35);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With a null model or a null rated, the rate button ends up disabled.
            this.rateBtn.setEnabled(viewModelRatedGetValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        RateUsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // mViewModel is read at click time, so a model set after binding receives the clicks.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model set every click does nothing.
        if (!viewModelJavaLangObjectNull) {
            return;
        }
        // Source ids outside 1 to 8 match no case and do nothing.
        switch(sourceId) {
            case 1: {
                viewModel.close();
                break;
            }
            case 2: {
                // The score is the source id minus one: source 2 sends rateScore(1), and source 6
                // sends rateScore(5).
                viewModel.rateScore(1);
                break;
            }
            case 3: {
                viewModel.rateScore(2);
                break;
            }
            case 4: {
                viewModel.rateScore(3);
                break;
            }
            case 5: {
                viewModel.rateScore(4);
                break;
            }
            case 6: {
                viewModel.rateScore(5);
                break;
            }
            case 7: {
                viewModel.rate();
                break;
            }
            case 8: {
                viewModel.feedback();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.rated
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
