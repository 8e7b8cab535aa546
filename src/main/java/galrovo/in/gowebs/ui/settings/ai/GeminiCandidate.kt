/*
 * One candidate wrapping content that may be null.
 */
package galrovo.`in`.gowebs.ui.settings.ai

data class GeminiCandidate(
    val content: GeminiContent?
)
