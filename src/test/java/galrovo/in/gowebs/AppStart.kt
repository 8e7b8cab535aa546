/*
 * Runs one whole app launch on the JVM. It points the app's backend properties at a local server,
 * fakes a Wi-Fi network and starts the launcher activity. It then keeps settling the main looper
 * and building whatever in-app activity was started next, until none is. The last screen reached
 * is dumped as its visible texts plus a PNG that composes the screen and any dialog still showing.
 */
package galrovo.`in`.gowebs

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import galrovo.`in`.gowebs.core.MyApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration

/**
 * The app's start command (see start.sh): the host's part only. Robolectric creates the manifest's
 * application (MyApplication) and this starts the manifest's launcher activity, lets the splash
 * pass, follows the screens it starts, then prints the texts of the screen it reaches and saves
 * its screenshot to target/app-start.png. The backend is the stand-in start.sh runs
 * (-Djantri.base_url / -Djantri.ws_url given to Maven, or http://127.0.0.1:8077/).
 * Not named *Test, so the normal test run leaves it out; run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        val base = System.getProperty("jantri.base_url") ?: "http://127.0.0.1:8077/"
        System.setProperty("jantri.base_url", base)
        // The socket URL defaults to the base with its first http swapped for ws and status
        // appended after the trailing slash. An https base therefore becomes wss.
        System.setProperty("jantri.ws_url", System.getProperty("jantri.ws_url") ?: base.replaceFirst("http", "ws") + "status")
        val app = RuntimeEnvironment.getApplication() as MyApplication
        // The device is on Wi-Fi (Robolectric's default network has no transport).
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)

        // Fails with a NullPointerException if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var screen: Activity = start(launch)
        // Let the splash (3 s) and any screen after it pass, following each started screen.
        while (true) {
            settle()
            // nextStartedActivity removes the intent it returns, so each started screen is
            // followed once. The loop ends when nothing was started during the settle.
            val next = shadowOf(app).nextStartedActivity ?: break
            // An intent for another package, such as a browser or system settings, cannot be built
            // here, so following stops at the current screen.
            if (next.component?.packageName != app.packageName) break
            screen = start(next)
        }
        settle()

        println("=== Reached ${screen.javaClass.name} ===")
        texts(screen.window.decorView).forEach { println("  $it") }
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        dialog?.let { d ->
            println("=== Dialog on top ===")
            texts(d.window!!.decorView).forEach { println("  $it") }
        }
        val out = File("target/app-start.png").absoluteFile
        out.parentFile.mkdirs()
        out.outputStream().use { shot(screen, dialog).compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== Screenshot: $out ===")
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // setup drives the activity through create, start, post-create, resume and visible, so its
        // views exist before the next settle.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Runs the main looper through 4 s of app time, letting network replies arrive in between. */
    private fun settle() {
        // Eight steps of 500 ms looper time, each followed by 150 ms of real sleep, give 4 s of
        // app time. Meanwhile background network threads get 1.2 s to deliver replies.
        repeat(8) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(150)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        // A TextView with blank text falls back to its hint in brackets, so an empty field hinted
        // Phone prints [Phone]. Buttons and EditTexts are TextViews and are caught here too.
        v is TextView -> listOfNotNull((v.text?.toString()?.takeIf { it.isNotBlank() } ?: v.hint?.let { "[$it]" })?.replace("\n", " "))
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shot(screen: Activity, dialog: Dialog?): Bitmap {
        val root = screen.window.decorView
        // Sizes are clamped to 1 because createBitmap throws on a zero size, which a window that
        // was never laid out would give.
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        dialog?.window?.decorView?.let { d ->
            canvas.drawColor(0x66000000)
            canvas.save()
            // Centers the dialog over the screen. For example, a 600 px wide dialog on the 720 px
            // wide xhdpi screen is shifted 60 px right.
            canvas.translate((bmp.width - d.width) / 2f, (bmp.height - d.height) / 2f)
            d.draw(canvas)
            canvas.restore()
        }
        return bmp
    }
}
