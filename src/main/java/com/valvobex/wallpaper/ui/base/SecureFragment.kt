package com.valvobex.wallpaper.ui.base

import androidx.fragment.app.Fragment

/**
 * Base of the preview pages a wallpaper detail screen puts into its content frame; the screen
 * keeps the page it added under this type.
 */
open class SecureFragment : Fragment()
