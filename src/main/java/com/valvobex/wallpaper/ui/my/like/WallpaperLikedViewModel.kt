/*
 * Backs the liked-wallpapers screen: getLikedWallpaper reads liked wallpapers and history from the
 * repository, copies history state onto matching liked items, may insert one native ad item, and
 * posts the list or an empty event. changedLikedState flips the like state of the wallpaper set by
 * setCurrentWallpaper, reports it when a report was set, and saves or deletes it through the
 * repository. Reward-ad handling is gated by two flags: startLikedProcessing and waitLikedAd set
 * them, and closeLikedProcessing clears both. LikedAdListener forwards ad callbacks only while
 * those flags allow it; initLikedFunction registers it and onCleared removes it.
 */
package com.valvobex.wallpaper.ui.my.like

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ad.config.AdRegistry
import ad.placements.LikedRewardSlot
import ad.placements.RewardAdListener
import ads.AdAvailability
import app.report.AnalyticsLogger
import di.AppContainer
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.data.model.FeedItem
import com.valvobex.wallpaper.data.model.MaxNativeItem
import com.valvobex.wallpaper.data.model.NativeItem
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.source.WallpapersRepository
import event.Event
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ads.AdContainer
import app.ads.ViewVisibilityUtils as AppUtils
import ext.adInsertIndex

