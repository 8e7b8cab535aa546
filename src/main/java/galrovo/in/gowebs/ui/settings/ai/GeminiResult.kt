/*
 * Holds a result: either success text or an error message.
 */
package galrovo.`in`.gowebs.ui.settings.ai

sealed class GeminiResult {
    data class Success(val text: String) : GeminiResult()
    data class Error(val message: String) : GeminiResult()
}
