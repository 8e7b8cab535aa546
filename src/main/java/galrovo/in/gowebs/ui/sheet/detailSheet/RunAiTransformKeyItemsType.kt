package galrovo.`in`.gowebs.ui.sheet.detailSheet

import com.google.gson.reflect.TypeToken
import galrovo.`in`.gowebs.ui.settings.ai.GeminiKeyItem

/**
 * Anonymous subclass keeps the List<GeminiKeyItem> type at runtime for Gson.
 */
internal val aiTransformKeyItemsType = object : TypeToken<List<GeminiKeyItem>>() {}
