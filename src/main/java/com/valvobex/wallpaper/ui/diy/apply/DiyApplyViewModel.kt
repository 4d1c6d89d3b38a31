/*
 * Applies a user-made wallpaper held in `wallpaper`, picking a route by its subtype and reporting
 * progress and outcome through one-shot LiveData events. Each public entry first emits
 * loadingEvent. It then sets a static image through WallpaperSetter, stores data for a parallax or
 * gravity renderer, or starts a video live wallpaper. Static routes crop the locally cached image,
 * try to apply it, fall back to the uncropped file, and emit resultEvent. On success the parallax,
 * video and gravity routes emit their own event instead. Callers must assign `wallpaper` before
 * calling any entry.
 */
package com.valvobex.wallpaper.ui.diy.apply

import android.app.WallpaperManager
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bc.VideoCacheRegistry
import files.localPathOf
import com.kk.parallax.threed.wallpaper.WallpaperSettings
import com.valvobex.gwp.GravityWallpaperManager
import com.valvobex.wallpaper.data.model.diy.DiyGravityWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyParallaxWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyVideoWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import app.wallpaper.WallpaperSetter
import extensions.logException
import kotlinx.coroutines.launch
import pc.WallpaperResult
import livewallpaper.LiveWallpaperHelper
import event.Event
import java.io.File

class DiyApplyViewModel : ViewModel() {

    /**
     * When this is null, the static routes return without emitting a result, so only loadingEvent
     * fires.
     */
    var wallpaper: DiyWallpaper? = null

    private val _loadingEvent = MutableLiveData<Event<Unit>>()
    val loadingEvent: LiveData<Event<Unit>> = _loadingEvent

    private val _setVideoWallpaper = MutableLiveData<Event<Unit>>()
    val setVideoWallpaper: LiveData<Event<Unit>> = _setVideoWallpaper

    private val _setGravityWallpaperEvent = MutableLiveData<Event<Unit>>()
    val setGravityWallpaperEvent: LiveData<Event<Unit>> = _setGravityWallpaperEvent

    private val _setParallaxWallpaper = MutableLiveData<Event<Unit>>()
    val setParallaxWallpaper: LiveData<Event<Unit>> = _setParallaxWallpaper

    /**
     * WallpaperResult holds two booleans: the first is overall success, the second is whether the
     * first set attempt worked. Early failures, such as a missing local path, pass true as the
     * second value.
     */
    private val _resultEvent = MutableLiveData<Event<WallpaperResult>>()
    internal val resultEvent: LiveData<Event<WallpaperResult>> = _resultEvent

    /**
     * Always takes the static image path, even for parallax, video or gravity subtypes, and passes
     * no lock or system flag.
     */
    fun setAsWallpaperBoth(context: Context) {
        _loadingEvent.value = Event(Unit)
        setWallpaper(context)
    }

