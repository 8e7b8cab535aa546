/*
 * Checks that FingerprintActivity shows the biometric prompt about a second after resume. A
 * successful authentication must then open HomeActivity and close the activity. The success is
 * delivered by fetching the prompt's client callback from BiometricViewModel and calling it
 * directly.
 */
package galrovo.`in`.gowebs.ui.auth

import android.app.Application
import android.os.Looper
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricViewModel
import androidx.lifecycle.ViewModelProvider
import org.robolectric.RuntimeEnvironment
import galrovo.`in`.gowebs.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FingerprintTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun promptOneSecondAfterResumeAndSuccessOpensHome() {
        val a = Robolectric.buildActivity(FingerprintActivity::class.java).setup().get()
        val tag = "androidx.biometric.BiometricFragment"
        // Right after setup the prompt's fragment is not there yet.
        assertNull(a.supportFragmentManager.findFragmentByTag(tag))
        // 1100 ms covers the one-second delay with some margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertNotNull("the prompt is up", a.supportFragmentManager.findFragmentByTag(tag))

        // The device reports a recognised fingerprint to the prompt's client callback.
        val vm = ViewModelProvider(a)[BiometricViewModel::class.java]
        val callback = BiometricViewModel::class.java.getDeclaredMethod("getClientCallback").apply { isAccessible = true }
            .invoke(vm) as BiometricPrompt.AuthenticationCallback
        // The result's constructor is not public, so it is built by reflection with no crypto
        // object.
        val result = BiometricPrompt.AuthenticationResult::class.java
            .getDeclaredConstructor(BiometricPrompt.CryptoObject::class.java, Int::class.javaPrimitiveType).apply { isAccessible = true }
            .newInstance(null, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)
        callback.onAuthenticationSucceeded(result)
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)
    }
}
