/*
 * Serves a plaintext backup over the local network and shows a QR code that another device scans
 * to fetch it. start() looks for a usable IPv4 address on a background coroutine, and on API 26+
 * it falls back to a local-only hotspot when none is found. It then builds the JSON payload,
 * starts a BackupTransferServer with a random token and hands the server and hotspot reservation
 * to the fields on the main thread before showing the dialog. Dismissing the dialog, or calling
 * release(), stops the server and closes the hotspot, so at most one transfer session is live at a
 * time.
 */
package galrovo.`in`.gowebs.ui.settings.backup

import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.net.wifi.WifiManager.LocalOnlyHotspotReservation
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidmads.library.qrgenearator.QRGContents
import androidmads.library.qrgenearator.QRGEncoder
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.zxing.WriterException
import galrovo.`in`.gowebs.core.BaseActivity
import galrovo.`in`.gowebs.utils.GeneralFunctions
import `in`.galrovo.jantri.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sends a plaintext backup over Wi‑Fi or a local-only hotspot: serves it from a local transfer server
 * and shows a QR code with host, port and token. UI updates on [progressView] / [triggerButton] run on the main thread.
 */
class BackupWifiQrSend(
    private val activity: BaseActivity,
    private val progressView: View,
    private val triggerButton: View,
) {
    /**
     * Set only on the main thread once the server is listening; non-null means a session is active
     * and start() refuses to run again.
     */
    private var server: BackupTransferServer? = null
    /**
     * Held for the whole session because closing the reservation shuts the hotspot down, and the
     * receiver would lose the connection.
     */
    private var hotspotReservation: LocalOnlyHotspotReservation? = null
    /**
     * Tracked so start() can skip a second launch while the code is visible and release() can
     * dismiss it.
     */
    private var qrDialog: AlertDialog? = null

    fun start() {
        if (server != null || qrDialog?.isShowing == true) return
        progressView.visibility = View.VISIBLE
        triggerButton.isEnabled = false
        // Address lookup, hotspot polling, export and server startup run off the main thread;
        // every view change is switched back to Dispatchers.Main.
        activity.lifecycleScope.launch(Dispatchers.Default) {
            var srv: BackupTransferServer? = null
            var hotspotRes: LocalOnlyHotspotReservation? = null
            var creds: HotspotCredentials? = null
            try {
                var host = LanIpUtil.bestIpv4ForTransfer()
                // The hotspot fallback is only attempted on API 26+; on older devices an empty
                // host goes straight to the no-network toast below.
                if (host.isNullOrEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val res = withContext(Dispatchers.Main) {
                        LocalBackupHotspot.start(activity)
                    }
                    if (res == null) {
                        withContext(Dispatchers.Main) {
                            progressView.visibility = View.GONE
                            triggerButton.isEnabled = true
                            GeneralFunctions.showToast(
                                activity,
                                R.string.backup_transfer_no_network,
                                GeneralFunctions.ToastStyle.NEUTRAL,
                                Toast.LENGTH_LONG,
                            )
                        }
                        return@launch
                    }
                    hotspotRes = res
                    // A reservation without readable credentials is useless for the QR dialog, so
                    // it is closed at once rather than left running.
                    creds = LocalBackupHotspot.credentialsFrom(res)
                    if (creds == null) {
                        try {
                            res.close()
                        } catch (_: Exception) {
                        }
                        withContext(Dispatchers.Main) {
                            progressView.visibility = View.GONE
                            triggerButton.isEnabled = true
                            GeneralFunctions.showToast(
                                activity,
                                R.string.backup_transfer_no_network,
                                GeneralFunctions.ToastStyle.NEUTRAL,
                                Toast.LENGTH_LONG,
                            )
                        }
                        return@launch
                    }
                    // Poll for an address on the freshly started hotspot, pausing while none is available
                    for (attempt in 1..24) {
                        host = LanIpUtil.bestIpv4ForTransfer()
                        if (!host.isNullOrEmpty()) {
                            break
                        }
                        delay(250)
                    }
                }
                // The toast names a missing IP on API 26+, where a hotspot was tried, and a
                // missing network on older versions.
                if (host.isNullOrEmpty()) {
                    hotspotRes?.close()
                    withContext(Dispatchers.Main) {
                        progressView.visibility = View.GONE
                        triggerButton.isEnabled = true
                        GeneralFunctions.showToast(
                            activity,
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                R.string.backup_ip_unavailable
                            } else {
                                R.string.backup_transfer_no_network
                            },
                            GeneralFunctions.ToastStyle.NEUTRAL,
                            Toast.LENGTH_LONG,
                        )
                    }
                    return@launch
                }
                val json = BackupExporter.buildPlaintextJson(activity, activity.pref)
                val payload = BackupPayload.encodeJsonUtf8(json.toByteArray(Charsets.UTF_8))
                val token = BackupTransferServer.randomTokenHex()
                // Passes 0 as the port and reads the real port back from listeningPort; a value of
                // 0 or less is treated as failure and routed to the catch block.
                srv = BackupTransferServer(0, token, payload)
                srv.start()
                if (srv.listeningPort <= 0) throw IllegalStateException("no port")
                // Encoded by Gson as a compact JSON object such as
                // {"v":1,"h":host,"p":port,"t":token}; the token lets the server tell the scanning
                // device apart from other callers.
                val qrMap =
                    mapOf(
                        "v" to 1,
                        "h" to host,
                        "p" to srv.listeningPort,
                        "t" to token,
                    )
                val qrContent = Gson().toJson(qrMap)
                withContext(Dispatchers.Main) {
                    // Ownership moves from the locals to the fields, and the locals are cleared so
                    // a later exception in this block cannot stop a server or hotspot that the
                    // dialog now relies on.
                    server = srv
                    srv = null
                    hotspotReservation = hotspotRes
                    hotspotRes = null
                    progressView.visibility = View.GONE
                    // The backup time is recorded once the server is listening, before the user
                    // has scanned anything.
                    activity.pref.saveNumber("LAST_BACKUP", System.currentTimeMillis())
                    showQrDialog(qrContent, creds)
                }
            } catch (_: Exception) {
                // Only the locals are cleaned here, which are still non-null only when the failure
                // happened before the handover to the fields.
                srv?.stop()
                try {
                    hotspotRes?.close()
                } catch (_: Exception) {
                }
                withContext(Dispatchers.Main) {
                    progressView.visibility = View.GONE
                    triggerButton.isEnabled = true
                    GeneralFunctions.showToast(activity, R.string.backup_error, GeneralFunctions.ToastStyle.NEUTRAL, Toast.LENGTH_LONG)
                }
            }
        }
    }

    /**
     * Sizes the code to three quarters of the shorter screen side; a 1080×2400 display gives 1080
     * × 3 / 4 = 810 px.
     */
    private fun buildQrBitmap(text: String): Bitmap? {
        val manager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = manager.defaultDisplay
        val point = Point()
        display.getSize(point)
        val shorterSide = if (point.x < point.y) point.x else point.y
        val qrSide = shorterSide * 3 / 4
        return try {
            val qrgEncoder = QRGEncoder(text, null, QRGContents.Type.TEXT, qrSide)
            qrgEncoder.setColorWhite(ContextCompat.getColor(activity, R.color.black))
            qrgEncoder.setColorBlack(ContextCompat.getColor(activity, R.color.white))
            qrgEncoder.bitmap
        } catch (_: WriterException) {
            null
        }
    }

    /**
     * Runs on the main thread with the server and any hotspot already held in the fields, so each
     * exit path must either show the dialog or release both.
     */
    private fun showQrDialog(
        qrData: String,
        hotspot: HotspotCredentials?,
    ) {
        val bmp = buildQrBitmap(qrData)
        if (bmp == null) {
            GeneralFunctions.showToast(activity, R.string.backup_error, GeneralFunctions.ToastStyle.NEUTRAL, Toast.LENGTH_SHORT)
            triggerButton.isEnabled = true
            server?.stop()
            server = null
            try {
                hotspotReservation?.close()
            } catch (_: Exception) {
            }
            hotspotReservation = null
            return
        }
        val dialogView = activity.layoutInflater.inflate(R.layout.dialog_backup_send_qr, null)
        dialogView.findViewById<ImageView>(R.id.iv_qr_dialog).setImageBitmap(bmp)
        val hotspotBlock = dialogView.findViewById<View>(R.id.ll_hotspot_details)
        val tvSsid = dialogView.findViewById<TextView>(R.id.tv_hotspot_ssid)
        val tvPass = dialogView.findViewById<TextView>(R.id.tv_hotspot_password)
        val tvHint = dialogView.findViewById<TextView>(R.id.tv_transfer_hint)
        // Hotspot details are shown only when a hotspot was started, because the receiver has to
        // join that network before it can reach the host in the QR code.
        if (hotspot != null) {
            hotspotBlock.visibility = View.VISIBLE
            tvSsid.text = activity.getString(R.string.backup_hotspot_ssid, hotspot.ssid)
            val pw = hotspot.password
            tvPass.text =
                if (!pw.isNullOrEmpty()) {
                    activity.getString(R.string.backup_hotspot_password, hotspot.password)
                } else {
                    activity.getString(R.string.backup_hotspot_open)
                }
            tvHint.setText(R.string.backup_send_instructions_hotspot)
        } else {
            hotspotBlock.visibility = View.GONE
            tvHint.setText(R.string.backup_send_instructions)
        }

        val dialog =
            AlertDialog.Builder(activity)
                .setView(dialogView)
                .setCancelable(true)
                .create()
        // A transparent window lets the inflated layout draw its own background and shape.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialogView.findViewById<View>(R.id.btn_dialog_stop).setOnClickListener { dialog.dismiss() }
        // This is the one teardown path for the stop button, back or outside-touch cancel, and
        // dismiss() from release(), so every way of closing the dialog ends the transfer.
        dialog.setOnDismissListener {
            qrDialog = null
            try {
                hotspotReservation?.close()
            } catch (_: Exception) {
            }
            hotspotReservation = null
            server?.stop()
            server = null
            // Re-enabling the button is skipped while the activity is finishing.
            if (!activity.isFinishing) {
                triggerButton.isEnabled = true
            }
        }
        qrDialog = dialog
        dialog.show()
    }

    /**
     * Stops the server and closes the hotspot directly as well as dismissing the dialog, so both
     * are released even when no dialog is showing.
     */
    fun release() {
        qrDialog?.dismiss()
        qrDialog = null
        server?.stop()
        server = null
        try {
            hotspotReservation?.close()
        } catch (_: Exception) {
        }
        hotspotReservation = null
    }
}
