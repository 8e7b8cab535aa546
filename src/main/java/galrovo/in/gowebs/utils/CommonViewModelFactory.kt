/*
 * Creates ViewModels through the supplied creator lambda; the extras overload defers to the
 * library default, which falls back to the single-argument create below.
 */
package galrovo.`in`.gowebs.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class CommonViewModelFactory(
    private val creator: (Class<out ViewModel>) -> ViewModel
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return super.create(modelClass, extras)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The creator must return an instance of modelClass.
        return creator(modelClass) as T
    }
}
