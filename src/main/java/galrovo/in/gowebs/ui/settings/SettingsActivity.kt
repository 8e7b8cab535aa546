/*
 * Shows the user's settings and lets them change them. onCreate seeds the switches from
 * SharedPreferenceManager, and onClick writes changes back; most premium toggles act only while
 * the stored "activate" flag is true, and otherwise reset the switch and open
 * SubscriptionActivity. That flag is written by update(), which DetailSheetViewModel calls as an
 * Observer after fetchActivePlan sends the subscription request, so the gating follows the last
 * completed fetch. Google Drive backup rides on the inherited sign-in flow:
 * onGoogleDriveSignedInSuccess puts a repository in the companion object, and the upload and
 * download methods stop with a message while it is still null.
 */
package galrovo.`in`.gowebs.ui.settings

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatDelegate
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.api.services.drive.Drive
import com.google.gson.Gson
import com.onesignal.OneSignal
import galrovo.`in`.gowebs.api.models.ActivePlan
import galrovo.`in`.gowebs.core.startIconClick
import galrovo.`in`.gowebs.ui.auth.LoginActivity
import galrovo.`in`.gowebs.ui.googleBackupjava.google.GoogleDriveActivity
import galrovo.`in`.gowebs.ui.googleBackupjava.google.GoogleDriveApiDataRepository
import galrovo.`in`.gowebs.ui.home.models.UserData
import galrovo.`in`.gowebs.ui.profile.ProfileActivity
import galrovo.`in`.gowebs.ui.settings.ai.AiFormatsActivity
import galrovo.`in`.gowebs.ui.settings.backup.BackupActivity
import galrovo.`in`.gowebs.ui.settings.help.HelpListActivity
import galrovo.`in`.gowebs.ui.settings.language.LanguageActivity
import galrovo.`in`.gowebs.ui.settings.recharge.RechargeHistoryActivity
import galrovo.`in`.gowebs.ui.settings.subscription.SubscriptionActivity
import galrovo.`in`.gowebs.ui.sheet.detailSheet.DetailSheetViewModel
import galrovo.`in`.gowebs.usage.UsageOnlineStatusSender
import galrovo.`in`.gowebs.utils.GeneralFunctions
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ActivitySettingsBinding
import java.io.File
import java.util.Observable
import java.util.Observer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

/**
 * Acts as the click listener for every settings row and as the Observer that receives the view
 * model's plan results.
 */
