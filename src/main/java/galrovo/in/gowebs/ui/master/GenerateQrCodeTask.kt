/*
 * Renders the first string passed to execute as a QR code and shows it in the given ImageView.
 * doInBackground encodes the text into a WIDTH by WIDTH bit matrix and copies it pixel by pixel
 * into a bitmap. onPostExecute then sets that bitmap, or null after an encoding error.
 * executeAsyncTask runs the same three steps as coroutine lambdas, independently of this task.
 */
package galrovo.`in`.gowebs.ui.master

import android.graphics.Bitmap
import android.graphics.Color
import android.os.AsyncTask
import android.widget.ImageView

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GenerateQrCodeTask(var bmImage: ImageView): AsyncTask<String?, Void?, Bitmap?>() {

    override fun onPostExecute(result: Bitmap?) {
        // This runs on the main thread. A null result clears the image.
        bmImage.setImageBitmap(result)
    }

    override fun doInBackground(vararg urls: String?): Bitmap? {
        // Only the first argument is encoded, and any further arguments are ignored.
        val text = urls[0]
        var bitmap: Bitmap? = null
        val writer = QRCodeWriter()
        try {
            val matrix =
                writer.encode(text, BarcodeFormat.QR_CODE, WIDTH, WIDTH, mapOf(EncodeHintType.MARGIN to 1))
            bitmap = Bitmap.createBitmap(WIDTH, WIDTH, Bitmap.Config.ARGB_8888)
            // Draw in black and white
            for (x in 0 until WIDTH) {
                for (y in 0 until WIDTH) {
                    // A set matrix cell becomes a black pixel and a clear one a white pixel. All
                    // 160,000 setPixel calls run here, off the main thread.
                    bitmap.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }
        } catch (e: WriterException) {
            // On failure the bitmap stays null.
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * This is a member extension, usable only within this class. onPreExecute and onPostExecute
     * run on the scope's dispatcher, and doInBackground runs on IO. Cancellation during the IO
     * step skips onPostExecute.
     */
    fun <R> CoroutineScope.executeAsyncTask(
        onPreExecute: () -> (Unit),
        doInBackground: () -> R,
        onPostExecute: (R) -> (Unit)
    ): Job {
        return launch {
            onPreExecute()

            val result = withContext(Dispatchers.IO) { // runs in background
                doInBackground()
            }

            onPostExecute(result)
        }
    }

    companion object {
        /**
         * Used for both the matrix and the bitmap, so the pixel loop covers the matrix exactly.
         */
        const val WIDTH: Int = 400
    }
}
