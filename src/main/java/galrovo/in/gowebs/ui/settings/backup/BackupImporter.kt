/*
 * Restores a backup JSON by replacing the database contents and then writing the preferences.
 * Under a lock on MyApplication, it closes the current DBHelper and opens a new one. One
 * transaction empties the tables and inserts the backed-up rows, and a fresh DBHelper is installed
 * afterwards. Preferences are applied only after the database work commits. A flag is then saved
 * so other code can tell that data changed.
 */
package galrovo.`in`.gowebs.ui.settings.backup

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import galrovo.`in`.gowebs.core.MyApplication
import galrovo.`in`.gowebs.database.DBHelper
import galrovo.`in`.gowebs.utils.SharedPreferenceManager

object BackupImporter {

    private val tableImportOrder = listOf(
        "clients_table",
        "sheets_table",
        "accounts_table",
        "ai_sessions",
        "ai_messages",
        "ai_training",
        "sheet_client_entries",
    )

    fun importFromJson(
        json: String,
        context: Context,
        pref: SharedPreferenceManager,
    ) {
        val root = JsonParser.parseString(json).asJsonObject
        // A backup without "prefs" still restores its tables. A backup without "tables" is
        // rejected before any data is touched.
        val prefsArr = root.getAsJsonArray("prefs") ?: JsonArray()
        val tables = root.getAsJsonObject("tables")
            ?: throw IllegalArgumentException("missing tables")

        val app = context.applicationContext as MyApplication
        // The open helpers are closed and replaced while holding the MyApplication class lock. Any
        // other code that locks on the same class cannot use app.db while the tables are being
        // swapped.
        synchronized(MyApplication::class.java) {
            DBHelper.closeAndClearSingleton()
            app.db?.close()
            app.db = DBHelper(context.applicationContext, pref)
            val helper = app.db!!
            val db = helper.writableDatabase
            // The deletes and inserts share one transaction. If any insert throws, endTransaction
            // runs without setTransactionSuccessful, and the old rows stay in place.
            db.beginTransaction()
            try {
                db.delete("ai_messages", null, null)
                db.delete("ai_training", null, null)
                db.delete("ai_sessions", null, null)
                db.delete("clients_table", null, null)
                db.delete("sheets_table", null, null)
                db.delete("accounts_table", null, null)
                db.delete("sheet_client_entries", null, null)
                // Clearing these sqlite_sequence entries restarts the AUTOINCREMENT counters for
                // the listed tables. Any error here is swallowed, for example when sqlite_sequence
                // does not exist because no table uses AUTOINCREMENT.
                try {
                    db.execSQL(
                        "DELETE FROM sqlite_sequence WHERE name IN (?,?,?,?,?,?)",
                        arrayOf(
                            "ai_sessions",
                            "ai_messages",
                            "ai_training",
                            "clients_table",
                            "sheets_table",
                            "accounts_table",
                        ),
                    )
                } catch (_: Exception) {
                }

                for (t in tableImportOrder) {
                    // A table missing from the backup is left empty after the deletes above.
                    val rows = tables.getAsJsonArray(t) ?: JsonArray()
                    insertAllRows(db, t, rows)
                }

                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
            // The helper that did the restore is closed and the singleton is cleared again. app.db
            // then gets a new DBHelper, so later reads do not reuse a handle from before the
            // restore.
            helper.close()
            DBHelper.closeAndClearSingleton()
            app.db = DBHelper(context.applicationContext, pref)
        }

        applyPrefsFromBackup(pref, prefsArr)
        pref.saveBoolean("IS_DATABASE_DATA_CHANGE", true)
    }

    private fun insertAllRows(db: SQLiteDatabase, table: String, rows: JsonArray) {
        for (el in rows) {
            val obj = el.asJsonObject
            val cv = ContentValues()
            for ((key, value) in obj.entrySet()) {
                putJsonIntoContentValues(cv, key, value)
            }
            // With CONFLICT_REPLACE, a row whose primary or unique key repeats an earlier row
            // replaces it, so duplicate keys do not abort the restore.
            db.insertWithOnConflict(table, null, cv, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }

    private fun putJsonIntoContentValues(cv: ContentValues, key: String, el: JsonElement) {
        if (el.isJsonNull) {
            cv.putNull(key)
            return
        }
        val p = el.asJsonPrimitive
        when {
            p.isBoolean -> cv.put(key, p.asBoolean)
            p.isNumber -> {
                val s = p.asString
                // A number is stored as a double only when its text has a decimal point or an
                // exponent. For example, "42" is stored as Long 42, while "2.5" and "1e3" are
                // stored as Double. Whole doubles exported as "3.0" therefore stay doubles.
                if (s.contains('.') || s.contains('e', ignoreCase = true)) {
                    cv.put(key, p.asDouble)
                } else {
                    cv.put(key, p.asLong)
                }
            }
            else -> cv.put(key, p.asString)
        }
    }

    private fun applyPrefsFromBackup(pref: SharedPreferenceManager, prefsArr: JsonArray) {
        for (el in prefsArr) {
            val o = el.asJsonObject
            val key = o.get("key").asString
            // The exclusion list is checked again on import, so blocked keys in a backup never
            // overwrite the current session.
            if (BackupAuthExclusion.isBlocked(key)) continue
            val vt = o.get("valueType").asString
            val valEl = o.get("value") ?: continue
            // Entries whose "value" is missing, an object or an array are skipped. A JSON null
            // value is also skipped by this check.
            if (!valEl.isJsonPrimitive) continue
            val vp = valEl.asJsonPrimitive
            // An unknown valueType falls back to saving the value as a string.
            when (vt) {
                "string" -> pref.saveString(key, vp.asString)
                "boolean" -> pref.saveBoolean(key, vp.asBoolean)
                "long" -> pref.saveNumber(key, vp.asLong)
                "float" -> pref.saveFloatForBackup(key, vp.asFloat)
                else -> pref.saveString(key, vp.asString)
            }
        }
    }
}
