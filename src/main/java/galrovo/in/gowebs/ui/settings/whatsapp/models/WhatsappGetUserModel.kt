/*
 * Reply with status and message around an optional account whose name and login id may each be
 * null.
 */
package galrovo.`in`.gowebs.ui.settings.whatsapp.models

/**
 * The WhatsApp account linked to the user; data is null when none is linked.
 */
data class WhatsappGetUserModel(
    val status: Boolean,
    val message: String,
    val data: Data?
) {
    data class Data(
        val name: String?,
        val login_id: String?
    )
}
