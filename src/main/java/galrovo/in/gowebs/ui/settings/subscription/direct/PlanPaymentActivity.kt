/*
 * Runs the payment screen for a chosen plan. It reads the price, plan id and a JSON payment
 * request from the launching intent. It then opens a custom tab and loads an in-page WebView at
 * checkout pages built from the amount, plan id and stored session token. It also draws a UPI QR
 * code for the same amount, sized to the screen. A progress overlay stays up until the WebView
 * finishes a page load. Typing a transaction id and tapping done forwards the request and id to
 * the thank-you screen and closes the task's activities.
 */
package galrovo.`in`.gowebs.ui.settings.subscription.direct

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidmads.library.qrgenearator.QRGContents
import androidmads.library.qrgenearator.QRGEncoder

import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.google.gson.Gson
import com.google.zxing.WriterException

import galrovo.`in`.gowebs.api.models.PaymentDetails
import galrovo.`in`.gowebs.core.BaseActivity
import galrovo.`in`.gowebs.ui.settings.subscription.ThankYouActivity
import galrovo.`in`.gowebs.utils.GeneralFunctions
import galrovo.`in`.gowebs.utils.SharedPreferenceManager

import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ActivityPlanPaymentBinding

import java.util.Observable
import java.util.Observer

class PlanPaymentActivity : BaseActivity(), Observer {
    /**
     * Whole-rupee plan price; it stays 0 when the intent has no plan_price, and 0 is then used in
     * both checkout URLs and the QR code.
     */
    var amount = 0
    private lateinit var binding: ActivityPlanPaymentBinding
    var paymentDetails: PaymentDetails? = null
    private lateinit var qrgEncoder: QRGEncoder
    var whatsapp = ""
    var planId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityPlanPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root view by the system bar insets so that content drawn edge to edge is not
        // hidden under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Shown until MyWebViewClient.onPageFinished hides it.
        binding.rlProgressPlanPayment.visibility = View.VISIBLE
        if (intent.hasExtra("plan_price")) {
            // Prices may come with decimals ("499.00"); they are shown and paid as whole rupees,
            // as the plan list shows them.
            amount = intent.getStringExtra("plan_price")!!.toDouble().toInt()
            binding.amountForPlan.text="₹$amount"
            // Kotlin's toString turns a missing plan_id into the text "null" rather than failing.
            planId = intent.getStringExtra("plan_id").toString()
            // Parsed once here, while the raw JSON string is read from the intent again and
            // forwarded unchanged when done is tapped.
            paymentDetails = Gson().fromJson<PaymentDetails>(
                intent.getStringExtra("plan_request"),
                PaymentDetails::class.java
            )
        }
        // If getString returns null, toString makes the token the text "null", and that is what
        // both checkout URLs carry.
        val token =
            SharedPreferenceManager(this).getString("session_id").toString()
        // The custom tab opens straight away during creation, alongside the WebView loaded at the
        // end of this method, so both checkout pages start with the same amount and plan id.
        GeneralFunctions.openCustomTab(
            this,
            "https://pay.checkout.example/razorpay/pay?amount=$amount&plan_id=$planId&app_name=demo app&in_url=https://api.service.example/api/&token=$token",
            R.color.colorPrimary
        )
        binding.planDone.setOnClickListener {
            // An empty transaction id field makes the tap do nothing.
            if (binding.transId.text.isNotEmpty()) {
                val thankYouIntent = Intent(applicationContext, ThankYouActivity::class.java)
                    .putExtra("plan_request", intent.getStringExtra("plan_request"))
                    .putExtra("transaction_id", binding.transId.text.toString())
                startActivity(thankYouIntent)
                // finishAffinity closes this activity and those beneath it in the task, so going
                // back from the thank-you screen does not return here.
                finishAffinity()
                hashMap.clear()
                hashMap["plan_id"] = planId
                hashMap["transaction_id"] = binding.transId.text.toString()
            }
        }
        binding.planPaymentStatus.text=resources.getText(R.string.scan_and_make_payment)
        val manager = getSystemService(WINDOW_SERVICE) as WindowManager

        val display = manager.defaultDisplay

        // reading the display size into a point.
        val point = Point()
        display.getSize(point)

        // getting width and height of a point
        val width = point.x
        val height = point.y

        // now getting smallest dimension out of width and height
        val smallestDimension = if (width < height) width else height

        // now getting dimension for our qr code.
        val dimen = smallestDimension * 3 / 4
        // setting this dimensions inside our qr code
        // encoder to generate our qr code.
        qrgEncoder = QRGEncoder(
            "upi://pay?pa=demoqr0001@paytm&pn=Paytm%20Merchant&paytmqr=DEMOQR0001&am=$amount&cu=INR",
            null,
            QRGContents.Type.TEXT,
            dimen
        )
        // A WriterException is only logged, and the image view is then left without a QR bitmap.
        try {
            // setting the qr code colours.
            qrgEncoder.setColorWhite(ContextCompat.getColor(this, R.color.black))
            qrgEncoder.setColorBlack(ContextCompat.getColor(this, R.color.white))
            val shareIntent = Intent(Intent.ACTION_SEND).putExtra(
                "", "upi://pay?pa=5550100000@okbizaxis&pn=Demo%20Shop&am=$amount&cu=INR"
            )
            // the bitmap is set inside our image
            // view using .setimagebitmap method.
            binding.qrCodePayment.setImageBitmap(qrgEncoder.getBitmap())
        } catch (e: WriterException) {
            // this method is called for
            // exception handling.
            Log.e("Tag", e.toString())
        }

        val url =
            "https://pay.checkout-support.example/razorpay/pay?amount=$amount&plan_id=$planId&token=$token"

        // Lets the checkout page run its scripts; evaluateJavascript in extractDataFromWebpage
        // also depends on JavaScript being enabled.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = MyWebViewClient()
        binding.webView.loadUrl(url)
    }

    /**
     * Asks the loaded page for its full markup wrapped in html tags; the callback would receive it
     * as a JSON-quoted string.
     */
    private fun extractDataFromWebpage() {
        binding.webView.title
        binding.webView.evaluateJavascript("(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();") {
        }
    }


    override fun update(o: Observable?, arg: Any?) {

    }
    /**
     * Intercepts checkout redirects that carry a payment id and hides the progress overlay once a
     * page finishes loading.
     */
    private inner class MyWebViewClient () : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url?.toString()
            // Only URLs carrying both the callback marker and razorpay_payment_id are intercepted,
            // and returning true stops the WebView from loading them. Example:
            // "...&razorpay_payment_id=pay_1&x=2" yields "pay_1&x=2", because substringAfter keeps
            // the whole remaining URL.
            if (url != null && url.contains("callback=razorpay") && url.contains("razorpay_payment_id=")) {
                val paymentId = url.substringAfter("razorpay_payment_id=")
                Log.d("TAG", "Transaction Id: $paymentId")
                return true
            }
            // Any other URL gets the default handling, which lets the WebView load it itself.
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // Runs after every page load, including redirects, so the overlay hides on the first
            // finished page and stays hidden.
            binding.rlProgressPlanPayment.visibility = View.GONE
        }
    }
}
