/*
 * Runs a scanner limited to QR codes while the screen is resumed. When a code is read, it stops
 * the camera and downloads the backup over HTTP on the IO dispatcher. A downloaded backup goes to
 * BackupRestoreUi on the main thread. Any failure, from unreadable QR text to a network or HTTP
 * error, shows one toast and restarts the preview. The camera is released in onPause and restarted
 * in onResume, so it is held only while the screen is visible.
 */
package galrovo.`in`.gowebs.ui.settings.backup

import android.os.Bundle
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.DecodeCallback
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import galrovo.`in`.gowebs.core.BaseActivity
import galrovo.`in`.gowebs.core.startIconClick
import galrovo.`in`.gowebs.utils.GeneralFunctions
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ActivityBackupScanBinding
import `in`.galrovo.jantri.databinding.LayoutScannerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * New phone: scans the QR shown by [BackupWifiQrSend], fetches the backup from the old phone's
 * transfer server and hands it to [BackupRestoreUi].
 */
class BackupScanActivity : BaseActivity() {
    private lateinit var binding: ActivityBackupScanBinding
    /**
     * Created in onCreate, and onResume and onPause rely on it being set.
     */
    lateinit var codeScanner: CodeScanner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityBackupScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        binding.title.startIconClick { finish() }
        val scanner = LayoutScannerBinding.inflate(layoutInflater, binding.scannerContainer, true)
        codeScanner = CodeScanner(this, scanner.scannerView)
        codeScanner.formats = listOf(BarcodeFormat.QR_CODE)
        // Moves the decoded text to the main thread, where onScanned releases the scanner and
        // later shows UI.
        codeScanner.decodeCallback = DecodeCallback { result ->
            runOnUiThread { onScanned(result.text) }
        }
    }

    override fun onResume() {
        super.onResume()
        codeScanner.startPreview()
    }

    override fun onPause() {
        codeScanner.releaseResources()
        super.onPause()
    }

    private fun onScanned(text: String) {
        // One transfer at a time: scanning resumes only if this one fails.
        codeScanner.releaseResources()
        // lifecycleScope is cancelled when the activity is destroyed, so no toast or restore
        // starts after that point.
        lifecycleScope.launch(Dispatchers.IO) {
            val bytes = try {
                fetchBackup(text)
            } catch (_: Exception) {
                null
            }
            withContext(Dispatchers.Main) {
                if (bytes == null) {
                    GeneralFunctions.showToast(
                        this@BackupScanActivity,
                        R.string.backup_error,
                        GeneralFunctions.ToastStyle.NEUTRAL,
                        Toast.LENGTH_LONG,
                    )
                    codeScanner.startPreview()
                } else {
                    BackupRestoreUi.decodeAndConfirmRestore(this@BackupScanActivity, bytes)
                }
            }
        }
    }

    /** QR text `{"v":1,"h":host,"p":port,"t":token}` → GET http://host:port/backup with the token header. */
    private fun fetchBackup(qrText: String): ByteArray {
        // The QR text must be a JSON object with "h", "p" and "t". With "p":8080 and "t":"abc",
        // the GET goes to port 8080 on that host and sends abc in the HEADER_TOKEN header.
        val qr = JsonParser.parseString(qrText).asJsonObject
        val host = qr.get("h").asString
        val port = qr.get("p").asInt
        val token = qr.get("t").asString
        // A new client is built for each fetch, with a read timeout that allows up to 60 seconds
        // between reads while the old phone sends the backup.
        val client = OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build()
        val request = Request.Builder()
            .url("http://$host:$port${BackupTransferServer.BACKUP_PATH}")
            .header(BackupTransferServer.HEADER_TOKEN, token)
            .build()
        client.newCall(request).execute().use { resp ->
            if (!resp.isSuccessful) throw IOException("HTTP ${resp.code}")
            // The whole backup is read into memory before it is handed on for restore.
            return resp.body!!.bytes()
        }
    }
}
