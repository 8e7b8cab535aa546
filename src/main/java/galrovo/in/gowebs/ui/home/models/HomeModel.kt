/*
 * The settings reply as Gson maps it. Field names match the JSON keys exactly, including the
 * underscores.
 */
package galrovo.`in`.gowebs.ui.home.models

/**
 * Settings reply, also kept as JSON in the "settingdata" pref. user_data is null for a reply
 * without a user.
 */
data class HomeModel(
    val status: Boolean,
    val data: Data
) {
    data class Data(
        val user_data: UserData?,
        val ads_data: AdsData
    )

    data class AdsData(
        val url: String?,
        val img_url: String?
    )
}
