/*
 * Feed entry holding a Google native ad; destroy() releases that ad.
 */
package com.valvobex.wallpaper.data.model

import com.google.android.gms.ads.nativead.NativeAd

data class NativeItem(val nativeAd: NativeAd) : FeedItem {

    fun destroy() {
        nativeAd.destroy()
    }
}
