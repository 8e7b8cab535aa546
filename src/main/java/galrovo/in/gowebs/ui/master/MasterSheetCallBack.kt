/*
 * Reports a change to a client's check state; the item already carries its new isSelected value.
 */
package galrovo.`in`.gowebs.ui.master

import galrovo.`in`.gowebs.database.Clients

interface MasterSheetCallBack {
    /**
     * MasterSheetClientAdapter calls this after it has set isSelected on the item.
     */
    fun onClientCheck(item: Clients)
}
