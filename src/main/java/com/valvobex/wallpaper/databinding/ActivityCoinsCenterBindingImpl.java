/*
 * Concrete binding that keeps the coins center views in step with the view model. setViewModel and
 * the LiveData change callbacks set bits in mDirtyFlags and request a rebind; executeBindings then
 * takes and clears those bits under the object lock, re-reads only the affected LiveData and
 * pushes values to the views. The balance LiveData is observed in local slot 0 and the item list
 * in slot 1, which is how onFieldChange routes its calls. Balance text goes to balanceTV, the list
 * is submitted to the RecyclerView's adapter when that adapter is a CoinsCenterAdapter, and a full
 * rebind also sizes the balance text's compound drawables.
 */
package com.valvobex.wallpaper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.ui.coins.adapter.CoinsCenterAdapter;

import com.valvobex.wallpaper.ui.coins.CoinsCenterItem;

public class ActivityCoinsCenterBindingImpl extends ActivityCoinsCenterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerIV, 3);
        sViewsWithIds.put(R.id.fake_toolbar, 4);
        sViewsWithIds.put(com.alex.max.R.id.toolbar, 5);
    }

    // 0x1: coinBalanceText, 0x2: items, 0x4: viewModel, 0x8: full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityCoinsCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings fills an array of 6 slots from the root view, and the private constructor
        // casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityCoinsCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // The 2 passed up is the number of observed LiveData slots, matching the two cases handled
        // in onFieldChange.
        super(bindingComponent, root, 2,
                (android.widget.TextView) bindings[1], (com.valvobex.view.FakeStatusBarView) bindings[4],
                (android.widget.ImageView) bindings[3], (androidx.recyclerview.widget.RecyclerView) bindings[2],
                (androidx.appcompat.widget.Toolbar) bindings[5]);
        this.balanceTV.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);

        // Marks everything dirty so the first executeBindings applies every binding, including the
        // one-time drawable sizing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only the full-rebind bit is set; 0x8 falls inside every mask executeBindings
                // tests (0xd, 0xe and 0x8), so all outputs refresh.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // executeBindings is the only place that resets the flags to 0, so any set bit means a
            // pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false and changes nothing.
        if (6 == variableId) {
            setViewModel((com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both 0xd and 0xe, so a new model makes the next pass re-read and
            // re-observe both the balance text and the item list.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCoinBalanceText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelItems((androidx.lifecycle.LiveData<java.util.List<CoinsCenterItem>>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1; returning true reports the change so a rebind is requested.
     */
    private boolean onChangeViewModelCoinBalanceText(androidx.lifecycle.LiveData<java.lang.String> ViewModelCoinBalanceText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the balance handler, but it sets bit 0x2 so only the list branch reruns.
     */
    private boolean onChangeViewModelItems(androidx.lifecycle.LiveData<java.util.List<CoinsCenterItem>> ViewModelItems, int fieldId) {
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
        // Copying and resetting under the lock means a change arriving during this pass sets fresh
        // bits and triggers another rebind rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.List<CoinsCenterItem>> viewModelItems = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCoinBalanceText = null;
        java.util.List<CoinsCenterItem> viewModelItemsGetValue = null;
        java.lang.String viewModelCoinBalanceTextGetValue = null;
        com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers balance (0x1), view model (0x4) and full rebind (0x8); a balance-only
            // change of 0x1 enters here but skips the 0xe branch.
            if ((dirtyFlags & 0xdL) != 0) {
                    // read viewModel.coinBalanceText
                    viewModelCoinBalanceText = (viewModel != null) ? viewModel.getCoinBalanceText() : null;
                    // Moves the slot 0 observation to the current LiveData, dropping whichever one
                    // was observed before; a null model or LiveData leaves the text value null.
                    updateLiveDataRegistration(0, viewModelCoinBalanceText);


                    if (viewModelCoinBalanceText != null) {
                        // read viewModel.coinBalanceText.getValue()
                        viewModelCoinBalanceTextGetValue = viewModelCoinBalanceText.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    // read viewModel.items
                    viewModelItems = (viewModel != null) ? viewModel.getItems() : null;
                    // Moves the slot 1 observation the same way for the item list.
                    updateLiveDataRegistration(1, viewModelItems);


                    if (viewModelItems != null) {
                        // read viewModel.items.getValue()
                        viewModelItemsGetValue = viewModelItems.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs even when the value is null, so a missing model or LiveData still pushes null
            // to balanceTV.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.balanceTV, viewModelCoinBalanceTextGetValue);
        }
        // Only a full rebind reaches here, so the sizing runs after construction and
        // invalidateAll, never on ordinary data changes.
        if ((dirtyFlags & 0x8L) != 0) {
            // size the compound drawables to the coin icon size

            android.widget.TextView textView = (android.widget.TextView) this.balanceTV;
                float coinSize = textView.getResources().getDimension(R.dimen.coin_balance_coin_size);
                float coinSize1 = textView.getResources().getDimension(R.dimen.coin_balance_coin_size);
                    android.graphics.drawable.Drawable[] compoundDrawables = textView.getCompoundDrawables();
                    for (android.graphics.drawable.Drawable drawable : compoundDrawables) {
                        if (drawable != null) {
                            // Each non-null drawable in the left, top, right and bottom positions
                            // gets a square of coin_balance_coin_size anchored at 0,0; the int
                            // cast truncates the float dimension.
                            drawable.setBounds(0, 0, (int) coinSize, (int) coinSize1);
                        }
                    }
        }
        // 0xe covers items (0x2), view model (0x4) and full rebind (0x8).
        if ((dirtyFlags & 0xeL) != 0) {

            RecyclerView recyclerView = this.recyclerView;
            // A null list or an adapter of another type leaves the list untouched; since the flags
            // are already cleared, the values wait until the next items change or rebind.
            if (viewModelItemsGetValue != null) {
                RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                if (adapter instanceof CoinsCenterAdapter) {
                    ((CoinsCenterAdapter) adapter).submitList(viewModelItemsGetValue);
                }
            }
        }
    }
}
