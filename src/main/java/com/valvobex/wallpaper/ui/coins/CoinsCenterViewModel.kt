/*
 * Builds the coins-center task list from repository tasks and credits coins through four rewarded
 * ad slots: watch, daily check-in, continuous check-in and "more". On construction it attaches one
 * listener per slot and loads the tasks, and public methods such as watchAd, dailyCheckIn and
 * continuousCheckIn first check connectivity and then launch the matching ad. Each listener's
 * onAdRewarded saves coins at once and adds them to a pending amount. onAdDismissed then either
 * ends the reward streak, or raises a dialog event offering a "more" ad that repeats the last
 * earned value. The streak counters and the pending amount are plain fields shared by all four
 * listeners, and the pending amount is turned into a count-up animation of the balance text.
 */
package com.valvobex.wallpaper.ui.coins

import android.animation.ValueAnimator
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import ad.placements.ContinuousCoinsRewardPlacement
import ad.placements.DailyCoinsRewardPlacement
import ad.placements.MoreCoinsRewardSlot
import ad.placements.RewardAdListener
import adplacement.WatchAdRewardSlot
import ad.config.AdRegistry
import app.debug.DebugFlags
import app.wallpaper.model.AppHelper
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.args.CoinMoreReportArgs
import com.valvobex.wallpaper.data.model.coin.Task
import com.valvobex.wallpaper.data.source.WallpapersRepository
import ads.AdContainer
import ad.model.AdId
import kotlinx.coroutines.launch
import com.valvobex.wallpaper.ui.coins.CoinsCenterMAXNativeAdItem as AdItem
import com.valvobex.wallpaper.ui.coins.CoinsCenterItem as CoinItem
import com.valvobex.wallpaper.ui.coins.ContinuousCheckInItem
import com.valvobex.wallpaper.ui.coins.DailyCheckInItem
import com.valvobex.wallpaper.ui.coins.LuckySpinItem
import com.valvobex.wallpaper.ui.coins.CoinsCenterNativeAdItem as NativeAdItem
import com.valvobex.wallpaper.ui.coins.WatchAdItem
import ads.AdAvailability
import event.Event

/**
 * State is pushed through LiveData.setValue, including inside the ad callbacks, so these paths
 * need to run on the main thread.
 */
class CoinsCenterViewModel(private val wallpapersRepository: WallpapersRepository) : ViewModel() {

    /**
     * Stays unset until loadTasks succeeds. insertCoinsCenterNativeAd returns early while it is
     * null.
     */
    private val _items: MutableLiveData<List<CoinItem>> = MutableLiveData()
    val items: LiveData<List<CoinItem>> = _items

    // LiveData that exposes the coin balance provided by the repository.
    val coinBalance: LiveData<Int> = wallpapersRepository.observerCoinsBalance()
    /**
     * The text is seeded only from the balance already held at construction. Otherwise it stays
     * empty until refreshCoinBalance or the animator writes it.
     */
    private val _coinBalanceText = coinBalance.value?.let { MutableLiveData(it.toString()) } ?: MutableLiveData<String>()
    val coinBalanceText: LiveData<String> = _coinBalanceText
    private val coinBalanceAnimator: ValueAnimator = ValueAnimator()
    /**
     * Each animation frame writes the current animated Int as text, so the shown balance counts up
     * toward the new value.
     */
    private val coinBalanceUpdateListener = ValueAnimator.AnimatorUpdateListener {
        _coinBalanceText.value = it.animatedValue.toString()
    }
    private val _unlockAllEvent = MutableLiveData<Event<Unit>>()
    val unlockAllEvent: LiveData<Event<Unit>> = _unlockAllEvent

