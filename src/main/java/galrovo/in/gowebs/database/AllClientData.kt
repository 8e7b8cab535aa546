/*
 * Wraps one client record together with an integer id.
 */
package galrovo.`in`.gowebs.database

data class AllClientData(
    var id: Int,
    var client: ClientModel
)
