/*
 * Builds a profile screen with a header and stat tiles, filled from a UserData parsed from the
 * "userData" intent extra, and a bar chart of usage read from UsageLocalStore. Two fields,
 * selectedTab and selectedDevice, decide what the chart shows. Each tab or device click stores its
 * choice, restyles the controls and calls refreshChart, which rebuilds the dataset and the axis
 * formatting from both fields. onCreate must create the binding and style the chart before the
 * first refresh. onResume refreshes the total-usage tile and the chart again, so usage recorded
 * while the screen was hidden appears.
 */
package galrovo.`in`.gowebs.ui.profile

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.ImageViewCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.gson.Gson
import galrovo.`in`.gowebs.core.BaseActivity
import galrovo.`in`.gowebs.ui.home.models.UserData
import galrovo.`in`.gowebs.usage.UsageLocalStore
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ActivityProfileBinding

class ProfileActivity : BaseActivity() {

    private lateinit var binding: ActivityProfileBinding
    /**
     * Stays null when the extra is absent, and every binder then falls back to placeholder
     * strings.
     */
    private var userData: UserData? = null

    private var selectedTab: ProfileTimeTab = ProfileTimeTab.BY_HOUR
    /**
     * Reassigned to PHONE by setupDeviceToggles during onCreate; when DESKTOP is chosen, every
     * entry builder returns only zero-valued bars.
     */
    private var selectedDevice: ProfileDevice = ProfileDevice.PHONE
    /** Weekday labels for the daily chart's x axis. */
    private var dailyChartLabels: List<String> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // enableEdgeToEdge lets content draw behind the system bars, so the root is padded by
        // their insets; the insets are returned unconsumed for child views.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val sb = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(sb.left, sb.top, sb.right, sb.bottom)
            insets
        }

        // Parsing happens only when the key is present; otherwise userData stays null.
        if (intent.hasExtra("userData")) {
            userData = Gson().fromJson(intent.getStringExtra("userData"), UserData::class.java)
        }

        // setupDeviceToggles already calls refreshChart through selectDevice, so the explicit
        // refreshChart below draws the same state a second time.
        bindProfileHeader()
        bindUserStats()
        setupChartShell()
        setupTabs()
        setupDeviceToggles()
        refreshChart()

        binding.btnProfileBack.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate on first show too, so the usage tile set by bindUserStats is written
        // again here.
        bindLiveUsageFromLocalStore()
        refreshChart()
    }

    private fun bindProfileHeader() {
        val u = userData
        val placeholderName = getString(R.string.profile_header_name_fallback)

        binding.tvProfileName.text = u?.name?.takeIf { it.isNotBlank() } ?: placeholderName
        binding.tvProfilePhone.text =
            u?.mobile?.takeIf { it.isNotBlank() } ?: getString(R.string.profile_stat_dash)

        // A missing or blank value shows as "0" days.
        val daysLeftStr = u?.day_left?.takeIf { it.isNotBlank() } ?: "0"
        val fullDaysLine = getString(R.string.profile_days_left_line, daysLeftStr)
        val spannable = SpannableString(fullDaysLine)
        // Colours the first occurrence of the number's text in the formatted line. If the resource
        // text were "12 days left", the span would cover indexes 0 to 2. If the text is not found,
        // start is -1 and the line stays uncoloured.
        val start = fullDaysLine.indexOf(daysLeftStr)
        if (start >= 0) {
            spannable.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(this, R.color.profile_days_left_accent)
                ),
                start,
                start + daysLeftStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvProfileDaysLeft.text = spannable

        val planLabel = u?.plan_name?.takeIf { it.isNotBlank() } ?: "Basic"
        // is_subscribed == 1 means an active plan (accent colour), else inactive (grey).
        val isActive = u?.is_subscribed == 1
        val statusLabel = if (isActive)
            getString(R.string.profile_status_active)
        else
            getString(R.string.profile_status_inactive)
        // The status label is always last, so its start is the total length minus the label
        // length. For example, "Gold - Active" has 13 characters and "Active" has 6, so the span
        // starts at index 7.
        val planLine = "$planLabel - $statusLabel"
        val planSpannable = SpannableString(planLine)
        val statusStart = planLine.length - statusLabel.length
        ForegroundColorSpan(
            ContextCompat.getColor(
                this,
                if (isActive) R.color.profile_plan_active else R.color.grey
            )
        ).also {
            planSpannable.setSpan(
                it,
                statusStart,
                planLine.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvProfilePlanStatus.text = planSpannable

        // Crown badge is visible only on an active plan.
        binding.profileCrownBadge.visibility = if (isActive) View.VISIBLE else View.GONE
    }

    /**
     * Only the usage tile and the current-plan tile depend on data; expense and upcoming plan are
     * fixed placeholder strings. The plan name uses the same "Basic" fallback as the header.
     */
    private fun bindUserStats() {
        bindLiveUsageFromLocalStore()
        binding.tvStatTotalExpense.text = getString(R.string.profile_placeholder_expense)
        binding.tvStatUpcomingPlan.text = getString(R.string.profile_stat_dash)
        val planName = userData?.plan_name?.takeIf { it.isNotBlank() } ?: "Basic"
        binding.tvStatCurrentPlan.text = getString(R.string.profile_plan_price_format, planName)
    }

    private fun bindLiveUsageFromLocalStore() {
        binding.tvStatTotalUsage.text = UsageLocalStore.formatTotalUsage(this)
    }

    /**
     * Applied once; refreshChart later replaces only the data, the y maximum, the label count and
     * the x formatter. Granularity 1 keeps x labels on whole bar indexes, which the formatters map
     * to hours, days or months.
     */
    private fun setupChartShell() {
        val chart: BarChart = binding.profileUsageChart
        chart.description.isEnabled = false
        chart.setTouchEnabled(true)
        chart.setDragEnabled(true)
        chart.setScaleEnabled(false)
        chart.setPinchZoom(false)
        chart.legend.isEnabled = false
        chart.setDrawGridBackground(false)
        chart.setNoDataText("")
        chart.axisRight.isEnabled = false

        val xAxis: XAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.granularity = 1f
        xAxis.setDrawGridLines(false)
        xAxis.textColor = ContextCompat.getColor(this, R.color.et_input_hint)
        xAxis.textSize = 10f

        val leftAxis: YAxis = chart.axisLeft
        leftAxis.axisMinimum = 0f
        leftAxis.textColor = ContextCompat.getColor(this, R.color.et_input_hint)
        leftAxis.textSize = 10f
        leftAxis.setDrawGridLines(true)
        leftAxis.gridColor = ContextCompat.getColor(this, R.color.sheet_list_card_stroke)
    }

    private fun setupTabs() {
        binding.tabProfileDaily.setOnClickListener { selectTab(ProfileTimeTab.DAILY) }
        binding.tabProfileMonthly.setOnClickListener { selectTab(ProfileTimeTab.MONTHLY) }
        binding.tabProfileByHour.setOnClickListener { selectTab(ProfileTimeTab.BY_HOUR) }
    }

    /**
     * The local styleTab compares each view's tab with the chosen one, so exactly one tab gets the
     * selected background and white text.
     */
    private fun selectTab(tab: ProfileTimeTab) {
        selectedTab = tab
        val selectedText = ContextCompat.getColor(this, R.color.pure_white)
        val unselectedText = ContextCompat.getColor(this, R.color.et_input_hint)

        fun styleTab(view: TextView, t: ProfileTimeTab) {
            val selected = t == tab
            view.setBackgroundResource(
                if (selected) R.drawable.bg_profile_tab_selected
                else R.drawable.bg_profile_tab_unselected
            )
            view.setTextColor(if (selected) selectedText else unselectedText)
        }
        styleTab(binding.tabProfileDaily, ProfileTimeTab.DAILY)
        styleTab(binding.tabProfileMonthly, ProfileTimeTab.MONTHLY)
        styleTab(binding.tabProfileByHour, ProfileTimeTab.BY_HOUR)

        refreshChart()
    }

    private fun setupDeviceToggles() {
        binding.wrapProfileDeviceDesktop.setOnClickListener { selectDevice(ProfileDevice.DESKTOP) }
        binding.wrapProfileDevicePhone.setOnClickListener { selectDevice(ProfileDevice.PHONE) }
        selectDevice(ProfileDevice.PHONE)
    }

    /**
     * Phone counts as selected whenever the device is not DESKTOP, for both the backgrounds and
     * the icon tints.
     */
    private fun selectDevice(device: ProfileDevice) {
        selectedDevice = device
        val deviceBgSelected = R.drawable.bg_profile_device_selected
        val deviceBgUnselected = R.drawable.bg_profile_device_unselected
        binding.wrapProfileDeviceDesktop.setBackgroundResource(
            if (device == ProfileDevice.DESKTOP) deviceBgSelected
            else deviceBgUnselected
        )
        binding.wrapProfileDevicePhone.setBackgroundResource(
            if (device != ProfileDevice.DESKTOP) deviceBgSelected
            else deviceBgUnselected
        )
        val tintOn = ContextCompat.getColor(this, R.color.recharge_summary_amount)
        val tintOff = ContextCompat.getColor(this, R.color.et_input_hint)
        ImageViewCompat.setImageTintList(
            binding.imgProfileDeviceDesktop,
            ColorStateList.valueOf(if (device == ProfileDevice.DESKTOP) tintOn else tintOff)
        )
        ImageViewCompat.setImageTintList(
            binding.imgProfileDevicePhone,
            ColorStateList.valueOf(if (device == ProfileDevice.DESKTOP) tintOff else tintOn)
        )
        refreshChart()
    }

    /**
     * Picks the entries by tab, each of which also checks the device, then sets a tab-specific bar
     * width, y ceiling and x-label formatter.
     */
    private fun refreshChart() {
        val entries = when (selectedTab) {
            ProfileTimeTab.BY_HOUR -> hourEntries()
            ProfileTimeTab.DAILY -> dayEntries()
            ProfileTimeTab.MONTHLY -> monthEntries()
        }
        val chart = binding.profileUsageChart
        val set = BarDataSet(entries, "")
        set.color = ContextCompat.getColor(this, R.color.profile_chart_bar)
        set.setDrawValues(false)
        val data = BarData(set)
        val barWidth = when (selectedTab) {
            ProfileTimeTab.BY_HOUR -> 0.55f
            ProfileTimeTab.DAILY -> 0.45f
            ProfileTimeTab.MONTHLY -> 0.5f
        }
        data.barWidth = barWidth
        chart.data = data

        val ys = entries.map { it.y }
        // Clamped to at least 1 so that an all-zero series still gets a positive axis range; for
        // DAILY or MONTHLY with all zeros, the ceiling becomes 1.15.
        val maxY = (ys.maxOrNull() ?: 0f).coerceAtLeast(1f)
        when (selectedTab) {
            ProfileTimeTab.BY_HOUR -> {
                // Hourly bars keep at least a 60 ceiling. A peak of 40 gives max(60, 46) = 60, and
                // a peak of 100 gives 115.
                chart.axisLeft.axisMaximum = maxOf(60f, maxY * 1.15f)
                // With force set to false, the library may place fewer or different labels than
                // the count asks for.
                chart.xAxis.setLabelCount(8, false)
                chart.xAxis.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Clamping keeps labels in the 0:00 to 23:00 range; for example, x 7.0
                        // shows "7:00".
                        val h = value.toInt().coerceIn(0, 23)
                        return "$h:00"
                    }
                }
            }
            ProfileTimeTab.DAILY -> {
                chart.axisLeft.axisMaximum = maxY * 1.15f
                chart.xAxis.setLabelCount(7, false)
                chart.xAxis.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // getOrNull with orEmpty gives a blank label when dailyChartLabels has
                        // fewer than seven entries.
                        val i = value.toInt().coerceIn(0, 6)
                        return dailyChartLabels.getOrNull(i).orEmpty()
                    }
                }
            }
            ProfileTimeTab.MONTHLY -> {
                chart.axisLeft.axisMaximum = maxY * 1.15f
                chart.xAxis.setLabelCount(6, false)
                chart.xAxis.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Converts the index 0 to 11 into M1 to M12; for example, index 0 shows
                        // "M1".
                        val m = value.toInt().coerceIn(0, 11) + 1
                        return "M$m"
                    }
                }
            }
        }
        // Forces a redraw so the new data and axis settings take effect.
        chart.invalidate()
    }

    private fun hourEntries(): List<BarEntry> {
        if (selectedDevice == ProfileDevice.DESKTOP) {
            return (0..23).map { BarEntry(it.toFloat(), 0f) }
        }
        // The store's result is indexed at 0 to 23, so it must hold at least 24 values.
        val hourly = UsageLocalStore.phoneHourlyToday(this)
        return (0..23).map { hour ->
            BarEntry(hour.toFloat(), hourly[hour])
        }
    }

    private fun dayEntries(): List<BarEntry> {
        if (selectedDevice == ProfileDevice.DESKTOP) {
            // The formatter reads dailyChartLabels, so the desktop branch must fill it too or
            // stale phone labels would remain.
            dailyChartLabels = listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun")
            return (0..6).map { BarEntry(it.toFloat(), 0f) }
        }
        val series = UsageLocalStore.phoneDailyLast7(this)
        // Set before refreshChart attaches the DAILY formatter, so the labels match the bars just
        // built.
        dailyChartLabels = series.weekdayLabels
        return series.values.mapIndexed { i, v ->
            BarEntry(i.toFloat(), v)
        }
    }

    private fun monthEntries(): List<BarEntry> {
        if (selectedDevice == ProfileDevice.DESKTOP) {
            return (0..11).map { BarEntry(it.toFloat(), 0f) }
        }
        val monthly = UsageLocalStore.phoneMonthlyYear(this)
        // The bar count follows the list length, and labels past index 11 are clamped to M12.
        return monthly.mapIndexed { idx, v ->
            BarEntry(idx.toFloat(), v)
        }
    }
}
