/*
 * Keeps a picked video as a DIY wallpaper whose type the constructor fixes at 1, with the file
 * path and the picker URI beside the base fields. Its parcel carries the base fields and then
 * videoUrl and contentUri, and CREATOR reads them back in that order.
 */
package com.valvobex.wallpaper.data.model.diy

import android.os.Parcel
import android.os.Parcelable

/**
 * A video the user picked: videoUrl is the file, contentUri the picker's original URI.
 */
class DiyVideoWallpaper : DiyWallpaper(1) {
    var videoUrl: String? = null
    var contentUri: String? = null

    /**
     * Only the video file decides emptiness; imgUrl is not checked.
     */
    override fun isEmpty(): Boolean = videoUrl.isNullOrEmpty()

    override fun clone(): DiyVideoWallpaper = DiyVideoWallpaper().also {
        it.copyFrom(this)
        it.videoUrl = videoUrl
        it.contentUri = contentUri
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(videoUrl)
        parcel.writeString(contentUri)
    }

    override fun equals(other: Any?): Boolean {
        if (!super.equals(other)) return false
        other as DiyVideoWallpaper
        return videoUrl == other.videoUrl && contentUri == other.contentUri
    }

    override fun hashCode(): Int =
        31 * (31 * super.hashCode() + (videoUrl?.hashCode() ?: 0)) + (contentUri?.hashCode() ?: 0)

    override fun toString(): String = "DiyVideoWallpaper(videoUrl=$videoUrl, contentUri=$contentUri) ${super.toString()}"

    companion object CREATOR : Parcelable.Creator<DiyVideoWallpaper> {
        override fun createFromParcel(parcel: Parcel): DiyVideoWallpaper = DiyVideoWallpaper().apply {
            // Discards the type that the base writeToParcel put first, since the constructor
            // already sets 1.
            parcel.readInt()
            readBase(parcel)
            videoUrl = parcel.readString()
            contentUri = parcel.readString()
        }

        override fun newArray(size: Int): Array<DiyVideoWallpaper?> = arrayOfNulls(size)
    }
}
