/*
 * Holds the state for a paged icon list and for a hint that points to the coins center. loadData
 * fetches ten icons at a time and moves a shared offset cursor forward. loadInitial runs once from
 * init and sets the error flag when the first page is empty. loadMore is blocked while any load is
 * running or after the cursor hits the end marker. checkCoin decides whether to show the coins
 * hint, and retry and coins-center navigation reach observers as Event wrappers.
 */
package com.valvobex.wallpaper.icon.ui.viewmodel

import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.source.WallpapersRepository
import com.valvobex.wallpaper.icon.model.IconBean
import com.valvobex.wallpaper.ui.coins.CoinsCenterActivity
import config.RemoteConfig
import ads.AdAvailability
import event.Event
import kotlinx.coroutines.launch

class IconsListViewModel(private val wallpapersRepository: WallpapersRepository) :
    ViewModel() {

    /**
     * Paging cursor taken from each successful response; set to NO_MORE_DATA when the response
     * carries no data.
     */
    private var offset = 0
    private val _items = MutableLiveData<List<IconBean>>()
    val items: LiveData<List<IconBean>> = _items

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _retryEvent = MutableLiveData<event.Event<Unit>>()
    val retryEvent: LiveData<event.Event<Unit>> = _retryEvent

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _loadingMore = MutableLiveData<Boolean>()
    val loadingMore: LiveData<Boolean> = _loadingMore

    private val _toCoinsCenterEvent = MutableLiveData<event.Event<Unit>>()
    val toCoinsCenterEvent: LiveData<event.Event<Unit>> = _toCoinsCenterEvent

    /**
     * Balance from the repository, exposed as text for display.
     */
    private val _coinsBalance = wallpapersRepository.observerCoinsBalance()
    val coinsBalance: LiveData<String> = _coinsBalance.map { it.toString() }

    private val _showCoinsEntryGuide = MutableLiveData<Boolean>()
    val showCoinsEntryGuide: LiveData<Boolean> = _showCoinsEntryGuide

    init {
        loadInitial()
    }


    /**
     * Returns false once the coins center has been shown or the period is zero or negative.
     * Returns true if either check-in time is not today, or if the period has passed since the
     * last show; for example, 6 hours is 21,600,000 ms.
     */
    private suspend fun needShowCoinsEntryGuide(): Boolean {
        if (coinsCenterShown) return false
        val onReddotPeriodHours = RemoteConfig.remoteConfig.getLong("coin_reddot_period").toInt()
        if (onReddotPeriodHours <= 0) return false
        if (!DateUtils.isToday(wallpapersRepository.getLastContinuousCheckInTime())) {
            return true
        }
        if (!DateUtils.isToday(wallpapersRepository.getLastDailyCheckInTime())) {
            return true
        }
        val ts = CoinsCenterActivity.getShowTime()
        // period is configured in hours
        if (System.currentTimeMillis() - ts >= onReddotPeriodHours * 3600000L) {
            return true
        }
        return false
    }

    private suspend fun onMainPageVisibleToUser() {
        // While a rewarded ad is available, the hint is not shown and the other checks are
        // skipped.
        val showGuide =
            if (AdAvailability.isRewardedAvailable()) false else needShowCoinsEntryGuide()
        _showCoinsEntryGuide.value = showGuide
    }

    private var coinsCenterShown = false


    suspend fun loadData(): List<IconBean> {
        // A non-success result or null sections yields an empty list; a failure leaves offset
        // unchanged.
        val iconsResult = wallpapersRepository.getIcons(offset, 10)
        val items = if (iconsResult is Result.Success) {
            offset = iconsResult.data?.offset ?: NO_MORE_DATA
            iconsResult.data?.sections?.let {
                // Only the first section's items are used.
                if (it.isEmpty()) emptyList() else it[0].items
            } ?: emptyList()
        } else {
            emptyList()
        }
        return items
    }

    fun loadInitial() {
        val value = items.value
        // Does nothing if items are already loaded, so calling it again after retry cannot reload
        // a filled list.
        if (!value.isNullOrEmpty()) {
            return
        }
        _initialLoading.value = true
        viewModelScope.launch {
            runCatching {
                val data = loadData()
                // An empty first page is treated as an error.
                if (data.isEmpty()) {
                    _error.value = true
                } else {
                    _items.value = data
                }
                _initialLoading.value = false
            }
        }
    }

    fun loadMore() {
        val isLoading = _initialLoading.value == true || _loadingMore.value == true
        // Also skips while the initial load runs, so the two requests cannot race on offset.
        if (isLoading || offset == NO_MORE_DATA) {
            return
        }
        _loadingMore.value = true
        viewModelScope.launch {
            val data = loadData()
            _items.value = data
            _loadingMore.value = false
        }
    }

    fun retry() {
        // Only clears the error and signals observers; loading is started by whoever handles
        // retryEvent.
        _error.value = false
        _retryEvent.value = event.Event(Unit)
    }

    fun checkCoin(){
        viewModelScope.launch {
            onMainPageVisibleToUser()
        }
    }

    fun onCoinsCenterShown() {
        // Hides the hint for the rest of this ViewModel's life.
        coinsCenterShown = true
    }

    companion object {
        private const val NO_MORE_DATA = -1
    }

    fun toCoinsCenter() {
        _toCoinsCenterEvent.value = Event(Unit)
    }

}
