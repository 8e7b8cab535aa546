/*
 * Callback through which a plan row hands its PlanDetail to the host.
 */
package galrovo.`in`.gowebs.ui.settings.subscription

import galrovo.`in`.gowebs.api.models.PlanDetail

/**
 * Told by SubscriptionAdapter which plan row is selected.
 */
interface SubscriptionInterface {
    fun onClick(data: PlanDetail)
}
