package com.valvobex.wallpaper.data.model.coin

import androidx.annotation.Keep

/**
 * What the lucky page shows: the saved progress plus the server time (seconds), the time left of
 * the countdown (ms, -1 when none) and whether the wheel starts a new round (resetLucky).
 */
@Keep
class LuckyResult : LuckyConfig() {
    var residueCountTime: Long = -1L
    var serverTime: Long = 0L
    var resetLucky: Boolean = false

    val isResetLucky: Boolean
        get() = resetLucky
}
