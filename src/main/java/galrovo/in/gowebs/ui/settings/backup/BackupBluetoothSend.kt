/*
 * Sends a backup to another device over Bluetooth by listening for a single RFCOMM connection and
 * streaming an encoded JSON payload to whoever connects. The flow is split across callbacks: start
 * checks the adapter, permissions and Bluetooth state, then asks to make the device discoverable.
 * The host feeds the launcher results back through onPermissionResult and onDiscoverableResult,
 * and these lead to beginListening. That method runs a coroutine on the IO dispatcher while a
 * waiting dialog is shown on the main thread. Closing the dialog without a finished transfer calls
 * cancelTransfer, which closes the shared server socket to end the blocked accept.
 */
package galrovo.`in`.gowebs.ui.settings.backup

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothServerSocket
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import galrovo.`in`.gowebs.core.BaseActivity
import galrovo.`in`.gowebs.utils.GeneralFunctions
import `in`.galrovo.jantri.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Asks Android to make this device discoverable, listens for one RFCOMM
 * connection on the backup service UUID, writes the backup payload, then closes.
 */
class BackupBluetoothSend(
    private val activity: BaseActivity,
    private val progressView: View,
    private val triggerButton: View,
    private val discoverableLauncher: ActivityResultLauncher<Intent>,
    private val permissionLauncher: ActivityResultLauncher<Array<String>>,
) {
    /**
     * Holds the listening coroutine; start refuses to begin a second send while it is active.
     */
    private var job: Job? = null

    /**
     * Written by the IO coroutine but closed from the main thread in cancelTransfer, so it is
     * volatile; closing it is what breaks a blocked accept.
     */
    @Volatile
    private var serverSocket: BluetoothServerSocket? = null

    /** True only after the full payload was written to the client. */
    @Volatile
    private var transferFinishedSuccessfully = false

    /**
     * The dialog is only touched on the main thread; while it is showing, start also does nothing.
     */
    private var waitingDialog: AlertDialog? = null

    fun start() {
        if (job?.isActive == true) return
        if (waitingDialog?.isShowing == true) return

        val adapter = bluetoothAdapter(activity)
        if (adapter == null) {
            GeneralFunctions.showToast(activity, R.string.backup_bt_unavailable, GeneralFunctions.ToastStyle.NEUTRAL, Toast.LENGTH_LONG)
            return
        }
        // When permissions are missing, a request has just been launched, and the flow resumes in
        // onPermissionResult rather than here.
        if (!ensureRuntimePermissions()) return
        if (!isAdapterEnabledSafe(adapter)) {
            promptBluetoothOffAndOpenSettings()
            return
        }
        launchDiscoverable(adapter)
    }

    private fun launchDiscoverable(adapter: BluetoothAdapter) {
        try {
            val i = Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE).apply {
                // Asks for discoverability for 300 seconds; the result arrives through
                // onDiscoverableResult.
                putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300)
            }
            discoverableLauncher.launch(i)
        } catch (_: Exception) {
            // If the discoverable request cannot be launched, the sender still listens, just
            // without asking to be visible.
            beginListening(adapter)
        }
    }

    /** Call after the discoverable intent returns (granted or denied). */
    fun onDiscoverableResult() {
        // This runs whether discoverability was granted or denied, and re-checks the adapter
        // because its state may have changed while the system prompt was open.
        val adapter = bluetoothAdapter(activity) ?: run {
            GeneralFunctions.showToast(activity, R.string.backup_bt_unavailable, GeneralFunctions.ToastStyle.NEUTRAL, Toast.LENGTH_LONG)
            return
        }
        if (!isAdapterEnabledSafe(adapter)) {
            promptBluetoothOffAndOpenSettings()
            return
        }
        beginListening(adapter)
    }

    fun onPermissionResult() {
        // If any permission is still denied, the flow stops here without a message; a null adapter
        // also ends it quietly.
        if (!hasRuntimePermissions()) return
        bluetoothAdapter(activity)?.let { adapter ->
            if (!isAdapterEnabledSafe(adapter)) {
                promptBluetoothOffAndOpenSettings()
                return
            }
            launchDiscoverable(adapter)
        }
    }

    private fun isAdapterEnabledSafe(adapter: BluetoothAdapter): Boolean =
        try {
            // A SecurityException from reading the state is treated as Bluetooth being off.
            adapter.isEnabled
        } catch (_: SecurityException) {
            false
        }

    private fun promptBluetoothOffAndOpenSettings() {
        GeneralFunctions.showToast(
            activity,
            R.string.backup_bluetooth_off,
            GeneralFunctions.ToastStyle.NEUTRAL,
            Toast.LENGTH_LONG,
        )
        openBluetoothSystemSettings(activity)
    }

    private fun ensureRuntimePermissions(): Boolean {
        if (hasRuntimePermissions()) return true
        permissionLauncher.launch(backupBluetoothPermissions(advertise = true))
        return false
    }

    /**
     * Below API 31 the permission array is empty, so all returns true and no request is ever
     * launched.
     */
    private fun hasRuntimePermissions(): Boolean =
        backupBluetoothPermissions(advertise = true).all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }

    private fun beginListening(adapter: BluetoothAdapter) {
        progressView.visibility = View.VISIBLE
        triggerButton.isEnabled = false
        // The adapter name is read only when BLUETOOTH_CONNECT is granted on API 31+; a null,
        // blank (for example "  ") or forbidden name falls back to the unknown-device string.
        val deviceName = try {
            val n = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val connect = ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.BLUETOOTH_CONNECT,
                ) == PackageManager.PERMISSION_GRANTED
                if (connect) adapter.name else null
            } else {
                adapter.name
            }
            n?.takeIf { it.isNotBlank() } ?: activity.getString(R.string.backup_bt_unknown_device)
        } catch (_: SecurityException) {
            activity.getString(R.string.backup_bt_unknown_device)
        }

        // Cancelling the old job does not interrupt a blocking accept by itself, because coroutine
        // cancellation is cooperative.
        job?.cancel()
        transferFinishedSuccessfully = false
        job = activity.lifecycleScope.launch(Dispatchers.IO) {
            var socket: BluetoothServerSocket? = null
            try {
                // Permission is checked again inside the coroutine; if it is missing, the UI is
                // restored and the finally block runs with a null socket.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.BLUETOOTH_CONNECT,
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        withContext(Dispatchers.Main) {
                            progressView.visibility = View.GONE
                            triggerButton.isEnabled = true
                            GeneralFunctions.showToast(
                                activity,
                                R.string.backup_bt_permission_denied,
                                GeneralFunctions.ToastStyle.NEUTRAL,
                                Toast.LENGTH_LONG,
                            )
                        }
                        return@launch
                    }
                }
                socket = adapter.listenUsingRfcommWithServiceRecord(
                    "GalroVoBackup",
                    BackupBluetoothWireFormat.SERVICE_UUID,
                )
                serverSocket = socket
                // The payload is built before the dialog appears, so it is ready as soon as a
                // client connects.
                val jsonStr = BackupExporter.buildPlaintextJson(activity, activity.pref)
                val jsonBytes = jsonStr.toByteArray(Charsets.UTF_8)
                val framePayload = BackupPayload.encodeJsonUtf8(jsonBytes)

                withContext(Dispatchers.Main) {
                    showWaitingDialog(deviceName)
                }

                // Blocks until one client connects; only that client is served, and use closes
                // both the stream and the client socket after writing.
                socket.accept().use { client ->
                    client.outputStream.use { out ->
                        BackupBluetoothWireFormat.writePayload(out, framePayload)
                    }
                }

                // Mark success only after the client socket is closed.
                withContext(Dispatchers.Main) {
                    // The flag is set before the dialog is dismissed so that its dismiss listener
                    // does not treat success as a cancellation.
                    transferFinishedSuccessfully = true
                    activity.pref.saveNumber("LAST_BACKUP", System.currentTimeMillis())
                    dismissWaitingDialog()
                    progressView.visibility = View.GONE
                    triggerButton.isEnabled = true
                    GeneralFunctions.showToast(
                        activity,
                        R.string.backup_bt_send_done,
                        GeneralFunctions.ToastStyle.SUCCESS,
                        Toast.LENGTH_LONG,
                    )
                }
            } catch (_: IOException) {
                // This branch also handles a stop by the user, since cancelTransfer closes the
                // server socket and makes accept throw; the toast is skipped unless the activity
                // is at least STARTED.
                withContext(Dispatchers.Main) {
                    dismissWaitingDialog()
                    progressView.visibility = View.GONE
                    triggerButton.isEnabled = true
                    if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        GeneralFunctions.showToast(
                            activity,
                            R.string.backup_bt_send_cancelled,
                            GeneralFunctions.ToastStyle.NEUTRAL,
                            Toast.LENGTH_SHORT,
                        )
                    }
                }
            } catch (_: Exception) {
                withContext(Dispatchers.Main) {
                    dismissWaitingDialog()
                    progressView.visibility = View.GONE
                    triggerButton.isEnabled = true
                    GeneralFunctions.showToast(activity, R.string.backup_error, GeneralFunctions.ToastStyle.NEUTRAL, Toast.LENGTH_LONG)
                }
            } finally {
                try {
                    // The server socket is closed on every exit path so that no further client can
                    // connect, and errors from close are ignored.
                    socket?.close()
                } catch (_: IOException) {
                }
                serverSocket = null
            }
        }
    }

    private fun showWaitingDialog(deviceName: String) {
        // Any earlier dialog is closed first, and the success flag is reset for this attempt.
        dismissWaitingDialog()
        transferFinishedSuccessfully = false
        val dialogView = activity.layoutInflater.inflate(R.layout.dialog_backup_bluetooth_wait, null)
        dialogView.findViewById<TextView>(R.id.tv_bluetooth_wait_message).text =
            activity.getString(R.string.backup_bt_sender_hint, deviceName)
        val dialog = AlertDialog.Builder(activity)
            .setView(dialogView)
            .setCancelable(true)
            .setOnDismissListener {
                waitingDialog = null
                // Any dismissal before success, whether back, outside touch or the stop button,
                // cancels the transfer.
                if (!transferFinishedSuccessfully) {
                    cancelTransfer()
                }
            }
            .create()
        // A transparent window background lets the inflated layout draw its own shape.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Stop only dismisses; the cancelling itself happens in the dismiss listener.
        dialogView.findViewById<View>(R.id.btn_bluetooth_wait_stop).setOnClickListener {
            dialog.dismiss()
        }
        waitingDialog = dialog
        dialog.show()
    }

    private fun dismissWaitingDialog() {
        waitingDialog?.dismiss()
        waitingDialog = null
    }

    /**
     * Can run more than once for the same transfer, for example through the dismiss listener after
     * dismissWaitingDialog, because every step tolerates the socket, job and dialog already being
     * cleared.
     */
    fun cancelTransfer() {
        transferFinishedSuccessfully = false
        try {
            serverSocket?.close()
        } catch (_: IOException) {
        }
        serverSocket = null
        job?.cancel()
        job = null
        dismissWaitingDialog()
        // View updates are skipped once the activity is finishing.
        if (!activity.isFinishing) {
            progressView.visibility = View.GONE
            triggerButton.isEnabled = true
        }
    }

    /**
     * Teardown entry for the owner; it closes the socket and cancels the job exactly as a user
     * stop does.
     */
    fun release() {
        cancelTransfer()
    }

    companion object {
        fun openBluetoothSystemSettings(context: Context) {
            try {
                // Falls back to the general settings screen if the Bluetooth screen cannot be
                // opened; a second failure is ignored.
                context.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
            } catch (_: Exception) {
                try {
                    context.startActivity(Intent(Settings.ACTION_SETTINGS))
                } catch (_: Exception) {
                    // ignore
                }
            }
        }

        /**
         * Returns null when the service is not a BluetoothManager or the device has no adapter.
         */
        fun bluetoothAdapter(context: Context): BluetoothAdapter? =
            (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

        /** The sender also needs BLUETOOTH_ADVERTISE on API 31+ to ask to be discoverable. */
        fun backupBluetoothPermissions(advertise: Boolean = false): Array<String> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On API 31+ with advertise set, this yields three permissions (CONNECT, SCAN and
                // ADVERTISE); without advertise it yields two.
                arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN) +
                    if (advertise) arrayOf(Manifest.permission.BLUETOOTH_ADVERTISE) else emptyArray()
            } else {
                emptyArray()
            }
    }
}
