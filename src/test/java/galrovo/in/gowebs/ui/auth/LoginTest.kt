/*
 * Drives the login screen under Robolectric against a local stub backend and checks what a login
 * leaves behind: the request body, the saved preferences, the local tables and the next screen.
 * Each test starts its own StubBackend with a canned reply for the login path, and stop() shuts it
 * down afterwards. open() switches wifi on before building the activity. login() types the
 * credentials, clicks, advances fake time until the request has been counted, then waits until
 * either a session id is saved or a toast appears. The last test needs no backend and only
 * exercises field rules, the password eye and the outgoing links.
 */
package galrovo.`in`.gowebs.ui.auth

import android.app.Application
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import galrovo.`in`.gowebs.core.MyApplication
import galrovo.`in`.gowebs.core.StubBackend
import galrovo.`in`.gowebs.ui.home.HomeActivity
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import `in`.galrovo.jantri.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * A getter rather than a stored value, so every access reads the application Robolectric
     * created for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A new manager on each access; all of them read and write the same preference store, so
     * values saved by the activity are visible here.
     */
    private val pref get() = SharedPreferenceManager(app)
    /**
     * Stays null in the test that never starts a backend, which is why stop() uses a safe call.
     */
    private var api: StubBackend? = null

    /**
     * The user id feeds both user_id and the session id "sess-<id>", so loginReply("101") yields
     * session "sess-101", which later assertions expect.
     */
    private fun loginReply(userId: String) = 200 to """{"status":true,"message":"Login successful","data":{
        "user_id":"$userId","user_session_id":"sess-$userId","name":"Demo User","mobile":"9000000001",
        "is_subscribed":0,"day_left":"0","support":"9000000099","plan_name":null,"end_date":"2020-01-01"}}"""

    @After
    fun stop() { api?.stop() }

    private fun open(): LoginActivity {
        // The network switch has to be set before setup() runs, because setup() drives create,
        // start and resume straight away.
        StubBackend.wifiOn(app)
        return Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    /** Types the credentials, taps Login and lets the push-id wait (at most 5 x 2 s) and the request run. */
    private fun login(a: LoginActivity, mobile: String, pass: String) {
        a.findViewById<EditText>(R.id.et_mobile_number).setText(mobile)
        a.findViewById<EditText>(R.id.et_password).setText(pass)
        a.findViewById<TextView>(R.id.tv_login).performClick()
        // The count is read after the click, so the loop below stops advancing time once one new
        // request has reached the stub.
        val before = api!!.count("/userLogin")
        // Six idles of 2 s give 12 s of fake time, more than the 10 s the push-id wait can take;
        // each idle is skipped once the request has arrived.
        repeat(6) {
            if (api!!.count("/userLogin") == before) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }
        // Either outcome ends the wait, so both the success tests and the refused-login test can
        // use this helper.
        StubBackend.waitFor("the login reply") { pref.getString("session_id") != null || ShadowToast.getLatestToast() != null }
    }

    @Test
    fun loginStoresSessionAndProfileAndOpensHome() {
        api = StubBackend(mapOf("/userLogin" to loginReply("101"))).start()
        val a = open()
        login(a, "9000000001", "demo1234")

        // single() fails if the login path was hit zero times or more than once.
        val sent = api!!.hits.single { it.path == "/userLogin" }.body
        // Only the presence of the fcm_id key is checked, because its value depends on what the
        // push-id wait produced.
        assertTrue(sent, sent.contains("mobile=9000000001") && sent.contains("pass=demo1234") && sent.contains("fcm_id="))
        assertEquals("sess-101", pref.getString("session_id"))
        assertEquals("101", pref.getString("user_id"))
        assertEquals("0", pref.getString("is_subscribed"))
        // With a default of true, this passes only if the login actually stored false.
        assertFalse(pref.getBoolean("activate", true))
        assertEquals("9000000099", pref.getString("whats_app_number"))
        assertTrue(pref.getString("userData")!!.contains("Demo User"))
        // The next started activity is read from the application's shadow, which records every
        // startActivity call.
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)
    }

    @Test
    fun differentUserWipesPrefsAndTablesSameUserKeepsThem() {
        api = StubBackend(mapOf("/userLogin" to loginReply("101"))).start()
        val db = (app as MyApplication).db!!
        // use closes the cursor after counting, so repeated calls do not leave cursors open.
        fun clients() = db.getClientData().use { it.count }

        // The stored user id equals the one in the reply, so the first login has to keep the extra
        // preference and the client row.
        pref.saveString("user_id", "101")
        pref.saveString("kept", "yes")
        db.insertDataClient(hashMapOf("name" to "Ravi"))
        login(open(), "9000000001", "demo1234")
        assertEquals("yes", pref.getString("kept"))
        assertEquals(1, clients())

        // Without this, the wait in login() would end at once on the session id left by the first
        // login.
        pref.removeValue("session_id")
        // "555" differs from the reply's "101", so this login has to wipe the preferences and the
        // client table.
        pref.saveString("user_id", "555")
        login(open(), "9000000001", "demo1234")
        assertNull(pref.getString("kept"))
        assertEquals(0, clients())
        // The new session is saved after the wipe, so it survives it.
        assertEquals("sess-101", pref.getString("session_id"))
    }

    @Test
    fun refusedAndFailedLoginsStoreNothing() {
        // A 500 status with a JSON body carrying a message; the toast is expected to show that
        // message.
        api = StubBackend(mapOf("/userLogin" to (500 to """{"status":false,"message":"Server down"}"""))).start()
        login(open(), "9000000001", "x")
        assertEquals("Server down", ShadowToast.getTextOfLatestToast())
        assertNull(pref.getString("session_id"))
        // null means Home was never started.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun tenDigitRulesEmptyFieldsPasswordEyeAndLinks() {
        val a = open()
        val mobile = a.findViewById<EditText>(R.id.et_mobile_number)
        val pass = a.findViewById<EditText>(R.id.et_password)
        val forgot = a.findViewById<TextView>(R.id.tv_forgot_password)

        // Empty fields: the first empty one gets the error, and nothing is sent.
        a.findViewById<TextView>(R.id.tv_login).performClick()
        // Both fields are empty and the mobile field gets the error because it is checked first.
        assertEquals(a.getString(R.string.enter_mobile_number), mobile.error)

        mobile.requestFocus()
        // Nine digits: the forgot-password link stays disabled, and a click only shows the
        // ten-digit toast.
        mobile.setText("900000000")
        assertFalse(forgot.isEnabled)
        forgot.performClick()
        assertEquals("Please enter 10 digit mobile number", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)

        // The tenth digit enables the link and moves focus to the password field.
        mobile.setText("9000000001")
        assertTrue(forgot.isEnabled)
        assertTrue("10 digits move on to the password", pass.hasFocus())
        forgot.performClick()
        // The chat link carries the typed number in its query text.
        assertEquals("https://wa.support.example/?text=Need+password+My+number+9000000001",
            shadowOf(app).nextStartedActivity.dataString)

        // Each tap on the eye toggles between masked and plain text.
        assertTrue(pass.transformationMethod is PasswordTransformationMethod)
        a.findViewById<android.view.View>(R.id.iv_eye).performClick()
        assertFalse(pass.transformationMethod is PasswordTransformationMethod)
        a.findViewById<android.view.View>(R.id.iv_eye).performClick()
        assertTrue(pass.transformationMethod is PasswordTransformationMethod)

        // Sign-up, help and support each fire a view intent, and only the data string of each is
        // checked.
        a.findViewById<android.view.View>(R.id.tv_signup).performClick()
        assertEquals("https://www.product.example/", shadowOf(app).nextStartedActivity.dataString)
        a.findViewById<android.view.View>(R.id.iv_login_question).performClick()
        assertEquals("https://www.youtube.com/@example", shadowOf(app).nextStartedActivity.dataString)
        a.findViewById<android.view.View>(R.id.lottie_whatsapp_customer_care).performClick()
        assertEquals("https://wa.support.example/?text=Galrovo%20sheet%20ID%20chahiye", shadowOf(app).nextStartedActivity.dataString)
    }
}
