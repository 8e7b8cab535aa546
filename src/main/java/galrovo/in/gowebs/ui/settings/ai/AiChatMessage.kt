/*
 * Immutable chat entry; originalAiText stays null unless a caller supplies it.
 */
package galrovo.`in`.gowebs.ui.settings.ai

data class AiChatMessage(
    val id: Long,
    val text: String,
    val isQuestion: Boolean,
    val originalAiText: String? = null
)
