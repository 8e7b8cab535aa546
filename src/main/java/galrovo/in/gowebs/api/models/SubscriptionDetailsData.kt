package galrovo.`in`.gowebs.api.models

/**
 * Session the subscription check was answered for; both may be absent.
 */
data class SubscriptionDetailsData(
    val user_id: String?,
    val user_session_id: String?
)
