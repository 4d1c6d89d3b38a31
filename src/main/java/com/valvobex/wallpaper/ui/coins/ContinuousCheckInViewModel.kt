/*
 * Drives the continuous daily check-in dialog. It loads the coin tasks from the repository and
 * reduces them to one check-in task, exposing its title, its day rewards, the day count and the
 * coin balance. A check-in first needs a connected network. It then takes the reward for the
 * current day and either shows a rewarded ad or credits the coins at once. The ad listener is
 * registered in init and removed in onCleared, and it credits coins on reward and animates or
 * refills the ad on dismissal.
 */
package com.valvobex.wallpaper.ui.coins

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import ad.config.AdRegistry
import adplacements.AdSlots
import ad.placements.RewardAdListener
import app.wallpaper.model.AppHelper
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.coin.Task
import com.valvobex.wallpaper.data.source.WallpapersRepository
import ad.model.AdId
import kotlinx.coroutines.launch
import event.Event

class ContinuousCheckInViewModel(
    private val wallpapersRepository: WallpapersRepository
) : ViewModel() {

    private val _forceUpdate = MutableLiveData(false)
    /**
     * Each true value launches a refresh and then observes the repository. Every Result is
     * unpacked into a new LiveData, so a failed load shows an empty task list. init sets the flag
     * once through loadTasks.
     */
    private val tasks: LiveData<List<Task>> = _forceUpdate.switchMap { forceUpdate ->
        if (forceUpdate) {
            viewModelScope.launch {
                wallpapersRepository.refreshCoinAcquisitionTasks()
            }
        }
        wallpapersRepository.observeCoinAcquisitionTasks().distinctUntilChanged()
            .switchMap { taskList -> unpackResult(taskList) }
    }

    val coinBalance: LiveData<Int> = wallpapersRepository.observerCoinsBalance()

    private val continuousCheckInTask = tasks.map(ContinuousCheckInTaskMapper())
    /**
     * A null mapped task gives an empty title here and an empty list in continuousCheckInSubTasks.
     */
    val continuousCheckInTaskTitle: LiveData<String> =
        continuousCheckInTask.map { it?.title ?: "" }
    val continuousCheckInSubTasks: LiveData<List<Task>> =
        continuousCheckInTask.map { it?.subTasks ?: emptyList() }
    private val _fillContinuousCheckInRewardedAdEvent = MutableLiveData<Event<Unit>>()
    val fillContinuousCheckInRewardedAdEvent: LiveData<Event<Unit>> =
        _fillContinuousCheckInRewardedAdEvent
    private val _hasContinuousCheckInAdCache = MutableLiveData<Boolean>()
    val hasContinuousCheckInAdCache: LiveData<Boolean> = _hasContinuousCheckInAdCache
    private val continuousLastCheckInTime = wallpapersRepository.observeLastContinuousCheckInTime()
    val continuousCheckedIn = continuousLastCheckInTime.map(ContinuousCheckedInMapper())
    val continuousCheckInDays = wallpapersRepository.observeContinuousCheckInDays()
    /**
     * Set in continuousCheckIn before any ad is shown, so onCheckedIn can credit that day's reward
     * when the ad callback arrives later.
     */
    private val _continuousCheckInValue = MutableLiveData(0)
    val continuousCheckInValue: LiveData<Int> = _continuousCheckInValue

    /**
     * Read once at construction and decides for the whole lifetime whether check-ins go through an
     * ad.
     */
    val hasContinuousCheckInRewardAdOid: Boolean = AdSlots.continuousCoinsReward.hasSlot()

    private val continuousCheckInAdListener = object: RewardAdListener() {
        override fun onAdDismissed(oid: String) {
            // A close while rewardGranted is false asks the UI to fill the ad; otherwise the
            // check-in animation starts.
            if (rewardGranted.not()) {
                _fillContinuousCheckInRewardedAdEvent.value = Event(Unit)
            } else {
                startCheckedInAnimator()
            }
        }

        // Runs the base handling first, then refreshes whether an ad is cached.
        override fun onAdDismissed(oid: String, adId: AdId) {
            super.onAdDismissed(oid, adId)
            updateContinuousCheckInAdCacheStatus()
        }

        // Coins are credited here, while the animation waits for the dismissal callback.
        override fun onAdRewarded(oid: String, adId: AdId) {
            super.onAdRewarded(oid, adId)
            onCheckedIn()
        }

        // A failure only refreshes the cache flag; no check-in happens.
        override fun onAdFailed(oid: String) {
            updateContinuousCheckInAdCacheStatus()
        }
    }

    private val _showAdEvent = MutableLiveData<Event<Unit>>()
    val showAdEvent: LiveData<Event<Unit>> = _showAdEvent
    private val _startCheckedInAnimatorEvent = MutableLiveData<Event<Int>>()
    val startCheckedInAnimatorEvent: LiveData<Event<Int>> = _startCheckedInAnimatorEvent
    private val _connectionErrorEvent = MutableLiveData<Event<Unit>>()
    val connectionErrorEvent: LiveData<Event<Unit>> = _connectionErrorEvent

    private val _closeEvent = MutableLiveData<Event<Unit>>()
    val closeEvent: LiveData<Event<Unit>> = _closeEvent

    init {
        loadTasks()
        updateContinuousCheckInAdCacheStatus()
        AdSlots.continuousCoinsReward.addListener(continuousCheckInAdListener)
    }

    private fun loadCheckInAdIfNecessary() {
        // A null time becomes 0 (the epoch), which is never today, so an unknown last check-in
        // also asks the UI to fill the ad.
        if (DateUtils.isToday(continuousLastCheckInTime.value ?: 0).not()) {
            _fillContinuousCheckInRewardedAdEvent.value = Event(Unit)
        }
    }

    private fun onCheckedIn() {
        // Credits 0 coins if no day value has been set yet.
        wallpapersRepository.saveCoins(continuousCheckInValue.value ?: 0)
        wallpapersRepository.continuousCheckIn()
    }

    private fun unpackResult(listResult: Result<List<Task>>): MutableLiveData<List<Task>> {

        val result = MutableLiveData<List<Task>>()

        if (listResult is Result.Success) {
            result.value = listResult.data
        } else {
            result.value = emptyList()
        }

        return result
    }

    private fun updateContinuousCheckInAdCacheStatus() {
        // Uses the same oid string that onCleared looks up in the registry.
        _hasContinuousCheckInAdCache.value = AdRegistry.isAdEnabled("continuous_coins_reward")
    }

    public override fun onCleared() {
        // The slot outlives this model; a listener left on it would check in on later rewards.
        AdSlots.continuousCoinsReward.removeListener(continuousCheckInAdListener)
        // Find the registered continuous-coins reward ad, if any
        AdRegistry.ads.firstOrNull { it.oid == "continuous_coins_reward" }?.load()
    }

    fun refreshContinuousCheckInStatus() {
        // The refresh runs asynchronously, so the next two calls read values from before it
        // completes.
        viewModelScope.launch {
            wallpapersRepository.refreshContinuousCheckInStatus()
        }
        loadCheckInAdIfNecessary()
        updateContinuousCheckInAdCacheStatus()
    }

    private fun loadTasks() {
        _forceUpdate.value = true
    }

    private fun startCheckedInAnimator() {
        // The Event carries the day count as currently observed, or 0 if none has arrived.
        _startCheckedInAnimatorEvent.value = Event(continuousCheckInDays.value ?: 0)
    }

    fun continuousCheckIn(context: Context) {
        var manager: ConnectivityManager =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var info: NetworkInfo? = null
        // Any exception leaves info null, which the next check treats as offline.
        try {
            info = manager.activeNetworkInfo
        } catch (e: Exception) {
        }

        if (info == null || !info.isConnected) {
            _connectionErrorEvent.value = Event(Unit)
            return
        }

        // The day count is a zero-based index into the day rewards. With 2 days done it picks
        // subTasks[2], the third day's reward. An out-of-range index or missing task makes
        // getOrNull return null, and then nothing runs, not even the log.
        val continuousCheckInDay = continuousCheckInDays.value ?: 0

        continuousCheckInTask.value?.subTasks?.getOrNull(continuousCheckInDay)?.let {
            _continuousCheckInValue.value = it.value

            // With an ad slot, crediting waits for onAdRewarded.
            if (hasContinuousCheckInRewardAdOid) {
                _showAdEvent.value = Event(Unit)
            } else {
                // Without an ad, coins are credited and the animation starts immediately.
                onCheckedIn()
                startCheckedInAnimator()
            }

            // Logs the balance as currently observed by this model.
            AppHelper.logCoinTaskClick("continuous_dialog", it.type, coinBalance.value ?: 0, null)
        }
    }

    fun close() {
        // Emitted as a one-shot Event so the UI closes only once per call.
        _closeEvent.value = Event(Unit)
    }
}
