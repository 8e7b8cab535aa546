/*
 * Runs the login screen: it checks that a mobile number and password were entered and sends a
 * "retailer_login" request through LoginViewModel, which reports back through the Observer
 * callback update(). A login starts from the login button or from Enter in the password field,
 * then goes checkValidation, then getLogin, which waits for a OneSignal id before calling the view
 * model. On success, update() stores the session in pref, wipes local data when a different user
 * logs in, starts usage syncing and opens HomeActivity. The other clicks open browser or chat
 * links, and isPasswordHidden tracks the show/hide password toggle.
 */
package galrovo.`in`.gowebs.ui.auth

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.onesignal.OneSignal
import galrovo.`in`.gowebs.core.BaseActivity
import galrovo.`in`.gowebs.core.MyApplication
import galrovo.`in`.gowebs.ui.home.HomeActivity
import galrovo.`in`.gowebs.usage.UsageForegroundBridge
import galrovo.`in`.gowebs.usage.UsageOnlineStatusSender
import galrovo.`in`.gowebs.usage.UsageSyncScheduler
import galrovo.`in`.gowebs.utils.Constants
import galrovo.`in`.gowebs.utils.GeneralFunctions
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.LoginScreenBinding
import java.net.URLEncoder
import java.util.Observable
import java.util.Observer
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

/**
 * Implements Observer so that LoginViewModel, which is registered in onCreate, can hand its login
 * result to update().
 */
class LoginActivity : BaseActivity(), View.OnClickListener, Observer {

    private lateinit var binding: LoginScreenBinding
    private lateinit var progress: ProgressDialog
    private lateinit var loginViewModel: LoginViewModel
    /**
     * Counts the 2-second retries in getLogin while the OneSignal id is still empty; getLogin sets
     * it back to 0 once it sends the request.
     */
    private var oneSignalRetryCount = 0
    /**
     * With 5 retries a login waits at most about 10 seconds for a push id before it is sent with
     * an empty fcm_id.
     */
    private val maxOneSignalRetries = 5

    /**
     * Starts as true to match the masked password field, and is flipped by the eye icon branch in
     * onClick.
     */
    var isPasswordHidden: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = LoginScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // enableEdgeToEdge lets the layout draw behind the system bars, so the root is padded by
        // their insets; returning insets unchanged leaves them available to child views.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.rl_login)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }



