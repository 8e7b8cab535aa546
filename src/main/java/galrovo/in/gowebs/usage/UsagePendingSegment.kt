package galrovo.`in`.gowebs.usage

/** Local foreground segment waiting to merge into one API payload per IST calendar day. */
data class UsagePendingSegment(
    val client_batch_id: String,
    val start_ms: Long,
    val end_ms: Long,
)
