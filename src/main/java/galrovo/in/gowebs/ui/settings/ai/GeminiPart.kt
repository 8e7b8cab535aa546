/*
 * Holds one piece of text, which may be null.
 */
package galrovo.`in`.gowebs.ui.settings.ai

data class GeminiPart(
    val text: String?
)
