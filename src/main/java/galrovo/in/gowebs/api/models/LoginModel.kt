package galrovo.`in`.gowebs.api.models

import galrovo.`in`.gowebs.ui.home.models.UserData

/**
 * Sign-in reply; data is stored as the "userData" pref and read back as UserData.
 */
data class LoginModel(
    val status: Boolean,
    val message: String,
    val data: UserData
)
