package com.valvobex.wallpaper.data.model.puzzle

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * What a puzzle level gives the player to start with: health, hints and lives.
 */
@Keep
@Parcelize
data class PuzzleProps(val health: Int, val hint: Int, val live: Int) : Parcelable
