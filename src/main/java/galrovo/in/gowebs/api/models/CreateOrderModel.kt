package galrovo.`in`.gowebs.api.models

/**
 * url is the checkout page to open; without it the message is shown.
 */
data class CreateOrderModel(
    val url: String?,
    val message: String
)
