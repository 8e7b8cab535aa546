/*
 * Builds calendar day totals and labels each one as profit, loss or neither. netTotalsByDate
 * groups entries by trimmed sheet date, skips blank dates and empty account data, and adds entries
 * that share a date, keeping first-seen order. pnlForNet then classifies a net using a small
 * tolerance around zero.
 */
package galrovo.`in`.gowebs.ui.sheet.calendar

import galrovo.`in`.gowebs.database.AllAccountData
import galrovo.`in`.gowebs.ui.accounts.models.AccountData

/**
 * Day totals for the sheet calendar.
 * Net = sum of [AccountData.sheet_total_amount] for each sheet date.
 */
object AccountCalendarTotals {

    /**
     * Nets between -0.00001 and 0.00001 count as NONE, so a value like 0.000003 is not shown as
     * profit.
     */
    private const val EPS = 1e-5

    fun netTotalsByDate(accounts: List<AllAccountData>?): Map<String, Double> {
        if (accounts.isNullOrEmpty()) return emptyMap()
        val out = LinkedHashMap<String, Double>()
        for (all in accounts) {
            val key = all.sheets.date.trim()
            if (key.isEmpty()) continue
            val data = all.account_model.data ?: emptyList()
            if (data.isEmpty()) continue
            var dayNet = 0.0
            for (d in data) {
                dayNet += d.sheet_total_amount
            }
            // Entries sharing a date accumulate: nets of 150.0 and -40.0 give 110.0 for that key.
            out[key] = (out[key] ?: 0.0) + dayNet
        }
        return out
    }

    enum class DayPnl {
        NONE,
        PROFIT,
        LOSS,
    }

    fun pnlForNet(net: Double): DayPnl {
        return when {
            net > EPS -> DayPnl.PROFIT
            net < -EPS -> DayPnl.LOSS
            else -> DayPnl.NONE
        }
    }
}
