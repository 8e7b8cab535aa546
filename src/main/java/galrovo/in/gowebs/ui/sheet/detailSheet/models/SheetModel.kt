package galrovo.`in`.gowebs.ui.sheet.detailSheet.models

/**
 * One grid row's reset request: when isSelected, the cell at columnPosition is set to "0".
 */
data class SheetModel(
    var isSelected: Boolean?,
    var columnPosition: Int?
)
