/*
 * Sends one request on open and one per pull-to-refresh, using the session and user id from prefs,
 * and on a 200 reply stores the rows in allRows before drawing from them. The summary is rebuilt
 * only when a reply arrives, while the status spinner refilters the stored rows without a new
 * request. Every reply path hides the loading stub and stops the refresh indicator first, except
 * when the screen is already finishing.
 */
package galrovo.`in`.gowebs.ui.settings.recharge

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import galrovo.`in`.gowebs.api.RetrofitService
import galrovo.`in`.gowebs.core.BaseActivity
import galrovo.`in`.gowebs.core.startIconClick
import galrovo.`in`.gowebs.ui.settings.subscription.SubscriptionActivity
import galrovo.`in`.gowebs.utils.GeneralFunctions
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ActivityRechargeHistoryBinding
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The user's recharges from the backend: totals over the completed ones, their spend per month,
 * and the list filtered by payment status. A row opens the recharge status dialog.
 */
class RechargeHistoryActivity : BaseActivity(), RechargeHistoryCallBack {

    private lateinit var binding: ActivityRechargeHistoryBinding
    private lateinit var adapter: RechargeHistoryAdapter
    /**
     * Rows of the last 200 reply, unfiltered; a failed or rejected request leaves them as they
     * were.
     */
    private var allRows: List<RechargeHistoryResponse.Data> = emptyList()

