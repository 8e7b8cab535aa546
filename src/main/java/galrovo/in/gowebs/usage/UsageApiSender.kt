/*
 * Uploads stored usage segments once a session and user are known. It first closes the open
 * foreground interval into the local store, then snapshots the pending segments, merges them per
 * IST day and posts them in one blocking Retrofit call. The pending segments are deleted only when
 * the reply confirms every merged segment. Any other outcome leaves them in the store for a later
 * call.
 */
package galrovo.`in`.gowebs.usage

import android.content.Context
import android.util.Log
import com.google.gson.JsonParser
import galrovo.`in`.gowebs.api.RetrofitService
import galrovo.`in`.gowebs.api.models.UsageSubmitBatchRequest
import galrovo.`in`.gowebs.utils.SharedPreferenceManager

/**
 * Sends queued usage segments to the server with `action=submitBatch`.
 */
object UsageApiSender {
    private const val TAG = "GalroVoUsage"

    /**
     * Because runCatching is inline, each bare return exits trySend itself. Exceptions from
     * storage, network or parsing are swallowed, so failures leave everything pending.
     */
    fun trySend(context: Context) {
        runCatching {
            val app = context.applicationContext
            val pref = SharedPreferenceManager(app)
            val sessionId = pref.getString("session_id").orEmpty()
            val userId = pref.getString("user_id").orEmpty()
            if (sessionId.isBlank() || userId.isBlank()) return

            // Flushing before the snapshot puts the time spent in the foreground up to now into
            // this batch.
            UsageForegroundBridge.flushOpenIntervalToStore(app)
            UsageLocalStore.ensureRecoveryPendingSegments(app, userId)

            val segments = UsageLocalStore.snapshotPendingSegments(app)
            if (segments.isEmpty()) return

            // The merged list can be shorter than segments, and the reply is checked against this
            // merged count.
            val batch = UsagePayloadMerger.mergePendingByIstDay(segments, userId)
            if (batch.segments.isEmpty()) return

            val req = UsageSubmitBatchRequest(
                action = "submitBatch",
                user_id = userId,
                user_session_id = sessionId,
                segments = batch.segments,
            )
            // execute() blocks the calling thread until the server answers.
            val resp = RetrofitService.create(sessionId).submitUsageBatch(req).execute()
            if (!resp.isSuccessful) {
                Log.w(TAG, "submitBatch HTTP ${resp.code()} ${resp.message()}")
                return
            }
            val bodyText = resp.body()?.string().orEmpty()
            if (shouldClearPendingAfterSubmit(bodyText, batch.segments.size)) {
                // Removal uses the client_batch_id of each raw snapshotted segment, not of the
                // merged ones.
                val ids = segments.map { it.client_batch_id }.toSet()
                UsageLocalStore.removePendingSegmentsByBatchIds(app, ids)
                UsageLocalStore.markIstDaysSynced(app, batch.istDays)
            } else {
                Log.w(TAG, "submitBatch not cleared pending (batch=${batch.segments.size}): ${bodyText.take(400)}")
                return
            }
        }
    }

    /**
     * Clears local pending only when the response has `status` true, an empty `errors` array,
     * and `inserted` + `skipped_duplicate` equal to [batchSize].
     */
    private fun shouldClearPendingAfterSubmit(responseJson: String, batchSize: Int): Boolean {
        // Example: batchSize 4 with inserted 3 and skipped_duplicate 1 sums to 4 and clears. A
        // missing count is read as 0, so inserted 3 alone would not clear.
        if (responseJson.isBlank() || batchSize <= 0) return false
        return try {
            val root = JsonParser.parseString(responseJson).asJsonObject
            val status = root.get("status")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: return false
            if (!status) return false
            val errors = root.get("errors")
            // A missing or non-array errors field counts as failure, just like a non-empty one.
            if (errors == null || !errors.isJsonArray || errors.asJsonArray.size() > 0) return false
            val inserted = root.get("inserted")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
            val skipped = root.get("skipped_duplicate")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
            inserted + skipped == batchSize
        } catch (_: Exception) {
            false
        }
    }
}
