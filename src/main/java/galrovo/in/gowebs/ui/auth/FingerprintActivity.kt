/*
 * Gates entry to HomeActivity behind a biometric prompt. onCreate copies a stored WhatsApp number
 * into Constants, then builds the prompt and its settings, and lets a tap on the fingerprint image
 * reopen the prompt. onResume opens the prompt on its own after a one-second delay. Both
 * biometricPrompt and promptInfo must be set in onCreate before onResume uses them, which the
 * activity lifecycle order ensures. A successful scan starts the home screen and clears this
 * task's activities.
 */
package galrovo.`in`.gowebs.ui.auth

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import galrovo.`in`.gowebs.ui.home.HomeActivity
import galrovo.`in`.gowebs.utils.Constants
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ActivityFingerprintBinding
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FingerprintActivity : AppCompatActivity() {
    private lateinit var binding: ActivityFingerprintBinding
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    private lateinit var pref: SharedPreferenceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityFingerprintBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Edge-to-edge drawing lets content run under the status and navigation bars, so the root
        // view is padded by their insets; returning the insets unconsumed still passes them on to
        // child views.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        pref = SharedPreferenceManager(this)
        val whatsAppNo = pref.getString("whats_app_number")
        // Overwrites the shared constant only when a number was stored; with no stored value,
        // Constants keeps whatever it already held.
        whatsAppNo?.let {
            Constants.WHATS_APP_NUMBER = whatsAppNo
        }

        // The main executor delivers the callback on the UI thread, so startActivity can be called
        // straight from it.
        val executor = ContextCompat.getMainExecutor(this)

        // Only success is overridden, so errors and cancellation (including the Cancel button)
        // leave the user here, where tapping the image retries.
        biometricPrompt = BiometricPrompt(this, executor, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                startActivity(Intent(this@FingerprintActivity, HomeActivity::class.java))
                // Ends this activity and those below it in the task, so Back from the home screen
                // does not return to this prompt.
                finishAffinity()
            }
        })

        // BiometricPrompt requires negative button text when device-credential fallback is not
        // enabled.
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("Authentication Required")
            .setSubtitle("Please use your fingerprint to authenticate")
            .setNegativeButtonText("Cancel")
            .build()
        binding.fingerprintIV.setOnClickListener {
            biometricPrompt.authenticate(promptInfo)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the background; because lifecycleScope is
        // cancelled on destroy, the delayed call never fires on a destroyed activity.
        lifecycleScope.launch {
            delay(1.toDuration(DurationUnit.SECONDS))
            biometricPrompt.authenticate(promptInfo)
        }
    }
}
