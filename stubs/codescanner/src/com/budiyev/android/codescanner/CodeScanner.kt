// Stand-in for the budiyev code-scanner library: the scanner (no camera; decodes frames handed in with zxing), only the members this app calls.
package com.budiyev.android.codescanner

import android.content.Context
import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

fun interface DecodeCallback {
    fun onDecoded(result: Result)
}

fun interface ErrorCallback {
    fun onError(thrown: Throwable)
}

/**
 * There is no camera: while the preview runs, a frame is handed in through [decodeFrame], decoded
 * with zxing for [formats], and a code found in it goes to [decodeCallback] on the calling thread.
 */
class CodeScanner(private val context: Context, private val scannerView: CodeScannerView) {

    var decodeCallback: DecodeCallback? = null
    var errorCallback: ErrorCallback? = null
    var formats: List<BarcodeFormat> = BarcodeFormat.values().toList()

    var isPreviewActive = false
        private set

    /**
     * This only sets a flag, whereas the library's startPreview opens the camera and starts its
     * preview.
     */
    fun startPreview() {
        isPreviewActive = true
    }

    /** Stops the preview; [startPreview] starts it again. */
    fun releaseResources() {
        // This only clears the flag, whereas the library's version releases the camera.
        isPreviewActive = false
    }

    /**
     * Stands for one camera frame. Returns true when a code was found and passed to
     * [decodeCallback]; false when the preview is not running or the frame holds no code. A
     * failure other than "no code found" goes to [errorCallback].
     */
    fun decodeFrame(frame: Bitmap): Boolean {
        if (!isPreviewActive) return false
        val result = try {
            val pixels = IntArray(frame.width * frame.height)
            frame.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
            val source = RGBLuminanceSource(frame.width, frame.height, pixels)
            val hints = mapOf(
                DecodeHintType.POSSIBLE_FORMATS to formats,
                DecodeHintType.TRY_HARDER to true,
                DecodeHintType.ALSO_INVERTED to true,
            )
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), hints)
        } catch (_: ReaderException) {
            return false
        } catch (e: RuntimeException) {
            errorCallback?.onError(e)
            return false
        }
        decodeCallback?.onDecoded(result)
        return true
    }
}