    private val _watchAdValueGotEvent = MutableLiveData<Event<Int>>()
    val watchAdValueGotEvent: LiveData<Event<Int>> = _watchAdValueGotEvent
    private val _hasWatchAdCache = MutableLiveData<Boolean>()
    val hasWatchAdCache: LiveData<Boolean> = _hasWatchAdCache
    /**
     * Set by loadTasks from the type-100 task and stays 0 before that, so a reward that arrives
     * earlier credits 0 coins.
     */
    private var watchAdValue: Int = 0
    private val watchAdListener: RewardAdListener = object : RewardAdListener() {

        // A missing reward, or no ad in the "more" slot, resets the streak total and shows pending
        // coins at once. Otherwise the watch value opens a streak of type 100 with count 1, and
        // the dialog offering another ad is raised.
        override fun onAdDismissed(oid: String) {
            if (!rewardGranted || !hasMoreAdCache) {
                continuousEarnedTotal = 0
                if (_balancePendingValue > 0) {
                    startBalanceAnim(_balancePendingValue)
                    _balancePendingValue = 0
                }
            } else {
                // The value is added rather than assigned. The reset paths zero the total, so a
                // fresh streak here normally starts from 0, e.g. 0 + 50 = 50.
                continuousEarnedTotal += watchAdValue
                continuousEarnType = 100
                continuousEarnCount = 1
                _showWatchMoreAdDialogEvent.value = Event(
                    CoinMoreReportArgs(
                        source,
                        continuousEarnType,
                        continuousEarnedTotal,
                        continuousEarnCount,
                        coinBalance.value ?: 0,
                        extraBundle
                    )
                )
                // The pending coins were already saved in onAdRewarded. This only animates the
                // text from the old balance up to the current one and clears the pending amount so
                // it is not shown twice.
                if (_balancePendingValue > 0) {
                    startBalanceAnim(_balancePendingValue)
                    _balancePendingValue = 0
                }
            }
        }

        override fun onAdLoaded(oid: String, adId: AdId) {
            super.onAdLoaded(oid, adId)
            updateAdCacheStatus()
            // All three task listeners raise this event when their ad loads, not only the "more"
            // listener.
            _fillMoreCoinsRewardedAdEvent.value = Event(Unit)
        }

        override fun onAdImpression(oid: String) {
            updateAdCacheStatus()
        }

        // Coins are saved before the ad is dismissed. Recording the value in continuousEarnValue
        // lets a following "more" ad credit the same amount again.
        override fun onAdRewarded(oid: String, adId: AdId) {
            super.onAdRewarded(oid, adId)
            val earnValue = watchAdValue
            wallpapersRepository.saveCoins(earnValue)
            _balancePendingValue += earnValue
            continuousEarnValue = earnValue
        }
    }

    private val _fillDailyCheckInRewardedAdEvent = MutableLiveData<Event<Unit>>()
    val fillDailyCheckInRewardedAdEvent: LiveData<Event<Unit>> = _fillDailyCheckInRewardedAdEvent

    private val _hasDailyCheckInAdCache = MutableLiveData<Boolean>()
    val hasDailyCheckInAdCache: LiveData<Boolean> = _hasDailyCheckInAdCache
    /**
     * Set from the type-200 task in loadTasks and stays 0 until then.
     */
    private var dailyCheckInValue: Int = 0
    private val dailyCheckInTime: LiveData<Long> = wallpapersRepository.observeLastDailyCheckInTime()
    /**
     * True only when the stored check-in time falls on today by the device clock.
     */
    val dailyCheckedIn: LiveData<Boolean> = dailyCheckInTime.map {
        DateUtils.isToday(it)
    }

    private val dailyCheckInAdListener: RewardAdListener = object : RewardAdListener() {

        override fun onAdDismissed(oid: String) {
            if (!rewardGranted || !hasMoreAdCache) {
                continuousEarnedTotal = 0
                // After a streak ends, the UI is asked to load another daily check-in ad.
                _fillDailyCheckInRewardedAdEvent.value = Event(Unit)
                if (_balancePendingValue > 0) {
                    startBalanceAnim(_balancePendingValue)
                    _balancePendingValue = 0
                }
            } else {
                continuousEarnedTotal += dailyCheckInValue
                continuousEarnType = 200
                continuousEarnCount = 1
                _showWatchMoreAdDialogEvent.value = Event(
                    CoinMoreReportArgs(
                        source,
                        continuousEarnType,
                        continuousEarnedTotal,
                        continuousEarnCount,
                        coinBalance.value ?: 0,
                        extraBundle
                    )
                )
                if (_balancePendingValue > 0) {
                    startBalanceAnim(_balancePendingValue)
                    _balancePendingValue = 0
                }
            }
        }

        override fun onAdLoaded(oid: String, adId: AdId) {
            super.onAdLoaded(oid, adId)
            updateDailyCheckInAdCacheStatus()
            _fillMoreCoinsRewardedAdEvent.value = Event(Unit)
        }

        override fun onAdImpression(oid: String) {
            updateDailyCheckInAdCacheStatus()
        }

        override fun onAdRewarded(oid: String, adId: AdId) {
            super.onAdRewarded(oid, adId)
            val earnValue = dailyCheckInValue
            wallpapersRepository.saveCoins(earnValue)
            // Coins are saved first, and then the check-in is recorded, which updates
            // dailyCheckInTime through the repository.
            wallpapersRepository.dailyCheckIn()
            _balancePendingValue += earnValue
            continuousEarnValue = earnValue
        }
    }

