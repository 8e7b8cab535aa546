package galrovo.`in`.gowebs.ui.sheet.detailSheet

import com.google.gson.reflect.TypeToken

internal val sheetEntryCellsType = object : TypeToken<HashMap<String, String>>() {}