        // Sets both this activity's delegate and the process-wide default, so this screen and the
        // activities started later use the same saved dark_mode choice.
        val isNightModeOn = pref.getBoolean("dark_mode")
        if(isNightModeOn){
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)

        }else{
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        }

        clicks()
        // Cancelable, so the user can dismiss the loading dialog; update() also dismisses it when
        // a result arrives.
        progress = ProgressDialog(this)
        progress.setCancelable(true)

        // The observer is registered before any request can be sent, so update() cannot miss the
        // first result.
        loginViewModel = LoginViewModel()
        loginViewModel.addObserver(this)
        GeneralFunctions.focusNext(binding.etMobileNumber,10,binding.etPassword)


        // Only the ACTION_DOWN of Enter submits, and returning true consumes it so no line break
        // is typed; Enter's ACTION_UP and every other key return false and reach the field as
        // usual.
        binding.etPassword.setOnKeyListener { view, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_ENTER -> {
                        checkValidation()
                        return@setOnKeyListener true
                    }
                    else -> {
                        return@setOnKeyListener false
                    }
                }
            }
            false
        }

        setupForgotPasswordValidation()
    }

    /**
     * Keeps the forgot-password link disabled and greyed until the mobile field holds exactly 10
     * characters, checked again after every edit; 9 or 11 characters disable it again.
     */
    private fun setupForgotPasswordValidation() {
        // Initially show the forgot password link in its disabled color
        updateForgotPasswordColor(false)

        binding.etMobileNumber.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: android.text.Editable?) {
                val mobileNumber = s?.toString() ?: ""
                // Only the length is checked, not whether the characters are digits.
                val isValid = mobileNumber.length == 10
                binding.tvForgotPassword.isEnabled = isValid
                updateForgotPasswordColor(isValid)
            }
        })
    }

    /**
     * Reads the night bits of the current configuration instead of the dark_mode preference, so
     * the colour follows the mode the activity actually resolved.
     */
    private fun updateForgotPasswordColor(isEnabled: Boolean) {
        val currentNightMode = resources.configuration.uiMode and
                android.content.res.Configuration.UI_MODE_NIGHT_MASK

        val color = if (currentNightMode == android.content.res.Configuration.UI_MODE_NIGHT_YES) {
            // Dark mode
            if (isEnabled) {
                android.graphics.Color.parseColor("#179690") // Enabled color for dark mode
            } else {
                android.graphics.Color.parseColor("#5A5A5A") // Disabled gray for dark mode
            }
        } else {
            // Light mode
            if (isEnabled) {
                android.graphics.Color.parseColor("#156DCE") // Enabled blue for light mode
            } else {
                android.graphics.Color.parseColor("#777777") // Disabled gray for light mode
            }
        }

        binding.tvForgotPassword.setTextColor(color)
    }

    /**
     * All six views share this activity as their listener, so each click goes through the id
     * dispatch in onClick.
     */
    private fun clicks() {
        binding.tvLogin.setOnClickListener(this)
        binding.ivEye.setOnClickListener(this)
        binding.ivLoginQuestion.setOnClickListener(this)
        binding.tvSignup.setOnClickListener(this)
        binding.tvForgotPassword.setOnClickListener(this)
        binding.lottieWhatsappCustomerCare.setOnClickListener(this)
    }

    /**
     * A null view gives a null id, which matches no branch, so the click is ignored.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when {
            id == R.id.tv_login -> {
                checkValidation()
            }
            id == R.id.tv_signup -> {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.product.example/"))
                startActivity(browserIntent)
            }
            id == R.id.tv_forgot_password -> {
                val mobileNumber = binding.etMobileNumber.text.toString()
                // Checks the length again here, so the click still does nothing useful if the link
                // is somehow tapped with a wrong-length number.
                if (mobileNumber.length == 10) {
                    val message = "Need password My number $mobileNumber"
                    // URL-encodes the text so it can go in the query string; for example "Need
                    // password My number 9876543210" becomes "Need+password+My+number+9876543210".
                    val encodedMessage = URLEncoder.encode(message, "UTF-8")
                    val whatsappUrl = "https://wa.support.example/?text=$encodedMessage"
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(whatsappUrl))
                    try {
                        startActivity(browserIntent)
                    } catch (e: ActivityNotFoundException) {
                        GeneralFunctions.showToast(this, "No app available to handle this request.")
                    }
                } else {
                    GeneralFunctions.showToast(this, "Please enter 10 digit mobile number")
                }
            }
            id == R.id.iv_login_question -> {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/@example"))
                startActivity(browserIntent)
            }
            id == R.id.iv_eye -> {
                // The password is masked while isPasswordHidden is true, so this click reveals it.
                if (isPasswordHidden) {
                    isPasswordHidden = false
                    binding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    // Changing the transformation method can move the cursor, so it is put back at
                    // the end of the password after each toggle.
                    binding.etPassword.setSelection(binding.etPassword.length())
                    binding.ivEye.setImageResource(R.drawable.ic_eyes_open)
                } else {
                    isPasswordHidden = true
                    binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                    binding.etPassword.setSelection(binding.etPassword.length())
                    binding.ivEye.setImageResource(R.drawable.ic_eyes_close)
                }
            }
            id == R.id.lottie_whatsapp_customer_care -> {
                val whatsappUrl = "https://wa.support.example/?text=Galrovo%20sheet%20ID%20chahiye"
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(whatsappUrl))
                try {
                    startActivity(browserIntent)
                } catch (e: ActivityNotFoundException) {
                    GeneralFunctions.showToast(this, "No app available to handle this request.")
                }
            }
        }
    }

    /**
     * Checks the mobile field first and then the password, so only the first empty field gets an
     * error and focus; a number shorter than 10 characters is not rejected here.
     */
    private fun checkValidation() {
        if (binding.etMobileNumber.text.toString().isEmpty()) {
            binding.etMobileNumber.error = resources.getString(R.string.enter_mobile_number)
            binding.etMobileNumber.requestFocus()
            return
        }
        if (binding.etPassword.text.toString().isEmpty()) {
            binding.etPassword.error = resources.getString(R.string.enter_password)
            binding.etPassword.requestFocus()
            return
        }
        GeneralFunctions.hideKeyboard(this)
        if (GeneralFunctions.isNetworkAvailable(this)) {
            getLogin()
            // The dialog is shown right after getLogin returns, whether it sent the request or
            // only scheduled a retry, so it also covers the wait for the push id.
            progress.setMessage("Loading")
            progress.show()
        } else {
            GeneralFunctions.showToast(this, getString(R.string.internet_not_available))
        }
    }

    /**
     * The token is the OneSignal user id, or empty if the device state is null. For example, with
     * no id the calls go: count 1, wait 2 s, call again; once count reaches 5, the next call takes
     * the else branch and logs in with an empty fcm_id, so there are at most 6 calls.
     */
    private fun getLogin() {
        val deviceState = OneSignal.getDeviceState()
        val token = deviceState?.userId ?: ""

        if (token.isEmpty() && oneSignalRetryCount < maxOneSignalRetries) {
            // Retry after 2 seconds if token not available
            oneSignalRetryCount++
            lifecycleScope.launch {
                kotlinx.coroutines.delay(2.seconds)
                getLogin()
            }
        } else {
            // Reset retry count for next login attempt
            oneSignalRetryCount = 0

            // "retailer_login" is both the action sent here and the resultCode that update()
            // matches before it reads the login model.
            val map = java.util.HashMap<String, String>()
            map["mobile"] = binding.etMobileNumber.text.toString()
            map["pass"] = binding.etPassword.text.toString()
            map["fcm_id"] = token
            loginViewModel.userLogin(
                this,
                map,
                "retailer_login",
                binding.rlProgress.root,
                progress,
                pref
            )
        }
    }

    /**
     * The view model may notify from any thread, so all UI work is posted to the main thread;
     * other result codes and a null login model are ignored.
     */
    override fun update(p0: Observable?, p1: Any?) {
        runOnUiThread {
            if (loginViewModel.resultCode == "retailer_login") {
                loginViewModel.retailerLoginModel?.let { loginModel ->
                    progress.dismiss()
                    if (loginModel.status) {
                        // When the returned user differs from the stored one, the old preferences
                        // and the local client, account and sheet tables are cleared, so the
                        // previous account's data does not carry over.
                        if (loginModel.data.user_id != pref.getString("user_id")) {
                            pref.clearData()
                            (applicationContext as MyApplication).db?.deleteAllClients()
                            (applicationContext as MyApplication).db?.deleteAllAccounts()
                            (applicationContext as MyApplication).db?.deleteFullySheets()
                        }
                        // Written after the possible clearData, so the new session values are not
                        // wiped.
                        pref.saveString("session_id", loginModel.data.user_session_id)
                        pref.saveString("is_subscribed", loginModel.data.is_subscribed.toString())
                        pref.saveString("user_id", loginModel.data.user_id)
                        // activate is true only when is_subscribed is exactly 1; any other value
                        // stores false.
                        pref.saveBoolean("activate", (loginModel.data.is_subscribed == 1))
                        pref.saveString("DAYS_LEFT", loginModel.data.day_left)
                        pref.saveString("USER_NAME", loginModel.data.name)
                        pref.saveString("USER_MOBILE", loginModel.data.mobile)
                        pref.saveString("userData", Gson().toJson(loginModel.data))
                        pref.saveString("whats_app_number", loginModel.data.support)
                        // Also updates the in-memory constant, so code already running uses the
                        // new support number without reading pref again.
                        Constants.WHATS_APP_NUMBER = loginModel.data.support

                        // Close any open usage interval, schedule a usage sync and report online status.
                        UsageForegroundBridge.flushOpenIntervalToStore(applicationContext)
                        // Runs after the open interval has been written to the store, so the
                        // scheduled sync can include it.
                        UsageSyncScheduler.enqueueFlushWhenOnline(applicationContext)
                        UsageOnlineStatusSender.enqueueReport(applicationContext, true)

                        startActivity(Intent(this, HomeActivity::class.java))
                        // finishAffinity removes this screen and any activities below it in the
                        // task, so Back from HomeActivity does not return to login.
                        finishAffinity()
                        GeneralFunctions.showToast(this, loginModel.message)
                    } else {
                        // On failure nothing is stored and the user stays on the form, with the
                        // server's message shown in a Snackbar.
                        Snackbar.make(binding.rlLogin, loginModel.message, Snackbar.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

}