    /**
     * Read once at construction. It decides whether continuousCheckIn launches an ad or credits
     * directly.
     */
    val hasContinuousCheckInRewardAdOid = ContinuousCoinsRewardPlacement.hasSlot()
    private val _fillContinuousCheckInRewardedAdEvent = MutableLiveData<Event<Unit>>()
    val fillContinuousCheckInRewardedAdEvent: LiveData<Event<Unit>> = _fillContinuousCheckInRewardedAdEvent
    private val _hasContinuousCheckInAdCache = MutableLiveData<Boolean>()
    val hasContinuousCheckInAdCache: LiveData<Boolean> = _hasContinuousCheckInAdCache
    private val continuousLastCheckInTime: LiveData<Long> =
        wallpapersRepository.observeLastContinuousCheckInTime()
    val continuousCheckedIn: LiveData<Boolean> = continuousLastCheckInTime.map {
        DateUtils.isToday(it)
    }
    val continuousCheckInDays: LiveData<Int> = wallpapersRepository.observeContinuousCheckInDays()
    /**
     * Set by continuousCheckIn from the chosen sub-task just before the ad launches. Both
     * onCheckedIn and this dismissal path read it.
     */
    private val _continuousCheckInValue = MutableLiveData<Int>(0)
    val continuousCheckInValue: LiveData<Int> = _continuousCheckInValue

    private val continuousCheckInAdListener: RewardAdListener = object : RewardAdListener() {

        override fun onAdDismissed(oid: String) {
            if (!rewardGranted || !hasMoreAdCache) {
                continuousEarnedTotal = 0
                _fillContinuousCheckInRewardedAdEvent.value = Event(Unit)
                if (_balancePendingValue > 0) {
                    startBalanceAnim(_balancePendingValue)
                    _balancePendingValue = 0
                }
            } else {
                // Uses the sub-task value of this check-in. A null value counts as 0.
                continuousEarnedTotal += (continuousCheckInValue.value ?: 0)
                continuousEarnType = 300
                continuousEarnCount = 1
                _showWatchMoreAdDialogEvent.value = Event(
                    CoinMoreReportArgs(
                        source,
                        continuousEarnType,
                        continuousEarnedTotal,
                        continuousEarnCount,
                        coinBalance.value ?: 0,
                        extraBundle
                    )
                )
                if (_balancePendingValue > 0) {
                    startBalanceAnim(_balancePendingValue)
                    _balancePendingValue = 0
                }
            }
        }

        override fun onAdLoaded(oid: String, adId: AdId) {
            super.onAdLoaded(oid, adId)
            updateContinuousCheckInAdCacheStatus()
            _fillMoreCoinsRewardedAdEvent.value = Event(Unit)
        }

        override fun onAdImpression(oid: String) {
            updateContinuousCheckInAdCacheStatus()
        }

        override fun onAdRewarded(oid: String, adId: AdId) {
            super.onAdRewarded(oid, adId)
            // onCheckedIn saves the coins and records the continuous check-in, and its return
            // value becomes the amount that a "more" ad repeats.
            val earnValue = onCheckedIn()
            continuousEarnValue = earnValue
            _balancePendingValue += earnValue
        }
    }

    private val _showWatchMoreAdDialogEvent = MutableLiveData<Event<CoinMoreReportArgs>>()
    val showWatchMoreAdDialogEvent: LiveData<Event<CoinMoreReportArgs>> = _showWatchMoreAdDialogEvent

