/*
 * Builds the plaintext backup JSON from two sources. Non-excluded preferences go into a typed
 * "prefs" array. Each listed SQLite table is dumped row by row into a "tables" object keyed by
 * table name. The database is opened read-only and closed after the dump. Every listed table
 * appears in the output, even when the database file does not exist yet.
 */
package galrovo.`in`.gowebs.ui.settings.backup

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import galrovo.`in`.gowebs.database.DBHelper
import galrovo.`in`.gowebs.utils.SharedPreferenceManager

object BackupExporter {

    /**
     * These are the table names that are exported and the order of keys in "tables". Each name is
     * placed directly into a SELECT statement in dumpTable.
     */
    private val tableExportOrder = listOf(
        "clients_table",
        "sheets_table",
        "accounts_table",
        "ai_sessions",
        "ai_messages",
        "ai_training",
        "sheet_client_entries",
    )

    fun buildPlaintextJson(context: Context, pref: SharedPreferenceManager): String {
        val prefsArr = exportPrefs(pref)
        val tablesObj = JsonObject()
        val dbFile = context.getDatabasePath(DBHelper.DATABASE_NAME)
        // On a fresh install there is no database file. Each table then gets an empty array, so
        // the importer still finds every key.
        if (!dbFile.exists()) {
            for (t in tableExportOrder) {
                tablesObj.add(t, JsonArray())
            }
        } else {
            SQLiteDatabase.openDatabase(
                dbFile.absolutePath,
                null,
                SQLiteDatabase.OPEN_READONLY,
            ).use { db ->
                for (t in tableExportOrder) {
                    tablesObj.add(t, dumpTable(db, t))
                }
            }
        }
        // The root holds version 1, the creation time in epoch milliseconds, the prefs array and
        // the tables object. The importer requires "tables" and treats a missing "prefs" as empty.
        val root = JsonObject().apply {
            addProperty("version", 1)
            addProperty("createdAtMs", System.currentTimeMillis())
            add("prefs", prefsArr)
            add("tables", tablesObj)
        }
        return root.toString()
    }

    private fun exportPrefs(pref: SharedPreferenceManager): JsonArray {
        val snap = pref.snapshotAllRaw()
        val arr = JsonArray()
        for ((key, value) in snap) {
            // Session and identity keys are dropped at export. The importer checks the same list
            // again.
            if (BackupAuthExclusion.isBlocked(key)) continue
            val obj = JsonObject().apply { addProperty("key", key) }
            when (value) {
                is String -> {
                    obj.addProperty("valueType", "string")
                    obj.addProperty("value", value)
                }
                is Boolean -> {
                    obj.addProperty("valueType", "boolean")
                    obj.addProperty("value", value)
                }
                is Long -> {
                    obj.addProperty("valueType", "long")
                    obj.addProperty("value", value)
                }
                is Int -> {
                    obj.addProperty("valueType", "long")
                    obj.addProperty("value", value.toLong())
                }
                is Float -> {
                    obj.addProperty("valueType", "float")
                    obj.addProperty("value", value)
                }
                is Double -> {
                    obj.addProperty("valueType", "float")
                    obj.addProperty("value", value.toFloat())
                }
                is Set<*> -> continue
                null -> continue
                else -> {
                    obj.addProperty("valueType", "string")
                    obj.addProperty("value", value.toString())
                }
            }
            arr.add(obj)
        }
        return arr
    }

    private fun dumpTable(db: SQLiteDatabase, table: String): JsonArray {
        val arr = JsonArray()
        db.rawQuery("SELECT * FROM $table", null).use { c ->
            val names = c.columnNames
            while (c.moveToNext()) {
                val row = JsonObject()
                for (col in names) {
                    val idx = c.getColumnIndex(col)
                    // getColumnIndex returns -1 for a name it cannot resolve. Such a column is
                    // skipped rather than failing the whole row.
                    if (idx < 0) continue
                    when (c.getType(idx)) {
                        Cursor.FIELD_TYPE_NULL -> row.add(col, JsonNull.INSTANCE)
                        Cursor.FIELD_TYPE_INTEGER -> row.add(col, JsonPrimitive(c.getLong(idx)))
                        Cursor.FIELD_TYPE_FLOAT -> row.add(col, JsonPrimitive(c.getDouble(idx)))
                        // BLOB columns become Base64 text without line breaks, because JSON cannot
                        // hold raw bytes.
                        Cursor.FIELD_TYPE_BLOB -> {
                            val b64 = Base64.encodeToString(c.getBlob(idx), Base64.NO_WRAP)
                            row.add(col, JsonPrimitive(b64))
                        }
                        else -> row.add(col, JsonPrimitive(c.getString(idx)))
                    }
                }
                arr.add(row)
            }
        }
        return arr
    }
}
