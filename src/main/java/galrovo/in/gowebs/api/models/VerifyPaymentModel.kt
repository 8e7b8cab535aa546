/*
 * Payment verification result: success flag, message text and amount as a string.
 */
package galrovo.`in`.gowebs.api.models

data class VerifyPaymentModel(
    val status: Boolean,
    val message: String,
    val amount: String,
)
