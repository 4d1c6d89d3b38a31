package com.valvobex.wallpaper.data.model.puzzle

import androidx.annotation.Keep

/**
 * What the puzzle keeps between games (filesDir/puzzle_cache.json): when it was saved (time, ms)
 * and the hints and lives bought in the store and not used yet.
 */
@Keep
data class PuzzleCache(
    var time: Long = 0L,
    var sceneHint: Int = 0,
    var sceneLive: Int = 0
) {
    fun clear() {
        time = 0L
        sceneHint = 0
        sceneLive = 0
    }

    /**
     * Copies these values into [target].
     */
    fun copyTo(target: PuzzleCache) {
        target.time = time
        target.sceneHint = sceneHint
        target.sceneLive = sceneLive
    }
}

fun emptyPuzzleCache() = PuzzleCache()
