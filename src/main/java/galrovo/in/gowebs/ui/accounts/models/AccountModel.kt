package galrovo.`in`.gowebs.ui.accounts.models

/**
 * The accounts column of accounts_table: {"data":[AccountData]}. Callers read data[0].
 */
data class AccountModel(
    var data: List<AccountData>
)
