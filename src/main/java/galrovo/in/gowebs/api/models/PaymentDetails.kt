package galrovo.`in`.gowebs.api.models

/**
 * Passed between payment screens as JSON; admin_mobile is the support chat number.
 */
data class PaymentDetails(
    val admin_mobile: String?
)
