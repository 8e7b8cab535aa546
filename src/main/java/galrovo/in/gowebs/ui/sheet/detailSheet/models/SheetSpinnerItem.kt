package galrovo.`in`.gowebs.ui.sheet.detailSheet.models

/**
 * One entry of the detail sheet's sheet picker; selected marks the sheet on screen.
 */
data class SheetSpinnerItem(
    val label: String,
    var selected: Boolean = false
)
