/*
 * Checks the single image-read permission that fits the device's Android version and requests it
 * if it is missing. The user's answer arrives later in the activity's onRequestPermissionsResult
 * under REQUEST_CODE. A false return therefore means "ask again once the grant comes", not a
 * denial.
 */
package galrovo.`in`.gowebs.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Read access to the user's images (READ_MEDIA_IMAGES from Android 13, storage before). */
class MyPermissionUtil {
    /** True when already granted; otherwise asks for it and returns false. */
    fun requestPermission(activity: Activity): Boolean {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_CODE)
        return false
    }

    companion object {
        /**
         * The activity compares this with requestCode in its permission-result callback to
         * recognise this request.
         */
        const val REQUEST_CODE = 101
    }
}
