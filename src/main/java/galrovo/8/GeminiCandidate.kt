package galrovo.`8`

/**
 * content may be null, so readers must handle a candidate without content.
 */
data class GeminiCandidate(
    val content: GeminiContent?
)
