/*
 * Runs one plan-payment screen: a JSON plan from the launching intent fills the price and
 * duration, the typed transaction ID gates picking a receipt image, and the picked image is shown
 * and advances the step indicators. transId is written only by the text watcher and read by the
 * upload button, while uploadCount decides whether a new pick first asks for confirmation. A
 * 30-second CountDownTimer fills the second progress bar, and when it finishes it relabels the
 * Next button "Done", which is the only text that makes that button open HomeActivity. Separately,
 * a view-model result with a true status closes the screen.
 */
package galrovo.`in`.gowebs.ui.settings.subscription.upi

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.bumptech.glide.load.engine.DiskCacheStrategy
import galrovo.`in`.gowebs.api.models.PlanDetail
import galrovo.`in`.gowebs.core.startIconClick
import galrovo.`in`.gowebs.ui.home.HomeActivity
import galrovo.`in`.gowebs.utils.MyPermissionUtil
import galrovo.`in`.gowebs.utils.RealPathUtil
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ActivityUpiPaymentBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class UpiPaymentActivity : AppCompatActivity() {

    lateinit var binding: ActivityUpiPaymentBinding
    lateinit var viewModel: UpiPaymentViewModel
    lateinit var pref: SharedPreferenceManager
    /**
     * Non-null only when the watcher accepted the field's text (10 or more characters, not blank),
     * and the upload button refuses to open the picker while it is null.
     */
    private var transId: String? = null
    private lateinit var progress: ProgressDialog
    private var upiUploadModel: UpiPaymentModel? = null
    private var planDetail: PlanDetail? = null

    /**
     * Kept so that a restart can cancel the running timer before creating a new one.
     */
    private var countDownTimer: CountDownTimer? = null
    private var isFirstUpload = true
    private var isSecondUpload = false
    private var countdownStarted = false
    /**
     * Incremented both when a pick starts from the button and when a picked image resolves to a
     * path, so a completed first pick leaves it at 2.
     */
    private var uploadCount = 0
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityUpiPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With edge-to-edge enabled, padding the root by the system-bar insets keeps content out
        // from under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Must be assigned before updatedUI, which observes this view model.
        viewModel = ViewModelProvider(this)[UpiPaymentViewModel::class.java]
        updatedUI()
        pref = SharedPreferenceManager(this)
        progress = ProgressDialog(this)

        binding.title.startIconClick {
            finish()
        }

        // With no PLAN_DETAIL extra at all, nothing is filled and the screen stays open; only a
        // present but null extra shows the toast and finishes.
        if (intent.hasExtra("PLAN_DETAIL")) {
            val msg = intent.getStringExtra("PLAN_DETAIL")
            if (msg != null) {
                val gson = Gson()
                val planDetail = gson.fromJson(msg, PlanDetail::class.java)
                this.planDetail = planDetail
                binding.planPrice.text = "₹" + planDetail?.price
                val tId = intent.getStringExtra("TRANSACTION_ID")
                if (tId != null) {
                    // This runs before the watcher below is attached, so the prefilled ID alone
                    // leaves transId null until the field is edited.
                    binding.transactionId.setText(tId.replace("\"", ""))
                }
                binding.planDuration.text = getString(R.string.for_30_days, planDetail?.duration_days)
            } else {
                Toast.makeText(this, "Plan Id Missing", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
        binding.transactionStatusText.text = getString(R.string.upload_image_pending, "")
        // ✅ Upload Transaction Image
        binding.uploadTransImage.setOnClickListener {

            if (transId == null) {
                binding.transactionId.requestFocus()
                binding.transactionId.error = "Please enter your Trans id"
                return@setOnClickListener
            }
            val permission = MyPermissionUtil().requestPermission(this)
            if (permission) {
                // Example: the first tap raises the count from 0 to 1 and opens the picker, and a
                // successful pick makes it 2. The next tap sees 2 > 1 and asks before replacing.
                // If the first pick was cancelled, the count stays at 1 and the picker opens
                // directly again.
                if (uploadCount > 1) {
                    val builder = AlertDialog.Builder(this)
                    builder.setMessage("Do you want change Image?")
                    builder.setPositiveButton("Yes") { dialog, _ ->
                        openImages()
                        dialog.dismiss()
                    }.setNegativeButton("No") { dialog, _ ->
                        dialog.dismiss()
                    }
                    builder.show()
                } else {
                    ++uploadCount
                    openImages()
                }
            } else {
                Toast.makeText(this, "permission not given", Toast.LENGTH_SHORT).show()
            }
        }

        binding.cancleBtn.setOnClickListener {
        }

        binding.nextBtn.setOnClickListener {
            // Compares the label text, and onFinish of the countdown is what sets it to "Done", so
            // taps before then do nothing.
            if (binding.nextBtn.text == "Done") {
                startActivity(Intent(this, HomeActivity::class.java))
            }
        }

        binding.transactionId.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Clearing first keeps a stale message from staying on once the text becomes
                // valid.
                binding.transactionId.error = null
                // Example: a 9-character ID gives null and shows the error, while 10 characters
                // are stored as the text.
                transId = if (s == null || s.isBlank() || s.length < 10) {
                    binding.transactionId.requestFocus()
                    binding.transactionId.error = "Enter Valid Trans id"
                    null
                } else {
                    binding.transactionId.text.toString()
                }
            }
        })
    }


    private fun updatedUI() {
        // Each emitted result is toasted, and only a true status closes the activity.
        viewModel.commonModel.observe(this) {
            Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
            if (it.status) finish()
        }
    }

    private fun openImages() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        // Request code 10 is the value onActivityResult checks for this picker.
        startActivityForResult(intent, 10)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or a result without a URI falls through with no change.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK && data != null && data.data != null) {
            val selectedImage = data.data
            // Only a resolved file path updates the UI; a null path leaves the indicators and
            // image as they were.
            val filePath = selectedImage?.let { RealPathUtil.getPath(this, it) }
            Log.e("uploadTransImage",selectedImage.toString())
            if (filePath != null) {
                uploadCount++
                countdownStarted = false
                // Marks step one complete and resets step two to empty and pending, so a
                // replacement image restarts the flow visually.
                binding.firstProgress.progress = 100
                binding.secondProgress.progress = 0
                binding.transactionStatus.setImageResource(R.drawable.ic_pending)
                binding.transactionStatusText.text = getString(R.string.upload_image_pending, "")
                binding.transactionStatusText.setTextColor(ContextCompat.getColor(this, R.color.yellow2));
                binding.secondStep.setImageResource(R.drawable.check)
                binding.thirdStep.setImageResource(R.drawable.check_disable)
                // Glide loads from the resolved path rather than the URI and centre-crops it into
                // the upload button's image.
                Glide.with(this)
                    .load(filePath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(binding.uploadTransImage)
            }
        }
    }

    private fun startCountdown() {
        // Resets the labels and the pending status first, so a restart does not show the previous
        // run's "Done" state.
        binding.leftTV.text = getString(R.string.left)
        binding.transactionStatus.setImageResource(R.drawable.ic_pending)
        binding.transactionStatusText.text = getString(R.string.upload_image_pending, "")
        binding.transactionStatusText.setTextColor(ContextCompat.getColor(this, R.color.yellow2));
        countDownTimer?.cancel() // cancel if already running
        // Runs for 30 000 ms total and ticks every 1 000 ms.
        countDownTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

                lifecycleScope.launch {
                    delay(1.seconds)
                }


                // Example: 25 400 ms left gives 25 whole seconds, so 0 minutes and 25 seconds,
                // shown as "00:25".
                val minutes = millisUntilFinished / 1000 / 60
                val seconds = (millisUntilFinished / 1000) % 60
                val timeLeft = String.format("%02d:%02d", minutes, seconds)
                binding.leftTime.text = timeLeft
                binding.transactionStatusText.text = getString(R.string.upload_image_pending, timeLeft)
                // Same example: (30000 − 25400) / 30000 × 100 = 15.33, truncated to 15 percent.
                val progress = ((30000 - millisUntilFinished).toFloat() / 30000 * 100).toInt()
                binding.secondProgress.setProgress(progress)
            }

            // Sets the Next button's text to "Done", which is the exact string its click handler
            // checks before going home.
            override fun onFinish() {
                binding.leftTV.text = "Done"
                binding.leftTime.text = "Complete"
                binding.thirdStep.setImageResource(R.drawable.check)
                binding.transactionStatus.setImageResource(R.drawable.ic_success)
                binding.transactionStatusText.text = getString(R.string.request_submitted_successfully)
                binding.transactionStatusText.setTextColor(ContextCompat.getColor(this@UpiPaymentActivity, R.color.Green));
                binding.nextBtn.text = "Done"
            }
        }
        countDownTimer?.start()
    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

}
