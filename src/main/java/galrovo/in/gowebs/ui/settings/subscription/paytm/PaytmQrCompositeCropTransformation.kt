/*
 * Provides a Glide bitmap transformation that keeps the top w-by-w square of a tall image. All
 * instances compare equal and share one hash and one disk cache key, so Glide can reuse cached
 * results across instances.
 */
package galrovo.`in`.gowebs.ui.settings.subscription.paytm

import android.graphics.Bitmap

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.nio.charset.Charset
import java.security.MessageDigest

/**
 * Crops a portrait bitmap down to its top square.
 * When the bitmap is landscape or already square, it is returned unchanged.
 */
class PaytmQrCompositeCropTransformation : BitmapTransformation() {

    /**
     * The ID includes VERSION, so changing VERSION yields new disk cache keys and older cropped
     * results are not reused.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // The requested outWidth and outHeight are not used; the crop depends only on the source
        // size.
        val w = toTransform.width
        val h = toTransform.height
        // Zero sizes, square images and landscape images are returned as they are.
        if (w <= 0 || h <= 0 || h <= w) {
            return toTransform
        }
        // Here h > w, so cropSide is always w. For example, a 300x500 bitmap becomes the 300x300
        // region starting at the top-left corner.
        val cropSide = w.coerceAtMost(h)
        return Bitmap.createBitmap(toTransform, 0, 0, w, cropSide)
    }

    override fun equals(other: Any?): Boolean = other is PaytmQrCompositeCropTransformation

    override fun hashCode(): Int = 696071539

    companion object {
        private const val VERSION = 1
        private val CHARSET_UTF8 = Charset.forName("UTF-8")
        private const val ID = "galrovo.in.gowebs.ui.settings.subscription.paytm.PaytmQrCompositeCropTransformation.v$VERSION"
        private val ID_BYTES = ID.toByteArray(CHARSET_UTF8)
    }
}
