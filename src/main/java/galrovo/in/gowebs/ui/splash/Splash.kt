/*
 * Shows a full-screen splash, applies the stored dark-mode and language choices, then after a
 * delay opens the next screen based on stored login state. With no session_id it opens login; with
 * a session it opens the fingerprint screen when that flag is set, otherwise home. The delayed
 * step runs on the main-thread handler, and onDestroy removes it so a destroyed instance never
 * navigates.
 */
package galrovo.`in`.gowebs.ui.splash

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import galrovo.`in`.gowebs.ui.auth.FingerprintActivity
import galrovo.`in`.gowebs.ui.auth.LoginActivity
import galrovo.`in`.gowebs.ui.home.HomeActivity
import galrovo.`in`.gowebs.utils.Constants
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import `in`.galrovo.jantri.databinding.ActivitySplashBinding
import java.util.Locale

class Splash : AppCompatActivity() {
    private lateinit var binding: ActivitySplashBinding
    private lateinit var pref: SharedPreferenceManager
    /** Carries only the delayed move to the next screen, which onDestroy removes. */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requestFeature has to run before setContentView, because Android rejects window feature
        // requests once content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pref = SharedPreferenceManager(this)

        hideSystemUI()
        // Both the activity's own night mode and the process-wide default are set, so this screen
        // and those started later use the same mode.
        if (pref.getBoolean("dark_mode")) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }

        // Any stored value other than "hi", including null, selects English.
        val langName = pref.getString(Constants.SELECTED_LANGUAGE)
        if (langName == "hi") setLocale("hi")
        else setLocale("en")

        // Fires after 3000 ms unless onDestroy removes it first.
        handler.postDelayed({
            // Only null counts as logged out here, so a stored blank session_id still routes to
            // the fingerprint or home screen.
            if (pref.getString("session_id") != null) {
                if (pref.getBoolean("finger_print_activated", false)) {
                    startActivity(Intent(this, FingerprintActivity::class.java))
                } else {
                    startActivity(Intent(this, HomeActivity::class.java))
                }
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
            }
            // Finishing the whole affinity stack means Back from the next screen cannot return to
            // this splash.
            finishAffinity()
        }, 3000)
    }

    override fun onDestroy() {
        // Left by Back or recreated: this instance must not open the next screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Changes the shared Resources configuration in place, so only strings loaded after this call
     * use the new locale.
     */
    private fun setLocale(lang: String) {
        val locale = Locale(lang)
        val displayMetrics = resources.displayMetrics
        val configuration = resources.configuration
        configuration.locale = locale
        resources.updateConfiguration(configuration, displayMetrics)
    }

    private fun hideSystemUI() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

        // On API 28 and above this second assignment replaces the flags set earlier, leaving only
        // immersive-sticky and hidden navigation, while the window-level FLAG_FULLSCREEN stays.
        // SHORT_EDGES lets the layout extend into a display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }
}
