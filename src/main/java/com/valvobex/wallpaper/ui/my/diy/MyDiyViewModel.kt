/*
 * Builds the list that MyDiyListFragment shows from the stored DIY wallpapers, inserting at most
 * one native ad from the "my_native" placement. getDiyList queries the resources in viewModelScope
 * and publishes either an empty event or the list paired with true. When ads are not disabled but
 * no loaded ad is available, it fires loadMyWallpaperNativeAdEvent instead. The fragment answers
 * that event by calling insertMyWallpaperNativeAd once an ad loads, which republishes a copy of
 * the current list paired with false.
 */
package com.valvobex.wallpaper.ui.my.diy

import ad.config.AdRegistry
import ads.AdAvailability
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.data.model.FeedItem
import com.valvobex.wallpaper.data.model.MaxNativeItem
import com.valvobex.wallpaper.data.model.NativeItem
import app.diy.resource.DiyResources
import event.Event
import ext.adInsertIndex
import kotlinx.coroutines.launch
import ads.AdContainer.AdEntry

class MyDiyViewModel : ViewModel() {

    private val _dataLoading: MutableLiveData<Boolean> = MutableLiveData()
    val dataLoading: LiveData<Boolean> = _dataLoading
    private val _emptyListEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    val emptyListEvent: LiveData<Event<Unit>> = _emptyListEvent
    private val _diyListEvent: MutableLiveData<Pair<MutableList<FeedItem>, Boolean>> = MutableLiveData()
    val diyListEvent: LiveData<Pair<MutableList<FeedItem>, Boolean>> = _diyListEvent
    private val _loadMyWallpaperNativeAdEvent = MutableLiveData<Event<Unit>>()
    val loadMyWallpaperNativeAdEvent: LiveData<Event<Unit>> = _loadMyWallpaperNativeAdEvent

    /**
     * Returns without change when no list has been published yet or when an ad item of either type
     * is already present, so repeated load callbacks add at most one ad. If no available ad is
     * found, the copied list is still republished unchanged.
     */
    fun insertMyWallpaperNativeAd() {
        // A copy, so the adapter gets a new list instead of the one it already holds.
        val list = _diyListEvent.value?.let { it.copy(first = ArrayList(it.first)) } ?: return
        val nativeAdCount = list.first.filterIsInstance<NativeItem>().size
        val maxNativeAdCount = list.first.filterIsInstance<MaxNativeItem>().size
        // Example: a list holding one NativeItem gives 1 + 0 >= 1, so nothing is inserted.
        if (nativeAdCount + maxNativeAdCount >= 1) return

        // A NativeAd is wrapped as a NativeItem and an AdEntry as a MaxNativeItem, at the position
        // from adInsertIndex; any other result adds nothing.
        when (val ad = AdRegistry.placements.firstOrNull { it.name == "my_native" }
            ?.loadedAd()?.takeIf { it.isAvailable() }?.ad) {
            is NativeAd -> list.first.add(adInsertIndex(list.first), NativeItem(ad))
            is AdEntry -> list.first.add(adInsertIndex(list.first), MaxNativeItem(ad))
            else -> {}
        }
        // false marks this as a republish, so the fragment skips the show log.
        _diyListEvent.value = Pair(list.first, false)
    }

    fun getDiyList() = viewModelScope.launch {
        _dataLoading.value = true
        val list = DiyResources.queryAll()
        // An empty result clears loading and returns early, so diyListEvent keeps its previous
        // value.
        if (list.isEmpty()) {
            _dataLoading.value = false
            _emptyListEvent.value = Event(Unit)
            return@launch
        }

        // A mutable FeedItem copy, so ad items can be inserted among the wallpapers.
        val newList = ArrayList<FeedItem>(list)
        if (!AdAvailability.isAdFree()) {
            when (val ad = AdRegistry.placements.firstOrNull { it.name == "my_native" }
                ?.loadedAd()?.takeIf { it.isAvailable() }?.ad) {
                is NativeAd -> newList.add(adInsertIndex(newList), NativeItem(ad))
                is AdEntry -> newList.add(adInsertIndex(newList), MaxNativeItem(ad))
                else -> {
                    // 只有在刚加载完成，且没有完成插入时，等待插入
                    _loadMyWallpaperNativeAdEvent.value = Event(Unit)

                }
            }
        }
        // Loading is cleared before the list is published.
        _dataLoading.value = false
        _diyListEvent.value = Pair(newList, true)
    }

    companion object {
        private const val TAG = "MyDiyViewModel"
    }
}
