package galrovo.`in`.gowebs.usage

import galrovo.`in`.gowebs.api.models.UsageSegmentPayload

/**
 * One merged payload per IST calendar day; istDays lists the days those payloads cover.
 */
data class UsageMergedBatch(
    val segments: List<UsageSegmentPayload>,
    /** Distinct IST calendar days included (sorted). */
    val istDays: List<String>,
)
