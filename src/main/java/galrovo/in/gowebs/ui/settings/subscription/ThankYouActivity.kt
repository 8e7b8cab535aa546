/*
 * Shows the confirmation screen after a payment, reading the payment details passed as JSON in the
 * "plan_request" extra. The chat button turns their admin mobile number into a WhatsApp link, and
 * the next button returns to the home screen.
 */
package galrovo.`in`.gowebs.ui.settings.subscription

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.gson.Gson
import galrovo.`in`.gowebs.api.models.PaymentDetails
import galrovo.`in`.gowebs.core.BaseActivity
import galrovo.`in`.gowebs.ui.home.HomeActivity
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ActivityThankYouBinding

class ThankYouActivity : BaseActivity() {
    private lateinit var binding: ActivityThankYouBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityThankYouBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With edge-to-edge drawing on, the root view is padded by the system bar insets so
        // content does not sit under the status or navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Without this extra, whatsapp stays null and the chat button does nothing.
        if (intent.hasExtra("plan_request")) {
            paymentDetails =
                Gson().fromJson(intent.getStringExtra("plan_request"), PaymentDetails::class.java)
            whatsapp = paymentDetails!!.admin_mobile
        }
        binding.nextThankYou.setOnClickListener {
            startActivity(Intent(this@ThankYouActivity, HomeActivity::class.java))
            // Finishing the activities beneath this one in the task keeps Back from leading into
            // the payment flow again.
            finishAffinity()
        }
        binding.chatWithAdmin.setOnClickListener {
            if (whatsapp != null) {
                // With a transaction id "T1", the text parameter becomes
                // "&text=Transaction%20id%3A%20T1"; with no such extra nothing is appended.
                val url = "https://api.whatsapp.com/send?phone=91$whatsapp" +
                    intent.getStringExtra("transaction_id")?.let { "&text=" + Uri.encode("Transaction id: $it") }.orEmpty()
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            }
        }
    }

    override fun onBackPressed() {
        // The default back handling runs first, so the toast appears alongside it rather than
        // instead of it.
        super.onBackPressed()
        Toast.makeText(this, "You can't back yet", Toast.LENGTH_SHORT).show()
    }

    var paymentDetails: PaymentDetails? = null
    var whatsapp : String? = null
}
