/*
 * Tests the client list screen and the add-from-contacts screen against the app's own database.
 * addEditDeleteClients hosts ClientFragment in a bare activity, then goes through adding, editing
 * and deleting a client through the form and the row buttons. It also shows that rows written
 * straight to the database appear only after a "Client_Fragment" local broadcast.
 * contactsNormalisedDeduplicatedAndAdded serves a fixed contact list through FakeContactsProvider.
 * It checks how numbers are cleaned, deduplicated and sorted, how ticks survive a search filter,
 * and that the commission dialog saves the ticked contacts as clients. layout() must run after
 * every change, because rows are read through their view holders, which exist only once the
 * RecyclerView has been measured and laid out.
 */
package galrovo.`in`.gowebs.ui.client

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import galrovo.`in`.gowebs.core.MyApplication
import galrovo.`in`.gowebs.ui.client.contact.AddFromContactActivity
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.CommisionSectionBinding
import `in`.galrovo.jantri.databinding.ItemAddFromContactBinding
import `in`.galrovo.jantri.databinding.ItemClientBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The phone's contacts as the device's contacts provider serves them. */
class FakeContactsProvider : ContentProvider() {
    /**
     * Returning true marks the provider as loaded.
     */
    override fun onCreate() = true
    /**
     * Selection, arguments and sort order are ignored, so every query gets these same five rows in
     * this order. Each row holds two values, so the caller's projection must list exactly two
     * columns, or MatrixCursor.addRow throws.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val c = MatrixCursor(projection)
        // The rows cover a formatted ten-digit number, a +91 number under a name padded with an
        // invisible mark and spaces, the same number again in another format, a five-digit number,
        // and a name that starts with a digit.
        c.addRow(arrayOf("Zed", "(912) 345-6780"))
        c.addRow(arrayOf("\u200E Ravi ", "+91 98765 43210"))
        c.addRow(arrayOf("Ravi again", "98765-43210"))
        c.addRow(arrayOf("Asha", "12345"))
        c.addRow(arrayOf("99 Club", "9000000001"))
        return c
    }
    /**
     * Writes are not supported: inserts return no uri and deletes and updates touch zero rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class ClientsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Goes through the application each time, so it always uses the database of the current test's
     * application.
     */
    private val db get() = (app as MyApplication).db!!

