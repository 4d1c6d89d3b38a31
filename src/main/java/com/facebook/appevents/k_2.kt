package com.facebook.appevents

/**
 * The app's switches, read across the code under this name: [e] gates verbose logs (Singular,
 * logging, billing), [b] gates the ad library's logs, [d] marks that the lucky spin handed coins
 * to the coins centre.
 */
@Suppress("ClassName")
object k_2 {
    @JvmField
    var b = false

    @JvmField
    var d = false

    @JvmField
    var e = false
}
