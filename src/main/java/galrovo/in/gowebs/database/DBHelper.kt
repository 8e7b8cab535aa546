/*
 * Stores clients, sheets, accounts, per-sheet client entries, and AI chat sessions, messages and
 * training examples in one SQLite database. Callers reach it through the shared instance from
 * getInstance. Clients, sheets and accounts keep Gson-serialized JSON in text columns and are
 * decoded into model objects on read. Entry and AI rows use typed columns that map into the nested
 * data classes. Each write opens writableDatabase, runs one or a few statements and closes the
 * handle. Every write to the non-AI tables then passes true for the "IS_DATABASE_DATA_CHANGE" key
 * to pref; the AI methods never touch that key.
 */
package galrovo.`in`.gowebs.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import galrovo.`in`.gowebs.ui.accounts.models.AccountModel
import galrovo.`in`.gowebs.utils.SharedPreferenceManager

/**
 * Holds the application context rather than the caller's context, so a long-lived instance does
 * not keep an Activity alive. pref is used only to record that stored data changed.
 */
class DBHelper(context: Context, private val pref: SharedPreferenceManager, ) :
    SQLiteOpenHelper(context.applicationContext, DATABASE_NAME, null, DATABASE_VERSION) {


    /**
     * Callback type whose instance is kept by setDatabaseChangeListener.
     */
    interface DatabaseChangeListener {
        fun onDataChanged()
    }

    /**
     * At most one callback is held; a later registration replaces the earlier one.
     */
    private var listener: DatabaseChangeListener? = null


    companion object {
        /**
         * Volatile makes an instance assigned inside the lock visible to threads that read
         * INSTANCE in the unlocked first check.
         */
        @Volatile
        private var INSTANCE: DBHelper? = null

        /**
         * Double-checked locking: the unlocked read skips the lock once an instance exists, and
         * the second read inside the lock stops two racing threads from both constructing one.
         * Once an instance exists, the context and pref passed on later calls are ignored.
         */
        fun getInstance(context: Context, pref: SharedPreferenceManager): DBHelper {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: DBHelper(context.applicationContext, pref).also { INSTANCE = it }
            }
        }

        /** Closes the current instance and forces a new one on the next [getInstance]. */
        fun closeAndClearSingleton() {
            // Uses the same monitor as getInstance, so no thread can obtain the old instance
            // between close and the reset to null.
            synchronized(this) {
                INSTANCE?.close()
                INSTANCE = null
            }
        }

        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an existing
         * database file is opened.
         */
        const val DATABASE_VERSION = 10
        const val DATABASE_NAME = "Go-Sheets"
        const val TABLE_CLIENTS = "clients_table"
        const val TABLE_SHEETS = "sheets_table"
        const val TABLE_SHEET_CLIENT_ENTRIES = "sheet_client_entries"
        const val TABLE_ACCOUNTS = "accounts_table"
        const val TABLE_AI_SESSIONS = "ai_sessions"
        const val TABLE_AI_MESSAGES = "ai_messages"
        const val TABLE_AI_TRAINING = "ai_training"
        /**
         * Column names for the JSON text columns. NAME_SHEET_NAME holds JSON read as SheetData,
         * and NAME_SAVED_CLIENTS holds JSON read as SavedClients.
         */
        const val NAME_COl_CLIENTS = "clients"
        const val NAME_SHEET_NAME = "name_sheet_name"
        const val NAME_COl_SHEETS = "sheets"
        const val NAME_COl_ACCOUNTS = "accounts"
        const val ID_COL = "id"
        const val NAME_SAVED_CLIENTS = "saved_clients"
    }

    /**
     * SQLiteOpenHelper calls this when the database file is new. IF NOT EXISTS lets onUpgrade
     * rerun the whole method without failing on tables that already exist.
     */
    override fun onCreate(db: SQLiteDatabase) {
        val createClients = "CREATE TABLE IF NOT EXISTS $TABLE_CLIENTS ($ID_COL INTEGER PRIMARY KEY, $NAME_COl_CLIENTS TEXT)"
        val createSheets = "CREATE TABLE IF NOT EXISTS $TABLE_SHEETS ($ID_COL INTEGER PRIMARY KEY, $NAME_COl_SHEETS TEXT,$NAME_SAVED_CLIENTS TEXT)"
        val createAccounts = "CREATE TABLE IF NOT EXISTS $TABLE_ACCOUNTS ($ID_COL INTEGER PRIMARY KEY, $NAME_COl_ACCOUNTS TEXT,$NAME_SHEET_NAME TEXT)"
        // sheet_db_id and client_id are TEXT, so lookups compare strings, for example the sheet's
        // id.toString() written by getAllSheetData.
        val createSheetClientEntries = "CREATE TABLE IF NOT EXISTS $TABLE_SHEET_CLIENT_ENTRIES (" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "sheet_db_id TEXT NOT NULL," +
            "client_id TEXT NOT NULL," +
            "created_at_ms INTEGER NOT NULL," +
            "cells_json TEXT NOT NULL," +
            "entry_total INTEGER NOT NULL)"
        val createAiSessions = "CREATE TABLE IF NOT EXISTS $TABLE_AI_SESSIONS (" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "name TEXT NOT NULL," +
            "created_at_ms INTEGER NOT NULL)"
        val createAiMessages = "CREATE TABLE IF NOT EXISTS $TABLE_AI_MESSAGES (" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "session_id INTEGER NOT NULL," +
            "is_question INTEGER NOT NULL," +
            "text TEXT NOT NULL," +
            "ai_text TEXT," +
            "created_at_ms INTEGER NOT NULL)"
        // Unlike ai_messages, session_id may be NULL here, so a training example can be stored
        // without any session.
        val createAiTraining = "CREATE TABLE IF NOT EXISTS $TABLE_AI_TRAINING (" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "session_id INTEGER," +
            "input TEXT NOT NULL," +
            "ai_output TEXT NOT NULL," +
            "final_output TEXT NOT NULL," +
            "model TEXT NOT NULL," +
            "created_at_ms INTEGER NOT NULL)"

        db.execSQL(createClients)
        db.execSQL(createSheets)
        db.execSQL(createAccounts)
        db.execSQL(createSheetClientEntries)
        db.execSQL(createAiSessions)
        db.execSQL(createAiMessages)
        db.execSQL(createAiTraining)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Rerunning onCreate adds any table missing from the older file. Existing tables, their
        // columns and their rows stay as they are.
        onCreate(db);
    }

    /**
     * Row types returned by the AI read methods, one field per selected column.
     */
    data class AiSessionRow(val id: Long, val name: String, val createdAtMs: Long)
    data class AiMessageRow(
        val id: Long,
        val sessionId: Long,
        val isQuestion: Boolean,
        val text: String,
        val aiText: String?,
        val createdAtMs: Long
    )
    data class AiTrainingRow(
        val id: Long,
        val sessionId: Long?,
        val input: String,
        val aiOutput: String,
        val finalOutput: String,
        val model: String,
        val createdAtMs: Long
    )

    /**
     * Returns the new row id from SQLiteDatabase.insert, which is -1 when the insert fails.
     */
    fun aiCreateSession(name: String): Long {
        val cv = ContentValues()
        cv.put("name", name)
        cv.put("created_at_ms", System.currentTimeMillis())
        val db = this.writableDatabase
        val id = db.insert(TABLE_AI_SESSIONS, null, cv)
        db.close()
        return id
    }

    /**
     * Newest first: AUTOINCREMENT ids only grow, so id DESC lists the most recently created
     * session first.
     */
    fun aiGetSessions(): List<AiSessionRow> {
        val db = this.readableDatabase
        val out = ArrayList<AiSessionRow>()
        val cursor = db.rawQuery("SELECT id,name,created_at_ms FROM $TABLE_AI_SESSIONS ORDER BY id DESC", null)
        // use closes the cursor even if reading a column throws.
        cursor.use {
            if (it.moveToFirst()) {
                while (!it.isAfterLast) {
                    out.add(
                        AiSessionRow(
                            id = it.getLong(it.getColumnIndex("id")),
                            name = it.getString(it.getColumnIndex("name")),
                            createdAtMs = it.getLong(it.getColumnIndex("created_at_ms"))
                        )
                    )
                    it.moveToNext()
                }
            }
        }
        return out
    }

    /**
     * Removes the session's messages and training rows before the session row itself, because no
     * foreign keys are declared and those rows would otherwise remain. Training rows with a NULL
     * session_id never match and are kept.
     */
    fun aiDeleteSession(sessionId: Long) {
        val db = this.writableDatabase
        db.delete(TABLE_AI_MESSAGES, "session_id = ?", arrayOf(sessionId.toString()))
        db.delete(TABLE_AI_TRAINING, "session_id = ?", arrayOf(sessionId.toString()))
        db.delete(TABLE_AI_SESSIONS, "$ID_COL = ?", arrayOf(sessionId.toString()))
        db.close()
    }

    /**
     * SQLite has no boolean type, so isQuestion is stored as 1 or 0. A null aiText is stored as
     * SQL NULL.
     */
    fun aiInsertMessage(sessionId: Long, isQuestion: Boolean, text: String, aiText: String? = null): Long {
        val cv = ContentValues()
        cv.put("session_id", sessionId)
        cv.put("is_question", if (isQuestion) 1 else 0)
        cv.put("text", text)
        cv.put("ai_text", aiText)
        cv.put("created_at_ms", System.currentTimeMillis())
        val db = this.writableDatabase
        val id = db.insert(TABLE_AI_MESSAGES, null, cv)
        db.close()
        return id
    }

    /**
     * Changes only the text column; ai_text and created_at_ms keep their values. An unknown id
     * updates zero rows without raising an error.
     */
    fun aiUpdateMessageText(messageId: Long, newText: String) {
        val cv = ContentValues().apply {
            put("text", newText)
        }
        val db = writableDatabase
        db.update(
            TABLE_AI_MESSAGES,
            cv,
            "$ID_COL = ?",
            arrayOf(messageId.toString())
        )
        db.close()
    }

    /**
     * Deletes a single message by id; the session and its other messages are left in place.
     */
    fun aiDeleteMessage(messageId: Long) {
        val db = writableDatabase
        db.delete(
            TABLE_AI_MESSAGES,
            "$ID_COL = ?",
            arrayOf(messageId.toString())
        )
        db.close()
    }

    /**
     * id ASC returns messages in insertion order. aiText comes back null when the stored column is
     * NULL.
     */
    fun aiGetMessages(sessionId: Long): List<AiMessageRow> {
        val db = this.readableDatabase
        val out = ArrayList<AiMessageRow>()
        val cursor = db.rawQuery(
            "SELECT id,session_id,is_question,text,ai_text,created_at_ms FROM $TABLE_AI_MESSAGES WHERE session_id=? ORDER BY id ASC",
            arrayOf(sessionId.toString())
        )
        cursor.use {
            if (it.moveToFirst()) {
                while (!it.isAfterLast) {
                    out.add(
                        AiMessageRow(
                            id = it.getLong(it.getColumnIndex("id")),
                            sessionId = it.getLong(it.getColumnIndex("session_id")),
                            isQuestion = it.getInt(it.getColumnIndex("is_question")) == 1,
                            text = it.getString(it.getColumnIndex("text")),
                            aiText = it.getString(it.getColumnIndex("ai_text")),
                            createdAtMs = it.getLong(it.getColumnIndex("created_at_ms"))
                        )
                    )
                    it.moveToNext()
                }
            }
        }
        return out
    }

    /**
     * created_at_ms is stamped here at insert time, so callers cannot set it.
     */
    fun aiInsertTrainingExample(
        sessionId: Long?,
        input: String,
        aiOutput: String,
        finalOutput: String,
        model: String
    ): Long {
        val cv = ContentValues()
        // putNull is needed because ContentValues.put has no overload for a nullable Long.
        if (sessionId != null) cv.put("session_id", sessionId) else cv.putNull("session_id")
        cv.put("input", input)
        cv.put("ai_output", aiOutput)
        cv.put("final_output", finalOutput)
        cv.put("model", model)
        cv.put("created_at_ms", System.currentTimeMillis())
        val db = this.writableDatabase
        val id = db.insert(TABLE_AI_TRAINING, null, cv)
        db.close()
        return id
    }

    /**
     * Returns at most limit rows, newest first. With the default, a table of 500 examples yields
     * ids 500 down to 301.
     */
    fun aiGetTrainingExamples(limit: Int = 200): List<AiTrainingRow> {
        val db = this.readableDatabase
        val out = ArrayList<AiTrainingRow>()
        val cursor = db.rawQuery(
            "SELECT id,session_id,input,ai_output,final_output,model,created_at_ms FROM $TABLE_AI_TRAINING ORDER BY id DESC LIMIT ?",
            arrayOf(limit.toString())
        )
        cursor.use {
            if (it.moveToFirst()) {
                while (!it.isAfterLast) {
                    out.add(
                        AiTrainingRow(
                            id = it.getLong(it.getColumnIndex("id")),
                            sessionId = if (it.isNull(it.getColumnIndex("session_id"))) null else it.getLong(it.getColumnIndex("session_id")),
                            input = it.getString(it.getColumnIndex("input")),
                            aiOutput = it.getString(it.getColumnIndex("ai_output")),
                            finalOutput = it.getString(it.getColumnIndex("final_output")),
                            model = it.getString(it.getColumnIndex("model")),
                            createdAtMs = it.getLong(it.getColumnIndex("created_at_ms"))
                        )
                    )
                    it.moveToNext()
                }
            }
        }
        return out
    }

    /**
     * The whole map becomes one JSON string in the clients column. The row id comes from INTEGER
     * PRIMARY KEY.
     */
    fun insertDataClient(map: HashMap<String, String>) {
        val cv = ContentValues()
        cv.put(NAME_COl_CLIENTS, Gson().toJson(map))
        val db = this.writableDatabase
        db.insert(TABLE_CLIENTS, null, cv)
        db.close()
        pref.saveBoolean("IS_DATABASE_DATA_CHANGE", true)
    }

    /**
     * name replaces the stored JSON as given, so callers must pass JSON that getAllClientData can
     * decode as ClientModel. SQLite matches column names without regard to case, so "ID" matches
     * the id column.
     */
    fun updateClient(id: String, name: String) {
        val cv = ContentValues()
        cv.put(NAME_COl_CLIENTS, name)
        val db = this.writableDatabase
        db.update(TABLE_CLIENTS, cv, "ID = ?", arrayOf(id))
        db.close()
        pref.saveBoolean("IS_DATABASE_DATA_CHANGE", true)
    }

    fun deleteClient(id: String) {
        val db = this.writableDatabase
        val whereClause = "ID = ?"
        val whereArgs = arrayOf(id)
        
        // The statement, its arguments and the affected-row count are logged at error level.
        Log.e("DBHelper", "Executing DELETE query: DELETE FROM $TABLE_CLIENTS WHERE $whereClause with args: ${whereArgs.joinToString()}")
        
        val result = db.delete(TABLE_CLIENTS, whereClause, whereArgs)
        Log.e("DBHelper", "Rows affected: $result")
        
        db.close()
        pref.saveBoolean("IS_DATABASE_DATA_CHANGE", true)
    }

    /**
     * Returns an open cursor over every client row. The caller must close it, and this method does
     * not close the database.
     */
    fun getClientData(): Cursor {
        val db = this.readableDatabase
        val query = "SELECT * FROM $TABLE_CLIENTS"
        return db.rawQuery(query, null)
    }

    /**
     * A null where clause deletes every row. Without AUTOINCREMENT, SQLite picks max(id)+1 for new
     * rows, so ids restart at 1 after the table is emptied.
     */
    fun deleteAllClients() {
        val db = writableDatabase
        db.delete(TABLE_CLIENTS, null, null)
        db.close()
        pref.saveBoolean("IS_DATABASE_DATA_CHANGE", true)
    }
    /**
     * Same as deleteAllClients, applied to the accounts table.
     */
    fun deleteAllAccounts() {
        val db = writableDatabase
        db.delete(TABLE_ACCOUNTS, null, null)
        db.close()
        pref.saveBoolean("IS_DATABASE_DATA_CHANGE", true)
    }

    /**
     * name must be JSON that getAllSheetData can decode as SheetData. Saved clients start as "[]"
     * so their decode gets an empty list rather than a null column.
     */
    fun insertDataSheet(name: String) {
        val cv = ContentValues()
        cv.put(NAME_COl_SHEETS, name)
        cv.put(NAME_SAVED_CLIENTS, "[]")
        val db = this.writableDatabase
        db.insert(TABLE_SHEETS, null, cv)
        db.close()
        pref.saveBoolean("IS_DATABASE_DATA_CHANGE", true)
    }



    /**
     * Decodes each sheet row's JSON into SheetData and SavedClients. The row id, turned into a
     * string, overrides any id inside the JSON. Gson throws on malformed JSON, so one bad row
     * stops the whole read.
     */
    fun getAllSheetData(): AllSheetData {
        val db = this.readableDatabase
        val sheets = AllSheetData()
        val query = "SELECT * FROM $TABLE_SHEETS"
        val result = db.rawQuery(query, null)
        if (result.moveToFirst()) {
            sheets.clear();
            while (!result.isAfterLast) {
                val id: Int = result.getInt(result.getColumnIndex(ID_COL))
                val name = result.getString(result.getColumnIndex(NAME_COl_SHEETS))
                val savedClient = result.getString(result.getColumnIndex(NAME_SAVED_CLIENTS))
                val data = Gson().fromJson(name, SheetData::class.java)
                data.id = id.toString()
                val clientData = Gson().fromJson(savedClient, SavedClients::class.java)
                val itemModel = AllSheetDataItem(id, data, clientData)
                sheets.add(itemModel)
                result.moveToNext()
            }
        }
        result.close()
        return sheets
    }

    /**
     * True if [clientId] is referenced by any sheet's saved_clients JSON and that row has play values.
     */
    fun isClientUsedOnAnySheetWithData(clientId: String): Boolean {
        // Both ids are trimmed, so " 7" and "7 " match. A blank id returns false without loading
        // any sheets.
        val cid = clientId.trim()
        if (cid.isEmpty()) return false
        // Loads and decodes every sheet and returns on the first saved client that matches and has
        // non-zero values.
        getAllSheetData().forEach { sheet ->
            sheet.saved_clients.forEach { saved ->
                if (saved.client_id.trim() == cid && savedClientHasPlayData(saved.columnValues)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Decides whether the columnValues JSON holds any real value. Blank text, "{}" and "null" are
     * false up front. A parsed map counts only if some value is neither blank nor "0":
     * {"a":"0","b":" "} is false, while {"a":"0","b":"5"} is true.
     */
    private fun savedClientHasPlayData(columnValuesJson: String?): Boolean {
        val raw = columnValuesJson?.trim().orEmpty()
        if (raw.isEmpty() || raw == "{}" || raw.equals("null", ignoreCase = true)) return false
        return try {
            val type = object : TypeToken<HashMap<String, String>>() {}.type
            val map: HashMap<String, String> = Gson().fromJson(raw, type) ?: return false
            if (map.isEmpty()) return false
            for (value in map.values) {
                val v = value.trim()
                if (v.isNotEmpty() && v != "0") return true
            }
            false
        } catch (_: Exception) {
            raw.length > 2
        }
    }

    /**
     * Each ClientModel's id is overwritten with the row id, so edits and deletes can address the
     * right row.
     */
    fun getAllClientData(): List<AllClientData> {
        val db = this.readableDatabase
        val clients = ArrayList<AllClientData>()
        val query = "SELECT * FROM $TABLE_CLIENTS"
        val result = db.rawQuery(query, null)
        if (result.moveToFirst()) {
            clients.clear();
            while (!result.isAfterLast) {
                val id: Int = result.getInt(result.getColumnIndex(ID_COL))
                val name = result.getString(result.getColumnIndex(NAME_COl_CLIENTS))
                val data = Gson().fromJson(name, ClientModel::class.java)
                data.id = id
                val itemModel = AllClientData(id, data)
                clients.add(itemModel)
                result.moveToNext()
            }
        }
        result.close()
        return clients
    }

    /**
     * columnName is used directly as the column key, so it must be NAME_COl_SHEETS or
     * NAME_SAVED_CLIENTS. The value must be JSON that getAllSheetData can decode for that column.
     */
    fun updateSheet(columnName: String, id: String, name: String) {
        val cv = ContentValues()
        cv.put(columnName, name)
        val db = this.writableDatabase
        db.update(TABLE_SHEETS, cv, "ID = ?", arrayOf(id))
        db.close()
        pref.saveBoolean("IS_DATABASE_DATA_CHANGE", true)
    }

    /**
     * Entries for the sheet are deleted first, keyed by the same id string, so none remain for a
     * sheet that no longer exists.
     */
    fun deleteSheet(id: String) {
        val db = this.writableDatabase
        db.delete(TABLE_SHEET_CLIENT_ENTRIES, "sheet_db_id = ?", arrayOf(id))
        db.delete(TABLE_SHEETS, "ID = ?", arrayOf(id))
        db.close()
        pref.saveBoolean("IS_DATABASE_DATA_CHANGE", true)
    }

    /**
     * Empties both the sheets table and all entries, so no entries outlive their sheets.
     */
    fun deleteFullySheets() {
        val db = writableDatabase
        db.delete(TABLE_SHEETS, null, null)
        db.delete(TABLE_SHEET_CLIENT_ENTRIES, null, null)
        db.close()
        pref.saveBoolean("IS_DATABASE_DATA_CHANGE", true)
    }

    /**
     * One stored entry. cellsJson is kept as raw text and never parsed here.
     */
    data class SheetClientEntryRow(
        val id: Long,
        val sheetDbId: String,
        val clientId: String,
        val createdAtMs: Long,
        val cellsJson: String,
        val entryTotal: Long
    )

    /**
     * Returns the new entry id, or -1 on failure. The timestamp is taken at insert time.
     */
    fun insertSheetClientEntry(
        sheetDbId: String,
        clientId: String,
        cellsJson: String,
        entryTotal: Long
    ): Long {
        val cv = ContentValues()
        cv.put("sheet_db_id", sheetDbId)
        cv.put("client_id", clientId)
        cv.put("created_at_ms", System.currentTimeMillis())
        cv.put("cells_json", cellsJson)
        cv.put("entry_total", entryTotal)
        val db = this.writableDatabase
        val id = db.insert(TABLE_SHEET_CLIENT_ENTRIES, null, cv)
        db.close()
        pref.saveBoolean("IS_DATABASE_DATA_CHANGE", true)
        return id
    }

    /**
     * COUNT(*) always yields one row. The 0 fallback covers only a cursor with no first row.
     */
    fun countSheetClientEntries(sheetDbId: String, clientId: String): Int {
        val db = this.readableDatabase
        val c = db.rawQuery(
            "SELECT COUNT(*) FROM $TABLE_SHEET_CLIENT_ENTRIES WHERE sheet_db_id=? AND client_id=?",
            arrayOf(sheetDbId, clientId)
        )
        return c.use {
            if (it.moveToFirst()) it.getInt(0) else 0
        }
    }

    /**
     * A new cursor sits before the first row, so the first moveToNext reads row 0. No matches
     * yields an empty list.
     */
    fun getSheetClientEntries(sheetDbId: String, clientId: String): List<SheetClientEntryRow> {
        val db = this.readableDatabase
        val list = mutableListOf<SheetClientEntryRow>()
        db.rawQuery(
            "SELECT id,sheet_db_id,client_id,created_at_ms,cells_json,entry_total FROM $TABLE_SHEET_CLIENT_ENTRIES WHERE sheet_db_id=? AND client_id=? ORDER BY id ASC",
            arrayOf(sheetDbId, clientId)
        ).use { c ->
            while (c.moveToNext()) {
                list.add(
                    SheetClientEntryRow(
                        id = c.getLong(c.getColumnIndex("id")),
                        sheetDbId = c.getString(c.getColumnIndex("sheet_db_id")),
                        clientId = c.getString(c.getColumnIndex("client_id")),
                        createdAtMs = c.getLong(c.getColumnIndex("created_at_ms")),
                        cellsJson = c.getString(c.getColumnIndex("cells_json")),
                        entryTotal = c.getLong(c.getColumnIndex("entry_total"))
                    )
                )
            }
        }
        return list
    }

    /**
     * Deletes one entry by its own id; the sheet and the client's other entries are untouched.
     */
    fun deleteSheetClientEntry(entryId: Long) {
        val db = this.writableDatabase
        db.delete(TABLE_SHEET_CLIENT_ENTRIES, "id = ?", arrayOf(entryId.toString()))
        db.close()
        pref.saveBoolean("IS_DATABASE_DATA_CHANGE", true)
    }

    /**
     * Deletes every entry for one client on one sheet. The sheet's saved_clients JSON is not
     * changed.
     */
    fun deleteSheetClientEntriesForSheetClient(sheetDbId: String, clientId: String) {
        val db = this.writableDatabase
        db.delete(
            TABLE_SHEET_CLIENT_ENTRIES,
            "sheet_db_id = ? AND client_id = ?",
            arrayOf(sheetDbId, clientId)
        )
        db.close()
        pref.saveBoolean("IS_DATABASE_DATA_CHANGE", true)
    }

    /**
     * name must be JSON decodable as AccountModel, and sheetName must be JSON decodable as
     * SheetData, because getAccountData reads both that way.
     */
    fun insertDataAccount(name: String, sheetName: String) {
        val cv = ContentValues()
        cv.put(NAME_COl_ACCOUNTS, name)
        cv.put(NAME_SHEET_NAME, sheetName)
        val db = this.writableDatabase
        db.insert(TABLE_ACCOUNTS, null, cv)
        db.close()
        pref.saveBoolean("IS_DATABASE_DATA_CHANGE", true)
    }
    /**
     * Decodes both JSON columns of each row and pairs them with the row id. A row whose JSON does
     * not parse makes Gson throw.
     */
    fun getAccountData(): List<AllAccountData> {
        val db = this.readableDatabase
        val accounts = ArrayList<AllAccountData>()
        val query = "SELECT * FROM $TABLE_ACCOUNTS"
        val result = db.rawQuery(query, null)
        if (result.moveToFirst()) {
            accounts.clear()
            while (!result.isAfterLast) {
                val id: Int = result.getInt(result.getColumnIndex(ID_COL))
                val sheetName = result.getString(result.getColumnIndex(NAME_SHEET_NAME))
                val accountName = result.getString(result.getColumnIndex(NAME_COl_ACCOUNTS))
                val sheetData = Gson().fromJson(sheetName, SheetData::class.java)
                val accountModel = Gson().fromJson(accountName, AccountModel::class.java)
                val itemModel = AllAccountData(id, sheetData, accountModel)
                accounts.add(itemModel)
                result.moveToNext()
            }
        }
        result.close()
        return accounts
    }


    /**
     * Deletes one account by id; other tables are not touched.
     */
    fun deleteAccount(id: String) {
        val db = this.writableDatabase
        db.delete(TABLE_ACCOUNTS, "ID = ?", arrayOf(id))
        db.close()
        pref.saveBoolean("IS_DATABASE_DATA_CHANGE", true)
    }


    /**
     * Replaces any previously set listener.
     */
    fun setDatabaseChangeListener(listener: DatabaseChangeListener) {
        this.listener = listener
    }



}
