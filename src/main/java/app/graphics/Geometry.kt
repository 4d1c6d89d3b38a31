package app.graphics

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import androidx.annotation.Size

/**
 * Geometry helpers of the layer editor, called as Geometry.x().
 */
object Geometry {

/**
 * Writes x,y pairs for top-left, top-right, bottom-right and bottom-left, in that order. The array
 * needs at least 8 slots.
 */
fun setRectCorners(@Size(8) corners: FloatArray, left: Float, top: Float, right: Float, bottom: Float) {
    corners[0] = left
    corners[1] = top

    corners[2] = right
    corners[3] = top

    corners[4] = right
    corners[5] = bottom

    corners[6] = left
    corners[7] = bottom
}

fun decodeBitmapResource(res : Resources, resId : Int): Bitmap? {
   var opt =  BitmapFactory.Options()
   opt.inTargetDensity = 0
   return  BitmapFactory.decodeResource(res, resId, opt)
}

/** [decodeBitmapResource] under the name the puzzle board calls it by. */
fun loadBitmap(res: Resources, resId: Int): Bitmap? = decodeBitmapResource(res, resId)


fun isPointInQuad(p0x: Float, p0y: Float,p1x: Float, p1y: Float,p2x: Float, p2y: Float,p3x: Float, p3y: Float, px: Float, py: Float
): Boolean {
    // Splits the quad along the p0 to p2 diagonal, so the result is only right when that diagonal
    // lies inside the quad.
    return (isPointInTriangle(PointF(p0x, p0y), PointF(p1x, p1y), PointF(p2x, p2y), PointF(px, py))
            || isPointInTriangle(PointF(p0x, p0y), PointF(p3x, p3y), PointF(p2x, p2y), PointF(px, py)))
}

/**
 * 判断三角形内部是否包含指定点
 *
 * @param p1 点1
 * @param p2 点2
 * @param p3 点3
 * @param p 点
 * @return 判断点{@code p}是否包含在点{@code p1}、点{@code p2}、以及点{@code p3}围成的三角形内部
 */
fun isPointInTriangle(p1: PointF, p2: PointF, p3: PointF, p: PointF): Boolean {
    val AB = PointF(p.x - p1.x, p.y - p1.y)
    val AC = PointF(p.x - p2.x, p.y - p2.y)
    val BC = PointF(p.x - p3.x, p.y - p3.y)

    // 叉积
    val c1 = AB.x * AC.y - AB.y * AC.x
    val c2 = AC.x * BC.y - AC.y * BC.x
    val c3 = BC.x * AB.y - BC.y * AB.x

    // Inside when all three cross products share a sign, so either winding works. Example:
    // triangle (0,0),(1,0),(0,1) with p (0.2,0.2) gives 0.2, 0.6, 0.2.
    return ((c1 <= 0 && c2 <= 0 && c3 <= 0) || (c1 > 0 && c2 > 0 && c3 > 0))
}
}
