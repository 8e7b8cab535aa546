/*
 * Passes the host the custom sheet name chosen for deletion.
 */
package galrovo.`in`.gowebs.ui.sheet

/**
 * Delete icon of a custom sheet name in the spinner drop-down.
 */
interface SpinnerItemClickInterface {
    fun onDeleteClick(name: String)
}
