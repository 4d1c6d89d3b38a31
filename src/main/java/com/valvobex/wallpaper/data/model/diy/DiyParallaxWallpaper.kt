/*
 * Keeps a parallax wallpaper the user builds layer by layer and turns it into the parallax3d
 * ParallaxImage in two ways: with the layers' own urls for drawing, or as a config.json string
 * with urls made relative to folderPath. As a Parcelable it writes the base DiyWallpaper fields
 * first and then the typed layer list, and CREATOR reads them back in exactly that order. clone,
 * equals and hashCode extend the base versions with the layers.
 */
package com.valvobex.wallpaper.data.model.diy

import android.os.Parcel
import android.os.Parcelable
import com.kk.parallax3d.model.Layer
import com.kk.parallax3d.model.ParallaxImage
import com.kk.parallax3d.model.Power
import com.valvobex.wallpaper.data.model.getGson
import kotlinx.parcelize.parcelableCreator

/**
 * A DIY parallax wallpaper: its layers (at most 8) and the preview picture in imgUrl.
 */
class DiyParallaxWallpaper(type: Int = 2) : DiyWallpaper(type) {
    var layers: List<ParallaxLayer> = emptyList()

    /**
     * Replaces the base test: with no layers the wallpaper is empty even when imgUrl is set.
     */
    override fun isEmpty(): Boolean = layers.isEmpty()

    override fun clone(): DiyParallaxWallpaper = DiyParallaxWallpaper(type).also {
        it.copyFrom(this)
        // ParallaxPower has var fields, so it is copied as well; layer.copy() alone would share it
        // with this wallpaper.
        it.layers = layers.map { layer -> layer.copy(power = layer.power.copy()) }
    }

    fun toParallaxImage() = ParallaxImage(
        bgColor ?: "#000000",
        layers.map { Layer(it.index, it.url, Power(it.power.powerX, it.power.powerY), null) }
    )

    /**
     * The config.json of an uploaded parallax folder, in the shape of a parallax wallpaper's
     * parallaxImage; files inside the folder are named relative to it.
     */
    fun toParallaxJsonString(): String = getGson().toJson(
        ParallaxImage(
            bgColor ?: "#000000",
            layers.map { Layer(it.index, relativeToFolder(it.url), Power(it.power.powerX, it.power.powerY), null) }
        )
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeTypedList(layers)
    }

    override fun equals(other: Any?): Boolean {
        if (!super.equals(other)) return false
        // super.equals has already rejected any other class, so this cast holds.
        return layers == (other as DiyParallaxWallpaper).layers
    }

    override fun hashCode(): Int = 31 * super.hashCode() + layers.hashCode()

    override fun toString(): String = "DiyParallaxWallpaper(layers=$layers) ${super.toString()}"

    companion object CREATOR : Parcelable.Creator<DiyParallaxWallpaper> {
        override fun createFromParcel(parcel: Parcel): DiyParallaxWallpaper =
            DiyParallaxWallpaper(parcel.readInt()).apply {
                readBase(parcel)
                layers = parcel.createTypedArrayList(parcelableCreator<ParallaxLayer>()) ?: emptyList()
            }

        override fun newArray(size: Int): Array<DiyParallaxWallpaper?> = arrayOfNulls(size)
    }
}
