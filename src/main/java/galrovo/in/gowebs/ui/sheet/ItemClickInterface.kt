/*
 * Each callback passes the sheet name and the row's position; declaring also carries a status and
 * the row's SheetData.
 */
package galrovo.`in`.gowebs.ui.sheet

import galrovo.`in`.gowebs.database.SheetData

/**
 * Row actions of the sheet list: open the sheet, or open the declare panel for it.
 */
interface ItemClickInterface {
    fun onOpenClick(sheetName: String, sheetDate: String, position: Int)
    fun onDeclareResult(status: String, sheetName: String, position: Int, data: SheetData)
}