    /**
     * Evaluated on every read, so each dismissal checks the slot state at that moment.
     */
    val hasMoreAdCache: Boolean get() = AdRegistry.isAdEnabled("more_ad_coins_reward")
    private val _fillMoreCoinsRewardedAdEvent = MutableLiveData<Event<Unit>>()
    val fillMoreCoinsRewardedAdEvent: LiveData<Event<Unit>> = _fillMoreCoinsRewardedAdEvent
    private val moreAdListener: RewardAdListener = object : RewardAdListener() {

        override fun onAdDismissed(oid: String) {
            // Ending here zeroes type and count as well as the total, unlike the task listeners,
            // which only zero the total.
            if (!rewardGranted || !hasMoreAdCache) {
                continuousEarnedTotal = 0
                continuousEarnType = 0
                continuousEarnCount = 0
                if (_balancePendingValue > 0) {
                    startBalanceAnim(_balancePendingValue)
                    _balancePendingValue = 0
                }
            } else {
                // The type stays as set by the ad that opened the streak, and the count grows by
                // one per extra ad. Example: a watch streak of 50 becomes total 100, count 2, and
                // then total 150, count 3.
                continuousEarnedTotal += continuousEarnValue
                continuousEarnCount += 1
                _showWatchMoreAdDialogEvent.value = Event(
                    CoinMoreReportArgs(
                        source,
                        continuousEarnType,
                        continuousEarnedTotal,
                        continuousEarnCount,
                        coinBalance.value ?: 0,
                        extraBundle
                    )
                )
                if (_balancePendingValue > 0) {
                    startBalanceAnim(_balancePendingValue)
                    _balancePendingValue = 0
                }
            }
        }

        // Credits continuousEarnValue without changing it, so every "more" ad in a streak pays the
        // amount of the ad that started the streak.
        override fun onAdRewarded(oid: String, adId: AdId) {
            super.onAdRewarded(oid, adId)
            wallpapersRepository.saveCoins(continuousEarnValue)
            _balancePendingValue += continuousEarnValue
        }
    }

    private val _connectionErrorEvent = MutableLiveData<Event<Unit>>()
    val connectionErrorEvent: LiveData<Event<Unit>> = _connectionErrorEvent
    private val _loadCoinsCenterNativeAdEvent = MutableLiveData<Event<Unit>>()
    val loadCoinsCenterNativeAdEvent: LiveData<Event<Unit>> = _loadCoinsCenterNativeAdEvent
    /**
     * Kept only when the type-300 task is valid and has sub-tasks. continuousCheckIn indexes its
     * sub-tasks by the number of check-in days.
     */
    private var _continuousCheckInTask: Task? = null
    private val _startLuckySpinEvent = MutableLiveData<Event<Unit>>()
    val startLuckySpinEvent: LiveData<Event<Unit>> = _startLuckySpinEvent

    /**
     * Streak state shared by all four listeners. Type holds the task code (100, 200 or 300), count
     * holds the ads watched in the streak, and total holds the coins earned across them.
     */
    private var continuousEarnedTotal = 0
    private var continuousEarnType = 0
    private var continuousEarnCount = 0
    /**
     * Coins that are already saved but not yet animated. A dismissal or onWatchMoreAdInterrupted
     * empties it.
     */
    private var _balancePendingValue = 0
    /**
     * The per-ad amount of the current streak, set by a task listener's reward and reused by the
     * "more" listener.
     */
    private var continuousEarnValue = 0

    /**
     * Set by the caller and passed into every report args object and click log.
     */
    var source = "unknown"
    var extraBundle: Bundle? = null

    /**
     * Listeners attach only to configs found by oid. If a config is missing, that slot is skipped
     * without error. Tasks load last, after the cache flags are seeded.
     */
    init {
        coinBalanceAnimator.addUpdateListener(coinBalanceUpdateListener)
        updateAdCacheStatus()
        updateDailyCheckInAdCacheStatus()
        updateContinuousCheckInAdCacheStatus()
        AdRegistry.configs.firstOrNull { it.oid == "ad_coins_reward" }
            ?.addListener(watchAdListener)
        AdRegistry.configs.firstOrNull { it.oid == "more_ad_coins_reward" }
            ?.addListener(moreAdListener)
        AdRegistry.configs.firstOrNull { it.oid == "daily_coins_reward" }
            ?.addListener(dailyCheckInAdListener)
        // The continuous slot is reached through its placement.
        ContinuousCoinsRewardPlacement.addListener(continuousCheckInAdListener)
        loadTasks()
    }

