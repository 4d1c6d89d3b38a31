/*
 * Turns requests from the pages into navigation events. Each public method wraps its argument in a
 * new Event and sets it on a private MutableLiveData. The hosting activity observes the matching
 * read-only LiveData, and each call replaces the previous value.
 */
package com.valvobex.wallpaper.ui.my

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.valvobex.wallpaper.data.model.diy.DiyWallpaper

import event.Event

class MyMainViewModel(application: Application) : AndroidViewModel(application) {

    private val _openWallpaperDetailsEvent = MutableLiveData<Event<OpenDetailsData>>()
    val openWallpaperDetailsEvent: LiveData<Event<OpenDetailsData>> = _openWallpaperDetailsEvent

    private val _openWallpaperFeedEvent = MutableLiveData<Event<Int>>()
    val openWallpaperFeedEvent: LiveData<Event<Int>> = _openWallpaperFeedEvent

    private val _openDiyActionEvent = MutableLiveData<Event<Int>>()
    val openDiyActionEvent: LiveData<Event<Int>> = _openDiyActionEvent

    private val _openDiyDetailsEvent = MutableLiveData<Event<DiyWallpaper>>()
    val openDiyDetailsEvent: LiveData<Event<DiyWallpaper>> = _openDiyDetailsEvent

    /**
     * Setting value directly means callers must be on the main thread, because LiveData's setValue
     * throws otherwise.
     */
    fun openDetails(data: OpenDetailsData) {
        _openWallpaperDetailsEvent.value = Event(data)
    }

    fun openDiyWallpaperDetails(diyWallpaper: DiyWallpaper) {
        _openDiyDetailsEvent.value = Event(diyWallpaper)
    }

    /**
     * The position is passed through, but the activity's observer for this event does not use it.
     */
    fun toDiyAction(position: Int) {
        _openDiyActionEvent.value = Event(position)
    }

    /**
     * The activity maps position 0 to "history" and 1 to "liked" when logging this request.
     */
    fun toWallpaperFeed(position: Int) {
        _openWallpaperFeedEvent.value = Event(position)
    }
}
