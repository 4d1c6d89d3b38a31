/*
 * Holds detail-screen state for observers of one shared ViewModel. It stores the current wallpaper
 * and a coin count. It also emits events for content clicks, mystery state changes, mystery
 * dismissal, animation completion, unlock attempts and coins too low for a like. Every method
 * writes through setValue, so callers must be on the main thread. The wallpaper and coin count are
 * plain values that LiveData replays to each new observer, while the other streams carry Event
 * wrappers.
 */
package com.valvobex.wallpaper.ui.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valvobex.wallpaper.data.model.Wallpaper
import event.Event

class SharedDetailViewModel : ViewModel() {
    companion object {
        private const val TAG = "SharedDetailViewModel"
    }

    /**
     * Only this class writes the mutable backing fields; observers get the read-only LiveData
     * view.
     */
    private val _currentWallpaper = MutableLiveData<Wallpaper>()
    val currentWallpaper: LiveData<Wallpaper> = _currentWallpaper

    /**
     * This holds a bare Int, not an Event, so a late observer still receives the last coin count.
     */
    private val _currentCoinNumberEvent = MutableLiveData<Int>()
    val currentCoinNumberEvent: LiveData<Int> = _currentCoinNumberEvent
    private val _clickContentWallpaperEvent = MutableLiveData<Event<Unit>>()
    val clickContentWallpaperEvent: LiveData<Event<Unit>> = _clickContentWallpaperEvent

    private val _mysteryChangeStateEvent = MutableLiveData<Event<Int>>()
    val mysteryChangeStateEvent: LiveData<Event<Int>> = _mysteryChangeStateEvent

    private val _onDismissMysteryEvent = MutableLiveData<Event<Unit>>()
    val onDismissMysteryEvent: LiveData<Event<Unit>> = _onDismissMysteryEvent

    private val _mysteryAnimCompleteEvent = MutableLiveData<Event<Unit>>()
    val mysteryAnimCompleteEvent: LiveData<Event<Unit>> = _mysteryAnimCompleteEvent

    private val _tryUnlockMysteryWallpaperEvent = MutableLiveData<Event<Unit>>()
    val tryUnlockMysteryWallpaperEvent: LiveData<Event<Unit>> = _tryUnlockMysteryWallpaperEvent

    private val _coinNotEnoughLikedEvent = MutableLiveData<Event<Int>>()
    val coinNotEnoughLikedEvent: LiveData<Event<Int>> = _coinNotEnoughLikedEvent

    /**
     * LiveData.setValue throws if it is called off the main thread.
     */
    fun setCurrentWallpaper(wallpaper: Wallpaper) {
        _currentWallpaper.value = wallpaper
    }

    fun refreshCurrentCoin(coinNumber: Int) {
        _currentCoinNumberEvent.value = coinNumber
    }

    fun clickContentEvent() {
        // A new Event instance is created on every click, even though the payload is always Unit.
        _clickContentWallpaperEvent.value = Event(Unit)
    }

    /**
     * Passes likedNeedCoin to observers inside a new Event.
     */
    fun onCoinNotEnoughLiked(likedNeedCoin: Int) {
        _coinNotEnoughLikedEvent.value = Event(likedNeedCoin)
    }

    /**
     * The state is forwarded unchanged, so the observers decide what each number means.
     */
    fun onMysteryChangeState(state: Int) {
        _mysteryChangeStateEvent.value = Event(state)
    }

    fun onDismissMysteryView() {
        _onDismissMysteryEvent.value = Event(Unit)
    }

    fun onMysteryAnimEndEvent() {
        _mysteryAnimCompleteEvent.value = Event(Unit)
    }

    fun tryUnlockMysteryWallpaper() {
        _tryUnlockMysteryWallpaperEvent.value = Event(Unit)
    }
}
