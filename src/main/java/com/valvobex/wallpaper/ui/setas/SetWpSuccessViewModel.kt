/*
 * Builds the feed shown after a wallpaper is set: a header item, an optional native ad, then pages
 * of recommended wallpapers from the repository. The constructor seeds the list with the header
 * and starts loadInitial, which adds an ad (or fires an event asking observers to load one) and a
 * small first page; loadMore then appends larger pages at the current offset. Every change
 * replaces the whole list held in _feedItems. The initialLoading, _loadingMore and offset fields
 * gate loadMore, so a page is not requested while another load is in flight or once the server
 * stops returning an offset.
 */
package com.valvobex.wallpaper.ui.setas

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ads.AdAvailability
import ads.AdContainer.AdEntry
import ad.placements.DetailBottomNativeBannerSlot
import app.sensor.RotationSensorListener
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.data.model.FeedItem
import com.valvobex.wallpaper.data.model.FeedLoadingMore
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.append
import com.valvobex.wallpaper.data.model.generateDisposeAfterFeedItemList
import com.valvobex.wallpaper.data.model.trim
import com.valvobex.wallpaper.data.source.WallpapersRepository
import event.Event
import pc.MaxNativeSetItem
import pc.SetWpHeaderItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SetWpSuccessViewModel(
    application: Application,
    private val wallpapersRepository: WallpapersRepository
) : AndroidViewModel(application) {

    val onItemClickWallpaperEvent: LiveData<Event<Wallpaper>>
        get() = _onItemClickWallpaperEvent
    private val _onItemClickWallpaperEvent = MutableLiveData<Event<Wallpaper>>()

    val feedItems: LiveData<List<FeedItem>>
    /**
     * Holds what fis.trim() returned after the last page was appended; these items are put back
     * after the current items before the next page is appended.
     */
    private val trimmedFeedItems = ArrayList<FeedItem>()
    private val _feedItems = MutableLiveData<List<FeedItem>>()
    /**
     * True while loadInitial's coroutine runs, so loadMore returns early instead of requesting a
     * page with the same offset.
     */
    private var initialLoading: Boolean = false

    val loadSetWpSuccessNativeAdEvent: LiveData<Event<Unit>>
    private val _loadSetWpSuccessNativeAdEvent = MutableLiveData<Event<Unit>>()

    /**
     * Not exposed to observers; it only stops overlapping loadMore calls.
     */
    private val _loadingMore = MutableLiveData<Boolean>()
    /**
     * Passed to getRecommendWallpapers and replaced by each successful response's offset; it
     * becomes NO_MORE_DATA when a response has none.
     */
    private var offset = 0

    init {
        feedItems = _feedItems
        loadSetWpSuccessNativeAdEvent = _loadSetWpSuccessNativeAdEvent
        // Set before loadInitial so that it copies this header into the first list it
        // publishes.
        _feedItems.value = listOf(SetWpHeaderItem)
        loadInitial()
    }

    fun onItemClick(wallpaper: Wallpaper) {
        _onItemClickWallpaperEvent.value = Event(wallpaper)
    }

    fun insertSetWpSuccessNativeAd() {
        val feedItems = _feedItems.value ?: return
        // At most one banner ad is placed; nothing happens if a SetWpSuccessNativeAdItem or
        // MaxNativeSetItem is already in the list.
        if (feedItems.filterIsInstance<SetWpSuccessNativeAdItem>().isEmpty() &&
            feedItems.filterIsInstance<MaxNativeSetItem>().isEmpty()
        ) {
            // Only a NativeAd or AdEntry leads to an insert; any other result, including null,
            // leaves the list unchanged.
            when (val ad = DetailBottomNativeBannerSlot.adSlot.ad()) {
                is NativeAd, is AdEntry -> {
                    // The ad goes right after the first SetWpHeaderItem. For [SetWpHeaderItem, A,
                    // B] it lands at 1; for [SetWpHeaderItem] it lands at 1, after the header; with
                    // no SetWpHeaderItem it goes first.
                    val firstHeaderIndex = feedItems.indexOfFirst { it is SetWpHeaderItem }
                    val index = if (firstHeaderIndex >= 0 && firstHeaderIndex + 1 < feedItems.size) {
                        firstHeaderIndex + 1
                    } else if (firstHeaderIndex >= 0) {
                        feedItems.size
                    } else {
                        0
                    }
                    // The published list is copied rather than mutated, so observers receive a new
                    // list instance.
                    val newFeedItems = ArrayList(feedItems)
                    when (ad) {
                        is NativeAd -> {
                            newFeedItems.add(index, SetWpSuccessNativeAdItem(ad))
                        }

                        is AdEntry -> {
                            newFeedItems.add(index, MaxNativeSetItem(ad))
                        }

                        else -> {}
                    }
                    _feedItems.value = newFeedItems
                }

                else -> {}
            }
        }
    }

    /**
     * Out-of-range indexes are ignored: with three items, index 3 or -1 returns without
     * publishing.
     */
    fun replace(index: Int, item: FeedItem) {
        val fi = _feedItems.value ?: return
        if (index < 0 || index >= fi.size) {
            return
        }
        val newFeedItems = ArrayList(fi)
        newFeedItems[index] = item
        _feedItems.value = newFeedItems
    }

    fun loadMore() {
        if (initialLoading || _loadingMore.value == true || offset == NO_MORE_DATA) {
            return
        }
        _loadingMore.value = true
        // The footer is added only to a non-empty list, and the ad-insert logic never sees it as
        // SetWpHeaderItem.
        _feedItems.value?.takeIf { it.isNotEmpty() }?.let {
            // The FeedLoadingMore footer lets the UI show progress; minus removes it again once
            // the page arrives.
            _feedItems.value = it.plus(FeedLoadingMore)
        }
        viewModelScope.launch {
            // Uses the default page size of 30 at the current offset; a failed request yields an
            // empty page.
            val result = loadNewFeedItems(this)
            var newFeedItems: List<FeedItem> = result
            // A null or empty list is replaced outright by the new page; otherwise the footer is
            // dropped, trimmed items are re-added and the page is appended.
            _feedItems.value?.takeIf { it.isNotEmpty() }?.let { fi ->
                val fis = fi.minus(FeedLoadingMore)
                    .plus(trimmedFeedItems)
                    .toMutableList()
                fis.append(result)
                trimmedFeedItems.apply {
                    clear()
                    addAll(fis.trim())
                }
                newFeedItems = fis
            }
            _feedItems.value = newFeedItems
            // Cleared even after an empty or failed page. A failure leaves offset unchanged, so
            // the next call retries it unless offset became NO_MORE_DATA.
            _loadingMore.value = false
        }
    }

    private fun loadInitial() = viewModelScope.launch {
        initialLoading = true
        // Starts from a copy of the current list, normally just the header set in init.
        val list = ArrayList<FeedItem>()
        _feedItems.value?.let {
            list.addAll(it)
        }

        // An ad is only added here when AdAvailability.isAvailable() returns false.
        if (!AdAvailability.isAvailable()) {
            when (val ad = DetailBottomNativeBannerSlot.adSlot.ad()) {
                is NativeAd -> {
                    list.add(SetWpSuccessNativeAdItem(ad))
                }

                is AdEntry -> {
                    list.add(MaxNativeSetItem(ad))
                }

                else -> {
                    _loadSetWpSuccessNativeAdEvent.value = Event(Unit)
                }
            }
        }

        val items = loadNewFeedItems(this, INITIAL_WALLPAPER_PAGE_SIZE)
        // The list was copied before the suspend. If insertSetWpSuccessNativeAd put an ad into
        // _feedItems meanwhile, that ad is carried over so this assignment does not drop it.
        if (list.none { it is SetWpSuccessNativeAdItem || it is MaxNativeSetItem }) {
            _feedItems.value?.filter { it is SetWpSuccessNativeAdItem || it is MaxNativeSetItem }?.let { list.addAll(it) }
        }
        if (items.isNotEmpty()) {
            list.addAll(items)
        }
        // Publishes the items in order: header, then ad, then the first page.
        _feedItems.value = list
        initialLoading = false
    }

    private suspend fun loadNewFeedItems(
        coroutineScope: CoroutineScope,
        size: Int = WALLPAPER_PAGE_SIZE,
    ): List<FeedItem> {
        // The three requests run concurrently in the caller's scope. All are awaited before the
        // recommendation result is checked, so history and likes are fetched even when
        // recommendations fail.
        val wpsDeferred = coroutineScope.async {
            val result = wallpapersRepository.getRecommendWallpapers(offset, size)
            return@async result
        }
        val allWpsDeferred = coroutineScope.async {
            val result = wallpapersRepository.getWallpapersHistory()
            return@async result
        }
        val likedWpsDeferred = coroutineScope.async {
            val result = wallpapersRepository.getLikedWallpapers()
            return@async result
        }

        val allWps = allWpsDeferred.await()
        val wpsResult = wpsDeferred.await()
        val likedWps = likedWpsDeferred.await()
        if (wpsResult !is Result.Success) {
            return listOf()
        }

        val data = wpsResult.data
        // A missing offset in a successful response marks the end of data.
        offset = data.offset ?: NO_MORE_DATA
        // Null sections give an empty page; otherwise the sections are combined with history,
        // liked wallpapers and the parallax flag.
        return data.sections?.let { generateDisposeAfterFeedItemList(it, allWps, likedWps, supportParallax) }
            ?: listOf()
    }

    override fun onCleared() {
        super.onCleared()
        // viewModelScope is cancelled when the model is cleared, so loadInitial may never reach
        // its own reset.
        initialLoading = false
    }

    companion object {
        private const val WALLPAPER_PAGE_SIZE = 30
        /**
         * The first page is kept small (6) so the screen fills quickly; later pages fetch 30.
         */
        private const val INITIAL_WALLPAPER_PAGE_SIZE = 6

        // Parallax needs a gyroscope; the lookup result is cached in RotationSensorListener.
        private val supportParallax = RotationSensorListener.sEnabled ?: run {
            // A missing SensorManager or an absence of gyroscopes yields false, and that result is
            // cached too.
            val sensorManager =
                WallpaperApplication.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
            (sensorManager?.getSensorList(Sensor.TYPE_ALL)?.any { sensor ->
                sensor.type == Sensor.TYPE_GYROSCOPE
            } ?: false).also {
                RotationSensorListener.sEnabled = it
            }
        }

        /**
         * Sentinel stored in offset; loadMore compares against it to stop paging.
         */
        private const val NO_MORE_DATA = -1
        private const val TAG = "SetWpSuccessViewModel"
    }
}
