/*
 * Groups four Float sizes and two Rect paddings, each in a big and a small variant, into one
 * data-class value.
 */
package com.valvobex.wallpaper.ui.feed

import android.graphics.Rect

data class MysteryChildViewParams(
    val mysteryTitleBigVHSize: Float,
    val mysteryTitleSmallVHSize: Float,
    val mysteryVerifyBigVHSize: Float,
    val mysteryVerifySmallVHSize: Float,
    val verifyBigPaddingRect: Rect,
    val verifySmallPaddingRect: Rect
)
