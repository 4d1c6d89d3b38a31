package com.valvobex.wallpaper.data.model.coin

import androidx.annotation.Keep

/**
 * The lucky wheel's saved progress (filesDir/lucky_config.json): configState 1 while the daily
 * limit's countdown runs (started at startCountDownTime, server seconds), spins made (luckNumber),
 * the free spin used (exemptAdNumber, on the day of exemptAdTime), the indices drawn this round
 * and the wheel's prizes.
 */
@Keep
open class LuckyConfig {
    var configState: Int = 0
    var startCountDownTime: Long = 0L
    var luckNumber: Int = 0
    var exemptAdNumber: Int = 0
    var exemptAdTime: Long = 0L
    var alreadyLotteryList: List<Int>? = null
    var luckyList: List<Lucky>? = null

    /**
     * Nothing saved yet.
     */
    fun isEmpty(): Boolean = luckyList.isNullOrEmpty()
}