    /**
     * Runs pending main-thread work, then measures the window at a fixed 1080 x 2400 and idles
     * again for work the layout posted. Without the layout pass, findViewHolderForAdapterPosition
     * returns null.
     */
    private fun layout(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2400)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    @Test
    fun addEditDeleteClients() {
        // A plain AppCompatActivity is enough to host the fragment. commitNow attaches it
        // synchronously, so its views exist on the next line.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ClientFragment()).commitNow()
        layout(host)
        // The database starts empty, so the empty-state view shows.
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.no_data_found).visibility)

        host.findViewById<View>(R.id.floatingAdd).performClick()
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.rl_add_client).visibility)
        type(host, R.id.et_client_name, "Ravi")
        type(host, R.id.et_comm, "10")
        type(host, R.id.et_patti, "5")
        type(host, R.id.et_pair, "90")
        host.findViewById<View>(R.id.tv_add).performClick()
        layout(host)
        var all = db.getAllClientData()
        assertEquals(1, all.size)
        // The client's in_out is saved as "0" even though the form has no field for it.
        assertEquals(listOf("Ravi", "10", "5", "90", "0"), all[0].client.let { listOf(it.name, it.comm, it.patti, it.pair, it.in_out) })
        assertEquals(View.GONE, host.findViewById<View>(R.id.rl_add_client).visibility)
        val rv = host.findViewById<RecyclerView>(R.id.rv_recyclerview)
        var row = ItemClientBinding.bind(rv.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals("Ravi", row.tvName.text.toString())
        // The stored "0" is shown as the decimal "0.0".
        assertEquals("0.0", row.tvInOut.text.toString())

        // Edit: the row's values fill the form and Add saves them over the same id.
        row.ivEdit.performClick()
        assertEquals("10", host.findViewById<TextView>(R.id.et_comm).text.toString())
        type(host, R.id.et_comm, "12")
        host.findViewById<View>(R.id.tv_add).performClick()
        layout(host)
        all = db.getAllClientData()
        assertEquals(1, all.size)
        assertEquals("12", all[0].client.comm)
        // Rebinding after layout picks up the holder the refreshed adapter now uses for position
        // 0.
        row = ItemClientBinding.bind(rv.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals("12", row.tvComm.text.toString())

        // Delete asks first.
        row.ivDelete.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        layout(host)
        assertEquals(0, db.getAllClientData().size)
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.no_data_found).visibility)

        // Home's clear-all: clients deleted, then the broadcast makes the list reload.
        db.insertDataClient(hashMapOf("name" to "Asha", "comm" to "0", "patti" to "0", "pair" to "0", "in_out" to "0", "phone_number" to "", "whats_enabled" to "false"))
        LocalBroadcastManager.getInstance(host).sendBroadcast(Intent("Client_Fragment"))
        layout(host)
        assertEquals(1, rv.adapter!!.itemCount)
        // Clearing the database alone does not change the list; the second broadcast brings the
        // count to 0.
        db.deleteAllClients()
        LocalBroadcastManager.getInstance(host).sendBroadcast(Intent("Client_Fragment"))
        layout(host)
        assertEquals(0, rv.adapter!!.itemCount)

        host.findViewById<View>(R.id.iv_add_client).performClick()
        assertEquals(AddFromContactActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun contactsNormalisedDeduplicatedAndAdded() {
        // Registers the fake provider under the contacts authority and grants the permission
        // before the activity starts, so the screen's query reaches FakeContactsProvider.
        Robolectric.setupContentProvider(FakeContactsProvider::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val activity = Robolectric.buildActivity(AddFromContactActivity::class.java).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.addContactRV)
        // Polls for up to 5 s of real time, idling the main looper between short sleeps, because
        // the contact rows reach the adapter from work that finishes later.
        val end = System.currentTimeMillis() + 5000
        while (rv.adapter!!.itemCount == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        layout(activity)
        // Rebound on every call, so the rows read always match the current filter and ticks.
        fun rows() = (0 until rv.adapter!!.itemCount).map {
            ItemAddFromContactBinding.bind(rv.findViewHolderForAdapterPosition(it)!!.itemView)
        }
        // 10-digit numbers only, +91 and symbols stripped, one row per number, letters before digits.
        assertEquals(
            listOf("Ravi" to "9876543210", "Zed" to "9123456780", "99 Club" to "9000000001"),
            rows().map { it.contactName.text.toString() to it.contactNumber.text.toString() }
        )
        // The initial comes from the trimmed name, so the invisible mark and leading space are not
        // taken as the first letter.
        assertEquals("R", rows()[0].contactNameFirstLatter.text.toString())

        // Tick Zed through a search, then Ravi.
        activity.findViewById<View>(R.id.toolbarSearchIV).performClick()
        // The lowercase query still matches, so the filter ignores case.
        type(activity, R.id.toolbarSearchET, "zed")
        layout(activity)
        assertEquals(1, rv.adapter!!.itemCount)
        rows()[0].contactSelected.performClick()
        // Tapping the search icon again closes search, and the full list returns with its first
        // contact at position 0.
        activity.findViewById<View>(R.id.toolbarSearchIV).performClick()
        layout(activity)
        rows()[0].contactSelected.performClick()
        layout(activity)
        // The tick set while the list was filtered is still there after the filter is cleared.
        assertEquals(listOf(true, true, false), rows().map { it.contactSelected.isChecked })

        activity.findViewById<View>(R.id.addButton).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        var card: View = dialog.findViewById(R.id.addSubmit)
        // The submit button sits inside the dialog's card, so the code walks up the parents to
        // that CardView and binds the section from it.
        while (card !is androidx.cardview.widget.CardView) card = card.parent as View
        val section = CommisionSectionBinding.bind(card)
        // The ticked names are joined in list order, not in the order they were ticked.
        assertEquals("Ravi, Zed", section.addUserName.text.toString())
        section.addComm.editText!!.setText("5")
        section.addPatti.editText!!.setText("2")
        section.addSubmit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val saved = db.getAllClientData().map { it.client }
        assertEquals(listOf("Ravi" to "9876543210", "Zed" to "9123456780"), saved.map { it.name to it.phone_number })
        // Pair was never typed, so it is saved as "0".
        assertTrue(saved.all { it.comm == "5" && it.patti == "2" && it.pair == "0" })
        assertTrue(activity.isFinishing)
    }
}
