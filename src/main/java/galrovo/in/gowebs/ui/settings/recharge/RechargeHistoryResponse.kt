/*
 * Reply shape with an overall spend and rows that each carry their plan. Price, duration and total
 * spend are strings, so readers convert them and must cope with text that does not parse.
 */
package galrovo.`in`.gowebs.ui.settings.recharge

/**
 * Recharge history reply; data may be null. Dates are yyyy-MM-dd and payment_status is
 * "pending", "completed" or "failed".
 */
data class RechargeHistoryResponse(
    val status: Boolean,
    val message: String,
    val total_spend: String,
    val data: List<Data>?
) {
    data class Data(
        val id: String,
        val start_date: String,
        val end_date: String,
        val payment_status: String,
        val transaction_id: String,
        val plan_details: PlanDetails
    )

    data class PlanDetails(
        val plan_name: String,
        val price: String,
        val duration_days: String
    )
}
