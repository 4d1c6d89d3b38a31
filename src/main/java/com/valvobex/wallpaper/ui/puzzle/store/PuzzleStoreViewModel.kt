/*
 * Exposes the repository's observed coin balance as read-only LiveData for the store screen to
 * watch.
 */
package com.valvobex.wallpaper.ui.puzzle.store

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.valvobex.wallpaper.data.source.WallpapersRepository

class PuzzleStoreViewModel(
    wallpapersRepository: WallpapersRepository,
) : ViewModel() {

    private val coinsBalanceSource = wallpapersRepository.observerCoinsBalance()
    val coinsBalance: LiveData<Int> = coinsBalanceSource

}
