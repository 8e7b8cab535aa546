/*
 * Shows a payment QR code and UPI id passed in as JSON, and lets the user copy the id, share or
 * save the QR image, or open a WhatsApp support chat. onCreate parses the PAYTM_DATA extra into
 * paytmData once, and the copy, share and download handlers read that field later. Glide loads the
 * QR through PaytmQrCompositeCropTransformation. Share and download both take their bitmap from
 * the displayed image via bitmapFromQrImageView, so they export the cropped picture. The support
 * number comes from preferences with a built-in fallback, and the PLAN_ID extra is added to the
 * prefilled chat message.
 */
package galrovo.`in`.gowebs.ui.settings.subscription.paytm

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import com.bumptech.glide.Glide
import com.google.gson.Gson

import galrovo.`in`.gowebs.api.models.PaymentOptionResponse
import galrovo.`in`.gowebs.ui.master.MasterSheetUseCase
import galrovo.`in`.gowebs.utils.Constants
import galrovo.`in`.gowebs.utils.GeneralFunctions
import galrovo.`in`.gowebs.utils.SharedPreferenceManager

import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ActivityPaytmPaymentBinding

class PaytmPaymentActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPaytmPaymentBinding
    private var paytmData: PaymentOptionResponse.Data? = null
    private lateinit var pref: SharedPreferenceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityPaytmPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyPaytmQrSystemBarAppearance()
        // With edge-to-edge drawing on, content would sit under the system bars. Padding the root
        // view by their insets keeps it clear, and returning the insets unconsumed lets children
        // still see them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        pref = SharedPreferenceManager(this)

        intent.getStringExtra("PAYTM_DATA")?.let { json ->
            paytmData = Gson().fromJson(json, PaymentOptionResponse.Data::class.java)
            paytmData?.let { data ->
                Glide.with(this)
                    .load(data.qr)
                    .transform(PaytmQrCompositeCropTransformation())
                    .into(binding.imageQR)
                // A null UPI id becomes an empty string, so the formatted line still renders, just
                // with no id.
                val upi = data.upi?.trim().orEmpty()
                binding.txtUpiId.text = getString(R.string.paytm_upi_id_line_format, upi)
            }
        }

        binding.btnBack.setOnClickListener { finish() }

        binding.btnUpiIdCopy.setOnClickListener {
            // A blank or missing id ends the click without touching the clipboard.
            val text = paytmData?.upi?.trim().orEmpty().takeIf { it.isNotEmpty() } ?: return@setOnClickListener
            GeneralFunctions.copyToClipboard(text, this)
        }

        binding.btnWhatsAppChatNow.setOnClickListener { openWhatsAppSupport() }

        binding.btnShare.setOnClickListener {
            paytmData ?: return@setOnClickListener
            // Posting runs the capture after work already queued on the main thread, such as a
            // pending layout pass. The screenshot fallback needs that, because it requires a
            // non-zero view size.
            binding.imageQR.post {
                val bmp = bitmapFromQrImageView(binding.imageQR)
                if (bmp == null) {
                    Toast.makeText(this, getString(R.string.paytm_qr_share_failed), Toast.LENGTH_SHORT).show()
                    return@post
                }
                val appContext = applicationContext
                // convertingImageToUri returns null on failure, which shows the share-failed
                // toast. Otherwise the callback given to sharePaytmQR deletes the image at that
                // same uri.
                val uri = MasterSheetUseCase.convertingImageToUri(bmp, appContext)
                if (uri == null) {
                    Toast.makeText(this, getString(R.string.paytm_qr_share_failed), Toast.LENGTH_SHORT).show()
                } else {
                    MasterSheetUseCase.sharePaytmQR(arrayListOf(uri), this) {
                        MasterSheetUseCase.deleteImageFromUri(uri, appContext)
                    }
                }
            }
        }

        binding.btnDownload.setOnClickListener {
            paytmData ?: return@setOnClickListener
            binding.imageQR.post {
                val bmp = bitmapFromQrImageView(binding.imageQR)
                if (bmp == null) {
                    Toast.makeText(this, getString(R.string.paytm_qr_save_failed), Toast.LENGTH_SHORT).show()
                    return@post
                }
                val appContext = applicationContext
                // A null result means the save failed. Otherwise its path is handed to the media
                // scanner as a JPEG so gallery apps index it.
                val image = MasterSheetUseCase.saveImageToGallery(bmp, appContext)
                if (image != null) {
                    Toast.makeText(
                        this,
                        getString(R.string.paytm_qr_saved_to_gallery),
                        Toast.LENGTH_SHORT
                    ).show()
                    MediaScannerConnection.scanFile(
                        this,
                        arrayOf(image.path),
                        arrayOf("image/jpeg"),
                        null
                    )
                } else {
                    Toast.makeText(this, getString(R.string.paytm_qr_save_failed), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Prefers a copy of the drawable bitmap so share/save match the [PaytmQrCompositeCropTransformation]
     * output; falls back to a screenshot of the view when it has been laid out.
     */
    private fun bitmapFromQrImageView(imageView: ImageView): Bitmap? {
        // Only a live, non-recycled BitmapDrawable is copied; any other drawable, or none, falls
        // through to the screenshot.
        when (val drawable = imageView.drawable) {
            is BitmapDrawable -> {
                val b = drawable.bitmap
                if (b != null && !b.isRecycled) {
                    return try {
                        // A bitmap with no known config is copied as ARGB_8888, and the copy is
                        // immutable. If copying throws, null is returned at once and the
                        // screenshot fallback is not tried.
                        b.copy(b.config ?: Bitmap.Config.ARGB_8888, false)
                    } catch (e: Exception) {
                        null
                    }
                }
            }
        }
        // A view with zero width or height has not been laid out, so there is nothing to capture
        // and null is returned.
        if (imageView.width > 0 && imageView.height > 0) {
            return MasterSheetUseCase.getScreenShotFromView(imageView)
        }
        return null
    }

    /**
     * Both bars take the screen background colour. Outside night mode they use a light appearance,
     * meaning dark icons; in night mode the icons are light.
     */
    private fun applyPaytmQrSystemBarAppearance() {
        val bgColor = ContextCompat.getColor(this, R.color.paytm_screen_background)
        window.statusBarColor = bgColor
        window.navigationBarColor = bgColor
        val nightMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = !nightMode
        insetsController.isAppearanceLightNavigationBars = !nightMode
    }

    /**
     * Keeps only the digits of the stored number, so "(12) 34-5" gives "12345". A missing or
     * digit-free stored value falls back to the constant, filtered the same way, and the result
     * can still be empty.
     */
    private fun digitsOnlySupportPhone(): String {
        val fromPref = pref.getString("whats_app_number")
            ?.filter { it.isDigit() }
            ?.takeIf { it.isNotEmpty() }
        return fromPref ?: Constants.WHATS_APP_NUMBER.filter { it.isDigit() }.trim()
    }

    private fun openWhatsAppSupport() {
        // An empty number ends with a toast instead of starting a chat.
        val digits = digitsOnlySupportPhone()
        if (digits.isEmpty()) {
            Toast.makeText(this, getString(R.string.paytm_whatsapp_number_missing), Toast.LENGTH_SHORT).show()
            return
        }
        // With PLAN_ID "7" the suffix is " (Plan 7)", and no extra gives an empty suffix. The
        // whole text is URI-encoded so that spaces and brackets survive in the query string.
        val planId = intent.getStringExtra("PLAN_ID")?.let { " (Plan $it)" }.orEmpty()
        val message = Uri.encode(getString(R.string.paytm_whatsapp_prefill) + planId)
        // The phone parameter is 91 followed by the digits, so "12345" becomes "9112345".
        val url = "https://api.whatsapp.com/send?phone=91$digits&text=$message"
        startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
    }
}