    /**
     * The first task of each type is taken: 100 watch, 200 daily, 300 continuous, 400 lucky spin.
     * Items are added in a fixed order: continuous check-in, native ad, watch, lucky spin, daily.
     * A non-success result leaves the items unset.
     */
    private fun loadTasks() {
        viewModelScope.launch {
            when (val result = wallpapersRepository.getCoinAcquisitionTasks()) {
                is Result.Success -> {
                    val watchTask = result.data.firstOrNull {
                        it.type == 100
                    }
                    val dailyCheckInTask = result.data.firstOrNull {
                        it.type == 200
                    }
                    val continuousCheckInTask = result.data.firstOrNull {
                        it.type == 300
                    }
                    val luckySpinTask = result.data.firstOrNull {
                        it.type == 400
                    }
                    val items = mutableListOf<CoinItem>()
                    // Both checks are needed. A valid task with no sub-tasks gives no item and
                    // leaves _continuousCheckInTask null, so continuousCheckIn does nothing.
                    if (continuousCheckInTask?.valid == true && continuousCheckInTask.subTasks?.isNotEmpty() == true) {
                        _continuousCheckInTask = continuousCheckInTask
                        items.add(
                            ContinuousCheckInItem(
                                continuousCheckInTask.title,
                                continuousCheckInTask.subTasks
                            )
                        )
                    }
                    // This branch runs only when isAvailable returns false. If the native slot
                    // already holds a ready NativeAd, it joins the list. Any other value asks the
                    // UI to load one, and the loaded ad later arrives through
                    // onCoinsCenterNativeAdLoaded.
                    if (!AdAvailability.isAvailable()) {
                        val coinsCenterNativeAd = AdRegistry.configs.firstOrNull { it.oid == "coins_center_native" }
                            ?.loader?.takeIf { it.isReady() }?.ad
                        when (coinsCenterNativeAd) {
                            is NativeAd -> {
                                items.add(NativeAdItem(coinsCenterNativeAd))
                            }

                            else -> {
                                _loadCoinsCenterNativeAdEvent.value = Event(Unit)
                            }
                        }
                    }
                    // The watch item also needs an "ad_coins_reward" config to exist. A null task
                    // value becomes 0 and is pushed to observers through watchAdValueGotEvent.
                    if (watchTask?.valid == true && AdRegistry.configs.any { it.oid == "ad_coins_reward" }) {
                        val watchAdValue = watchTask.value ?: 0
                        this@CoinsCenterViewModel.watchAdValue = watchAdValue
                        items.add(WatchAdItem(watchTask.title, watchAdValue))
                        _watchAdValueGotEvent.value = Event(watchAdValue)
                    }
                    if (luckySpinTask?.valid == true) {
                        items.add(LuckySpinItem)
                    }
                    if (dailyCheckInTask?.valid == true) {
                        val dailyCheckInValue = dailyCheckInTask.value ?: 0
                        this@CoinsCenterViewModel.dailyCheckInValue = dailyCheckInValue
                        items.add(DailyCheckInItem(dailyCheckInTask.title, dailyCheckInValue))
                    }
                    _items.value = items
                }
                else -> {

                }
            }
        }
    }

    private fun updateAdCacheStatus() {
        _hasWatchAdCache.value = AdRegistry.isAdEnabled("ad_coins_reward")
    }

    private fun updateDailyCheckInAdCacheStatus() {
        _hasDailyCheckInAdCache.value = AdRegistry.isAdEnabled("daily_coins_reward")
    }

    private fun updateContinuousCheckInAdCacheStatus() {
        _hasContinuousCheckInAdCache.value = AdRegistry.isAdEnabled("continuous_coins_reward")
    }

    /**
     * This path is shared by the ad reward and the direct credit in continuousCheckIn. It returns
     * the amount saved, so the caller can animate it.
     */
    private fun onCheckedIn(): Int {
        val earnedValue = continuousCheckInValue.value ?: 0
        wallpapersRepository.saveCoins(earnedValue)
        wallpapersRepository.continuousCheckIn()
        return earnedValue
    }

    /**
     * Any exception while reading network state counts as offline. Once connected, it returns true
     * even if the context is not an activity and no ad is launched.
     */
    private fun showWatchAd(context: Context): Boolean {
        val appContext = context.applicationContext
        val manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var isConnected: Boolean
        try {
            val networkInfo = manager.activeNetworkInfo
            isConnected = networkInfo != null && networkInfo.isConnected
        } catch (e: Exception) {
            isConnected = false
        }
        if (!isConnected) {
            _connectionErrorEvent.value = Event(Unit)
            return false
        }
        if (context is ComponentActivity) {
            WatchAdRewardSlot.launchAd(context)
        } else {
            if (DebugFlags.logEnabled) {
                Log.w("LogUtil", "impossible")
            }
        }
        return true
    }

