/*
 * Builds AddFromContactViewModel with the given Context. A request for any class that is not that
 * type or one of its supertypes throws IllegalArgumentException.
 */
package galrovo.`in`.gowebs.ui.client.contact

import android.content.Context
import androidx.lifecycle.ViewModelProvider

class AddFromContactViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(AddFromContactViewModel::class.java)) {
            return AddFromContactViewModel(context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
