package feed.layout

import android.graphics.Rect

/**
 * These are pixel sizes read once from dimension resources; the sizes are converted to Float and
 * the paddings are kept as Rects.
 */
data class MysteryChildViewParams(
    val mysteryTitleBigVHSize: Float,
    val mysteryTitleSmallVHSize: Float,
    val mysteryVerifyBigVHSize: Float,
    val mysteryVerifySmallVHSize: Float,
    val verifyBigPaddingRect: Rect,
    val verifySmallPaddingRect: Rect,
)
