/*
 * Describes one entry of a theme pack, with optional wallpaper, icon, author, lock and section
 * data, and moves it through an Android Parcel. writeToParcel emits three strings. Then, for each
 * of the six nullable object fields, it writes a 0/1 flag, followed by the object only when the
 * flag is 1. CREATOR reads them back in that same order. isUnlock decides whether the entry may be
 * used by checking the lock type, then a global unlock, then a per-url preference.
 */
package com.valvobex.wallpaper.ui.themes.model

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator

import com.bralerix.app.data.model.common.ResourceAuthor as Author
import com.valvobex.wallpaper.data.model.SectionItem
import com.valvobex.wallpaper.data.model.common.Content
import com.valvobex.wallpaper.data.model.common.Lock
import com.valvobex.wallpaper.data.model.wallpaper.WallContent
import com.valvobex.wallpaper.icon.model.IconContent

import app.util.BooleanPrefGetter
import app.util.SpUtils

import ads.AdAvailability

@Keep
data class ThemePackItem(
    val title: String?,
    val key: String?,
    val thumbUrl: String?,
    val content: Content?,
    val wallContent: WallContent?,
    val iconContent: IconContent?,
    val author: Author?,
    val lock: Lock?,
    var sectionItem: SectionItem? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(key)
        parcel.writeString(thumbUrl)
        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            content.writeToParcel(parcel, flags)
        }
        if (wallContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            wallContent.writeToParcel(parcel, flags)
        }
        if (iconContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            iconContent.writeToParcel(parcel, flags)
        }

        if (author == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            author.writeToParcel(parcel, flags)
        }

        if (lock == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lock.writeToParcel(parcel, flags)
        }

        // sectionItem is a var, so it is copied to a local before the null check. Kotlin cannot
        // smart-cast a mutable property.
        val sectionItem = this.sectionItem
        if (sectionItem == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sectionItem.writeToParcel(parcel, flags)
        }
    }

    fun isUnlock(url: String): Boolean {
        // A missing lock and a lock type of 0 both count as unlocked.
        val lockType = lock?.type ?: 0

        if (lockType == 0) {
            return true
        }

        // A forever unlock from AdAvailability overrides any per-url state.
        if (AdAvailability.isUnlockForever()) {
            return true
        }

        // Locked items are unlocked once the per-url flag has been stored in preferences
        val unlockKey = WALL_UNLOCK + url
        // The key joins the prefix and url with no separator, so url "a.jpg" gives
        // "wallpaper_unlocka.jpg".
        val getter: () -> Boolean = BooleanPrefGetter(unlockKey, false)
        // The getter is only invoked after this check. With no preferences loaded, the entry is
        // reported as locked instead of being read.
        if (SpUtils.sharedPreferences == null) {
            Log.e("SPUtils", "init SHOULD called before any other functions!")
            return false
        }
        return getter.invoke()
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Prefix of the per-url preference key built in isUnlock.
         */
        const val WALL_UNLOCK = "wallpaper_unlock"

        @JvmField
        val CREATOR: Parcelable.Creator<ThemePackItem> =
            object : Parcelable.Creator<ThemePackItem> {
                override fun createFromParcel(parcel: Parcel): ThemePackItem {
                    // Kotlin evaluates constructor arguments left to right. Each readInt flag is
                    // therefore consumed just before the object it guards, matching the order
                    // writeToParcel used.
                    return parcel.run {
                        ThemePackItem(
                            readString(),
                            readString(),
                            readString(),
                            if (readInt() == 0) null else Content.CREATOR.createFromParcel(parcel),
                            if (readInt() == 0) null else WallContent.CREATOR.createFromParcel(parcel),
                            if (readInt() == 0) null else IconContent.CREATOR.createFromParcel(parcel),
                            if (readInt() == 0) null else Author.CREATOR.createFromParcel(parcel),
                            if (readInt() == 0) null else Lock.CREATOR.createFromParcel(parcel),
                            if (readInt() == 0) null else parcelableCreator<SectionItem>().createFromParcel(parcel),
                        )
                    }
                }

                override fun newArray(size: Int): Array<ThemePackItem?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
