/*
 * Checks two start-up paths of MyApplication. The first is push setup and what opening a push
 * starts. The second is the presence WebSocket, whose handshake must carry the saved session
 * token.
 */
package galrovo.`in`.gowebs.core

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.onesignal.OSNotification
import com.onesignal.OneSignal
import galrovo.`in`.gowebs.ui.splash.Splash
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PushAndPresenceTest {
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication

    /**
     * Clears the socket URL so a later test does not dial this test's closed port.
     */
    @After
    fun stop() { System.clearProperty("jantri.ws_url") }

    @Test
    fun openedPushStartsTheAppAtItsLauncher() {
        // Push is set up at process start only when a network is up.
        StubBackend.wifiOn(app)
        // onCreate is called again by hand because Robolectric already ran it before the network
        // was marked up.
        app.onCreate()
        assertFalse(OneSignal.getDeviceState()!!.userId.isNullOrEmpty())
        assertTrue(OneSignal.openNotification(OSNotification("Result", "Declared", null)))
        val open = shadowOf(app).nextStartedActivity
        assertEquals(Splash::class.java.name, open.component!!.className)
        // Android refuses to start an activity from outside an activity without
        // FLAG_ACTIVITY_NEW_TASK, so the push launch must set it.
        assertTrue((open.flags and Intent.FLAG_ACTIVITY_NEW_TASK) != 0)
    }

    @Test
    fun presenceSocketConnectsWithTheSessionToken() {
        // A plain socket on a free port never completes the handshake; it only captures the
        // request head the client sends.
        ServerSocket(0).use { server ->
            System.setProperty("jantri.ws_url", "ws://127.0.0.1:${server.localPort}/status")
            SharedPreferenceManager(app).saveString("session_id", "s1")
            val head = Executors.newSingleThreadExecutor().submit<String> {
                // Reads lines up to the blank line that ends the HTTP headers.
                server.accept().use { s -> s.getInputStream().bufferedReader().lineSequence().takeWhile { it.isNotEmpty() }.joinToString("\n") }
            }
            app.startWebSocket()
            // Fails after 5 s if startWebSocket never connects to the given URL.
            val request = head.get(5, TimeUnit.SECONDS)
            assertTrue(request, request.startsWith("GET /status"))
            assertTrue(request, request.contains("token: s1"))
            assertTrue(request, request.contains("Upgrade: websocket"))
        }
    }
}
