/*
 * Fragment extension that shows a toast through GeneralFunctions, using the fragment's attached
 * context.
 */
package galrovo.`in`.gowebs.core

import androidx.fragment.app.Fragment

import galrovo.`in`.gowebs.utils.GeneralFunctions

/**
 * requireContext throws when the fragment is detached, so call only while attached.
 */
fun Fragment.showToast(message: String) {
    GeneralFunctions.showToast(requireContext(), message)
}
