/*
 * Lets the recharge list report a row's tap or long press to its host.
 */
package galrovo.`in`.gowebs.ui.settings.recharge

/** Row taps of RechargeHistoryAdapter. */
interface RechargeHistoryCallBack {
    fun onClick(item: RechargeHistoryResponse.Data)
    fun onLongClick(item: RechargeHistoryResponse.Data)
}
