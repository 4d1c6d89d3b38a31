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
 * Binds the rate-us sheet to RateUsViewModel. Star n sets the score n and is drawn opaque while
 * the score is at least n; the rate button is enabled once a score is chosen. The close, rate and
 * feedback buttons call the view model, which answers with events the fragment observes.
 */
public class RateUsFragmentBindingImpl extends RateUsFragmentBinding implements CallbackListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 8 are the tagged close button, five stars, rate and feedback buttons. The two
        // groups the fragment swaps are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rateGroup, 9);
        sViewsWithIds.put(R.id.feedbackGroup, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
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
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RateUsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 rateScore, 1 rated.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        this.closeIV.setTag(null);
        this.feedbackBtn.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in every mask of executeBindings, so this is a full rebind.
                mDirtyFlags = 0x8L;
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
        // 6 is the id of the viewModel variable.
        if (6 == variableId) {
            setViewModel((RateUsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RateUsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRateScore((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelRated((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRateScore(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelRateScore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRated(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelRated, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelRateScore = null;
        int viewModelRateScoreGetValue = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRated = null;
        boolean viewModelRatedGetValue = false;
        RateUsViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.rateScore
                        viewModelRateScore = viewModel.getRateScore();
                    }
                    updateLiveDataRegistration(0, viewModelRateScore);

                    // read safeUnbox(viewModel.rateScore.getValue()); no score reads as 0.
                    viewModelRateScoreGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRateScore != null ? viewModelRateScore.getValue() : null);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.rated
                        viewModelRated = viewModel.getRated();
                    }
                    updateLiveDataRegistration(1, viewModelRated);

                    // read safeUnbox(viewModel.rated.getValue())
                    viewModelRatedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRated != null ? viewModelRated.getValue() : null);
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.closeIV.setOnClickListener(mCallback28);
            this.start1IV.setOnClickListener(mCallback29);
            this.start2IV.setOnClickListener(mCallback30);
            this.start3IV.setOnClickListener(mCallback31);
            this.start4IV.setOnClickListener(mCallback32);
            this.start5IV.setOnClickListener(mCallback33);
            this.rateBtn.setOnClickListener(mCallback34);
            this.feedbackBtn.setOnClickListener(mCallback35);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.rateBtn.setEnabled(viewModelRatedGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // viewModel.rateScore >= n ? 1.0f : 0.4f for star n
            this.start1IV.setAlpha(((viewModelRateScoreGetValue) >= (1)) ? (1.0f) : (0.4f));
            this.start2IV.setAlpha(((viewModelRateScoreGetValue) >= (2)) ? (1.0f) : (0.4f));
            this.start3IV.setAlpha(((viewModelRateScoreGetValue) >= (3)) ? (1.0f) : (0.4f));
            this.start4IV.setAlpha(((viewModelRateScoreGetValue) >= (4)) ? (1.0f) : (0.4f));
            this.start5IV.setAlpha(((viewModelRateScoreGetValue) >= (5)) ? (1.0f) : (0.4f));
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        RateUsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model set every click does nothing.
        if (!viewModelJavaLangObjectNull) {
            return;
        }
        switch(sourceId) {
            case 1: {
                viewModel.close();
                break;
            }
            case 2: {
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
        flag 0 (0x1L): viewModel.rateScore
        flag 1 (0x2L): viewModel.rated
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
