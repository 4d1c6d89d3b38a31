package actions

import android.view.View
import com.valvobex.wallpaper.ui.detail.view.MysteryWallpaperView

/**
 * The mystery card's verify button: asks the card's owner to start the unlock.
 */
class ActionStateClickListener(
    private val mysteryView: MysteryWallpaperView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        mysteryView.onTryUnlockListener?.invoke()
    }
}
