package galrovo.`in`.gowebs.database

/**
 * The saved_clients column of sheets_table, a JSON array that starts as "[]".
 */
class SavedClients : java.util.ArrayList<Clients>()
