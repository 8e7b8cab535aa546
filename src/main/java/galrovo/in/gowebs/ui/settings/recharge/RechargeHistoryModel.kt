/*
 * Recharge history response: status flag, message, total spend, nullable list of entries.
 */
package galrovo.`in`.gowebs.ui.settings.recharge

data class RechargeHistoryModel(
    val status: Boolean,
    val message: String,
    val total_spend: String,
    val data: List<Data>?
)
