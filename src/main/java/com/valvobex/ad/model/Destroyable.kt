/*
 * Wraps ad objects so they can be released the same way: destroy() runs the subclass cleanup, such
 * as a native ad's own destroy, then logs.
 */
package com.valvobex.ad.model

import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.ad.utils.Log
import com.valvobex.ad.utils.getReportedAdID

internal sealed class Destroyable(val oid: String, val adId: AdId) {
    fun destroy() {
        onDestroyed()
        // The check on Log.enabled means the message string is built only when logging is on.
        if (Log.enabled) Log.d("$oid ${adId.value.getReportedAdID()} priority ${adId.priority} destroyed")
    }

    abstract fun onDestroyed()

    class DestroyableNativeAd(
        val nativeAd: NativeAd,
        oid: String,
        adId: AdId
    ) : Destroyable(oid, adId) {
        override fun onDestroyed() {
            nativeAd.destroy()
        }
    }
}
