/*
 * Holds a status flag, message, id, and sent and error strings, all mutable.
 */
package galrovo.`in`.gowebs.api.models

import com.google.gson.annotations.SerializedName

data class SuccessModel(
    @SerializedName("message") var message: String,
    @SerializedName("status") var status: Boolean,
    var id: Int,
    var sent: String,
    var error: String
)
