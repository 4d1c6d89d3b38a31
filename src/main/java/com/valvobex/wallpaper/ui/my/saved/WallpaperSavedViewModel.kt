/*
 * Loads the user's history wallpapers, copies like state onto them from the liked list, and
 * publishes them as feed items with at most one native ad placed before the last item.
 * getSavedWallpaper drives dataLoading and ends in either emptyListEvent or savedListEvent.
 * insertMyWallpaperNativeAd only works on a list that getSavedWallpaper has already emitted. When
 * a full load finds no ready ad, loadMyWallpaperNativeAdEvent is raised instead.
 */
package com.valvobex.wallpaper.ui.my.saved

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ad.config.AdRegistry
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.data.model.FeedItem
import com.valvobex.wallpaper.data.model.History
import com.valvobex.wallpaper.data.model.LikedWallpaper
import com.valvobex.wallpaper.data.model.MaxNativeItem
import com.valvobex.wallpaper.data.model.NativeItem
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.source.WallpapersRepository
import event.Event
import kotlinx.coroutines.launch
import ads.AdContainer
import ads.AdAvailability

class WallpaperSavedViewModel(
    private val wallpapersRepository: WallpapersRepository,
) : ViewModel() {

    companion object {
        private const val TAG = "WallpaperSavedViewModel"
    }

    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: LiveData<Boolean> = _dataLoading

    private val _emptyListEvent = MutableLiveData<Event<Unit>>()
    val emptyListEvent: LiveData<Event<Unit>> = _emptyListEvent

    /**
     * The Boolean is true for a list from a full load in getSavedWallpaper, and false when
     * insertMyWallpaperNativeAd only added an ad to the previous list.
     */
    private val _savedListEvent = MutableLiveData<Pair<List<FeedItem>, Boolean>>()
    val savedListEvent: LiveData<Pair<List<FeedItem>, Boolean>> = _savedListEvent

    private val _loadMyWallpaperNativeAdEvent = MutableLiveData<Event<Unit>>()
    val loadMyWallpaperNativeAdEvent: LiveData<Event<Unit>> = _loadMyWallpaperNativeAdEvent

    fun insertMyWallpaperNativeAd() {
        // Does nothing until getSavedWallpaper has emitted a list.
        val current = _savedListEvent.value ?: return
        // A copy of the list held by the current event is modified and emitted.
        val list = current.first.toMutableList()
        val count = list.count { it is NativeItem || it is MaxNativeItem }
        // A list holds at most one ad item, so when a NativeItem or MaxNativeItem is already
        // present nothing is inserted or emitted.
        if (count >= 1) {
            return
        }
        insertNativeAdIfReady(list)
        // The copy is emitted even when no ad was ready, so observers then receive the same items
        // flagged false.
        _savedListEvent.value = list to false
    }

    fun getSavedWallpaper() = viewModelScope.launch {
        _dataLoading.value = true
        val historyList = wallpapersRepository.getWallpapersHistory()
        // An error or any other non-success result is treated the same as an empty history.
        val wallpapers = (historyList as? Result.Success<History>)?.data?.wallpapers

        // savedListEvent is left untouched on this path, so observers keep the last list they
        // received.
        if (wallpapers.isNullOrEmpty()) {
            _dataLoading.value = false
            _emptyListEvent.value = Event(Unit)
            return@launch
        }

        // If the liked list fails or is empty, syncing is skipped and history items keep their own
        // like state.
        val likedResult = wallpapersRepository.getLikedWallpapers()
        (likedResult as? Result.Success<LikedWallpaper>)?.data?.wallpapers?.let { liked ->
            if (liked.isNotEmpty()) {
                // Entries match by key, and the first liked entry with that key wins. The history
                // objects are changed in place.
                wallpapers.forEach { wallpaper ->
                    liked.firstOrNull { it.key == wallpaper.key }?.also {
                        wallpaper.state.syncLikeState(it.state)
                    }
                }
            }
        }

        val combinedList = mutableListOf<FeedItem>().apply {
            addAll(wallpapers)
        }
        // An ad is added only when AdAvailability.isAvailable() returns false. Otherwise the list
        // goes out with no ad and no load request.
        if (!AdAvailability.isAvailable()) {
            val inserted = insertNativeAdIfReady(combinedList)
            if (!inserted) {
                _loadMyWallpaperNativeAdEvent.value = Event(Unit)
            }
        }

        _dataLoading.value = false
        _savedListEvent.value = combinedList to true
    }

    /**
     * Inserts the loaded "my_native" ad before the last item of [list].
     * Returns false when no usable ad is available.
     */
    private fun insertNativeAdIfReady(list: MutableList<FeedItem>): Boolean {
        // Uses the first loader whose placement is "my_native". A cached ad that fails isValid()
        // counts as no ad.
        val ad = AdRegistry.adLoaders
            .firstOrNull { it.placement == "my_native" }
            ?.cachedAd
            ?.takeIf { it.isValid() }
            ?.ad
        // Inserting at lastIndex puts the ad just before the final item. With five items
        // (lastIndex 4) the ad takes index 4 and the last wallpaper moves to index 5; with one
        // item the ad goes first. Both callers pass lists holding at least one wallpaper.
        when (ad) {
            is NativeAd -> list.add(list.lastIndex, NativeItem(ad))
            is AdContainer.AdEntry -> list.add(list.lastIndex, MaxNativeItem(ad))
            else -> return false
        }
        return true
    }
}
