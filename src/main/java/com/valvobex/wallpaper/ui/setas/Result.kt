/*
 * Pairs a success flag with a flag saying whether to show a toast.
 */
package com.valvobex.wallpaper.ui.setas

data class Result(val success: Boolean, val showToast: Boolean)
