package guide

import androidx.annotation.DrawableRes

/**
 * One picture of the theme guide's scrolling strip.
 */
data class ThemeGuideItem(@DrawableRes val drawable: Int)
