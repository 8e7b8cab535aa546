package galrovo.`in`.gowebs.ui.accounts.models

/**
 * One client's settlement in an account, in the order SheetsFragment writes it. Amounts are
 * kept as text; callers convert client_id with toInt and final_amount with toDouble.
 */
data class SavedClient(
    var comm: String,
    var result_number: String,
    var value_against_number: String,
    var value_against_in_out: String,
    var patti: String,
    var pair: String,
    var inout: String,
    var comm_amount: String,
    var inout_amount: String,
    var patti_amount: String,
    var jodi_amount: String,
    var gross_amount: String,
    var final_amount: String,
    var client_name: String,
    var client_id: String,
    var client_amount: String,
    var isSelected: Boolean,
    var column_no: String,
    var columnValues: String
)
