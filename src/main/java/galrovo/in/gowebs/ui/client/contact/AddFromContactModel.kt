/*
 * One phone contact row; isSelected tracks its checkbox, unchecked by default.
 */
package galrovo.`in`.gowebs.ui.client.contact

data class AddFromContactModel(
    val name: String,
    val number: String,
    var isSelected: Boolean = false
)