    /** Spinner positions; index 0 shows every row. */
    private val statusFilters = listOf("", "completed", "pending", "failed")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityRechargeHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.swipeRefresh) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        binding.title.startIconClick { finish() }

        adapter = RechargeHistoryAdapter(this)
        binding.rechargeRV.layoutManager = LinearLayoutManager(this)
        binding.rechargeRV.isNestedScrollingEnabled = false
        binding.rechargeRV.adapter = adapter

        // Labels must stay in the order of statusFilters, since showRows turns the selected
        // position into a status by index.
        binding.historyTxnFilterSpinner.adapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_dropdown_item, listOf(
                getString(R.string.recharge_filter_all),
                getString(R.string.recharge_filter_completed),
                getString(R.string.recharge_filter_pending),
                getString(R.string.recharge_filter_failed)
            )
        )
        binding.historyTxnFilterSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(p: AdapterView<*>?, v: View?, position: Int, id: Long) {
                    // Also runs for any report of the initial selection; with allRows still empty
                    // that shows the no-data view until the reply arrives.
                    showRows()
                }

                override fun onNothingSelected(p: AdapterView<*>?) {}
            }

        val openSubscription = View.OnClickListener {
            startActivity(Intent(this, SubscriptionActivity::class.java))
        }
        binding.renewPlan.setOnClickListener(openSubscription)
        binding.payAdvanceBtn499.setOnClickListener(openSubscription)
        binding.payAdvanceBtn2499.setOnClickListener(openSubscription)

        binding.swipeRefresh.setOnRefreshListener { fetchHistory() }
        fetchHistory()
    }

    private fun fetchHistory() {
        // Stops the refresh indicator here, since without a request no callback will run to stop
        // it.
        if (!GeneralFunctions.isNetworkAvailable(this)) {
            binding.swipeRefresh.isRefreshing = false
            GeneralFunctions.showInternetToast(this)
            return
        }
        // The session id goes out as both token and user_session_id and is also passed to
        // RetrofitService.create.
        val session = pref.getString("session_id").toString()
        val params = HashMap<String, String>()
        params["token"] = session
        params["user_session_id"] = session
        params["auth_token"] = "YOUR_AUTH_TOKEN"
        params["action"] = "fetchUsersSubscription"
        params["user_id"] = pref.getString("user_id").toString()
        binding.paymentLoadingStub.visibility = View.VISIBLE
        RetrofitService.create(session).rechargeHistory(params)
            .enqueue(object : Callback<RechargeHistoryResponse> {
                override fun onResponse(
                    call: Call<RechargeHistoryResponse>,
                    response: Response<RechargeHistoryResponse>
                ) {
                    // Replies that land after the screen began finishing are dropped without
                    // touching its views.
                    if (isFinishing) return
                    binding.swipeRefresh.isRefreshing = false
                    binding.paymentLoadingStub.visibility = View.GONE
                    when (response.code()) {
                        200 -> {
                            // A 200 without a body stops here and leaves the previous rows and
                            // summary on screen.
                            val body = response.body() ?: return
                            allRows = body.data.orEmpty()
                            // Both steps read allRows, so it is assigned before either runs.
                            showSummary(body.total_spend)
                            showRows()
                        }

                        401 -> GeneralFunctions.logout(this@RechargeHistoryActivity, pref)

                        else -> GeneralFunctions.showToast(
                            this@RechargeHistoryActivity,
                            GeneralFunctions.errorMessage(response)
                        )
                    }
                }

                override fun onFailure(call: Call<RechargeHistoryResponse>, t: Throwable) {
                    if (isFinishing) return
                    binding.swipeRefresh.isRefreshing = false
                    binding.paymentLoadingStub.visibility = View.GONE
                    GeneralFunctions.showToast(this@RechargeHistoryActivity, t.message)
                }
            })
    }

    /** Rows of the selected payment status. */
    private fun showRows() {
        // Clamping at 0 maps the spinner's no-selection position, -1, to the All entry, whose
        // empty status skips filtering.
        val status = statusFilters[binding.historyTxnFilterSpinner.selectedItemPosition.coerceAtLeast(0)]
        val rows = if (status.isEmpty()) allRows
        else allRows.filter { it.payment_status.equals(status, true) }
        adapter.submitList(rows)
        binding.noDataFound.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        binding.rechargeRV.visibility = if (rows.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Completed recharges only: their count, the months their plans covered, the months missed
     * since the first one up to this month, and spend per month over the last twelve months.
     */
    private fun showSummary(totalSpend: String) {
        // Pending and failed rows add neither covered months nor spend.
        val paid = allRows.filter { it.payment_status.equals("completed", true) }
        // Running month numbers in a sorted set: overlapping plans count a month once, and first()
        // is the earliest.
        val covered = sortedSetOf<Int>()
        val spend = HashMap<Int, Float>()
        for (row in paid) {
            // An unreadable start date skips the row; an unreadable end date covers only the start
            // month.
            val start = monthIndex(row.start_date) ?: continue
            val end = monthIndex(row.end_date) ?: start
            // maxOf limits an end before the start to just the start month; start 100 and end 102
            // add 100, 101 and 102.
            for (m in start..maxOf(start, end)) covered.add(m)
            // The whole price is booked to the start month even when the plan spans several; an
            // unparsable price adds 0.
            spend[start] = (spend[start] ?: 0f) + (row.plan_details.price.toFloatOrNull() ?: 0f)
        }
        val now = Calendar.getInstance()
        val thisMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH)
        // Counts the months from the earliest covered one up to this month that no plan covered:
        // covered {100, 101, 103} with this month 105 gives 102, 104 and 105, so 3.
        val missed = if (covered.isEmpty()) 0
        else (covered.first()..thisMonth).count { it !in covered }

        binding.summaryTotalRechargesValue.text = paid.size.toString()
        // Covered months after this one, from plans running ahead, are left out.
        binding.summaryRechargedMonthsValue.text = covered.count { it <= thisMonth }.toString()
        binding.summaryMissedMonthsValue.text = missed.toString()
        // The spent total is the server's total_spend, not a sum of the rows; blank shows as 0.
        binding.summaryTotalSpentValue.text = GeneralFunctions.rupeeFormat(totalSpend.ifBlank { "0" })

        val labelFormat = SimpleDateFormat("MMM yy", Locale.getDefault())
        // Twelve months ending at this one, oldest first, so the current month is the last bar.
        val months = (thisMonth - 11..thisMonth).toList()
        binding.rechargeBarChart.setData(months.map { m ->
            val c = Calendar.getInstance()
            // Reverses the numbering: m / 12 is the year and m % 12 the zero-based month, set on
            // day 1.
            c.set(m / 12, m % 12, 1)
            labelFormat.format(c.time)
        }, months.map { spend[it] ?: 0f })
        // The current month is the last bar.
        binding.rechargeChartScroll.post { binding.rechargeChartScroll.fullScroll(View.FOCUS_RIGHT) }
    }

    /** "yyyy-MM-dd" to a running month number (year * 12 + month), or null if unreadable. */
    private fun monthIndex(date: String): Int? {
        // Parse errors turn into null rather than throwing, so one bad row cannot stop the
        // summary.
        val parsed = runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date) }
            .getOrNull() ?: return null
        val c = Calendar.getInstance()
        c.time = parsed
        // Year times 12 plus the zero-based month, so December and the next January are
        // consecutive numbers, which the summary's ranges rely on.
        return c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH)
    }

    override fun onClick(item: RechargeHistoryResponse.Data) {
        GeneralFunctions.showRechargeStatusDialog(this, item, pref)
    }

    override fun onLongClick(item: RechargeHistoryResponse.Data) {
        // Copies the id in upper case under the label transaction_id.
        GeneralFunctions.copyToClipboard(item.transaction_id.uppercase(), this, "transaction_id")
    }
}
