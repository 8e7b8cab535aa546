/*
 * Records foreground sessions into per-local-day arrays of 24 hourly minute buckets, stored as one
 * Gson JSON string in SharedPreferences. The same model also queues raw sessions as pending
 * segments for backend upload, plus a sorted list of IST day keys whose totals changed. Each
 * public method that touches the model does so under [lock]: it loads the whole model, changes it,
 * and writes it back. The sync cycle is: addForegroundSession enqueues;
 * ensureRecoveryPendingSegments fills gaps; snapshotPendingSegments copies; then
 * removePendingSegmentsByBatchIds and markIstDaysSynced clear what was sent. The chart helpers
 * only read the buckets.
 */
package galrovo.`in`.gowebs.usage

import android.content.Context
import galrovo.`in`.gowebs.core.MyApplication
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

/**
 * Local phone usage: per local calendar day → 24 hourly MINUTES (sum = foreground time).
 * Also keeps pending segments and [PersistedModel.unsynced_ist_days] for backend sync.
 */
object UsageLocalStore {

    /**
     * The whole model lives under this single preference file and key, so renaming either leaves
     * previously stored usage unread.
     */
    private const val PREF = "galrovo_usage_store_v1"
    private const val KEY_JSON = "model_json"
    /**
     * Guards every load-modify-save sequence and each use of [dayFormat]; without it two
     * concurrent sessions could each load the same model and one save would overwrite the other.
     */
    private val lock = Any()

    private val gson get() = MyApplication.gson

    /** Maximum number of pending segments kept locally. */
    private const val MAX_PENDING_SEGMENTS = 500

    /**
     * Keys are formatted in the device's default time zone, so buckets follow the local calendar
     * day. SimpleDateFormat is not thread-safe, so this is used only while holding [lock].
     */
    private val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /**
     * Gson builds this from stored JSON, and its field names are the JSON keys, so renaming a
     * field drops that part of saved data. The collection fields can be null after loading and are
     * reached through dayMap, pendingList and unsyncedList, which create them on demand.
     */
    class PersistedModel {
        var version: Int = 2
        var totalForegroundMs: Long = 0L
        /** ISO date (yyyy-MM-dd) → 24 hourly bucket minutes */
        var phoneMinutesByDayHour: MutableMap<String, DoubleArray>? = null
        var pending_segments: ArrayList<UsagePendingSegment>? = null
        /** IST day keys that have local aggregates changed since last successful backend snapshot sync. */
        var unsynced_ist_days: ArrayList<String>? = null
        /** One-time: seed unsynced from existing non-zero buckets. */
        var usage_backfill_unsynced_done: Boolean = false
    }

    /**
     * Returns the live day map, creating an empty one when absent. A map that is not a HashMap
     * (for example one Gson produced on load) is replaced by a HashMap copy that drops null or
     * non-24-slot entries, so later calls on the same model return it directly.
     */
    private fun dayMap(model: PersistedModel): MutableMap<String, DoubleArray> {
        var m = model.phoneMinutesByDayHour
        if (m is HashMap) return m
        if (m == null) {
            m = HashMap()
            model.phoneMinutesByDayHour = m
            return m
        }
        // Copy into a HashMap, keeping only well-formed 24-slot days.
        val out = HashMap<String, DoubleArray>()
        for ((k, v) in m) {
            if (v != null && v.size == 24) out[k] = v.copyOf()
        }
        model.phoneMinutesByDayHour = out
        return out
    }

    /**
     * Caller must hold [lock]. A missing or unparsable string yields a fresh empty model, and the
     * next save replaces whatever was stored.
     */
    private fun loadUnlocked(ctx: Context): PersistedModel {
        val s = ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString(KEY_JSON, null)
            ?: return PersistedModel()
        return try {
            gson.fromJson(s, PersistedModel::class.java) ?: PersistedModel()
        } catch (_: Exception) {
            PersistedModel()
        }
    }

    /**
     * apply() writes to disk asynchronously, but the in-memory preferences update at once, so a
     * following loadUnlocked sees this model.
     */
    private fun saveUnlocked(ctx: Context, model: PersistedModel) {
        ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putString(KEY_JSON, gson.toJson(model)).apply()
    }

    /**
     * Replaces a missing or wrongly sized entry with 24 zeroed slots, so callers can index any
     * hour 0..23.
     */
    private fun ensureDaySlots(model: PersistedModel, dayKey: String): DoubleArray {
        val m = dayMap(model)
        val cur = m[dayKey]
        if (cur != null && cur.size == 24) return cur
        val arr = DoubleArray(24) { 0.0 }
        m[dayKey] = arr
        return arr
    }

