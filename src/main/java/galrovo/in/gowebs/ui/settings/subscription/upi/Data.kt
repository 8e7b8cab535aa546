package galrovo.`in`.gowebs.ui.settings.subscription.upi

/**
 * The Data that UpiPaymentModel names; nothing reads it yet.
 */
data class Data(
    val id: String?
)
