/*
 * Carries the order API reply: a success flag, a message and optional order data.
 */
package galrovo.`in`.gowebs.ui.settings.subscription.paytm

data class PaytmOrderResponse(
    val status: Boolean,
    val msg: String,
    val data: PaytmOrderData?
)
