/*
 * Groups pending foreground segments by the India Standard Time calendar day on which they start.
 * It builds one upload payload per day and returns the payloads in ascending day order, together
 * with the matching list of day keys.
 */
package galrovo.`in`.gowebs.usage

import galrovo.`in`.gowebs.api.models.UsageSegmentPayload
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object UsagePayloadMerger {

    private val ist: TimeZone = TimeZone.getTimeZone("Asia/Kolkata")

    /**
     * Merges pending local segments to **one** [UsageSegmentPayload] per **IST calendar day**.
     */
    fun mergePendingByIstDay(pending: List<UsagePendingSegment>, userId: String): UsageMergedBatch {
        if (pending.isEmpty()) {
            return UsageMergedBatch(emptyList(), emptyList())
        }
        val cal = Calendar.getInstance(ist)
        val byDay = LinkedHashMap<String, MutableList<UsagePendingSegment>>()
        for (s in pending) {
            // A segment that crosses midnight belongs to the day on which it started.
            val dayKey = dayKey(cal, s.start_ms)
            byDay.getOrPut(dayKey) { mutableListOf() }.add(s)
        }
        // Keys are zero-padded year-month-day text, so a plain string sort is also chronological.
        val days = byDay.keys.sorted()
        val out = ArrayList<UsageSegmentPayload>()
        for (day in days) {
            val list = byDay[day]!!.sortedBy { it.start_ms }
            // Each segment contributes its length in whole seconds, truncated and raised to at
            // least 1. For example, segments of 120,400 ms and 500 ms give "120,1".
            val sessions = list.joinToString(",") { seg ->
                ((seg.end_ms - seg.start_ms) / 1000L).toInt().coerceAtLeast(1).toString()
            }
            val startMs = list.first().start_ms
            // The payload spans the earliest start to the latest end among the day's segments,
            // even when the latest end does not belong to the last-started segment.
            val endMs = list.maxOf { it.end_ms }
            val n = list.size.coerceAtLeast(1)
            val ds = UsageIstTime.formatEpochMillis(startMs)
            val de = UsageIstTime.formatEpochMillis(endMs)
            // The batch id combines user, day and segment count, so the same day with more
            // segments yields a different id.
            out.add(
                UsageSegmentPayload(
                    duration_seconds = sessions,
                    segment_end = de,
                    segment_start = ds,
                    client_batch_id = "day-$userId-$day-n$n",
                    session_count = n,
                ),
            )
        }
        return UsageMergedBatch(out, days)
    }

    private fun dayKey(cal: Calendar, epochMs: Long): String {
        cal.timeInMillis = epochMs
        val y = cal.get(Calendar.YEAR)
        val m = cal.get(Calendar.MONTH) + 1
        val d = cal.get(Calendar.DAY_OF_MONTH)
        return String.format(Locale.US, "%04d-%02d-%02d", y, m, d)
    }
}
