/*
 * Turns raw backup bytes into a JSON string and, once the user confirms, imports it. The bytes are
 * decoded on a background dispatcher, then the work moves to the main thread to show either an
 * error toast or a confirmation dialog. Only tapping OK in that dialog starts the import, which
 * runs on the IO dispatcher. A toast then reports the result, and the activity closes after a
 * successful import.
 */
package galrovo.`in`.gowebs.ui.settings.backup

import android.app.AlertDialog
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import galrovo.`in`.gowebs.core.BaseActivity
import galrovo.`in`.gowebs.utils.GeneralFunctions
import `in`.galrovo.jantri.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BackupRestoreUi {
    fun decodeAndConfirmRestore(activity: BaseActivity, bytes: ByteArray) {
        activity.lifecycleScope.launch(Dispatchers.Default) {
            // A legacy encrypted backup gets its own message. Any other decode failure gets the
            // general error toast.
            val json = try {
                BackupPayload.decodeToJsonString(bytes)
            } catch (_: LegacyEncryptedBackupException) {
                // The coroutine was launched on Dispatchers.Default, so it switches to Main before
                // showing a toast.
                withContext(Dispatchers.Main) {
                    GeneralFunctions.showToast(
                        activity,
                        R.string.backup_legacy_encrypted,
                        GeneralFunctions.ToastStyle.NEUTRAL,
                        Toast.LENGTH_LONG
                    )
                }
                // Leaving the coroutine here means no confirmation dialog appears for a backup
                // that could not be decoded.
                return@launch
            } catch (_: Exception) {
                withContext(Dispatchers.Main) {
                    GeneralFunctions.showToast(
                        activity,
                        R.string.backup_error,
                        GeneralFunctions.ToastStyle.NEUTRAL,
                        Toast.LENGTH_LONG
                    )
                }
                return@launch
            }
            withContext(Dispatchers.Main) {
                // The dialog is built on the main thread with the decoded JSON. Nothing is
                // imported yet.
                confirmImport(activity, json)
            }
        }
    }

    private fun confirmImport(activity: BaseActivity, json: String) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.backup_restore_confirm_title)
            .setMessage(R.string.backup_restore_confirm_message)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                // The wipe and reinsert run off the main thread; the toasts come back to it.
                activity.lifecycleScope.launch {
                    // An exception from the import lands in the catch below, so the error toast
                    // shows and the activity stays open.
                    try {
                        withContext(Dispatchers.IO) {
                            BackupImporter.importFromJson(json, activity, activity.pref)
                        }
                        GeneralFunctions.showToast(
                            activity,
                            R.string.backup_restore_done,
                            GeneralFunctions.ToastStyle.SUCCESS,
                            Toast.LENGTH_LONG
                        )
                        // The activity closes only after the import has returned without throwing.
                        activity.finish()
                    } catch (_: Exception) {
                        GeneralFunctions.showToast(
                            activity,
                            R.string.backup_error,
                            GeneralFunctions.ToastStyle.NEUTRAL,
                            Toast.LENGTH_LONG
                        )
                    }
                }
            }
            .show()
    }
}
