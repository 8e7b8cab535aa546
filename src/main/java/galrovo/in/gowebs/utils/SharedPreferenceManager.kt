/*
 * Wraps one private SharedPreferences file named after the app package and gives typed save and
 * read helpers keyed by string. Each save takes a fresh editor and commits synchronously,
 * returning whether the write succeeded; saveString drops that result. logout removes only the
 * session and email keys. clearData wipes every key and then empties three tables through the
 * application's database.
 */
package galrovo.`in`.gowebs.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import galrovo.`in`.gowebs.core.MyApplication

class SharedPreferenceManager(private val context: Context) {

    private val sharedPrefName: String

    init {
        sharedPrefName = context.packageName + ".SharedPreferenceManager"
    }

    /**
     * Looked up on every access rather than cached; Android hands back the same instance for a
     * given name within a process.
     */
    private val sharedPreference: SharedPreferences
        get() = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE)

    /**
     * Each access creates a new editor, so a put must be committed in the same expression or the
     * change is lost.
     */
    private val editor: SharedPreferences.Editor
            get() = sharedPreference.edit()

    fun saveString(key: String, value: String){
        Log.e("TAG", "saveString: $key" )
        editor.putString(key, value).commit()
    }

    fun saveBoolean(key: String, value: Boolean): Boolean {
        return editor.putBoolean(key, value).commit()
    }

    fun getString(key: String, defaultValue: String? = null): String? {
        return sharedPreference.getString(key, defaultValue)
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return sharedPreference.getBoolean(key, defaultValue)
    }

    fun saveNumber(key: String, value: Long): Boolean {
        return editor.putLong(key, value).commit()
    }

    fun saveFloatForBackup(key: String, value: Float): Boolean {
        return editor.putFloat(key, value).commit()
    }

    fun getNumber(key: String, defaultValue: Long = 0): Long {
        return sharedPreference.getLong(key, defaultValue)
    }

    fun removeValue(key: String): Boolean {
        return editor.remove(key).commit()
    }

    /**
     * Returns a copy, so changing the map does not alter the stored preferences.
     */
    fun snapshotAllRaw(): Map<String, Any?> {
        return sharedPreference.all.toMap()
    }

    fun logout() {
        // Session + basic profile fields
        removeValue("session_id")
        removeValue("email")
    }
    
    fun clearData(){
        // The database calls are skipped when db is null, and the cast throws if the application
        // is not MyApplication.
        editor.clear().commit() // Clearing all data from Shared Preferences

        (context.applicationContext as MyApplication).db?.deleteAllClients()
        (context.applicationContext as MyApplication).db?.deleteFullySheets()
        (context.applicationContext as MyApplication).db?.deleteAllAccounts()
    }
}
