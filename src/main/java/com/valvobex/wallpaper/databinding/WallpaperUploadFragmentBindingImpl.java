/*
 * Binds the upload form. Two edit fields stay in two-way sync with the view model's designer and
 * title LiveData, two labels are filled from string resources, and an upload button follows the
 * title and designer validity LiveData for its enabled state and calls upload on click. A LiveData
 * change arrives through onFieldChange, which sets a dirty bit. executeBindings then reads only
 * the values whose bits are set, re-registers the observed LiveData and pushes the values to the
 * views. Text the user types flows back through the two inverse listeners, which write into the
 * LiveData and so start another pass.
 */
package com.valvobex.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvobex.wallpaper.R;
import com.valvobex.wallpaper.generated.callback.OnClickListener;

public class WallpaperUploadFragmentBindingImpl extends WallpaperUploadFragmentBinding implements com.valvobex.wallpaper.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These entries map ids to slots 6 to 8 of the 9-element bindings array. Slots 0 to 5
        // (root, labels, edit fields and button) are found by tag.
        sViewsWithIds.put(R.id.fakeStatusBar, 6);
        sViewsWithIds.put(R.id.fakeToolbar, 7);
        sViewsWithIds.put(R.id.imageView, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback26;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener designerETandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.designer.value
            //         is viewModel.designer.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(designerET);
            // localize variables for thread safety
            // viewModel
            com.valvobex.wallpaper.ui.upload.WallpaperUploadViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.designer != null
            boolean viewModelDesignerJavaLangObjectNull = false;
            // viewModel.designer
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDesigner = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelDesigner = viewModel.getDesigner();

                viewModelDesignerJavaLangObjectNull = (viewModelDesigner) != (null);
                if (viewModelDesignerJavaLangObjectNull) {

                    // The write sets dirty flag 0x1 through onFieldChange, and the rebind hands
                    // the same string back to TextViewBindingAdapter.setText. That method leaves
                    // the field alone when its text already matches, which ends the round trip.
                    viewModelDesigner.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Works like the designer listener, but for titleET and viewModel.title, whose change sets
     * flag 0x2.
     */
    private androidx.databinding.InverseBindingListener titleETandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.title.value
            //         is viewModel.title.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(titleET);
            // localize variables for thread safety
            // viewModel
            com.valvobex.wallpaper.ui.upload.WallpaperUploadViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.title != null
            boolean viewModelTitleJavaLangObjectNull = false;
            // viewModel.title
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelTitle = viewModel.getTitle();

                viewModelTitleJavaLangObjectNull = (viewModelTitle) != (null);
                if (viewModelTitleJavaLangObjectNull) {

                    viewModelTitle.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public WallpaperUploadFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private WallpaperUploadFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData slots (0 to 3) used by updateLiveDataRegistration and
        // matched by localFieldId in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.valvobex.view.FakeStatusBarView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[5]
            );
        this.designerET.setTag(null);
        this.designerTV.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleET.setTag(null);
        this.titleTV.setTag(null);
        this.uploadBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback26 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x20 alone marks the one-time bindings (watchers, labels and click
                // listener). Because 0x20 is also inside the 0x31, 0x32 and 0x3c masks, it forces
                // every LiveData to be read and registered.
                mDirtyFlags = 0x20L;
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
        if (3 == variableId) {
            setViewModel((com.valvobex.wallpaper.ui.upload.WallpaperUploadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valvobex.wallpaper.ui.upload.WallpaperUploadViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 4 (0x10) is part of masks 0x31, 0x32 and 0x3c, so a new view model rereads and
            // re-registers all four LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 designer, 1 title, 2
        // designerValid, 3 titleValid. A true result makes ViewDataBinding schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDesigner((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelDesignerValid((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelTitleValid((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDesigner(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDesigner, int fieldId) {
        // fieldId 0 means the whole value changed; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDesignerValid(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDesignerValid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleValid(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelTitleValid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.valvobex.wallpaper.ui.upload.WallpaperUploadViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // If no view model is set, the click is dropped.
        if (viewModelJavaLangObjectNull) {

            viewModel.upload();
        }
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared in one locked step, so changes arriving during binding
            // stay pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        java.lang.String viewModelDesignerGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDesigner = null;
        boolean viewModelDesignerValidGetValueUnboxViewModelT = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDesignerValid = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelTitleValid = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelDesignerValidGetValue = false;
        java.lang.String viewModelTitleGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelTitleValidGetValue = false;
        java.lang.Boolean viewModelDesignerValidGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
        // viewModel
        com.valvobex.wallpaper.ui.upload.WallpaperUploadViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelTitleValidGetValue = null;

        // 0x3f covers flags 0 to 5. Bits 6 and 7 never enter mDirtyFlags and are only added to the
        // local copy below.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 means designer, view model or first pass. Re-registering slot 0 moves the
            // observer to whichever designer LiveData the current view model returns, or clears it
            // when that is null.
            if (((dirtyFlags & 0x31L) != 0)) {
                    // read viewModel.designer
                    viewModelDesigner = (viewModel != null) ? viewModel.getDesigner() : null;
                    updateLiveDataRegistration(0, viewModelDesigner);

                    if (viewModelDesigner != null) {
                        // read viewModel.designer.value
                        viewModelDesignerGetValue = viewModelDesigner.getValue();
                    }
            }
            if (((dirtyFlags & 0x32L) != 0)) {
                    // read viewModel.title
                    viewModelTitle = (viewModel != null) ? viewModel.getTitle() : null;
                    updateLiveDataRegistration(1, viewModelTitle);

                    if (viewModelTitle != null) {
                        // read viewModel.title.value
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            // 0x3c covers both validity flags plus view model and first pass, because the button
            // state depends on both values.
            if (((dirtyFlags & 0x3cL) != 0)) {

                        // read viewModel.titleValid
                        viewModelTitleValid = (viewModel != null) ? viewModel.getTitleValid() : null;
                        updateLiveDataRegistration(3, viewModelTitleValid);

                        if (viewModelTitleValid != null) {
                            // read viewModel.titleValid.getValue()
                            viewModelTitleValidGetValue = viewModelTitleValid.getValue();
                        }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.titleValid.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelTitleValidGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTitleValidGetValue);

                // The local bit 0x80 records a valid title and 0x40 an invalid one, and only 0x80
                // leads to reading designerValid, so the result is a short-circuit AND. Example:
                // dirtyFlags 0x8 with titleValid true becomes 0x88, designerValid is read, and the
                // button takes its value. With titleValid false it becomes 0x48 and the button
                // gets false.
                if((dirtyFlags & 0x3cL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelTitleValidGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
            // When the title is invalid this block is skipped, so slot 2 is neither read nor
            // re-registered in that pass.
            if (((dirtyFlags & 0x80L) != 0)) {

                        // read viewModel.designerValid
                        viewModelDesignerValid = (viewModel != null) ? viewModel.getDesignerValid() : null;
                        updateLiveDataRegistration(2, viewModelDesignerValid);

                        if (viewModelDesignerValid != null) {
                            // read viewModel.designerValid.getValue()
                            viewModelDesignerValidGetValue = viewModelDesignerValid.getValue();
                        }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.designerValid.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelDesignerValidGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDesignerValidGetValue);
            }

                // read androidx.databinding.ViewDataBinding.safeUnbox(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.designerValid.getValue()))
                viewModelDesignerValidGetValueUnboxViewModelT = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelDesignerValidGetValue);
        }
        // Example: a designer LiveData change sets only 0x1. 0x1 & 0x31 is nonzero, so designerET
        // is refreshed, while the title block (0x32) and the button block (0x3c) are skipped.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.designerET, viewModelDesignerGetValue);
        }
        // Runs only on a pass after invalidateAll. It installs the inverse listeners as text
        // watchers, formats both labels with input_label and the field's name string, and attaches
        // the upload click callback.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.designerET, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, designerETandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.designerTV, this.designerTV.getResources().getString(R.string.input_label, this.designerTV.getResources().getString(R.string.designer)));
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleET, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleETandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTV, this.titleTV.getResources().getString(R.string.input_label, this.titleTV.getResources().getString(R.string.title)));
            this.uploadBtn.setOnClickListener(mCallback26);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleET, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x3cL) != 0) {

            // Both validity values feed this one call, so a change to either reruns the whole 0x3c
            // block.
            this.uploadBtn.setEnabled(viewModelDesignerValidGetValueUnboxViewModelT);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.designer
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.designerValid
        flag 3 (0x8L): viewModel.titleValid
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.titleValid.getValue())
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.titleValid.getValue())
    flag mapping end*/
}
