/*
 * Collects the app's shared helpers in one object: rupee and date formatting, Base64, theme and
 * locale switching, toasts, keyboard and focus wiring, intents for WhatsApp, email and custom
 * tabs, and the dialogs for plan renewal, plan expiry, recharge status and Google Drive backup or
 * restore. Most helpers take a Context and a SharedPreferenceManager and read or write fixed keys
 * such as "activate", "userData", "DAYS_LEFT" and "HAVE_RESTORE". The backup flow runs in order
 * through showTakeBackup, showGoogleBackUpDialog and retrieveFromGoogleDrive, and the last step
 * needs SettingsActivity.repository to be set. The only mutable state the object holds is
 * expireDialog, which keeps at most one expiry dialog open.
 */
package galrovo.`in`.gowebs.utils

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.content.getSystemService
import androidx.lifecycle.LifecycleCoroutineScope

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.gson.Gson

import galrovo.`in`.gowebs.ui.auth.LoginActivity
import galrovo.`in`.gowebs.ui.home.models.HomeModel
import galrovo.`in`.gowebs.ui.home.models.UserData
import galrovo.`in`.gowebs.ui.settings.SettingsActivity
import galrovo.`in`.gowebs.ui.settings.recharge.RechargeHistoryResponse
import galrovo.`in`.gowebs.ui.settings.subscription.SubscriptionActivity
import galrovo.`in`.gowebs.usage.UsageOnlineStatusSender

import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ConfirmLogoutDialogBinding
import `in`.galrovo.jantri.databinding.DialogRechargeStatusBinding
import `in`.galrovo.jantri.databinding.PlanExpireSoonDialogBinding
import `in`.galrovo.jantri.databinding.PlanRenewDialogBinding

import org.json.JSONObject
import retrofit2.Response

import java.io.File
import java.io.FileOutputStream
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.reflect.KFunction
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A Kotlin object, so there is a single shared instance. Each helper receives its Context and
 * preferences as arguments, so the same functions serve any screen. Helpers that cast context to
 * Activity must be called with an Activity and not with an application context.
 */
object GeneralFunctions {

    /**
     * Points at the expiry dialog that showExpireDialog last opened, so the next call can dismiss
     * it first. It is cleared by dismissDialog and by that dialog's own dismiss listener. While it
     * is set, it also keeps the dialog's Activity context reachable.
     */
    private var expireDialog: AlertDialog? = null

    /**
     * Night is derived from [Configuration.uiMode] as well as the stored "dark_mode" preference.
     */
    fun isGalroVoDarkMode(context: Context): Boolean {
        // The system night configuration is checked first and wins. Only when the configuration is
        // not night does the stored "dark_mode" flag decide, and a missing flag counts as false.
        if ((context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            return true
        }
        // The preference read goes through the application context rather than the context that
        // was passed in.
        return SharedPreferenceManager(context.applicationContext).getBoolean("dark_mode", false)
    }

    /** @param isSign prefix the result with its sign (+ / -) **/
    fun rupeeFormat(price: String, isSign: Boolean = false): String {

        // Each symbol that can appear in a displayed amount is removed in turn: the rupee sign,
        // minus, spaces, plus and commas. Raw numbers and already formatted strings therefore
        // reduce to the same digits. For example, "+₹1,250" becomes "1250".
        var plainPrice = price

        if (plainPrice.contains("₹")) {
            plainPrice = plainPrice.replace("₹", "")
        }
        if (plainPrice.contains("-")) {
            plainPrice = plainPrice.replace("-", "")
        }
        if (plainPrice.contains(" ")) {
            plainPrice = plainPrice.replace(" ", "")
        }
        if (plainPrice.contains("+")) {
            plainPrice = plainPrice.replace("+", "")
        }
        if (plainPrice.contains(",")) {
            plainPrice = plainPrice.replace(",", "")
        }
        // An input made only of those symbols, or an empty one, returns an empty string with no
        // sign, even when isSign is true.
        if (plainPrice == "") {
            return ""
        }
        // The en-IN currency format uses Indian digit grouping. For example, "-₹1,25,000.00" is
        // stripped to "125000.00", formatted as "₹1,25,000.00" and returned as "₹1,25,000". Any
        // text that is not numeric after stripping makes toDouble throw NumberFormatException.
        val format = NumberFormat.getCurrencyInstance(Locale("en", "IN")).format(plainPrice.toDouble())

        // The sign comes from the original input because "-" has already been removed from plainPrice.
        // Only a leading "-" counts as negative. Everything else, zero included, gets "+".
        val sign = if (price.startsWith("-")) {
            "-"
        } else {
            "+"
        }
        var moneyNew = format

        // Only a whole-rupee amount loses its ".00". For example, "12.5" formats as "₹12.50" and
        // keeps its paise.
        if (moneyNew.endsWith(".00")) {
            moneyNew = moneyNew.substring(0, moneyNew.length - 3)
        }

        // Removes ordinary spaces that the currency format may place in its output.
        if (moneyNew.contains(" ")) {
            moneyNew = moneyNew.replace(" ", "")
        }

        // With isSign, "150" gives "+₹150" and "-150" gives "-₹150". Without it, both give "₹150".
        return if (isSign) {
            sign + moneyNew
        } else {
            moneyNew
        }
    }

    /**
     * Sets AppCompat's process-wide default night mode, which AppCompat activities then follow.
     * The choice is not saved here, so isGalroVoDarkMode reads the "dark_mode" preference on its
     * own.
     */
    fun applyTheme(isDarkMode: Boolean) {
        if (isDarkMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    /**
     * Changes the locale in the activity's Resources configuration, saves the language code under
     * Constants.SELECTED_LANGUAGE, and then relaunches the package's launcher entry so that the
     * screens are rebuilt in the new language.
     */
    fun setLocale(activity: Activity, lang: String, pref: SharedPreferenceManager) {
        val myLocale = Locale(lang)
        val res = activity.resources
        val dm = res.displayMetrics
        val conf = res.configuration
        // The configuration object is changed in place, and then updateConfiguration applies it
        // together with the current display metrics.
        conf.locale = myLocale
        res.updateConfiguration(conf, dm)
        pref.saveString(Constants.SELECTED_LANGUAGE, lang)

        // Restart the activity to make the language change take effect
        val refresh = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
        // If the package has no launch intent, no restart happens, but the locale and the saved
        // language have still changed.
        if (refresh != null) {
            // NEW_TASK lets the launcher activity start from this activity. CLEAR_TOP removes any
            // activities above an existing instance of it in that task.
            refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(refresh)
        }
    }

    /**
     * On finger-up, the screen X of the touch is compared with the TextView's left compound
     * padding. A touch at or to the left of that width finishes the activity, like a back action
     * on the start icon.
     */
    fun setTextViewStartIconClick(activity: Activity, textView: TextView) {
        textView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val drawableWidth = textView.compoundPaddingLeft
                if (event.rawX <= drawableWidth) {
                    activity.finish()
                }
            }
            // Returning true consumes every touch event, so the TextView's own click and selection
            // handling never runs.
            true
        }
    }


    // Function to get the current time plus one minute
    fun getTimeOneMinuteLater(currentTimeMillis: Long): String {
        // Adds 60,000 ms and prints the hour (0 to 23), minute and second with no zero padding, in
        // the default time zone. For example, 09:05:07 plus a minute gives "9:6:7".
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = currentTimeMillis + 60 * 1000 // Add one minute

        return ("${calendar.get(Calendar.HOUR_OF_DAY)}:${calendar.get(Calendar.MINUTE)}:${calendar.get(Calendar.SECOND)}")
    }

    /**
     * Base64.DEFAULT wraps the encoded output at 76 characters and ends it with a newline, so "hi"
     * encodes to "aGk=\n". Decoding accepts such line breaks, but text that is not valid Base64
     * throws IllegalArgumentException.
     */
    fun encodeDecodeString(input: String, encode: Boolean): String {
        if (encode) {
            val bytes = input.toByteArray(charset("UTF-8"))
            return Base64.encodeToString(bytes, Base64.DEFAULT)
        } else {
            val bytes = Base64.decode(input, Base64.DEFAULT)
            return String(bytes, charset("UTF-8"))
        }
    }

    /**
     * A renewal prompt with three ways out. Close and "no" only dismiss it, while renew dismisses
     * it and opens SubscriptionActivity without a transition animation.
     */
    fun showPlanDialog(context: Context) {
        val builder = AlertDialog.Builder(context)
        val dialogBinding = PlanRenewDialogBinding.inflate(LayoutInflater.from(context))
        builder.setView(dialogBinding.root)
        val dialog = builder.create()
        // The window attributes are set before show(), so the dialog opens at wrap-content width,
        // centred vertically. The transparent window background lets the layout's own shape show.
        dialog.window!!.attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window!!.attributes.gravity = Gravity.CENTER_VERTICAL
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)


        dialog.show()

        // Set click listeners for the dialog buttons
        dialogBinding.closeDialog.setOnClickListener { dialog.dismiss() }
        dialogBinding.renewPlanNo.setOnClickListener {
            dialog.dismiss()
        }
        dialogBinding.renewPlan.setOnClickListener {
            dialog.dismiss()
            // This helper needs an Activity context, because the next line casts context to
            // Activity to turn off the transition animation.
            context.startActivity(Intent(context, SubscriptionActivity::class.java))
            (context as Activity).overridePendingTransition(0, 0)
        }
    }

