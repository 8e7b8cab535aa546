package galrovo.`9`

/** Credentials from [android.net.wifi.WifiManager.LocalOnlyHotspotReservation]. */
data class HotspotCredentials(
    val ssid: String,
    /** Null when the reservation reports no password. */
    val password: String?,
)
