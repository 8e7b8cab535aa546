/*
 * Handles a tapped OneSignal notification by starting the app's launch intent; the result payload
 * is not read.
 */
package galrovo.`in`.gowebs.notification

import android.content.Context
import android.content.Intent
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal

/**
 * Opening a push notification brings the app up at its launcher screen, which then routes by
 * session as on any start.
 */
class MyNotificationHandler(private val context: Context) : OneSignal.OSNotificationOpenedHandler {
    override fun notificationOpened(result: OSNotificationOpenedResult) {
        // Does nothing when the package has no launch intent.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        // NEW_TASK is required because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }
}
