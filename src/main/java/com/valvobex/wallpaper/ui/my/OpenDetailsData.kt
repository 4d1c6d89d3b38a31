/*
 * Packs a use type, one selected Wallpaper and a list of wallpapers into a Parcelable.
 * writeToParcel and CREATOR must handle fields in the same order: the int, the current wallpaper,
 * the list size, then each entry.
 */
package com.valvobex.wallpaper.ui.my

import android.os.Parcel
import android.os.Parcelable
import com.valvobex.wallpaper.data.model.Wallpaper

data class OpenDetailsData(
    val useType: Int,
    val currentWallpaper: Wallpaper,
    val wallpaperList: List<Wallpaper>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(useType)
        parcel.writeParcelable(currentWallpaper, flags)
        // The size goes before the entries so the reader knows how many to read; a two-item list
        // writes 2 and then two parcelables.
        parcel.writeInt(wallpaperList.size)
        for (wallpaper in wallpaperList) {
            parcel.writeParcelable(wallpaper, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OpenDetailsData> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): OpenDetailsData {
                val useType = parcel.readInt()
                // The current wallpaper is required, so a null read here makes !! throw.
                val currentWallpaper =
                    parcel.readParcelable<Wallpaper>(OpenDetailsData::class.java.classLoader)!!
                val size = parcel.readInt()
                // Entries are kept as read, including nulls.
                val wallpaperList = ArrayList<Wallpaper?>(size)
                for (i in 0 until size) {
                    wallpaperList.add(
                        parcel.readParcelable<Wallpaper>(OpenDetailsData::class.java.classLoader)
                    )
                }
                return OpenDetailsData(useType, currentWallpaper, wallpaperList as List<Wallpaper>)
            }

            // Required by Parcelable.Creator; every slot starts as null.
            override fun newArray(size: Int): Array<OpenDetailsData?> = arrayOfNulls(size)
        }
    }
}
