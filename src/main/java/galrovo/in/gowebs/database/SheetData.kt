package galrovo.`in`.gowebs.database

/**
 * The sheets column of sheets_table. id is not in the stored JSON; DBHelper sets it to the row
 * id. date is dd-MM-yyyy, status "1" once the result is declared.
 */
data class SheetData(
    var id: String,
    var sheet_name: String,
    var date: String,
    var result: String,
    var status: String
)
