/*
 * Applies the wallpaper held in currentWallpaper, either as a static image or by preparing one of
 * four live wallpaper kinds. Static images are downloaded through Glide, cropped and set through
 * WallpaperSetter, with a fallback to the uncropped file, and the outcome is posted to resultEvent
 * and logged. Parallax, gravity, animated and video wallpapers have their assets downloaded into
 * the app cache dir and their config handed to the matching settings holder, then a type-specific
 * event is posted. Each setAs* call posts progressEvent first, and currentWallpaper must be
 * assigned before it. Every Glide future is kept in downloadTasks so that onCleared can cancel it.
 */
package com.valvobex.wallpaper.ui.setas

import android.app.WallpaperManager
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.airbnb.lottie.LottieCompositionFactory
import com.bumptech.glide.Glide
import com.kk.parallax.threed.wallpaper.WallpaperSettings
import com.kk.parallax3d.model.Layer
import com.kk.parallax3d.model.Mask
import com.kk.parallax3d.model.ParallaxImage
import com.kk.parallax3d.model.Power
import com.valvobex.animwallpaper.AnimWallpaperSettings
import com.valvobex.gwp.GravityWallpaperManager
import com.valvobex.jbox2d.BoxElements
import com.valvobex.jbox2d.Element
import com.valvobex.wallpaper.data.model.AnimWallpaper
import com.valvobex.wallpaper.data.model.GravityWallpaper
import com.valvobex.wallpaper.data.model.ParallaxWallpaper
import com.valvobex.wallpaper.data.model.VideoWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.toAnimWallpaperConfig
import com.valvobex.wallpaper.data.source.WallpapersRepository
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Future
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.BooleanPrefGetter
import app.util.SpUtils
import app.wallpaper.WallpaperSetter
import app.wallpaper.model.AppHelper
import com.valvobex.wallpaper.ui.setas.Result as ResultState
import livewallpaper.LiveWallpaperHelper
import util.toFileName
import event.Event

