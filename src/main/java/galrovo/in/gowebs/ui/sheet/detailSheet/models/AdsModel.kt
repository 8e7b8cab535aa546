package galrovo.`in`.gowebs.ui.sheet.detailSheet.models

/**
 * An advert: the image to show and the link it opens.
 */
data class AdsModel(
    val url: String?,
    val img_url: String?
)
