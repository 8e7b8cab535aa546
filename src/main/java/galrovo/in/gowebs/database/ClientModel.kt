/*
 * Client record in which every field except id, including whats_enabled, is a string.
 */
package galrovo.`in`.gowebs.database

data class ClientModel(
    var id: Int,
    var name: String,
    var pair: String,
    var comm: String,
    var in_out: String,
    var patti: String,
    var phone_number: String,
    var whats_enabled: String
)
