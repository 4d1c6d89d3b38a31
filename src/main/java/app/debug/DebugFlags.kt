package app.debug

/**
 * The app's switches, read across the code: [logEnabled] gates verbose logs (Singular, logging),
 * [adLogEnabled] gates the ad library's logs, [luckySpinChangedCoins] marks that the lucky spin
 * handed coins to the coins centre.
 */
object DebugFlags {
    @JvmField
    var adLogEnabled = false

    @JvmField
    var luckySpinChangedCoins = false

    @JvmField
    var logEnabled = false
}
