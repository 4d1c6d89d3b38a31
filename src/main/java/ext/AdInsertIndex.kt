package ext

import com.valvobex.wallpaper.data.model.FeedItem

/**
 * Where a My wallpapers list takes its one native ad: before the last item (the saved list inserts
 * at the same place), so a list of 5 gets the ad fifth and its last wallpaper sixth. The list must
 * not be empty.
 */
fun adInsertIndex(list: List<FeedItem>): Int = list.lastIndex
