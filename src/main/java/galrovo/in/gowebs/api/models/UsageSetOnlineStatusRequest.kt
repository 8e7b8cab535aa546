/*
 * Builds a request that sets a user's online status, with the action name preset to
 * setOnlineStatus.
 */
package galrovo.`in`.gowebs.api.models

import com.google.gson.annotations.SerializedName

data class UsageSetOnlineStatusRequest(
    val action: String = "setOnlineStatus",
    @SerializedName("user_id") val user_id: String,
    @SerializedName("user_session_id") val user_session_id: String,
    @SerializedName("online_status") val online_status: Int,
)
