package galrovo.`in`.gowebs.ui.accounts.models

/**
 * One declared sheet's account. sheet_total_amount is written as a "#.##" string and read as a
 * number.
 */
data class AccountData(
    var sheet_total_amount: Double,
    var saved_client: List<SavedClient>
)
