/*
 * Client row whose isSelected and whats_enabled flags start false, while the amount and id are
 * strings.
 */
package galrovo.`in`.gowebs.database

data class Clients(
    var client_amount: String,
    var client_id: String,
    val client_name: String,
    var isSelected: Boolean = false,
    val column_no:String,
    var columnValues:String,
    var whats_enabled:Boolean=false
)
