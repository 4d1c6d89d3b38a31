package com.valvobex.wallpaper.data.apimodel

import com.kk.parallax3d.model.ParallaxImage
import com.valvobex.wallpaper.data.model.AnimImage
import com.valvobex.wallpaper.data.model.AnimWallpaper
import com.bralerix.app.data.model.common.ResourceAuthor as Author
import com.valvobex.wallpaper.data.model.GravityImage
import com.valvobex.wallpaper.data.model.GravityWallpaper
import com.valvobex.wallpaper.data.model.Lock
import com.valvobex.wallpaper.data.model.ParallaxWallpaper
import com.valvobex.wallpaper.data.model.SectionItem
import com.valvobex.wallpaper.data.model.VideoWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper

/**
 * Raw API item of a section. type 11 is a native-ad slot; any other item becomes a Wallpaper,
 * whose class follows the kind field it carries (videoUrl, parallaxImage, gravityImage,
 * animImage) and whose type is the item's type (1 video, 2 parallax, 3 gravity, as the saved
 * lists read it back).
 */
data class ApiItem(
    val type: Int,
    val key: String?,
    val title: String?,
    val thumbUrl: String?,
    val microThumb: String?,
    val imageUrl: String?,
    val author: Author?,
    val lock: Lock?,
    val videoUrl: String?,
    val parallaxImage: ParallaxImage?,
    val gravityImage: GravityImage?,
    val animImage: AnimImage?
)

/**
 * An item without key or image gives null, and so does a parallax item when the device cannot
 * show parallax (no gyroscope).
 */
fun ApiItem.toWallpaper(sectionItem: SectionItem, supportParallax: Boolean): Wallpaper? {
    val key = key ?: return null
    val imageUrl = imageUrl ?: return null
    val title = title ?: ""
    val thumbUrl = thumbUrl ?: imageUrl
    val lock = lock ?: Lock(puzzle = null)
    return when {
        videoUrl != null -> VideoWallpaper(
            type, sectionItem, key, title, thumbUrl, microThumb, imageUrl, videoUrl, author, lock
        )
        parallaxImage != null -> if (supportParallax) ParallaxWallpaper(
            type, sectionItem, key, title, thumbUrl, microThumb, imageUrl, parallaxImage, author, lock
        ) else null
        gravityImage != null -> GravityWallpaper(
            type, sectionItem, key, title, thumbUrl, microThumb, imageUrl, gravityImage, author, lock
        )
        animImage != null -> AnimWallpaper(
            type, sectionItem, key, title, thumbUrl, microThumb, imageUrl, animImage, author, lock
        )
        else -> Wallpaper(type, sectionItem, key, title, thumbUrl, microThumb, imageUrl, author, lock)
    }
}

/**
 * A single item (push) belongs to no section; it gets an untitled section of its own key.
 */
fun ApiItem.toWallpaper(supportParallax: Boolean): Wallpaper? =
    toWallpaper(SectionItem(key ?: "", null), supportParallax)
