package galrovo.`in`.gowebs.ui.accounts.models

import java.util.ArrayList

/**
 * Adds no members; it acts exactly as an ArrayList of FinalClientItem.
 */
class FinalSavedClient : ArrayList<FinalClientItem>()