class SettingsActivity : GoogleDriveActivity(), View.OnClickListener, Observer {
    lateinit var binding: ActivitySettingsBinding
    private lateinit var pref: SharedPreferenceManager
    /**
     * Name of the first active plan from the latest ACTIVE_PLAN result; stays null until a fetch
     * returns an active plan.
     */
    private var planName : String? = null
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo
    var detailSheetViewModel: DetailSheetViewModel? = null
    /**
     * Upload and download both pass this same location, so a restore reads back what a backup
     * wrote.
     */
    private val GOOGLE_DRIVE_DB_LOCATION = "db"
    private val LOG_TAG = "SettingActivity"
    /**
     * Parsed copy of the "userData" pref; onResume refreshes it and openProfileDetails reuses it
     * before parsing again.
     */
    var userData : UserData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Under edge-to-edge drawing, the system bar sizes become padding on the refresh layout so
        // content clears the status and navigation bars; the insets are returned unconsumed so
        // child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.swipeRefresh)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                left = systemBars.left,
                top = systemBars.top,
                right = systemBars.right,
                bottom = systemBars.bottom
            )
            insets
        }

        pref = SharedPreferenceManager(this)

        // Switches are seeded before any listener is attached; only the keyboard and notification
        // switches pass an explicit default of true for a key that was never saved.
        binding.swSettingsWhatsapp.isChecked = pref.getBoolean("whatsapp")
        binding.swSettingsDarkMode.isChecked = pref.getBoolean("dark_mode")
        binding.swSettingsFingerprint.isChecked = pref.getBoolean("finger_print_activated")
        binding.swSettingsKeyboard.isChecked = pref.getBoolean(
            "IS_VIRTUAL_KEYBOARD", true
        )
        binding.swNotification.isChecked = pref.getBoolean("notification_enabled", true)

        // A new view model per screen, with this activity registered so update() runs when it
        // reports a result.
        detailSheetViewModel = DetailSheetViewModel()
        detailSheetViewModel!!.addObserver(this)

        // If the package lookup fails, the trace is printed and the version label keeps its layout
        // text.
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            val version = pInfo.versionName
            binding.tvVersionName.text = "App version $version"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // The spinner is hidden at once instead of waiting for the request; the refreshed plan
        // arrives later through update().
        binding.swipeRefresh.setOnRefreshListener {
            binding.swipeRefresh.isRefreshing = false
            fetchActivePlan()
        }

        binding.tvVersionName.setOnClickListener {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse("https://ledger-app.example/change_log");
            startActivity(i)
        }

        // Listeners are wired first, then the plan request starts; the biometric prompt is built
        // last, but always before onCreate returns and so before any switch can be tapped.
        click()
        fetchActivePlan()
        fingerprint()
    }

    /**
     * Sends the subscription query only when a network is available; otherwise it shows a toast
     * and the stored "activate" flag keeps its previous value.
     */
    private fun fetchActivePlan() {
        if (GeneralFunctions.isNetworkAvailable(this)) {
            val params = HashMap<String, String>()
            // The session id goes out under both token and user_session_id; a missing pref value
            // becomes the text "null" through toString().
            params["token"] = pref.getString("session_id").toString()
            params["user_session_id"] = pref.getString("session_id").toString()
            params["auth_token"] = "YOUR_AUTH_TOKEN"
            params["action"] = "fetchUsersSubscription"
            params["user_id"] = pref.getString("user_id").toString()
            params["payment_status_filter"] = "completed"
            params["subscription_status_filter"] = "active"

            // "ACTIVE_PLAN" comes back as the view model's resultCode, which is the only code
            // update() acts on.
            detailSheetViewModel!!.fetchActivePlan(this, "ACTIVE_PLAN", pref, params)
        } else {
            GeneralFunctions.showInternetToast(this)
        }
    }

    /**
     * Routes every listed view to onClick; the title's start icon is handled apart and simply
     * closes the screen.
     */
    private fun click() {
        binding.apply {
            swSettingsDarkMode.setOnClickListener(this@SettingsActivity)
            swSettingsCloudBackup.setOnClickListener(this@SettingsActivity)
            swSettingsFingerprint.setOnClickListener(this@SettingsActivity)
            swNotification.setOnClickListener(this@SettingsActivity)
            swSettingsWhatsappText.setOnClickListener(this@SettingsActivity)
            swSettingsWhatsapp.setOnClickListener(this@SettingsActivity)
            swSettingsKeyboardText.setOnClickListener(this@SettingsActivity)
            swSettingsKeyboard.setOnClickListener(this@SettingsActivity)
            tvAi.setOnClickListener(this@SettingsActivity)
            tvHelp.setOnClickListener(this@SettingsActivity)
            tvLogOut.setOnClickListener(this@SettingsActivity)
            tvSignIn.setOnClickListener(this@SettingsActivity)
            tvEmail.setOnClickListener(this@SettingsActivity)
            editDetails.setOnClickListener(this@SettingsActivity)
            llProfilePlan.setOnClickListener(this@SettingsActivity)
            goProfile.setOnClickListener(this@SettingsActivity)
            goProfileLL.setOnClickListener(this@SettingsActivity)
            profilePhotoCard.setOnClickListener(this@SettingsActivity)
            tvRechargeHistory.setOnClickListener(this@SettingsActivity)
            tvLanguage.setOnClickListener(this@SettingsActivity)
            tvBackup.setOnClickListener(this@SettingsActivity)
            title.startIconClick {
                finish()
            }
        }
    }

    /**
     * disablePush takes the opposite of the wanted state: status true gives disablePush(false), so
     * push stays on, and the same status is saved.
     */
    private fun enableDisableNotifications(status: Boolean) {
        OneSignal.disablePush(status.not())
        pref.saveBoolean("notification_enabled", status)
    }

    /**
     * Subscribers get whatever the switch now shows. Everyone else has the switch forced back on
     * and push re-enabled, so notifications cannot be turned off without a plan, and then sees the
     * subscription screen.
     */
    private fun onNotificationSwitchClicked() {
        val isSubscribed = pref.getBoolean("activate")
        val isRequestingPermissionToTurnOnNotifications = binding.swNotification.isChecked
        if (isSubscribed) {
            enableDisableNotifications(isRequestingPermissionToTurnOnNotifications)
        } else {
            binding.swNotification.isChecked = true
            enableDisableNotifications(true)
            startActivity(Intent(this, SubscriptionActivity::class.java))
        }
    }

    /**
     * A switch has already flipped by the time its click arrives, so isChecked holds the newly
     * requested state.
     */
    override fun onClick(v: View) {
        val id = v.id
        when {
            id == R.id.sw_notification -> {
                onNotificationSwitchClicked()
            }

            // Saves the choice, applies it app-wide through applyTheme, then sets this activity's
            // local night mode from the saved value; for example, turning the switch on stores
            // true and gives MODE_NIGHT_YES.
            id == R.id.sw_settings_dark_mode -> {
                if (pref.getBoolean("activate")) {
                    pref.saveBoolean("dark_mode", binding.swSettingsDarkMode.isChecked)
                    GeneralFunctions.applyTheme(binding.swSettingsDarkMode.isChecked)
                    if (pref.getBoolean("dark_mode")) {
                        this.delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
                    } else {
                        this.delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
                    }
                } else {
                    binding.swSettingsDarkMode.isChecked = false
                    pref.saveBoolean("dark_mode", false)
                    startActivity(Intent(this, SubscriptionActivity::class.java))
                }
            }

            // Subscribers start Google sign-in; the switch is only reset on the subscription path.
            id == R.id.sw_settings_cloud_backup -> {
                if (pref.getBoolean("activate")) {
                    startGoogleSignIn()
                } else {
                    binding.swSettingsCloudBackup.isChecked = false
                    startActivity(Intent(this, SubscriptionActivity::class.java))
                }
            }

            // The pref is not written here; onAuthenticationSucceeded stores the switch state, so
            // the flip stays tentative until the prompt ends.
            id == R.id.sw_settings_fingerprint -> {
                if (pref.getBoolean("activate")) {
                    biometricPrompt.authenticate(promptInfo)
                } else {
                    binding.swSettingsFingerprint.isChecked = false
                    startActivity(Intent(this, SubscriptionActivity::class.java))
                }
            }

            id == R.id.sw_settings_whatsapp -> {
                if (pref.getBoolean("activate")) {
                    pref.saveBoolean("whatsapp", binding.swSettingsWhatsapp.isChecked)
                } else {
                    binding.swSettingsWhatsapp.isChecked = false
                    pref.saveBoolean("whatsapp", false)
                    startActivity(Intent(this, SubscriptionActivity::class.java))
                }
            }

            // The keyboard choice is saved for every user, with no subscription check.
            id == R.id.sw_settings_keyboard -> {
                val isVirtualKeyboard = binding.swSettingsKeyboard.isChecked
                pref.saveBoolean("IS_VIRTUAL_KEYBOARD", isVirtualKeyboard)
            }

            id == R.id.iv_back -> {
                finish()
            }

            // Sign-in finishes later in onGoogleDriveSignedInSuccess or
            // onGoogleDriveSignedInFailed.
            id == R.id.tv_sign_in -> {
                if (pref.getBoolean("activate")) {
                    startGoogleSignIn()
                } else {
                    startActivity(Intent(this, SubscriptionActivity::class.java))
                }
            }

            // The email row carries the "(Logout)" link built in setLoginEmail, so tapping it
            // signs out of Google.
            id == R.id.tv_email -> {
                googleSignOut()
            }

            // The user and session ids are read before pref.logout() runs, so the offline report
            // still carries them; a missing id is sent as an empty string.
            id == R.id.tv_log_out -> {
                UsageOnlineStatusSender.enqueueReport(
                    applicationContext, false,
                    pref.getString("user_id").orEmpty(), pref.getString("session_id").orEmpty()
                )
                pref.logout()
                startActivity(Intent(this, LoginActivity::class.java))
                // finishAffinity clears the activities below this one, so Back from the login
                // screen cannot return to settings.
                finishAffinity()
            }

            // This row and the four after it all open the same profile screen.
            id == R.id.editDetails -> {
                openProfileDetails()
            }

            id == R.id.ll_profile_plan -> {
                openProfileDetails()
            }

            id == R.id.goProfile -> {
               openProfileDetails()
            }

            id == R.id.goProfileLL -> {
                openProfileDetails()
            }

            id == R.id.profile_photo_card -> {
                openProfileDetails()
            }

            id == R.id.tv_recharge_history -> {
                startActivity(Intent(this, RechargeHistoryActivity::class.java))
            }

            id == R.id.tv_language -> {
                startActivity(Intent(this, LanguageActivity::class.java))
            }

            id == R.id.tv_ai -> {
                startActivity(Intent(this, AiFormatsActivity::class.java))
            }

            id == R.id.tv_help -> {
                startActivity(Intent(this, HelpListActivity::class.java))
            }

            id == R.id.tv_backup -> {
                startActivity(Intent(this@SettingsActivity,BackupActivity::class.java))
            }
        }
    }

    /**
     * Callbacks run on the main executor, so they can touch views directly.
     */
    private fun fingerprint() {
        val executor = ContextCompat.getMainExecutor(this)
        biometricPrompt = BiometricPrompt(this, executor, object :
            BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                // Success stores whatever the switch now shows, turning fingerprint either on or
                // off.
                pref.saveBoolean("finger_print_activated",
                    binding.swSettingsFingerprint.isChecked)
                if (binding.swSettingsFingerprint.isChecked) {
                    Toast.makeText(applicationContext, "Fingerprint Activated!",
                        Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(applicationContext, "Fingerprint De-Activated!",
                        Toast.LENGTH_SHORT).show()
                }
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                // Errors end the prompt, and pressing Cancel is reported as an error too, so
                // undoing the flip keeps the switch in line with the stored pref.
                binding.swSettingsFingerprint.isChecked = !binding.swSettingsFingerprint.isChecked
            }

            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                // A rejected finger leaves the prompt open for another try, so the switch keeps
                // its flip until success or the closing error.
            }
        })
        // BiometricPrompt requires negative button text when device credentials are not allowed;
        // building without it throws.
        promptInfo = BiometricPrompt.PromptInfo.Builder().setTitle("Authentication Required")
            .setSubtitle("Please use your fingerprint to authenticate")
            .setNegativeButtonText("Cancel").build()
    }

    /**
     * Uploads the database file named Go-Sheets from the app's databases directory; it needs a
     * repository from an earlier successful sign-in.
     */
    fun saveToGoogleDrive(
        dialog: Dialog,
        anim_green_check: View,
        anim_save_to_google_drive: LottieAnimationView
    ) {
        val storePrivateFile = File("/data/data/$packageName/databases/Go-Sheets")
        if (repository == null) {
            showMessage("Google sign in failed")
            return
        }
        val uploadTask = repository!!.uploadFile(storePrivateFile, GOOGLE_DRIVE_DB_LOCATION)
        // On success the Lottie view is hidden for the check mark, and the dialog closes two
        // seconds later inside lifecycleScope, which cancels the wait if the activity is
        // destroyed.
        uploadTask.addOnSuccessListener {
            showMessage("Upload success")
            anim_save_to_google_drive.visibility = View.GONE
            anim_green_check.visibility = View.VISIBLE
            lifecycleScope.launch {
                delay(2.seconds)
                dialog.dismiss()
            }
        }.addOnFailureListener { exception ->
            Log.e(LOG_TAG, "error upload file", exception)
            showMessage("Error upload")
        }
    }

    /**
     * Restores the database from the same Drive location that saveToGoogleDrive writes, using the
     * same dialog and animation handling.
     */
    private fun retrieveFromGoogleDrive(
        dialog: Dialog,
        anim_green_check: View,
        anim_save_to_google_drive: LottieAnimationView
    ) {
        if (repository == null) {
            showMessage("Google sign in failed")
            return
        }
        val storePrivateFile = File("/data/data/$packageName/databases/Go-Sheets")
        // Makes sure the databases directory exists. The download goes to a side file that
        // replaces the database only once it has arrived, so a failed download keeps the data.
        storePrivateFile.parentFile.mkdirs()
        val downloadedFile = File(storePrivateFile.path + ".download")
        val downloadTask = repository!!.downloadFile(downloadedFile, GOOGLE_DRIVE_DB_LOCATION)
        downloadTask.addOnSuccessListener {
            // The rename is what replaces the live database; if it fails, no success animation
            // runs and the dialog stays open.
            if (!downloadedFile.renameTo(storePrivateFile)) {
                showMessage("Error download")
                return@addOnSuccessListener
            }
            showMessage("Retrieved")
            anim_save_to_google_drive.visibility = View.GONE
            anim_green_check.visibility = View.VISIBLE
            lifecycleScope.launch {
                delay(2.seconds)
                dialog.dismiss()
            }
        }.addOnFailureListener { exception ->
            downloadedFile.delete()
            Log.e(LOG_TAG, "error download file", exception)
            showMessage("Error download")
        }
    }

    /**
     * Removing the stored email means setLoginEmail shows nothing on the next resume. The "Sign
     * In" label set here is the text onGoogleDriveSignedInSuccess checks before saving a new
     * email.
     */
    private fun googleSignOut() {
        pref.removeValue("email")
        binding.swSettingsCloudBackup.visibility = View.GONE
        binding.tvEmail.visibility = View.GONE
        binding.rlGoogleBackUp.visibility = View.VISIBLE
        binding.tvSignIn.text = "Sign In"
        GoogleSignIn.getClient(applicationContext, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
    }

    /**
     * The repository is replaced on every success, but the email is saved only while the label
     * still reads "Sign In"; once it reads "Backup/Restore", later sign-ins only refresh the
     * repository.
     */
    override fun onGoogleDriveSignedInSuccess(driveApi: Drive, email: String?) {
        repository = GoogleDriveApiDataRepository(driveApi)

        if (binding.tvSignIn.text == "Sign In") {
            if (email != null) {
                pref.saveString("email", email)
                setLoginEmail()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setLoginEmail(){
        val email = pref.getString("email")
        if (email != null) {
            binding.tvEmail.visibility = View.VISIBLE
            binding.tvSignIn.text = "Backup/Restore"
            val first = email.substring(0, email.indexOf("@"))
            val value = "$first <font color='#D11508'>(Logout)</font>"
            binding.tvEmail.setText(HtmlCompat.fromHtml(value, HtmlCompat.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * Shows the sign-in exception's own message as it is.
     */
    override fun onGoogleDriveSignedInFailed(exception: ApiException) {
        showMessage("${exception.message}")
    }

    private fun notifyUser(message: String) {
        GeneralFunctions.showToast(this, message)
    }

    /**
     * Acts only on ACTIVE_PLAN results with a response. A true status with at least one plan sets
     * "activate" to true and shows the first plan in green as " - Active"; anything else sets it
     * to false and shows "Expired" in red. Days left and user name come from prefs, not from this
     * response.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (detailSheetViewModel!!.resultCode == "ACTIVE_PLAN") {
            if (detailSheetViewModel != null) {
                val result = detailSheetViewModel!!.activePlanResponse?.value
                if (result != null) {
                    val populerPlan: ActivePlan
                    val daysLeft = pref.getString("DAYS_LEFT", "").toString()
                    val userName = pref.getString("USER_NAME", "").toString()
                    binding.userName.text = userName
                    if (result.status && result.data.isNotEmpty()) {
                        pref.saveBoolean("activate", true)
                        populerPlan = result.data[0]
                        planName = populerPlan.plan_details.plan_name
                        binding.settingsPlanName.text = planName
                        binding.settingsPlanName.visibility = View.VISIBLE
                        binding.settingsPlanType.text = " - Active"
                        binding.settingsPlanType.setTextColor(
                            ContextCompat.getColor(
                                this@SettingsActivity, R.color.Green2
                            )
                        )
                    } else {
                        pref.saveBoolean("activate", false)
                        binding.settingsPlanName.visibility = View.GONE
                        binding.settingsPlanType.text = "Expired"
                        binding.settingsPlanType.setTextColor(ContextCompat.getColor(
                            this@SettingsActivity, R.color.red))
                    }
                    // The premium card is only shown while a plan is active
                    binding.premiumCard.visibility =
                        if (result.status && result.data.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.settingsPlanDays.text = daysLeft
                }
            }
        }
    }

    /**
     * Runs on each return to the screen, so an email or "userData" saved while away is picked up;
     * a missing or empty pref leaves userData null.
     */
    override fun onResume() {
        super.onResume()
        setLoginEmail()
        val gson = Gson()
        userData = gson.fromJson(pref.getString("userData"), UserData::class.java)
        Log.e("userData", "" + userData)
    }

    /**
     * Uses the cached userData first, and only then parses the pref, treating blank or unparsable
     * JSON as null. It sends the data back as JSON, falling back to the raw pref text, and adds
     * the extra only when that text is not blank.
     */
    private fun openProfileDetails() {
        val fromPref: UserData? =
            userData ?: pref.getString("userData")
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    runCatching { Gson().fromJson(it, UserData::class.java) }.getOrNull()
                }
        userData = fromPref
        val userDataJson = fromPref?.let(Gson()::toJson)
            ?: pref.getString("userData")
            ?: ""
        val intent = Intent(this@SettingsActivity, ProfileActivity::class.java)
        if (userDataJson.isNotBlank()) {
            intent.putExtra("userData", userDataJson)
        }
        startActivity(intent)
    }

    /**
     * Held in the companion object, so the repository outlives this activity instance and is
     * shared by any later one; it stays null until a sign-in succeeds.
     */
    companion object{
        var repository: GoogleDriveApiDataRepository? = null
    }

}
