package com.valvobex.wallpaper.data.model.coin

import androidx.annotation.Keep

/**
 * The lucky spin's progress, kept in filesDir/lucky_config.json.
 * configState 1: the spins of the day are used up and the countdown started at
 * startCountDownTime. luckNumber: spins since the last countdown. exemptAdNumber: free spins used
 * on the day of exemptAdTime. alreadyLotteryList: prize indexes drawn in the current round.
 */
@Keep
data class LuckyConfig(
    var configState: Int = 0,
    var startCountDownTime: Long = 0L,
    var luckNumber: Int = 0,
    var exemptAdNumber: Int = 0,
    var exemptAdTime: Long = 0L,
    var alreadyLotteryList: List<Int>? = null,
    var luckyList: List<Lucky>? = null
) {
    /** True when nothing was saved yet: no prizes and no draws. */
    fun isEmpty(): Boolean = luckyList.isNullOrEmpty() && alreadyLotteryList.isNullOrEmpty()
}
