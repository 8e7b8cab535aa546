/*
 * Lets the user pick a Bluetooth device and receive a backup from it, then hands the received
 * bytes to the restore flow. Devices come from the bonded list and from discovery broadcasts, and
 * are stored in an address-keyed map whose order matches the on-screen list. Runtime Bluetooth
 * permissions are requested first, and the bonded devices are loaded only once they are granted.
 * The discovery receiver is registered in onStart, and onStop unregisters it and cancels any scan.
 * Tapping a device disables the controls, connects over RFCOMM on the IO dispatcher and reads the
 * payload; resetReceiveUi re-enables the controls on success, on failure and when the permission
 * check fails.
 */
package galrovo.`in`.gowebs.ui.settings.backup

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope

import com.google.android.material.button.MaterialButton

import galrovo.`in`.gowebs.core.BaseActivity
import galrovo.`in`.gowebs.core.startIconClick
import galrovo.`in`.gowebs.utils.GeneralFunctions

import `in`.galrovo.jantri.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lets the user pick a Bluetooth device, connect to it over RFCOMM, and receive backup bytes in memory.
 */
class BackupBluetoothReceiveActivity : BaseActivity() {

    private lateinit var hint: TextView
    private lateinit var listView: ListView
    private lateinit var btnScan: MaterialButton
    private lateinit var progress: View
    private lateinit var listAdapter: ArrayAdapter<String>

    /**
     * Insertion order here defines list positions, because rebuildLabels adds labels by iterating
     * values in the same order.
     */
    private val deviceByAddress = LinkedHashMap<String, BluetoothDevice>()