    /**
     * The entry point for backup and restore prompts, chosen by type: "backup", "restore", or any
     * other value such as "all". Depending on the stored flags, it logs the user out at once,
     * returns without doing anything, or shows a confirm dialog that leads on to
     * showGoogleBackUpDialog.
     */
    fun showTakeBackup(
        context: Context,
        lifecycleScope: LifecycleCoroutineScope,
        type: String,
        pref: SharedPreferenceManager,
    ) {
        // For "backup" with IS_DATABASE_DATA_CHANGE false or unset, no prompt appears: the user is
        // logged out and sent to LoginActivity straight away.
        if (type=="backup" && !pref.getBoolean("IS_DATABASE_DATA_CHANGE",false)) {
            pref.logout()
            // finishAffinity closes every activity in this task affinity, so pressing back cannot
            // return to the logged-out screens.
            context.startActivity(Intent(context, LoginActivity::class.java))
            (context as Activity).finishAffinity()
            return
        }

        // A restore prompt is skipped entirely while HAVE_RESTORE is true.
        if(type=="restore" && pref.getBoolean("HAVE_RESTORE", false)) return

        // Without an active session ("activate" false or unset), the dialog is skipped and the
        // else branch logs the user out.
        if (pref.getBoolean("activate", false)) {
            val builder = AlertDialog.Builder(context)
            val dialogBinding = ConfirmLogoutDialogBinding.inflate(LayoutInflater.from(context))
            builder.setView(dialogBinding.root)
            val dialog = builder.create()
            dialog.window!!.attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window!!.attributes.gravity = Gravity.CENTER_VERTICAL
            dialog.window!!.setBackgroundDrawableResource(R.color.transparent)

            dialog.show()

            // Any type except "all" has its first letter titlecased for the title, so "backup"
            // becomes "Backup". For "all", the title from the layout stays.
            if (type != "all") dialogBinding.dialogTitle.text =
                type.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }


            // Only "backup" and "restore" change the message and icon. Every other type keeps the
            // layout's defaults.
            if (type == "backup") {
                dialogBinding.dialogMessage.text = "Do you want to take backup?"
                dialogBinding.dialogImage.setImageResource(R.drawable.ic_backup)
            } else if (type == "restore") {
                dialogBinding.dialogImage.setImageResource(R.drawable.ic_restore)
                dialogBinding.dialogMessage.text = "Do you want to restore?"
            }


            // Set click listeners for the dialog buttons
            dialogBinding.closeDialog.setOnClickListener { dialog.dismiss() }
            // Declining does different things by type. A declined backup still logs the user out,
            // a declined restore sets HAVE_RESTORE to false, and any other type only closes the
            // dialog.
            dialogBinding.renewPlanNo.setOnClickListener {
                dialog.dismiss()
                if (type == "backup") {
                    pref.logout()
                    context.startActivity(Intent(context, LoginActivity::class.java))
                    (context as Activity).finishAffinity()
                } else if (type == "restore") {
                    pref.saveBoolean("HAVE_RESTORE", false)
                }
            }
            // The confirming button, bound as logout in the layout, passes the same type and
            // preferences on to the Drive dialog.
            dialogBinding.logout.setOnClickListener {
                dialog.dismiss()
                showGoogleBackUpDialog(context, lifecycleScope, type, pref)
            }
        } else {
            pref.logout()
            context.startActivity(Intent(context, LoginActivity::class.java))
            (context as Activity).finishAffinity()
        }
    }

    /**
     * Shows the Drive dialog with buttons that match type: "backup" shows only save, "restore"
     * shows only restore, and any other type shows both. Each button needs a stored "email".
     * Without one, the dialog closes and needGoogleSignIn runs.
     */
    fun showGoogleBackUpDialog(
        context: Context,
        lifecycleScope: LifecycleCoroutineScope,
        type: String,
        pref: SharedPreferenceManager,
    ) {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.google_back_up)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val saveToDrive = dialog.findViewById<TextView>(R.id.btn_back_up)
        val animSaveToGoogleDrive =
            dialog.findViewById<LottieAnimationView>(R.id.anim_save_to_google_drive)
        val dataBackup = dialog.findViewById<LottieAnimationView>(R.id.anim_data_backup)
        val cloudRestore = dialog.findViewById<LottieAnimationView>(R.id.anim_cloud_restore)
        // This is the view that retrieveFromGoogleDrive reveals in place of the animation after a
        // successful restore.
        val anim_green_check = dialog.findViewById<View>(R.id.anim_green_check)


        // With a signed-in email, the save button loads the Drive animation and plays it with
        // INFINITE repeat, so it keeps looping.
        saveToDrive.setOnClickListener {
            val email = pref.getString("email", null)
            // The literal string "null" is rejected as well as a real null, so a null that was
            // stored as text does not pass as an email.
            if (email != null && email != "null") {
                animSaveToGoogleDrive.setAnimation(R.raw.save_to_google_drive)
                animSaveToGoogleDrive.repeatCount = LottieDrawable.INFINITE
                animSaveToGoogleDrive.playAnimation()
            } else {
                dialog.dismiss()
                needGoogleSignIn(context)
            }
        }
        val retrieveFromDrive = dialog.findViewById<TextView>(R.id.btn_restore)

        // Visibility is set after the save listener is attached but before show(), so the user
        // never sees the wrong button set.
        if (type == "backup") {
            saveToDrive.visibility = View.VISIBLE
            retrieveFromDrive.visibility = View.GONE
        } else if (type == "restore") {
            saveToDrive.visibility = View.GONE
            retrieveFromDrive.visibility = View.VISIBLE
        } else {
            saveToDrive.visibility = View.VISIBLE
            retrieveFromDrive.visibility = View.VISIBLE
        }

        retrieveFromDrive.setOnClickListener {
            val email = pref.getString("email", null)
            if (email != null && email != "null") {
                // The download is started first and the looping cloud animation is set just after
                // it. Because the download completes through listeners, the animation plays while
                // it is in flight, and the success listener hides it.
                retrieveFromGoogleDrive(
                    context,
                    dialog,
                    anim_green_check,
                    animSaveToGoogleDrive,
                    lifecycleScope,
                    pref
                )
                animSaveToGoogleDrive.setAnimation(R.raw.cloud_restore)
                animSaveToGoogleDrive.repeatCount = LottieDrawable.INFINITE
                animSaveToGoogleDrive.playAnimation()
            } else {
                dialog.dismiss()
                needGoogleSignIn(context)
            }
        }

        // The layout size is set after the content is attached, so the dialog spans the full
        // screen width with wrap-content height.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    /**
     * Compares the runtime class's simple name with "SettingsActivity". When that screen is
     * already the context, only the toast shows. From any other context, SettingsActivity is
     * opened first.
     */
    private fun needGoogleSignIn(context: Context) {
        if (context::class.java.simpleName != "SettingsActivity") {
            context.startActivity(Intent(context, SettingsActivity::class.java))
        }
        Toast.makeText(context, "Google Sign In First", Toast.LENGTH_SHORT).show()
    }

    /**
     * Restores the "Go-Sheets" database from Drive through the repository held by
     * SettingsActivity. The outcome is reported with toasts and by swapping the animation for the
     * check view, and after a success the dialog closes two seconds later.
     */
    fun retrieveFromGoogleDrive(
        context: Context,
        dialog: Dialog,
        anim_green_check: View,
        anim_save_to_google_drive: LottieAnimationView,
        lifecycleScope: LifecycleCoroutineScope,
        pref: SharedPreferenceManager,
    ) {
        // A null repository means no Drive connection is available. Two toasts one second apart
        // tell the user. The second one runs in lifecycleScope, so it is dropped if the owner's
        // lifecycle ends first.
        if (SettingsActivity.repository == null) {
            Toast.makeText(
                context, "Google sign in failed", Toast.LENGTH_SHORT
            ).show()
            lifecycleScope.launch {
                delay(1.seconds)
                Toast.makeText(
                    context, "Try after Re-Login", Toast.LENGTH_SHORT
                ).show()
            }
            // Nothing to restore from, so keep the local database
            return
        }
        val localFile = context.getDatabasePath("Go-Sheets")
        localFile.parentFile?.mkdirs() // This will create the directory if it doesn't exist
        // The download goes to a file beside the database, which replaces the database only once
        // the download has succeeded, so a failed restore keeps the local data.
        val downloadFile = File(localFile.path + ".download")
        // The repository is read again with ?., so if it has become null by now, no download
        // starts and no listeners are attached.
        SettingsActivity.repository?.downloadFile(downloadFile, "db")
            ?.addOnSuccessListener{
                // If renameTo returns false, an error toast shows, HAVE_RESTORE is left unchanged,
                // and the dialog stays open.
                if (!downloadFile.renameTo(localFile)) {
                    Toast.makeText(context, "Error Restore!!", Toast.LENGTH_SHORT).show()
                    return@addOnSuccessListener
                }
                // This writes the same HAVE_RESTORE value that the declined-restore button writes
                // in showTakeBackup.
                pref.saveBoolean("HAVE_RESTORE", false)
                Toast.makeText(context, "Restore Successfully!!", Toast.LENGTH_SHORT)
                    .show()
                anim_save_to_google_drive.visibility = View.GONE
                anim_green_check.visibility = View.VISIBLE
                // The two-second delay keeps the check visible before the dialog closes. Because
                // it runs in lifecycleScope, it is cancelled along with the owner's lifecycle.
                lifecycleScope.launch {
                    delay(2.seconds)
                    dialog.dismiss()
                }
            }?.addOnFailureListener {
                Log.e("GeneralFunction", "error download file", it)
                // Deletes whatever part of the download reached disk. The live database file is
                // never touched on this path.
                downloadFile.delete()
                Toast.makeText(context, "Error Restore!!", Toast.LENGTH_SHORT).show()
            }
    }

    /**
     * Dismisses and forgets the stored expiry dialog, and does nothing when none is stored.
     */
    private fun dismissDialog() {
        expireDialog?.dismiss()
        expireDialog = null
    }

    /**
     * Trims the name and turns null, empty or blank input into null, so callers can chain sources
     * with ?.let and fall through. For example, "  Gold " becomes "Gold" and "   " becomes null.
     */
    private fun normalizePlanName(raw: String?): String? =
        raw?.trim()?.takeIf { it.isNotEmpty() }

    /**
     * Plan name for the expire dialog: from the loaded settings, the cached settings,
     * the cached user data or the last known name, else "Plan".
     */
    fun expirePlanDisplayName(pref: SharedPreferenceManager): String {
        // Each source is tried in order, and the first non-blank name returns at once. The
        // in-memory settings model comes first.
        normalizePlanName(Constants.settingModelData?.data?.user_data?.plan_name)?.let { return it }
        // The two cached JSON strings are parsed with Gson. Any exception during parsing is
        // swallowed, so the next source is tried instead of failing.
        try {
            val json = pref.getString(Constants.SETTINGS_DATA, null)
            if (!json.isNullOrBlank()) {
                val home = Gson().fromJson(json, HomeModel::class.java)
                normalizePlanName(home?.data?.user_data?.plan_name)?.let { return it }
            }
        } catch (_: Exception) {
        }
        try {
            val json = pref.getString("userData", null)
            if (!json.isNullOrBlank()) {
                val ud = Gson().fromJson(json, UserData::class.java)
                normalizePlanName(ud?.plan_name)?.let { return it }
            }
        } catch (_: Exception) {
        }
        normalizePlanName(pref.getString("last_plan_display_name", null))?.let { return it }
        return "Plan"
    }

    /**
     * Whether the user should be blocked from the app because the plan has expired.
     * - No session (`activate` false) → treated as expired.
     * - `is_subscribed` set and not 1 → expired.
     * - Stored user data not subscribed → expired.
     * - With a stored end date: expired once it has been reached (`days <= 0`).
     * - Without an end date: expired if `DAYS_LEFT` is 0 or negative.
     */
    fun isPlanExpiredForAccess(pref: SharedPreferenceManager): Boolean {
        if (!pref.getBoolean("activate", false)) return true
        // A non-blank is_subscribed string other than "1", such as "0" or "true", decides
        // "expired" at once. A missing or blank value falls through to the user data.
        pref.getString("is_subscribed", null)?.trim()?.takeIf { it.isNotEmpty() }?.let { sub ->
            if (sub != "1") return true
        }
        return try {
            val json = pref.getString("userData", null)
            if (!json.isNullOrBlank()) {
                // Gson returns null for the JSON text "null", and that case counts as not expired.
                val ud = Gson().fromJson(json, UserData::class.java) ?: return false
                // The numeric is_subscribed inside the stored user data must be exactly 1,
                // otherwise access is blocked.
                if (ud.is_subscribed != 1) return true
                val endDate = ud.end_date?.trim()?.takeIf { it.isNotEmpty() }
                return if (endDate != null) {
                    // The end date must be in yyyy-MM-dd form. If it is two days after today, the
                    // gap is 2 and access stays open. On the end date itself the gap is 0, which
                    // counts as expired. An unparsable date also yields 0 and so also counts as
                    // expired.
                    getDaysBetweenDates(getCurrentDate(), endDate) <= 0
                } else {
                    // DAYS_LEFT is consulted only when the user data has no end date. A value that
                    // is not an integer counts as not expired.
                    pref.getString("DAYS_LEFT", null)?.trim()?.takeIf { it.isNotEmpty() }
                        ?.toIntOrNull()
                        ?.let { d -> d <= 0 }
                        ?: false
                }
            }
            //  no userData JSON, treat days left of 0 or less as expired
            pref.getString("DAYS_LEFT", null)?.trim()?.takeIf { it.isNotEmpty() }
                ?.toIntOrNull()
                ?.let { d -> d <= 0 } ?: false
        } catch (_: Exception) {
            // Any exception, such as malformed JSON in userData, ends in false, so a corrupt cache
            // leaves access open.
            false
        }
    }

    /**
     * Shows one non-cancelable expiry dialog at a time, dismissing any earlier one first. day
     * chooses the expired layout or the expiring-soon layout. onDialogDismiss runs on every
     * dismissal, whether it comes from close, from upgrade, or from a later call that replaces
     * this dialog.
     */
    fun showExpireDialog(
        context: Context,
        planName: String? = null,
        day: String? = null,
        onDialogDismiss: (() -> Unit)? = null
    ) {
        //just dismiss any dialog and then create new dialog
        dismissDialog()
        val builder = AlertDialog.Builder(context)
        val dialogBinding = PlanExpireSoonDialogBinding.inflate(LayoutInflater.from(context))
        builder.setView(dialogBinding.root)

        val dialog = builder.create()

        // Back presses and taps outside do not close the dialog. Only its two buttons, or
        // dismissDialog from a later call, can close it.
        dialog.setCancelable(false)
        dialog.setOnDismissListener {
            // Forget a dismissed dialog, so its activity is not kept after it finishes.
            if (expireDialog === dialog) expireDialog = null
            onDialogDismiss?.invoke()
        }
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        // The same horizontal inset as the recharge dialog, taken from the sdp dimension resource
        // and applied to both sides of the decor view.
        val adjustPadding = context.resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._16sdp)
        dialog.window?.decorView?.setPadding(adjustPadding, 0, adjustPadding, 0)

        // day is parsed with toInt. "0" takes the expired layout. A null day skips parsing and
        // takes the expiring-soon layout. Text that is not an integer throws
        // NumberFormatException.
        if (day?.toInt() == 0) {
            dialogBinding.planExpireTopView.visibility = View.GONE
            dialogBinding.planExpireBottomView.visibility = View.GONE
            dialogBinding.planExpireInDay.visibility = View.GONE
            dialogBinding.planExpireUpgradeText.visibility = View.VISIBLE
            dialogBinding.planExpireImage.setImageResource(R.drawable.expire_cross)
            dialogBinding.planExpireSoon.text = "Your $planName Expired!"
            dialogBinding.planExpireMessage.text =
                "Upgrade now and enjoy your premium features like dark mode, cloud backup, fingerprint ,WhatsApp notification, master sheet."

        } else {
            dialogBinding.planExpireTopView.visibility = View.VISIBLE
            dialogBinding.planExpireBottomView.visibility = View.VISIBLE
            dialogBinding.planExpireUpgradeText.visibility = View.GONE
            dialogBinding.planExpireImage.setImageResource(R.drawable.alert)
            dialogBinding.planExpireInDay.text = "Expire in $day days"
            dialogBinding.planExpireSoon.text = "Your $planName is Expiring Soon!"
            dialogBinding.planExpireMessage.text =
                "I hope you've enjoyed our trial plan. If love, our application donate some of love."
        }

        // Set click listeners for the dialog buttons
        dialogBinding.planClose.setOnClickListener { dialog.dismiss() }
        dialogBinding.planUpgrade.setOnClickListener {
            dialog.dismiss()
            context.startActivity(Intent(context, SubscriptionActivity::class.java))
            (context as Activity).overridePendingTransition(0, 0)
        }

        // The dialog is stored so that the next showExpireDialog call can dismiss it before
        // creating its own.
        expireDialog = dialog
        dialog.show()

    }

    /**
     * Builds a status card for one recharge record. The icon and colours depend on payment_status,
     * the amount and days rows appear unless the plan is the trial, and two support buttons send
     * the same prefilled message by WhatsApp or by email.
     */
    fun showRechargeStatusDialog(
        context: Context, data: RechargeHistoryResponse.Data, pref: SharedPreferenceManager
    ) {
        val builder = AlertDialog.Builder(context)
        val binding = DialogRechargeStatusBinding.inflate(LayoutInflater.from(context))
        builder.setView(binding.root)
        val dialog = builder.create()
        dialog.setCancelable(true)
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        val adjustPadding = context.resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._16sdp)
        dialog.window?.decorView?.setPadding(adjustPadding, 0, adjustPadding, 0)

        dialog.show()

        binding.rechargeStatusClose.setOnClickListener { dialog.dismiss() }
        // The message row starts hidden. Only the "pending" branch shows it, together with
        // rechargeStatusLL.
        binding.rechargeStatusMessage.visibility = View.GONE
        // The Triple holds the icon, the text colour and the button background. "completed" reuses
        // the yellow-outlined background. Any status other than "pending" or "completed" gets the
        // red set.
        val icon = when (data.payment_status) {
            "pending" -> {
                binding.rechargeStatusMessage.visibility = View.VISIBLE
                binding.rechargeStatusLL.visibility = View.VISIBLE

                Triple(R.drawable.ic_pending, R.color.yellow2, R.drawable.more_rounded_with_stock_yellow)
            }

            "completed" -> {
                Triple(R.drawable.verify, R.color.Green2, R.drawable.more_rounded_with_stock_yellow)
            }

            else -> {
                Triple(R.drawable.ic_close, R.color.red, R.drawable.more_rounded_with_stock_red)
            }
        }

        binding.rechargeStatusIV.setImageResource(icon.first)
        binding.rechargeStatusTV.setTextColor(ContextCompat.getColor(context, icon.second))
        binding.rechargeStatusButton.setTextColor(ContextCompat.getColor(context, icon.second))
        binding.rechargeStatusButton.background =
            ContextCompat.getDrawable(context, icon.third)
        binding.startDate.text = " - ${data.start_date}"
        binding.endDate.text = " - ${data.end_date}"
        // Trial detection lowercases plan_name, so "Trial" and "TRIAL" also match.
        binding.rechargeStatusTV.text =
            if (data.plan_details.plan_name.lowercase() == "trial") "Trail Plan Activated"
            else "Payment ${data.payment_status}"
        if (data.plan_details.plan_name.lowercase() != "trial") {
            binding.rechargeStatusAmount.visibility = View.VISIBLE
            binding.rechargeStatusDays.visibility = View.VISIBLE
            binding.rechargeStatusAmountText.visibility = View.VISIBLE
            binding.rechargeStatusDaysText.visibility = View.VISIBLE
            // price is parsed as a double and then truncated, so "499.99" shows " - 499". A price
            // that is not numeric throws NumberFormatException.
            binding.rechargeStatusAmount.text = " - ${data.plan_details.price.toDouble().toInt()}"
            binding.rechargeStatusDays.text = " - ${data.plan_details.duration_days} days"

        } else {
            binding.rechargeStatusAmount.visibility = View.GONE
            binding.rechargeStatusDays.visibility = View.GONE
            binding.rechargeStatusAmountText.visibility = View.GONE
            binding.rechargeStatusDaysText.visibility = View.GONE
        }

        // The name and mobile come from preferences. A missing value is interpolated into the
        // message as the text "null".
        val name = pref.getString("USER_NAME", null)
        val number = pref.getString("USER_MOBILE", null)

        // The transaction id is uppercased with Locale.ROOT, so the result does not depend on the
        // device language, for example the Turkish dotted i.
        val message =
            "Hello Ledgerly team, \nMy recharge is pending please look my issues and active my plan" + "\n\nMy recharge details\nMob: $number" + "\nPlan: ${data.plan_details.plan_name}" + "\nTruncation id: ${
                data.transaction_id.uppercase(
                    Locale.ROOT
                )
            }" + "\n\n\nThank you \n$name"

        binding.whatsappButton.setOnClickListener {
            sendOnWhatsApp(context, pref, message)
        }

        binding.rechargeStatusButton.setOnClickListener {
            sendEmail(context, "support@mail.example", "Recharge Pending", message)
        }
    }


    fun sendOnWhatsApp(context: Context, pref: SharedPreferenceManager, message: String? = null) {
        val number = pref.getString("whats_app_number", null)
        val whatsappIntent = Intent(Intent.ACTION_VIEW)
        // "91" is put in front of the stored number as the country code. The message is appended
        // URL-encoded, only when it is given.
        val url =
            "https://api.whatsapp.com/send?phone=91$number${if (message != null) "&text=${Uri.encode(message)}" else ""}"
        // Uri.encode percent-encodes the message, turning a space into %20 and a newline into %0A,
        // so the multi-line support text stays intact inside the link. startActivity throws
        // ActivityNotFoundException if nothing can handle ACTION_VIEW for the link.
        whatsappIntent.data = Uri.parse(url)
        context.startActivity(whatsappIntent)
    }

    fun sendEmail(
        context: Context, emailAddress: String, subject: String?, body: String?
    ) {
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps. The recipient
        // goes into EXTRA_EMAIL as an array, which is the form that extra expects.
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null))
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, body)

        context.startActivity(Intent.createChooser(emailIntent, "Send Email"))
    }

    /**
     * Moves focus to next when the text length equals length exactly. With length 4, typing the
     * fourth digit jumps ahead, but pasting five characters does not. Each call adds another
     * watcher, so repeated calls on one field stack up.
     */
    fun focusNext(editText: EditText, length: Int, next: View) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, i: Int, i1: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, i: Int, i1: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                editable?.let {
                    if (it.length == length) {
                        next.requestFocus()
                    }
                }
            }
        })
    }

    /**
     * Only the ACTION_DOWN of Enter is consumed. The matching ACTION_UP and every other key return
     * false and reach the field's normal handling.
     */
    fun focusNextForEnter(editText: EditText, next: View) {
        editText.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
                // If it is keydown
                if (event.action == KeyEvent.ACTION_DOWN) {
                    // Perform action on Enter key press
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        next.requestFocus()
                        return true
                    }
                }
                return false
            }
        })
    }

    /**
     * Returns the date as dd-MM-yyyy in the default time zone and locale. This is the form that
     * getDaysBetweenDates expects for its first argument.
     */
    fun getCurrentDate(): String {
        val calendar = Calendar.getInstance().time
        val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        return dateFormat.format(calendar)
    }

    /**
     * Launches the URL at once in a custom tab with the given toolbar colour resource, and also
     * returns a PendingIntent that wraps the same intent for later use.
     */
    fun openCustomTab(
        activity: Activity, url: String, toolbarColor: Int
    ): PendingIntent {

        val builder = CustomTabsIntent.Builder()
        val color = ContextCompat.getColor(activity, toolbarColor)
        builder.setToolbarColor(color)
// on below line we are building a custom tab intent.
        val customTabsIntent = builder.build()
        // on below line we are launching a url.
        customTabsIntent.intent.setPackage("com.android.chrome")
        // launchUrl runs before the flags are set, so CLEAR_TASK and NEW_TASK apply only to the
        // intent inside the returned PendingIntent and not to the launch that just happened.
        customTabsIntent.launchUrl(activity, Uri.parse(url))
        // on below line we are setting a flag.
        customTabsIntent.intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        // Request code 0 with FLAG_MUTABLE. From Android 12, every PendingIntent must state either
        // mutable or immutable.
        return PendingIntent.getActivity(activity, 0, customTabsIntent.intent, PendingIntent.FLAG_MUTABLE)
    }

    /**
     * The usage report is queued first, while user_id and session_id are still read from
     * preferences ahead of pref.logout. A missing id is sent as an empty string.
     */
    fun logout(context: Context, pref: SharedPreferenceManager) {
        UsageOnlineStatusSender.enqueueReport(
            context.applicationContext,
            false,
            pref.getString("user_id", null).orEmpty(),
            pref.getString("session_id", null).orEmpty(),
        )
        pref.logout()
        val intent = Intent(context, LoginActivity::class.java)
        // CLEAR_TASK together with NEW_TASK makes LoginActivity the only activity in a fresh task,
        // and it also lets a non-Activity context start it.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        // The safe cast on the next line lets a non-Activity context through without finishing
        // anything.
        context.startActivity(intent)
        (context as? Activity)?.finishAffinity()
    }


    /**
     * Returns the date as yyyy-MM-dd, the form that getDaysBetweenDates expects for its second
     * argument.
     */
    fun getCurrentIsoDate(): String {
        val calendar = Calendar.getInstance().time
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return dateFormat.format(calendar)
    }

    // Function to get the version name of the current app
    fun getAppVersion(context: Context): String {
        // A null versionName turns into the text "null" through toString. A missing package gives
        // an empty string after the stack trace is printed.
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    /** An error reply's JSON "message", or else its HTTP status text (e.g. for a gateway's HTML page). */
    fun errorMessage(response: Response<*>): String =
        runCatching { JSONObject(response.errorBody()!!.string()).getString("message") }.getOrDefault(response.message())

    /**
     * SUCCESS shows the success icon in the dark toast, and NEUTRAL hides the icon. The standard
     * system toast ignores the style.
     */
    enum class ToastStyle { SUCCESS, NEUTRAL }

    /**
     * A null context or message is ignored. In dark mode, a custom layout is inflated with the
     * application context and placed above the bottom of the screen. Otherwise a standard toast is
     * made with the given context.
     */
    fun showToast(
        context: Context?,
        message: String?,
        style: ToastStyle = ToastStyle.SUCCESS,
        duration: Int = Toast.LENGTH_SHORT
    ) {
        if (context == null || message == null) return
        val app = context.applicationContext
        if (shouldUseGalroVoDarkToast(app)) {
            val layout = LayoutInflater.from(app).inflate(R.layout.toast_galrovo_dark, null)
            layout.findViewById<TextView>(R.id.toast_message).text = message
            val icon = layout.findViewById<ImageView>(R.id.toast_icon)
            when (style) {
                ToastStyle.SUCCESS -> {
                    icon.setImageResource(R.drawable.ic_toast_success)
                    icon.visibility = View.VISIBLE
                }

                ToastStyle.NEUTRAL -> {
                    icon.visibility = View.GONE
                }
            }
            // Converts 64 dp to pixels: at density 3.0 this is 192 px, and toInt truncates any
            // fraction.
            val bottomMarginPx = (64f * app.resources.displayMetrics.density).toInt()
            Toast(app).apply {
                setDuration(duration)
                // Custom toast views are deprecated, and from Android 11 they are shown only while
                // the app is in the foreground.
                view = layout
                setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, bottomMarginPx)
            }.show()
        } else {
            Toast.makeText(context, message, duration).show()
        }
    }

    fun showToast(
        context: Context?,
        messageRes: Int,
        style: ToastStyle = ToastStyle.SUCCESS,
        duration: Int = Toast.LENGTH_SHORT
    ) {
        // The string is resolved with the given context so its locale applies, and then the String
        // overload handles the rest.
        if (context == null) return
        showToast(context, context.getString(messageRes), style, duration)
    }

    /**
     * Dark toasts follow isGalroVoDarkMode with the application context, so either system night
     * mode or the dark_mode preference turns them on.
     */
    private fun shouldUseGalroVoDarkToast(context: Context): Boolean = isGalroVoDarkMode(context)


    /**
     * From Android Q, only the active network's transports are checked: cellular, Wi-Fi or
     * Ethernet. A null network or null capabilities falls through to false. Earlier versions use
     * the older NetworkInfo.isConnected check.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            capabilities?.let {
                when {
                    it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> return true
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> return true
                    it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> return true
                }
            }
        } else {
            // Any exception from the legacy call is logged and treated as no network.
            try {
                val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
                if (activeNetwork?.isConnected == true) {
                    Log.i("update_status", "Network is available")
                    return true
                }
            } catch (e: Exception) {
                Log.i("update_status", "" + e.message)
            }
        }
        Log.i("update_status", "Network is not available")
        return false
    }

    fun showInternetToast(context: Context) {
        showToast(context, context.getString(R.string.internet_not_available))
    }

    fun hideKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With no focused view, a new View that is not attached to any window is used. Its
        // windowToken is null, so no keyboard is hidden in that case.
        inputMethodManager.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
    }

    fun showKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        activity.currentFocus ?: View(activity)
        // SHOW_FORCED toggles the soft keyboard whatever the focus is, so calling this while the
        // keyboard is already up hides it instead.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /**
     * Runs the function on the key-up of Enter only. The key-down of Enter and every other key
     * return false.
     */
    @Suppress("UNCHECKED_CAST")
    fun onEnterKeyHandle(editText: EditText, performAction: KFunction<Unit>) {
        // The KFunction is cast to a function type with no parameters. A reference that still
        // takes parameters fails this cast with ClassCastException when Enter is pressed.
        editText.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                (performAction as () -> Unit).invoke()
                return@setOnKeyListener true
            }
            false
        }
    }

    /**
     * Only IME_ACTION_DONE is handled, and other editor actions return false so the default
     * handling runs. The field's imeOptions decide whether Done is ever sent.
     */
    fun onEditorActionListener(editText: EditText, performAction: () -> Unit) {
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                performAction()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    /**
     * Uses the same "91" prefix as sendOnWhatsApp but adds no message text, so a ten-digit number
     * opens a chat with 91 in front of it.
     */
    fun openWhatsapp(context: Context, whatsapp: String) {
        val numberWithCountryCode = "91$whatsapp"
        val url = "https://api.whatsapp.com/send?phone=$numberWithCountryCode"
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        context.startActivity(i)
    }



    /**
     * Binds the in-app KeyboardCustom to editText in place of the system keyboard. Both modes
     * suppress the system keyboard on focus, connect the custom keyboard through a new
     * InputConnection each time it shows, and hide it when focus leaves. Interactive mode also
     * turns on input and haptics and adds a haptic pulse after onEnter.
     */
    fun setKeyboardLayout(context: Context, keyboardCustom: KeyboardCustom, editText: EditText, onEnter: () -> Unit, onLongClick: () -> Unit, interactive: Boolean = true) {
        // A local helper shared by the interactive click and focus paths. Each call creates a
        // fresh InputConnection from editText, so the keyboard writes into this field.
        fun keyboardLayout() {
            keyboardCustom.setInputConnection(editText.onCreateInputConnection(EditorInfo()))
            keyboardCustom.visibility = View.VISIBLE
            keyboardCustom.onEnter = {
                onEnter()
                performHapticFeedback(keyboardCustom.context, keyboardCustom)
            }
            keyboardCustom.onLongClick = onLongClick
        }
        if (interactive) {
            keyboardCustom.hapticsEnabled = true
            keyboardCustom.inputEnabled = true
            // showSoftInputOnFocus false, together with hideKeyboard, keeps the system keyboard
            // down while the custom one is shown. setRawInputType sets the text class without
            // changing the field's display transformation.
            editText.showSoftInputOnFocus = false
            editText.setRawInputType(InputType.TYPE_CLASS_TEXT)
            editText.setOnClickListener {
                hideKeyboard(context as Activity)
                keyboardLayout()
            }
            // reset runs on every focus change, whether focus is gained or lost, before the
            // keyboard is rebound or hidden.
            editText.setOnFocusChangeListener { _, hasFocus ->
                keyboardCustom.reset()
                editText.showSoftInputOnFocus = false
                editText.setRawInputType(InputType.TYPE_CLASS_TEXT)
                if (hasFocus) {
                    hideKeyboard(context as Activity)
                    keyboardLayout()
                } else {
                    keyboardCustom.visibility = View.GONE
                }
            }
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Every text change also asks the system keyboard to hide.
                override fun afterTextChanged(editable: Editable?) {
                    hideKeyboard(context as Activity)
                }
            })
        } else {
            // Non-interactive mode still binds and shows the keyboard, but with input and haptics
            // turned off. onEnter runs without the extra haptic pulse, and onLongClick is wrapped
            // in a new lambda rather than passed on directly.
            keyboardCustom.hapticsEnabled = false
            keyboardCustom.inputEnabled = false
            editText.showSoftInputOnFocus = false
            editText.setRawInputType(InputType.TYPE_CLASS_TEXT)
            editText.setOnClickListener {
                hideKeyboard(context as Activity)
                // Here reset also runs on click, before rebinding, which the interactive click
                // path does not do.
                keyboardCustom.reset()
                keyboardCustom.setInputConnection(editText.onCreateInputConnection(EditorInfo()))
                keyboardCustom.onEnter = { onEnter() }
                keyboardCustom.onLongClick = { onLongClick() }
                keyboardCustom.visibility = View.VISIBLE
            }
            editText.setOnFocusChangeListener { _, hasFocus ->
                keyboardCustom.reset()
                editText.showSoftInputOnFocus = false
                editText.setRawInputType(InputType.TYPE_CLASS_TEXT)
                if (hasFocus) {
                    hideKeyboard(context as Activity)
                    keyboardCustom.setInputConnection(editText.onCreateInputConnection(EditorInfo()))
                    keyboardCustom.onEnter = { onEnter() }
                    keyboardCustom.onLongClick = { onLongClick() }
                    keyboardCustom.visibility = View.VISIBLE
                } else {
                    keyboardCustom.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Draws the view into a bitmap of its measured size. An unmeasured view measures 0×0, so
     * createBitmap throws and null is returned after logging. At ARGB_8888 each pixel takes 4
     * bytes, so a 1080×1920 view needs about 8.3 MB.
     */
    fun getScreenShotFromView(v: View): Bitmap? {
        // Define a bitmap with the same size as the view
        var screenshot: Bitmap? = null
        try {
            // Create a bitmap with the same dimensions as the view
            screenshot =
                Bitmap.createBitmap(v.measuredWidth, v.measuredHeight, Bitmap.Config.ARGB_8888)
            // Draw the view onto the bitmap
            val canvas = Canvas(screenshot)
            v.draw(canvas)
        } catch (e: Exception) {
            Log.e("GFG", "Failed to capture screenshot because:" + e.message)
        }
        // Return the bitmap
        return screenshot
    }

    // Function to save the screenshot to the gallery
    fun saveScreenshotToGallery(context: Context, bitmap: Bitmap) {
        // The name is "Screenshot_" followed by the time as yyyyMMdd_HHmmss, so two saves within
        // the same second write to the same file.
        val filename = "Screenshot_${
            SimpleDateFormat(
                "yyyyMMdd_HHmmss", Locale.getDefault()
            ).format(Date())
        }"
        // Writes directly into the shared Pictures directory. Any exception from opening or
        // writing the file is caught below and reported with the failure toast.
        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val imageFile = File(storageDir, "$filename.png")

        try {
            FileOutputStream(imageFile).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
            }

            if (imageFile.exists()) {
                // The scan registers the new image with the media store so gallery apps can list
                // it. Its callback only logs.
                MediaScannerConnection.scanFile(context, arrayOf(imageFile.absolutePath), null) { path, uri ->
                    Log.d("Screenshot", "MediaScannerConnection: Scanned ${imageFile.path}")
                }
                Log.d("Screenshot", "Saved to: ${imageFile.absolutePath}")
                showToast(context,"QR Download successfully")
            } else {
                showToast(context,"QR Download Failed: Image file does not exist")
                Log.e("Screenshot", "Failed to save screenshot: Image file does not exist")
            }
        } catch (e: Exception) {
            showToast(context,"QR Download Failed")
            Log.e("Screenshot", "Failed to save screenshot: ${e.message}")
        }
    }

    /**
     * The generic getSystemService returns null when the service is unavailable. In that case
     * nothing is copied, but the toast still shows when requested.
     */
    fun copyToClipboard(text: CharSequence, context: Context, label: String? = null, showFeedbackToast: Boolean = true) {
        context.getSystemService<ClipboardManager>()?.setPrimaryClip(ClipData.newPlainText(label, text))
        if (showFeedbackToast) {
            showToast(context, "copied")
        }
    }

    /**
     * Both dates are parsed with the default locale, but in different patterns: date1 as
     * dd-MM-yyyy (the shape of getCurrentDate) and date2 as yyyy-MM-dd (the shape of
     * getCurrentIsoDate). The result is date2 minus date1 in whole days. It is negative when date2
     * is earlier. Any parse failure or exception returns 0.
     */
    fun getDaysBetweenDates(date1: String, date2: String): Int {
        return try {
            // SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls into
            // the next month instead of failing.
            val inputFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            val responseFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

            // A null from parse or a ParseException both end in 0, which isPlanExpiredForAccess
            // reads as no days left.
            val inputDateObj = inputFormat.parse(date1) ?: return 0
            val responseDateObj = responseFormat.parse(date2) ?: return 0

            // Reset time parts
            inputDateObj.hours = 0
            inputDateObj.minutes = 0
            inputDateObj.seconds = 0

            responseDateObj.hours = 0
            responseDateObj.minutes = 0
            responseDateObj.seconds = 0

            // Integer division by 86,400,000 ms truncates toward zero, so a 23-hour gap across a
            // daylight-saving change gives 0, not 1.
            val diff = responseDateObj.time - inputDateObj.time
            (diff / (1000 * 60 * 60 * 24)).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /** Short tactile feedback. */
    fun performHapticFeedback(context: Context, view: View) {
        // Fires both the view's VIRTUAL_KEY haptic, which ignores the global haptic setting, and a
        // separate 15 ms vibration, so two pulses can be felt. The Vibrator call needs the VIBRATE
        // permission.
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(15)
        }
    }

    /** Small horizontal nudge after copy. */
    fun playLightShake(view: View) {
        // Cancels any ViewPropertyAnimator already running on the view. The ObjectAnimator then
        // steps translationX through shrinking offsets back to 0 across seven segments in 380 ms,
        // about 54 ms per segment.
        view.animate().cancel()
        ObjectAnimator.ofFloat(
            view,
            View.TRANSLATION_X,
            0f, 7f, -7f, 5f, -5f, 3f, -3f, 0f
        ).apply {
            duration = 380L
            start()
        }
    }

    /** Copy [text] without a toast, then haptic + shake. Returns true if something was copied. */
    fun copyOnLongPressWithFeedback(view: View, text: CharSequence?, context: Context): Boolean {
        // Null or empty text copies nothing and returns false, so a long-press listener that
        // returns this value does not consume the event. Otherwise the haptic pulse and the shake
        // take the place of the toast.
        val plain = text?.toString().orEmpty()
        if (plain.isEmpty()) return false
        copyToClipboard(plain, context, showFeedbackToast = false)
        performHapticFeedback(context, view)
        playLightShake(view)
        return true
    }

    /** Rounded background and text colours for sheet action alerts; in night mode also the buttons and list rows. */
    fun applySheetActionAlertChrome(context: Context, dialog: androidx.appcompat.app.AlertDialog) {
        // Call this after the dialog is shown. findViewById, getButton and listView only find
        // views once the AppCompat dialog has built its content, and the null-safe calls make this
        // function do nothing when called earlier.
        val backgroundColor = ContextCompat.getColor(context, R.color.sheet_action_alert_background)
        val messageColor = ContextCompat.getColor(context, R.color.sheet_action_alert_message_text)
        dialog.window?.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_sheet_action_alert_rounded))
        dialog.findViewById<TextView>(android.R.id.message)?.setTextColor(messageColor)
        dialog.findViewById<TextView>(android.R.id.title)?.setTextColor(messageColor)
        // Night is read from the context's configuration alone, not from the dark_mode preference
        // that isGalroVoDarkMode also consults.
        if ((context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                ?.setTextColor(ContextCompat.getColor(context, R.color.multi_text_enter_text))
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                ?.setTextColor(ContextCompat.getColor(context, R.color.pure_white))
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                ?.setTextColor(ContextCompat.getColor(context, R.color.multi_text_enter_text))
            // The list background matches the dialog colour. Row text is tinted after the next
            // layout pass.
            dialog.listView?.apply {
                setBackgroundColor(backgroundColor)
                // Rows exist only after layout
                post { tintAlertDialogListVisibleRows(this, messageColor) }
            }
        }
    }

    /**
     * Colours every TextView found under each row that the list currently holds, and recurses into
     * ViewGroups. Subclasses such as buttons are tinted too. Rows that ListView creates later by
     * scrolling keep their original colour.
     */
    private fun tintAlertDialogListVisibleRows(list: ListView, color: Int) {
        fun tintView(view: View) {
            if (view is TextView) {
                view.setTextColor(color)
                return
            }
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    tintView(view.getChildAt(i))
                }
            }
        }
        // childCount counts only the rows that are currently laid out, not every item in the
        // adapter.
        for (i in 0 until list.childCount) {
            tintView(list.getChildAt(i))
        }
    }

}
