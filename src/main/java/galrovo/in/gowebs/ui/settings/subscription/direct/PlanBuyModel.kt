/*
 * Holds a mutable plan purchase reply: message, status flag and Data payload.
 */
package galrovo.`in`.gowebs.ui.settings.subscription.direct

data class PlanBuyModel(
    var message: String,
    var status: Boolean,
    var data: Data
)
