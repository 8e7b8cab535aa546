package galrovo.`in`.gowebs.ui.settings.backup

/** Credentials from [android.net.wifi.WifiManager.LocalOnlyHotspotReservation]. */
data class HotspotCredentials(
    val ssid: String,
    /** Null when the reservation reports no password. */
    val password: String?,
)
