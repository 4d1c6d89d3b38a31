package lucky

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.valvobex.wallpaper.ui.coins.lucky.view.LuckyLayout

/**
 * The two lights of [layout]'s ring: first a lit bulb, second an unlit one. LuckyLayout swaps them
 * on every blink.
 */
class CirclePairInitializer(private val layout: LuckyLayout) : () -> Pair<Bitmap, Bitmap> {
    override fun invoke(): Pair<Bitmap, Bitmap> = Pair(circle(LIT), circle(UNLIT))

    private fun circle(color: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        Canvas(bitmap).drawCircle(SIZE / 2f, SIZE / 2f, SIZE / 2f, paint)
        return bitmap
    }

    private companion object {
        const val SIZE = 48
        const val LIT = 0xFFFFD54F.toInt()
        const val UNLIT = 0xFFFFFFFF.toInt()
    }
}
