/*
 * Saves the chosen parallax image as JSON under the same preferences name and key that the
 * wallpaper engine reads in onCreate. Each saved image is also pushed straight to one registered
 * listener, which setListener replaces or clears.
 */
package com.kk.parallax.threed.wallpaper

import android.content.Context
import com.kk.parallax3d.model.ParallaxImage
import com.google.gson.Gson
import com.google.gson.GsonBuilder

object WallpaperSettings {

    val store = SettingsStore()
    val json: Gson by lazy { GsonBuilder().create() }

    private var listener: ImageListener? = null

    fun setListener(listener: ImageListener?) {
        this.listener = listener
    }

    interface ImageListener {

        /**
         * Called with the image that has just been saved.
         */
        fun onImageChanged(parallaxImage: ParallaxImage)
    }

    class SettingsStore {

        fun saveImage(context: Context, parallaxImage: ParallaxImage) {
            context.getSharedPreferences("parallax_wallpaper_setting", Context.MODE_PRIVATE)
                .edit()
                .putString("parallax_image", json.toJson(parallaxImage))
                .apply()
            // The listener gets the in-memory object directly in this call, so it does not depend
            // on apply's asynchronous write having finished.
            listener?.onImageChanged(parallaxImage)
        }
    }
}