    /**
     * Returns early if the list is not loaded or already holds either native ad item, so repeated
     * load callbacks never add a second ad.
     */
    private fun insertCoinsCenterNativeAd() {
        val currentList = _items.value ?: return
        var index = -1
        for (i in currentList.indices) {
            val item = currentList[i]
            if (item is NativeAdItem || item is AdItem) {
                return
            }
            // The native ad goes right after the first task item.
            if (index == -1 && (item is ContinuousCheckInItem || item is WatchAdItem || item is DailyCheckInItem)) {
                index = i + 1
            }
        }
        if (index != -1) {
            val naiveAd: Any? = AdRegistry.configs.firstOrNull { it.oid == "coins_center_native" }
                ?.loader?.takeIf { it.isReady() }?.ad
            val newItem = when {
                naiveAd is NativeAd -> NativeAdItem(naiveAd)
                // Both ad forms the slot may hold are handled. Any other value, including null,
                // aborts the insert.
                naiveAd is AdContainer.AdEntry -> AdItem(naiveAd)
                else -> return
            }
            // A new list is posted rather than the current one being changed in place, so
            // observers receive a distinct instance.
            val newList = currentList.toMutableList()
            newList.add(index, newItem)
            _items.value = newList
        }
    }

    private fun watchDailyCheckInRewardAd(context: Context) {
        if (context is ComponentActivity) {
            DailyCoinsRewardPlacement.launchAd(context)
        } else {
            if (DebugFlags.logEnabled) {
                Log.w("LogUtil", "impossible")
            }
        }
    }

    /**
     * Check-in ads are requested only for check-ins not yet done today. A null time is treated as
     * 0, which is never today.
     */
    private fun loadCheckInAdIfNecessary() {
        if (!DateUtils.isToday(dailyCheckInTime.value ?: 0L)) {
            DailyCoinsRewardPlacement.show()
        }
        if (!DateUtils.isToday(continuousLastCheckInTime.value ?: 0L)) {
            ContinuousCoinsRewardPlacement.show()
        }
    }

    private fun watchContinuousCheckInRewardAd(context: Context) {
        if (context is ComponentActivity) {
            ContinuousCoinsRewardPlacement.launchAd(context)
        } else {
            if (DebugFlags.logEnabled) {
                Log.w("LogUtil", "impossible")
            }
        }
    }

    /**
     * Cancels the animator first so no update writes to the text after clearing, takes this
     * model's listeners off the reward slots, then requests fresh ads for all four of them.
     */
    override fun onCleared() {
        coinBalanceAnimator.cancel()
        coinBalanceAnimator.removeUpdateListener(coinBalanceUpdateListener)
        // The slots outlive this model; a listener left on them would credit later rewards again.
        AdRegistry.configs.firstOrNull { it.oid == "ad_coins_reward" }?.removeListener(watchAdListener)
        AdRegistry.configs.firstOrNull { it.oid == "more_ad_coins_reward" }?.removeListener(moreAdListener)
        AdRegistry.configs.firstOrNull { it.oid == "daily_coins_reward" }?.removeListener(dailyCheckInAdListener)
        ContinuousCoinsRewardPlacement.removeListener(continuousCheckInAdListener)
        AdRegistry.configs.firstOrNull { it.oid == "ad_coins_reward" }?.load()
        AdRegistry.configs.firstOrNull { it.oid == "daily_coins_reward" }?.load()
        AdRegistry.configs.firstOrNull { it.oid == "continuous_coins_reward" }?.load()
        AdRegistry.configs.firstOrNull { it.oid == "more_ad_coins_reward" }?.load()
    }

    /**
     * Ends the streak total and shows any pending coins. Type and count are left alone until the
     * next ad overwrites them.
     */
    fun onWatchMoreAdInterrupted() {
        continuousEarnedTotal = 0
        if (_balancePendingValue > 0) {
            startBalanceAnim(_balancePendingValue)
            _balancePendingValue = 0
        }
    }

    /**
     * The balance is read straight after the refresh call, so the text takes whatever value the
     * LiveData holds at that moment. A null value leaves the text unchanged.
     */
    fun refreshCoinBalance() {
        wallpapersRepository.refreshCoinsBalance()
        val balance = coinBalance.value ?: -1
        if (balance != -1) {
            _coinBalanceText.value = balance.toString()
        }
    }

