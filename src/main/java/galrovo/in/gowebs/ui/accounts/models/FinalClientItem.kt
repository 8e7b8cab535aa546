/*
 * Declares one mutable record of client values, mostly strings; FinalSavedClient holds a list of
 * these.
 */
package galrovo.`in`.gowebs.ui.accounts.models

/**
 * Equality and hashCode use all 21 properties, isSelected included, so two items differing only in
 * selection are not equal.
 */
data class FinalClientItem(
    var client_amount: String,
    var client_id: String,
    var client_name: String,
    var columnValues: String,
    var column_no: String,
    var comm: String,
    var comm_amount: String,
    var final_amount: String,
    var gross_amount: String,
    var inout: String,
    var inout_amount: String,
    var isSelected: Boolean,
    var is_profit: Int,
    var jodi_amount: String,
    var pair: String,
    var patti: String,
    var patti_amount: String,
    var total_amount: Int,
    var result_number: String,
    var value_against_number: String,
    var value_against_in_out: String
)
