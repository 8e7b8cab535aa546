/*
 * Bundles a list of plan details with a message and a status flag.
 */
package galrovo.`in`.gowebs.api.models

data class SubscriptionModel(
    val data: List<PlanDetail>,
    val message: String,
    val status: Boolean
)
