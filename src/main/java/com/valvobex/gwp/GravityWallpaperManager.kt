package com.valvobex.gwp

import android.content.Context
import com.google.gson.Gson
import com.valvobex.jbox2d.BoxElements

/**
 * The gravity wallpaper's data. The screen setting it fills boxElements (the chooser's preview
 * draws those), and saves them once the wallpaper is set; GravityWallpaperService reads them back.
 */
object GravityWallpaperManager {

    private const val PREFS_NAME = "gravity_wallpaper_setting"
    private const val KEY_BOX_ELEMENTS = "box_elements"

    private val gson = Gson()

    /**
     * Elements being set; not stored until save().
     */
    @set:JvmName("putBoxElements")
    var boxElements: BoxElements? = null

    /**
     * The running (non-preview) engine, told when new elements are saved.
     */
    var listener: (() -> Unit)? = null

    fun setBoxElements(boxElements: BoxElements) {
        this.boxElements = boxElements
    }

    /**
     * Stores boxElements for the wallpaper service and has a running wallpaper show them. Does
     * nothing while no elements are set.
     */
    fun save(context: Context) {
        val elements = boxElements ?: return
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_BOX_ELEMENTS, gson.toJson(elements))
            .apply()
        listener?.invoke()
    }

    /**
     * Saves the elements and (re)starts the running wallpaper with them.
     */
    fun start(context: Context) {
        save(context)
    }

    /**
     * The saved elements, or null when none were saved or they cannot be read.
     */
    fun load(context: Context): BoxElements? {
        val json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_BOX_ELEMENTS, null) ?: return null
        return try {
            gson.fromJson(json, BoxElements::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
