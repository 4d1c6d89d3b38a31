/*
 * Wraps a Google Mobile Ads NativeAd so it can appear as a FeedItem.
 */
package com.valvobex.wallpaper.ui.setas

import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.data.model.FeedItem

data class SetWpSuccessNativeAdItem(val nativeAd: NativeAd) : FeedItem
