/*
 * Application entry that sets up process-wide state. It creates the database helper and starts
 * OneSignal push only when the network is up at launch. When a session id is stored, it restores
 * the cached user from preferences. It then hooks usage tracking into the process lifecycle,
 * schedules usage sync, watches connectivity and supplies a default WorkManager configuration. A
 * status WebSocket can be opened on demand with the stored session id as its token; failures retry
 * after five seconds, using connection flags shared by the listener callbacks and the delayed
 * retry.
 */
package galrovo.`in`.gowebs.core

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration

import com.google.gson.Gson
import com.onesignal.OneSignal

import galrovo.`in`.gowebs.database.DBHelper
import galrovo.`in`.gowebs.notification.MyNotificationHandler
import galrovo.`in`.gowebs.ui.home.models.UserData
import galrovo.`in`.gowebs.ui.settings.whatsapp.models.WhatsappGetUserModel
import galrovo.`in`.gowebs.usage.AppUsageLifecycleObserver
import galrovo.`in`.gowebs.usage.UsageNetworkObserver
import galrovo.`in`.gowebs.usage.UsageSyncScheduler
import galrovo.`in`.gowebs.utils.GeneralFunctions
import galrovo.`in`.gowebs.utils.SharedPreferenceManager

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class MyApplication : Application(), Configuration.Provider {

    companion object {
        /**
         * Filled in onCreate from the stored JSON; stays null with no session, with no stored
         * userData, or when parsing fails.
         */
        var userData: UserData? = null
        var whatsappUserData: WhatsappGetUserModel.Data? = null
        var ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"
        val gson = Gson()

        private const val WEBSOCKET_URL = "wss://status.example"

    }

    private var webSocket: WebSocket? = null
    private val client = OkHttpClient()
    private lateinit var pref: SharedPreferenceManager

    private var isWebSocketConnected = false
    private var isWebSocketClosed = false
    /**
     * Null until onCreate assigns it.
     */
    var db: DBHelper?= null
    override fun onCreate() {
        super.onCreate()
        this.pref = SharedPreferenceManager(this)

        db = DBHelper(baseContext,pref)

        // Connectivity is checked once per process start; without it, OneSignal is not set up for
        // this run and only a toast is shown.
        if (GeneralFunctions.isNetworkAvailable(this)) {
            // OneSignal Initialization
            OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)
            OneSignal.initWithContext(this)
            OneSignal.setAppId(ONESIGNAL_APP_ID)
            OneSignal.setNotificationOpenedHandler(MyNotificationHandler(this))
        } else {
            GeneralFunctions.showInternetToast(this)
        }


        // A null from getString means nothing is stored, so userData is restored only when both a
        // session id and saved user JSON exist.
        if (pref.getString("session_id") != null) {
            if (pref.getString("userData") != null) {
                try {
                    val gson = Gson()
                    val json = pref.getString("userData")
                    MyApplication.userData = gson.fromJson(json, UserData::class.java)
                } catch (e: RuntimeException) {
                    Toast.makeText(
                        this,
                        "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // App usage: lifecycle checkpoints, scheduled sync and connectivity-triggered sync
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppUsageLifecycleObserver(applicationContext))
        // Sync is scheduled on every app start, whether or not a user is logged in.
        UsageSyncScheduler.scheduleOnAppStart(this)
        UsageNetworkObserver.register(this)
    }



    /**
     * WorkManager (usage sync) initialises itself from here on first use when no startup provider
     * has done it, as under Robolectric, which runs no manifest providers before onCreate.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    fun startWebSocket() {
        // toString on a missing session id yields the text "null", which is then sent as the token
        // header.
        val token = pref.getString("session_id").toString()
        val requestBuilder = Request.Builder()
        val request = requestBuilder
            // The system property "jantri.ws_url" points runs and tests at another server.
            .url(System.getProperty("jantri.ws_url") ?: WEBSOCKET_URL)
            .addHeader("token", token)
            .build()
        // newWebSocket connects asynchronously; the listener callbacks run on an OkHttp thread,
        // while the retry check runs on the main looper, and both touch the same flags.
        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                isWebSocketConnected = true
                Log.e("websocket", "connected")
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // This only posts a delayed check, so the flag is cleared well before the retry
                // reads it.
                reconnectWebSocket()
                isWebSocketConnected = false
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                isWebSocketConnected = false
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                isWebSocketConnected = false
                Log.e("websocket", "closed")
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
            }
        })
    }

    // Attempt reconnection if the connection fails
    private fun reconnectWebSocket() {
        // The flags are read when the 5000 ms delay ends, so a connection that opens in between
        // cancels the retry; each failure posts its own retry.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isWebSocketConnected && !isWebSocketClosed) {
                startWebSocket()
            }
        }, 5000)  // Retry after 5 seconds
    }
}
