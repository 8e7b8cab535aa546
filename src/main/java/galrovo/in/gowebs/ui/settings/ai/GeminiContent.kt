package galrovo.`in`.gowebs.ui.settings.ai

/**
 * One content block of a Gemini request or reply: its parts and the role ("user" or "model").
 */
data class GeminiContent(
    val parts: List<GeminiPart>?,
    val role: String? = null
)
