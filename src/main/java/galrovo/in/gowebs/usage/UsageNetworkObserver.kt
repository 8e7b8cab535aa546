/*
 * Watches connectivity for the life of the process and, each time a network with internet
 * capability becomes available, asks the sync scheduler for a flush that runs once online.
 */
package galrovo.`in`.gowebs.usage

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.os.Looper

object UsageNetworkObserver {

    private var registered = false

    private val mainHandler = Handler(Looper.getMainLooper())

    fun register(application: Application) {
        // Only the first call registers a callback; later calls return at once, so calling this
        // from several entry points adds no duplicate callbacks.
        if (registered) return
        registered = true
        val cm = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Capabilities can be null if the network has already gone, in which case nothing
                // is enqueued.
                val caps = cm.getNetworkCapabilities(network) ?: return
                if (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    // The enqueue is posted to the main looper rather than run on the callback's
                    // thread.
                    mainHandler.post { UsageSyncScheduler.enqueueFlushWhenOnline(application) }
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cm.registerDefaultNetworkCallback(cb)
        } else {
            cm.registerNetworkCallback(NetworkRequest.Builder().build(), cb)
        }
    }
}
