/*
 * Lets the user pick the old or new phone role with a toggle and starts the matching transfer.
 * Sending is handled by BackupWifiQrSend and BackupBluetoothSend, which are created in onCreate
 * with this activity's launchers and released in onDestroy. The launchers are fields because
 * registerForActivityResult must be called before the activity starts. Each launcher result is
 * routed back to the matching helper. Cloud upload and download both open one screen, and which
 * screen depends on whether a plan is active.
 */
package galrovo.`in`.gowebs.ui.settings.backup

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import galrovo.`in`.gowebs.core.BaseActivity
import galrovo.`in`.gowebs.ui.googleBackup.GoogleBackupActivity
import galrovo.`in`.gowebs.ui.settings.subscription.SubscriptionActivity
import `in`.galrovo.jantri.databinding.ActivityBackupBinding

/**
 * Moves the data to another phone: the old phone sends (Wi-Fi QR, Bluetooth, cloud upload), the
 * new phone receives (QR scan, Bluetooth, cloud download).
 */
class BackupActivity : BaseActivity() {
    private lateinit var binding: ActivityBackupBinding
    /**
     * Set in onCreate. The launcher callbacks below read these fields, and every launch happens
     * after onCreate has run.
     */
    private lateinit var wifiQrSend: BackupWifiQrSend
    private lateinit var bluetoothSend: BackupBluetoothSend

    private val discoverableLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The dialog's result is not inspected here; bluetoothSend receives the call whatever
            // the user chose.
            bluetoothSend.onDiscoverableResult()
        }

    private val bluetoothPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // The grant map is ignored here, and bluetoothSend.onPermissionResult is called in
            // every case.
            bluetoothSend.onPermissionResult()
        }

    // The local-only hotspot needs these; without them the sender still works on a LAN address.
    private val wifiPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // start runs whether or not the permissions were granted.
            wifiQrSend.start()
        }

    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) startActivity(Intent(this, BackupScanActivity::class.java))
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityBackupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        binding.btnBackupBack.setOnClickListener { finish() }

        wifiQrSend = BackupWifiQrSend(this, binding.progressWifiQr, binding.btnSendQr)
        bluetoothSend = BackupBluetoothSend(
            this,
            binding.progressBluetooth,
            binding.btnSendBluetooth,
            discoverableLauncher,
            bluetoothPermissionLauncher,
        )

        binding.toggleOldDevice.setOnClickListener { selectDevice(old = true) }
        binding.toggleNewDevice.setOnClickListener { selectDevice(old = false) }
        // Opens on the old-phone side, so the send actions show first.
        selectDevice(old = true)

        binding.btnSendQr.setOnClickListener {
            // Only permissions not yet granted are requested. On Android 13 with
            // NEARBY_WIFI_DEVICES already held, the list is empty and sending starts without a
            // dialog.
            val need = hotspotPermissions().filter {
                ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
            }
            if (need.isEmpty()) wifiQrSend.start() else wifiPermissionLauncher.launch(need.toTypedArray())
        }
        binding.btnSendBluetooth.setOnClickListener { bluetoothSend.start() }
        binding.btnReceiveBluetooth.setOnClickListener {
            startActivity(Intent(this, BackupBluetoothReceiveActivity::class.java))
        }
        binding.btnReceiveQr.setOnClickListener {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startActivity(Intent(this, BackupScanActivity::class.java))
            } else {
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
        // Both buttons open the same screen, and nothing passed to it says which button was
        // pressed.
        binding.btnUpload.setOnClickListener { openCloudBackup() }
        binding.btnDownload.setOnClickListener { openCloudBackup() }
    }

    // Cloud backup needs a plan, as in Settings (sw_settings_cloud_backup, tv_sign_in).
    private fun openCloudBackup() {
        // pref comes from BaseActivity. Without the "activate" flag, the subscription screen opens
        // instead.
        if (pref.getBoolean("activate")) {
            startActivity(Intent(this, GoogleBackupActivity::class.java))
        } else {
            startActivity(Intent(this, SubscriptionActivity::class.java))
        }
    }

    /**
     * Every call sets the controls of both sides, so the result never depends on the previous
     * selection. The chosen side gets full icon opacity and a bold label, and the other side gets
     * 0.4 opacity and a normal label.
     */
    private fun selectDevice(old: Boolean) {
        binding.llOldActions.visibility = if (old) View.VISIBLE else View.GONE
        binding.llNewActions.visibility = if (old) View.GONE else View.VISIBLE
        binding.ivToggleOldIcon.alpha = if (old) 1f else 0.4f
        binding.ivToggleNewIcon.alpha = if (old) 0.4f else 1f
        binding.tvToggleOldLabel.setTypeface(null, if (old) Typeface.BOLD else Typeface.NORMAL)
        binding.tvToggleNewLabel.setTypeface(null, if (old) Typeface.NORMAL else Typeface.BOLD)
    }

    private fun hotspotPermissions(): List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(Manifest.permission.NEARBY_WIFI_DEVICES)
        } else {
            listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }

    override fun onDestroy() {
        // Called on every destroy, including a configuration change, after which onCreate builds
        // new helpers.
        wifiQrSend.release()
        bluetoothSend.release()
        super.onDestroy()
    }
}
