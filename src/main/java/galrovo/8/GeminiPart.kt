package galrovo.`8`

/**
 * The text is nullable, so a part may carry no text.
 */
data class GeminiPart(
    val text: String?
)
