/*
 * Exercises the session guard that BaseActivity runs on resume, against a local backend. The guard
 * sends at most one subscriptionDetails check per 10 s. It logs out on a refused session but not
 * on a server error, and sends no check from the login screen. The notification permission flow is
 * tested too. SessionValidator's static last-check time and in-flight flag are reset through
 * reflection before each test, so every test starts with a check due.
 */
package galrovo.`in`.gowebs.core

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import galrovo.`in`.gowebs.notification.NotificationPermissionActivity
import galrovo.`in`.gowebs.ui.auth.LoginActivity
import galrovo.`in`.gowebs.utils.SessionValidator
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import `in`.galrovo.jantri.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** A plain screen on BaseActivity, as every signed-in screen is. */
class GuardedActivity : BaseActivity()

@RunWith(RobolectricTestRunner::class)
class SessionGuardTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val pref get() = SharedPreferenceManager(app)
    private val replies = mutableMapOf<String, Pair<Int, String>>()
    private lateinit var api: StubBackend
    /**
     * Both fields are static, which is why they are written with a null receiver.
     */
    private val lastCheck = SessionValidator::class.java.getDeclaredField("lastCheckTimeMs").apply { isAccessible = true }
    private val validating = SessionValidator::class.java.getDeclaredField("isValidating").apply { isAccessible = true }

    @Before
    fun start() {
        // The running server reads this map on every request, so a test can change the reply
        // midway.
        replies["/subscriptionDetails"] = 200 to """{"status":true}"""
        api = StubBackend(replies).start()
        pref.saveString("session_id", "s1")
        pref.saveString("user_id", "101")
        StubBackend.wifiOn(app)
        lastCheck.setLong(null, 0L)
        // A reply an earlier test left on its main looper never cleared the in-flight flag.
        validating.setBoolean(null, false)
    }

    @After
    fun stop() = api.stop()

    private fun checks() = api.count("/subscriptionDetails")

    /** Puts the guard's last check ms before now, resumes the screen, and returns whether a check was sent. */
    private fun resumeAfter(c: ActivityController<out BaseActivity>, ms: Long): Boolean {
        // Backdating the last check and then pausing and resuming decides whether the guard sees
        // 10 s as passed.
        lastCheck.setLong(null, System.currentTimeMillis() - ms)
        val before = checks()
        c.pause().resume()
        // The sleep gives a sent request time to reach the server thread. waitFor with an
        // always-true condition then idles the main looper once so the reply is handled.
        Thread.sleep(400)
        StubBackend.waitFor("the check") { true }
        return checks() > before
    }

    @Test
    fun guardChecksOncePer10sAndKeepsAValidSession() {
        val c = Robolectric.buildActivity(GuardedActivity::class.java).setup()
        StubBackend.waitFor("the first check") { checks() == 1 }
        val sent = api.hits.single().body
        assertTrue(sent, sent.contains("user_session_id=s1") && sent.contains("action=subscriptionDetails"))
        // The counts trace the rule. The first check makes 1, and 0 ms and 9500 ms add nothing.
        // 10000 ms makes 2, so exactly 10 s counts as due.
        assertFalse("within 10 s", resumeAfter(c, 0))
        assertFalse("9.5 s later", resumeAfter(c, 9_500))
        assertTrue("10 s later", resumeAfter(c, 10_000))
        // A 500 reply still counts as a sent check, 3 in all, but must keep the session and start
        // no screen.
        replies["/subscriptionDetails"] = 500 to """{"status":false,"message":"down"}"""
        assertTrue(resumeAfter(c, 10_000))
        assertEquals("s1", pref.getString("session_id"))
        assertNull(shadowOf(app).nextStartedActivity)

        // The login screen has no session to check.
        lastCheck.setLong(null, 0L)
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        Thread.sleep(300)
        // The count is still 3, because building LoginActivity sent no check even with the time
        // reset.
        assertEquals(3, checks())
    }

    @Test
    fun refusedSessionLogsOut() {
        // A session is refused either by status false in a 200 reply or by a 401, and both must
        // log out.
        for (reply in listOf(200 to """{"status":false,"message":"Session is not valid"}""", 401 to """{"status":false}""")) {
            // The session is restored each round because the previous logout removed it.
            pref.saveString("session_id", "s1")
            replies["/subscriptionDetails"] = reply
            lastCheck.setLong(null, 0L)
            val a = Robolectric.buildActivity(GuardedActivity::class.java).setup().get()
            StubBackend.waitFor("the logout") { pref.getString("session_id") == null }
            assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
            assertEquals(app.getString(R.string.you_are_login_another_device), ShadowToast.getTextOfLatestToast())
            assertTrue(a.isFinishing)
        }
    }

    @Test
    fun refusedNotificationsOpenThePermissionScreenWhichDoesNotAskAgain() {
        val nm = app.getSystemService(NotificationManager::class.java)
        shadowOf(nm).setNotificationsEnabled(false)
        val a = Robolectric.buildActivity(GuardedActivity::class.java).setup().get()
        val asked = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // Drains started intents until the permission screen's intent. first throws if that intent
        // never shows up.
        val open = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == NotificationPermissionActivity::class.java.name }
        // Clears the rest so the later null check sees only what the permission screen itself
        // starts.
        shadowOf(app).clearNextStartedActivities()

        val c = Robolectric.buildActivity(NotificationPermissionActivity::class.java, open).setup()
        c.pause().resume()
        assertNull("its own resume asks nothing", shadowOf(c.get()).lastRequestedPermission)
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(c.get().isFinishing)
        c.get().findViewById<android.view.View>(R.id.btn_allow_notification).performClick()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).nextStartedActivity.action)
        shadowOf(nm).setNotificationsEnabled(true)
        c.pause().resume()
        // Once notifications are on, the next resume closes the screen.
        assertTrue(c.get().isFinishing)
    }
}
