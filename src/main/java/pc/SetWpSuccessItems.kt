package pc

import ads.AdContainer
import com.valvobex.wallpaper.data.model.FeedItem

/*
 * The set-success list's own rows, beside the feed rows it shares with the wallpaper feed. Three
 * roles: the header (below), a native ad (com.valvobex.wallpaper.ui.setas.SetWpSuccessNativeAdItem)
 * and a MAX native ad (below); the view model and the adapter name the same three classes.
 */

/** The header row at the top of the list (the "set successfully" card). */
object SetWpHeaderItem : FeedItem

/** A loaded MAX native ad shown in the set-success list. */
data class MaxNativeSetItem(val nativeAd: AdContainer.AdEntry) : FeedItem
