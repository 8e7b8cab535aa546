package galrovo.`in`.gowebs.ui.settings.backup

import galrovo.`in`.gowebs.utils.Constants

/**
 * Preference keys that are never exported to or restored from a backup (sign-in / session identity).
 */
object BackupAuthExclusion {

    val blockedKeys = setOf(
        "session_id",
        "user_id",
        "userData",
        "email",
        "TRANSACTION_ID",
        "token",
        "user_session_id",
        "activate",
        "is_subscribed",
        "DAYS_LEFT",
        "last_plan_display_name",
        "PLAN_DETAIL",
        Constants.SETTINGS_DATA,
        "plan_detail",
    )

    fun isBlocked(key: String): Boolean = key in blockedKeys
}
