/*
 * Describes one usage segment by start, end, duration, batch id and session count, with platform
 * and device OS preset by default.
 */
package galrovo.`in`.gowebs.api.models

import com.google.gson.annotations.SerializedName

data class UsageSegmentPayload(
    val platform: String = "mobile",
    @SerializedName("device_os") val device_os: String = "android",
    @SerializedName("duration_seconds") val duration_seconds: String,
    @SerializedName("segment_end") val segment_end: String,
    @SerializedName("segment_start") val segment_start: String,
    @SerializedName("client_batch_id") val client_batch_id: String,
    @SerializedName("session_count") val session_count: Int,
)
