/*
 * Backs the background chooser: fetchBgList builds the list the adapter shows, verifyImageFile
 * screens a locally picked file, and saveChoseBgImage resolves a remote item to a local file Uri.
 * Results reach the UI through LiveData for the loading flag, the item list and one-off toast
 * messages, while saveChoseBgImage answers through its callback instead. Toasts can be raised from
 * any thread, so background callers use the posting path.
 */
package com.valvobex.wallpaper.ui.diy.bg

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import diyresource.DiyResourceFiles as DiyResourceUtils
import event.Event
import tools.ViewDimensionUtils
import url.UrlUtils
import app.wallpaper.getStringOrEmpty
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.data.model.Multiple
import com.valvobex.wallpaper.data.model.diy.ChoseLocalPhoto
import com.valvobex.wallpaper.data.model.diy.ImageItem
import com.valvobex.wallpaper.data.source.WallpapersRepository
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class DiyChoseViewModel(application: Application, private val wallpapersRepository: WallpapersRepository) : AndroidViewModel(application) {

    private val _loadingEvent = MutableLiveData<Boolean>()
    val loadingEvent: LiveData<Boolean> = _loadingEvent

    val reportExtra = Bundle()

    private val _itemListEvent = MutableLiveData<List<Multiple>>()
    val itemListEvent: LiveData<List<Multiple>> = _itemListEvent

    private val _showToastEvent = MutableLiveData<Event<CharSequence>>()
    val showToastEvent: LiveData<Event<CharSequence>> = _showToastEvent

    /**
     * Blocks an IO thread on Glide's future, then copies the result to dest. Any failure
     * returns false instead of throwing.
     */
    suspend fun downloadBackground(context: Context, bgUrl: String, dest: File): Boolean = withContext(Dispatchers.IO) {
        return@withContext try {
            val resultFile = Glide.with(context)
                .downloadOnly()
                .skipMemoryCache(true)
                .load(bgUrl)
                .submit()
                .get()
            // The copy goes to a temporary file and is renamed into place, so dest never holds a partial copy.
            val tmp = File(dest.path + ".part")
            resultFile.copyTo(tmp, true)
            // The Boolean from renameTo is the function's result, so a failed rename also reports
            // false even though the copy itself succeeded.
            tmp.renameTo(dest)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * postValue is needed off the main thread; assigning value directly must happen on the main
     * thread and takes effect at once.
     */
    fun sendToastEvent(msg: CharSequence, isAsync: Boolean = false) {
        if (isAsync) {
            _showToastEvent.postValue(Event(msg))
        } else {
            _showToastEvent.value = Event(msg)
        }
    }

    /**
     * Returns false for a missing, unsupported or oversized file; only the last two also raise a
     * toast, posted from this background dispatcher.
     */
    suspend fun verifyImageFile(path: String): Boolean = withContext(Dispatchers.Default) {
        val file = File(path)
        if (!file.exists()) {
            return@withContext false
        } else {
            // 是否为图片类型
            val imgFormat = ViewDimensionUtils.getImageFormat(path)
            if (!ViewDimensionUtils.supportedFormats.contains(imgFormat)) {
                sendToastEvent(getStringOrEmpty(R.string.diy_select_image_format_fail), true)
                return@withContext false
            }
            // 文件大小
            val fileSize = file.length()
            // 10485760 bytes is 10 × 1024 × 1024, the same 10 inserted into the size-limit
            // message; a file of exactly that size still passes.
            if (fileSize > 10485760L) {
                val errorMsg = getApplication<WallpaperApplication>().getString(R.string.diy_action_select_image_size_fail, 10)
                sendToastEvent(errorMsg, true)
                return@withContext false
            }
        }
        return@withContext true
    }

    /**
     * The local-photo entry always comes first, and a null or empty remote list leaves it as the
     * only item. The loading flag drops before the list is published.
     */
    fun fetchBgList(channelIndex: Int) = viewModelScope.launch {
        _loadingEvent.value = true
        val itemList = ArrayList<Multiple>()
        itemList.add(ChoseLocalPhoto)
        val bgList = wallpapersRepository.getConfigBgList(channelIndex)
        val remoteBgItem = bgList.contents ?: emptyList()
        if (remoteBgItem.isNotEmpty()) {
            itemList.addAll(remoteBgItem)
        }
        _loadingEvent.value = false
        _itemListEvent.value = itemList
    }

    /**
     * Each path ends in block with either the local file's Uri or null; block runs in
     * viewModelScope, which uses the main dispatcher.
     */
    fun saveChoseBgImage(context: Context, item: ImageItem, block: (Uri?) -> Unit) = viewModelScope.launch {
        val imgUrl = item.imgUrl
        if (imgUrl.isEmpty()) {
            block.invoke(null)
            return@launch
        }
        try {
            val fileName = UrlUtils.getFileName(imgUrl)
            val picDir = DiyResourceUtils.getDir("diy/temp")
            val file = File(picDir, fileName)
            val uri = Uri.fromFile(file)
            // Files are keyed only by the name taken from the URL, so an existing file with that
            // name is returned without downloading again.
            if (file.exists()) {
                block.invoke(uri)
                return@launch
            }
            val isSuccess = downloadBackground(context, imgUrl, file)
            if (isSuccess) {
                block.invoke(uri)
            } else {
                block.invoke(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            block.invoke(null)
        }
    }

    companion object {
        private const val TAG = "DiyChoseViewModel"
    }
}
