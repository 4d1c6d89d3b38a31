/*
 * Binds a WallpaperDetailViewModel to the wallpaper detail screen. It watches five LiveData values
 * of the view model: subscribed, unlocking, current wallpaper, pending coin unlock and coin
 * balance. From these it sets view visibilities, the coin balance text and the preview image, and
 * it sends four button clicks back to the view model. Each change sets a bit in mDirtyFlags and
 * asks for a rebind; executeBindings later takes and clears those bits and updates only the views
 * whose inputs changed. Bits 0 to 4 follow the LiveData values in local field order, bit 5 marks a
 * new view model and bit 6 a full refresh, while higher bits exist only inside one executeBindings
 * pass and record which way a condition went.
 */
package com.valvobex.wallpaper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.valvobex.wallpaper.R;
import com.valvobex.wallpaper.data.model.Wallpaper;
import com.valvobex.wallpaper.generated.callback.OnClickListener;
import com.valvobex.wallpaper.ui.detail.WallpaperDetailViewModel;
import com.valvobex.wallpaper.ui.detail.WallpaperPagerBindingKt;

/**
 * Implements OnClickListener.Listener so the four click listeners made in the constructor report
 * back through _internalCallbackOnClick, each with its own numeric source id.
 */
public class WallpaperDetailFragmentBindingImpl extends WallpaperDetailFragmentBinding implements com.valvobex.wallpaper.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids that executeBindings never updates; each number is the view's slot in the
        // bindings array, 13 to 18, after the slots 0 to 12 used by bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wallpapersViewPager, 13);
        sViewsWithIds.put(R.id.currentWallpaperTitle, 14);
        sViewsWithIds.put(R.id.iv_like_wallpaper, 15);
        sViewsWithIds.put(R.id.ctaLayout, 16);
        sViewsWithIds.put(R.id.fakeStatusBar, 17);
        sViewsWithIds.put(R.id.coinIV, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback39;
    @Nullable
    private final View.OnClickListener mCallback36;
    @Nullable
    private final View.OnClickListener mCallback37;
    @Nullable
    private final View.OnClickListener mCallback38;

    public WallpaperDetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 19-slot array; slot 0 holds the top ConstraintLayout and the other
        // slots are cast into the superclass's view fields below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private WallpaperDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 tells the superclass how many local observed fields to track, matching local ids 0
        // to 4 handled in onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.FrameLayout) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.view.View) bindings[9]
            , (com.valvobex.view.FakeStatusBarView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[13]
            );
        // Resets each bound view's tag to null once the view has been located.
        this.adLayout.setTag(null);
        this.blockView.setTag(null);
        this.coinBtn.setTag(null);
        this.coinsBalanceTV.setTag(null);
        this.coinsEntryLayout.setTag(null);
        this.dialogDimLayer.setTag(null);
        this.ivLuckyAction.setTag(null);
        this.llFunctionGroup.setTag(null);
        this.loadingBar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.previewIV.setTag(null);
        this.setBtn.setTag(null);
        this.unlockAllTV.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback39 = new OnClickListener(this, 4);
        mCallback36 = new OnClickListener(this, 1);
        mCallback37 = new OnClickListener(this, 2);
        mCallback38 = new OnClickListener(this, 3);
        // Replaces the all-ones initial value of mDirtyFlags with the full-refresh bit, so the
        // first pass computes every view and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 alone falls inside every input mask tested in executeBindings, so every
                // value is recomputed and the listeners are attached again.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, including a single LiveData change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3, the view model, is accepted; any other id leaves everything
        // unchanged and returns false.
        if (3 == variableId) {
            setViewModel((com.valvobex.wallpaper.ui.detail.WallpaperDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valvobex.wallpaper.ui.detail.WallpaperDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 falls inside every input mask, so a new view model re-reads and
            // re-registers all five LiveData values on the next pass.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, and
        // slot n sets dirty bit 1 << n; for example, slot 3 (pending coin unlock) sets 0x8. Each
        // handler reacts only to fieldId 0 and returns false for anything else.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSubscribed((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelUnlocking((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelCurWallpaper((androidx.lifecycle.LiveData<com.valvobex.wallpaper.data.model.Wallpaper>) object, fieldId);
            case 3 :
                return onChangeViewModelUnlockByCoinsPending((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelCoinsBalance((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSubscribed(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSubscribed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUnlocking(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelUnlocking, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurWallpaper(androidx.lifecycle.LiveData<com.valvobex.wallpaper.data.model.Wallpaper> ViewModelCurWallpaper, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUnlockByCoinsPending(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelUnlockByCoinsPending, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCoinsBalance(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCoinsBalance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the bits under the lock, so a change arriving during this pass sets
        // fresh bits and asks for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WallpaperDetailViewModel viewModel = mViewModel;
        LiveData<Wallpaper> viewModelCurWallpaper = null;
        Wallpaper viewModelCurWallpaperGetValue = null;
        String viewModelCoinsBalanceToString = null;
        boolean unlocking = false;
        boolean notSubscribed = false;
        boolean notUnlocking = false;
        boolean hasMysteryAndUnlock = false;
        int adLayoutVisibility = 0;
        int blockViewVisibility = 0;
        int functionGroupVisibility = 0;
        int coinsEntryVisibility = 0;

        // Bits 0x1 to 0x40 are the inputs; the larger bits OR-ed in below record which way a
        // boolean went in this pass and are tested later to decide which extra values need
        // reading.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Subscribed and unlocking are read when either changes and also when the wallpaper
            // changes, because the coin and set buttons combine all three.
            if ((dirtyFlags & 0x67L) != 0) {
                LiveData<Boolean> viewModelSubscribed = null;
                LiveData<Boolean> viewModelUnlocking = null;
                if (viewModel != null) {
                    viewModelSubscribed = viewModel.getSubscribed();
                    viewModelUnlocking = viewModel.getUnlocking();
                }
                // A null LiveData drops any observer held in that slot, and a missing value
                // unboxes to false through safeUnbox.
                updateLiveDataRegistration(0, viewModelSubscribed);
                updateLiveDataRegistration(1, viewModelUnlocking);
                boolean subscribed = ViewDataBinding.safeUnbox(viewModelSubscribed != null ? viewModelSubscribed.getValue() : null);
                unlocking = ViewDataBinding.safeUnbox(viewModelUnlocking != null ? viewModelUnlocking.getValue() : null);
                if ((dirtyFlags & 0x61L) != 0) {
                    dirtyFlags |= subscribed ? 0x4000L : 0x2000L;
                }
                if ((dirtyFlags & 0x62L) != 0) {
                    dirtyFlags |= unlocking ? 0x40000L : 0x20000L;
                }
                if ((dirtyFlags & 0x4000000L) != 0) {
                    dirtyFlags |= unlocking ? 0x40000000L : 0x20000000L;
                }
                if ((dirtyFlags & 0x66L) != 0) {
                    dirtyFlags |= unlocking ? 0x100000000L : 0x80000000L;
                }
                // Subscribed hides the ad slot with INVISIBLE, so it keeps its space;
                // subscribed=true gives INVISIBLE, while false or no value gives VISIBLE.
                adLayoutVisibility = ((dirtyFlags & 0x61L) != 0 && subscribed) ? View.INVISIBLE : View.VISIBLE;
                notSubscribed = !subscribed;
                notUnlocking = !unlocking;
                if ((dirtyFlags & 0x67L) != 0) {
                    dirtyFlags |= notSubscribed ? 0x4000000L : 0x2000000L;
                }
                if ((dirtyFlags & 0x67L) != 0) {
                    dirtyFlags |= notUnlocking ? 0x10000L : 0x8000L;
                }
                // The block view shows only while an unlock runs: unlocking=false gives GONE and
                // unlocking=true gives VISIBLE.
                blockViewVisibility = ((dirtyFlags & 0x62L) != 0 && !unlocking) ? View.GONE : View.VISIBLE;
            }
            // With no view model or no wallpaper value, hasMysteryAndUnlock stays false and the
            // function group stays VISIBLE.
            if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    viewModelCurWallpaper = viewModel.getCurWallpaper();
                }
                updateLiveDataRegistration(2, viewModelCurWallpaper);
                if (viewModelCurWallpaper != null) {
                    viewModelCurWallpaperGetValue = viewModelCurWallpaper.getValue();
                }
                if (viewModelCurWallpaperGetValue != null) {
                    hasMysteryAndUnlock = viewModelCurWallpaperGetValue.getHasMysteryAndUnlock();
                }
                dirtyFlags |= hasMysteryAndUnlock ? 0x100000L : 0x80000L;
                functionGroupVisibility = hasMysteryAndUnlock ? View.GONE : View.VISIBLE;
            }
            // A pending coin unlock shows the coins entry, the dim layer and the lucky action
            // together; false or no value hides all three with GONE.
            if ((dirtyFlags & 0x68L) != 0) {
                LiveData<Boolean> viewModelUnlockByCoinsPending = null;
                if (viewModel != null) {
                    viewModelUnlockByCoinsPending = viewModel.getUnlockByCoinsPending();
                }
                updateLiveDataRegistration(3, viewModelUnlockByCoinsPending);
                boolean unlockByCoinsPending = ViewDataBinding.safeUnbox(viewModelUnlockByCoinsPending != null
                        ? viewModelUnlockByCoinsPending.getValue() : null);
                dirtyFlags |= unlockByCoinsPending ? 0x400L : 0x200L;
                coinsEntryVisibility = unlockByCoinsPending ? View.VISIBLE : View.GONE;
            }
            // A null balance leaves the text null rather than a number string.
            if ((dirtyFlags & 0x70L) != 0) {
                LiveData<Integer> viewModelCoinsBalance = null;
                if (viewModel != null) {
                    viewModelCoinsBalance = viewModel.getCoinsBalance();
                }
                updateLiveDataRegistration(4, viewModelCoinsBalance);
                Integer coinsBalance = viewModelCoinsBalance != null ? viewModelCoinsBalance.getValue() : null;
                if (coinsBalance != null) {
                    viewModelCoinsBalanceToString = coinsBalance.toString();
                }
            }
        }
        boolean showLoading = false;
        boolean unlockByCoin = false;
        // 0x100000000 records unlocking=true and 0x10000 records unlocking=false, so the wallpaper
        // is read again here only when one of those branches needs its fields.
        if ((dirtyFlags & 0x120010000L) != 0) {
            if (viewModel != null) {
                viewModelCurWallpaper = viewModel.getCurWallpaper();
            }
            updateLiveDataRegistration(2, viewModelCurWallpaper);
            if (viewModelCurWallpaper != null) {
                viewModelCurWallpaperGetValue = viewModelCurWallpaper.getValue();
            }
            // On the unlocking branch, showLoading is set to !hasMysteryAndUnlock for the current
            // wallpaper.
            if ((dirtyFlags & 0x100000000L) != 0) {
                if (viewModelCurWallpaperGetValue != null) {
                    hasMysteryAndUnlock = viewModelCurWallpaperGetValue.getHasMysteryAndUnlock();
                }
                if ((dirtyFlags & 0x64L) != 0) {
                    dirtyFlags |= hasMysteryAndUnlock ? 0x100000L : 0x80000L;
                }
                showLoading = !hasMysteryAndUnlock;
            }
            // unlockByCoin is read from the wallpaper only when bit 0x10000 or 0x20000000 is set;
            // otherwise it stays false.
            if ((dirtyFlags & 0x20010000L) != 0 && viewModelCurWallpaperGetValue != null) {
                unlockByCoin = viewModelCurWallpaperGetValue.getUnlockByCoin();
            }
        }
        boolean coinUnlockable = false;
        if ((dirtyFlags & 0x67L) != 0) {
            // coinUnlockable is true only when no unlock is running and the wallpaper has
            // unlockByCoin set.
            coinUnlockable = notUnlocking && unlockByCoin;
            dirtyFlags |= coinUnlockable ? 0x10000000L : 0x8000000L;
        }
        // from here on unlockByCoin holds "unlocking || unlockByCoin"
        if ((dirtyFlags & 0x4000000L) != 0) {
            if (unlocking) {
                unlockByCoin = true;
            }
            dirtyFlags |= unlockByCoin ? 0x1000000L : 0x800000L;
        } else {
            unlockByCoin = false;
        }
        int loadingBarVisibility = 0;
        // Loading shows only while unlocking; for example, unlocking=true with
        // hasMysteryAndUnlock=false gives VISIBLE, and unlocking=false forces GONE.
        if ((dirtyFlags & 0x66L) != 0) {
            if (!unlocking) {
                showLoading = false;
            }
            dirtyFlags |= showLoading ? 0x100L : 0x80L;
            loadingBarVisibility = showLoading ? View.VISIBLE : View.GONE;
        }
        int coinBtnVisibility = 0;
        if ((dirtyFlags & 0x67L) != 0) {
            // The coin button needs no running unlock, a coin-unlockable wallpaper and no
            // subscription; subscribed=false, unlocking=false, unlockByCoin=true gives VISIBLE,
            // and any subscription gives GONE.
            boolean showCoinBtn = coinUnlockable && notSubscribed;
            dirtyFlags |= showCoinBtn ? 0x1000L : 0x800L;
            coinBtnVisibility = showCoinBtn ? View.VISIBLE : View.GONE;
        }
        // 0x800000 records a non-subscriber whose wallpaper is neither being unlocked nor
        // coin-unlockable; only then does hasMysteryAndUnlock decide the set button, so it is read
        // again here.
        if ((dirtyFlags & 0x800000L) != 0) {
            if (viewModel != null) {
                viewModelCurWallpaper = viewModel.getCurWallpaper();
            }
            updateLiveDataRegistration(2, viewModelCurWallpaper);
            if (viewModelCurWallpaper != null) {
                viewModelCurWallpaperGetValue = viewModelCurWallpaper.getValue();
            }
            if (viewModelCurWallpaperGetValue != null) {
                hasMysteryAndUnlock = viewModelCurWallpaperGetValue.getHasMysteryAndUnlock();
            }
            if ((dirtyFlags & 0x64L) != 0) {
                dirtyFlags |= hasMysteryAndUnlock ? 0x100000L : 0x80000L;
            }
        }
        // from here on hasMysteryAndUnlock decides whether the set button is hidden
        if ((dirtyFlags & 0x4000000L) != 0) {
            if (unlockByCoin) {
                hasMysteryAndUnlock = true;
            }
        } else {
            hasMysteryAndUnlock = false;
        }
        int setBtnVisibility = 0;
        // Net rule: setBtn is GONE for a non-subscriber while unlocking or when the wallpaper has
        // unlockByCoin or hasMysteryAndUnlock, and a subscriber gets VISIBLE; for example,
        // subscribed=false, unlocking=false, unlockByCoin=true gives GONE.
        if ((dirtyFlags & 0x67L) != 0) {
            if (!notSubscribed) {
                hasMysteryAndUnlock = false;
            }
            dirtyFlags |= hasMysteryAndUnlock ? 0x400000L : 0x200000L;
            setBtnVisibility = hasMysteryAndUnlock ? View.GONE : View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x61L) != 0) {
            this.adLayout.setVisibility(adLayoutVisibility);
        }
        // Listeners are attached only on a full refresh; they read mViewModel when clicked, so a
        // later setViewModel needs no re-attach.
        if ((dirtyFlags & 0x40L) != 0) {
            this.blockView.setOnClickListener(mCallback39);
            this.coinBtn.setOnClickListener(mCallback38);
            this.setBtn.setOnClickListener(mCallback37);
            this.unlockAllTV.setOnClickListener(mCallback36);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.blockView.setVisibility(blockViewVisibility);
        }
        if ((dirtyFlags & 0x67L) != 0) {
            this.coinBtn.setVisibility(coinBtnVisibility);
            this.setBtn.setVisibility(setBtnVisibility);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.coinsBalanceTV, viewModelCoinsBalanceToString);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.coinsEntryLayout.setVisibility(coinsEntryVisibility);
            this.dialogDimLayer.setVisibility(coinsEntryVisibility);
            this.ivLuckyAction.setVisibility(coinsEntryVisibility);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.llFunctionGroup.setVisibility(functionGroupVisibility);
            // Hands the current wallpaper, possibly null, to WallpaperPagerBindingKt.blur for
            // previewIV whenever the wallpaper or the view model changes.
            WallpaperPagerBindingKt.blur(this.previewIV, viewModelCurWallpaperGetValue);
        }
        if ((dirtyFlags & 0x66L) != 0) {
            this.loadingBar.setVisibility(loadingBarVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.valvobex.wallpaper.ui.detail.WallpaperDetailViewModel viewModel = mViewModel;

        // Each branch does nothing when no view model is set; branches 2 and 3 pass the clicked
        // view's Context and also skip a null view.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.unlockAll();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull && callbackArg_0 != null) {
                    viewModel.setAs(callbackArg_0.getContext());
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull && callbackArg_0 != null) {
                    viewModel.tryUnlockByCoin(callbackArg_0.getContext());
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.blocking();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
