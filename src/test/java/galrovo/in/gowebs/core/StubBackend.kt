/*
 * Serves canned JSON replies from a local JDK HttpServer and records every request, so tests can
 * both steer the app's backend calls and count them. start binds a free port and publishes it as
 * the jantri.base_url property the app reads; stop undoes both. The companion helpers mark a
 * network as up and pump the main looper while polling a condition.
 */
package galrovo.`in`.gowebs.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/** A local server for the start-area tests: path -> (code, JSON body); records path, form body and token header. */
class StubBackend(private val replies: Map<String, Pair<Int, String>>) {
    data class Hit(val path: String, val body: String, val token: String?)

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * The handler runs on the server's thread while tests read hits from theirs, hence a
     * thread-safe list.
     */
    val hits = CopyOnWriteArrayList<Hit>()

    fun start(): StubBackend {
        server.createContext("/") { ex ->
            val body = String(ex.requestBody.readBytes())
            // The whole form body is URL-decoded, so tests can match pairs such as
            // user_session_id=s1 as plain text.
            hits.add(Hit(ex.requestURI.path, java.net.URLDecoder.decode(body, "UTF-8"), ex.requestHeaders.getFirst("token")))
            // Paths without an entry get a 200 with status true.
            val (code, json) = replies[ex.requestURI.path] ?: (200 to """{"status":true,"message":"ok"}""")
            val out = json.toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            // Headers with the exact byte length must go out before the body is written.
            ex.sendResponseHeaders(code, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        server.start()
        System.setProperty("jantri.base_url", "http://127.0.0.1:${server.address.port}/")
        return this
    }

    fun stop() {
        server.stop(0)
        System.clearProperty("jantri.base_url")
    }

    fun count(path: String) = hits.count { it.path == path }

    companion object {
        /** Robolectric's default network has no transport; the app counts only Wi-Fi, cellular or Ethernet. */
        fun wifiOn(context: Context) {
            val cm = context.getSystemService(ConnectivityManager::class.java)
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        }

        fun waitFor(what: String, cond: () -> Boolean) {
            // Polls for up to 8 s. Each round first idles the main looper so replies the app
            // posted there are handled, then sleeps 20 ms to let background threads progress.
            val end = System.currentTimeMillis() + 8000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                if (cond()) return
                Thread.sleep(20)
            }
            throw AssertionError("timed out waiting for $what")
        }
    }
}
