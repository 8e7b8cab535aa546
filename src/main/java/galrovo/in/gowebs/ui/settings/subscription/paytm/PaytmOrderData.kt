package galrovo.`in`.gowebs.ui.settings.subscription.paytm

/**
 * Order created for a Paytm payment; nothing reads it yet.
 */
data class PaytmOrderData(
    val order_id: String?
)
