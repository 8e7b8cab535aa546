package galrovo.`in`.gowebs.ui.accounts.models

import java.util.ArrayList

/**
 * Adds no members; it acts exactly as an ArrayList of finalClientItem.
 */
class finalSavedClient : ArrayList<finalClientItem>()
