/*
 * Limits resume-triggered sync to at most one flush request every 30 seconds. It keeps the last
 * request time in its own preferences file, so the limit holds across process restarts.
 */
package galrovo.`in`.gowebs.usage

import android.content.Context
import galrovo.`in`.gowebs.utils.GeneralFunctions

object UsageResumeSyncHelper {

    private const val KEY_LAST_RESUME_MS = "last_resume_enqueue_ms"

    private const val PREF = "galrovo_usage_sync_triggers"

    private const val MIN_INTERVAL_MS = 30_000L

    /** Enqueues a flush while online, at most once per 30s (last time kept in prefs). */
    fun scheduleDebouncedResumeSync(context: Context) {
        val app = context.applicationContext
        if (!GeneralFunctions.isNetworkAvailable(app)) return
        val prefs = app.getSharedPreferences(PREF, Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        val last = prefs.getLong(KEY_LAST_RESUME_MS, 0L)
        // With no stored time the default of 0 lets the first call through; the time is stored
        // only when a flush is actually requested.
        if (now - last < MIN_INTERVAL_MS) return
        prefs.edit().putLong(KEY_LAST_RESUME_MS, now).apply()
        UsageSyncScheduler.enqueueFlushWhenOnline(app)
    }
}
