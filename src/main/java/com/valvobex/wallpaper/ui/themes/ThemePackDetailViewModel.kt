/*
 * Backs a theme pack detail screen with a coin balance as text, a one-shot event for opening the
 * coins center, and a flag for showing a coins entry guide. checkCoin sets that flag in
 * viewModelScope: false while AdAvailability reports available, otherwise the result of
 * needShowCoinsEntryGuide. Once onCoinsCenterShown is called, later checks return false.
 */
package com.valvobex.wallpaper.ui.themes

import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import config.RemoteConfig
import com.valvobex.wallpaper.data.source.WallpapersRepository
import com.valvobex.wallpaper.ui.coins.CoinsCenterActivity
import com.valvobex.wallpaper.ui.themes.model.ThemePackItem
import ads.AdAvailability
import event.Event
import kotlinx.coroutines.launch

class ThemePackDetailViewModel(private val wallpapersRepository: WallpapersRepository) : ViewModel() {

    var themePackItem: ThemePackItem? = null
    private val _toCoinsCenterEvent = MutableLiveData<Event<Unit>>()
    val toCoinsCenterEvent: LiveData<Event<Unit>> = _toCoinsCenterEvent

    private val _coinsBalance = wallpapersRepository.observerCoinsBalance()
    val coinsBalance: LiveData<String> = _coinsBalance.map { it.toString() }
    private val _showCoinsEntryGuide = MutableLiveData<Boolean>()
    val showCoinsEntryGuide: LiveData<Boolean> = _showCoinsEntryGuide
    /**
     * Set only by onCoinsCenterShown and never reset, so the guide stays hidden for this
     * ViewModel's lifetime.
     */
    private var coinsCenterShown = false

    private suspend fun needShowCoinsEntryGuide(): Boolean {
        if (coinsCenterShown) {
            return false
        }
        // A zero or negative remote value turns the guide off.
        val coinsReddotPeriod = RemoteConfig.config.getLong("coin_reddot_period").toInt()
        if (coinsReddotPeriod <= 0) {
            return false
        }
        // A check-in not done today shows the guide before any time check.
        if (!DateUtils.isToday(wallpapersRepository.getLastContinuousCheckInTime())) {
            return true
        }
        if (!DateUtils.isToday(wallpapersRepository.getLastDailyCheckInTime())) {
            return true
        }
        // With a period of 24 the threshold is 86,400,000 ms, so the guide returns a day after the
        // coins center was last shown.
        val lastCoinsCenterShownTime = CoinsCenterActivity.getShowTime()
        // The period is configured in hours
        return System.currentTimeMillis() - lastCoinsCenterShownTime >= coinsReddotPeriod * 3600000L
    }

    private suspend fun onMainPageVisibleToUser() {
        if (AdAvailability.isAvailable()) {
            _showCoinsEntryGuide.value = false
        } else {
            _showCoinsEntryGuide.value = needShowCoinsEntryGuide()
        }
    }

    fun checkCoin() {
        viewModelScope.launch {
            onMainPageVisibleToUser()
        }
    }

    fun onCoinsCenterShown() {
        coinsCenterShown = true
    }

    fun toCoinsCenter() {
        // Wrapped in Event so each request is delivered once.
        _toCoinsCenterEvent.value = Event(Unit)
    }

}
