package com.valvobex.wallpaper.data.model.diy

import android.os.Parcel
import android.os.Parcelable
import com.valvobex.jbox2d.BoxElements
import com.valvobex.jbox2d.Element
import com.valvobex.wallpaper.data.model.GravityImage
import com.valvobex.wallpaper.data.model.getGson
import kotlinx.parcelize.parcelableCreator
import com.valvobex.wallpaper.data.model.Element as ImageElement

/**
 * A DIY gravity wallpaper: background picture (imgUrl, bgColor) and the elements that fall on it.
 */
class DiyGravityWallpaper(type: Int = 3) : DiyWallpaper(type) {
    var elements: List<GravityElement> = emptyList()

    override fun clone(): DiyGravityWallpaper = DiyGravityWallpaper(type).also {
        it.copyFrom(this)
        it.elements = elements.map { element -> element.copy() }
    }

    fun clear() {
        elements = emptyList()
    }

    fun toBoxElements() = BoxElements(
        bgColor ?: "#000000",
        imgUrl,
        elements.map { Element(it.url, it.density, it.shape) }
    )

    /**
     * The config.json of an uploaded gravity folder, in the shape of a gravity wallpaper's
     * gravityImage; files inside the folder are named relative to it.
     */
    fun toGravityJsonString(): String = getGson().toJson(
        GravityImage(
            bgColor ?: "#000000",
            relativeToFolder(imgUrl),
            elements.map { ImageElement(relativeToFolder(it.url), it.density, it.shape) }
        )
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeTypedList(elements)
    }

    override fun equals(other: Any?): Boolean {
        if (!super.equals(other)) return false
        return elements == (other as DiyGravityWallpaper).elements
    }

    override fun hashCode(): Int = 31 * super.hashCode() + elements.hashCode()

    override fun toString(): String = "DiyGravityWallpaper(elements=$elements) ${super.toString()}"

    companion object CREATOR : Parcelable.Creator<DiyGravityWallpaper> {
        override fun createFromParcel(parcel: Parcel): DiyGravityWallpaper =
            DiyGravityWallpaper(parcel.readInt()).apply {
                readBase(parcel)
                elements = parcel.createTypedArrayList(parcelableCreator<GravityElement>()) ?: emptyList()
            }

        override fun newArray(size: Int): Array<DiyGravityWallpaper?> = arrayOfNulls(size)
    }
}

/**
 * A file url inside the wallpaper's folder becomes its path relative to the folder; any other url
 * stays as it is.
 */
internal fun DiyWallpaper.relativeToFolder(url: String): String {
    if (folderPath.isEmpty()) return url
    val path = url.removePrefix("file://")
    return if (path.startsWith("$folderPath/")) path.substring(folderPath.length + 1) else url
}
