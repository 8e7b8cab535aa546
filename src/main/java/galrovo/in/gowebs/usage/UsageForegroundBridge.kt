package galrovo.`in`.gowebs.usage

import android.content.Context

/**
 * Tracks the start of the current foreground session and records intervals to [UsageLocalStore].
 */
object UsageForegroundBridge {
    /**
     * 0 means no open interval.
     */
    private var sessionStartMs: Long = 0L

    @Synchronized
    fun markProcessStarted() {
        sessionStartMs = System.currentTimeMillis()
    }

    @Synchronized
    fun markProcessStoppedAndRecord(context: Context) {
        val end = System.currentTimeMillis()
        val start = sessionStartMs
        // Reset before the check, so a second stop without a new start records nothing.
        sessionStartMs = 0L
        // Skips intervals where the clock did not move forward.
        if (start > 0L && end > start) {
            UsageLocalStore.addForegroundSession(context.applicationContext, start, end)
        }
    }

    /**
     * While still in the foreground: records the time since the last flush and restarts the interval from now.
     */
    @Synchronized
    fun flushOpenIntervalToStore(context: Context) {
        val end = System.currentTimeMillis()
        val start = sessionStartMs
        if (start <= 0L || end <= start) return
        UsageLocalStore.addForegroundSession(context.applicationContext, start, end)
        // Moving the start to now keeps the next flush or stop from counting this span twice.
        sessionStartMs = end
    }
}
