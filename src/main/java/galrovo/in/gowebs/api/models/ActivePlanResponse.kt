package galrovo.`in`.gowebs.api.models

/**
 * A plan counts as active only when status is true and data is non-empty.
 */
data class ActivePlanResponse(
    val status: Boolean,
    val data: List<ActivePlan>
)
