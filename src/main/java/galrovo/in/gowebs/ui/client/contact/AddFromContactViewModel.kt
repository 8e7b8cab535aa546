package galrovo.`in`.gowebs.ui.client.contact

import android.annotation.SuppressLint
import android.content.Context
import android.provider.ContactsContract
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import galrovo.`in`.gowebs.database.ClientModel

class AddFromContactViewModel(private val context: Context) : ViewModel() {

    private val _clientList = MutableLiveData<List<ClientModel>>()

    private val mutableContactList = MutableLiveData<List<AddFromContactModel>>()
    val contactList: LiveData<List<AddFromContactModel>> = mutableContactList


    fun getClientList(): LiveData<List<ClientModel>> {
        return _clientList
    }

    @SuppressLint("Range")
    fun fetchAndDisplayContacts() {
        val tempList = mutableListOf<AddFromContactModel>()
        try {
            // Dedupes by cleaned number. The first contact with a number wins.
            val seen = HashSet<String>()
            val projection = arrayOf(
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
            )
            context.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Indexes 0 and 1 follow the projection order.
                    val name = normalizeContactDisplayName(
                        cursor.getString(0)
                    )
                    // Strips a leading +91, then spaces and every non-digit. "+91 98765 43210"
                    // becomes "9876543210".
                    val number =
                        cursor.getString(1).replace("^\\+91|\\s+|\\D+".toRegex(), "")
                    // Keeps only 10-digit results. A duplicate is checked only after the length
                    // passes.
                    if (number.length == 10 && seen.add(number)) {
                        tempList.add(AddFromContactModel(name, number, false))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while reading abandons the whole fetch, and nothing is posted.
            return
        }

        try {
            // If sorting fails, the list is not posted.
            tempList.sortWith { o1, o2 ->
                compareContactsLetterThenNumberThenSymbol(o1, o2)
            }
            // Post the sorted list to LiveData
            mutableContactList.postValue(tempList)
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }


    /**
     * Does nothing when no list is posted yet or the position is out of range.
     */
    fun updateCheck(position: Int, isChecked: Boolean) {
        val currentList = mutableContactList.value ?: return
        if (position in currentList.indices) {
            // The list is updated in place, so holders of the same list see the change
            (currentList as MutableList<AddFromContactModel>)[position] =
                currentList[position].copy(isSelected = isChecked)
            mutableContactList.postValue(currentList) // Notify observers
        }
    }


}
