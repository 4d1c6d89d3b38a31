/*
 * Builds WallpapersViewModel for the feed page string given at construction, together with the
 * repository. Each factory instance therefore serves one page, and any other requested class
 * throws IllegalArgumentException.
 */
package com.valvobex.wallpaper

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valvobex.wallpaper.data.source.WallpapersRepository
import com.valvobex.wallpaper.ui.feed.WallpapersViewModel

/**
 * Factory for ViewModels
 */
class WallpapersViewModelFactory(
    private val page: String,
    private val wallpapersRepository: WallpapersRepository
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The cast to T sits outside with and is unchecked. It holds because the only branch that
     * returns builds WallpapersViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) = with(modelClass) {
        when {
            isAssignableFrom(WallpapersViewModel::class.java) ->
                WallpapersViewModel(page, wallpapersRepository)
            else ->
                throw IllegalArgumentException("Unknown ViewModel class")
        }
    } as T
}
