/*
 * Callback from AccountsAdapter to its host whenever a row's tick changes.
 */
package galrovo.`in`.gowebs.ui.accounts

interface ItemAccountClickInterface {
    /**
     * data is the Gson JSON of the checked AllAccountData row, or "" when the row was unchecked.
     */
    fun onItemChecked(position: Int, data: String)
}