class WallpaperSetAsViewModel(
    private val wallpapersRepository: WallpapersRepository
) : ViewModel() {

    /**
     * Read by every setAs* path; when it is null, the static paths return without posting a
     * result.
     */
    var currentWallpaper: Wallpaper? = null
        set(value) {
            field = value
        }

    /**
     * Passed to AppHelper.logSetAs with each static set outcome.
     */
    var source: String = "w_detail"

    /**
     * Posted only after the video is downloaded and LiveWallpaperHelper.setLiveWallpaper returns
     * without throwing.
     */
    internal val _setVideoWallpaper = MutableLiveData<Event<Unit>>()
    val setVideoWallpaper: LiveData<Event<Unit>>
        get() = _setVideoWallpaper

    /**
     * Posted only after every layer and mask is downloaded and the ParallaxImage is saved to
     * WallpaperSettings.store.
     */
    internal val _setParallaxWallpaper = MutableLiveData<Event<Unit>>()
    val setParallaxWallpaper: LiveData<Event<Unit>>
        get() = _setParallaxWallpaper

    /**
     * Posted after the BoxElements are handed to GravityWallpaperManager.
     */
    private val _setGravityWallpaperEvent = MutableLiveData<Event<Unit>>()
    val setGravityWallpaperEvent: LiveData<Event<Unit>>
        get() = _setGravityWallpaperEvent

    /**
     * Posted only when the Lottie composition loaded and the config is stored in
     * AnimWallpaperSettings.
     */
    internal val _setAnimWallpaperEvent = MutableLiveData<Event<Unit>>()
    val setAnimWallpaperEvent: LiveData<Event<Unit>> = _setAnimWallpaperEvent

    /**
     * Posted at the start of each setAs* call, before any download begins.
     */
    private val _progressEvent = MutableLiveData<Event<Unit>>()
    internal val progressEvent: LiveData<Event<Unit>>
        get() = _progressEvent

    /**
     * On the static paths the first flag is overall success and the second tells whether the
     * cropped set succeeded. Live-path failures post (false, true), except video, which posts
     * (false, false).
     */
    internal val _resultEvent = MutableLiveData<Event<ResultState>>()
    internal val resultEvent: LiveData<Event<ResultState>>
        get() = _resultEvent

    /**
     * Copy-on-write, so IO coroutines can add futures while onCleared iterates. Entries are
     * removed only in onCleared.
     */
    internal val downloadTasks = CopyOnWriteArrayList<Future<File>>()

    /**
     * Used only by the live-wallpaper launches. Any exception they leave uncaught is reported as
     * (false, true).
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        _resultEvent.value = Event(ResultState(false, true))
    }


    /**
     * Blocks on the Glide future on the IO dispatcher. Every exception, cancellation included, is
     * swallowed, so callers read null as a failed download.
     */
    private suspend fun download(url: String, context: Context): File? {
        return withContext(Dispatchers.IO) {
            var file: File? = null
            try {
                val fileGlide = Glide.with(context)
                    .asFile()
                    .load(url)
                    .skipMemoryCache(true)
                    .submit()
                // Registered before the blocking get, so onCleared can cancel a download that is
                // still in flight.
                downloadTasks.add(fileGlide)
                file = fileGlide.get()
            } catch (e: Exception) {
            }
            return@withContext file
        }
    }

    /**
     * Unlike download, this lets exceptions propagate, so the callers' scopes or try blocks see
     * the failure. Callers build their URIs from dst, not from Glide's file.
     */
    internal suspend fun downloadTo(url: String, context: Context, dst: File) {
        withContext(Dispatchers.IO) {
            val fileGlide = Glide.with(context)
                .asFile()
                .skipMemoryCache(true)
                .load(url)
                .submit()
            downloadTasks.add(fileGlide)
            fileGlide.get().renameTo(dst)
        }
    }


    /**
     * Downloads, crops and sets the image for one target flag. If that fails after a successful
     * download, it falls back to setWallpaperFromFile with the uncropped file, deletes the
     * downloaded file, then posts and logs the outcome.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun setHeightOsWallpaper(context: Context, flag: Int) {
        // Infix or binds tighter than !=, so the third test compares against the combined mask
        // (SYSTEM 1 | LOCK 2 = 3). Any other flag returns without posting a result.
        if (flag != WallpaperManager.FLAG_LOCK && flag != WallpaperManager.FLAG_SYSTEM && flag != WallpaperManager.FLAG_LOCK or WallpaperManager.FLAG_SYSTEM) {
            return
        }
        val wallpaper = currentWallpaper ?: return

        viewModelScope.launch {
            var setSuccess = false
            val file = download(wallpaper.imageUrl, context)
            if (file != null) {
                val cropFile = WallpaperSetter.cropForTargetScreen(context, file)
                setSuccess = WallpaperSetter.setWallpaperForFlag(context, cropFile, flag)
            }
            var success = setSuccess
            // No fallback is tried when the download failed, so both flags stay false.
            if (!setSuccess && file != null) {
                success = WallpaperSetter.setWallpaperFromFile(context, file)
            }
            if (file != null) {
                withContext(Dispatchers.IO) {
                    file.delete()
                }
            }
            // For example, a failed cropped set followed by a working fallback posts (true,
            // false), and a failed download posts (false, false).
            _resultEvent.value = Event(ResultState(success, setSuccess))
            // The combined flag 3 matches neither single flag, so it is logged as "both".
            val position = when (flag) {
                WallpaperManager.FLAG_LOCK -> "lockscreen"
                WallpaperManager.FLAG_SYSTEM -> "wallpaper"
                else -> "both"
            }
            val status = if (success) "ok" else "fail"
            AppHelper.logSetAs(wallpaper, source, position, status)
        }
    }

    /**
     * Same flow as setHeightOsWallpaper but without a target flag, using
     * setWallpaperByWallpaperManager, and always logged as "both".
     */
    private fun setWallpaper(context: Context) {
        val wallpaper = currentWallpaper ?: return

        viewModelScope.launch {
            var setSuccess = false
            val file = download(wallpaper.imageUrl, context)
            if (file != null) {
                val cropFile = WallpaperSetter.cropForTargetScreen(context, file)
                setSuccess = WallpaperSetter.setWallpaperByWallpaperManager(context, cropFile)
            }

            var success = setSuccess
            if (!setSuccess && file != null) {
                success = WallpaperSetter.setWallpaperFromFile(context, file)
            }

            if (file != null) {
                withContext(Dispatchers.IO) {
                    file.delete()
                }
            }
            _resultEvent.value = Event(ResultState(success, setSuccess))
            val status = if (success) "ok" else "fail"
            AppHelper.logSetAs(wallpaper, source, "both", status)
        }
    }

    /**
     * Returns true until the "rate_dialog_shown" preference is true. If SpUtils has no preferences
     * yet, the dialog is treated as never shown, so this returns true.
     */
    fun needShowRatingDialog(): Boolean {
        val rateDialogShownGetter = BooleanPrefGetter("rate_dialog_shown", false)
        val rateDialogShown = if (SpUtils.sharedPreferences == null) {
            Log.e("SPUtils", "init SHOULD called before any other functions!")
            false
        } else {
            rateDialogShownGetter()
        }
        return !rateDialogShown
    }

    /**
     * cancel(true) may interrupt an IO thread blocked in get. In download that then yields null.
     */
    override fun onCleared() {
        downloadTasks.forEach { it.cancel(true) }
        downloadTasks.clear()
        super.onCleared()
    }

    /**
     * Mutates the passed object, marking state 2 with the current time. MainScope is used instead
     * of viewModelScope, so the save is not cancelled when this ViewModel is cleared.
     */
    fun onWallpaperSetCancelled(wallpaper: Wallpaper?) {
        wallpaper ?: return
        wallpaper.state.apply {
            set = 2
            updateTime = System.currentTimeMillis()
        }
        MainScope().launch {
            wallpapersRepository.saveWallpaperHistory(wallpaper)
        }
    }

    /**
     * Same as the cancelled case, but records state 1.
     */
    fun onWallpaperSetSuccessful(wallpaper: Wallpaper?) {
        wallpaper ?: return
        wallpaper.state.apply {
            set = 1
            updateTime = System.currentTimeMillis()
        }
        MainScope().launch {
            wallpapersRepository.saveWallpaperHistory(wallpaper)
        }
    }

    /**
     * Always takes the static path, whatever subtype currentWallpaper is.
     */
    fun setAsWallpaperBoth(context: Context) {
        _progressEvent.value = Event(Unit)
        setWallpaper(context)
    }

    /**
     * Lock-only targeting needs API N flags. Before N this falls back to the flagless
     * setWallpaper.
     */
    fun setAsWallpaperLock(context: Context) {
        _progressEvent.value = Event(Unit)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setHeightOsWallpaper(context, WallpaperManager.FLAG_LOCK)
        } else {
            setWallpaper(context)
        }

    }

    /**
     * Live subtypes go to their preparation methods, which end with their own event rather than a
     * success result. Any other wallpaper, including null, takes the static path for the system
     * target.
     */
    fun setAsWallpaperSystem(context: Context) {
        _progressEvent.value = Event(Unit)
        val wallpaper = currentWallpaper
        when {
            wallpaper is ParallaxWallpaper -> setParallaxWallpaper(context, wallpaper)
            wallpaper is VideoWallpaper -> setVideoWallpaper(context, wallpaper)
            wallpaper is GravityWallpaper -> setGravityWallpaper(context, wallpaper)
            wallpaper is AnimWallpaper -> setAnimWallpaper(context, wallpaper)
            else -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    setHeightOsWallpaper(context, WallpaperManager.FLAG_SYSTEM)
                } else {
                    setWallpaper(context)
                }
            }
        }
    }

    /**
     * Loads the Lottie file only to check that it parses; the composition itself is discarded, and
     * only the config derived from animImage is stored.
     */
    private fun setAnimWallpaper(
        context: Context,
        wallpaper: AnimWallpaper
    ) {
        viewModelScope.launch(exceptionHandler) {
            val animImage = wallpaper.animImage
            val animUrl = animImage.wallpaperZip
            val result = withContext(Dispatchers.IO) {
                // The URL doubles as the cache key. A load failure comes back as a result with a
                // null value, not as a thrown exception.
                val result = LottieCompositionFactory.fromUrlSync(context, animUrl, animUrl)
                return@withContext result
            }
            val lottieComposition = result.value
            if (lottieComposition != null) {
                val animWallpaperConfig = animImage.toAnimWallpaperConfig()
                AnimWallpaperSettings.settings.value = animWallpaperConfig
                _setAnimWallpaperEvent.value = Event(Unit)
            } else {
                _resultEvent.value = Event(ResultState(false, true))
            }
        }
    }

    /**
     * Downloads are async children of withContext, so it returns only after all of them finish. A
     * failed download cancels the rest and reaches exceptionHandler, which posts (false, true).
     */
    private fun setGravityWallpaper(context: Context, wallpaper: GravityWallpaper) {
        viewModelScope.launch(exceptionHandler) {
            val elements = withContext(Dispatchers.IO) {
                val cacheDir = context.applicationContext.cacheDir
                val image = wallpaper.gravityImage
                val imageElements = image.elements
                val downloadDeferred = arrayListOf<Deferred<Unit>>()
                val bgFile = File(cacheDir, image.bgUrl.toFileName())
                downloadDeferred.add(async { downloadTo(image.bgUrl, context, bgFile) })
                // The URI is taken before the download finishes. It is valid because the file sits
                // at this path once withContext returns.
                val bgPath = bgFile.toURI().toString()
                val elements = ArrayList<Element>(imageElements.size)
                imageElements.forEach {
                    val file = File(cacheDir, it.url.toFileName())
                    downloadDeferred.add(async { downloadTo(it.url, context, file) })
                    val path = file.toURI().toString()
                    val element = Element(path, it.density, it.shape)
                    elements.add(element)
                }
                val bgColor = image.bgColor
                return@withContext BoxElements(bgColor, bgPath, elements)
            }

            GravityWallpaperManager.setBoxElements(elements)
            _setGravityWallpaperEvent.value = Event(Unit)
        }
    }

    /**
     * Downloads all layer images and any masks concurrently, then builds Layers that point at the
     * cached files and saves them as one ParallaxImage.
     */
    private fun setParallaxWallpaper(context: Context, wallpaper: ParallaxWallpaper) {
        viewModelScope.launch(exceptionHandler) {
            val layerList = try {
                coroutineScope {
                val cacheDir = context.applicationContext.cacheDir
                val downloadImages = wallpaper.parallaxImage.layers
                val layers = ArrayList<Layer>(downloadImages.size)
                val downloadDeferred = arrayListOf<Deferred<Unit>>()
                downloadImages.forEach {
                    val srcFile = File(cacheDir, it.url.toFileName())
                    downloadDeferred.add(async { downloadTo(it.url, context, srcFile) })
                    // A layer without a mask gets a null Mask and starts no extra download.
                    val mask = it.mask?.let { mask ->
                        val maskFile = File(cacheDir, mask.url.toFileName())
                        downloadDeferred.add(async { downloadTo(mask.url, context, maskFile) })
                        Mask(
                            maskFile.toURI().toString(),
                            Power(mask.power.x, mask.power.y)
                        )
                    }
                    layers.add(
                        Layer(
                            it.index,
                            srcFile.toURI().toString(),
                            Power(it.power.x, it.power.y),
                            mask
                        )
                    )
                }
                // If any download throws, coroutineScope cancels its siblings and rethrows into
                // the catch below.
                downloadDeferred.awaitAll()
                layers
                }
            } catch (e: Exception) {
                _resultEvent.value = Event(ResultState(false, true))
                return@launch
            }

            // A save failure is reported the same way as a download failure.
            try {
                val image = ParallaxImage(wallpaper.parallaxImage.backgroundColor, layerList)
                WallpaperSettings.store.saveImage(context.applicationContext, image)
                _setParallaxWallpaper.value = Event(Unit)
            } catch (e: Exception) {
                _resultEvent.value = Event(ResultState(false, true))
            }
        }
    }

    /**
     * Downloads the video into the cache dir, then passes its file URI to LiveWallpaperHelper. Any
     * failure posts (false, false).
     */
    private fun setVideoWallpaper(context: Context, wallpaper: VideoWallpaper) {
        viewModelScope.launch(exceptionHandler) {
            try {
                val cacheDir = context.applicationContext.cacheDir
                val videoFile = File(cacheDir, wallpaper.videoUrl.toFileName())
                downloadTo(wallpaper.videoUrl, context, videoFile)
                val uri = videoFile.toUri()
                LiveWallpaperHelper.setLiveWallpaper(context, 1, uri, 0)
                _setVideoWallpaper.value = Event(Unit)
            } catch (e: Exception) {
                _resultEvent.value = Event(ResultState(false, false))
            }
        }
    }

}
