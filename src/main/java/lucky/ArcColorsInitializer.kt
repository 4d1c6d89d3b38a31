package lucky

import com.valvobex.wallpaper.ui.coins.lucky.view.LuckyView

/**
 * The sector colours of [view]: LuckyView repeats them every half turn, so one colour for each
 * sector of a half is needed (up to 10 sectors here).
 */
class ArcColorsInitializer(private val view: LuckyView) : () -> List<Int> {
    override fun invoke(): List<Int> = COLORS.take((view.sectorCount / 2).coerceAtLeast(1))

    private companion object {
        val COLORS = listOf(
            0xFFFFC7E0.toInt(),
            0xFFFFE9A8.toInt(),
            0xFFC9E8FF.toInt(),
            0xFFD9F5C9.toInt(),
            0xFFE6D4FF.toInt()
        )
    }
}
