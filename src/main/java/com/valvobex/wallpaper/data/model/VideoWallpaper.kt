/*
 * Models a wallpaper that also carries a video URL, extending Wallpaper with one extra field and
 * adding videoUrl to the base parceling, equality and hashing. CREATOR reads a parcel back in
 * exactly the order writeToParcel writes it, with videoUrl slotted between imageUrl and author, so
 * the two methods must change together.
 */
package com.valvobex.wallpaper.data.model

import android.os.Parcel
import android.os.Parcelable
import com.bralerix.app.data.model.common.ResourceAuthor as Author

class VideoWallpaper(
    type: Int, sectionItem: SectionItem, key: String, title: String,
    thumbUrl: String, microThumb:String?, imageUrl: String,
    val videoUrl: String, author: Author? = null,
    lock: Lock, state: Wallpaper.State = Wallpaper.State()
): Wallpaper(type, sectionItem, key, title, thumbUrl, microThumb, imageUrl, author, lock, state) {

    /**
     * Named CREATOR so the companion becomes the static CREATOR field that Android's Parcelable
     * lookup expects; for this type it shadows the base class's CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<VideoWallpaper> {
        override fun createFromParcel(parcel: Parcel): VideoWallpaper {
            return VideoWallpaper(
                type = parcel.readInt(),
                sectionItem = parcel.readParcelable(SectionItem::class.java.classLoader)!!,
                key = parcel.readString()!!,
                title = parcel.readString()!!,
                thumbUrl = parcel.readString()!!,
                microThumb = parcel.readString(),
                imageUrl = parcel.readString()!!,
                videoUrl = parcel.readString()!!,
                author = parcel.readParcelable(Author::class.java.classLoader),
                lock = parcel.readParcelable(Lock::class.java.classLoader)!!,
                state = parcel.readParcelable(Wallpaper.State::class.java.classLoader)!!,
            )
        }

        override fun newArray(size: Int): Array<VideoWallpaper?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // The base comparison already covers every shared field except type and originType, so
        // only videoUrl is checked here.
        if (!super.equals(other)) return false

        other as VideoWallpaper

        if (videoUrl != other.videoUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + videoUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "VideoWallpaper(videoUrl='$videoUrl') ${super.toString()}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeParcelable(sectionItem, flags)
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeString(thumbUrl)
        parcel.writeString(microThumb)
        parcel.writeString(imageUrl)
        parcel.writeString(videoUrl)
        parcel.writeParcelable(author, flags)
        parcel.writeParcelable(lock, flags)
        parcel.writeParcelable(state, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
