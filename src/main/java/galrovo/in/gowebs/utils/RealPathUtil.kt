/*
 * Returns null whenever no path can be found: the query gives no cursor, the DATA column is
 * absent, or there are no rows.
 */
package galrovo.`in`.gowebs.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/** File path behind a picked image's Uri: the path of a file Uri, else MediaStore's DATA column. */
object RealPathUtil {
    fun getPath(context: Context, uri: Uri): String? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        // use closes the cursor whichever branch returns.
        return context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
            ?.use { cursor ->
                val column = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                // Only the first row is read.
                if (column >= 0 && cursor.moveToFirst()) cursor.getString(column) else null
            }
    }
}
