package galrovo.`17`

import com.google.gson.reflect.TypeToken

private val sheetEntryCellsType = object : TypeToken<HashMap<String, String>>() {}
