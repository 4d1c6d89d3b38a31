package com.valvobex.wallpaper.ui.base

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet over the whole screen with a see-through sheet: the layout draws its own card at
 * the bottom and its own outside area. It opens fully expanded and closes without a collapsed step.
 */
open class TransparentFullscreenBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onStart() {
        super.onStart()
        (view?.parent as? View)?.apply {
            setBackgroundColor(Color.TRANSPARENT)
            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
