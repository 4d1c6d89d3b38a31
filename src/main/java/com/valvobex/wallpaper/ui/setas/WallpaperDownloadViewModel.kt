/*
 * Exposes a progress value that starts at 0 and is observed by the download sheet.
 * downloadWallpaper moves it toward 100 on viewModelScope.
 */
package com.valvobex.wallpaper.ui.setas

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvobex.wallpaper.data.source.WallpapersRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WallpaperDownloadViewModel(
    private val wallpapersRepository: WallpapersRepository,
) : ViewModel() {

    private val _downloadingProgress: MutableLiveData<Int> = MutableLiveData(0)

    val downloadingProgress: LiveData<Int> = _downloadingProgress

    fun downloadWallpaper() {
        viewModelScope.launch {
            // Simulated progress: three random steps, then complete
            var startIndex = 0
            repeat(3) {
                delay(600)
                // Each step moves 0 to 33 above the last value, for example 0→20→45→70. After
                // three steps the value is at most 99.
                startIndex = (startIndex..(startIndex + 33)).random()
                _downloadingProgress.value = startIndex
            }
            _downloadingProgress.value = 100
        }

    }
}
