/*
 * Holds the state of a parallax wallpaper being built and turns it into saved image files. Callers
 * add, remove and tune layers by URI string, and two LiveData flags report whether any layer
 * exists and whether another may be added. handleMakeLayerWallpaper renders each BitmapProvider to
 * a file and swaps its URL in a cloned wallpaper, then reorders the clone's layers. Reading
 * diyParallaxWallpaper renumbers layer indexes first, so layers added with index -1 get real
 * indexes before use.
 */
package com.valvobex.wallpaper.ui.diy.parallax

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.model.diy.DiyParallaxWallpaper
import com.valvobex.wallpaper.data.model.diy.ParallaxLayer
import com.valvobex.wallpaper.data.model.diy.ParallaxPower
import com.valvobex.wallpaper.data.model.diy.emptyParallaxPower
import eraser.BitmapEraser
import imaging.BitmapSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.layer.BitmapProvider
import app.layer.Layer
import diyresource.DiyResourceFiles.createFile
import util.decodeBitmap
import files.toUriString as toPathString
import extensions.logException

class DiyParallaxViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Must stay above _hasAddLayer, whose initializer calls hasAddLayer() and reads this field
     * during construction.
     */
    private val diyWallpaper = DiyParallaxWallpaper(2)

    private val _layersEmpty = MutableLiveData(true)
    val layersEmpty: LiveData<Boolean> = _layersEmpty

    /**
     * True while fewer than 8 layers exist.
     */
    private val _hasAddLayer = MutableLiveData(hasAddLayer())
    val hasAddLayer: LiveData<Boolean> = _hasAddLayer

    val reportExtra = Bundle().apply {
        putString("source", "4d")
    }

    fun addLayer(uri: Uri?, power: ParallaxPower) {
        if (uri == null || uri.toString() == null) {
            return
        }

        // An earlier layer with the same URL is removed before the new one is appended, so
        // re-adding moves it to the end with the new power: [a, b] plus a gives [b, a].
        @Suppress("NAME_SHADOWING") val uri = uri.toString()
        val fixedLayers = diyWallpaper.layers.toMutableList().apply {
            removeAll {
                it.url == uri
            }
            add(
                ParallaxLayer().apply {
                    index = -1
                    url = uri
                    this.power = power
                }
            )
        }
        diyWallpaper.layers = fixedLayers
        // Uses value, not postValue, so this method must run on the main thread.
        _layersEmpty.value = false
        _hasAddLayer.value = hasAddLayer()
    }

    fun deleteLayer(uri: Uri?) {
        val layers = diyWallpaper.layers
        if (uri == null || uri.toString() == null) {
            return
        }
        @Suppress("NAME_SHADOWING") val uri = uri.toString()
        val fixedLayers = layers.toMutableList().apply {
            removeAll {
                it.url == uri
            }
        }
        diyWallpaper.layers = fixedLayers
        // postValue lets this run off the main thread; the flags are posted even when no layer
        // matched.
        _layersEmpty.postValue(fixedLayers.isEmpty())
        _hasAddLayer.postValue(hasAddLayer())
    }

    /**
     * A null item means the first layer; a BitmapProvider is matched by URI string; other items,
     * or no match, yield emptyParallaxPower().
     */
    fun getLayerPower(item: Layer?): ParallaxPower {
        val layers = diyWallpaper.layers
        val layer = if (item == null) {
            layers.getOrNull(0)
        } else if (item is BitmapProvider) {
            val itemUri = item.uri
            if (itemUri == null || itemUri.toString() == null) {
                return emptyParallaxPower()
            }
            val uri = itemUri.toString()
            layers.firstOrNull {
                it.url == uri
            }
        } else {
            return emptyParallaxPower()
        }
        return layer?.power ?: emptyParallaxPower()
    }

    fun updateLayerForPowerX(item: Layer?, px: Float) {
        val layers = diyWallpaper.layers
        val layer = if (item == null) {
            layers.getOrNull(0)
        } else if (item is BitmapProvider) {
            val itemUri = item.uri
            if (itemUri == null || itemUri.toString() == null) {
                return
            }
            val uri = itemUri.toString()
            layers.firstOrNull {
                it.url == uri
            }
        } else {
            return
        }
        // Changes the matched layer's power object in place and posts no LiveData update.
        layer?.power?.powerX = px
    }

    fun updateLayerForPowerY(item: Layer?, py: Float) {
        val layers = diyWallpaper.layers
        val layer = if (item == null) {
            layers.getOrNull(0)
        } else if (item is BitmapProvider) {
            val itemUri = item.uri
            if (itemUri == null || itemUri.toString() == null) {
                return
            }
            val uri = itemUri.toString()
            layers.firstOrNull {
                it.url == uri
            }
        } else {
            return
        }
        // Same lookup as updateLayerForPowerX, but sets the Y power.
        layer?.power?.powerY = py
    }

    fun setBackgroundInfo(uri: Uri?) {
        diyWallpaper.bgColor = "#000000"
        // A null URI is stored as an empty string, and the color is always reset to black.
        diyWallpaper.imgUrl = uri?.toString() ?: ""
    }

    // Falls back to the unmodified wallpaper if rendering the layers fails.
    suspend fun handleMakeLayerWallpaper(items: List<Layer>) = withContext(Dispatchers.IO) {
        // Goes through the getter so indexes are renumbered before cloning; if anything below
        // throws, this original object is returned.
        var wallpaper = diyParallaxWallpaper
        val wallpaperCopy = wallpaper.clone()
        try {
            val resizeColor =
                ContextCompat.getColor(getApplication(), R.color.diy_make_view_bitmap_erase_color)
            val newLayerPaths = ArrayList<String>(items.size)
            for (index in items.indices) {
                val item = items.getOrNull(index)
                if (item == null || item !is BitmapProvider) {
                    continue
                }
                // Items that are not BitmapProviders are skipped, so file names follow positions
                // in items and may have gaps, such as img_0 and img_2.
                val resultBitmap = item.renderToSize(BitmapEraser.ERASE_MODE, resizeColor)
                val file = createFile("img_$index")
                // A failed save leaves that layer's URL unchanged and keeps its path out of the
                // order list.
                val newResult = BitmapSaver.save(resultBitmap, file, 90)
                if (newResult) {
                    val path = file.toPathString()
                    replaceLayerUri(wallpaperCopy, item, path)
                    newLayerPaths.add(path)
                }
            }
            // The order of saved paths sets the final layer order after the first layer.
            sortWallpaperForLayerList(wallpaperCopy, newLayerPaths)
            wallpaper = wallpaperCopy
        } catch (e: Exception) {
            e.logException()
        }
        return@withContext wallpaper
    }

    suspend fun getDiyBackgroundResultBitmap(uri: Uri) = withContext(Dispatchers.IO) {
        try {
            // A bitmap that cannot be decoded, or any exception, returns null.
            var bitmap = uri.decodeBitmap()
            if (bitmap == null) {
                return@withContext null
            } else {
                val bgColor =
                    ContextCompat.getColor(getApplication(), R.color.diy_make_view_bg_erase_color)
                bitmap = BitmapEraser.erase(BitmapEraser.ERASE_MODE, bitmap, bgColor)
                return@withContext bitmap
            }
        } catch (e: Exception) {
            e.logException()
        }
        return@withContext null
    }

    suspend fun addBackgroundMakeLayer(bitmap: Bitmap, power: ParallaxPower) =
        withContext(Dispatchers.IO) {
            // Runs on the IO dispatcher, which is why the flags below use postValue.
            val file = createFile("bg_layer_")
            // The layer is added only when the bitmap was written.
            if (!BitmapSaver.save(bitmap, file, 70)) {
                return@withContext
            }
            val path = file.toPathString()
            val fixedLayers = diyWallpaper.layers.toMutableList().apply {
                // Same replace-then-append rule as addLayer, keyed by the saved file path.
                removeAll { it.url == path }
                add(
                    ParallaxLayer().apply {
                        index = -1
                        url = path
                        this.power = power
                    }
                )
            }
            diyWallpaper.layers = fixedLayers
            _layersEmpty.postValue(fixedLayers.isEmpty())
            _hasAddLayer.postValue(hasAddLayer())
        }

    val diyParallaxWallpaper: DiyParallaxWallpaper
        get() {
            teaseLayerList()
            return diyWallpaper
        }

    /**
     * Eight layers is the cap: with 7 layers this is true, with 8 it is false.
     */
    fun hasAddLayer() = diyWallpaper.layers.size < 8

    private fun replaceLayerUri(svg: DiyParallaxWallpaper, item: BitmapProvider, newUrl: String) {
        val layers = svg.layers
        // Every layer whose URL equals the item's URI string gets the new URL; TextUtils.equals
        // also treats two nulls as equal.
        val uri = item.uri.toString()
        for (it in layers) {
            if (TextUtils.equals(it.url, uri)) {
                it.url = newUrl
            }
        }
    }

    // Keeps the first layer, then appends the layers in the order of the given urls.
    private fun sortWallpaperForLayerList(wallpaper: DiyParallaxWallpaper, list: List<String>) {
        // Layers other than the first whose URL is not in list are dropped: layers [A, B, C] with
        // list [C, A] become [A, C].
        val layers = wallpaper.layers
        val first = layers.getOrNull(0)
        val fixedLayers = ArrayList<ParallaxLayer>(layers.size)
        if (first != null) {
            fixedLayers.add(first)
        }
        list.forEach qq@{ path ->
            val layer = layers.firstOrNull {
                TextUtils.equals(it.url, path)
            } ?: return@qq
            // Skips the first layer when its path appears in list, so it is not added twice.
            if (layer === first) {
                return@qq
            }
            fixedLayers.add(layer)
        }
        wallpaper.layers = fixedLayers
    }

    // Renumbers the layer indexes starting from 1.
    private fun teaseLayerList() {
        // Indexes are set on the existing layer objects, so [x, y, z] get 1, 2 and 3; an empty
        // list is left as is.
        val layers = diyWallpaper.layers
        if (layers.isEmpty()) {
            return
        }
        val fixedLayers = layers.toMutableList().apply {
            forEachIndexed { index, parallaxLayer ->
                parallaxLayer.index = index + 1
            }
        }
        diyWallpaper.layers = fixedLayers
    }

    companion object {
        private const val TAG = "DiyParallaxViewModel"
    }
}
