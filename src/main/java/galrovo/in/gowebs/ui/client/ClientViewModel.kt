/*
 * Loads every stored client from DBHelper's cursor and rebuilds each ClientModel from the row's
 * JSON text. The list is published through LiveData. It loads once when the ViewModel is created
 * and again whenever getData is called.
 */
package galrovo.`in`.gowebs.ui.client

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import galrovo.`in`.gowebs.database.ClientModel
import galrovo.`in`.gowebs.database.DBHelper

class ClientViewModel(private val dbHelper: DBHelper) : ViewModel() {

    private val clientLiveData = MutableLiveData<ArrayList<ClientModel>>()

    fun getClientList(): LiveData<ArrayList<ClientModel>> = clientLiveData

    init {
        getData()
    }

    fun getData() {
        val cursor = dbHelper.getClientData()
        val list = ArrayList<ClientModel>()
        // A null or empty cursor leaves the list empty, and that empty list is still posted.
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast) {
                val id = cursor.getInt(cursor.getColumnIndex("id"))
                val json = cursor.getString(cursor.getColumnIndex("clients"))
                val model = Gson().fromJson(json, ClientModel::class.java)
                // The row's id column overrides any id carried in the JSON.
                model.id = id
                list.add(model)
                cursor.moveToNext()
            }
        }
        cursor?.close()
        // postValue lets this method run off the main thread.
        clientLiveData.postValue(list)
        Log.e("ClientViewModel", "Fetched clients: ${list.size}")
    }

}
