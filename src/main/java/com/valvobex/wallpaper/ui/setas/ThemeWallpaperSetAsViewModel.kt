/*
 * Downloads the current wallpaper's image with Glide on the IO dispatcher, crops it for the screen
 * with WallpaperSetter and applies it, retrying with the uncropped download if the cropped copy
 * fails. The public setAs methods first post a progress event. On API 24 and above, home or lock
 * requests go to the flag-based path; otherwise they use the plain path. Each completed run posts
 * a result event, logs an analytics event on success and deletes the downloaded file. Submitted
 * Glide targets are kept so that onCleared can cancel them.
 */
package com.valvobex.wallpaper.ui.setas

import app.wallpaper.model.AppHelper
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.valvobex.wallpaper.data.model.wallpaper.WallContent
import event.Event
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.valvobex.wallpaper.ui.setas.Result as SetResult
import app.wallpaper.WallpaperSetter

class ThemeWallpaperSetAsViewModel : ViewModel() {

    private val _progressEvent = MutableLiveData<Event<Unit>>()
    internal val progressEvent: LiveData<Event<Unit>> = _progressEvent

    private val _resultEvent = MutableLiveData<Event<SetResult>>()
    internal val resultEvent: LiveData<Event<SetResult>> = _resultEvent

    /**
     * The copy-on-write list allows adds from IO threads while onCleared iterates on the main
     * thread.
     */
    private val downloadTasks = CopyOnWriteArrayList<FutureTarget<File>>()

    /**
     * This must be set before any setAs call; when it is null, only the progress event is posted
     * and no result event follows.
     */
    var currentWallpaper: WallContent? = null

    var title: String? = ""

    /**
     * The IO thread blocks on get() until Glide finishes. Any exception, including one from a
     * cancelled target, returns null, which the callers treat as a failed set.
     */
    private suspend fun download(url: String, context: Context): File? {
        return withContext(Dispatchers.IO) {
            try {
                val target = Glide.with(context).asFile().load(url).skipMemoryCache(true).submit()
                downloadTasks.add(target)
                target.get()
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Unlike download, exceptions from get() are not caught and reach the caller.
     */
    private suspend fun downloadTo(url: String, context: Context, targetFile: File) {
        withContext(Dispatchers.IO) {
            val target = Glide.with(context).asFile().skipMemoryCache(true).load(url).submit()
            downloadTasks.add(target)
            target.get().renameTo(targetFile)
        }
    }

    /** type: 1 桌面, 2 锁屏, 3 桌面和锁屏 */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun setHeightOsWallpaper(context: Context, type: Int) {
        // Any other type value returns early, leaving the already posted progress event without a
        // matching result.
        if (type != 1 && type != 2 && type != 3) {
            return
        }
        val wallpaper = currentWallpaper ?: return
        // viewModelScope runs on the main dispatcher, which is why the later _resultEvent
        // assignment can use value instead of postValue.
        viewModelScope.launch {
            val file = wallpaper.imageUrl?.let { download(it, context) }
            var croppedResult = false
            if (file != null) {
                val cacheFile =
                    WallpaperSetter.cropForTargetScreen(context, file)
                // type is passed through as the target flag, so 2 sets only the lock screen.
                croppedResult = WallpaperSetter.setWallpaperForFlag(context, cacheFile, type)
            }

            var result = croppedResult
            // croppedResult stays false here, so a crop failure followed by a successful retry
            // reports SetResult(true, false).
            if (!croppedResult && file != null) {
                // 失败的话用下载的原文件再设置一次
                result = WallpaperSetter.setWallpaperFromFile(context, file)
            }
            if (file != null) {
                withContext(Dispatchers.IO) {
                    file.delete() // 下载的临时文件用完就删
                }
            }
            // This is posted on failure too; if the download returned null, the event carries
            // SetResult(false, false).
            _resultEvent.value = Event(SetResult(result, croppedResult))

            if (result) {
                val typeName = when (type) {
                    1 -> "wallpaper"
                    2 -> "lockscreen"
                    else -> "both"
                }
                val bundle = Bundle().apply {
                    putString("type", typeName)
                    title?.let { putString("name", it) }
                }
                AppHelper.logLayoutEventWithExtra("theme_wallpaper", "set", bundle)
            }
        }
    }

    private fun setWallpaper(context: Context) {
        val wallpaper = currentWallpaper ?: return
        viewModelScope.launch {
            // This follows the same download, crop and fallback steps as setHeightOsWallpaper, but
            // applies the image without a target flag.
            val file = wallpaper.imageUrl?.let { download(it, context) }
            var croppedResult = false
            if (file != null) {
                val cacheFile =
                    WallpaperSetter.cropForTargetScreen(context, file)
                croppedResult = WallpaperSetter.setWallpaperByWallpaperManager(context, cacheFile)
            }

            var result = croppedResult
            if (!croppedResult && file != null) {
                // 失败的话用下载的原文件再设置一次
                result = WallpaperSetter.setWallpaperFromFile(context, file)
            }
            if (file != null) {
                withContext(Dispatchers.IO) {
                    file.delete() // 下载的临时文件用完就删
                }
            }
            _resultEvent.value = Event(SetResult(result, croppedResult))

            if (result) {
                // The analytics type depends on the API level, not on which setAs method was
                // called.
                val typeName = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    "wallpaper"
                } else {
                    "both"
                }
                val bundle = Bundle().apply {
                    putString("type", typeName)
                    title?.let { putString("name", it) }
                }
                AppHelper.logLayoutEventWithExtra("theme_wallpaper", "set", bundle)
            }
        }
    }

    override fun onCleared() {
        downloadTasks.forEach {
            // cancel(true) asks Glide to stop each download that is still pending before the list
            // is cleared.
            it.cancel(true)
        }
        downloadTasks.clear()
        super.onCleared()
    }

    /**
     * This always takes the flagless path, whatever the API level.
     */
    fun setAsWallpaperBoth(context: Context) {
        _progressEvent.value = Event(Unit)
        setWallpaper(context)
    }

    /** 锁屏支持 */
    fun setAsWallpaperLock(context: Context) {
        _progressEvent.value = Event(Unit)
        // Below API 24 a lock-screen request falls back to the flagless path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setHeightOsWallpaper(context, 2)
        } else {
            setWallpaper(context)
        }
    }

    /** 桌面支持 */
    fun setAsWallpaperSystem(context: Context) {
        _progressEvent.value = Event(Unit)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setHeightOsWallpaper(context, 1)
        } else {
            setWallpaper(context)
        }
    }
}
