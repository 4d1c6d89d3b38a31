package com.valvobex.wallpaper.data.model.diy

import android.os.Parcel
import android.os.Parcelable
import com.valvobex.wallpaper.data.model.FeedItem

/**
 * A wallpaper the user made. type: 0 static picture, 1 video, 2 parallax, 3 gravity (the
 * subclasses). imgUrl is the picture (the background for gravity, the preview for parallax),
 * thumbUrl its preview, folderPath the folder the saved copy lives in, diyTime when it was saved.
 * Subclasses repeat this parcel layout and add their own fields after it.
 */
open class DiyWallpaper(var type: Int = 0) : FeedItem, Parcelable {
    var imgUrl: String = ""
    var thumbUrl: String = ""
    var folderPath: String = ""
    var diyTime: Long = 0L
    var bgColor: String? = null

    /**
     * Nothing to show: no picture was chosen.
     */
    open fun isEmpty(): Boolean = imgUrl.isEmpty()

    /**
     * An independent copy: changing the copy (or its elements and layers) leaves this one as it is.
     */
    open fun clone(): DiyWallpaper = DiyWallpaper(type).also { it.copyFrom(this) }

    protected fun copyFrom(other: DiyWallpaper) {
        imgUrl = other.imgUrl
        thumbUrl = other.thumbUrl
        folderPath = other.folderPath
        diyTime = other.diyTime
        bgColor = other.bgColor
    }

    protected fun readBase(parcel: Parcel) {
        imgUrl = parcel.readString() ?: ""
        thumbUrl = parcel.readString() ?: ""
        folderPath = parcel.readString() ?: ""
        diyTime = parcel.readLong()
        bgColor = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(imgUrl)
        parcel.writeString(thumbUrl)
        parcel.writeString(folderPath)
        parcel.writeLong(diyTime)
        parcel.writeString(bgColor)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DiyWallpaper
        return type == other.type && imgUrl == other.imgUrl && thumbUrl == other.thumbUrl &&
                folderPath == other.folderPath && diyTime == other.diyTime && bgColor == other.bgColor
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + imgUrl.hashCode()
        result = 31 * result + thumbUrl.hashCode()
        result = 31 * result + folderPath.hashCode()
        result = 31 * result + diyTime.hashCode()
        result = 31 * result + (bgColor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "DiyWallpaper(type=$type, imgUrl='$imgUrl', thumbUrl='$thumbUrl', folderPath='$folderPath', diyTime=$diyTime, bgColor=$bgColor)"

    companion object CREATOR : Parcelable.Creator<DiyWallpaper> {
        override fun createFromParcel(parcel: Parcel): DiyWallpaper =
            DiyWallpaper(parcel.readInt()).apply { readBase(parcel) }

        override fun newArray(size: Int): Array<DiyWallpaper?> = arrayOfNulls(size)
    }
}

/**
 * A wallpaper with nothing chosen yet, of the given type.
 */
fun emptyDiyWallpaper(type: Int = 0) = DiyWallpaper(type)

/**
 * Stamps the save time on a wallpaper that has none, before it joins the saved list.
 */
fun DiyWallpaper.appendDiyWallpaperData() {
    if (diyTime == 0L) {
        diyTime = System.currentTimeMillis()
    }
}
