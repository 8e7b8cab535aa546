/*
 * Runs the main screen: a four-page pager tied to a bottom TabLayout with custom tab views, a
 * toolbar whose title, buttons and overflow list change with the selected tab, and a subscription
 * check that warns when the plan is close to its end or past it. onCreate sets night mode, insets,
 * back handling, labels and tabs in that order. The tab listener keeps tabPosition current, and
 * setListPopUpWindow, onClick, qrOnOff and showAlertDialog all act on that shared index. Overflow
 * labels live in per-tab arrays that are copied into sheetTypes, which backs the popup adapter, so
 * each label change is written to both. Sheet and clear actions reach other components only
 * through local broadcasts, and onResume fetches the plan again each time the screen comes back.
 */
package galrovo.`in`.gowebs.ui.home

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import galrovo.`in`.gowebs.core.BaseActivity
import galrovo.`in`.gowebs.core.MyApplication
import galrovo.`in`.gowebs.ui.auth.LoginActivity
import galrovo.`in`.gowebs.ui.home.adapter.PagerAdapter
import galrovo.`in`.gowebs.ui.settings.SettingsActivity
import galrovo.`in`.gowebs.usage.UsageOnlineStatusSender
import galrovo.`in`.gowebs.usage.UsageSyncScheduler
import galrovo.`in`.gowebs.utils.Constants.IS_ON
import galrovo.`in`.gowebs.utils.Constants.SELECTED_LANGUAGE
import galrovo.`in`.gowebs.utils.Constants.SHEET_NAME
import galrovo.`in`.gowebs.utils.Constants.WEBSITE_URL
import galrovo.`in`.gowebs.utils.Constants.WHATS_APP_NUMBER
import galrovo.`in`.gowebs.utils.GeneralFunctions
import galrovo.`in`.gowebs.utils.GeneralFunctions.getCurrentDate
import galrovo.`in`.gowebs.utils.GeneralFunctions.getDaysBetweenDates
import galrovo.`in`.gowebs.utils.GeneralFunctions.setLocale
import galrovo.`in`.gowebs.utils.SessionValidator
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ActivityHomeBinding
import `in`.galrovo.jantri.databinding.NavTabBinding
import java.text.SimpleDateFormat

class HomeActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityHomeBinding
    private lateinit var viewModel: HomeViewModel
    /**
     * Index of the tab whose toolbar and overflow list are shown. The click handlers, the popup
     * builder and the clear dialog all read it at the moment they run.
     */
    private var tabPosition = 0

    /**
     * The order here must match navIconsInactive, navIconsActive and the tab indexes 0..3 used below.
     * Its size also sets the PagerAdapter page count.
     */
    private var tabTitles = arrayListOf<String>()
    /**
     * Rebuilt on every call to setListPopUpWindow, so an item click always acts on the list built
     * for the tab that was selected when it was made.
     */
    private lateinit var sheetTypesDropdown: ListPopupWindow
    /**
     * Per-tab overflow labels. Index 0 is always the language item. The QR item sits at index 2
     * here and in accountsTab, but at index 1 in clientsTab, so code must match it by text and not
     * by position.
     */
    private val sheetsTab = arrayOf("Set Hindi Language", "Enter Sheet", "Set QR OFF")
    private val clientsTab = arrayOf("Set Hindi Language", "Set QR OFF")
    private val accountsTab = arrayOf("Set Hindi Language", "Enter Sheet", "Set QR OFF")
    /**
     * A fresh copy of one tab's array that backs arrayAdapter. Label flips are written here so the
     * open popup redraws, and also into the tab's own array so the next rebuild keeps them.
     */
    private var sheetTypes = ArrayList<String>()
    private lateinit var arrayAdapter: ArrayAdapter<String>
    private var apkName = ""
    /**
     * Whether the last tapped QR label reads "Set QR ON" after the tap. Each tap first takes it
     * from the tapped label, since each tab keeps its own. False at start, while IS_ON is set true
     * in onCreate.
     */
    private var isON: Boolean = false
    /**
     * Indexed by tab position, in the same order as tabTitles, so the arrays must stay the same
     * length as the pager's page count.
     */
    private val navIconsInactive = intArrayOf(
        R.drawable.ic_sheets_gray,
        R.drawable.ic_client_gray,
        R.drawable.ic_accounts_gray,
        R.drawable.ic_apps_gray
    )
    private val navIconsActive = intArrayOf(
        R.drawable.ic_sheets_green,
        R.drawable.ic_client,
        R.drawable.ic_accounts,
        R.drawable.ic_apps_colored
    )
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Apply dark mode preference
        // Set before setContentView so the first inflate already uses the chosen night mode.
        if (pref.getBoolean("dark_mode")) {
            // Set before setContentView so the first inflate already uses the chosen night mode.
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        enableEdgeToEdge()
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pad the root by the system bars, keeping the larger of nav bar and keyboard at the bottom
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.rl_home)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The larger of the two bottom insets wins. For example, a 48 px nav bar with a 300 px
            // keyboard open gives 300, and with the keyboard closed the ime inset is 0, so the
            // padding is 48.
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

            v.updatePadding(
                left = systemBars.left,
                top = systemBars.top,
                right = systemBars.right,
                bottom = maxOf(systemBars.bottom, imeInsets.bottom)
            )


            // The insets are returned unconsumed, so child views still receive them as well.
            insets
        }
        // Instantiate the callback.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back steps one page to the left at a time. Only on the first page does it ask
                // before the app closes.
                if (binding.pager.currentItem > 0) {
                    binding.pager.currentItem =
                        binding.pager.currentItem - 1 // Go back to the previous page
                } else {
                    showConfirmExitDialog()
                }

            }
        })
        (applicationContext as MyApplication).startWebSocket()
        viewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        apkName = "${getString(R.string.app_name)}.apk"
        tabTitles.addAll(
            arrayOf(
                getString(R.string.Sheet),
                getString(R.string.clients),
                getString(R.string.accounts_draw),
                getString(R.string.other_apps)
            )
        )
        val whatsappNumber = pref.getString("whats_app_number")
        if (whatsappNumber != null) {
            WHATS_APP_NUMBER = whatsappNumber
        }
        // The item offers the language that is not active: a stored "hi" shows "Set English
        // Language", and any other value, including none, shows "Set Hindi Language".
        val isHindi = pref.getString(SELECTED_LANGUAGE) == "hi"
        if (isHindi) {
            sheetsTab[0] = "Set English Language"
            clientsTab[0] = "Set English Language"
            accountsTab[0] = "Set English Language"
        } else {
            sheetsTab[0] = "Set Hindi Language"
            clientsTab[0] = "Set Hindi Language"
            accountsTab[0] = "Set Hindi Language"
        }
        // Starts true, matching every tab's initial "Set QR OFF" label. qrOnOff changes it only
        // for tab 0.
        IS_ON = true
        // Built while tabPosition is still 0, so the first popup holds the sheets list.
        setListPopUpWindow()
        onClicks()
        val pagerAdapter = PagerAdapter(tabTitles.size, supportFragmentManager)
        binding.pager.adapter = pagerAdapter
        binding.tabLayout.setupWithViewPager(binding.pager)
        customizationTabs()
        // Listening to tab selections
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {

                // tabPosition is overwritten by onTabSelected, which TabLayout dispatches after
                // the unselect call for the old tab.
                SessionValidator.validateSessionIfNeeded(this@HomeActivity, pref)
                val navBinding = NavTabBinding.bind(tab.view)
                tabPosition = tab.position
                navBinding.navLabel.setTextColor(ContextCompat.getColor(this@HomeActivity, R.color.statusBarColor))
                navBinding.navIcon.setImageResource(navIconsActive[tabPosition])

                when (tab.position) {
                    0 -> {
                        binding.toolbar.ivClearAll.visibility = View.VISIBLE
                        binding.toolbar.ivSettings.visibility = View.VISIBLE
                        binding.toolbar.ivLogOut.visibility = View.GONE
                        val spannable = SpannableStringBuilder()
                        val boldSpan = StyleSpan(Typeface.BOLD)
                        val startIndexJantriWord = spannable.length
                        spannable.append(getString(R.string.Jantri))
                        spannable.setSpan(
                            boldSpan,
                            startIndexJantriWord,
                            spannable.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        val whiteColor = ContextCompat.getColor(this@HomeActivity, R.color.white_white)
                        val whiteSpan = ForegroundColorSpan(whiteColor)
                        // The space is appended before the index is taken, so the white span
                        // covers only the sheet word.
                        val startIndexSheetWord = spannable.append(" ").length
                        spannable.append(getString(R.string.Sheet))
                        spannable.setSpan(
                            whiteSpan,
                            startIndexSheetWord,
                            spannable.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        binding.toolbar.tvToolbar.text = spannable
                        setListPopUpWindow()
                    }

                    // This branch leaves ivSettings as it was, whatever the previously selected
                    // tab set.
                    1 -> {
                        binding.toolbar.ivClearAll.visibility = View.VISIBLE
                        binding.toolbar.ivLogOut.visibility = View.GONE
                        binding.toolbar.tvToolbar.text = getString(R.string.clients)
                        setListPopUpWindow()
                    }

                    2 -> {
                        binding.toolbar.ivClearAll.visibility = View.GONE
                        binding.toolbar.ivSettings.visibility = View.VISIBLE
                        binding.toolbar.ivLogOut.visibility = View.GONE
                        binding.toolbar.tvToolbar.text = getString(R.string.accounts_draw)
                        setListPopUpWindow()
                    }

                    // The popup is not rebuilt here, so ivMore keeps the list from the previously
                    // selected tab. qrOnOff then runs with tabIndex 3, which matches no branch and
                    // only flips sheetTypes.
                    3 -> {
                        binding.toolbar.ivClearAll.visibility = View.GONE
                        binding.toolbar.ivSettings.visibility = View.VISIBLE
                        binding.toolbar.ivLogOut.visibility = View.GONE
                        binding.toolbar.tvToolbar.text = getString(R.string.other_apps)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tabPosition = tab.position
                val navBinding = NavTabBinding.bind(tab.view)
                navBinding.navLabel.setTextColor(ContextCompat.getColor(this@HomeActivity, R.color.black))
                // Uses tabPosition, which at this point holds the old tab's index. onTabSelected
                // then replaces it with the new one.
                navBinding.navIcon.setImageResource(navIconsInactive[tabPosition])
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // If the extra is 0 or missing, tab 0 is already selected by setupWithViewPager, so
        // select() only reaches onTabReselected and the toolbar keeps the title from
        // customizationTabs. An index past the last tab gives null and nothing is selected.
        val selectedTabIndex = intent.getIntExtra("SELECTED_ADD_TAB", 0)
        val selectedTab: TabLayout.Tab? = binding.tabLayout.getTabAt(selectedTabIndex)
        selectedTab?.select()
        handleViewModel()
    }


    private fun handleViewModel() {
        viewModel.whatsappUserResponse.observe(this) {
            MyApplication.whatsappUserData = it.data

        }
        viewModel.whatsappResponse.observe(this) {
            if (it.status) {

                // Only non-null fields overwrite the shared values, so a partial response keeps
                // the earlier number or URL.
                it.data?.whatsapp_number?.let { WHATS_APP_NUMBER = it }

                it.data?.website_url?.let { WEBSITE_URL = it }
            } else {
                Snackbar.make(binding.rlHome, it.message, Snackbar.LENGTH_SHORT).show()
            }
        }
        viewModel.activePlanResponse.observe(this) { response ->
            response?.let { res ->
                val hasActivePlan = res.status && res.data.isNotEmpty()
                pref.saveBoolean("activate", hasActivePlan)
                if (!hasActivePlan) {
                    pref.saveBoolean("activate", false)
                    return@observe
                }

                // Only the first subscription in the list is checked.
                val plan = res.data.first()
                // The name is stored only when it is non-blank after trimming, so a blank name
                // keeps the last stored one.
                plan.plan_details.plan_name
                    ?.trim()
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { pref.saveString("last_plan_display_name", it) }

                val currentDateStr = getCurrentDate()
                val rechargeEndDateStr = plan.end_date

                val daysLeft = getDaysBetweenDates(currentDateStr, rechargeEndDateStr)

                val inputFormat = SimpleDateFormat("dd-MM-yyyy")
                val outputFormat = SimpleDateFormat("yyyy-MM-dd")

                // The current date must parse as dd-MM-yyyy, or SimpleDateFormat.parse throws
                // ParseException. The reformatted value is used only in the log line below.
                val currentDateParsed = outputFormat.format(inputFormat.parse(currentDateStr))
                Log.e(
                    "activePlanResponse",
                    "Parsed Dates -> currentDate: $currentDateParsed, rechargeEndDate: $rechargeEndDateStr, daysLeft: $daysLeft"
                )

                Log.e("activePlanResponse", "API response -> End date: ${plan.end_date}")

                when {
                    // Zero or negative days counts as expired. This dialog shows on every plan
                    // response, with "0" as the days text.
                    daysLeft <= 0 -> {
                        Log.e("activePlanResponse", "Plan has already expired.")
                        pref.saveBoolean("activate", false)
                        val title = plan.plan_details.plan_name ?: "Plan"
                        GeneralFunctions.showExpireDialog(this, title, "0")
                    }

                    // With 1 to 7 days left, the warning shows once. For example, 5 days left and
                    // the flag still true shows "5" and clears the flag, so later resumes skip it.
                    // The flag lives in the companion object, and nothing in this class sets it
                    // back to true.
                    daysLeft <= 7 && isExpireTrueOnce -> {
                        isExpireTrueOnce = false

                        val title = plan.plan_details.plan_name ?: "Unknown Plan"
                        GeneralFunctions.showExpireDialog(this, title, daysLeft.toString())

                    }
                }
            }
        }

    }

    private fun onClicks() {
        binding.toolbar.ivLogOut.setOnClickListener(this)
        binding.toolbar.ivClearAll.setOnClickListener(this)
        binding.toolbar.ivSettings.setOnClickListener(this)
    }

    /**
     * Runs from onResume, so every return to this screen asks for the plan again. When offline,
     * only the toast is shown and the stored activate flag keeps its last value.
     */
    private fun fetchActivePlan() {
        if (GeneralFunctions.isNetworkAvailable(this)) {
            val params = HashMap<String, String>().apply {
                // A missing pref value becomes the text "null" through toString(), and that text
                // is sent as the parameter.
                put("token", pref.getString("session_id").toString())
                put("user_session_id", pref.getString("session_id").toString())
                put("auth_token", "YOUR_AUTH_TOKEN")
                put("action", "fetchUsersSubscription")
                put("user_id", pref.getString("user_id").toString())
                put("payment_status_filter", "completed")
            }
            viewModel.fetchActivePlan(this, "ACTIVE_PLAN", pref, params)
        }
        else{
            GeneralFunctions.showInternetToast(this)
        }

    }

    private fun setListPopUpWindow() {
        sheetTypes = when (tabPosition) {
            0 -> sheetsTab.toCollection(ArrayList())

            1 -> clientsTab.toCollection(ArrayList())

            else -> accountsTab.toCollection(ArrayList())
        }
        // A new window, adapter and listener are made each time, and ivMore's listener is replaced
        // to show the newest one.
        sheetTypesDropdown = ListPopupWindow(this)
        arrayAdapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, sheetTypes)
        sheetTypesDropdown.setAdapter(arrayAdapter)
        sheetTypesDropdown.anchorView = binding.toolbar.ivMore
        sheetTypesDropdown.isModal = true
        // ListPopupWindow takes this width in pixels.
        sheetTypesDropdown.width = 520

        androidx.appcompat.content.res.AppCompatResources.getDrawable(
            this,
            R.drawable.bg_home_toolbar_overflow,
        )?.let { sheetTypesDropdown.setBackgroundDrawable(it) }
        sheetTypesDropdown.setOnItemClickListener { _, _, position, _ ->
            if (position == 0 && sheetsTab[position] == "Set Hindi Language") {
                setLocale(this, "hi", pref)
            }
            else if (position == 0 && sheetsTab[position] == "Set English Language") {
                setLocale(this, "en", pref)
            }

            if (sheetTypes[position] == "Enter Sheet") {
                openDialog()
            }
            // Called for every item. qrOnOff ignores any label that is not a QR label and only
            // closes the popup.
            qrOnOff(position, tabPosition)

        }

        binding.toolbar.ivMore.setOnClickListener {
            sheetTypesDropdown.show()
        }


    }

    override fun onClick(v: View?) {
        // Shared by ivLogOut, ivClearAll and ivSettings, as registered in onClicks.
        when (v!!.id) {

            R.id.iv_log_out -> {
                // Both ids are read before pref.logout() runs, so the offline report is built from
                // the values held before logout.
                val userId = pref.getString("user_id").orEmpty()
                val sessionId = pref.getString("session_id").orEmpty()
                UsageOnlineStatusSender.enqueueReport(applicationContext, false, userId, sessionId)
                pref.logout()
                startActivity(Intent(this, LoginActivity::class.java))
                // Closes this activity and those below it in the task, so Back cannot return to
                // the home screen after logout.
                finishAffinity()
            }

            R.id.iv_clear_all -> {
                // Only tabs 0 and 1 have a clear action. On any other tab, a tap on ivClearAll
                // does nothing.
                if (tabPosition == 0) {
                    showAlertDialog("Are you sure you want to clear all the sheets?")
                } else if (tabPosition == 1) {
                    showAlertDialog("Are you sure you want to clear all the clients?")
                }
            }

            R.id.iv_settings -> {
                val intent = Intent(this, SettingsActivity::class.java)

                startActivity(intent)
            }
        }
    }

    private fun openDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.custom_dialog)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val etSheet = dialog.findViewById<EditText>(R.id.et_sheet_name)
        val tvCancel = dialog.findViewById<TextView>(R.id.tv_cancel)
        val tvDone = dialog.findViewById<TextView>(R.id.tv_yes)
        tvCancel.setOnClickListener {
            dialog.dismiss()
        }

        // The typed name is sent as entered, even when it is empty. Any receiver registered
        // locally for "Sheets_Fragment" gets it under SHEET_NAME.
        tvDone.setOnClickListener {
            val intent = Intent()
            intent.action = "Sheets_Fragment"
            intent.putExtra(SHEET_NAME, etSheet.text.toString())
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun qrOnOff(position: Int, tabIndex: Int) {
        if (!sheetTypes[position].equals("Set QR OFF", ignoreCase = true) &&
            !sheetTypes[position].equals("Set QR ON", ignoreCase = true)
        ) {
            sheetTypesDropdown.dismiss()
            return
        }

        // The action follows the tapped label. With "Set QR OFF" tapped on tab 0, IS_ON becomes
        // false and the label turns to "Set QR ON". Tapping again sets IS_ON true and restores
        // "Set QR OFF". On tabs 1 and 2, only the labels change.
        isON = sheetTypes[position].equals("Set QR ON", ignoreCase = true)
        if (isON) {
            isON = false
            when (tabIndex) {
                0 -> {
                    IS_ON = true
                    sheetsTab[position] = "Set QR OFF"
                }

                1 -> clientsTab[position] = "Set QR OFF"
                2 -> accountsTab[position] = "Set QR OFF"

            }
            // Changed in sheetTypes for the open popup and in the tab's array for later rebuilds,
            // then the adapter is told so the row redraws.
            sheetTypes[position] = "Set QR OFF"
            arrayAdapter.notifyDataSetChanged()
        } else {
            isON = true
            when (tabIndex) {
                0 -> {
                    IS_ON = false
                    sheetsTab[position] = "Set QR ON"
                }

                1 -> clientsTab[position] = "Set QR ON"
                2 -> accountsTab[position] = "Set QR ON"

            }
            sheetTypes[position] = "Set QR ON"
            arrayAdapter.notifyDataSetChanged()
        }
        // The delay leaves the flipped label visible briefly before the popup closes. Non-QR items
        // close it at once, above.
        Handler(Looper.getMainLooper()).postDelayed({
            sheetTypesDropdown.dismiss()
        }, 500)

    }

    private fun showConfirmExitDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.confirm_exit_title)
            .setMessage(R.string.confirm_exit_message)
            .setNegativeButton(R.string.action_cancel, null)
            .setPositiveButton(R.string.confirm_exit_positive) { _, _ ->
                UsageSyncScheduler.enqueueImmediateFlush(this)
                finishAffinity()
            }
            .show()
    }

    private fun getSettings() {
        if (!GeneralFunctions.isNetworkAvailable(this)) {
            GeneralFunctions.showInternetToast(this)
        }

    }

    private fun customizationTabs() {

        // Builds the same bold and white title as the tab 0 branch of the listener, since that
        // branch does not run for the tab selected at start.
        val spannable = SpannableStringBuilder()
        val boldSpan = StyleSpan(Typeface.BOLD)
        val startIndexJantriWord = spannable.length
        spannable.append(getString(R.string.Jantri))
        spannable.setSpan(boldSpan, startIndexJantriWord, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val whiteColor = ContextCompat.getColor(this, R.color.white_white)
        val whiteSpan = ForegroundColorSpan(whiteColor)
        val startIndexSheetWord = spannable.append(" ").length
        spannable.append(getString(R.string.Sheet))
        spannable.setSpan(whiteSpan, startIndexSheetWord, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.toolbar.tvToolbar.text = spannable

        binding.apply {
            // tabCount must not exceed the size of tabTitles and the icon arrays (4), which are
            // indexed by i.
            for (i in 0 until tabLayout.tabCount) {
                val navBinding = NavTabBinding.inflate(LayoutInflater.from(this@HomeActivity))
                navBinding.navLabel.text = tabTitles[i]
                if (i == 0)
                    // Only the label of tab 0 gets the active colour here. Every icon starts from
                    // the inactive set.
                    navBinding.navLabel.setTextColor(ContextCompat.getColor(this@HomeActivity, R.color.statusBarColor))
                navBinding.navIcon.setImageResource(navIconsInactive[i])

                // Non-null because the loop stays below tabCount.
                binding.tabLayout.getTabAt(i)!!.customView = navBinding.root
            }
        }
    }

    private fun showAlertDialog(msg: String) {
        val builder = AlertDialog.Builder(this)
        // Not cancelable, so only Yes or No closes it.
        builder.setMessage(msg)
            .setCancelable(false)
            .setPositiveButton("Yes") { _, _ ->
                if (tabPosition == 0) {
                    (applicationContext as MyApplication).db?.deleteFullySheets()
                    (applicationContext as MyApplication).db?.deleteAllAccounts()
                    val intents = Intent()
                    intents.action = "Sheets_Fragment"
                    // Clearing sheets also deletes all accounts, and the broadcast carries ivClear
                    // so a "Sheets_Fragment" receiver can tell it apart from a new sheet name.
                    intents.putExtra("ivClear", true)
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intents)
                } else if (tabPosition == 1) {
                    (applicationContext as MyApplication).db?.deleteAllClients()

                    val intents = Intent()
                    intents.action = "Client_Fragment"
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intents)
                }
            }
            .setNegativeButton("No") { dialog, _ ->
                dialog.cancel()
            }
        val alert = builder.create()
        alert.show()
    }

    override fun onResume() {
        super.onResume()
        fetchActivePlan()
        // Applied again on each resume, so a dark-mode change saved while another screen was open
        // takes effect on return.
        if (pref.getBoolean("dark_mode")) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }

    }

    companion object {
        const val READ_NOTIFICATION_PERMISSION = 151
        /**
         * Shared by every HomeActivity instance in the process. It gates the near-expiry warning
         * in handleViewModel.
         */
        var isExpireTrueOnce = true
    }
}
