/*
 * Drives the sheet list screen under Robolectric against the app's real database. Each test seeds
 * rows through DBHelper, hosts SheetsFragment in a bare AppCompatActivity, clicks its views, and
 * then checks both the stored data and the bound rows. The helpers work as a chain: launch commits
 * the fragment, layout drains the main looper and forces a fixed-size pass so the RecyclerView
 * binds view holders, and row lays out again before fetching a holder, so every lookup sees the
 * latest data. Database and preference state is reached through the application object, and the
 * expected ids assume the first sheet stored gets id 1.
 */
package galrovo.`in`.gowebs.ui.sheet

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import galrovo.`in`.gowebs.core.MyApplication
import galrovo.`in`.gowebs.database.Clients
import galrovo.`in`.gowebs.database.DBHelper
import galrovo.`in`.gowebs.ui.sheet.calendar.SheetCalendarDialogFragment
import galrovo.`in`.gowebs.ui.sheet.detailSheet.DetailsSheetActivity
import galrovo.`in`.gowebs.utils.GeneralFunctions
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ItemSheetBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SheetsFragmentTest {
    /**
     * Read through a getter, so each access returns the application Robolectric built for the
     * current test; the cast in db relies on it being MyApplication.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The !! makes a test fail at once with a NullPointerException if the application holds no
     * database.
     */
    private val db: DBHelper get() = (app as MyApplication).db!!
    /**
     * Taken once per test instance; the expected sheet dates and the date search in H1 compare
     * against this exact string.
     */
    private val today = GeneralFunctions.getCurrentDate()

    /**
     * Runs every task queued on the paused main looper, so work posted by clicks, text watchers
     * and broadcasts finishes before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds the JSON that insertDataSheet and insertDataAccount take; filterValues drops a null
     * id, so sheetJson(d, n) has no id key while sheetJson(d, n, "2") carries "id":"2".
     */
    private fun sheetJson(date: String, name: String, id: String? = null) =
        Gson().toJson(mapOf("id" to id, "date" to date, "sheet_name" to name, "result" to "0", "status" to "0").filterValues { it != null })

    /**
     * Returns the host activity as well, so H4 can read the intents it starts.
     */
    private fun launch(): Pair<AppCompatActivity, SheetsFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = SheetsFragment()
        // commitNow attaches the fragment synchronously, so its view exists when layout runs.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        layout(activity.window.decorView)
        return activity to fragment
    }

    /**
     * A RecyclerView creates holders only during layout, so without this
     * findViewHolderForAdapterPosition returns null; idling before applies pending adapter
     * updates, and idling after runs work the pass posts.
     */
    private fun layout(root: View) {
        idle()
        // Exact 1080 by 2200 pixel specs give every run the same screen size, whatever the default
        // display.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2200)
        idle()
    }

    private fun rows(f: SheetsFragment) = f.requireView().findViewById<RecyclerView>(R.id.rv_recyclerview)

    /**
     * Lays out first so a holder for pos exists after a list change; the cast fails if that
     * position holds no SheetAdapter.ViewHolder.
     */
    private fun row(f: SheetsFragment, pos: Int): ItemSheetBinding {
        layout(f.requireActivity().window.decorView)
        return (rows(f).findViewHolderForAdapterPosition(pos) as SheetAdapter.ViewHolder).binding
    }

    /** H1: create today's sheet from the spinner, refuse it twice, search, and Home's broadcast. */
    @Test
    fun createSearchAndHomeBroadcast() {
        val (_, f) = launch()
        val v = f.requireView()
        // The assertions after the clicks show that spinner position 1 is FD and position 2 is GB.
        v.findViewById<Spinner>(R.id.sp_sheet).setSelection(1)
        v.findViewById<View>(R.id.tv_create).performClick()
        assertEquals(listOf("FD" to today), db.getAllSheetData().map { it.sheets.sheet_name to it.sheets.date })
        assertEquals("FD", row(f, 0).tvSheetName.text.toString())

        // A second create with the same name and date leaves one row and shows the already-created
        // toast.
        v.findViewById<View>(R.id.tv_create).performClick()
        assertEquals(1, db.getAllSheetData().size)
        assertEquals(app.getString(R.string.this_sheet_is_already_created), ShadowToast.getTextOfLatestToast())

        v.findViewById<Spinner>(R.id.sp_sheet).setSelection(2)
        v.findViewById<View>(R.id.tv_create).performClick()
        // Lower-case "gb" still keeps the GB row, so the name search ignores case.
        v.findViewById<EditText>(R.id.et_search_sheet_fragment).setText("gb")
        assertEquals(1, rows(f).adapter!!.itemCount)
        assertEquals("GB", row(f, 0).tvSheetName.text.toString())
        // Searching by the date keeps both sheets, because both were created today.
        v.findViewById<EditText>(R.id.et_search_sheet_fragment).setText(today)
        assertEquals(2, rows(f).adapter!!.itemCount)
        assertEquals("GB", row(f, 0).tvSheetName.text.toString()) // newest first, as the list
        v.findViewById<EditText>(R.id.et_search_sheet_fragment).setText("")

        val lbm = LocalBroadcastManager.getInstance(app)
        // sendBroadcastSync delivers on this thread at once, so the fragment's receiver has run
        // before the next line; the sheetName extra grows the spinner to 6 entries and the stored
        // arraySheetName list.
        lbm.sendBroadcastSync(Intent("Sheets_Fragment").putExtra("sheetName", "KL"))
        assertEquals(6, v.findViewById<Spinner>(R.id.sp_sheet).adapter.count)
        assertTrue(SharedPreferenceManager(app).getString("arraySheetName")!!.contains("KL"))
        lbm.sendBroadcastSync(Intent("Sheets_Fragment").putExtra("ivClear", true))
        assertEquals(0, rows(f).adapter!!.itemCount)
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.no_data_found).visibility)
    }

    /**
     * H2: the calendar marks a day with a declared profit and picking it filters the list; declaring
     * the sheet the filter left settles that sheet.
     */
    @Test
    fun calendarDotAndDateFilter() {
        // Both sheets are dated in the current month, the month the calendar opens on.
        val month = SimpleDateFormat("MM-yyyy", Locale.getDefault()).format(Calendar.getInstance().time)
        db.insertDataSheet(sheetJson("01-$month", "FD"))
        db.insertDataSheet(sheetJson("02-$month", "GB"))
        // An account row for sheet id 2 with total 150.5 stands for a declared profit on day 2;
        // day 1 has none.
        db.insertDataAccount("""{"data":[{"sheet_total_amount":"150.5","saved_client":[]}]}""", sheetJson("02-$month", "GB", "2"))
        val (_, f) = launch()
        assertEquals(2, rows(f).adapter!!.itemCount)

        f.requireView().findViewById<View>(R.id.iv_calender).performClick()
        idle()
        // The dialog is found by tag in the fragment's child manager, and its own window is laid
        // out so the day grid binds holders.
        val dialog = f.childFragmentManager.findFragmentByTag("sheet_calendar_dialog") as SheetCalendarDialogFragment
        layout(dialog.dialog!!.window!!.decorView)
        val grid = dialog.requireView().findViewById<RecyclerView>(R.id.rv_calendar)
        val first = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
        // Blank cells before day 1, counted from Sunday: if the 1st is a Wednesday, DAY_OF_WEEK is
        // 4, blanks is 3, and day 1 sits at adapter position 3, day 2 at 4.
        val blanks = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        val day1 = grid.findViewHolderForAdapterPosition(blanks)!!.itemView
        val day2 = grid.findViewHolderForAdapterPosition(blanks + 1)!!.itemView
        assertEquals(View.INVISIBLE, day1.findViewById<View>(R.id.iv_pnl_dot).visibility)
        assertEquals(View.VISIBLE, day2.findViewById<View>(R.id.iv_pnl_dot).visibility)

        // Picking day 2 filters the list to that date's sheets, leaving GB.
        day2.performClick()
        idle()
        assertEquals(1, rows(f).adapter!!.itemCount)
        assertEquals("GB", row(f, 0).tvSheetName.text.toString())

        // Gives sheet 2 one saved client, so the declaration has something to settle.
        db.updateSheet(DBHelper.NAME_SAVED_CLIENTS, "2", Gson().toJson(listOf(Clients("20", "1", "Ravi", false, "", """{"47":"20"}"""))))
        // ivPatti opens the declare panel inside the fragment's own layout (custom_dialog), not as
        // a separate dialog.
        row(f, 0).ivPatti.performClick()
        val panel = f.requireView().findViewById<View>(R.id.custom_dialog)
        panel.findViewById<EditText>(R.id.et_1).setText("47")
        panel.findViewById<View>(R.id.tv_click_declare).performClick()
        idle()
        // Sheet 2 now has two account rows: the one seeded at the start and the one this
        // declaration wrote.
        assertEquals(2, db.getAccountData().count { it.sheets.id == "2" })
    }

    /**
     * H3: declaring "47" settles each saved client (commission, jodi, patti, in/out, final) into one
     * account row, also where the device writes decimals with a comma; undeclaring removes that
     * sheet's row and no other; a one-digit result "7" is box 07.
     */
    @Test
    fun declareArithmeticAndUndeclare() {
        // Under the German locale decimals are written with a comma, and the settlement must still
        // yield the amounts below.
        Locale.setDefault(Locale.GERMANY)
        // Ravi's rates are commission 10, pair 9, in_out 3 and patti 5; Asha has only pair 10.
        db.insertDataClient(hashMapOf("name" to "Ravi", "comm" to "10", "pair" to "9", "in_out" to "3", "patti" to "5", "phone_number" to "", "whats_enabled" to "false"))
        db.insertDataClient(hashMapOf("name" to "Asha", "comm" to "0", "pair" to "10", "in_out" to "0", "patti" to "0", "phone_number" to "", "whats_enabled" to "false"))
        // An older account row whose own id (1) equals the new sheet's id.
        db.insertDataAccount("""{"data":[{"sheet_total_amount":"5","saved_client":[]}]}""", sheetJson("01-01-2026", "GL", "99"))
        // The sheet under test gets id 1, the id that updateSheet and the later lookups use.
        db.insertDataSheet(sheetJson(today, "FD"))
        db.updateSheet(
            DBHelper.NAME_SAVED_CLIENTS, "1",
            Gson().toJson(
                listOf(
                    Clients("1000", "1", "Ravi", false, "", """{"47":"50","104":"10","117":"5","12":"935"}"""),
                    Clients("20", "2", "Asha", false, "", """{"47":"20"}"""),
                )
            )
        )
        val (_, f) = launch()
        val panel = f.requireView().findViewById<View>(R.id.custom_dialog)
        row(f, 0).ivPatti.performClick()
        panel.findViewById<EditText>(R.id.et_1).setText("47")
        panel.findViewById<View>(R.id.tv_click_declare).performClick()
        idle()

        // single fails if the declaration wrote more or fewer than one account row for sheet 1, or
        // if that row holds more than one data entry.
        val account = db.getAccountData().single { it.sheets.id == "1" }.account_model.data.single()
        val (ravi, asha) = account.saved_client
        // The expected figures work out as: commission 10% of 1000 = 100; jodi 50 on 47 times pair
        // 9 = 450; patti 5% of 450 = 22.5; in/out (10 + 5) times 3 = 45; gross 617.5; final 1000 -
        // 617.5 = 382.5.
        assertEquals(100.0, ravi.comm_amount.toDouble(), 0.001)
        assertEquals(450.0, ravi.jodi_amount.toDouble(), 0.001)
        assertEquals(22.5, ravi.patti_amount.toDouble(), 0.001)
        assertEquals(45.0, ravi.inout_amount.toDouble(), 0.001)
        assertEquals(617.5, ravi.gross_amount.toDouble(), 0.001)
        assertEquals(382.5, ravi.final_amount.toDouble(), 0.001)
        // There is one entry per digit of the result: 4 with the 10 on box 104, and 7 with the 5
        // on box 117.
        assertEquals("4/10,7/5", ravi.value_against_in_out)
        assertEquals(2000.0, asha.jodi_amount.toDouble(), 0.001) // pair 10 pays 100x
        // Asha's final is her 20 less the 2000 payout, and the sheet total is 382.5 + (-1980) =
        // -1597.5.
        assertEquals(-1980.0, asha.final_amount.toDouble(), 0.001)
        assertEquals(-1597.5, account.sheet_total_amount, 0.001)
        assertEquals("1", db.getAllSheetData().single().sheets.status)

        row(f, 0).ivPatti.performClick()
        panel.findViewById<View>(R.id.tv_click_undeclare).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Undeclaring removes only sheet 1's account row; the older row, whose own id is 1 but
        // whose sheet id is 99, stays.
        assertEquals(listOf("99"), db.getAccountData().map { it.sheets.id })
        assertEquals("0", db.getAllSheetData().single().sheets.status)

        row(f, 0).ivPatti.performClick()
        panel.findViewById<EditText>(R.id.et_1).setText("7")
        panel.findViewById<View>(R.id.tv_click_declare).performClick()
        idle()
        // A one-digit entry is stored padded to two digits.
        assertEquals("07", db.getAllSheetData().single().sheets.result)
        // With result 07, the first digit 0 finds no amount on box 104, while 7 still finds 5 on
        // 117.
        assertEquals("0/0,7/5", db.getAccountData().single { it.sheets.id == "1" }.account_model.data.single().saved_client[0].value_against_in_out)
    }

    /** H4: opening is refused while the plan has expired, otherwise the detail sheet starts with its extras. */
    @Test
    fun openSheetGatedByPlan() {
        db.insertDataSheet(sheetJson(today, "FD"))
        val (activity, f) = launch()
        row(f, 0).btnJantriOpen.performClick()
        // No "activate" flag is stored yet, so the click starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)

        SharedPreferenceManager(app).saveBoolean("activate", true)
        row(f, 0).btnJantriOpen.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DetailsSheetActivity::class.java.name, started.component!!.className)
        assertEquals("FD", started.getStringExtra("sheet_name"))
        assertEquals(0, started.getIntExtra("position", -1))
        // sheet_data carries the sheet as JSON, so the name appears there in quotes.
        assertTrue(started.getStringExtra("sheet_data")!!.contains("\"FD\""))
    }
}
