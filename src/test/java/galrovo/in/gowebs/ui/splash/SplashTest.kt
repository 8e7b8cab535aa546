/*
 * Checks where the splash screen sends the user and which stored settings it applies at start.
 * route builds a Splash, advances the paused main looper in two steps around the 3-second mark,
 * and reads which activity the application was asked to start; preferences written between calls
 * change that target. AppCompatDelegate's night mode is process-wide, so tearDown puts it back
 * after each test.
 */
package galrovo.`in`.gowebs.ui.splash

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import org.robolectric.RuntimeEnvironment
import galrovo.`in`.gowebs.ui.auth.FingerprintActivity
import galrovo.`in`.gowebs.ui.auth.LoginActivity
import galrovo.`in`.gowebs.ui.home.HomeActivity
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val pref get() = SharedPreferenceManager(app)

    @After
    fun tearDown() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

    /** Launches the splash, lets 3 s pass and returns the class the splash started. */
    private fun route(): String {
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        // At 2.9 s nothing has started; after another 0.2 s (3.1 s in all) the next screen has
        // started and the splash is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertNull("nothing before 3 s", shadowOf(app).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(splash.isFinishing)
        return shadowOf(app).nextStartedActivity.component!!.className
    }

    @Test
    fun routesToLoginWithoutSessionAndHomeOrFingerprintWithOne() {
        assertEquals(LoginActivity::class.java.name, route())

        pref.saveString("session_id", "s1")
        assertEquals(HomeActivity::class.java.name, route())

        // With a session already stored, the fingerprint flag sends the same start to
        // FingerprintActivity instead of Home.
        pref.saveBoolean("finger_print_activated", true)
        assertEquals(FingerprintActivity::class.java.name, route())
    }

    @Test
    fun appliesStoredDarkModeAndLanguage() {
        pref.saveBoolean("dark_mode", true)
        pref.saveString("language", "hi")
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The stored language is applied to the splash's own resources.
        assertEquals("hi", splash.resources.configuration.locale.language)
    }

    @Test
    fun backOrRecreationDuringTheDelayOpensNoExtraScreen() {
        val left = Robolectric.buildActivity(Splash::class.java).setup()
        left.get().onBackPressedDispatcher.onBackPressed()
        // Leaving and destroying the splash within the delay must cancel the pending start.
        left.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        assertNull(shadowOf(app).peekNextStartedActivity())

        // A recreated splash must start exactly one screen; the null peek after reading the first
        // start confirms there is no second.
        Robolectric.buildActivity(Splash::class.java).setup().recreate()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertNull(shadowOf(app).peekNextStartedActivity())
    }
}