    /**
     * Uses the default time zone; for example 10:37:12.500 becomes 11:00:00.000 the same day.
     */
    private fun endOfHourMillis(timeMs: Long): Long {
        val c = Calendar.getInstance()
        c.timeInMillis = timeMs
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        c.add(Calendar.HOUR_OF_DAY, 1)
        return c.timeInMillis
    }

    /**
     * Drops day buckets whose midnight is more than 400 days before now. Keys that fail to parse
     * are kept, since the exception is swallowed.
     */
    private fun trimOldDays(model: PersistedModel) {
        val cutoff = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(400)
        val m = dayMap(model)
        val keys = m.keys.toList()
        for (k in keys) {
            try {
                val d = dayFormat.parse(k) ?: continue
                if (d.time < cutoff) m.remove(k)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Add foreground time. Hourly buckets are allocated by real start→end instants.
     * Enqueues pending segments for the backend when a user id is stored.
     */
    fun addForegroundSession(context: Context, startMs: Long, endMs: Long) {
        // Zero-length or reversed sessions are ignored without touching storage.
        if (endMs <= startMs) return
        synchronized(lock) {
            val model = loadUnlocked(context)
            // Lifetime total; not reduced when old day buckets are trimmed.
            model.totalForegroundMs += (endMs - startMs)
            var t = startMs
            // Splits the session at each hour boundary. For example 10:50–12:10 adds 10 minutes to
            // hour 10, 60 to hour 11 and 10 to hour 12, and a session past midnight switches
            // dayKey to the next day.
            while (t < endMs) {
                val cal = Calendar.getInstance()
                cal.timeInMillis = t
                val dayKey = dayFormat.format(Date(t))
                val hour = cal.get(Calendar.HOUR_OF_DAY)
                val hourEnd = endOfHourMillis(t)
                val chunkEnd = minOf(endMs, hourEnd)
                val ms = chunkEnd - t
                val minutes = ms / 60000.0
                if (minutes > 0.0) {
                    val buckets = ensureDaySlots(model, dayKey)
                    buckets[hour] += minutes
                }
                t = chunkEnd
            }
            // Without a stored user id only local buckets change; no segment is queued and no day
            // is marked unsynced.
            val uid = SharedPreferenceManager(context).getString("user_id") ?: ""
            if (uid.isNotBlank()) {
                appendPendingSegment(model, uid, startMs, endMs)
                // Unsynced keys come from UsageIstCalendar rather than the local [dayFormat] used
                // for bucket keys.
                val affectedDays = UsageIstCalendar.istDayKeysBetween(startMs, endMs)
                addUnsyncedIstDays(model, affectedDays)
            }
            trimOldDays(model)
            trimOldUnsynced(model)
            saveUnlocked(context, model)
        }
    }

    private fun unsyncedList(model: PersistedModel): ArrayList<String> {
        if (model.unsynced_ist_days == null) model.unsynced_ist_days = ArrayList()
        return model.unsynced_ist_days!!
    }

    /**
     * Adds only keys not already present, and re-sorts when something was added; for yyyy-MM-dd
     * strings lexical order is date order.
     */
    private fun addUnsyncedIstDays(model: PersistedModel, keys: Collection<String>) {
        if (keys.isEmpty()) return
        val list = unsyncedList(model)
        var changed = false
        for (k in keys) {
            if (k !in list) {
                list.add(k)
                changed = true
            }
        }
        if (changed) list.sort()
    }

    /**
     * Sets the flag before seeding so this runs once per stored model. It marks every day with
     * more than 1e-6 minutes as unsynced, using local bucket keys.
     */
    private fun runOnceBackfillUnsyncedFromBuckets(model: PersistedModel) {
        if (model.usage_backfill_unsynced_done) return
        model.usage_backfill_unsynced_done = true
        val list = unsyncedList(model)
        for ((dayKey, arr) in dayMap(model)) {
            if (arr.size != 24) continue
            val sum = arr.sum()
            if (sum > 1e-6 && dayKey !in list) list.add(dayKey)
        }
        list.sort()
    }

    /**
     * Same 400-day cutoff as trimOldDays, parsed with the local [dayFormat]; unparsable keys stay.
     */
    private fun trimOldUnsynced(model: PersistedModel) {
        val cutoff = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(400)
        val list = model.unsynced_ist_days ?: return
        with(list.iterator()) {
            while (hasNext()) {
                val k = next()
                try {
                    val d = dayFormat.parse(k) ?: continue
                    if (d.time < cutoff) remove()
                } catch (_: Exception) {
                }
            }
        }
    }

    private fun totalMinutesForDay(model: PersistedModel, dayYmd: String): Double {
        val arr = dayMap(model)[dayYmd] ?: return 0.0
        if (arr.size != 24) return 0.0
        return arr.sum()
    }

    /**
     * True when any pending segment's span covers the given IST day according to UsageIstCalendar.
     */
    private fun pendingTouchesDay(pending: List<UsagePendingSegment>, dayYmd: String): Boolean {
        if (pending.isEmpty()) return false
        for (p in pending) {
            if (dayYmd in UsageIstCalendar.istDayKeysBetween(p.start_ms, p.end_ms)) return true
        }
        return false
    }

    /**
     * If [PersistedModel.unsynced_ist_days] still mentions days with >0 minutes but there are no
     * [UsagePendingSegment] entries for that IST day, synthesize one reconstruction segment for that day.
     * Wall span = total minutes × 60s starting at that day's start, clipped to the day's end and to "now".
     */
    fun ensureRecoveryPendingSegments(context: Context, userId: String) {
        if (userId.isBlank()) return
        synchronized(lock) {
            val model = loadUnlocked(context)
            var changed = false
            // The backfill marks the model changed, so it is saved even when no recovery segment
            // is added.
            if (!model.usage_backfill_unsynced_done) {
                runOnceBackfillUnsyncedFromBuckets(model)
                changed = true
            }
            trimOldUnsynced(model)
            val unsync = unsyncedList(model).toList()
            if (unsync.isEmpty()) {
                if (changed) saveUnlocked(context, model)
                return
            }
            val pending = pendingList(model)
            val recoveryIdPrefix = "recover-$userId-"
            val now = System.currentTimeMillis()
            for (day in unsync) {
                // Days that a real pending segment already covers need no reconstruction.
                if (pendingTouchesDay(pending, day)) continue
                var already = false
                for (p in pending) {
                    // The deterministic id "recover-<userId>-<day>" keeps repeated calls from
                    // queuing a second recovery segment for the same day.
                    if (p.client_batch_id == recoveryIdPrefix + day) {
                        already = true
                        break
                    }
                }
                if (already) continue
                val mins = totalMinutesForDay(model, day)
                if (mins <= 1e-6) continue
                // Minutes become whole seconds clamped to 1..86400; for example 90.5 minutes gives
                // 5430 s, so the segment runs from the day's start to 01:30:30.
                val totalSec = (mins * 60.0).toLong().coerceAtLeast(1L).coerceAtMost(86400L)
                val dayStart = UsageIstCalendar.istMillisAtStartOfDay(day) ?: continue
                // The synthetic end may not pass the day's end or the current time.
                val maxEnd = minOf(now, UsageIstCalendar.istEndOfDayMillis(dayStart))
                var end = dayStart + totalSec * 1000L
                if (end > maxEnd) end = maxEnd
                // Skips days whose start is not before maxEnd, such as a day that has not begun
                // yet.
                if (end <= dayStart) continue
                pending.add(
                    UsagePendingSegment(
                        client_batch_id = recoveryIdPrefix + day,
                        start_ms = dayStart,
                        end_ms = end
                    )
                )
                // Keeps the queue at [MAX_PENDING_SEGMENTS] by dropping the oldest entries first.
                while (pending.size > MAX_PENDING_SEGMENTS) pending.removeAt(0)
                changed = true
            }
            if (changed) saveUnlocked(context, model)
        }
    }

    /**
     * Saves only when at least one listed day was actually removed; days outside the list are
     * ignored.
     */
    fun markIstDaysSynced(context: Context, days: Collection<String>) {
        if (days.isEmpty()) return
        synchronized(lock) {
            val model = loadUnlocked(context)
            val list = model.unsynced_ist_days ?: return
            val drop = days.toSet()
            // Remove the given days when present in the list.
            val before = list.size
            list.removeAll { it in drop }
            if (list.size != before) {
                saveUnlocked(context, model)
            }
        }
    }

    private fun pendingList(model: PersistedModel): ArrayList<UsagePendingSegment> {
        if (model.pending_segments == null) {
            model.pending_segments = ArrayList()
        }
        return model.pending_segments!!
    }

    /**
     * The id is built from the user and exact times, so identical sessions share an id. Past
     * [MAX_PENDING_SEGMENTS] the oldest entries are dropped.
     */
    private fun appendPendingSegment(model: PersistedModel, userId: String, startMs: Long, endMs: Long) {
        val list = pendingList(model)
        val id = "and-$userId-$startMs-$endMs"
        list.add(UsagePendingSegment(client_batch_id = id, start_ms = startMs, end_ms = endMs))
        while (list.size > MAX_PENDING_SEGMENTS) {
            list.removeAt(0)
        }
    }

    /**
     * Copy up to [max] pending segments.
     */
    fun snapshotPendingSegments(context: Context, max: Int = MAX_PENDING_SEGMENTS): List<UsagePendingSegment> {
        // Returns a detached copy of the oldest n entries, so callers can iterate it after the
        // lock is released. [max] must be non-negative, because subList rejects a negative end.
        synchronized(lock) {
            val model = loadUnlocked(context)
            val list = model.pending_segments ?: return emptyList()
            if (list.isEmpty()) return emptyList()
            val n = minOf(max, list.size)
            return ArrayList(list.subList(0, n))
        }
    }

    fun removePendingSegmentsByBatchIds(context: Context, ids: Set<String>) {
        if (ids.isEmpty()) return
        synchronized(lock) {
            val model = loadUnlocked(context)
            val list = model.pending_segments ?: return
            // Saves even when no id matched.
            list.removeAll { it.client_batch_id in ids }
            saveUnlocked(context, model)
        }
    }

    fun totalForegroundMs(context: Context): Long = synchronized(lock) { loadUnlocked(context).totalForegroundMs }

    /**
     * Rounds to whole minutes before splitting; for example 5,430,000 ms is 90.5 minutes, rounds
     * to 91, and yields "1h 31m".
     */
    fun formatTotalUsage(context: Context): String {
        val totalMin = (totalForegroundMs(context) / 60000.0).roundToLong().coerceAtLeast(0L)
        val h = totalMin / 60L
        val m = totalMin % 60L
        return "${h}h ${m}m"
    }

    /** Today is the local day; returns 24 values in minutes per hour. */
    fun phoneHourlyToday(context: Context): FloatArray {
        // Returns 24 zeros when today has no bucket.
        synchronized(lock) {
            // dayFormat is shared and not thread-safe, so it is used only under the lock.
            val key = dayFormat.format(Date())
            val b = dayMap(loadUnlocked(context))[key]
            if (b != null) {
                return FloatArray(24) { h -> if (h < b.size) b[h].toFloat() else 0f }
            }
        }
        return FloatArray(24)
    }

    data class DailySeries(val values: FloatArray, val weekdayLabels: List<String>)

    /** Last 7 calendar days ending today: one value (minutes) per day. */
    fun phoneDailyLast7(context: Context): DailySeries {
        /**
         * Weekday labels follow the device locale, while day keys keep Locale.US through
         * [dayFormat].
         */
        val fmt = SimpleDateFormat("EEE", Locale.getDefault())
        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        val labels = ArrayList<String>(7)
        val values = FloatArray(7)
        synchronized(lock) {
            val map = dayMap(loadUnlocked(context))
            for (i in 0 until 7) {
                // i = 0 is six days ago and i = 6 is today; the calendar adjusts month and year
                // boundaries.
                val target = (cal.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, i - 6) }
                val dayKey = dayFormat.format(target.time)
                labels.add(fmt.format(target.time))
                var sum = 0.0
                // A day with no entry or a malformed entry contributes 0.
                map[dayKey]?.let { if (it.size == 24) sum = it.sum() }
                values[i] = sum.toFloat()
            }
        }
        return DailySeries(values, labels)
    }

    /** Per calendar month of current year (Jan–Dec) total phone minutes. */
    fun phoneMonthlyYear(context: Context): FloatArray {
        // Year and month come from parsing each key's yyyy-MM-dd text; keys that do not split into
        // three numeric parts are skipped.
        val yearNow = Calendar.getInstance().get(Calendar.YEAR)
        val out = FloatArray(12) { 0f }
        synchronized(lock) {
            val model = loadUnlocked(context)
            for ((dayKey, arr) in dayMap(model)) {
                if (arr.size != 24) continue
                val parts = dayKey.split("-")
                if (parts.size != 3) continue
                val y = parts[0].toIntOrNull() ?: continue
                if (y != yearNow) continue
                val month = (parts[1].toIntOrNull() ?: continue) - 1
                if (month in 0..11) {
                    out[month] += arr.sum().toFloat()
                }
            }
        }
        return out
    }
}
