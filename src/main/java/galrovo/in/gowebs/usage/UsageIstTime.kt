/*
 * Formats an epoch-millisecond instant as Asia/Kolkata wall-clock text; for example, 0 gives
 * 1970-01-01 05:30:00.
 */
package galrovo.`in`.gowebs.usage

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * IST (Asia/Kolkata) date-time text for segment bounds sent to the server.
 */
object UsageIstTime {
    fun formatEpochMillis(epochMs: Long): String {
        // Built per call because SimpleDateFormat is not thread-safe, so no instance is shared.
        val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        f.timeZone = TimeZone.getTimeZone("Asia/Kolkata")
        return f.format(Date(epochMs))
    }
}
