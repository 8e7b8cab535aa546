/*
 * Robolectric tests for usage tracking: foreground sessions are recorded in UsageLocalStore,
 * bucketed by hour, day and month in the device's zone, and sent by UsageApiSender as one merged
 * segment per IST day. Each test talks to a local HttpServer, reached through the system property
 * jantri.base_url, which records every request's path and JSON body in received and replies with
 * an inserted count. Setting accepted lets a test choose how many segments the backend claims to
 * have taken. start must run before any send so that the URL and time zone are in place, and stop
 * undoes both and shuts the server down.
 */
package galrovo.`in`.gowebs.usage

import android.app.Activity
import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import galrovo.`in`.gowebs.core.MyApplication
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class UsageTest {
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication
    private val pref get() = SharedPreferenceManager(app)
    /**
     * Port 0 lets the system pick a free port; start reads the bound port back from server.address
     * to build the base URL.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * The server's handler thread writes this list while the test thread reads it, so it needs a
     * list that tolerates concurrent reads and writes.
     */
    private val received = CopyOnWriteArrayList<Pair<String, JsonObject>>()
    /** How many segments of a batch the backend says it took; null: all of them. */
    private var accepted: Int? = null

    /**
     * Read when the test instance is built, before start replaces the default zone, so that stop
     * can restore it.
     */
    private val deviceZone = TimeZone.getDefault()

    @Before
    fun start() {
        // The app's users are on Indian time; the store keeps its day buckets in the phone's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        // The root context matches every path, so online-status reports and batches both reach
        // this handler.
        server.createContext("/") { ex ->
            val body = JsonParser.parseString(String(ex.requestBody.readBytes())).asJsonObject
            received.add(ex.requestURI.path to body)
            // The inserted count is accepted when that is set, otherwise the number of segments in
            // the body, or 0 when the body has none, as with online-status reports. For example,
            // accepted = 0 with a one-segment batch replies inserted 0.
            val n = accepted ?: body.getAsJsonArray("segments")?.size() ?: 0
            val out = """{"status":true,"errors":[],"inserted":$n,"skipped_duplicate":0}""".toByteArray()
            // The exact length goes out before the body is written; closing the body stream ends
            // the exchange.
            ex.sendResponseHeaders(200, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        server.start()
        // Set after the server is listening, so the URL carries the real bound port.
        System.setProperty("jantri.base_url", "http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stop() {
        TimeZone.setDefault(deviceZone)
        server.stop(0)
        System.clearProperty("jantri.base_url")
    }

    private fun waitFor(what: String, cond: () -> Boolean) {
        // An eight-second deadline on the monotonic clock, with the condition polled every 20 ms
        // on the test thread.
        val end = System.nanoTime() + 8_000_000_000L
        while (System.nanoTime() < end) {
            if (cond()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** What UsageSyncWorker.doWork runs (work-testing is not on the class path). */
    private fun runSyncWorker() = UsageApiSender.trySend(app)

    private fun batches() = received.filter { it.first == "/submitUsageBatch" }.map { it.second }

    @Test
    fun foregroundTimeIsRecordedAndTheSyncWorkerSendsTheMergedBatch() {
        // A send needs both ids: the second test shows that no batch goes out without session_id,
        // and the last test shows that nothing is queued without user_id.
        pref.saveString("session_id", "s1")
        pref.saveString("user_id", "101")
        // Checks that the hourly sync job was enqueued as unique work at app start; get() blocks
        // until WorkManager answers.
        val hourly = WorkManager.getInstance(app).getWorkInfosForUniqueWork("galrovo_usage_sync_hourly").get()
        assertEquals(WorkInfo.State.ENQUEUED, hourly.single().state)

        // What the startup provider's ProcessLifecycleInitializer does on a phone (Robolectric runs
        // no manifest providers): the process lifecycle follows the app's activities.
        ProcessLifecycleOwner::class.java.getMethod("init\$lifecycle_process_release", Context::class.java).invoke(null, app)
        // The app comes to the foreground twice, for a second or more each time.
        repeat(2) {
            // setup() takes the activity through create, start and resume, which brings the
            // process to the foreground.
            val screen = Robolectric.buildActivity(Activity::class.java).setup()
            // A real sleep, because the recorded time is wall-clock: two visits of 1100 ms each
            // give the 2200 ms lower bound checked below.
            Thread.sleep(1_100)
            screen.pause().stop()
            // The process lifecycle reports the move to the background only after a short delay
            // posted to the main looper. Advancing the paused looper by a second runs it, so each
            // visit closes as its own session.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        val pending = UsageLocalStore.snapshotPendingSegments(app)
        // One segment per visit.
        assertEquals(2, pending.size)
        val recorded = pending.sumOf { it.end_ms - it.start_ms }
        assertTrue(recorded in 2_200L..30_000L)
        assertEquals(recorded, UsageLocalStore.totalForegroundMs(app))
        // Hourly buckets hold minutes, so 2300 ms recorded gives about 0.0383.
        assertEquals(recorded / 60_000f, UsageLocalStore.phoneHourlyToday(app).sum(), 0.001f)
        // The online-status posts reach the server thread some time later; one online and one
        // offline report per visit makes four.
        waitFor("the online / offline reports") { received.count { it.first == "/setOnlineStatus" } == 4 }
        assertEquals(listOf(1, 0, 1, 0), received.filter { it.first == "/setOnlineStatus" }.map { it.second["online_status"].asInt })

        runSyncWorker()
        // Both sessions fall on the same IST day, so one batch holding one merged segment is
        // expected.
        val batch = batches().single()
        assertEquals("submitBatch", batch["action"].asString)
        assertEquals("101", batch["user_id"].asString)
        assertEquals("s1", batch["user_session_id"].asString)
        val seg = batch.getAsJsonArray("segments").single().asJsonObject
        // Each session's length in whole seconds, truncated and comma-joined in start order; 1104
        // ms and 1120 ms give "1,1".
        assertEquals(pending.joinToString(",") { "${(it.end_ms - it.start_ms) / 1000}" }, seg["duration_seconds"].asString)
        assertEquals(2, seg["session_count"].asInt)
        // The batch id is "day-", then the user id, the IST day key of the first session, and "n"
        // with the session count.
        assertEquals("day-101-${UsageIstCalendar.istDayKey(pending[0].start_ms)}-n2", seg["client_batch_id"].asString)
        assertEquals(UsageIstTime.formatEpochMillis(pending[0].start_ms), seg["segment_start"].asString)
        assertEquals(UsageIstTime.formatEpochMillis(pending[1].end_ms), seg["segment_end"].asString)
        // Sent and accepted: nothing is left to send.
        assertTrue(UsageLocalStore.snapshotPendingSegments(app).isEmpty())
        // With nothing pending, the second run posts nothing and the batch count stays at one.
        runSyncWorker()
        assertEquals(1, batches().size)
    }

    @Test
    fun pendingSegmentsStayUntilTheBackendTakesTheWholeBatch() {
        pref.saveString("session_id", "s1")
        pref.saveString("user_id", "101")
        val t = System.currentTimeMillis()
        // A one-minute session that ended a minute ago; it is queued because user_id is set.
        UsageLocalStore.addForegroundSession(app, t - 120_000, t - 60_000)
        // The backend reports inserted 0, so the segment must stay pending for the next attempt.
        accepted = 0
        UsageApiSender.trySend(app)
        assertEquals(1, UsageLocalStore.snapshotPendingSegments(app).size)
        accepted = null
        UsageApiSender.trySend(app)
        assertTrue(UsageLocalStore.snapshotPendingSegments(app).isEmpty())
        // Both attempts posted a batch.
        assertEquals(2, batches().size)
        // Without a session nothing is sent.
        pref.removeValue("session_id")
        // This session is queued, but with session_id removed the send posts no batch.
        UsageLocalStore.addForegroundSession(app, t - 50_000, t - 40_000)
        UsageApiSender.trySend(app)
        assertEquals(2, batches().size)
    }

    @Test
    fun segmentsMergeIntoOnePayloadPerIstDay() {
        // 2024-03-01 18:29:59 UTC is 23:59:59 IST; one second later the IST day is 2024-03-02.
        val lastSecond = 1709317799000L
        // The segments are given out of order to check sorting by start. c begins one second after
        // lastSecond, at 00:00:00 IST on the next day, while a and b end on the first day.
        val segments = listOf(
            UsagePendingSegment("c", lastSecond + 1_000, lastSecond + 61_000),
            UsagePendingSegment("b", lastSecond - 600_000, lastSecond),
            UsagePendingSegment("a", lastSecond - 3_600_000, lastSecond - 3_599_500),
        )
        val merged = UsagePayloadMerger.mergePendingByIstDay(segments, "7")
        assertEquals(listOf("2024-03-01", "2024-03-02"), merged.istDays)
        val (day1, day2) = merged.segments
        // Sorted by start within the day; a half-second segment counts as 1 s.
        assertEquals("1,600", day1.duration_seconds)
        assertEquals(2, day1.session_count)
        assertEquals("day-7-2024-03-01-n2", day1.client_batch_id)
        // This is the start of a, one hour before lastSecond; the end is that of b.
        assertEquals("2024-03-01 22:59:59", day1.segment_start)
        assertEquals("2024-03-01 23:59:59", day1.segment_end)
        assertEquals("60", day2.duration_seconds)
        assertEquals("2024-03-02 00:00:00", day2.segment_start)
        assertEquals("mobile", day2.platform)
        // Empty input yields no segments.
        assertTrue(UsagePayloadMerger.mergePendingByIstDay(emptyList(), "7").segments.isEmpty())
    }

    @Test
    fun storeSplitsSessionsIntoHourAndDayBuckets() {
        // 10:50 today in the default zone, which start set to Asia/Kolkata.
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 50); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }
        val t1050 = today.timeInMillis
        // No user id: buckets only, nothing queued for the server.
        UsageLocalStore.addForegroundSession(app, t1050, t1050 + 80 * 60_000L)
        val hours = UsageLocalStore.phoneHourlyToday(app)
        assertEquals(10f, hours[10], 0.001f)
        assertEquals(60f, hours[11], 0.001f)
        assertEquals(10f, hours[12], 0.001f)
        assertTrue(UsageLocalStore.snapshotPendingSegments(app).isEmpty())

        // 23:30 yesterday to 00:15 today: 30 minutes go to yesterday, 15 to today.
        pref.saveString("user_id", "101")
        // Today's midnight; seconds and milliseconds were already cleared above.
        val midnight = (today.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0) }.timeInMillis
        UsageLocalStore.addForegroundSession(app, midnight - 30 * 60_000L, midnight + 15 * 60_000L)
        // A zero-length session; the single pending segment asserted at the end shows that it
        // queues nothing.
        UsageLocalStore.addForegroundSession(app, midnight, midnight)
        // Index 6 is today and index 5 is yesterday. Today holds 80 + 15 = 95 minutes and
        // yesterday 30.
        val week = UsageLocalStore.phoneDailyLast7(app).values
        assertEquals(30f, week[5], 0.001f)
        assertEquals(95f, week[6], 0.001f)
        // All recorded time is 80 + 45 = 125 minutes, formatted as 2h 5m.
        assertEquals("2h 5m", UsageLocalStore.formatTotalUsage(app))
        assertEquals(125f, UsageLocalStore.phoneMonthlyYear(app).sum(), 0.001f)
        assertEquals(1, UsageLocalStore.snapshotPendingSegments(app).size)
    }
}
