/*
 * Tests the home screen against a stub backend whose replies live in a mutable map. start() saves
 * a session and user id and resets the static once-only flag, and open() builds the activity and
 * waits until the first active-plan request has reached the stub. The tests cover tab order and
 * back navigation, clear-all and the overflow menu (watched through local broadcasts), the
 * plan-expiry dialog as the plan end date changes across resumes, and an HTML error reply.
 * planReply edits the shared map between resumes, and resumeAndDialog triggers a new plan check
 * and reports any newly shown dialog.
 */
package galrovo.`in`.gowebs.ui.home

import android.app.Application
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import galrovo.`in`.gowebs.core.MyApplication
import galrovo.`in`.gowebs.core.StubBackend
import galrovo.`in`.gowebs.ui.accounts.AccountFragment
import galrovo.`in`.gowebs.ui.client.ClientFragment
import galrovo.`in`.gowebs.ui.home.adapter.PagerAdapter
import galrovo.`in`.gowebs.ui.otherApps.OtherAppsFragment
import galrovo.`in`.gowebs.ui.settings.subscription.SubscriptionActivity
import galrovo.`in`.gowebs.ui.sheet.SheetsFragment
import galrovo.`in`.gowebs.utils.Constants
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import `in`.galrovo.jantri.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val pref get() = SharedPreferenceManager(app)
    /**
     * The same map object is handed to the backend, and planReply replaces entries in it while the
     * activity is running.
     */
    private val replies = mutableMapOf<String, Pair<Int, String>>()
    private lateinit var api: StubBackend

    @Before
    fun start() {
        // The default reply has no active plan, so opening Home shows no plan dialog.
        replies["/fetchActivePlan"] = 200 to """{"status":false,"data":[]}"""
        api = StubBackend(replies).start()
        // Points the status socket at a local address for this test; stop() clears it again.
        System.setProperty("jantri.ws_url", "ws://127.0.0.1:9/status")
        pref.saveString("session_id", "s1")
        pref.saveString("user_id", "101")
        StubBackend.wifiOn(app)
        // The flag is static and outlives any one activity, so every test sets it back to true.
        HomeActivity.isExpireTrueOnce = true
    }

    @After
    fun stop() {
        api.stop()
        System.clearProperty("jantri.ws_url")
    }

    private fun open(): ActivityController<HomeActivity> {
        val c = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // The tests start only after the first plan request has been counted, so later counts are
        // compared against a known starting point.
        StubBackend.waitFor("the plan check") { api.count("/fetchActivePlan") >= 1 }
        return c
    }

    private fun pager(a: HomeActivity) = a.findViewById<ViewPager>(R.id.pager)

    @Test
    fun fourTabsInOrderBackGoesToThePreviousTabThenAsksToExit() {
        val a = open().get()
        val tabs = a.findViewById<TabLayout>(R.id.tabLayout)
        // The labels are read from each tab's custom view, not from the tab's own text.
        assertEquals(listOf("Sheet", "Clients", "Accounts", "Other apps"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.nav_label).text.toString() })
        val adapter = pager(a).adapter as PagerAdapter
        assertEquals(listOf(SheetsFragment::class, ClientFragment::class, AccountFragment::class, OtherAppsFragment::class),
            (0 until 4).map { adapter.getItem(it)::class })

        tabs.getTabAt(3)!!.select()
        assertEquals(3, pager(a).currentItem)
        assertEquals("Other apps", a.findViewById<TextView>(R.id.tv_toolbar).text.toString())
        // Each back press moves one tab to the left, 3 to 2 to 1, and the toolbar title follows
        // the tab.
        a.onBackPressedDispatcher.onBackPressed()
        a.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, pager(a).currentItem)
        assertEquals("Clients", a.findViewById<TextView>(R.id.tv_toolbar).text.toString())
        a.onBackPressedDispatcher.onBackPressed()
        assertEquals(0, pager(a).currentItem)
        assertFalse(a.isFinishing)

        // On the first tab, back shows an exit dialog instead of finishing the activity; finishing
        // happens only after the positive button.
        a.onBackPressedDispatcher.onBackPressed()
        val exit = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(exit.isShowing)
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(a.isFinishing)
    }

    @Test
    fun clearAllPerTabAndOverflowMenu() {
        val db = (app as MyApplication).db!!
        db.insertDataSheet("Morning")
        db.insertDataClient(hashMapOf("name" to "Ravi", "pair" to "90", "comm" to "10", "in_out" to "0", "patti" to "0",
            "phone_number" to "", "whats_enabled" to "0"))
        val got = mutableListOf<Intent>()
        // Records every broadcast it receives, so the helper below can wait on the list and the
        // tests can consume entries with removeAt(0).
        val receiver = object : BroadcastReceiver() { override fun onReceive(c: Context, i: Intent) { got.add(i) } }
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter("Sheets_Fragment"))
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter("Client_Fragment"))
        val a = open().get()

        // Taps clear-all, checks the confirmation text for the current tab, confirms, and waits
        // until a broadcast arrives.
        fun clearAllYes(message: String) {
            a.findViewById<android.view.View>(R.id.iv_clear_all).performClick()
            val d = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(message, d.findViewById<TextView>(android.R.id.message)!!.text.toString())
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            StubBackend.waitFor("the broadcast") { got.isNotEmpty() }
        }
        clearAllYes("Are you sure you want to clear all the sheets?")
        // Clearing on the sheets tab removes only sheets; the client row stays.
        assertEquals(0, db.getAllSheetData().size)
        assertEquals(1, db.getClientData().use { it.count })
        // The sheets clear is announced with a true ivClear extra.
        assertTrue(got.removeAt(0).getBooleanExtra("ivClear", false))

        a.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        clearAllYes("Are you sure you want to clear all the clients?")
        assertEquals(0, db.getClientData().use { it.count })
        assertEquals("Client_Fragment", got.removeAt(0).action)

        // Overflow on the sheets tab: Enter Sheet broadcasts the typed name; the QR item toggles the shared flag.
        a.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
        // The dropdown is a private field, so reflection is used to reach it and click its items.
        val popup = HomeActivity::class.java.getDeclaredField("sheetTypesDropdown").apply { isAccessible = true }.get(a) as ListPopupWindow
        a.findViewById<android.view.View>(R.id.iv_more).performClick()
        // The third item's label reflects the current QR flag, so it reads "Set QR OFF" while the
        // flag is on.
        assertEquals(listOf("Set Hindi Language", "Enter Sheet", "Set QR OFF"), (0 until popup.listView!!.adapter.count).map { popup.listView!!.adapter.getItem(it) })
        popup.performItemClick(1)
        val entry = ShadowDialog.getLatestDialog() as Dialog
        entry.findViewById<EditText>(R.id.et_sheet_name).setText("Evening")
        entry.findViewById<TextView>(R.id.tv_yes).performClick()
        StubBackend.waitFor("the sheet name") { got.isNotEmpty() }
        // The typed sheet name travels in the broadcast under Constants.SHEET_NAME.
        assertEquals("Evening", got.removeAt(0).getStringExtra(Constants.SHEET_NAME))

        a.findViewById<android.view.View>(R.id.iv_more).performClick()
        assertTrue(Constants.IS_ON)
        // Picking the QR item flips the shared flag from true to false, and the label switches to
        // its ON form.
        popup.performItemClick(2)
        assertFalse(Constants.IS_ON)
        assertEquals("Set QR ON", popup.listView!!.adapter.getItem(2))
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver)
    }

    private fun planReply(endDate: LocalDate) {
        // LocalDate.toString gives the ISO form, yyyy-MM-dd, as the end date.
        replies["/fetchActivePlan"] = 200 to """{"status":true,"data":[{"plan_details":{"plan_name":"Gold"},"end_date":"$endDate"}]}"""
    }

    /** Resumes Home again and returns the plan dialog's title if a new one was shown, else null. */
    private fun resumeAndDialog(c: ActivityController<HomeActivity>): String? {
        // Taken before the resume, so a dialog left over from an earlier check does not count as
        // new.
        val before = ShadowDialog.getLatestDialog()
        val hits = api.count("/fetchActivePlan")
        // Pausing and resuming starts another plan check, which the wait below sees as a higher
        // request count.
        c.pause().resume()
        StubBackend.waitFor("the plan check") { api.count("/fetchActivePlan") > hits }
        // The request can be counted before its reply is handled, so the sleep gives the reply
        // time to be posted and the idle then runs it.
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val d = ShadowDialog.getLatestDialog()
        if (d === before || d == null || !d.isShowing) return null
        // Returns the title, followed by " / " and the days line when that line is visible; for
        // example 7 days left gives "… Expiring Soon! / Expire in 7 days".
        return d.findViewById<TextView>(R.id.plan_expire_soon)?.text?.toString() +
            (d.findViewById<TextView>(R.id.plan_expire_in_day)?.takeIf { it.visibility == android.view.View.VISIBLE }?.text?.let { " / $it" } ?: "")
    }

    @Test
    fun planCheckShowsTheExpiryDialogByDaysLeft() {
        val c = open()
        val today = LocalDate.now()
        // With status false there is no dialog and activate is stored as false.
        assertEquals(null, resumeAndDialog(c))
        assertFalse(pref.getBoolean("activate", true))

        planReply(today.plusDays(8))
        // Eight days left: no dialog, but the plan counts as active. Seven days is the first value
        // that shows the expiring dialog.
        assertEquals(null, resumeAndDialog(c))
        assertTrue(pref.getBoolean("activate", false))

        planReply(today.plusDays(7))
        assertEquals("Your Gold is Expiring Soon! / Expire in 7 days", resumeAndDialog(c))
        ShadowDialog.getLatestDialog().dismiss()
        planReply(today.plusDays(2))
        // Two days left would also qualify, but the expiring dialog is shown only once per
        // process.
        assertEquals("shown once per process", null, resumeAndDialog(c))

        planReply(today)
        // An end date of today already counts as expired. The expired dialog stores activate false
        // and the plan's display name.
        assertEquals("Your Gold Expired!", resumeAndDialog(c))
        assertFalse(pref.getBoolean("activate", true))
        assertEquals("Gold", pref.getString("last_plan_display_name"))
        planReply(today.minusDays(3))
        val title = resumeAndDialog(c)
        // Unlike the expiring dialog, the expired one comes back on every resume.
        assertEquals("expired shows on every resume", "Your Gold Expired!", title)
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<TextView>(R.id.plan_upgrade).performClick()
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Upgrade opens the subscription screen and dismisses the dialog.
        assertFalse(d.isShowing)
    }

    @Test
    fun planCheckAnsweredByAnErrorPageShowsItsStatus() {
        // The body is HTML, not JSON, so the toast shows the status phrase for 500 instead of any
        // message from the body.
        replies["/fetchActivePlan"] = 500 to "<html>Bad gateway</html>"
        open()
        StubBackend.waitFor("the error toast") { ShadowToast.getTextOfLatestToast() == "Internal Server Error" }
    }
}
