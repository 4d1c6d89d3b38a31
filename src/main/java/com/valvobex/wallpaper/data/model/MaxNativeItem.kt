/*
 * Wraps an AdContainer.AdEntry native ad so it can sit in a FeedItem list.
 */
package com.valvobex.wallpaper.data.model

import ads.AdContainer

data class MaxNativeItem(val nativeAd: AdContainer.AdEntry) : FeedItem
