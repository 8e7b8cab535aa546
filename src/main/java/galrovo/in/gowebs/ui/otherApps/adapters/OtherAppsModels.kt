package galrovo.`in`.gowebs.ui.otherApps.adapters

/**
 * One promoted app from productFetch; only items with status "active" are listed.
 */
data class OtherAppsModels(
    val id: String,
    val product_name: String,
    val status: String,
    val product_image: String?,
    val product_url: String?,
    val description: String?
)
