/*
 * Bridges Android's callback-based local-only hotspot request into a suspend call, then reads the
 * SSID and passphrase out of the resulting reservation. start resumes with either the reservation
 * or null, and it closes the reservation if the caller is no longer waiting. credentialsFrom then
 * picks the configuration API that matches the running SDK level. The caller owns a returned
 * reservation and must close it to stop the hotspot.
 */
package galrovo.`in`.gowebs.ui.settings.backup

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Starts a local-only hotspot via [WifiManager.startLocalOnlyHotspot].
 *
 * Reservation credentials:
 * - API 26–29: [WifiManager.LocalOnlyHotspotReservation.getWifiConfiguration]
 * - API 30+: [WifiManager.LocalOnlyHotspotReservation.getSoftApConfiguration]
 */
object LocalBackupHotspot {

    suspend fun start(context: Context): WifiManager.LocalOnlyHotspotReservation? =
        suspendCancellableCoroutine { cont ->
            val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val cb = object : WifiManager.LocalOnlyHotspotCallback() {
                override fun onStarted(reservation: WifiManager.LocalOnlyHotspotReservation) {
                    if (cont.isActive) {
                        // The cancellation handler closes the reservation if the coroutine is
                        // cancelled while the resume is being delivered, so the hotspot is not
                        // left running.
                        cont.resume(reservation) {
                            try {
                                reservation.close()
                            } catch (_: Exception) {
                            }
                        }
                    } else {
                        // The caller was cancelled first: nobody will own the hotspot.
                        try {
                            reservation.close()
                        } catch (_: Exception) {
                        }
                    }
                }

                override fun onStopped() {
                    // Each resume is guarded by isActive because resuming a completed continuation
                    // throws.
                    if (cont.isActive) cont.resume(null)
                }

                override fun onFailed(reason: Int) {
                    if (cont.isActive) cont.resume(null)
                }
            }
            try {
                // Callbacks are posted on the main looper.
                wm.startLocalOnlyHotspot(cb, Handler(Looper.getMainLooper()))
            } catch (_: Exception) {
                // A synchronous failure to request the hotspot resolves to null, the same as
                // onFailed.
                if (cont.isActive) cont.resume(null)
            }
        }

    /** Null if configuration unavailable (e.g. API &lt; 26). */
    fun credentialsFrom(reservation: WifiManager.LocalOnlyHotspotReservation): HotspotCredentials? =
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                val sc = reservation.softApConfiguration
                // Quotes around the SSID are stripped: for example, a quoted "Net" becomes Net.
                val ssid = sc.ssid?.trim()?.removeSurrounding("\"").orEmpty()
                if (ssid.isBlank()) null else {
                    HotspotCredentials(
                        ssid = ssid,
                        password = sc.passphrase?.takeIf { it.isNotBlank() },
                    )
                }
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                @Suppress("DEPRECATION")
                val wc = reservation.wifiConfiguration ?: return null
                val ssid = wc.SSID?.trim(*charArrayOf()).orEmpty()
                if (ssid.isBlank()) null else {
                    val pwd = wc.preSharedKey?.trim(*charArrayOf())?.takeIf { it.isNotBlank() }
                    HotspotCredentials(ssid = ssid, password = pwd)
                }
            }
            else -> null
        }
}
