/*
 * Converts epoch milliseconds to Asia/Kolkata calendar terms: zero-padded day keys, day start and
 * end instants, and the set of days an interval covers. Each method builds a fresh Calendar in
 * IST, so nothing is shared between calls.
 */
package galrovo.`in`.gowebs.usage

import java.util.Calendar
import java.util.LinkedHashSet
import java.util.Locale
import java.util.TimeZone

/**
 * IST (Asia/Kolkata) calendar helpers for day keys and day boundaries.
 */
object UsageIstCalendar {
    private val ist: TimeZone = TimeZone.getTimeZone("Asia/Kolkata")

    fun istDayKey(epochMs: Long): String {
        val c = Calendar.getInstance(ist)
        c.timeInMillis = epochMs
        val y = c.get(Calendar.YEAR)
        // Calendar months are zero-based, so adding 1 gives 1 to 12. For example, year 5, month
        // index 0 and day 3 format as "0005-01-03".
        val m = c.get(Calendar.MONTH) + 1
        val d = c.get(Calendar.DAY_OF_MONTH)
        return String.format(Locale.US, "%04d-%02d-%02d", y, m, d)
    }

    /** Start of the calendar day (00:00:00.000) in IST for [epochMs]. */
    fun istStartOfDayMillis(epochMs: Long): Long {
        val c = Calendar.getInstance(ist)
        c.timeInMillis = epochMs
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        return c.timeInMillis
    }

    /** 00:00:00.000 at start of IST day [dayYmd] (`YYYY-MM-DD`). */
    fun istMillisAtStartOfDay(dayYmd: String): Long? {
        val parts = dayYmd.split("-")
        if (parts.size != 3) return null
        val y = parts[0].toIntOrNull() ?: return null
        val m = parts[1].toIntOrNull() ?: return null
        val d = parts[2].toIntOrNull() ?: return null
        val c = Calendar.getInstance(ist)
        // Any part that is not an integer yields null. The Calendar is lenient by default, so an
        // out-of-range value such as month 13 rolls into the following year instead of failing.
        c.set(y, m - 1, d, 0, 0, 0)
        c.set(Calendar.MILLISECOND, 0)
        return c.timeInMillis
    }

    /** End of calendar day (23:59:59.999) in IST for [epochMs]. */
    fun istEndOfDayMillis(epochMs: Long): Long {
        val start = istStartOfDayMillis(epochMs)
        val c = Calendar.getInstance(ist)
        c.timeInMillis = start
        c.add(Calendar.DAY_OF_YEAR, 1)
        // One millisecond before the next IST midnight.
        return c.timeInMillis - 1L
    }

    /** Distinct IST calendar days touched by [startMs, endMs). */
    fun istDayKeysBetween(startMs: Long, endMs: Long): Set<String> {
        if (endMs <= startMs) return emptySet()
        val out = LinkedHashSet<String>()
        // Starting at midnight means a start time late in the day still counts that day. For
        // example, an interval from 23:00 to 01:00 the next day gives two keys. An end at exactly
        // midnight adds no key for the new day, because endMs is exclusive. LinkedHashSet keeps
        // the days in order.
        var t = istStartOfDayMillis(startMs)
        while (t < endMs) {
            out.add(istDayKey(t))
            val c = Calendar.getInstance(ist)
            c.timeInMillis = t
            c.add(Calendar.DAY_OF_YEAR, 1)
            t = c.timeInMillis
        }
        return out
    }
}
