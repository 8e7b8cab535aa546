/*
 * Groups a success flag, a message and a Data payload into one value.
 */
package galrovo.`in`.gowebs.ui.settings.subscription.upi

data class UpiPaymentModel(
    val status: Boolean,
    val message: String,
    val data: Data
)
