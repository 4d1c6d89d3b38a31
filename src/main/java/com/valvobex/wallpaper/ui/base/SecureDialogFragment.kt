package com.valvobex.wallpaper.ui.base

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A dialog fragment that is shown and dismissed without failing after the state was saved.
 */
open class SecureDialogFragment : DialogFragment() {
    override fun show(manager: FragmentManager, tag: String?) {
        if (manager.isStateSaved) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } else {
            super.show(manager, tag)
        }
    }

    override fun dismiss() {
        dismissAllowingStateLoss()
    }
}
