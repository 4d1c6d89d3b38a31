/*
 * Parses six raw SVG crop shapes into Path objects as soon as the view model is created and
 * publishes them through cropPathEvent. Parsing runs on the IO dispatcher inside viewModelScope.
 * The result is assigned back on that scope's main dispatcher, so observers receive either all
 * paths in resource order or an empty list.
 */
package com.valvobex.wallpaper.ui.diy.crop

import android.app.Application
import android.content.res.Resources
import android.graphics.Path
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.WallpaperApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.xml.parsers.SAXParserFactory
import org.xml.sax.InputSource
import svg.SvgParser

class CropViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "CropViewModel"
    }

    /**
     * The order here sets the order of the published paths.
     */
    private val svgResList = listOf(
        R.raw.ic_crop_shape_circle,
        R.raw.ic_crop_shape_star,
        R.raw.ic_crop_shape_heart,
        R.raw.ic_crop_shape_pentagon,
        R.raw.ic_crop_shape_flower,
        R.raw.ic_crop_shape_water
    )

    private val _cropPathEvent = MutableLiveData<List<Path>>()
    val cropPathEvent: LiveData<List<Path>> = _cropPathEvent


    private suspend fun getCropShapePaths(resources: Resources): List<Path> {
        return withContext(Dispatchers.IO) {
            try {
                val list = mutableListOf<Path>()
                svgResList.forEach { svgRes ->
                    val input = resources.openRawResource(svgRes)
                    val path: Path? = try {
                        // A fresh reader is made for each shape, and its handler draws the parsed
                        // SVG into a new Path.
                        val reader = SAXParserFactory.newInstance().newSAXParser().xmlReader
                        Path().apply {
                            reader.contentHandler = SvgParser.PathHandler(this)
                            reader.parse(InputSource(input))
                        }
                    } catch (e: Exception) {
                        // The null is not dropped here; it reaches the non-null assertion below,
                        // and the outer catch handles the exception that assertion throws.
                        null
                    }
                    // A shape that fails to parse makes the whole list empty
                    list.add(path!!)
                }
                list
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
        }
    }

    init {
        fetchSvgShape()
    }

    /**
     * Runs in viewModelScope, so the load is cancelled if the view model is cleared first.
     */
    private fun fetchSvgShape() = viewModelScope.launch {
        val pathList = getCropShapePaths((getApplication<WallpaperApplication>()).resources)
        _cropPathEvent.value = pathList
    }
}
