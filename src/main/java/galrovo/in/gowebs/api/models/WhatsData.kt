package galrovo.`in`.gowebs.api.models

/**
 * Either value may be absent; callers keep their current value then.
 */
data class WhatsData(
    val whatsapp_number: String?,
    val website_url: String?
)
