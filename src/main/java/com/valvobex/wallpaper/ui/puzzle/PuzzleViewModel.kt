/*
 * Connects the puzzle screen to the wallpapers repository and to three rewarded-ad slots in
 * AdRegistry, keyed by the oids puzzle_live, puzzle_hint and puzzle_more_reward. The puzzle config
 * is fetched once on construction and published through puzzleConfigEvent, which getPuzzleStore
 * reads. For each slot the screen first calls the matching init function, which attaches an inner
 * listener and stores its callbacks. It then calls the matching wait function, and from then on
 * the listener forwards loaded, error and closed events. A load error clears the wait by itself,
 * but after a close the screen must call the matching closeWait function.
 */
package com.valvobex.wallpaper.ui.puzzle

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ad.config.AdRegistry
import ad.placements.RewardAdListener
import app.wallpaper.LoggingExceptionHandler
import com.valvobex.wallpaper.data.model.puzzle.PuzzleConfig
import com.valvobex.wallpaper.data.model.puzzle.PuzzleStore
import com.valvobex.wallpaper.data.model.puzzle.emptyPuzzleStore
import com.valvobex.wallpaper.data.source.WallpapersRepository
import kotlinx.coroutines.launch

class PuzzleViewModel(
    private val wallpapersRepository: WallpapersRepository,
    application: Application
) : AndroidViewModel(application) {

    var itemPosition: Int = 0
    var amount: Int = 0

    /**
     * Stays null until the fetch started in init completes; if the fetch throws, the exception
     * goes to LoggingExceptionHandler and no value is ever set.
     */
    private val _puzzleConfigEvent = MutableLiveData<PuzzleConfig?>()
    val puzzleConfigEvent: LiveData<PuzzleConfig?> = _puzzleConfigEvent

    var storeType: Int = 1

    /**
     * Records which purpose the pending live ad was requested for, so the listener can report it
     * back; it holds the none type whenever no live ad is awaited.
     */
    private var liveRewardAdType: Int = LIVE_NONE_TYPE
    private var hintRewardAdType: Int = HINT_NONE_TYPE

    /**
     * Volatile, so a write from waitLiveAd or closeWaitLiveAd is visible to whichever thread
     * delivers the ad callbacks.
     */
    @Volatile
    private var isWaitLiveRewardAd: Boolean = false
    val isWaitLiveAd: Boolean get() = isWaitLiveRewardAd
    val liveAdType: Int get() = liveRewardAdType
    var onAdLoadedListener: ((Int) -> Unit)? = null
    var onAdClosedListener: ((Int, Boolean) -> Unit)? = null
    var onAdLoadErrorListener: ((Int) -> Unit)? = null
    private val liveAdListener = LiveAdListener()

    @Volatile
    private var isWaitHintRewardAd: Boolean = false
    val isWaitHintAd: Boolean get() = isWaitHintRewardAd
    var onHintAdLoadedListener: ((Int) -> Unit)? = null
    var onHintAdClosedListener: ((Int, Boolean) -> Unit)? = null
    var onHintAdLoadErrorListener: ((Int) -> Unit)? = null
    private val hintAdListener = HintAdListener()

    @Volatile
    private var isWaitGetMoreRewardAd: Boolean = false
    val isWaitGetMoreAd: Boolean get() = isWaitGetMoreRewardAd
    var onGetMoreAdLoadedListener: (() -> Unit)? = null
    var onGetMoreAdClosedListener: ((Boolean) -> Unit)? = null
    var onGetMoreAdLoadErrorListener: (() -> Unit)? = null
    private val getMoreAdListener = GetMoreAdListener()

    val coinsBalance = wallpapersRepository.observerCoinsBalance()

    init {
        fetchPuzzleConfig()
    }

    /**
     * Runs in viewModelScope, so the value assignment happens on the main dispatcher and the job
     * is cancelled if the view model is cleared first.
     */
    private fun fetchPuzzleConfig() = viewModelScope.launch(LoggingExceptionHandler) {
        val puzzleConfig = wallpapersRepository.getPuzzleConfig()
        _puzzleConfigEvent.value = puzzleConfig
    }

    fun initPuzzleLiveFunction(
        onAdLoadErrorListener: ((Int) -> Unit)?,
        onAdLoadedListener: ((Int) -> Unit)?,
        onAdClosedListener: ((Int, Boolean) -> Unit)?
    ) {
        // If the oid is missing from AdRegistry, registration is skipped silently, yet the
        // callbacks below are still stored and simply never fire.
        AdRegistry.configs.find { it.oid == "puzzle_live" }?.let { config ->
            config.addListener(liveAdListener)
        }
        this.onAdLoadErrorListener = onAdLoadErrorListener
        this.onAdLoadedListener = onAdLoadedListener
        this.onAdClosedListener = onAdClosedListener
    }

    fun initPuzzleHintFunction(
        onHintAdLoadErrorListener: ((Int) -> Unit)?,
        onHintAdLoadedListener: ((Int) -> Unit)?,
        onHintAdClosedListener: ((Int, Boolean) -> Unit)?
    ) {
        AdRegistry.configs.find { it.oid == "puzzle_hint" }?.let { config ->
            config.addListener(hintAdListener)
        }
        this.onHintAdLoadErrorListener = onHintAdLoadErrorListener
        this.onHintAdLoadedListener = onHintAdLoadedListener
        this.onHintAdClosedListener = onHintAdClosedListener
    }

    fun initPuzzleMoreAdFunction(
        onGetMoreAdLoadErrorListener: (() -> Unit)?,
        onGetMoreAdLoadedListener: (() -> Unit)?,
        onGetMoreAdClosedListener: ((Boolean) -> Unit)?
    ) {
        AdRegistry.configs.find { it.oid == "puzzle_more_reward" }?.let { config ->
            config.addListener(getMoreAdListener)
        }
        this.onGetMoreAdLoadErrorListener = onGetMoreAdLoadErrorListener
        this.onGetMoreAdLoadedListener = onGetMoreAdLoadedListener
        this.onGetMoreAdClosedListener = onGetMoreAdClosedListener
    }

    /**
     * From this call until closeWaitLiveAd, every loaded and closed event on puzzle_live is
     * forwarded with this type.
     */
    fun waitLiveAd(liveAdType: Int) {
        this.isWaitLiveRewardAd = true
        this.liveRewardAdType = liveAdType
    }

    fun closeWaitLiveAd() {
        this.isWaitLiveRewardAd = false
        this.liveRewardAdType = LIVE_NONE_TYPE
    }

    fun waitHintAd(hintAdType: Int) {
        this.isWaitHintRewardAd = true
        this.hintRewardAdType = hintAdType
    }

    fun closeWaitHintAd() {
        this.isWaitHintRewardAd = false
        this.hintRewardAdType = HINT_NONE_TYPE
    }

    fun waitGetMoreAd() {
        this.isWaitGetMoreRewardAd = true
    }

    fun closeWaitGetMoreAd() {
        this.isWaitGetMoreRewardAd = false
    }

    /**
     * Both coin writes go straight to the repository with no checks here, so any validation of
     * amount rests there.
     */
    fun saveCoins(amount: Int) {
        wallpapersRepository.saveCoins(amount)
    }

    fun consumeCoins(amount: Int) {
        wallpapersRepository.consumeCoins(amount)
    }

    fun getPuzzleStore(): PuzzleStore {
        // Falls back to an empty store both before the config fetch has finished and when the
        // config has no store.
        val puzzleConfig = _puzzleConfigEvent.value ?: return emptyPuzzleStore()
        val puzzleStore = puzzleConfig.store ?: return emptyPuzzleStore()
        // Calls clearAllLoading on the store object held by the published config itself, so the
        // change is seen by anyone else holding that config.
        puzzleStore.clearAllLoading()
        return puzzleStore
    }

    override fun onCleared() {
        super.onCleared()

        // Removes this view model's listener from each puzzle ad config and starts a load on it; an
        // oid not present in AdRegistry is skipped.
        AdRegistry.configs.find { it.oid == "puzzle_live" }?.let { config ->
            config.removeListener(liveAdListener)
            config.load()
        }

        AdRegistry.configs.find { it.oid == "puzzle_hint" }?.let { config ->
            config.removeListener(hintAdListener)
            config.load()
        }

        AdRegistry.configs.find { it.oid == "puzzle_more_reward" }?.let { config ->
            config.removeListener(getMoreAdListener)
            config.load()
        }

        // Only the types are reset here; the wait flags keep their last value.
        liveRewardAdType = LIVE_NONE_TYPE
        hintRewardAdType = HINT_NONE_TYPE
    }

    /**
     * Events that arrive while no live ad is awaited are dropped.
     */
    inner class LiveAdListener : RewardAdListener() {
        override fun onAdLoaded(oid: String) {
            if (isWaitLiveAd) {
                onAdLoadedListener?.invoke(liveAdType)
            }
        }

        override fun onAdLoadError(oid: String, errorMsg: String) {
            super.onAdLoadError(oid, errorMsg)
            if (isWaitLiveAd) {
                // The type is captured before closeWaitLiveAd resets it to LIVE_NONE_TYPE, so the
                // error callback still learns which request failed; a failed resurgence ad reports
                // 1, not 0.
                val type = liveAdType
                closeWaitLiveAd()
                onAdLoadErrorListener?.invoke(type)
            }
        }

        /**
         * Closing does not clear the wait, so any later close on this slot is forwarded again
         * until closeWaitLiveAd is called.
         */
        override fun onAdClosed(oid: String) {
            if (isWaitLiveAd) {
                onAdClosedListener?.invoke(liveAdType, rewardGranted)
            }
        }
    }

    /**
     * Uses the same gating as LiveAdListener, but for puzzle_hint, with the hint callbacks and
     * hintRewardAdType.
     */
    inner class HintAdListener : RewardAdListener() {
        override fun onAdLoaded(oid: String) {
            if (isWaitHintAd) {
                onHintAdLoadedListener?.invoke(hintRewardAdType)
            }
        }

        override fun onAdLoadError(oid: String, errorMsg: String) {
            super.onAdLoadError(oid, errorMsg)
            if (isWaitHintAd) {
                val type = hintRewardAdType
                closeWaitHintAd()
                onHintAdLoadErrorListener?.invoke(type)
            }
        }

        override fun onAdClosed(oid: String) {
            if (isWaitHintAd) {
                onHintAdClosedListener?.invoke(hintRewardAdType, rewardGranted)
            }
        }
    }

    /**
     * Its callbacks carry no type; the closed callback receives only rewardGranted.
     */
    inner class GetMoreAdListener : RewardAdListener() {
        override fun onAdLoaded(oid: String) {
            if (isWaitGetMoreAd) {
                onGetMoreAdLoadedListener?.invoke()
            }
        }

        override fun onAdLoadError(oid: String, errorMsg: String) {
            super.onAdLoadError(oid, errorMsg)
            if (isWaitGetMoreAd) {
                closeWaitGetMoreAd()
                onGetMoreAdLoadErrorListener?.invoke()
            }
        }

        override fun onAdClosed(oid: String) {
            if (isWaitGetMoreAd) {
                onGetMoreAdClosedListener?.invoke(rewardGranted)
            }
        }
    }

    companion object {
        private const val TAG = "PuzzleViewModel"

        /**
         * Live and hint types share numbers: none is 0, scene is 3 and store is 5, so one value
         * matches both sets; only live defines a resurgence type, 1.
         */
        const val HINT_NONE_TYPE = 0
        const val LIVE_NONE_TYPE = HINT_NONE_TYPE
        const val LIVE_RESURGENCE_TYPE = 1
        const val HINT_SCENE_TYPE = 3
        const val LIVE_SCENE_TYPE = HINT_SCENE_TYPE

        const val HINT_STORE_TYPE = 5
        const val LIVE_STORE_TYPE = HINT_STORE_TYPE
    }
}
