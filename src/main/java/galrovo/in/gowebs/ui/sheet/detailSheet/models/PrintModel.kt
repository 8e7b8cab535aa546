package galrovo.`in`.gowebs.ui.sheet.detailSheet.models

/**
 * One printed line: a box number and the amount on it.
 */
data class PrintModel(
    var box_number: String?,
    var amount: String?
)
