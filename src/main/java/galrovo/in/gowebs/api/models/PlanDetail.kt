package galrovo.`in`.gowebs.api.models

/**
 * price and duration_days are numeric text; callers convert them with toDouble and toInt.
 */
data class PlanDetail(
    val id: String,
    val plan_name: String,
    val price: String,
    val duration_days: String
)
