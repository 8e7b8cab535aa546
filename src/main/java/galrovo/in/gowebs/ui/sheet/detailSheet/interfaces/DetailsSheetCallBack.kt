/*
 * Cell keys and amounts travel as strings; the sheet total arrives as an Int.
 */
package galrovo.`in`.gowebs.ui.sheet.detailSheet.interfaces

/**
 * Grid cells report each changed cell (key row*10+column, amount) and the sheet total.
 */
interface DetailsSheetCallBack {
    fun onCellAmountChanged(column: String, amount: String)
    fun onTotalChanged(sum: Int, position: Int)
}
