package galrovo.`in`.gowebs.api.models

import com.google.gson.annotations.SerializedName

/**
 * Request body for submitting a batch of usage segments.
 */
data class UsageSubmitBatchRequest(
    val action: String = "submitBatch",
    @SerializedName("user_id") val user_id: String,
    @SerializedName("user_session_id") val user_session_id: String,
    val segments: List<UsageSegmentPayload>
)
