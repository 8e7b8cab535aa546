/*
 * Reports the user's online or offline state to the server in the background. The short overload
 * reads the user and session ids from shared preferences and hands them to the full overload. That
 * overload drops the report if either id is blank. Otherwise it queues a blocking call on one
 * daemon thread, so reports go out one at a time in the order they were queued.
 */
package galrovo.`in`.gowebs.usage

import android.content.Context
import galrovo.`in`.gowebs.api.RetrofitService
import galrovo.`in`.gowebs.api.models.UsageSetOnlineStatusRequest
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import java.util.concurrent.Executors

object UsageOnlineStatusSender {

    private val executor = Executors.newSingleThreadExecutor { r ->
        Thread(r, "galrovo-online-status").apply { isDaemon = true }
    }

    fun enqueueReport(context: Context, online: Boolean) {
        val app = context.applicationContext
        val prefs = SharedPreferenceManager(app)
        // A missing preference becomes an empty string, which the blank check below turns into a
        // silent drop.
        val userId = prefs.getString("user_id").orEmpty()
        val sessionId = prefs.getString("session_id").orEmpty()
        enqueueReport(app, online, userId, sessionId)
    }

    fun enqueueReport(
        context: Context,
        online: Boolean,
        userId: String,
        sessionId: String,
    ) {
        if (userId.isBlank() || sessionId.isBlank()) return
        val app = context.applicationContext
        executor.execute { trySend(app, online, userId, sessionId) }
    }

    /**
     * Any exception and the server's response are both discarded; online is sent as 1 and offline
     * as 0.
     */
    private fun trySend(app: Context, online: Boolean, userId: String, sessionId: String) {
        runCatching {
            RetrofitService.create(sessionId).setOnlineStatus(
                UsageSetOnlineStatusRequest(
                    user_id = userId,
                    user_session_id = sessionId,
                    online_status = if (online) 1 else 0,
                ),
            ).execute()
        }
    }
}
