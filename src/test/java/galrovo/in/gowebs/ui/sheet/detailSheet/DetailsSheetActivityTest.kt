/*
 * Exercises the detail sheet screen, where amounts go into a 12-row box grid by typing, single
 * box, laddi or crossing, and are then saved to ticked clients. setUp stores an active plan and
 * seeds one client and one sheet, both reached later as id 1. launch builds the intent as the
 * sheet list does. Every grid or client lookup scrolls and lays out the window first, because the
 * grid is taller than the 1920-pixel screen. Typed values collect in the activity's newMaps, which
 * the totals, Save and print all read. The last test runs the plan check against a local stub
 * server.
 */
package galrovo.`in`.gowebs.ui.sheet.detailSheet

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import galrovo.`in`.gowebs.core.MyApplication
import galrovo.`in`.gowebs.core.StubBackend
import galrovo.`in`.gowebs.database.DBHelper
import galrovo.`in`.gowebs.ui.master.MasterSheetActivity
import galrovo.`in`.gowebs.ui.sheet.detailSheet.adapters.DetailsSheetAdapter
import galrovo.`in`.gowebs.utils.GeneralFunctions
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ItemDetailsSheetBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DetailsSheetActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val db: DBHelper get() = (app as MyApplication).db!!
    private val today = GeneralFunctions.getCurrentDate()

    @Before
    fun setUp() {
        // Marks the plan active, as SheetsFragment requires before it opens this screen.
        SharedPreferenceManager(app).saveBoolean("activate", true)
        SharedPreferenceManager(app).saveBoolean("IS_VIRTUAL_KEYBOARD", false)
        db.insertDataClient(hashMapOf("name" to "Ravi", "comm" to "10", "pair" to "9", "in_out" to "0", "patti" to "5", "phone_number" to "", "whats_enabled" to "false"))
        db.insertDataSheet("""{"date":"$today","sheet_name":"FD","result":"0","status":"0"}""")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Started the way SheetsFragment.onOpenClick starts it (the plan check is passed there). */
    private fun launch(): DetailsSheetActivity {
        // reversed puts the newest sheet first, as the list shows it; with one sheet, sheets[0] is
        // FD.
        val sheets = db.getAllSheetData().reversed()
        val intent = Intent(app, DetailsSheetActivity::class.java)
            .putExtra("sheet_data", Gson().toJson(sheets[0]))
            .putExtra("allSheetData", Gson().toJson(sheets))
            .putExtra("position", 0)
            .putExtra("sheet_name", "FD")
            .putExtra("key", arrayListOf("FD"))
        val activity = Robolectric.buildActivity(DetailsSheetActivity::class.java, intent).setup().get()
        layout(activity.window.decorView)
        return activity
    }

    /** A phone's screen: the grid's 12 rows do not all fit on it. */
    private fun layout(root: View) {
        idle()
        // At this height rows 10 and 11 stay off screen until scrolled.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        idle()
    }

    /** Reaches a grid row as the keyboard's Enter does (DetailsSheetAdapter.focusCell). */
    private fun row(a: DetailsSheetActivity, pos: Int): ItemDetailsSheetBinding {
        // Scrolls first, because holders exist only for rows on screen; without it row 10 or 11
        // would be null and the cast would fail.
        a.binding.rvDetails.scrollToPosition(pos)
        layout(a.window.decorView)
        return (a.binding.rvDetails.findViewHolderForAdapterPosition(pos) as DetailsSheetAdapter.ViewHolder).binding
    }

    /**
     * Always returns the first client row, which is Ravi, the only client seeded.
     */
    private fun clientRow(a: DetailsSheetActivity): View {
        layout(a.window.decorView)
        return a.binding.rvClients.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /**
     * H4: cells 03, 47, B4 (104) and A7 (117), then 11 after the grid has reached rows 10-11, land
     * in the boxes typed and give row and sheet totals; Save books them to the ticked client and as
     * one entry; the entry history lists it and deleting it takes it back.
     */
    @Test
    fun gridTotalsSaveAndEntryHistory() {
        val a = launch()
        // Row r and box c make the key r then c: row 0 box 3 is "03", row 4 box 7 is "47", row 10
        // box 4 is "104", row 11 box 7 is "117", and row 1 box 1 is "11".
        row(a, 0).et3.setText("10")
        row(a, 4).et7.setText("50")
        row(a, 10).et4.setText("20")
        row(a, 11).et7.setText("30")
        row(a, 1).et1.setText("25")
        val typed = mapOf("03" to "10", "47" to "50", "104" to "20", "117" to "30", "11" to "25")
        assertEquals("10", row(a, 0).tvTotal.text.toString())
        assertEquals("20", row(a, 10).tvTotal.text.toString())
        // The sheet total adds every cell, 10 + 50 + 20 + 30 + 25 = 135, while a row total adds
        // only its own cells.
        assertEquals("135", a.binding.tvSum.text.toString())
        assertEquals(typed, a.newMaps)

        // Ticks the client, so Save has a target.
        clientRow(a).findViewById<CheckBox>(R.id.cb_box).performClick()
        a.binding.tvSave.performClick()
        val saved = db.getAllSheetData().single().saved_clients.single()
        assertEquals("135", saved.client_amount)
        assertEquals(typed, Gson().fromJson(saved.columnValues, HashMap::class.java))
        // The same save is kept as one entry of 135 in the history for sheet and client id 1.
        assertEquals(135L, db.getSheetClientEntries("1", "1").single().entryTotal)
        // After Save the grid's sum returns to 0, while the booked amount stays in the database.
        assertEquals("0", a.binding.tvSum.text.toString())
        assertEquals("1", clientRow(a).findViewById<TextView>(R.id.tv_entry_count).text.toString())

        clientRow(a).findViewById<View>(R.id.ll_entry_count).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        layout(dialog.window!!.decorView)
        val entries = dialog.findViewById<RecyclerView>(R.id.rv_sheet_client_entries)
        assertEquals(1, entries.adapter!!.itemCount)
        // Deleting the only entry also removes the saved client, so the booking is taken back, not
        // just hidden.
        entries.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_delete_entry).performClick()
        idle()
        assertEquals(0, entries.adapter!!.itemCount)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_entries_empty).visibility)
        assertTrue(db.getSheetClientEntries("1", "1").isEmpty())
        assertTrue(db.getAllSheetData().single().saved_clients.isEmpty())
    }

    /**
     * Single-box entry: an empty box and a declared sheet are refused. Every other single-box form
     * rests on a pattern that is blank in this build, so "12" with amount 5 adds nothing.
     */
    @Test
    fun singleBoxRules() {
        var a = launch()
        a.binding.etAmount.setText("5")
        a.binding.tvAdd.performClick()
        // With an amount but no box number, the add is refused by toast.
        assertEquals("Box numbers can not be empty", ShadowToast.getTextOfLatestToast())
        a.binding.etBoxNumber.setText("12")
        a.binding.tvAdd.performClick()
        assertTrue(a.newMaps.isEmpty())

        // Marks sheet 1 declared with result 47; the activity is relaunched so it reads the new
        // status.
        db.updateSheet("sheets", "1", """{"date":"$today","sheet_name":"FD","result":"47","status":"1"}""")
        a = launch()
        a.binding.etBoxNumber.setText("12")
        a.binding.etAmount.setText("5")
        a.binding.tvAdd.performClick()
        assertEquals("Result already declared", ShadowToast.getTextOfLatestToast())
        assertTrue(a.newMaps.isEmpty())
    }

    /** Laddi 8..12, crossing 12 x 12 without doubles, the print preview of the last batch, then the master sheet. */
    @Test
    fun laddiCrossingPrintAndMaster() {
        val a = launch()
        a.binding.tvLaddi.performClick()
        var d = ShadowDialog.getLatestDialog()
        // From 8 to 12 at 5 each writes boxes 08 to 12, padded to two digits.
        d.findViewById<EditText>(R.id.et_from).setText("8")
        d.findViewById<EditText>(R.id.et_to).setText("12")
        d.findViewById<EditText>(R.id.et_amount_laddi).setText("5")
        d.findViewById<View>(R.id.tv_okk_laddi).performClick()
        assertEquals(mapOf("08" to "5", "09" to "5", "10" to "5", "11" to "5", "12" to "5"), a.newMaps)

        a.binding.tvLaddi.performClick()
        d = ShadowDialog.getLatestDialog()
        d.findViewById<EditText>(R.id.et_crossing1).setText("12")
        d.findViewById<EditText>(R.id.et_crossing2).setText("12")
        // Checking cb_crossing leaves out the doubles 11 and 22, so only 12 and 21 get 10, and 12
        // adds this to its laddi 5 for 15.
        d.findViewById<CheckBox>(R.id.cb_crossing).isChecked = true
        d.findViewById<EditText>(R.id.et_amount_crossing).setText("10")
        d.findViewById<View>(R.id.tv_okk_crossing).performClick()
        assertEquals("15", a.newMaps["12"])
        assertEquals("10", a.newMaps["21"])
        assertEquals("5", a.newMaps["11"])
        layout(a.window.decorView)
        // 08 to 11 at 5 each make 20; adding 15 on 12 and 10 on 21 gives 45.
        assertEquals("45", a.binding.tvSum.text.toString())

        a.binding.tvPrint.performClick()
        d = ShadowDialog.getLatestDialog()
        layout(d.window!!.decorView)
        // The preview holds only the last batch, the crossing's two boxes at 10 each, totalling
        // 20.
        assertEquals(2, d.findViewById<RecyclerView>(R.id.rv_alert_dialog_print).adapter!!.itemCount)
        assertEquals("Total: 20", d.findViewById<TextView>(R.id.tv_total_amount).text.toString())
        d.dismiss()

        clientRow(a).findViewById<CheckBox>(R.id.cb_box).performClick()
        a.binding.tvSave.performClick()
        // Master starts MasterSheetActivity with the sheet's date, its name and the saved clients,
        // here Ravi after the save above.
        a.binding.tvMaster.performClick()
        val started = shadowOf(a).nextStartedActivity
        assertEquals(MasterSheetActivity::class.java.name, started.component!!.className)
        assertEquals(today, started.getStringExtra("date"))
        assertEquals("FD", started.getStringExtra("masterSheetName"))
        assertTrue(started.getStringExtra("allSavedClient")!!.contains("\"Ravi\""))
    }

    /**
     * At xxhdpi the ssp dimensions are scaled, so each key's textSize must equal its ssp value in
     * pixels; a label scaled twice would not match.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    fun keyboardLabelsTakeTheirScaledSizeOnce() {
        val a = launch()
        val keys = a.binding.keyboardCustom.getChildAt(0) as ViewGroup
        // Finds a key by label in the keyboard's first child group; first throws if no key shows
        // that label.
        fun key(label: String) = (0 until keys.childCount).map { keys.getChildAt(it) as TextView }.first { it.text == label }
        fun px(id: Int) = a.resources.getDimension(id)
        assertEquals(px(com.intuit.ssp.R.dimen._7ssp), key("1").textSize, 0.01f)
        assertEquals(px(com.intuit.ssp.R.dimen._5ssp), key("Enter").textSize, 0.01f)
        // *# switches to the other layout, where a 123 key shows, and 123 switches back; the sizes
        // must hold after each switch.
        key("*#").performClick()
        assertEquals(px(com.intuit.ssp.R.dimen._8ssp), key("123").textSize, 0.01f)
        key("123").performClick()
        assertEquals(px(com.intuit.ssp.R.dimen._9ssp), key("*#").textSize, 0.01f)
    }

    /** The plan check (Settings' refresh) answered by a gateway's 500 page, not JSON: its HTTP status shows, no crash. */
    @Test
    fun planCheckNonJson500() {
        // The stub answers /fetchActivePlan with status 500 and an HTML body.
        val api = StubBackend(mapOf("/fetchActivePlan" to (500 to "<html>Bad gateway</html>"))).start()
        try {
            DetailSheetViewModel().fetchActivePlan(app, "plan", SharedPreferenceManager(app))
            // The reply arrives asynchronously, so this polls until a toast appears instead of
            // asserting at once.
            StubBackend.waitFor("the plan reply") { ShadowToast.getLatestToast() != null }
            // The toast holds the reason phrase for status 500, and no parse failure ends the run.
            assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast())
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running for
            // later tests.
            api.stop()
        }
    }
}
