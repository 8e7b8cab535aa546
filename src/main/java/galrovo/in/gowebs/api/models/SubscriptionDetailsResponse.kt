/*
 * Wraps a required status flag with an optional message and details, both defaulting to null.
 */
package galrovo.`in`.gowebs.api.models

data class SubscriptionDetailsResponse(
    val status: Boolean,
    val msg: String? = null,
    val data: SubscriptionDetailsData? = null,
)