    /**
     * Bonded devices are loaded only when every requested permission was granted; any denial shows
     * a toast and leaves the list as it is.
     */
    private val bluetoothPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
            if (grants.values.all { it }) {
                refreshBondedDevices()
            } else {
                GeneralFunctions.showToast(this, R.string.backup_bt_permission_denied, GeneralFunctions.ToastStyle.NEUTRAL, Toast.LENGTH_LONG)
            }
        }

    /**
     * Launched by startScan only on API levels where discovery also needs fine location; a grant
     * goes straight to discovery.
     */
    private val locationPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) startDiscoveryInternal()
            else GeneralFunctions.showToast(this, R.string.backup_bt_location_for_scan, GeneralFunctions.ToastStyle.NEUTRAL, Toast.LENGTH_LONG)
        }

    /**
     * Only ACTION_FOUND intents are handled, and each device found is merged into the map by
     * address.
     */
    private val discoveryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (BluetoothDevice.ACTION_FOUND != intent.action) return
            // The typed getParcelableExtra overload is used from API 33; older levels fall back to
            // the deprecated untyped one.
            @Suppress("DEPRECATION")
            val device: BluetoothDevice? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)
            } else {
                intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
            }
            device?.let { addOrUpdateDevice(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_backup_bluetooth_receive)

        // Pads the root view by the system bar and IME insets and returns the insets unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        findViewById<TextView>(R.id.title).startIconClick { finish() }
        hint = findViewById(R.id.tv_bt_receive_hint)
        listView = findViewById(R.id.list_bt_devices)
        btnScan = findViewById(R.id.btn_scan_bluetooth)
        progress = findViewById(R.id.progress_bt_receive)

        listAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, mutableListOf<String>())
        listView.adapter = listAdapter
        // The position indexes the map's values, which line up with the adapter rows;
        // elementAtOrNull ignores a position that is no longer valid.
        listView.setOnItemClickListener { _, _, position, _ ->
            val device = deviceByAddress.values.elementAtOrNull(position) ?: return@setOnItemClickListener
            downloadFromDevice(device)
        }

        btnScan.setOnClickListener { startScan() }

        // When permissions are missing, a request has just been launched, and its callback loads
        // the bonded devices instead.
        if (!ensureBluetoothPermissions()) return
        refreshBondedDevices()
    }

    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onStop, so discovery results reach the list only
        // while the activity is started; from API 33 the receiver is not exported.
        val f = IntentFilter(BluetoothDevice.ACTION_FOUND)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(discoveryReceiver, f, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(discoveryReceiver, f)
        }
    }

    override fun onStop() {
        super.onStop()
        // Unregistering can throw if registration did not happen, so errors are swallowed;
        // discovery is also cancelled so a scan does not keep running after the screen stops.
        try { unregisterReceiver(discoveryReceiver) } catch (_: Exception) {}
        cancelDiscoverySafe()
    }

    /**
     * Returns true only when nothing is missing; otherwise it launches the request and returns
     * false, so callers stop and the result arrives later in the callback.
     */
    private fun ensureBluetoothPermissions(): Boolean {
        val need = BackupBluetoothSend.backupBluetoothPermissions().filter {
            ContextCompat.checkSelfPermission(this, it) != android.content.pm.PackageManager.PERMISSION_GRANTED
        }
        if (need.isEmpty()) return true
        bluetoothPermissionRequest.launch(need.toTypedArray())
        return false
    }

    /**
     * A missing adapter closes the screen; a disabled adapter opens the system settings and
     * returns without listing anything.
     */
    private fun refreshBondedDevices() {
        val adapter = BackupBluetoothSend.bluetoothAdapter(this) ?: run {
            GeneralFunctions.showToast(this, R.string.backup_bt_unavailable, GeneralFunctions.ToastStyle.NEUTRAL, Toast.LENGTH_LONG)
            finish()
            return
        }
        if (!adapter.isEnabled) {
            GeneralFunctions.showToast(this, R.string.backup_bluetooth_off, GeneralFunctions.ToastStyle.NEUTRAL, Toast.LENGTH_LONG)
            BackupBluetoothSend.openBluetoothSystemSettings(this)
            return
        }
        try {
            // The bonded-device query can throw SecurityException without permission, which is
            // turned into a toast.
            adapter.bondedDevices?.forEach { addOrUpdateDevice(it) }
        } catch (_: SecurityException) {
            GeneralFunctions.showToast(this, R.string.backup_bt_permission_denied, GeneralFunctions.ToastStyle.NEUTRAL, Toast.LENGTH_LONG)
        }
    }

    /**
     * Devices without an address are skipped. Removing the key first moves a re-seen device to the
     * end; for example, with A then B, finding A again gives B then A.
     */
    private fun addOrUpdateDevice(device: BluetoothDevice) {
        val key = device.address ?: return
        if (deviceByAddress.containsKey(key)) {
            deviceByAddress.remove(key)
        }
        deviceByAddress[key] = device
        // The whole label list is rebuilt on every add.
        rebuildLabels()
    }

    /**
     * The name is read only below API 31 or with BLUETOOTH_CONNECT granted; a null or blank name
     * falls back to the bare address, while "  Phone " becomes "Phone (address)".
     */
    private fun deviceLabel(device: BluetoothDevice): String {
        val name = try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) ==
                android.content.pm.PackageManager.PERMISSION_GRANTED
            ) {
                device.name
            } else null
        } catch (_: SecurityException) {
            null
        }
        val cleanName = name?.trim()?.takeIf { it.isNotEmpty() }
        return if (cleanName != null) "$cleanName (${device.address})" else device.address
    }

    private fun rebuildLabels() {
        listAdapter.clear()
        for (d in deviceByAddress.values) listAdapter.add(deviceLabel(d))
        listAdapter.notifyDataSetChanged()
    }

    private fun startScan() {
        if (!ensureBluetoothPermissions()) return
        // From API 23 up to but not including 31, discovery also needs ACCESS_FINE_LOCATION, which
        // is requested before scanning.
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.M..<Build.VERSION_CODES.S &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
            android.content.pm.PackageManager.PERMISSION_GRANTED
        ) {
            locationPermissionRequest.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            return
        }
        startDiscoveryInternal()
    }

    private fun startDiscoveryInternal() {
        val adapter = BackupBluetoothSend.bluetoothAdapter(this) ?: return
        if (!adapter.isEnabled) {
            GeneralFunctions.showToast(this, R.string.backup_bluetooth_off, GeneralFunctions.ToastStyle.NEUTRAL, Toast.LENGTH_LONG)
            BackupBluetoothSend.openBluetoothSystemSettings(this)
            return
        }
        // Any running scan is cancelled first so that startDiscovery starts a fresh one.
        cancelDiscoverySafe()
        try {
            // startDiscovery returning false means the scan did not start, which is shown as a
            // failure toast.
            if (adapter.startDiscovery()) GeneralFunctions.showToast(this, R.string.backup_bt_scanning, GeneralFunctions.ToastStyle.NEUTRAL, Toast.LENGTH_SHORT)
            else GeneralFunctions.showToast(this, R.string.backup_bt_scan_failed, GeneralFunctions.ToastStyle.NEUTRAL, Toast.LENGTH_SHORT)
        } catch (_: SecurityException) {
            GeneralFunctions.showToast(this, R.string.backup_bt_permission_denied, GeneralFunctions.ToastStyle.NEUTRAL, Toast.LENGTH_LONG)
        }
    }

    private fun cancelDiscoverySafe() {
        val adapter = BackupBluetoothSend.bluetoothAdapter(this) ?: return
        try {
            if (adapter.isDiscovering) adapter.cancelDiscovery()
        } catch (_: SecurityException) {}
    }

    private fun downloadFromDevice(device: BluetoothDevice) {
        // Discovery is stopped before connecting because a running scan slows down RFCOMM
        // connections.
        cancelDiscoverySafe()
        if (!ensureBluetoothPermissions()) return

        // The controls stay disabled until resetReceiveUi, so a second download cannot start while
        // one is running.
        progress.visibility = View.VISIBLE
        hint.isEnabled = false
        btnScan.isEnabled = false
        listView.isEnabled = false

        lifecycleScope.launch(Dispatchers.IO) {
            var socket: BluetoothSocket? = null
            try {
                // BLUETOOTH_CONNECT is checked again on the IO coroutine before the socket is
                // created; if it is missing, the UI is reset and the coroutine returns.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    ContextCompat.checkSelfPermission(this@BackupBluetoothReceiveActivity, Manifest.permission.BLUETOOTH_CONNECT) !=
                    android.content.pm.PackageManager.PERMISSION_GRANTED
                ) {
                    withContext(Dispatchers.Main) {
                        resetReceiveUi()
                        GeneralFunctions.showToast(this@BackupBluetoothReceiveActivity, R.string.backup_bt_permission_denied, GeneralFunctions.ToastStyle.NEUTRAL, Toast.LENGTH_LONG)
                    }
                    return@launch
                }
                // The insecure variant connects without requiring an authenticated link key, on
                // the service UUID defined by the wire format.
                socket = device.createInsecureRfcommSocketToServiceRecord(BackupBluetoothWireFormat.SERVICE_UUID)
                // connect() blocks and ignores cancellation, so the time limit closes the socket,
                // which ends the connect with an error.
                val connecting = socket!!
                // A child coroutine closes the socket after 120000 ms, which is two minutes.
                val timeout = launch {
                    delay(120_000L)
                    connecting.close()
                }
                try {
                    connecting.connect()
                } finally {
                    // The timer is cancelled whether connect returns or throws, so a finished
                    // connection is not closed later.
                    timeout.cancel()
                }
                // use closes the input stream once readPayload returns or throws; decoding and
                // confirmation then run on the main thread.
                val payload = socket!!.inputStream.use { input ->
                    BackupBluetoothWireFormat.readPayload(input)
                }
                withContext(Dispatchers.Main) {
                    resetReceiveUi()
                    BackupRestoreUi.decodeAndConfirmRestore(this@BackupBluetoothReceiveActivity, payload)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    resetReceiveUi()
                    GeneralFunctions.showToast(this@BackupBluetoothReceiveActivity, R.string.backup_bt_receive_failed, GeneralFunctions.ToastStyle.NEUTRAL, Toast.LENGTH_LONG)
                }
            } finally {
                // The socket is closed on every path, including the early permission return, and
                // errors from close are ignored.
                try {
                    socket?.close()
                } catch (_: Exception) {}
            }
        }
    }

    /**
     * Undoes the control changes made in downloadFromDevice.
     */
    fun resetReceiveUi() {
        progress.visibility = View.GONE
        hint.isEnabled = true
        btnScan.isEnabled = true
        listView.isEnabled = true
    }
}
