/*
 * Pairs a status flag and message with a list of payment options.
 */
package galrovo.`in`.gowebs.api.models

data class PaymentOptionResponse(
    val data: List<Data>,
    val msg: String,
    val status: Boolean
) {
    /**
     * Only qr, token and upi are declared nullable.
     */
    data class Data(
        val auth_key: String,
        val id: String,
        val qr: String?,
        val status: String,
        val token: String?,
        val type: String,
        val upi: String?
    )
}
