/*
 * Groups a sheet with its account model under one integer id.
 */
package galrovo.`in`.gowebs.database

import galrovo.`in`.gowebs.ui.accounts.models.AccountModel

data class AllAccountData(
    var id: Int,
    var sheets: SheetData,
    var account_model: AccountModel
)
