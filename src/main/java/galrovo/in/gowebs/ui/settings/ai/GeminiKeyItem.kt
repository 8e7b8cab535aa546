package galrovo.`in`.gowebs.ui.settings.ai

/**
 * One stored Gemini API key; the list is kept as JSON ([{"key":"..."}]) under pref "GEMINI_KEYS".
 */
data class GeminiKeyItem(
    val key: String
)
