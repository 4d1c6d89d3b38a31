/*
 * Builds the DIY photo menu and publishes it through basicsListEvent. It starts as soon as the
 * view model is created. The menu is a one-entry list holding a PhotoItem with id 1 and the photo
 * string and drawable. clearDiyFiles is separate and can be called at any time.
 */
package com.valvobex.wallpaper.ui.diy.photo

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import diyresource.ResourceCleaner
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import app.wallpaper.AppScope
import app.wallpaper.getDrawableOrNull
import app.wallpaper.getStringOrEmpty
import com.valvobex.wallpaper.data.model.diy.PhotoItem
import com.valvobex.wallpaper.data.source.WallpapersRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class DiyPhotoViewModel(
    application: Application,
    private val wallpapersRepository: WallpapersRepository,
) : AndroidViewModel(application){

    private val _basicsListEvent = MutableLiveData<List<PhotoItem>>()
    val basicsListEvent: LiveData<List<PhotoItem>> = _basicsListEvent

    init {
        fetchDiyBasics()
    }

    private fun fetchDiyBasics(): Job = viewModelScope.launch {
        // async inherits viewModelScope's main dispatcher, so the list is built on the main thread
        // and await only orders the steps.
        val itemTask = async {
            ArrayList<PhotoItem>().apply {
                add(
                    PhotoItem(
                        1,
                        getStringOrEmpty(R.string.photo),
                        getDrawableOrNull(R.drawable.ic_diy_item_photo)
                    )
                )
            }

        }
        // Setting value directly is valid here because viewModelScope runs on the main thread.
        _basicsListEvent.value = itemTask.await()
    }

    /**
     * Launched on AppScope rather than viewModelScope, so clearing this view model does not cancel
     * it; the cache is cleared before the files, one after the other.
     */
    fun clearDiyFiles(): Job = AppScope.launch {
        ResourceCleaner.clearCache()
        ResourceCleaner.clearFiles()
    }
}
