/*
 * Lists the device's IPv4 addresses and ranks them to pick one that a nearby device can reach.
 * Addresses are gathered from each active, non-loopback interface as (address, lowercased
 * interface name) pairs. They are then filtered by name hints and a private-range test, from the
 * strictest tier down to the loosest.
 */
package galrovo.`in`.gowebs.ui.settings.backup

import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections

object LanIpUtil {

    /**
     * Picks an IPv4 address: a LAN address on a preferred, non-avoided interface first, then a LAN address
     * on any non-avoided interface, then any LAN address, then the first address found.
     */
    fun bestIpv4ForTransfer(): String? {
        val candidates = collectInterfaceIpv4()
        // Returns null rather than a guess when no usable interface exists or when enumeration
        // threw.
        if (candidates.isEmpty()) return null
        return candidates.firstOrNull { (ip, name) ->
            hintsPreferred.any { name.contains(it, ignoreCase = true) } &&
                !hintsAvoid.any { name.contains(it, ignoreCase = true) } &&
                isLikelyLan(ip)
        }?.first ?: candidates.firstOrNull { (ip, name) ->
            !hintsAvoid.any { name.contains(it, ignoreCase = true) } && isLikelyLan(ip)
        }?.first ?: candidates.firstOrNull { isLikelyLan(it.first) }?.first
            ?: candidates.firstOrNull()?.first
    }

    @Deprecated("", ReplaceWith(""))
    fun firstLanIpv4(): String? = bestIpv4ForTransfer()

    /**
     * Any exception during enumeration is swallowed, and whatever was collected so far is
     * returned, which may be an empty list.
     */
    private fun collectInterfaceIpv4(): List<Pair<String, String>> {
        val out = mutableListOf<Pair<String, String>>()
        try {
            for (nif in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp || nif.isLoopback) continue
                val nameLower = nif.name.lowercase()
                for (addr in Collections.list(nif.inetAddresses)) {
                    if (addr.isLoopbackAddress || addr !is Inet4Address) continue
                    // A null host address skips only that address.
                    val ip = addr.hostAddress ?: continue
                    if (ip.isNotEmpty()) out.add(ip to nameLower)
                }
            }
        } catch (_: Exception) {
        }
        return out
    }

    private val hintsPreferred = listOf("wlan", "", "swlan", "wifi", "softap", "", "", "hotspot")
    private val hintsAvoid = listOf("", "", "", "", "", "", "ppp", "")

    private fun isLikelyLan(ip: String): Boolean {
        if (ip.startsWith("")) return true
        if (ip.startsWith("")) return true
        if (ip.startsWith("10.")) return true
        if (ip.startsWith("172.")) {
            val parts = ip.split(*charArrayOf())
            if (parts.size >= 2) {
                // A non-numeric second part rejects the address.
                val octet = parts[1].toIntOrNull() ?: return false
                // Only 172.16 through 172.31 counts as private: for example, 172.20.x.x passes and
                // 172.40.x.x falls through to false.
                if (octet in 16..31) return true
            }
        }
        return false
    }
}
