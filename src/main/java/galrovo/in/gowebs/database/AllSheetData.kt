/*
 * Typed list of sheet items, usable wherever an ArrayList is expected.
 */
package galrovo.`in`.gowebs.database

class AllSheetData : java.util.ArrayList<AllSheetDataItem>()
