/*
 * Each call passes the Clients record and its row position, but the two methods take them in
 * opposite order.
 */
package galrovo.`in`.gowebs.ui.sheet.detailSheet.interfaces

import galrovo.`in`.gowebs.database.Clients

/**
 * Client rows of the detail sheet: the tick box, and the saved-entry count.
 */
interface ItemDetailClientInterface {
    fun onDetailClientData(position: Int, client: Clients, checked: Boolean)
    fun onClientEntryDetailsClick(client: Clients, position: Int)
}
