/*
 * Declares the four DIY wallpaper kinds as int constants checked by lint through @IntDef, with
 * SOURCE retention so the annotation is not kept in compiled classes. toEventType maps each kind
 * to a lowercase event name.
 */
package com.valvobex.wallpaper.ui.diy

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(DiyType.DIY_PHOTO, DiyType.DIY_VIDEO, DiyType.DIY_PARALLAX, DiyType.DIY_GRAVITY)
annotation class DiyType {
    companion object {
        const val DIY_PHOTO = 1

        const val DIY_VIDEO = 2

        const val DIY_PARALLAX = 3

        const val DIY_GRAVITY = 4

        /**
         * Any value outside 1 to 4 returns "unknown" instead of throwing.
         */
        fun toEventType(@DiyType type: Int): String {
            return when(type) {
                DIY_PHOTO -> "photo"
                DIY_VIDEO -> "video"
                DIY_PARALLAX -> "parallax"
                DIY_GRAVITY -> "gravity"
                else -> "unknown"
            }
        }
    }
}
