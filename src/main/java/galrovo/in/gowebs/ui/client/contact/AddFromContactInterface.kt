/*
 * Notified when a contact's checkbox is toggled, with item and position.
 */
package galrovo.`in`.gowebs.ui.client.contact

interface AddFromContactInterface {
    fun onCheckClick(item: AddFromContactModel, position: Int)

}
