package galrovo.`in`.gowebs.ui.settings.subscription.direct

/**
 * The Data that PlanBuyModel names; nothing reads it yet.
 */
data class Data(
    val id: String?
)
