package app.ext

import android.os.Bundle
import app.ads.ViewVisibilityUtils
import com.valvobex.wallpaper.data.model.Wallpaper

/** This wallpaper's analytics fields with the source, over a copy of [extra]. */
fun Wallpaper.toBundle(source: String, extra: Bundle?): Bundle = ViewVisibilityUtils.wallpaperBundle(this, source, extra)
