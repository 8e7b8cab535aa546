/*
 * Walks the accounts flow end to end on stored data. Clients and declared draws are written to the
 * app database, and AccountFragment lists the draws. Ticking two draws and opening them shows
 * per-client totals in AccountClientListActivity, and a client row opens AccountDetailsActivity,
 * whose share writes a JPEG. Each screen is started from the intent the previous one fired, then
 * forced through a full layout so RecyclerView rows exist to read.
 */
package galrovo.`in`.gowebs.ui.accounts

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import galrovo.`in`.gowebs.core.MyApplication
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ItemAccountBinding
import `in`.galrovo.jantri.databinding.ItemAccountClientListBinding
import `in`.galrovo.jantri.databinding.ItemAccountDetailBinding
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Builds one saved client row. Only the client, amount and final amount vary, and final is
     * stored as a number parsed from the string.
     */
    private fun row(clientId: Int, name: String, amount: String, final: String) = JSONObject()
        .put("comm", "10%").put("result_number", "47").put("value_against_number", "0")
        .put("value_against_in_out", "4/0,7/0").put("patti", "0%").put("pair", "9").put("inout", "0")
        .put("comm_amount", 10.0).put("inout_amount", 0.0).put("patti_amount", 0.0).put("jodi_amount", 0)
        .put("gross_amount", 10.0).put("final_amount", final.toDouble()).put("client_name", name)
        .put("client_id", "$clientId").put("client_amount", amount).put("isSelected", true)
        .put("column_no", "").put("columnValues", "{}")

    /**
     * Stores one declared draw with its sheet record. The account JSON holds the rows under
     * data[0].saved_client and the sheet total as a string.
     */
    private fun declare(sheet: String, total: String, vararg rows: JSONObject) {
        val account = JSONObject().put("data", JSONArray().put(
            JSONObject().put("sheet_total_amount", total).put("saved_client", JSONArray(rows.toList()))
        ))
        val sheetData = JSONObject().put("id", "1").put("sheet_name", sheet).put("date", "15-12-2026")
            .put("result", "47").put("status", "1")
        (app as MyApplication).db!!.insertDataAccount(account.toString(), sheetData.toString())
    }

    private fun layout(activity: Activity) {
        // The idle lets posted work run. Measuring the decor view to 1080 by 3000 px then makes
        // every RecyclerView bind its rows, so findViewHolderForAdapterPosition returns them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 3000)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The view with [id] that is not inside [rv]'s rows. */
    private fun outside(v: View, rv: View, id: Int): TextView? {
        // Skipping the list's subtree keeps a row view with the same id from being returned; the
        // first match in tree order wins.
        if (v === rv) return null
        if (v.id == id) return v as TextView
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) outside(v.getChildAt(i), rv, id)?.let { return it }
        return null
    }

    private fun started(activity: Activity, cls: Class<*>): Intent {
        while (true) {
            // Each call consumes one intent. The !! ends the loop with a NullPointerException if
            // the wanted screen was never started.
            val next = shadowOf(activity).nextStartedActivity!!
            if (next.component?.className == cls.name) return next
        }
    }

    @Test
    fun accountRowsToClientTotalsToDetails() {
        val db = (app as MyApplication).db!!
        // Asha (id 1) has no rows in the draws; her place must not shift the others' amounts.
        // A second Ravi (id 4) keeps his own row.
        for (name in listOf("Asha", "Ravi", "Mohan", "Ravi")) {
            db.insertDataClient(hashMapOf("name" to name, "comm" to "10", "patti" to "0", "pair" to "9", "in_out" to "0", "phone_number" to "", "whats_enabled" to "false"))
        }
        declare("Kalyan", "130.5", row(2, "Ravi", "100", "90"), row(3, "Mohan", "50", "40.5"), row(4, "Ravi", "10", "5"))
        declare("Milan", "-20", row(2, "Ravi", "30", "-20"))
        declare("Rajdhani", "999", row(3, "Mohan", "999", "999"))

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, AccountFragment()).commitNow()
        layout(host)
        val rv = host.findViewById<RecyclerView>(R.id.rv_account_fragment)
        assertEquals(3, rv.adapter!!.itemCount)
        // The total sums all three draws: 130.5 - 20 + 999 = 1109.5.
        assertEquals("Total Amount: 1109.5", host.findViewById<TextView>(R.id.tv_total_amount).text.toString())
        val first = ItemAccountBinding.bind(rv.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals("Kalyan", first.tvSheetName.text.toString())
        assertEquals("130.5", first.tvAmount.text.toString())
        // Open stays hidden until at least one draw is ticked.
        assertEquals(View.GONE, host.findViewById<View>(R.id.ll_openAccount).visibility)

        // Tick the first two draws and open them.
        first.cbBox.performClick()
        ItemAccountBinding.bind(rv.findViewHolderForAdapterPosition(1)!!.itemView).cbBox.performClick()
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.ll_openAccount).visibility)
        host.findViewById<View>(R.id.ll_openAccount).performClick()

        val listIntent = started(host, AccountClientListActivity::class.java)
        val list = Robolectric.buildActivity(AccountClientListActivity::class.java, listIntent).setup().get()
        layout(list)
        val clientRv = list.findViewById<RecyclerView>(R.id.rv_account_client_list)
        val rows = (0 until clientRv.adapter!!.itemCount).map {
            val b = ItemAccountClientListBinding.bind(clientRv.findViewHolderForAdapterPosition(it)!!.itemView)
            b.tvSheetName.text.toString() to b.tvAmount.text.toString()
        }
        // Only Kalyan and Milan are ticked. Ravi id 2 gets 90 + -20 = 70. Mohan gets only 40.5,
        // since Rajdhani's 999 is left out. Ravi id 4 keeps his own 5.
        assertEquals(listOf("Ravi" to "70", "Mohan" to "40.5", "Ravi" to "5"), rows)
        // 115.5 is 70 + 40.5 + 5.
        assertEquals("total=115.5", outside(list.window.decorView, clientRv, R.id.tv_total_amount)!!.text.toString())
        // With a comma as the decimal separator the amounts read back the same.
        val locale = java.util.Locale.getDefault()
        java.util.Locale.setDefault(java.util.Locale.GERMANY)
        try {
            val de = Robolectric.buildActivity(AccountClientListActivity::class.java, listIntent).setup().get()
            layout(de)
            assertEquals("total=115,5", outside(de.window.decorView, de.findViewById<View>(R.id.rv_account_client_list), R.id.tv_total_amount)!!.text.toString())
        } finally {
            // The default locale is restored in finally, so a failed check does not leave the
            // German locale set for other tests.
            java.util.Locale.setDefault(locale)
        }

        // Ravi's row opens his two draws.
        clientRv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = Robolectric.buildActivity(AccountDetailsActivity::class.java, started(list, AccountDetailsActivity::class.java)).setup().get()
        layout(details)
        val detailRv = details.findViewById<RecyclerView>(R.id.rv_account_detail)
        assertEquals(2, detailRv.adapter!!.itemCount)
        val d = ItemAccountDetailBinding.bind(detailRv.findViewHolderForAdapterPosition(0)!!.itemView)
        // The first detail row is Ravi's Kalyan row. Its comm_amount of 10.0 shows as 10, with no
        // decimal part.
        assertEquals(listOf("100", "10%", "10", "90"), listOf(d.tvAmount, d.tvCommRate, d.tvCommAmount, d.tvFinalAmount).map { it.text.toString() })
        // Ravi's two draws give 90 + -20 = 70.
        assertEquals("Grand Total=70", outside(details.window.decorView, detailRv, R.id.tv_total_amount)!!.text.toString())

        // Share: the JPEG shows the screen's background, not black, where no row is drawn.
        val imageUri = android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.getContentUri(android.provider.MediaStore.VOLUME_EXTERNAL_PRIMARY), 1)
        val image = java.io.ByteArrayOutputStream()
        // Writes the app makes to this image URI land in the image buffer, so the JPEG can be
        // decoded below.
        shadowOf(app.contentResolver).registerOutputStream(imageUri, image)
        details.findViewById<View>(R.id.iv_share).performClick()
        val chooser = generateSequence { shadowOf(details).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        assertEquals(imageUri, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM))
        val shot = android.graphics.BitmapFactory.decodeByteArray(image.toByteArray(), 0, image.size())
        assertEquals(details.findViewById<View>(R.id.rl_screenshot).height, shot.height)
        // With only two rows, the point three quarters down is empty area and must be near white.
        assertTrue(android.graphics.Color.luminance(shot.getPixel(shot.width / 2, shot.height * 3 / 4)) > 0.9f)

        // Select-all then untick-all hides Open again.
        val all = host.findViewById<android.widget.CheckBox>(R.id.cb_box)
        // The first cb_box in the host's tree acts as select-all here. Ticking and then unticking
        // it must leave no draw selected.
        all.performClick()
        all.performClick()
        assertEquals(View.GONE, host.findViewById<View>(R.id.ll_openAccount).visibility)
    }
}