    /**
     * On API 24 and above this targets only the lock screen. Older devices go to the generic
     * setter. The wallpaper subtype is ignored here.
     */
    fun setAsWallpaperLock(context: Context) {
        _loadingEvent.value = Event(Unit)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setHeightOsWallpaper(context, WallpaperManager.FLAG_LOCK)
        } else {
            setWallpaper(context)
        }
    }

    /**
     * Only this entry dispatches by subtype. Any other subtype takes the static image path, using
     * FLAG_SYSTEM on API 24 and above.
     */
    fun setAsWallpaperSystem(context: Context) {
        _loadingEvent.value = Event(Unit)
        when (val w = wallpaper) {
            is DiyParallaxWallpaper -> {
                setParallaxWallpaper(context, w)
            }
            is DiyVideoWallpaper -> {
                setVideoWallpaper(context, w)
            }
            is DiyGravityWallpaper -> {
                setGravityWallpaper(w)
            }
            else -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    setHeightOsWallpaper(context, WallpaperManager.FLAG_SYSTEM)
                } else {
                    setWallpaper(context)
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun setHeightOsWallpaper(context: Context, flag: Int) {
        // Infix `or` binds tighter than `!=`, so the third check compares against the combined
        // mask (1 or 2 = 3). Any other flag returns silently, and no resultEvent is emitted.
        if (flag != WallpaperManager.FLAG_SYSTEM &&
            flag != WallpaperManager.FLAG_LOCK &&
            flag != WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK
        ) {
            return
        }
        val w = wallpaper ?: return
        viewModelScope.launch {
            val url = w.imgUrl
            val path = localPathOf(url)
            // An empty path means the image has no local copy, so failure is reported without
            // trying to set anything.
            if (path.isEmpty()) {
                _resultEvent.value = Event(WallpaperResult(false, true))
                return@launch
            }
            val originalFile = File(path)
            val resultFile = WallpaperSetter.cropForTargetScreen(context, originalFile)
            val isSet = WallpaperSetter.setWallpaperForFlag(context, resultFile, flag)
            // Fall back to setting the original file when the cropped one could not be applied
            val isSuccess = if (!isSet) WallpaperSetter.setWallpaperFromFile(context, originalFile) else isSet
            // For example, isSet=false with isSuccess=true means the flag-specific set of the
            // cropped file failed and the uncropped fallback was applied.
            _resultEvent.value = Event(WallpaperResult(isSuccess, isSet))
        }
    }

    /**
     * Follows the same crop-then-fallback flow as setHeightOsWallpaper, but without a target flag.
     * It returns the launched Job, which callers ignore.
     */
    private fun setWallpaper(context: Context) = viewModelScope.launch {
        val w = wallpaper ?: return@launch
        val url = w.imgUrl
        val path = localPathOf(url)
        if (path.isEmpty()) {
            _resultEvent.value = Event(WallpaperResult(false, true))
            return@launch
        }
        val originalFile = File(path)
        val resultFile = WallpaperSetter.cropForTargetScreen(context, originalFile)
        val isSet = WallpaperSetter.setWallpaperByWallpaperManager(context, resultFile)
        // Fall back to setting the original file when the cropped one could not be applied
        val isSuccess = if (!isSet) WallpaperSetter.setWallpaperFromFile(context, originalFile) else isSet
        _resultEvent.value = Event(WallpaperResult(isSuccess, isSet))
    }

    /**
     * The converted elements are stored in GravityWallpaperManager before the event fires, so
     * observers of the event find them already set. This route reports no failure.
     */
    private fun setGravityWallpaper(wallpaper: DiyGravityWallpaper) = viewModelScope.launch {
        val boxElements = wallpaper.toBoxElements()
        GravityWallpaperManager.boxElements = boxElements
        _setGravityWallpaperEvent.value = Event(Unit)
    }

    /**
     * Unlike the other routes, this runs synchronously on the caller's thread. If conversion or
     * saving throws, it reports failure and skips the success event.
     */
    private fun setParallaxWallpaper(context: Context, wallpaper: DiyParallaxWallpaper) {
        try {
            val parallaxImage = wallpaper.toParallaxImage()
            WallpaperSettings.store.saveImage(context, parallaxImage)
            _setParallaxWallpaper.value = Event(Unit)
        } catch (e: Exception) {
            e.printStackTrace()
            _resultEvent.value = Event(WallpaperResult(false, true))
        }
    }

    private fun setVideoWallpaper(context: Context, videoWp: DiyVideoWallpaper) = viewModelScope.launch {
        try {
            val applicationContext = context.applicationContext
            // A null videoUrl gives a null uri, so failure is reported before anything is cached
            // or started.
            val videoUri = videoWp.videoUrl?.let { Uri.parse(it) }
            if (videoUri == null) {
                _resultEvent.value = Event(WallpaperResult(false, true))
                return@launch
            }
            val duration = VideoCacheRegistry.getVideoDuration(applicationContext, videoUri)
            LiveWallpaperHelper.setLiveWallpaper(applicationContext, 2, videoUri, duration)
            _setVideoWallpaper.value = Event(Unit)
        } catch (e: Exception) {
            _resultEvent.value = Event(WallpaperResult(false, false))
            e.logException()
        }
    }

    /**
     * Both callbacks do nothing and return Unit.
     */
    fun onWallpaperSetSuccessful() = Unit

    fun onWallpaperSetCancelled() = Unit

    companion object {
        private const val TAG = "DiyApplyViewModel"
    }
}
