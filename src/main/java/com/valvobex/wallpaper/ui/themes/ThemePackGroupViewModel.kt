/*
 * Loads theme pack items for the first category of the "pack"/"theme" page and pages through them
 * by offset, exposing the items, error and loading flags as LiveData. Construction runs
 * loadInitial, which fetches the categories, keeps the first one and loads its first page.
 * loadMore continues from the offset the last response returned, and retry resets that offset
 * before loading again. Separately, checkCoin decides whether the coins entry guide shows, based
 * on ad availability, check-in times and a remote period, while onCoinsCenterShown turns the guide
 * off for the rest of this view model's life.
 */
package com.valvobex.wallpaper.ui.themes

import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import config.RemoteConfig
import com.valvobex.wallpaper.data.model.common.Category
import com.valvobex.wallpaper.data.source.WallpapersRepository
import com.valvobex.wallpaper.ui.coins.CoinsCenterActivity
import com.valvobex.wallpaper.ui.themes.model.ThemePackItem
import kotlinx.coroutines.launch
import ads.AdAvailability
import event.Event

/**
 * Sentinel offset set once a page comes back with no items; loadMore stops requesting when offset
 * holds this value.
 */
private const val NO_MORE_DATA = -1

class ThemePackGroupViewModel constructor(
    private val wallpapersRepository: WallpapersRepository,
) : ViewModel() {

    private val _items: MutableLiveData<List<ThemePackItem>> = MutableLiveData()
    val items: LiveData<List<ThemePackItem>>
        get() = _items

    private val _error: MutableLiveData<Boolean> = MutableLiveData()
    val error: LiveData<Boolean>
        get() = _error

    private val _initialLoading: MutableLiveData<Boolean> = MutableLiveData()
    val initialLoading: LiveData<Boolean>
        get() = _initialLoading

    private val _loadingMore: MutableLiveData<Boolean> = MutableLiveData()
    val loadingMore: LiveData<Boolean>
        get() = _loadingMore

    private val _toCoinsCenterEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    val toCoinsCenterEvent: LiveData<Event<Unit>>
        get() = _toCoinsCenterEvent

    /**
     * The coin balance observed from the repository; coinsBalance turns each value into a string
     * for display.
     */
    private val _coinsBalance = wallpapersRepository.observerCoinsBalance()

    /**
     * Set by onCoinsCenterShown; once true, needShowCoinsEntryGuide always returns false.
     */
    private var coinsCenterShown = false

    val coinsBalance: LiveData<String> = _coinsBalance.map { "$it" }

    private val _showCoinsEntryGuide: MutableLiveData<Boolean> = MutableLiveData()
    val showCoinsEntryGuide: LiveData<Boolean>
        get() = _showCoinsEntryGuide

    /**
     * Holds the first category chosen by loadInitial; while null, loadData returns an empty list
     * without a request.
     */
    private var category: Category? = null

    private var offset = 0

    init {
        loadInitial()
    }

    /**
     * Null page data or null sections give an empty list, which loadInitial reports as an error.
     */
    private suspend fun getCategories(): List<Category> {
        val pageData = wallpapersRepository.getPageData("pack", "theme")
        return pageData?.sections?.run {
            this.map { Category.from(it) }
        } ?: emptyList()
    }

    private suspend fun loadData(category: Category?): List<ThemePackItem> {
        val key = category?.key ?: return emptyList()
        // a failed request leaves the offset untouched so the same page can be requested again
        val themePack = wallpapersRepository.getThemePackData(key, offset) ?: return mutableListOf()
        return mutableListOf<ThemePackItem>().apply {
            themePack.sections?.forEach {
                addAll(it.items ?: listOf())
            }
            // For example, a response with items stores the offset it carries for the next
            // request, while one whose sections hold zero items sets NO_MORE_DATA.
            offset = if (this.isEmpty()) NO_MORE_DATA else themePack.offset
        }
    }

    private fun loadInitial() {
        // The load only starts while no items are held, so once a page has been shown this call
        // does nothing.
        if (_items.value.isNullOrEmpty()) {
            _initialLoading.value = true
            viewModelScope.launch {
                val categories = getCategories()
                if (categories.isEmpty()) {
                    _error.value = true
                    category = null
                    _initialLoading.value = false
                } else {
                    category = categories[0]
                    val data = loadData(category)
                    if (data.isEmpty()) {
                        _error.value = true
                    } else {
                        _items.value = data
                    }
                    _initialLoading.value = false
                }
            }
        }
    }

    /**
     * Returns true when either check-in time is not today, or when the period has passed since the
     * coins center was last shown. For example, with a period of 24, a screen shown 25 hours ago
     * gives 90,000,000 ms, which is at least 86,400,000, so the guide shows.
     */
    private suspend fun needShowCoinsEntryGuide(): Boolean {
        if (coinsCenterShown) return false

        // period is configured in hours
        val period = RemoteConfig.config.getLong("coin_reddot_period").toInt()
        // A zero or negative period turns the guide off entirely.
        if (period <= 0) return false

        if (!DateUtils.isToday(wallpapersRepository.getLastContinuousCheckInTime())) {
            return true
        }
        if (!DateUtils.isToday(wallpapersRepository.getLastDailyCheckInTime())) {
            return true
        }

        val lastShown = CoinsCenterActivity.getShowTime()
        val diff = System.currentTimeMillis() - lastShown
        return diff >= period * 3600_000L
    }

    private suspend fun onMainPageVisibleToUser() {
        // With ads unavailable the guide is hidden, whatever the check-in state.
        if (AdAvailability.isUnavailable()) {
            _showCoinsEntryGuide.value = false
            return
        }
        _showCoinsEntryGuide.value = needShowCoinsEntryGuide()
    }

    fun loadMore() {
        // Skips the call during the initial load, while another page is loading, or once the
        // offset is the NO_MORE_DATA value, so at most one page request runs at a time.
        if (_initialLoading.value == true || _loadingMore.value == true || offset == -1) return
        _loadingMore.value = true
        viewModelScope.launch {
            _items.value = loadData(category)
            _loadingMore.value = false
        }
    }

    fun retry() {
        // The offset goes back to zero first, so loadInitial requests the first page again.
        offset = 0
        _error.value = false
        loadInitial()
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
        // Posts a new Event on each call, so repeated calls each deliver a distinct value.
        _toCoinsCenterEvent.value = Event(Unit)
    }
}
