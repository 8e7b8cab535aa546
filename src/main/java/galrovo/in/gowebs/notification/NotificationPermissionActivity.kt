/*
 * Blocking screen that asks the user to turn on notifications in system settings. Allow opens the
 * app's notification settings page. Every resume, including the return from settings, checks
 * whether notifications are now on and closes the screen if they are. Exit closes the whole task
 * instead.
 */
package galrovo.`in`.gowebs.notification

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import `in`.galrovo.jantri.databinding.ActivityNotificationPermissionBinding

/**
 * Shown by BaseActivity when the notification permission was refused. It is not a BaseActivity:
 * its own resume must not request the permission again, or refusing would reopen it in a loop.
 * Allow opens the app's notification settings; on return it closes once notifications are on.
 */
class NotificationPermissionActivity : AppCompatActivity() {
    private lateinit var binding: ActivityNotificationPermissionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityNotificationPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root by the system bar insets, because edge-to-edge drawing places content
        // under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        binding.btnAllowNotification.setOnClickListener {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            startActivity(intent)
        }
        binding.btnExit.setOnClickListener {
            // Finishes this activity and every activity below it in the task, so the user cannot
            // go back into the app with notifications off.
            finishAffinity()
        }
    }

    override fun onResume() {
        super.onResume()
        // Also runs on the first show, so the screen closes at once if notifications are already
        // on.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            finish()
        }
    }
}
