package com.valvobex.wallpaper.icon.ui.fragment

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import extensions.showAllowingLoss

/**
 * A dialog fragment that can be shown after its host saved its state (the dialog may then be lost
 * on a restore).
 */
open class AllowingStateLossDialogFragment : DialogFragment() {

    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) = showAllowingLoss(manager, tag)
}
