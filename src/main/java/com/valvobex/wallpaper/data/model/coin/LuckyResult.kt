package com.valvobex.wallpaper.data.model.coin

/**
 * What the lucky spin screen shows after loading: the prizes with their states, the saved progress
 * (see [LuckyConfig]), the server time in seconds, and the countdown left in ms (-1 when none).
 * resetLucky asks the screen to start a new round.
 */
class LuckyResult {
    var resetLucky: Boolean = false
    var configState: Int = 0
    var startCountDownTime: Long = 0L
    var residueCountTime: Long = -1L
    var serverTime: Long = 0L
    var luckNumber: Int = 0
    var exemptAdNumber: Int = 0
    var exemptAdTime: Long = 0L
    var alreadyLotteryList: List<Int>? = null
    var luckyList: List<Lucky>? = null
}
