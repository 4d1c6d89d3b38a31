/*
 * Holds the wallpaper shown on the detail screen and runs its coin, puzzle and mystery-gift
 * unlocks, handing results to the UI as one-shot Event LiveData values. Every query and action
 * reads _curWallpaper and returns a default or does nothing while it is null, so
 * setCurrentWallpaper must run first. Each unlock mutates the wallpaper state in place, saves it
 * to history, reassigns it so observers refresh, and logs analytics.
 */
package com.valvobex.wallpaper.ui.detail

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.args.CoinsCheckoutArgs
import com.valvobex.wallpaper.data.model.args.CoinsNotEnoughArgs
import com.valvobex.wallpaper.data.source.WallpapersRepository
import app.report.AnalyticsLogger
import app.wallpaper.model.AppHelper
import config.RemoteConfig
import ads.AdAvailability
import event.Event
import di.AppContainer
import analytics.ReportParams.coinBundle as createCoinBundle
import app.ads.ViewVisibilityUtils.wallpaperBundle as createWallpaperBundle
import app.ads.ViewVisibilityUtils.wallpaperBundle as createWallpaperDetailBundle
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class WallpaperDetailViewModel(
    application: Application,
    private val wallpapersRepository: WallpapersRepository
) : AndroidViewModel(application) {

    /**
     * Read once at construction, so later remote config changes don't affect this instance; "1"
     * sends coin and puzzle unlock success to the pager event instead of unlockSuccessfulEvent.
     */
    private val hasShowUnlockedConfirm: Boolean =
        RemoteConfig.configValues.getString("unlock_success_page") == "1"

    /**
     * Set true only by tryMysteryTargetWallpaper here; volatile so writes are visible across
     * threads.
     */
    @Volatile
    internal var isUnLockMysteryWallpaperWaitAd: Boolean = false
    /**
     * Set true at the start of each unlock path, even when it then stops on a null wallpaper, and
     * reset in onCleared.
     */
    internal var hasExistUnlockBehavior: Boolean = false
    /**
     * True while tryUnlockByCoin raises a checkout or coins-not-enough dialog; reset only through
     * clearUnlockByCoinsPending.
     */
    private val _unlockByCoinsPending = MutableLiveData<Boolean>()
    val unlockByCoinsPending: LiveData<Boolean> = _unlockByCoinsPending
    private val _unlockSuccessfulEvent = MutableLiveData<Event<Unit>>()
    val unlockSuccessfulEvent: LiveData<Event<Unit>> = _unlockSuccessfulEvent

    /**
     * Comes straight from the repository; every reader here treats a null value as 0 coins.
     */
    val coinsBalance: LiveData<Int> = wallpapersRepository.observerCoinsBalance()

    private val _navigateToSetAsEvent = MutableLiveData<Event<Boolean>>()
    val navigateToSetAsEvent: LiveData<Event<Boolean>> = _navigateToSetAsEvent

    private val _curWallpaper = MutableLiveData<Wallpaper>()
    val curWallpaper: LiveData<Wallpaper> = _curWallpaper

    private val _showUnlockSuccessPagerEvent = MutableLiveData<Event<Boolean>>()
    val showUnlockSuccessPagerEvent: LiveData<Event<Boolean>> = _showUnlockSuccessPagerEvent

    private val _unlockByPuzzleEvent = MutableLiveData<Event<Boolean>>()
    val unlockByPuzzleEvent: LiveData<Event<Boolean>> = _unlockByPuzzleEvent

    private val _showCoinsNotEnoughDialogEvent = MutableLiveData<Event<CoinsNotEnoughArgs>>()
    val showCoinsNotEnoughDialogEvent: LiveData<Event<CoinsNotEnoughArgs>> = _showCoinsNotEnoughDialogEvent

    private val _showCoinsCheckoutDialogEvent = MutableLiveData<Event<CoinsCheckoutArgs>>()
    val showCoinsCheckoutDialogEvent: LiveData<Event<CoinsCheckoutArgs>> = _showCoinsCheckoutDialogEvent

    private val _showCoinCenterEvent = MutableLiveData<Event<Bundle>>()
    val showCoinCenterEvent: LiveData<Event<Bundle>> = _showCoinCenterEvent

    internal var source: String = "w_detail"

    private fun requireNetworkConnected(context: Context): Boolean {
        // 校验网络
        val ctx = context.applicationContext
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // An exception from the network query counts as no network, so the toast is shown and
        // false returned.
        val networkInfo = try {
            cm.activeNetworkInfo
        } catch (e: Exception) {
            null
        }
        if (networkInfo == null || !networkInfo.isConnected) {
            Toast.makeText(getApplication(), R.string.network_error, Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * Marks the wallpaper unlocked by its own lock type rather than a fixed code. The pager event
     * carries true here and false for coins, which lets the UI tell the two apart. The same bundle
     * goes to both analytics sinks.
     */
    private fun tryPuzzleUnLockSuccess() {
        hasExistUnlockBehavior = true
        val pendingWallpaper = _curWallpaper.value ?: return
        val reason = "puzzle"
        pendingWallpaper.state.updateUnlockedBy(pendingWallpaper.lock.type)
        onWallpaperUnlocked(pendingWallpaper)
        // Reassigning the same mutated object still notifies observers through setValue, which
        // setCurrentWallpaper would skip as an equal value.
        _curWallpaper.value = pendingWallpaper
        // show dialog
        if (hasShowUnlockedConfirm) {
            _showUnlockSuccessPagerEvent.value = Event(true)
        } else {
            _unlockSuccessfulEvent.value = Event(Unit)
        }

        val extras = createWallpaperBundle(pendingWallpaper, source, null)
        extras.putString("reason", reason)
        AnalyticsLogger.logEvent("wallpaper", "unlock", extras)
        AppContainer.reportEvent(
            "wallpaper",
            "unlock",
            extras
        )
    }

    /**
     * Unlocks only for RESULT_OK with data, a result_code of 1 and an input_uri equal to the
     * current imageUrl, so a result for another wallpaper can't unlock this one. Other OK results
     * show the exit ad; a cancelled result, missing data or no wallpaper returns without it.
     */
    fun onHandlePuzzleResult(result: ActivityResult, showExitAd: () -> Unit) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }

        val intent = result.data ?: return
        val playMode = intent.getIntExtra(
            "puzzle_play_mode",
            1,
        )
        val curWallpaper = _curWallpaper.value ?: return
        val curWallpaperUri = curWallpaper.imageUrl

        // Defaults to 2, so a result without this extra counts as a failure.
        val resultCode = intent.getIntExtra(
            "result_code",
            2
        )
        val resultInputUri = intent.getStringExtra("input_uri")
        if (resultCode == 1 && resultInputUri == curWallpaperUri) {
            tryPuzzleUnLockSuccess()
        } else {
            showExitAd()
        }
    }

    fun hasMysteryWallpaperUnLock(): Boolean {
        return _curWallpaper.value?.hasMysteryAndUnlock ?: false
    }

    fun hasShowCoinTag(): Boolean {
        val pendingWallpaper = _curWallpaper.value ?: return false
        return pendingWallpaper.lock.coinCount > 0 && pendingWallpaper.unlockByCoin
    }

    /**
     * True while the wallpaper still needs unlocking: false for ad-free users or unlocked
     * wallpapers, true while none is set, and true if any of the three unlock modes applies.
     */
    fun hasWallpaperUnlock() : Boolean {
        if (AdAvailability.isAdFree()) return false
        val pendingWallpaper = _curWallpaper.value ?: return true
        if (pendingWallpaper.unlocked) return false
        return when {
            pendingWallpaper.unlockByCoin -> true
            pendingWallpaper.hasMysteryAndUnlock -> true
            pendingWallpaper.unlockByPuzzle -> true
            else -> false
        }
    }

    fun hasWallpaperUnlockForPuzzle(): Boolean {
        val pendingWallpaper = _curWallpaper.value ?: return false
        val puzzle = pendingWallpaper.lock.puzzle ?: return false
        return puzzle.isVerifyOk()
    }

    /**
     * These three checks split the modes: coin with no puzzle, coin plus a verified puzzle, and
     * puzzle-only with a verified puzzle. A coin wallpaper whose puzzle fails isVerifyOk matches
     * neither coin check.
     */
    fun hasUnlockBySingleCoin(): Boolean {
        val pendingWallpaper = _curWallpaper.value ?: return false
        val puzzle = pendingWallpaper.lock.puzzle
        return pendingWallpaper.unlockByCoin && puzzle == null
    }

    fun hasUnlockByCoinAndPuzzle(): Boolean {
        val pendingWallpaper = _curWallpaper.value ?: return false
        val puzzle = pendingWallpaper.lock.puzzle
        return pendingWallpaper.unlockByCoin && (puzzle != null && puzzle.isVerifyOk())
    }

    fun hasUnlockBySinglePuzzle(): Boolean {
        val pendingWallpaper = _curWallpaper.value ?: return false
        val puzzle = pendingWallpaper.lock.puzzle ?: return false
        return pendingWallpaper.unlockByPuzzle && puzzle.isVerifyOk()
    }

    /**
     * A fresh MainScope is not tied to this view model, so onCleared does not cancel the save.
     */
    private fun onWallpaperUnlocked(wallpaper: Wallpaper) {
        MainScope().launch { wallpapersRepository.saveWallpaperHistory(wallpaper) }
    }

    override fun onCleared() {
        hasExistUnlockBehavior = false
        super.onCleared()
    }

    private fun buyWallpaperWithCoin(wallpaper: Wallpaper) {
        // Deducts the full lock price with no balance check of its own.
        wallpapersRepository.consumeCoins(wallpaper.lock.coinCount)
    }

    private fun trySetWallpaper(isHomeSetEntry: Boolean) {
        _navigateToSetAsEvent.value = Event(isHomeSetEntry)
    }

    /**
     * Ad-free users and unlocked wallpapers go straight to set-as; otherwise coin unlock wins over
     * puzzle, and a locked wallpaper with neither mode does nothing.
     */
    fun onWallpaperClick(context: Context, isHomeSetEntry: Boolean) {
        if (!requireNetworkConnected(context)) {
            return
        }

        val pendingWallpaper = _curWallpaper.value ?: return
        if (AdAvailability.isAdFree() || pendingWallpaper.unlocked) {
            trySetWallpaper(isHomeSetEntry)
        } else {
            if (pendingWallpaper.unlockByCoin) {
                tryUnlockByCoin(context, isHomeSetEntry)
            } else if (pendingWallpaper.unlockByPuzzle) {
                tryUnlockByPuzzle(context, isHomeSetEntry)
            }
        }
    }

    fun setCurrentWallpaper(wallpaper: Wallpaper) {
        // Skips equal values so selecting the same wallpaper again emits nothing.
        if (_curWallpaper.value == wallpaper) return
        _curWallpaper.value = wallpaper
    }

    /**
     * Spends the lock price without comparing it to the balance first, marks the state with code
     * 2, saves history, and raises the success event with false.
     */
    fun startUnlockByCoin() {
        hasExistUnlockBehavior = true
        val pendingWallpaper = _curWallpaper.value ?: return
        buyWallpaperWithCoin(pendingWallpaper)
        pendingWallpaper.state.updateUnlockedBy(2)
        onWallpaperUnlocked(pendingWallpaper)
        _curWallpaper.value = pendingWallpaper

        // show dialog
        if (hasShowUnlockedConfirm) {
            _showUnlockSuccessPagerEvent.value = Event(false)
        } else {
            _unlockSuccessfulEvent.value = Event(Unit)
        }

        val reason = "coin"
        val hasAd = pendingWallpaper.lock.coinCount
        val coin = coinsBalance.value ?: 0
        AppHelper.logUnlock(pendingWallpaper, source, reason, hasAd,
            createCoinBundle(coin)
        )
    }

    /**
     * Picks a dialog from balance versus price. For example, balance 50 and price 50 raises
     * checkout; balance 30 and price 50 gives needCoin 20, raising the not-enough dialog for a
     * home set entry or opening the coin center otherwise, which leaves unlockByCoinsPending
     * unset.
     */
    fun tryUnlockByCoin(context: Context, isHomeSetEntry: Boolean) {
        if (!requireNetworkConnected(context)) {
            return
        }

        // if enough ? showCoinsCheckoutDialog : jumpCoinCenter
        val pendingWallpaper = _curWallpaper.value ?: return
        val coin = coinsBalance.value ?: 0
        if (coin >= pendingWallpaper.lock.coinCount) {
            // 显示 coin 解锁对话框
            _unlockByCoinsPending.value = true
            val cost = pendingWallpaper.lock.coinCount
            val savedParams = createWallpaperDetailBundle(pendingWallpaper, source, null)
            val extras = createCoinBundle(coin, savedParams)
            val args = CoinsCheckoutArgs(coin, cost, pendingWallpaper, extras)
            _showCoinsCheckoutDialogEvent.value = Event(args)
        } else {
            val savedParams = createWallpaperDetailBundle(pendingWallpaper, source, null)
            if (isHomeSetEntry) {
                _unlockByCoinsPending.value = true
                val needCoin = pendingWallpaper.lock.coinCount - coin
                val extras = createCoinBundle(coin, savedParams)
                val args = CoinsNotEnoughArgs(source, coin, needCoin, extras, pendingWallpaper)
                _showCoinsNotEnoughDialogEvent.value = Event(args)
            } else {
                _showCoinCenterEvent.value = Event(savedParams)
            }
        }

        // log
        val reason = if (isHomeSetEntry) "wallpaper" else "button"
        // Logged on every path past the network check; reason is "wallpaper" for home set entries
        // and "button" otherwise.
        val savedParams = createWallpaperDetailBundle(pendingWallpaper, source, null)
        val extras = createCoinBundle(coin, savedParams)
        extras.putString("cnt", pendingWallpaper.lock.coinCount.toString())
        extras.putString("reason", reason)
        AnalyticsLogger.logEvent("w_detail", "coin_unlock_click", extras)
    }

    private fun tryUnlockByPuzzle(context: Context, isHomeSetEntry: Boolean) {
        if (!requireNetworkConnected(context)) {
            return
        }
        _unlockByPuzzleEvent.value = Event(isHomeSetEntry)
    }

    fun clearUnlockByCoinsPending() {
        _unlockByCoinsPending.value = false
    }

    /**
     * Sets the wait-ad flag before passing the wallpaper to complete. Without network or a
     * wallpaper, complete is never called and the flag is left as it was.
     */
    fun tryMysteryTargetWallpaper(context: Context, complete: (Wallpaper) -> Unit) {
        if (!requireNetworkConnected(context)) return
        val wallpaper = _curWallpaper.value ?: return
        isUnLockMysteryWallpaperWaitAd = true
        complete(wallpaper)
    }

    /**
     * Credits rewardCoin only when positive, marks the state with code 4 and logs reason "gift".
     * Unlike the coin and puzzle paths, it raises no success event.
     */
    fun tryMysteryUnLockSuccess() {
        hasExistUnlockBehavior = true
        val pendingWallpaper = _curWallpaper.value ?: return
        val rewardCoin = pendingWallpaper.lock.rewardCoin
        if (rewardCoin > 0) {
            wallpapersRepository.saveCoins(rewardCoin)
        }
        pendingWallpaper.state.updateUnlockedBy(4)
        onWallpaperUnlocked(pendingWallpaper)
        _curWallpaper.value = pendingWallpaper

        val reason = "gift"
        val hasAd = pendingWallpaper.lock.rewardCoin
        AppHelper.logUnlock(pendingWallpaper, source, reason, hasAd, null)
    }

    companion object {
        private const val TAG = "WallpaperDetailViewMode"
    }
}
