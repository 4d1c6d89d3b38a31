/*
 * Glide transformation that centre-crops a picture to the requested size, then rounds its corners
 * with a radius of 14dp in pixels. Equality, the hash and the disk cache key are all built from
 * the class ID and that radius. Cached results are therefore shared only between instances with
 * the same radius.
 */
package transformation

import android.content.res.Resources
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * The icon pack preview: the picture is centre-cropped to its view and given the 14dp corners of
 * its placeholder.
 */
class PreviewTransformation : BitmapTransformation() {

    /**
     * Read once from the system density and truncated: density 2.625 gives 36.75, which is stored
     * as 36.
     */
    private val radius = (14 * Resources.getSystem().displayMetrics.density).toInt()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        // Rounding comes after the crop, so the corners sit on the edges of the final output.
        return TransformationUtils.roundedCorners(pool, cropped, radius)
    }

    override fun equals(other: Any?): Boolean = other is PreviewTransformation && other.radius == radius

    override fun hashCode(): Int = ID.hashCode() * 31 + radius

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update((ID + radius).toByteArray(CHARSET))
    }

    companion object {
        private const val ID = "transformation.PreviewTransformation"
    }
}
