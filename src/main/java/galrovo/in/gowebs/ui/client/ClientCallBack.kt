/*
 * Receives row actions: delete by id, edit with the item, and long press.
 */
package galrovo.`in`.gowebs.ui.client

import galrovo.`in`.gowebs.database.ClientModel

interface ClientCallBack {
    fun onClientItemClick(clientId: Int)
    fun onClientData(item: ClientModel, position: Int)
    fun onClientRowLongPress(adapterPosition: Int)
}
