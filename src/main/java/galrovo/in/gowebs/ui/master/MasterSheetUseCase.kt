/*
 * Turns a map of two-digit codes to count strings into text for sharing, and handles the bitmaps
 * and share intents that go with a sheet. Both text builders walk keys 01–99 and then 00 in that
 * fixed order, skipping any key whose value does not parse as an integer. The summary and title
 * methods use the same walk, so a title's numbers match the text it heads. The image helpers
 * capture a view, stack two bitmaps or draw a QR code, write JPEGs into MediaStore and return
 * content URIs, which the share methods pass on in one multi-image send intent.
 */
package galrovo.`in`.gowebs.ui.master

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.View

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

import galrovo.`in`.gowebs.utils.Constants

import `in`.galrovo.jantri.R

import java.io.IOException
import java.util.ArrayList
import java.util.Locale

object MasterSheetUseCase {

    /**
     * 01–99 first, then 00 (taken from "100" or "00"), each as "code(count)" with no separator,
     * e.g. "96(30)10(5)…"
     */
    fun buildParenHundredSeriesText(map: MutableMap<String, String>): String {
        // Trace: {"05" to " 12", "07" to "x", "100" to "3"} gives [("05",12),("00",3)], because
        // "07" fails toIntOrNull, and the text is "05(12)00(3)".
        val entries = mutableListOf<Pair<String, Int>>()

        for (i in 1..99) {
            // Keys are zero-padded with Locale.US, so 5 becomes "05" with ASCII digits whatever
            // the device locale; a map key written as "5" is never looked up.
            val key = String.format(Locale.US, "%02d", i)
            map[key]?.trim()?.toIntOrNull()?.let { count ->
                entries.add(key to count)
            }
        }

        // "100" is preferred over "00" when both exist; if the "100" value is not a number, "00"
        // is not tried and no 00 entry is added.
        val doubleZero = map["100"] ?: map["00"]
        doubleZero?.trim()?.toIntOrNull()?.let { count ->
            entries.add("00" to count)
        }
        return entries.joinToString("") { (code, count) -> "$code($count)" }
    }

    /** Number of parsed entries in [map] and sum of all counts (includes zeros). */
    fun summarizeParenHundredSeries(map: MutableMap<String, String>): Pair<Int, Int> {
        val entries = collectParenSeriesEntries(map)
        // Only entries whose values parsed are counted, so a key holding "abc" adds to neither
        // number, while a "0" value adds one slot and nothing to the sum.
        val slots = entries.size
        var sum = 0
        for ((_, count) in entries) {
            sum += count
        }
        return slots to sum
    }

    fun masterParenCopyTitle(context: Context, map: MutableMap<String, String>): String {
        // The numbers come from collectParenSeriesEntries, which applies the same order and
        // parsing as the text builders, so the title describes exactly the entries they emit.
        val (slots, sum) = summarizeParenHundredSeries(map)
        return context.getString(R.string.master_copy_paren_format_title, slots, sum)
    }

    /**
     * Each call builds a fresh list, so callers may change what is returned without touching the
     * map.
     */
    private fun collectParenSeriesEntries(map: MutableMap<String, String>): MutableList<Pair<String, Int>> {
        val entries = mutableListOf<Pair<String, Int>>()
        for (i in 1..99) {
            val key = String.format(Locale.US, "%02d", i)
            map[key]?.trim()?.toIntOrNull()?.let { count ->
                entries.add(key to count)
            }
        }
        val doubleZero = map["100"] ?: map["00"]
        doubleZero?.trim()?.toIntOrNull()?.let { count ->
            entries.add("00" to count)
        }
        return entries
    }

    /**
     * number.number.number… then (count) once per run of consecutive entries with the same count.
     * Example: 01.31.46(25)04(27)06(26)…
     */
    fun buildDotSeparatedSeriesWithParenLineText(map: MutableMap<String, String>): String {
        val entries = collectParenSeriesEntries(map)
        // Guards the call to first() below, which throws on an empty list.
        if (entries.isEmpty()) return ""
        val lines = mutableListOf<List<Pair<String, Int>>>()
        // Only neighbouring entries are grouped: in key order
        // [("01",25),("31",25),("46",25),("50",27)] gives "01.31.46(25)50(27)", and a later 25
        // would start a new group instead of joining the first.
        var cur = mutableListOf(entries.first())
        for (i in 1 until entries.size) {
            val e = entries[i]
            if (e.second == cur.last().second) {
                cur.add(e)
            } else {
                lines.add(cur)
                cur = mutableListOf(e)
            }
        }
        // The last group is still open when the loop ends, because the loop only closes a group
        // when the count changes.
        lines.add(cur)
        return lines.joinToString(separator = "") { grp ->
            val c = grp.first().second
            val keys = grp.map { it.first }
            val left = if (keys.size == 1) keys[0] else keys.joinToString(".")
            "$left($c)"
        }
    }

    fun masterDotParenCopyTitle(context: Context, map: MutableMap<String, String>): String {
        val (slots, sum) = summarizeParenHundredSeries(map)
        return context.getString(R.string.master_copy_dot_paren_format_title, slots, sum)
    }