    /**
     * The repository refreshes run inside the coroutine, but the cache flags below are updated at
     * once, without waiting for them.
     */
    fun refreshContinuousCheckInStatus() {
        viewModelScope.launch {
            wallpapersRepository.refreshDailyCheckInStatus()
            wallpapersRepository.refreshContinuousCheckInStatus()
        }
        updateDailyCheckInAdCacheStatus()
        updateContinuousCheckInAdCacheStatus()
    }

    /**
     * Uses the same connectivity gate as showWatchAd, and launching also needs an activity
     * context.
     */
    fun showMoreAd(context: Context): Boolean {
        val appContext = context.applicationContext
        val manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected = try {
            manager.activeNetworkInfo?.isConnected == true
        } catch (e: Exception) {
            false
        }
        if (!isConnected) {
            _connectionErrorEvent.value = Event(Unit)
            return false
        }
        if (context is ComponentActivity) {
            MoreCoinsRewardSlot.launchAd(context)
        } else {
            if (DebugFlags.logEnabled) {
                Log.w("LogUtil", "impossible")
            }
        }
        return true
    }

    /**
     * The balance must already include value, since the coins are saved first. Example: balance
     * 150 and value 50 animate 100 to 150. With no balance yet, it animates from -value to 0.
     */
    fun startBalanceAnim(value: Int) {
        val updatedBalance = coinBalance.value ?: 0
        coinBalanceAnimator.setIntValues(updatedBalance - value, updatedBalance)
        coinBalanceAnimator.start()
    }

    /**
     * Logs a task click of type 400 with no extra bundle.
     */
    fun startLuckySpin() {
        _startLuckySpinEvent.value = Event(Unit)
        AppHelper.logCoinTaskClick(
            source,
            400,
            coinBalance.value ?: 0,
            null
        )
    }

    /**
     * The click is logged as type 100 only when showWatchAd passed the connectivity check.
     */
    fun watchAd(context: Context) {
        if (showWatchAd(context)) {
            AppHelper.logCoinTaskClick(
                source,
                100,
                coinBalance.value ?: 0,
                extraBundle,
            )
        }
    }

    /**
     * The watch and "more" slots are always requested. The check-in slots are requested only when
     * that check-in is still open today.
     */
    fun fillAds() {
        WatchAdRewardSlot.show()
        MoreCoinsRewardSlot.show()
        loadCheckInAdIfNecessary()
    }

    fun onCoinsCenterNativeAdLoaded() {
        insertCoinsCenterNativeAd()
    }

    /**
     * When offline, it raises the error event and returns without launching or logging. Otherwise
     * it logs type 200.
     */
    fun dailyCheckIn(context: Context) {
        val appContext = context.applicationContext
        val manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected = try {
            manager.activeNetworkInfo?.isConnected == true
        } catch (e: Exception) {
            false
        }
        if (!isConnected) {
            _connectionErrorEvent.value = Event(Unit)
            return
        }
        watchDailyCheckInRewardAd(context)
        AppHelper.logCoinTaskClick(
            source,
            200,
            coinBalance.value ?: 0,
            extraBundle
        )
    }

    /**
     * The day count indexes the sub-tasks. For example, 2 days picks the third sub-task. An index
     * past the end, or no stored task, does nothing and logs nothing.
     */
    fun continuousCheckIn(context: Context) {
        val appContext = context.applicationContext
        val manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected = try {
            manager.activeNetworkInfo?.isConnected == true
        } catch (e: Exception) {
            false
        }
        if (!isConnected) {
            _connectionErrorEvent.value = Event(Unit)
            return
        }
        val index = continuousCheckInDays.value ?: 0
        _continuousCheckInTask?.subTasks?.getOrNull(index)?.let {
            // This must be set before the ad launches, because the listener's reward and dismissal
            // read it.
            _continuousCheckInValue.value = it.value
            if (hasContinuousCheckInRewardAdOid) {
                watchContinuousCheckInRewardAd(context)
            } else {
                // Without a continuous ad slot, the coins are saved and animated at once, with no
                // pending amount and no streak.
                onCheckedIn().let(::startBalanceAnim)
            }
            // The click is logged with the sub-task's own type, not a fixed code.
            AppHelper.logCoinTaskClick(
                source,
                it.type,
                coinBalance.value ?: 0,
                extraBundle
            )
        }
    }

    fun unlockAll() {
        _unlockAllEvent.value = Event(Unit)
    }
}
