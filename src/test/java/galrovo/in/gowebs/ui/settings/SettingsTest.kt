package galrovo.`in`.gowebs.ui.settings

import galrovo.`in`.gowebs.core.StubBackend
import android.app.Application
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricViewModel
import androidx.lifecycle.ViewModelProvider
import org.robolectric.RuntimeEnvironment
import galrovo.`in`.gowebs.ui.auth.LoginActivity
import galrovo.`in`.gowebs.ui.profile.ProfileActivity
import galrovo.`in`.gowebs.ui.settings.ai.AiFormatsActivity
import galrovo.`in`.gowebs.ui.settings.backup.BackupActivity
import galrovo.`in`.gowebs.ui.settings.help.HelpListActivity
import galrovo.`in`.gowebs.ui.settings.language.LanguageActivity
import galrovo.`in`.gowebs.ui.settings.recharge.RechargeHistoryActivity
import galrovo.`in`.gowebs.ui.settings.subscription.SubscriptionActivity
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val pref get() = SharedPreferenceManager(app)
    private var api: StubBackend? = null

    private val active = """{"status":true,"data":[{"plan_details":{"plan_name":"Gold"},"end_date":"2099-01-01"}]}"""
    private val none = """{"status":false,"data":[]}"""

    private fun open(plan: String): SettingsActivity {
        api = StubBackend(mapOf("/fetchActivePlan" to (200 to plan))).start()
        pref.saveString("session_id", "s1")
        pref.saveString("user_id", "101")
        pref.saveString("USER_NAME", "Ravi")
        pref.saveString("DAYS_LEFT", "12")
        StubBackend.wifiOn(app)
        val a = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        StubBackend.waitFor("the plan") { a.binding.userName.text.isNotEmpty() }
        return a
    }

    private fun next(): Intent? = shadowOf(app).nextStartedActivity

    @After
    fun tearDown() {
        api?.stop()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    @Test
    fun planRefreshShowsThePlanAndRowsOpenTheirScreens() {
        pref.saveString("email", "ravi@example.com")
        val a = open(active)
        val b = a.binding
        // The Drive account line signs out: the row goes back to Sign In and the email is dropped.
        assertEquals("ravi (Logout)", b.tvEmail.text.toString())
        b.tvEmail.performClick()
        assertEquals("Sign In", b.tvSignIn.text.toString())
        assertNull(pref.getString("email"))
        assertEquals("Ravi", b.userName.text.toString())
        assertEquals("Gold", b.settingsPlanName.text.toString())
        assertEquals(" - Active", b.settingsPlanType.text.toString())
        assertEquals("12", b.settingsPlanDays.text.toString())
        assertEquals(View.VISIBLE, b.premiumCard.visibility)
        assertTrue(pref.getBoolean("activate"))
        while (next() != null) { }

        val rows = mapOf(
            b.tvRechargeHistory to RechargeHistoryActivity::class.java,
            b.tvLanguage to LanguageActivity::class.java,
            b.tvAi to AiFormatsActivity::class.java,
            b.tvHelp to HelpListActivity::class.java,
            b.tvBackup to BackupActivity::class.java,
            b.editDetails to ProfileActivity::class.java
        )
        for ((row, screen) in rows) {
            row.performClick()
            assertEquals(screen.name, next()!!.component!!.className)
        }
        b.tvVersionName.performClick()
        assertEquals("https://ledger-app.example/change_log", next()!!.dataString)

        b.tvLogOut.performClick()
        assertEquals(LoginActivity::class.java.name, next()!!.component!!.className)
        assertNull(pref.getString("session_id"))
    }

    @Test
    fun premiumSwitchesNeedAnActivePlan() {
        val a = open(none)
        val b = a.binding
        assertEquals("Expired", b.settingsPlanType.text.toString())
        assertFalse(pref.getBoolean("activate"))
        while (next() != null) { }

        // Each premium switch flips back off, nothing is saved on and the plans screen opens.
        for (sw in listOf(b.swSettingsDarkMode, b.swSettingsFingerprint, b.swSettingsWhatsapp, b.swSettingsCloudBackup)) {
            sw.performClick()
            assertFalse(sw.isChecked)
            assertEquals(SubscriptionActivity::class.java.name, next()!!.component!!.className)
        }
        assertFalse(pref.getBoolean("dark_mode"))
        assertFalse(pref.getBoolean("whatsapp"))
        assertFalse(pref.getBoolean("finger_print_activated"))

        // Notifications can be turned off only on a plan: the switch comes back on.
        b.swNotification.performClick()
        assertTrue(b.swNotification.isChecked)
        assertTrue(pref.getBoolean("notification_enabled"))
        assertEquals(SubscriptionActivity::class.java.name, next()!!.component!!.className)

        // The keyboard switch is free.
        b.swSettingsKeyboard.performClick()
        assertFalse(pref.getBoolean("IS_VIRTUAL_KEYBOARD", true))
        assertNull(next())
    }

    @Test
    fun activePlanLetsPremiumSwitchesSave() {
        val a = open(active)
        val b = a.binding
        while (next() != null) { }
        // Fingerprint: the switch flips on, one finger is rejected, the next one is accepted.
        val vm = ViewModelProvider(a)[BiometricViewModel::class.java]
        val cb = BiometricViewModel::class.java.getDeclaredField("mClientCallback").apply { isAccessible = true }.get(vm) as BiometricPrompt.AuthenticationCallback
        b.swSettingsFingerprint.isChecked = true
        cb.onAuthenticationFailed()
        cb.onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult::class.java.declaredConstructors.single()
            .apply { isAccessible = true }.newInstance(null, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC) as BiometricPrompt.AuthenticationResult)
        assertTrue(b.swSettingsFingerprint.isChecked)
        assertTrue(pref.getBoolean("finger_print_activated"))
        b.swSettingsWhatsapp.performClick()
        assertTrue(pref.getBoolean("whatsapp"))
        b.swNotification.performClick()
        assertFalse(pref.getBoolean("notification_enabled", true))
        b.swSettingsDarkMode.performClick()
        assertTrue(pref.getBoolean("dark_mode"))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertNull(next())
    }
}
