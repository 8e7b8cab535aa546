/*
 * Robolectric tests that drive the backup screens end to end: the hub's old-phone and new-phone
 * modes, the Wi-Fi QR send and scan over a local HTTP server, the confirmed restore, Bluetooth
 * permissions and device listing, and a Google Drive upload and download against a local Python
 * server. They also cover payload decoding, which preference keys may be exported or imported, and
 * the token rules of the transfer server. All tests share the application's database and a
 * SharedPreferenceManager built on demand. Work that runs off the main thread is awaited with
 * waitFor, which idles the main looper until a condition holds.
 */
package galrovo.`in`.gowebs.ui.settings.backup

import android.Manifest
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.lifecycle.lifecycleScope
import com.budiyev.android.codescanner.DecodeCallback
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.gson.JsonParser
import galrovo.`in`.gowebs.core.MyApplication
import galrovo.`in`.gowebs.ui.googleBackup.GoogleBackupActivity
import galrovo.`in`.gowebs.ui.googleBackupjava.google.GoogleDriveApiDataRepository
import galrovo.`in`.gowebs.ui.settings.SettingsActivity
import galrovo.`in`.gowebs.ui.settings.subscription.SubscriptionActivity
import galrovo.`in`.gowebs.utils.GeneralFunctions
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import `in`.galrovo.jantri.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BackupTest {
    /**
     * The application is fetched again on every read and cast to MyApplication, because the tests
     * need its db field.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication
    private val pref get() = SharedPreferenceManager(app)
    /**
     * The `!!` makes any test that touches the database fail at once if the application holds no
     * database.
     */
    private fun db() = app.db!!.writableDatabase

    /**
     * Polls the condition for up to 10 seconds (10_000_000_000 ns), sleeping 20 ms between tries,
     * and throws an AssertionError naming the awaited thing on timeout.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.nanoTime() + 10_000_000_000L
        while (System.nanoTime() < end) {
            // Idling before each check runs the callbacks that background threads have posted to
            // the main thread; without it, toasts and UI changes would never become visible to the
            // condition.
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Returns client names in id order, so assertions can compare exact lists; the sequence ends
     * when moveToNext returns false, and use closes the cursor.
     */
    private fun clients(): List<String> =
        db().rawQuery("SELECT clients FROM clients_table ORDER BY id", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }

    /**
     * The name is bound as a parameter rather than built into the SQL text.
     */
    private fun addClient(name: String) = db().execSQL("INSERT INTO clients_table (clients) VALUES (?)", arrayOf(name))

    /**
     * Returns null when no toast has been shown yet, which lets waitFor treat "any toast" as a
     * signal.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * The token header is set only when one is given, so a test can tell a missing token apart
     * from a wrong one; reading responseCode sends the request, and the connection is closed
     * before the code is returned.
     */
    private fun get(url: String, token: String?): Int {
        val c = URL(url).openConnection() as HttpURLConnection
        if (token != null) c.setRequestProperty(BackupTransferServer.HEADER_TOKEN, token)
        return c.responseCode.also { c.disconnect() }
    }

    /**
     * Idling after the click runs whatever the click handler posted before the caller asserts.
     */
    private fun click(a: android.app.Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun hubTogglesOldAndNewPhoneAndOpensEachWay() {
        // setup drives the activity to resumed; the hub starts in old-phone mode, with the
        // new-phone actions hidden.
        val a = Robolectric.buildActivity(BackupActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ll_old_actions).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.ll_new_actions).visibility)
        click(a, R.id.toggle_new_device)
        assertEquals(View.GONE, a.findViewById<View>(R.id.ll_old_actions).visibility)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ll_new_actions).visibility)

        click(a, R.id.btn_receive_bluetooth)
        // nextStartedActivity removes the intent from the queue, so each later assertion sees only
        // the activity started by the click just before it.
        assertEquals(BackupBluetoothReceiveActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // Cloud backup needs a plan, as in Settings: unpaid, both cloud buttons open the plans.
        click(a, R.id.btn_download)
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        click(a, R.id.btn_upload)
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // The same download button now opens GoogleBackupActivity, so the plan flag is read at
        // click time rather than when the activity is created.
        pref.saveBoolean("activate", true)
        click(a, R.id.btn_download)
        assertEquals(GoogleBackupActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // Scanning needs the camera: asked first, the scan screen opens once it is granted.
        click(a, R.id.btn_receive_qr)
        assertTrue(shadowOf(a).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.CAMERA))
        // The safe calls allow for no activity having been started at all.
        assertNotEquals(BackupScanActivity::class.java.name, shadowOf(a).nextStartedActivity?.component?.className)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        click(a, R.id.btn_receive_qr)
        assertEquals(BackupScanActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        click(a, R.id.btn_backup_back)
        // The back button finishes the hub.
        assertTrue(a.isFinishing)
    }

    @Test
    fun wifiQrSendServesTheBackupOnceToThePhoneThatScansIt() {
        addClient("Ravi")
        // The permission is granted in advance, so sending proceeds without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.NEARBY_WIFI_DEVICES)
        val old = Robolectric.buildActivity(BackupActivity::class.java).setup().get()
        click(old, R.id.btn_send_qr)
        waitFor("the QR dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // The QR bitmap shown in the dialog is later fed straight to the scanner's decoder.
        val qr = (dialog.findViewById<ImageView>(R.id.iv_qr_dialog).drawable as BitmapDrawable).bitmap
        // Sending records a positive LAST_BACKUP time in the preferences.
        assertTrue(pref.getNumber("LAST_BACKUP") > 0)

        // The new phone scans the code and fetches the backup with the token it holds.
        val scan = Robolectric.buildActivity(BackupScanActivity::class.java).setup().get()
        var qrText = ""
        val decode = scan.codeScanner.decodeCallback!!
        // The original callback is wrapped so the decoded text can be captured while the scan
        // screen still handles it normally.
        scan.codeScanner.decodeCallback = DecodeCallback { qrText = it.text; decode.onDecoded(it) }
        // decodeFrame returns true only when a code was found in the bitmap.
        assertTrue(scan.codeScanner.decodeFrame(qr))
        waitFor("the transfer") { toast() != null }
        val q = JsonParser.parseString(qrText).asJsonObject
        // The QR text is JSON whose h, p and t fields carry host, port and token; the URL is
        // rebuilt from the host, the port and BACKUP_PATH.
        val url = "http://${q["h"].asString}:${q["p"].asInt}${BackupTransferServer.BACKUP_PATH}"
        // The server gave its payload to the scan and to nobody after it.
        assertEquals(410, get(url, q["t"].asString))
        // BackupPayload's markers are blank in the first commit, so the frame the sender wrote is
        // not recognised on decode: the transfer ends with the error toast and nothing is restored.
        assertEquals(app.getString(R.string.backup_error), toast())
        assertEquals(listOf("Ravi"), clients())

        // Stop closes the QR and the server; the send button works again.
        dialog.findViewById<View>(R.id.btn_dialog_stop).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        // After stop, the send button is enabled again, so a second send can start.
        assertTrue(old.findViewById<View>(R.id.btn_send_qr).isEnabled)
    }

    @Test
    fun restoreAfterConfirmReplacesTheTablesAndKeepsThisPhonesSession() {
        addClient("Ravi")
        // Inserts one sheet entry for client id 1, so the backup carries more than one table.
        db().execSQL(
            "INSERT INTO sheet_client_entries (sheet_db_id, client_id, created_at_ms, cells_json, entry_total) VALUES (?,?,?,?,?)",
            arrayOf("1", "1", 5L, "{\"01\":\"10\"}", 10L),
        )
        pref.saveString("session_id", "s-old")
        pref.saveBoolean("whatsapp", true)
        // The backup captures the state at this moment; the changes made afterwards must be undone
        // by the restore.
        val backup = BackupExporter.buildPlaintextJson(app, pref).toByteArray()
        // This phone has moved on since: other data, its own session.
        db().execSQL("DELETE FROM clients_table")
        db().execSQL("DELETE FROM sheet_client_entries")
        addClient("Stale")
        pref.saveString("session_id", "s-new")
        pref.saveBoolean("whatsapp", false)

        val a = Robolectric.buildActivity(BackupScanActivity::class.java).setup().get()
        // Bytes that are no backup: error, no question asked.
        BackupRestoreUi.decodeAndConfirmRestore(a, "not a backup".toByteArray())
        waitFor("the error") { toast() == app.getString(R.string.backup_error) }
        // Undecodable bytes produce only the error toast and never open a dialog.
        assertNull(ShadowDialog.getLatestDialog())

        // Cancel leaves everything as it is.
        BackupRestoreUi.decodeAndConfirmRestore(a, backup)
        waitFor("the question") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(listOf("Stale"), clients())

        // Clearing the recorded dialogs makes getLatestDialog return the dialog opened by the next
        // call, not the cancelled one.
        ShadowDialog.reset()
        BackupRestoreUi.decodeAndConfirmRestore(a, backup)
        waitFor("the question") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The restore runs off the main thread: while this test holds the importer's lock, nothing has changed.
        synchronized(MyApplication::class.java) {
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf("Stale"), clients())
        }
        // Once the monitor is released the worker finishes, and the done toast marks the end of
        // the restore.
        waitFor("the restore") { toast() == app.getString(R.string.backup_restore_done) }
        assertTrue(a.isFinishing)
        assertEquals(listOf("Ravi"), clients())
        val entries = app.db!!.readableDatabase.rawQuery("SELECT cells_json FROM sheet_client_entries", null).use { it.count }
        // One row in sheet_client_entries shows that the second table was restored as well.
        assertEquals(1, entries)
        // whatsapp comes back true from the backup, but session_id keeps this phone's "s-new"
        // rather than the backed-up "s-old".
        assertTrue(pref.getBoolean("whatsapp"))
        assertEquals("s-new", pref.getString("session_id"))
        // The restore also leaves IS_DATABASE_DATA_CHANGE set to true.
        assertTrue(pref.getBoolean("IS_DATABASE_DATA_CHANGE"))
    }

    @Test
    fun bluetoothSendAsksForPermissionsThenToBeDiscoverable() {
        // The shadow adapter is enabled before the activity starts.
        shadowOf(BackupBluetoothSend.bluetoothAdapter(app)!!).setEnabled(true)
        val a = Robolectric.buildActivity(BackupActivity::class.java).setup().get()
        click(a, R.id.btn_send_bluetooth)
        // The three Bluetooth permissions are requested together, in the order asserted below.
        val asked = shadowOf(a).lastRequestedPermission
        assertEquals(
            listOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE),
            asked.requestedPermissions.toList(),
        )
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // The grant is reported by calling onRequestPermissionsResult directly with the same
        // request code, answering all three permissions as granted.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(3) { PackageManager.PERMISSION_GRANTED })
        val discoverable = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, discoverable.action)
        // Discoverability is requested for 300 seconds.
        assertEquals(300, discoverable.getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0))
        // The answer starts listening on BackupBluetoothWireFormat.SERVICE_UUID, blank in the first
        // commit: the job stops there.
    }

    @Test
    fun bluetoothReceiveListsBondedAndFoundPhones() {
        // Only connect and scan are granted; receiving does not request advertise.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = BackupBluetoothSend.bluetoothAdapter(app)!!
        shadowOf(adapter).setEnabled(true)
        // The bonded device is created from its address and given a name through the shadow.
        val bonded = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(bonded).setName("Old phone")
        shadowOf(adapter).setBondedDevices(setOf(bonded))
        val a = Robolectric.buildActivity(BackupBluetoothReceiveActivity::class.java).setup().get()
        val list = a.findViewById<ListView>(R.id.list_bt_devices)
        // Bonded devices appear as "name (address)".
        assertEquals(listOf("Old phone (00:11:22:33:44:55)"), (0 until list.adapter.count).map { list.adapter.getItem(it) })

        click(a, R.id.btn_scan_bluetooth)
        assertEquals(app.getString(R.string.backup_bt_scanning), toast())
        // The broadcast is limited to the app's package so that it reaches the activity's
        // receiver.
        a.sendBroadcast(
            Intent(BluetoothDevice.ACTION_FOUND).setPackage(app.packageName)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice("66:77:88:99:AA:BB")),
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, list.adapter.count)
        // The found device has no name set and is listed by its address alone, after the bonded
        // one.
        assertEquals("66:77:88:99:AA:BB", list.adapter.getItem(1))
        // Tapping a phone connects on BackupBluetoothWireFormat.SERVICE_UUID, blank in the first commit.
    }

    @Test
    fun driveUploadThenDownloadBringsBackTheDatabase() {
        // Starts the Python server script on port 0, so it picks a free port itself; its stderr
        // goes to the test output.
        val standIn = ProcessBuilder("python3", "stubs/drive/server.py", "--port", "0").redirectError(ProcessBuilder.Redirect.INHERIT).start()
        try {
            // The server's first stdout line ends with the port after the last space.
            val port = standIn.inputStream.bufferedReader().readLine().substringAfterLast(' ')
            // The jantri.drive_url property points the Drive calls at this local server.
            System.setProperty("jantri.drive_url", "http://127.0.0.1:$port/")
            addClient("Ravi")
            pref.saveBoolean("activate", true)
            val hub = Robolectric.buildActivity(BackupActivity::class.java).setup().get()
            click(hub, R.id.btn_upload)
            val g = Robolectric.buildActivity(GoogleBackupActivity::class.java, shadowOf(hub).nextStartedActivity).setup().get()
            click(g, R.id.save_to_google_drive)
            // Saving before signing in fails with a toast.
            assertEquals("Google sign in failed", toast())

            click(g, R.id.google_sign_in)
            // Signing in shows the backup and restore controls.
            assertEquals(View.VISIBLE, g.findViewById<View>(R.id.content_views).visibility)
            // Nothing on Drive yet: the download fails and the database stays.
            click(g, R.id.restore_from_db)
            waitFor("the failed download") { toast() == "Error download" }
            // A failed download leaves the database file on disk and non-empty.
            assertTrue(g.getDatabasePath("Go-Sheets").length() > 0)
            click(g, R.id.save_to_google_drive)
            waitFor("the upload") { toast() == "Upload success" }
            val dbFile: File = g.getDatabasePath("Go-Sheets")
            // The database bytes right after the upload are kept for comparison.
            val uploaded = dbFile.readBytes()

            // Clients are deleted so that the restore has something to undo.
            db().execSQL("DELETE FROM clients_table")
            click(g, R.id.restore_from_db)
            waitFor("the download") { toast() == "Retrieved" }
            // The downloaded file must match the uploaded bytes exactly.
            assertArrayEquals(uploaded, dbFile.readBytes())
            // Flag 1 is SQLiteDatabase.OPEN_READONLY; the file is reopened outside the app's
            // helper to read the restored client directly.
            android.database.sqlite.SQLiteDatabase.openDatabase(dbFile.path, null, 1).use { d ->
                d.rawQuery("SELECT clients FROM clients_table", null).use { c -> assertTrue(c.moveToNext()); assertEquals("Ravi", c.getString(0)) }
            }
        } finally {
            // Runs even when an assertion fails, so no server process or URL override is left over
            // for later tests.
            standIn.destroy()
            System.clearProperty("jantri.drive_url")
        }
    }

    @Test
    fun payloadDecodeTakesBareJsonOnly() {
        // Leading space and trailing newline are trimmed, and the JSON text comes back unchanged.
        assertEquals("{\"version\":1}", BackupPayload.decodeToJsonString(" {\"version\":1}\n".toByteArray()))
        // Text that is not JSON and empty input both raise IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { BackupPayload.decodeToJsonString("hello".toByteArray()) }
        assertThrows(IllegalArgumentException::class.java) { BackupPayload.decodeToJsonString(ByteArray(0)) }
    }

    @Test
    fun sessionAndPlanKeysNeverLeaveOrEnterThePhone() {
        // Every session and plan key is stored as the string "mine", whatever type the app
        // normally uses for it.
        for (k in listOf("session_id", "user_id", "email", "activate", "DAYS_LEFT", "settingdata")) pref.saveString(k, "mine")
        pref.saveBoolean("dark_mode", true)
        pref.saveNumber("LAST_BACKUP", 7L)
        val exported = JsonParser.parseString(BackupExporter.buildPlaintextJson(app, pref)).asJsonObject
        // Each entry in the exported prefs array is an object with a key field; the keys are
        // collected into a set.
        val keys = exported.getAsJsonArray("prefs").map { it.asJsonObject["key"].asString }.toSet()
        assertTrue(keys.containsAll(listOf("dark_mode", "LAST_BACKUP")))
        // The normal keys are exported, and no exported key passes BackupAuthExclusion.isBlocked.
        assertTrue(keys.none { BackupAuthExclusion.isBlocked(it) })

        // An incoming backup tries to overwrite blocked keys, with types that differ from the
        // local ones, alongside two normal keys.
        val foreign = """{"prefs":[
            {"key":"session_id","valueType":"string","value":"theirs"},
            {"key":"activate","valueType":"boolean","value":true},
            {"key":"DAYS_LEFT","valueType":"string","value":"365"},
            {"key":"dark_mode","valueType":"boolean","value":false},
            {"key":"LAST_BACKUP","valueType":"long","value":9}],"tables":{}}"""
        BackupImporter.importFromJson(foreign, app, pref)
        // Blocked keys keep the local value even though the backup offers another one.
        assertEquals("mine", pref.getString("session_id"))
        assertEquals("mine", pref.getString("activate"))
        assertEquals("mine", pref.getString("DAYS_LEFT"))
        // A default of true makes the assertion prove that the backup's false was really written.
        assertFalse(pref.getBoolean("dark_mode", true))
        // The long entry is imported, replacing the local 7 with 9.
        assertEquals(9L, pref.getNumber("LAST_BACKUP"))
    }

    @Test
    fun transferServerWantsTheTokenAndGivesThePayloadOnce() {
        val payload = byteArrayOf(1, 2, 3)
        // Port 0 lets the server pick a free port, which is read back from listeningPort.
        val server = BackupTransferServer(0, "tok", payload).apply { start() }
        try {
            val base = "http://127.0.0.1:${server.listeningPort}"
            // An unknown path gives 404 even with the right token.
            assertEquals(404, get("$base/other", "tok"))
            // A missing or wrong token gives 403.
            assertEquals(403, get("$base/backup", null))
            assertEquals(403, get("$base/backup", "nope"))
            val c = URL("$base/backup").openConnection() as HttpURLConnection
            c.setRequestProperty(BackupTransferServer.HEADER_TOKEN, "tok")
            // The first request with the right token gets 200 and exactly the payload bytes.
            assertEquals(200, c.responseCode)
            assertArrayEquals(payload, c.inputStream.readBytes())
            // Any later request gets 410.
            assertEquals(410, get("$base/backup", "tok"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun driveRestoreThatCannotDownloadKeepsTheLocalDatabase() {
        addClient("Ravi")
        pref.saveString("email", "user@example.com")
        // No Drive answers on this port, as with no network.
        val drive = Drive.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance(), null).setRootUrl("http://127.0.0.1:1/").build()
        // The repository is a static field shared by all code, so it is reset in finally.
        SettingsActivity.repository = GoogleDriveApiDataRepository(drive)
        try {
            val hub = Robolectric.buildActivity(BackupActivity::class.java).setup().get()
            GeneralFunctions.showGoogleBackUpDialog(hub, hub.lifecycleScope, "restore", pref)
            // The restore button inside the dialog shown in "restore" mode starts the download.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_restore).performClick()
            waitFor("the failed download") { toast() == "Error Restore!!" }
            // The local database still holds the client after the failed restore.
            android.database.sqlite.SQLiteDatabase.openDatabase(hub.getDatabasePath("Go-Sheets").path, null, 1).use { d ->
                d.rawQuery("SELECT clients FROM clients_table", null).use { c -> assertTrue(c.moveToNext()); assertEquals("Ravi", c.getString(0)) }
            }
        } finally {
            SettingsActivity.repository = null
        }
    }
}
