/*
 * Turns an ATAdInfo into a readable ad network name for reporting.
 */
package app.report

import com.anythink.core.api.ATAdInfo

object AdNetworkNames {

    private val networkNames = mapOf(
        1 to "Meta",
        2 to "Admob",
        5 to "Applovin",
        6 to "Mintegral",
        13 to "Vungle",
        25 to "Start.io",
        33 to "Google Ad Manager",
        37 to "Fyber",
        50 to "Pangle",
        59 to "Bigo"
    )

    fun resolveNetworkName(atAdInfo: ATAdInfo): String {
        val adNetworkType = atAdInfo.adNetworkType
        val networkFirmId = atAdInfo.networkFirmId

        // A type containing "Network" is looked up by firm id, for example 2 gives "Admob". An
        // unknown id falls back to the NetworkName extra, and if that is absent, to the raw type.
        return if (adNetworkType.contains("Network")) {
            networkNames[networkFirmId] ?: atAdInfo.extInfoMap["NetworkName"]?.toString()
        } else {
            adNetworkType
        } ?: adNetworkType
    }
}
