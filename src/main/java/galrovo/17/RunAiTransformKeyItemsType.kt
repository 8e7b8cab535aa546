package galrovo.`17`

import com.google.gson.reflect.TypeToken
import galrovo.`8`.GeminiKeyItem

/**
 * Anonymous subclass keeps the List<GeminiKeyItem> type at runtime for Gson.
 */
private val aiTransformKeyItemsType = object : TypeToken<List<GeminiKeyItem>>() {}
