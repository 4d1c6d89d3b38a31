/*
 * Holds the gravity wallpaper being edited: each added image becomes a GravityElement keyed by its
 * URI string, and editor layer actions find elements by comparing that string with the layer's
 * URI. The density slider maps both ways as density = 100 - progress. elementsEmpty tells
 * observers whether any elements remain. Before saving, handleMakeLayerWallpaper works on a clone,
 * writes each bitmap layer to a temp file and points matching elements at those file URIs.
 * onCleared clears the shared wallpaper.
 */
package com.valvobex.wallpaper.ui.diy.gravity

import android.app.Application
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import imaging.BitmapUtils.saveBitmap
import com.valvobex.wallpaper.data.model.diy.DiyGravityWallpaper
import com.valvobex.wallpaper.data.model.diy.GravityElement
import extensions.logException
import files.toUriString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.layer.BitmapProvider
import app.layer.Layer
import diyresource.DiyResourceFiles as DiyResources

class DiyGravityViewModel(application: Application) : AndroidViewModel(application) {
    val diyWallpaper = DiyGravityWallpaper(3)

    private val _elementsEmpty = MutableLiveData(true)
    val elementsEmpty: LiveData<Boolean> = _elementsEmpty

    /**
     * The init block tags this bundle with the gravity type once per view model.
     */
    val reportExtra = Bundle()

    init {
        reportExtra.putString("type", "gravity")
    }

    fun setBackgroundInfo(bgUri: String) {
        // Choosing a background image always resets the colour to black alongside the new image
        // URI.
        diyWallpaper.bgColor = "#000000"
        diyWallpaper.imgUrl = bgUri
    }

    fun addElement(uri: Uri, density: Float) {
        val newElement = GravityElement()
        newElement.url = uri.toString()
        newElement.density = density
        newElement.shape = 0

        // Builds a new list holding the old items plus the new one and assigns it, instead of
        // changing the current list object in place.
        diyWallpaper.elements = diyWallpaper.elements.toMutableList().apply {
            add(newElement)
        }

        // Setting value directly must happen on the main thread, while deleteElement uses
        // postValue instead.
        _elementsEmpty.value = false
    }

    fun deleteElement(uri: Uri?) {
        val elements = diyWallpaper.elements
        uri?.toString()?.let { uriString ->
            val newElements = elements.toMutableList()
            // Removes every element whose URL matches, so repeated additions of one URI are all
            // removed together.
            newElements.removeAll({ it.url == uriString })

            diyWallpaper.elements = newElements
            // Posted, so observers get the new state asynchronously; a null uri changes nothing at
            // all.
            _elementsEmpty.postValue(newElements.isEmpty())
        }
    }

    fun getElementForProgress(element: Layer?): Int {
        if (element == null) return 0
        if (element !is BitmapProvider) return 0

        val uri = element.uri ?: return 0

        val elements = diyWallpaper.elements
        val uriString = uri.toString()

        val gravityElement = elements.find { item -> item.url == uriString }
        // A layer with no matching element falls back to density 10, which gives progress 90.
        val density = gravityElement?.density ?: 10f

        // Density 70 gives progress 30, the inverse of the mapping in updateElementDensity.
        return (100 - density).toInt()
    }

    private fun replaceLayerUri(wallpaper: DiyGravityWallpaper, element2: BitmapProvider, uri: String) {
        val oldUri = element2.uri.toString()
        val elements = wallpaper.elements
        elements.forEach {
            if (it.url == oldUri) {
                it.url = uri
            }
        }
    }

    suspend fun handleMakeLayerWallpaper(elements: List<Layer>): DiyGravityWallpaper {
        return withContext(Dispatchers.Default) {
            val wallpaper = diyWallpaper.clone()

            try {
                // The index names the temp file, so each layer gets its own file; skipped layers
                // still use up their index.
                elements.forEachIndexed { index, element ->
                    if (element !is BitmapProvider) return@forEachIndexed

                    val bitmap = element.cropBitmap()
                    val file = DiyResources.tempFile("img_${index}")
                    val result = saveBitmap(bitmap, file, 80)
                    // If the save fails, the element keeps its previous URI.
                    if (result) {
                        val imageUri = file.toUriString()
                        replaceLayerUri(wallpaper, element, imageUri)
                    }
                }
            } catch (e: Exception) {
                e.logException()
            }

            wallpaper
        }
    }

    fun getGravityElementCount(): Int {
        return diyWallpaper.elements.size
    }

    fun updateElementDensity(activeLayer: Layer, progress: Int) {
        if (activeLayer !is BitmapProvider) return

        // A layer with no URI is compared as an empty string.
        val uri = activeLayer.uri?.toString() ?: ""
        val elements = diyWallpaper.elements

        // Progress 30 stores density 70 on every element with this URI.
        val density = (100 - progress).toFloat()
        elements.forEach {
            if (it.url == uri) {
                it.density = density
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        diyWallpaper.clear()
    }

    companion object {
        private const val TAG = "DiyGravityViewModel"
    }

}
