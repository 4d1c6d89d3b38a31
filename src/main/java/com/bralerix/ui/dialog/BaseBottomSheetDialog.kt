/*
 * A bottom sheet dialog that opens fully expanded each time it starts and ignores any exception
 * thrown while dismissing.
 */
package com.bralerix.ui.dialog

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BaseBottomSheetDialog(context: Context) : BottomSheetDialog(context) {

    override fun onStart() {
        super.onStart()
        val behavior = behavior
        // This is set after super.onStart, so it replaces whatever sheet state the base class
        // applied.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {

        }
    }
}
