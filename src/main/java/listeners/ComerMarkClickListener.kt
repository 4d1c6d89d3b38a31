package listeners

import android.view.View
import com.valvobex.wallpaper.ui.detail.view.MysteryWallpaperView

/**
 * Taps on the mystery card outside its button: the card covers the preview, so they stop at the
 * card and do not reach the preview under it.
 */
class ComerMarkClickListener(
    private val mysteryView: MysteryWallpaperView
) : View.OnClickListener {

    override fun onClick(v: View?) = Unit
}
