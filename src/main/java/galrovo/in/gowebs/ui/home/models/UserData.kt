package galrovo.`in`.gowebs.ui.home.models

/**
 * The signed-in user as the server sends it at login. is_subscribed is 1 for an active plan;
 * end_date, when present, is yyyy-MM-dd.
 */
data class UserData(
    val user_id: String,
    val user_session_id: String,
    val name: String,
    val mobile: String,
    val is_subscribed: Int,
    val day_left: String,
    val support: String,
    val plan_name: String?,
    val end_date: String?
)