class WallpaperLikedViewModel(
    private val wallpapersRepository: WallpapersRepository
) : ViewModel() {

    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: LiveData<Boolean> = _dataLoading

    /**
     * Set only by waitLikedAd. Together with isLikedWorkProcessing, it decides whether load
     * success or failure reaches the screen.
     */
    @Volatile
    private var isWaitLikedRewardAd = false
    private var isLikedWorkProcessing = false
    private var isChangedLikedStateWorking = false
    var onAdClosedListener: ((Boolean) -> Unit)? = null
    var onAdLoadErrorListener: (() -> Unit)? = null
    var onAdLoadedListener: (() -> Unit)? = null
    private val likedAdListener = LikedAdListener()
    /**
     * While null, changedLikedState sends no analytics events.
     */
    private var report: WallpaperLikedReport? = null

    private val _emptyListEvent = MutableLiveData<Event<Unit>>()
    val emptyListEvent: LiveData<Event<Unit>> = _emptyListEvent

    /**
     * The flag is true for a list posted by getLikedWallpaper and false for the copy posted by
     * insertMyWallpaperNativeAd.
     */
    private val _likedListEvent = MutableLiveData<Pair<MutableList<FeedItem>, Boolean>>()
    val likedListEvent: LiveData<Pair<MutableList<FeedItem>, Boolean>> = _likedListEvent

    /**
     * Fired when no loaded, valid native ad exists at list load. The screen can then load one and
     * call insertMyWallpaperNativeAd.
     */
    private val _loadMyWallpaperNativeAdEvent = MutableLiveData<Event<Unit>>()
    val loadMyWallpaperNativeAdEvent: LiveData<Event<Unit>> = _loadMyWallpaperNativeAdEvent

    private val _curWallpaper = MutableLiveData<Wallpaper>()
    val curWallpaper: LiveData<Wallpaper> = _curWallpaper

    init {
        closeLikedProcessing()
    }

    fun setCurrentWallpaper(wallpaper: Wallpaper) {
        // Skipping an equal value keeps observers from being notified again for the same
        // wallpaper.
        if (_curWallpaper.value == wallpaper) {
            return
        } else {
            _curWallpaper.value = wallpaper
        }
    }

    /**
     * Does nothing without a current wallpaper. For example, likedState 0 gives finish(1) and a
     * save, while likedState 1 gives finish(0) and a delete.
     */
    fun changedLikedState(finish: (Int) -> Unit) {
        if (isChangedLikedStateWorking) return
        val currentWallpaper = _curWallpaper.value ?: return
        isChangedLikedStateWorking = true

        // Toggle: not liked (0) becomes liked (1) and the other way round
        val likedState = if (currentWallpaper.state.likedState == 0) 1 else 0
        currentWallpaper.state.syncLikeState(likedState)
        isChangedLikedStateWorking = false
        finish(likedState)

        this.report?.also {
            // The bundle carries the report's source, reason and total, so every liked event
            // shares the report set last.
            val bundle = AppUtils.wallpaperBundle(currentWallpaper, it.source, null).apply {
                putString("reason", it.reason)
                AppUtils.withPosition(it.total, this, 2)
            }
            AnalyticsLogger.logEvent("wallpaper", "liked", bundle)
            AppContainer.reportEvent("wallpaper", "liked", bundle)
        }
        // likedState 0 means the wallpaper was just unliked, so true here selects deletion.
        changeLockLikedWallpaper(currentWallpaper, likedState == 0)
    }

    private fun changeLockLikedWallpaper(wallpaper: Wallpaper, isLiked: Boolean) =
        MainScope().launch {
            if (isLiked) {
                wallpapersRepository.deleteLikedWallpaper(wallpaper)
            } else {
                wallpapersRepository.saveLikedWallpaper(wallpaper)
            }
        }

    /**
     * A failed or empty liked result sends emptyListEvent instead of a list, and both paths clear
     * the loading flag.
     */
    fun getLikedWallpaper() = viewModelScope.launch {
        _dataLoading.value = true
        val liked = wallpapersRepository.getLikedWallpapers()
        val history = wallpapersRepository.getWallpapersHistory()
        val likedList = if (liked is Result.Success) {
            liked.data.wallpapers
        } else {
            null
        }
        if (!likedList.isNullOrEmpty()) {
            // Copy the state of matching history wallpapers onto the liked ones
            if (history is Result.Success) {
                val historyList = history.data.wallpapers
                if (!historyList.isNullOrEmpty()) {
                    // Items are matched by key. Liked items with no history match keep their own
                    // state.
                    for (liked in likedList) {
                        val same = historyList.find { it.key == liked.key }
                        same?.let { liked.state.set(it.state) }
                    }
                }
            }
            // Copying keeps an inserted ad item out of the repository's list.
            val feedList: MutableList<FeedItem> = ArrayList(likedList)
            if (!AdAvailability.isAvailable()) {

                var nativeAd: Any? = null
                // An ad is used only if the config exists and its loaded ad is valid. NativeAd
                // becomes NativeItem, AdContainer.AdEntry becomes MaxNativeItem, and anything else
                // triggers the load event.
                val config = AdRegistry.configs.find { it.oid == "my_native" }
                if (config != null) {
                    val adModel = config.loadedAd()
                    if (adModel != null && adModel.isValid()) {
                        nativeAd = adModel.ad
                    }
                }

                if (nativeAd is NativeAd) {
                    feedList.add(adInsertIndex(feedList), NativeItem(nativeAd))
                } else if (nativeAd is AdContainer.AdEntry) {
                    feedList.add(adInsertIndex(feedList), MaxNativeItem(nativeAd))
                } else {
                    _loadMyWallpaperNativeAdEvent.value = Event(Unit)
                }
            }
            _dataLoading.value = false
            // true marks a fresh load. insertMyWallpaperNativeAd posts a copy of it with false.
            _likedListEvent.value = Pair(feedList, true)
        } else {
            _dataLoading.value = false
            _emptyListEvent.value = Event(Unit)
        }

    }

    /**
     * The expected order is startLikedProcessing, then waitLikedAd while the reward ad loads, then
     * closeLikedProcessing once the flow ends.
     */
    fun hasLikedProcessing() = isLikedWorkProcessing

    fun startLikedProcessing() {
        isLikedWorkProcessing = true
    }

    fun waitLikedAd() {
        isWaitLikedRewardAd = true
    }

    fun isWaitLikedAd() = isWaitLikedRewardAd

    fun closeLikedProcessing() {
        isWaitLikedRewardAd = false
        isLikedWorkProcessing = false
    }

    fun initLikedFunction(
        onAdLoadErrorListener: (() -> Unit)?,
        onAdLoadedListener: (() -> Unit)?,
        onAdClosedListener: ((Boolean) -> Unit)?
    ) {
        // If no config has this oid, nothing is registered, but the three callbacks are still
        // stored.
        val config = AdRegistry.configs.find { it.oid == "wallpaper_like_reward" }
        config?.addListener(likedAdListener)

        this.onAdLoadErrorListener = onAdLoadErrorListener
        this.onAdLoadedListener = onAdLoadedListener
        this.onAdClosedListener = onAdClosedListener
    }

    fun prepareLoadLikeAd() {
        LikedRewardSlot.preload()
    }

    fun setLikeReport(report: WallpaperLikedReport) {
        this.report = report
    }

    fun insertMyWallpaperNativeAd() {
        // Returns if no list has been posted yet. Otherwise it works on a copy of the posted list.
        val likedList: MutableList<FeedItem> = ArrayList(_likedListEvent.value?.first ?: return)

        val nativeCount =
            likedList.filterIsInstance<NativeItem>().size
        val maxNativeItemCount =
            likedList.filterIsInstance<MaxNativeItem>().size
        // Allows at most one ad item: any existing NativeItem or MaxNativeItem stops the insert.
        if (maxNativeItemCount + nativeCount >= 1) return

        var nativeAd: Any? = null
        val config = AdRegistry.configs.find { it.oid == "my_native" }
        if (config != null) {
            val adModel = config.loadedAd()
            if (adModel != null && adModel.isValid()) {
                nativeAd = adModel.ad
            }
        }

        if (nativeAd is NativeAd) {
            // Adds to a copy of the posted list, then posts that copy.
            likedList.add(adInsertIndex(likedList), NativeItem(nativeAd as NativeAd))
        } else if (nativeAd is AdContainer.AdEntry) {
            likedList.add(adInsertIndex(likedList), MaxNativeItem(nativeAd as AdContainer.AdEntry))
        }
        // Posts even when no ad was added. The false flag tells observers that this update is not
        // a fresh load.
        _likedListEvent.value = Pair(likedList, false)
    }

    inner class LikedAdListener : RewardAdListener() {
        /**
         * Only the processing flag is checked here, so a close is forwarded even after the wait
         * flag is cleared. The screen receives rewardGranted from RewardAdListener.
         */
        override fun onAdClosed(oid: String) {
            if (hasLikedProcessing()) {

                onAdClosedListener?.invoke(rewardGranted)
            }
        }

        override fun onAdLoaded(oid: String) {
            // Load results are forwarded only while both processing and waiting are active.
            if (hasLikedProcessing() && isWaitLikedAd()) {
                onAdLoadedListener?.invoke()
            }
        }

        override fun onAdLoadFailed(oid: String, errorMsg: String) {
            super.onAdLoadFailed(oid, errorMsg)
            // Notifies the screen first, then clears both flags, so later failures are ignored
            // until processing starts again.
            if (hasLikedProcessing() && isWaitLikedAd()) {
                onAdLoadErrorListener?.invoke()
                closeLikedProcessing()
            }

        }

    }
    /**
     * Drops the screen callbacks, unregisters the listener from the reward config, and resets both
     * flags, so no callback outlives the ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        onAdClosedListener = null
        onAdLoadErrorListener = null
        onAdLoadedListener = null
        AdRegistry.configs.find { it.oid == "wallpaper_like_reward" }?.removeListener(likedAdListener)
        closeLikedProcessing()

    }
    companion object {
        private const val TAG = "LikedViewModel"
    }
}
