/*
 * Tests the master sheet screens, which add up the entries of several clients into a grid of keyed
 * cells and then adjust them. clientsJson passes the clients' entries in through the intent, and
 * setUp saves matching rows in the database that supply each client's commission and patti
 * percentages. Each test builds a screen, runs layout() so the grid and client list rows are
 * bound, clicks toggles or types values, and reads cells back through cell(). Further tests check
 * the divide-by-three screen, clipboard codes, rounding from a popup, totals after scrolling, and
 * the shared image with the QR frame. started() drains the queue of started intents to find the
 * one a step produced.
 */
package galrovo.`in`.gowebs.ui.master

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import galrovo.`in`.gowebs.core.MyApplication
import galrovo.`in`.gowebs.database.Clients
import galrovo.`in`.gowebs.utils.Constants
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ItemDetailClientBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MasterSheetTest {
    private val app get() = RuntimeEnvironment.getApplication()

    // Client 1: comm 10 %, patti 5 %. Client 2: comm 0 %, patti 10 %.
    private val clientsJson = Gson().toJson(
        listOf(
            Clients("350", "1", "Ravi", true, "", """{"01":"100","05":"50","103":"200"}"""),
            Clients("120", "2", "Asha", true, "", """{"01":"20","115":"100"}"""),
        )
    )

    @Before
    fun setUp() {
        // Saved before any screen is built, since each test builds its activity only after this.
        SharedPreferenceManager(app).saveBoolean("activate", true)
        val db = (app as MyApplication).db!!
        // The names match the two JSON clients, and comm and patti hold percentages: 10 and 5 for
        // the first, 0 and 10 for the second.
        db.insertDataClient(hashMapOf("name" to "Ravi", "comm" to "10", "patti" to "5", "pair" to "9", "in_out" to "0", "phone_number" to "", "whats_enabled" to "false"))
        db.insertDataClient(hashMapOf("name" to "Asha", "comm" to "0", "patti" to "10", "pair" to "9", "in_out" to "0", "phone_number" to "", "whats_enabled" to "false"))
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lays out the grid and the client list so their rows are bound. */
    private fun layout(activity: Activity) {
        // Both recycler views are given 1080 x 3000, tall enough that the rows up to key 115 are
        // bound, and then idled so posted updates land.
        idle()
        for (id in listOf(R.id.rv_master_sheet, R.id.rv_client_detail)) {
            val rv = activity.findViewById<View>(id)
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 3000)
        }
        idle()
    }

    private fun layoutScreen(activity: Activity) {
        idle()
        val root = activity.window.decorView
        // A 6000 px window keeps the whole sheet laid out for the screenshot that sharing takes.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 6000)
        idle()
    }

    /**
     * Every screen gets the same date, sheet name and client list.
     */
    private fun intent(cls: Class<*>) = Intent(app, cls)
        .putExtra("date", "15-12-2026")
        .putExtra("masterSheetName", "Kalyan")
        .putExtra("allSavedClient", clientsJson)

    /** The grid cell of a key such as "05" or "115", read on screen. */
    private fun cell(activity: Activity, key: String): String {
        // Key k sits in row (k - 1) / 10 at column (k - 1) % 10: "05" is row 0 column 4, "103" is
        // row 10 column 2, "115" is row 11 column 4.
        val rv = activity.findViewById<RecyclerView>(R.id.rv_master_sheet)
        val k = key.toInt()
        val b = (rv.findViewHolderForAdapterPosition((k - 1) / 10) as MasterSheetAdapter.ViewHolder).binding
        val ets = listOf(b.et1, b.et2, b.et3, b.et4, b.et5, b.et6, b.et7, b.et8, b.et9, b.et10)
        return ets[(k - 1) % 10].text.toString()
    }

    private fun sum(activity: Activity) = activity.findViewById<TextView>(R.id.tv_sum_2).text.toString()

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        layout(activity)
    }

    /** Long-presses the code button and returns the code it copied. */
    private fun code(activity: Activity): String {
        // A long press copies the sheet code to the clipboard, and the code is read back from the
        // primary clip.
        activity.findViewById<View>(R.id.tv_generate_sheet).performLongClick()
        return (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
    }

    private fun create(activity: MasterSheetActivity, field: Int, value: String) {
        // The value only takes effect once the create button is clicked.
        activity.findViewById<TextView>(field).text = value
        click(activity, R.id.tv_create)
    }

    @Test
    fun newMasterSumsTickedClientsAndDividesByThree() {
        val activity = Robolectric.buildActivity(NewMasterSheetActivity::class.java, intent(NewMasterSheetActivity::class.java)).setup().get()
        layout(activity)
        assertEquals("120", cell(activity, "01"))
        assertEquals("50", cell(activity, "05"))
        assertEquals("200", cell(activity, "103"))
        // The sum is 120 + 50 + 200 + 100 = 470 with both clients ticked.
        assertEquals("470", sum(activity))

        // Unticking Asha leaves Ravi's entries only.
        layout(activity)
        val clients = activity.findViewById<RecyclerView>(R.id.rv_client_detail)
        // Position 1 is the second client; unticking it removes its 20 on key 01 and its 100 on
        // key 115, leaving 350.
        ItemDetailClientBinding.bind(clients.findViewHolderForAdapterPosition(1)!!.itemView).cbBox.performClick()
        layout(activity)
        assertEquals("100", cell(activity, "01"))
        assertEquals("", cell(activity, "115"))
        assertEquals("350", sum(activity))

        // Ticking a client again drops the commission applied before and unticks its box.
        ItemDetailClientBinding.bind(clients.findViewHolderForAdapterPosition(1)!!.itemView).cbBox.performClick()
        layout(activity)
        click(activity, R.id.cv_commission)
        // Commission takes 10 % off the first client's entry only: 01 = 100 × 0.9 + 20 = 110.
        assertEquals("110", cell(activity, "01"))
        ItemDetailClientBinding.bind(clients.findViewHolderForAdapterPosition(1)!!.itemView).cbBox.performClick()
        layout(activity)
        ItemDetailClientBinding.bind(clients.findViewHolderForAdapterPosition(1)!!.itemView).cbBox.performClick()
        layout(activity)
        // Re-ticking the client drops the commission: the box is cleared and 01 goes back to the
        // plain 120.
        assertEquals(false, activity.findViewById<android.widget.CheckBox>(R.id.cv_commission).isChecked)
        assertEquals("120", cell(activity, "01"))

        // Divide by 3: remainders go to the first parts.
        click(activity, R.id.btn_divide_x3)
        // The divide screen is opened from the intent it was started with, so its extras carry the
        // sheet.
        val next = started(activity) { it.component?.className == MasterDivideActivity::class.java.name }!!
        val divide = Robolectric.buildActivity(MasterDivideActivity::class.java, next).setup().get()
        val sections = divide.findViewById<LinearLayout>(R.id.ll_divide_sections)
        assertEquals(3, sections.childCount)
        fun value(part: Int, key: Int): String {
            val grid = sections.getChildAt(part).findViewById<LinearLayout>(R.id.ll_divide_grid)
            val row = grid.getChildAt((key - 1) / 10) as LinearLayout
            return row.getChildAt((key - 1) % 10).findViewById<TextView>(R.id.tv_value).text.toString()
        }
        assertEquals(listOf("17", "17", "16"), (0..2).map { value(it, 5) })
        assertEquals(listOf("67", "67", "66"), (0..2).map { value(it, 103) })
        assertEquals(listOf("34", "33", "33"), (0..2).map { value(it, 115) })
        // Part 0 is 40 + 17 + 67 + 34 = 158. The three parts, 158 + 157 + 155, add back up to 470.
        assertEquals("Total: 158", sections.getChildAt(0).findViewById<TextView>(R.id.tv_section_total).text.toString())
        sections.getChildAt(2).findViewById<View>(R.id.btn_section_copy).performClick()
        val copied = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        // Part 2 holds 40 + 16 + 66 + 33 = 155, and its copied text ends with that total.
        assertTrue(copied, copied.startsWith("Kalyan 15-12-2026\n01=40 05=16\n"))
        assertTrue(copied, copied.endsWith("Total = 155\n"))
    }

    @Test
    fun cuttingLessDabbaAndRounding() {
        val activity = Robolectric.buildActivity(MasterSheetActivity::class.java, intent(MasterSheetActivity::class.java)).setup().get()
        layout(activity)
        assertEquals("470", sum(activity))

        // Cutting subtracts the value from every cell: 120 − 30 = 90 and 50 − 30 = 20.
        create(activity, R.id.et_cutting, "30")
        assertEquals(listOf("90", "20", "170", "70"), listOf("01", "05", "103", "115").map { cell(activity, it) })
        // "0" goes back to the plain sum.
        create(activity, R.id.et_cutting, "0")
        assertEquals("120", cell(activity, "01"))

        // Less keeps that percentage, with fractions dropped: 120 × 33 / 100 = 39.6 shows as 39,
        // and 50 gives 16.5, shown as 16.
        create(activity, R.id.et_less, "33")
        assertEquals(listOf("39", "16", "66", "33"), listOf("01", "05", "103", "115").map { cell(activity, it) })
        create(activity, R.id.et_less, "0")

        // Dabba sets cells of 50 or less to 0; 100 and above stay.
        create(activity, R.id.et_dabba, "50")
        assertEquals(listOf("120", "0", "200", "100"), listOf("01", "05", "103", "115").map { cell(activity, it) })
        create(activity, R.id.et_less, "0")

        // Round to 25 from the popup: 120 -> 125, 50 -> 50, 200 -> 200, 100 -> 100.
        click(activity, R.id.fl_round_spinner)
        // The round popup opens in its own window, so the window roots are searched and the last
        // list found is the one just opened.
        val list = rootViews().mapNotNull { findList(it) }.last()
        // Item 3 of the popup is the step of 25.
        list.performItemClick(null, 3, 3)
        layout(activity)
        assertEquals("25", activity.findViewById<TextView>(R.id.tv_round_value).text.toString())
        assertEquals("125", cell(activity, "01"))
    }

    @Test
    fun commissionPattiAndInOutToggles() {
        val activity = Robolectric.buildActivity(MasterSheetActivity::class.java, intent(MasterSheetActivity::class.java)).setup().get()
        layout(activity)
        val keys = listOf("01", "05", "103", "115")

        click(activity, R.id.cv_commission)
        // Commission, per client: 01 = 100 × 0.9 + 20 = 110, 05 = 45, 103 = 180, and 115 stays 100
        // because the second client's rate is 0.
        assertEquals(listOf("110", "45", "180", "100"), keys.map { cell(activity, it) })
        // The copied code writes each cell as key=value followed by #.
        assertTrue(code(activity), code(activity).contains("01=110#"))
        // Patti on top of commission: each client's patti applies to its commission result.
        click(activity, R.id.cv_patti)
        // Patti on the commission results: 01 = 90 × 0.95 + 20 × 0.9 = 85.5 + 18 = 103.5, shown as
        // 104.
        assertEquals(listOf("104", "43", "171", "90"), keys.map { cell(activity, it) })
        click(activity, R.id.cv_patti)
        click(activity, R.id.cv_commission)
        assertEquals(listOf("120", "50", "200", "100"), keys.map { cell(activity, it) })

        // The other order: commission on top of patti applies the commission rates, not patti again.
        click(activity, R.id.cv_patti)
        // Patti alone: 01 = 95 + 18 = 113 and 05 = 47.5, shown as 48.
        assertEquals(listOf("113", "48", "190", "90"), keys.map { cell(activity, it) })
        click(activity, R.id.cv_commission)
        // Commission on the patti results: 01 = 95 × 0.9 + 18 = 103.5, shown as 104; the second
        // client's 90 is unchanged because its commission is 0.
        assertEquals(listOf("104", "44", "171", "90"), keys.map { cell(activity, it) })
        click(activity, R.id.cv_commission)
        click(activity, R.id.cv_patti)

        // In/Out: bahar 103 spreads over 03..93, andar 115 over 50..59.
        click(activity, R.id.cv_in_out)
        // Key 103 spreads its 200 over ten cells, 03, 13 … 93, at 20 each; key 115 spreads its 100
        // over 50 … 59 at 10 each.
        assertEquals(listOf("20", "20", "20"), listOf("03", "43", "93").map { cell(activity, it) })
        assertEquals(listOf("10", "10"), listOf("50", "59").map { cell(activity, it) })
        assertTrue(code(activity), code(activity).contains("03=20#"))
        // After spreading, the source keys are empty; key 01 is not spread and stays 120.
        assertEquals(listOf("", ""), listOf("103", "115").map { cell(activity, it) })
        assertEquals("120", cell(activity, "01"))
        click(activity, R.id.cv_in_out)
        assertEquals("200", cell(activity, "103"))
    }

    @Test
    fun uncheckingOneBoxOfACombinedPassAndSelectAll() {
        val activity = Robolectric.buildActivity(MasterSheetActivity::class.java, intent(MasterSheetActivity::class.java)).setup().get()
        layout(activity)
        val keys = listOf("01", "05", "103", "115")
        // Patti, then commission, then patti off: commission alone.
        listOf(R.id.cv_patti, R.id.cv_commission, R.id.cv_patti).forEach { click(activity, it) }
        // Patti is removed from the combined pass, leaving commission alone: 110, 45, 180, 100.
        assertEquals(listOf("110", "45", "180", "100"), keys.map { cell(activity, it) })
        click(activity, R.id.cv_commission)
        // With Asha unticked: commission, then patti, then commission off gives Ravi's patti alone.
        val clients = activity.findViewById<RecyclerView>(R.id.rv_client_detail)
        ItemDetailClientBinding.bind(clients.findViewHolderForAdapterPosition(1)!!.itemView).cbBox.performClick()
        listOf(R.id.cv_commission, R.id.cv_patti, R.id.cv_commission).forEach { click(activity, it) }
        // The first client's patti alone: 01 = 95, 05 = 47.5 shown as 48, 103 = 190; key 115 is
        // empty because the second client is unticked.
        assertEquals(listOf("95", "48", "190", ""), keys.map { cell(activity, it) })

        // Select-all off clears the sheet and every client's box; on brings all back.
        activity.binding.llClientDetails.cbBox.performClick()
        layout(activity)
        assertEquals(listOf("", "", "", ""), keys.map { cell(activity, it) })
        assertEquals(false, ItemDetailClientBinding.bind(clients.findViewHolderForAdapterPosition(0)!!.itemView).cbBox.isChecked)
        activity.binding.llClientDetails.cbBox.performClick()
        layout(activity)
        assertEquals(listOf("120", "50", "200", "100"), keys.map { cell(activity, it) })
        assertEquals("470", sum(activity))
    }

    @Test
    fun scrolledGridRowsKeepTheirTotals() {
        val activity = Robolectric.buildActivity(MasterSheetActivity::class.java, intent(MasterSheetActivity::class.java)).setup().get()
        layout(activity)
        // A grid about two rows high binds recycled holders to other rows as it scrolls.
        val rv = activity.findViewById<RecyclerView>(R.id.rv_master_sheet)
        // At 100 px tall only about two rows are bound, so scrolling forces holders to be reused
        // for other rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 100)
        rv.scrollBy(0, 5000)
        rv.scrollBy(0, -5000)
        // The total is still 470 after the holders were rebound while scrolling.
        assertEquals("470", sum(activity))
    }

    @Test
    fun shareAddsTheQrFrameWhenOn() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The shared image goes into the first MediaStore row the insert makes.
        val image = java.io.ByteArrayOutputStream()
        // The image is expected in MediaStore row 1, and the stream registered for that uri
        // captures the bytes written to it.
        val imageUri = android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)
        shadowOf(app.contentResolver).registerOutputStream(imageUri, image)
        // The flag is global, so the finally block puts it back to false for the tests that
        // follow.
        Constants.IS_ON = true
        try {
            val activity = Robolectric.buildActivity(MasterSheetActivity::class.java, intent(MasterSheetActivity::class.java)).setup().get()
            layoutScreen(activity)
            activity.findViewById<View>(R.id.tv_share_sheet).performClick()
            // The frame is laid out before the QR coroutine comes back to the main thread.
            layoutScreen(activity)
            var chooser: Intent? = null
            val end = System.currentTimeMillis() + 5000
            // Polls in real time for up to 5 s, advancing the looper 20 ms at a time, because the
            // chooser is started only after the QR work returns.
            while (chooser == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                chooser = started(activity) { it.action == Intent.ACTION_CHOOSER }
                Thread.sleep(20)
            }
            assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
            // The send intent carries exactly one stream, the MediaStore uri registered above.
            assertEquals(listOf(imageUri), send.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM))
            // The sheet screenshot with the QR frame joined under it, as a JPEG.
            val shared = android.graphics.BitmapFactory.decodeByteArray(image.toByteArray(), 0, image.size())
            val sheet = activity.findViewById<View>(R.id.rl_screenshots)
            // The decoded image is as tall as the sheet plus the QR frame stacked beneath it.
            assertEquals(sheet.height + activity.findViewById<View>(R.id.iv_qr_frame).height, shared.height)
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_qr_frame).visibility)
            assertNotNull(activity.findViewById<android.widget.ImageView>(R.id.iv_barcode_image).drawable)
        } finally {
            Constants.IS_ON = false
        }
    }

    /**
     * Consumes started intents until one matches and returns it, or returns null once the queue is
     * empty. Intents that do not match are discarded.
     */
    private fun started(activity: Activity, match: (Intent) -> Boolean): Intent? {
        while (true) {
            val next = shadowOf(activity).nextStartedActivity ?: return null
            if (match(next)) return next
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun rootViews(): List<View> {
        // Reads the root view of every open window through reflection, and copies the list so
        // later window changes do not affect it.
        val cls = Class.forName("android.view.WindowManagerGlobal")
        val global = cls.getMethod("getInstance").invoke(null)
        val field = cls.getDeclaredField("mViews").apply { isAccessible = true }
        return ArrayList(field.get(global) as List<View>)
    }

    /**
     * Depth-first search that returns the first ListView found under the given view, or null if
     * there is none.
     */
    private fun findList(v: View): ListView? {
        if (v is ListView) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findList(v.getChildAt(i))?.let { return it }
        return null
    }
}
