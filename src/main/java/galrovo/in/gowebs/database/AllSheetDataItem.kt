/*
 * Groups a sheet with its saved clients under one integer id.
 */
package galrovo.`in`.gowebs.database

data class AllSheetDataItem(
    var id: Int,
    var sheets: SheetData,
    var saved_clients: SavedClients
)
