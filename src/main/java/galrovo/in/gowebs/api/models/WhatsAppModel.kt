/*
 * Response holding an optional WhatsData payload, a message and a status flag.
 */
package galrovo.`in`.gowebs.api.models

data class WhatsAppModel(  var data: WhatsData? ,  var message: String,  var status: Boolean)
