/*
 * Holds billing settings: a debug flag plus a key, an application and a scope that must be
 * assigned before any read, including toString.
 */
package com.xm.play.billing

import android.app.Application
import kotlinx.coroutines.CoroutineScope

data class BillingConfig(
    val isDebug: Boolean = false
) {
    lateinit var publicKey: String
    lateinit var application: Application
    lateinit var defaultScope: CoroutineScope
    override fun toString(): String {
        return "BillingConfig(isDebug=$isDebug, publicKey='$publicKey', application=$application, defaultScope=$defaultScope)"
    }
}
