/*
 * Robolectric tests for the recharge history screen. The screen loads its rows from a StubBackend
 * and shows summary counts, a 12-month spend chart and a list filtered by payment status; tapping
 * a row opens a status dialog. A separate check covers how start and end dates map to Active or
 * Expired.
 */
package galrovo.`in`.gowebs.ui.settings.recharge

import galrovo.`in`.gowebs.core.StubBackend
import android.app.Application
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.RechargeSpendBarChartView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RechargeHistoryTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Nullable, so the After hook can skip tests that started no backend.
     */
    private var api: StubBackend? = null

    @After
    fun stop() { api?.stop() }

    /**
     * Goes to the 1st of the current month, moves back the given number of months, then sets the
     * day; for example, monthDay(1, 28) gives the 28th of the previous month.
     */
    private fun monthDay(monthsBack: Int, day: Int): String {
        val c = Calendar.getInstance()
        c.set(Calendar.DAY_OF_MONTH, 1)
        c.add(Calendar.MONTH, -monthsBack)
        c.set(Calendar.DAY_OF_MONTH, day)
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.time)
    }

    /**
     * Builds a history row running from the 1st to the 28th of a past month, for a Monthly plan
     * priced 499.
     */
    private fun row(id: String, status: String, monthsBack: Int) =
        """{"id":"$id","start_date":"${monthDay(monthsBack, 1)}","end_date":"${monthDay(monthsBack, 28)}","payment_status":"$status",
           "transaction_id":"t$id","plan_details":{"plan_name":"Monthly","price":"499","duration_days":"30"}}"""

    @Test
    fun totalsChartAndStatusFilter() {
        // Two completed recharges (three months back and this month), one pending this month and
        // one failed last month.
        val rows = listOf(row("1", "completed", 3), row("2", "completed", 0), row("3", "pending", 0), row("4", "failed", 1))
        // Only /rechargeHistory is served, and it reports a total_spend of 998.
        api = StubBackend(mapOf("/rechargeHistory" to (200 to """{"status":true,"message":"ok","total_spend":"998","data":[${rows.joinToString(",")}]}"""))).start()
        SharedPreferenceManager(app).saveString("session_id", "s1")
        StubBackend.wifiOn(app)

        val a = Robolectric.buildActivity(RechargeHistoryActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.rechargeRV)
        StubBackend.waitFor("the history") { rv.adapter!!.itemCount == 4 }
        fun text(id: Int) = a.findViewById<TextView>(id).text.toString()

        // Only the two completed rows count as recharges and recharged months.
        assertEquals("2", text(R.id.summaryTotalRechargesValue))
        assertEquals("2", text(R.id.summaryRechargedMonthsValue))
        assertEquals("2", text(R.id.summaryMissedMonthsValue))
        assertTrue(text(R.id.summaryTotalSpentValue), text(R.id.summaryTotalSpentValue).contains("998"))
        val chart = a.findViewById<RechargeSpendBarChartView>(R.id.rechargeBarChart)
        // The chart holds 12 months, oldest first: 499 sits at index 8 (three months back) and
        // index 11 (this month), and the pending and failed rows add nothing.
        assertEquals(listOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 499f, 0f, 0f, 499f), chart.values)

        val spinner = a.findViewById<Spinner>(R.id.historyTxnFilterSpinner)
        // Position 1 shows the 2 completed rows, 2 the pending one, 3 the failed one, and 0 all
        // four.
        for ((position, count) in listOf(1 to 2, 2 to 1, 3 to 1, 0 to 4)) {
            spinner.setSelection(position)
            StubBackend.waitFor("the filtered list") { rv.adapter!!.itemCount == count }
        }

        spinner.setSelection(2)
        StubBackend.waitFor("the pending row") { rv.adapter!!.itemCount == 1 }
        // Laying the list out creates the row view so that it can be clicked.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        rv.getChildAt(0).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Payment pending", dialog.findViewById<TextView>(R.id.rechargeStatusTV).text.toString())
    }

    @Test
    fun planEndingTodayIsStillActive() {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance().time)
        // A plan whose end date is today still counts as Active, and one that ended on the 1st of
        // last month is Expired.
        assertEquals("Active", RechargeHistoryAdapter.getRechargeStatus(monthDay(1, 1), today))
        assertEquals("Expired", RechargeHistoryAdapter.getRechargeStatus(monthDay(2, 1), monthDay(1, 1)))
    }
}
