/*
 * Gson model of one plan row in the active-plan reply.
 */
package galrovo.`in`.gowebs.api.models

/**
 * end_date is yyyy-MM-dd, the form GeneralFunctions.getDaysBetweenDates parses.
 */
data class ActivePlan(
    val plan_details: PlanDetails,
    val end_date: String
) {
    data class PlanDetails(
        val plan_name: String?
    )
}