    /**
     * The result takes the first image's width and the summed heights: 400 + 300 gives 700 rows,
     * with the second image drawn from y = 400, so a wider second image is clipped on the right.
     */
    fun createSingleImageFromMultipleImages(firstImage: Bitmap, secondImage: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(
            firstImage.width, firstImage.height + secondImage.height, firstImage.config ?: Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(result)
        canvas.drawBitmap(firstImage, 0f, 0f, null)
        canvas.drawBitmap(secondImage, 0f, firstImage.height.toFloat(), null)
        return result
    }

    fun createQrCode(
        vararg urls: String,
    ): Bitmap? {
        // At least one argument is needed; only the first string is encoded into the code.
        val content = urls[0]
        val writer = QRCodeWriter()
        var bmp: Bitmap? = null
        return try {
            // The matrix is 400×400 with a one-module margin as the quiet zone around the code.
            val bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, 400, 400,
                mapOf(
                    EncodeHintType.MARGIN to 1
                )
            )

            // Convert BitMatrix to Bitmap
            val width = 400
            val height = 400
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    // Set modules become black and clear ones white, one setPixel call per pixel,
                    // 160,000 in all.
                    bmp.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }
            bmp
        } catch (e: WriterException) {
            // bmp is assigned only after encode succeeds, so when encode throws this returns null.
            e.printStackTrace()
            bmp
        }
    }

    fun getScreenShotFromView(v: View): Bitmap? {
        // create a bitmap object
        var screenshot: Bitmap? = null
        try {
            // inflate screenshot object
            // with Bitmap.createBitmap it
            // requires three parameters
            // width and height of the view and
            // the bitmap config
            screenshot = Bitmap.createBitmap(v.measuredWidth, v.measuredHeight, Bitmap.Config.ARGB_8888)
            // Now draw this bitmap on a canvas
            val canvas = Canvas(screenshot)
            v.draw(canvas)
        } catch (e: Exception) {
            Log.e("GFG", "Failed to capture screenshot because:" + e.message)
        }
        // return the bitmap
        return screenshot
    }

    fun convertingImageToUri(bitmap: Bitmap, applicationContext: Context): Uri? {
        var imageUri: Uri? = null
        val contentResolver = applicationContext.contentResolver
        // Create a ContentValues object to save image metadata
        val contentValues = ContentValues().apply {
            // The name comes from the current time in milliseconds, so two images saved in the
            // same millisecond get the same display name.
            put(
                MediaStore.Images.Media.DISPLAY_NAME,
                "Image_${System.currentTimeMillis()}.jpeg"
            )
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }

        // Insert the new image into the MediaStore
        imageUri = contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        )

        // Open an OutputStream for the image
        imageUri?.let { uri ->
            try {
                // use closes the stream once compression finishes; JPEG quality is 90 out of 100.
                contentResolver.openOutputStream(uri)?.use { outputStream ->
                    bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        90,
                        outputStream
                    )
                }
            } catch (e: IOException) {
                Log.e("TAG", "Error saving bitmap", e)
            }
        }
        return imageUri
    }

    fun shareImage(imageUriArray: ArrayList<Uri>, context: Context) {
        // Create an Intent to send multiple images
        val shareIntent = Intent().apply {
            // All URIs go in one ACTION_SEND_MULTIPLE intent; the read-URI grant lets the chosen
            // app open the MediaStore items it is handed.
            action = Intent.ACTION_SEND_MULTIPLE
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriArray)
            val body = """I’m using GalroVo Jantri App — fast, smart & secure Jantri APP.
            |https://${Constants.WEBSITE_URL}""".trimMargin()
            putExtra(Intent.EXTRA_TEXT, body)
            // Assigning flags replaces any flags set before rather than adding to them.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION  // Allow receiving app to access the image
            type = "image/*"
        }

        // Launch the share dialog
        context.startActivity(
            Intent.createChooser(shareIntent, "Share with")
        )
    }

    fun sharePaytmQR(imageUriArray: ArrayList<Uri>, context: Context, onShareComplete: () -> (Unit)) {
        // Share the images
        val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriArray)
            putExtra(Intent.EXTRA_TEXT, "Go sheet\nhttps://share-app.example")
            type = "image/*"
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION  // Allow receiving app to access the image
        }
        context.startActivity(
            Intent.createChooser(shareIntent, "Share with")
        )

        // Notify the caller after a delay
        val handler = android.os.Handler(Looper.getMainLooper())
        // startActivity returns at once, so the callback runs on the main thread ten seconds after
        // the chooser opens, whether or not the user finished sharing.
        handler.postDelayed({
            onShareComplete()
        }, 10_000) // Delay for 10 seconds
    }

    fun deleteImageFromUri(uri: Uri, context: Context) {
        try {
            // Attempt to delete the file using the ContentResolver
            context.contentResolver.delete(uri, null, null)
            Log.d("TAG", "Image deleted: $uri")
        } catch (e: Exception) {
            Log.e("TAG", "Error deleting image: $uri", e)
        }
    }

    fun saveImageToGallery(
        bitmap: Bitmap,
        context: Context,
    ): Uri? {
        val contentResolver = context.contentResolver
        var imageUri: Uri? = null

        // Define the image file details
        val contentValues = android.content.ContentValues().apply {
            put(
                android.provider.MediaStore.MediaColumns.DISPLAY_NAME,
                "Galrovo_${System.currentTimeMillis()}.jpg"
            )
            put(
                android.provider.MediaStore.MediaColumns.MIME_TYPE,
                "image/jpeg"
            )
            // RELATIVE_PATH places the file under the shared Pictures folder; MediaStore has this
            // column from API level 29.
            put(
                android.provider.MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES
            )
        }

        // Insert the image into the gallery
         imageUri = contentResolver.insert(
            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        )

        imageUri?.let { uri ->
            try {
                // Open an output stream and write the bitmap to the selected URI
                contentResolver.openOutputStream(uri)?.use { outputStream ->
                    bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        90,
                        outputStream
                    )
                }
                // Leaves the whole function with the new URI once the bitmap has been written.
                return uri
            } catch (e: IOException) {
                Log.e("TAG", "Error saving image", e)
                // The row inserted above is removed, so no empty image stays in the gallery.
                contentResolver.delete(uri, null, null)
                return null
            }
        }
        // Reached only when insert gave no URI, so this returns null.
        return imageUri
    }
}
