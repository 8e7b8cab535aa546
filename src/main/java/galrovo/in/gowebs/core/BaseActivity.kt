/*
 * Shared base for screens. onCreate sets up preferences, a view model and a loader dialog, so
 * subclasses can use them only after calling super.onCreate. Every startActivity and finish adds a
 * fade transition. Each resume asks for notification permission on Android 13 and up, and opens a
 * separate screen if the user refuses. Outside the login screen, a resume also validates the
 * session and, when both session and user ids are stored, schedules a debounced usage sync.
 */
package galrovo.`in`.gowebs.core

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat

import galrovo.`in`.gowebs.notification.NotificationPermissionActivity
import galrovo.`in`.gowebs.ui.auth.LoginActivity
import galrovo.`in`.gowebs.ui.auth.LoginViewModel
import galrovo.`in`.gowebs.usage.UsageResumeSyncHelper
import galrovo.`in`.gowebs.utils.SessionValidator
import galrovo.`in`.gowebs.utils.SharedPreferenceManager

open class BaseActivity : AppCompatActivity() {
    /**
     * lateinit and assigned in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pref: SharedPreferenceManager
    private lateinit var viewModels: LoginViewModel
    private var loader: Dialog? = null
    val hashMap = HashMap<String, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModels = LoginViewModel()
        pref = SharedPreferenceManager(applicationContext)
        loader = Dialog(this)
    }

    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onResume() {
        super.onResume()
        checkAndRequestNotificationPermission()
        // Returning here means the login screen gets only the permission check, with no session
        // validation or usage sync.
        if (this is LoginActivity) return
        SessionValidator.validateSessionIfNeeded(this, pref)
        val sessionId = pref.getString("session_id").orEmpty()
        val userId = pref.getString("user_id").orEmpty()
        // Both ids must be non-blank; orEmpty turns a missing value into an empty string so it
        // fails this check.
        if (sessionId.isNotBlank() && userId.isNotBlank()) {
            UsageResumeSyncHelper.scheduleDebouncedResumeSync(this)
        }
    }

    /**
     * Register the permission request callback
     */
    private val requestNotificationPermission: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (!isGranted) {
            // Permission denied
            val intent = Intent(this, NotificationPermissionActivity::class.java)
            // Reached only when the request is refused; this call goes through the overridden
            // startActivity, so the permission screen also fades in.
            startActivity(intent)
        }
    }

    /**
     * Check for notification permission and request if not granted
     */
    private fun checkAndRequestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // areNotificationsEnabled also reflects the app-wide notification switch in system
            // settings, so with notifications turned off the request is launched again on every
            // resume.
            if (!isNotificationPermissionGranted()) {
                // Permission is not granted, request it
                requestNotificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * Helper function to check if the notification permission is granted
     */
    private fun isNotificationPermissionGranted(): Boolean {
        return NotificationManagerCompat.from(this).areNotificationsEnabled()
    }


}
