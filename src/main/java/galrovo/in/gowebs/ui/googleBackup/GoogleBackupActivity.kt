/*
 * Lets the user sign in to Google Drive and then back up or restore the app's database file. The
 * GoogleDriveActivity base class handles sign-in and calls back here. A successful sign-in creates
 * the repository that both button handlers depend on; until then, each handler reports a sign-in
 * failure. Upload sends the local database file to the "db" location. Restore downloads into a
 * side file and renames it over the database. A progress overlay appears for each operation and is
 * hidden again on every outcome.
 */
package galrovo.`in`.gowebs.ui.googleBackup

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.common.api.ApiException
import com.google.api.services.drive.Drive
import galrovo.`in`.gowebs.database.DBHelper
import galrovo.`in`.gowebs.ui.googleBackupjava.google.GoogleDriveActivity
import galrovo.`in`.gowebs.ui.googleBackupjava.google.GoogleDriveApiDataRepository
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ActivityGoogleBackupBinding
import java.io.File

class GoogleBackupActivity : GoogleDriveActivity() {
    private lateinit var binding: ActivityGoogleBackupBinding
    lateinit var pref : SharedPreferenceManager
    /**
     * Stays null until onGoogleDriveSignedInSuccess runs, so both handlers check it before use.
     */
    private var repository: GoogleDriveApiDataRepository? = null

    private val LOG_TAG: String = "MainActivity"
    /**
     * Shared by upload and restore, so restore fetches whatever upload stored under the same name.
     */
    private val GOOGLE_DRIVE_DB_LOCATION = "db"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityGoogleBackupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Edge-to-edge layout draws under the system bars, so the root view is padded by their
        // insets to keep content visible.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        pref = SharedPreferenceManager(this)
        initViews()
    }

    private fun initViews(){
        binding.googleSignIn.setOnClickListener {
            startGoogleDriveSignIn()
        }

        binding.saveToGoogleDrive.setOnClickListener {
            binding.rlProgress.root.visibility = View.VISIBLE
            val file = getDatabasePath(DBHelper.DATABASE_NAME)
            // The overlay was already shown above, so it must be hidden again before the early
            // return.
            if (repository == null) {
                showMessage("Google sign in failed")
                binding.rlProgress.root.visibility = View.GONE
                return@setOnClickListener
            }
            repository!!.uploadFile(file, GOOGLE_DRIVE_DB_LOCATION)
                .addOnSuccessListener {
                    binding.rlProgress.root.visibility = View.GONE
                    showMessage("Upload success")
                }
                .addOnFailureListener {
                    binding.rlProgress.root.visibility = View.GONE
                    Log.e(LOG_TAG, "error upload file", it)
                    showMessage("Error upload")
                }
        }

        binding.restoreFromDb.setOnClickListener {
            binding.rlProgress.root.visibility = View.VISIBLE
            if (repository == null) {
                showMessage("Google sign in failed")
                binding.rlProgress.root.visibility = View.GONE
                return@setOnClickListener
            }
            val file = getDatabasePath(DBHelper.DATABASE_NAME)
            // The parent directory is created. The download goes to a side file that replaces the
            // database file only once it has arrived, so a failed download keeps the data.
            file.parentFile?.mkdirs()
            // For a database path ending in app.db, for example, the download lands in
            // app.db.download beside it.
            val downloaded = File(file.path + ".download")
            repository!!.downloadFile(downloaded, GOOGLE_DRIVE_DB_LOCATION)
                .addOnSuccessListener {
                    binding.rlProgress.root.visibility = View.GONE
                    // renameTo reports failure only through its boolean result, so a failed
                    // replace shows the download error even though the transfer itself succeeded.
                    showMessage(if (downloaded.renameTo(file)) "Retrieved" else "Error download")
                }
                .addOnFailureListener {
                    // Removes any partial side file so the next restore starts from an empty
                    // target.
                    downloaded.delete()
                    binding.rlProgress.root.visibility = View.GONE
                    Log.e(LOG_TAG, "error download file", it)
                    showMessage("Error download")
                }
        }
    }


    /**
     * Hides the sign-in button and shows the backup controls only once the repository exists.
     */
    override fun onGoogleDriveSignedInSuccess(driveApi: Drive?, email: String?) {
        showMessage("Signed in")
        repository = GoogleDriveApiDataRepository(driveApi!!)
        binding.googleSignIn.visibility = View.GONE
        binding.contentViews.visibility = View.VISIBLE
    }

    override fun onGoogleDriveSignedInFailed(exception: ApiException?) {
        showMessage(exception!!.message.toString())
    }
}
