/*
 * Groups the text sizes and button paddings for the mystery child views in large and small
 * variants. The getters below return the same values under the names the view holder reads.
 */
package feed.layout

import android.graphics.Rect

data class MysteryChildViewParams(
    val mysteryTitleBigVHSize: Float,
    val mysteryTitleSmallVHSize: Float,
    val mysteryVerifyBigVHSize: Float,
    val mysteryVerifySmallVHSize: Float,
    val verifyBigPaddingRect: Rect,
    val verifySmallPaddingRect: Rect,
) {
    // The names the mystery view holder reads them by.
    val largeTitleSize get() = mysteryTitleBigVHSize
    val smallTitleSize get() = mysteryTitleSmallVHSize
    val largeButtonTextSize get() = mysteryVerifyBigVHSize
    val smallButtonTextSize get() = mysteryVerifySmallVHSize
    val largeButtonPadding get() = verifyBigPaddingRect
    val smallButtonPadding get() = verifySmallPaddingRect
}
