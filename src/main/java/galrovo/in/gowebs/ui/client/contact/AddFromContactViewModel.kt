/*
 * Reads phone numbers from the Android contacts provider, keeps one entry per ten-digit number,
 * sorts the entries and publishes them through contactList. Sorting puts names starting with a
 * letter first, then names starting with a digit, then the rest. updateCheck swaps one entry for a
 * copy that holds the new checkbox state.
 */
package galrovo.`in`.gowebs.ui.client.contact

import android.annotation.SuppressLint
import android.content.Context
import android.provider.ContactsContract
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import galrovo.`in`.gowebs.database.ClientModel
import java.text.Collator
import java.util.Locale

class AddFromContactViewModel(private val context: Context) : ViewModel() {

    private val _clientList = MutableLiveData<List<ClientModel>>()

    private val mutableContactList = MutableLiveData<List<AddFromContactModel>>()
    val contactList: LiveData<List<AddFromContactModel>> = mutableContactList


    fun getClientList(): LiveData<List<ClientModel>> {
        return _clientList
    }

    /**
     * If the query throws, for example without contacts read access, the method returns without
     * posting, so observers keep any earlier list.
     */
    @SuppressLint("Range")
    fun fetchAndDisplayContacts() {
        val tempList = mutableListOf<AddFromContactModel>()
        try {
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
                    // Columns are read by index, 0 for the name and 1 for the number, matching the
                    // projection order.
                    val name = normalizeContactDisplayName(
                        cursor.getString(0)
                    )
                    // A leading +91 is removed, then all whitespace and other non-digits. For
                    // example, "+91 12345 67890" becomes 1234567890.
                    val number =
                        cursor.getString(1).replace("^\\+91|\\s+|\\D+".toRegex(), "")
                    // Numbers that are not exactly ten digits are dropped. seen.add returns false
                    // for a repeat, so only the first row with a given number is kept.
                    if (number.length == 10 && seen.add(number)) {
                        tempList.add(AddFromContactModel(name, number, false))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        try {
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
     * Does nothing when no list has been posted yet or the position is out of range.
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

/**
 * Built once from the default locale. PRIMARY strength ignores case and accents, so "eva" and
 * "Éva" compare equal.
 */
private val contactLetterCollator: Collator =
    Collator.getInstance(Locale.getDefault()).apply {
        strength = Collator.PRIMARY
    }

/** Trims and strips leading BOM and bidi control marks. */
fun normalizeContactDisplayName(raw: String?): String {
    // Stacked marks are removed one at a time, and each cut steps by charCount so it matches the
    // code point's width.
    var s = raw?.trim().orEmpty()
    while (s.isNotEmpty()) {
        val cp = s.codePointAt(0)
        when (cp) {
            0xFEFF, 0x200E, 0x200F, 0x202A, 0x202B, 0x202C -> s = s.substring(cp.charCount())
            else -> break
        }
    }
    return s.trim()
}

/**
 * 0 = letter first (letters, then symbols/etc.)
 * 1 = number next (only when there is no leading letter)
 * 2 = symbols / rest (no leading letter or digit)
 */
fun contactNameSortCategory(displayName: String): Int {
    val n = normalizeContactDisplayName(displayName)
    if (n.isEmpty()) return 2
    // Leading '+', '(' and whitespace are skipped, so "(+1) Ram" is judged by its digit and falls
    // in category 1.
    var i = 0
    while (i < n.length) {
        val cp = n.codePointAt(i)
        when {
            Character.isLetter(cp) -> return 0
            Character.isDigit(cp) -> return 1
            cp == '+'.code || cp == '('.code || Character.isWhitespace(cp) -> i += cp.charCount()
            else -> return 2
        }
    }
    return 2
}

private fun Int.charCount(): Int = Character.charCount(this)

/**
 * Compares digit strings by length and then character by character, which gives numeric order
 * without parsing. For example, "9 Bank" precedes "10 Bank" because one digit is shorter than two.
 * Equal or missing digits fall back to the collator.
 */
private fun compareNumericDisplayKeys(a: String, b: String): Int {
    val da = normalizeContactDisplayName(a).filter { it.isDigit() }
    val db = normalizeContactDisplayName(b).filter { it.isDigit() }
    if (da.isNotEmpty() && db.isNotEmpty()) {
        val byLen = da.length.compareTo(db.length)
        if (byLen != 0) return byLen
        val byStr = da.compareTo(db)
        if (byStr != 0) return byStr
    }
    return contactLetterCollator.compare(
        normalizeContactDisplayName(a),
        normalizeContactDisplayName(b),
    )
}

/**
 * A–Z (locale-aware), then 0–9 style names, then everything else.
 */
fun compareContactsLetterThenNumberThenSymbol(
    a: AddFromContactModel,
    b: AddFromContactModel,
): Int {
    val ca = contactNameSortCategory(a.name)
    val cb = contactNameSortCategory(b.name)
    if (ca != cb) {
        return ca.compareTo(cb)
    }
    // Within one category, letter names use the collator, digit names use the numeric comparison,
    // and the rest use a case-insensitive comparison.
    return when (ca) {
        0 -> contactLetterCollator.compare(
            normalizeContactDisplayName(a.name),
            normalizeContactDisplayName(b.name),
        )
        1 -> compareNumericDisplayKeys(a.name, b.name)
        else -> normalizeContactDisplayName(a.name).compareTo(
            normalizeContactDisplayName(b.name),
            ignoreCase = true,
        )
    }
}
