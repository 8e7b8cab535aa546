/*
 * Shows the entries of one saved client passed in the intent as JSON, with their grand total, and
 * can share a picture of the screen. onCreate parses the extra into accountDetailList, sums
 * final_amount into the total label and then binds the list through setAdapter. The share button
 * runs a chain: it waits for rlScreenshot to be laid out, draws it into a bitmap, writes that
 * bitmap as a JPEG into the shared image store and opens a share chooser for the resulting content
 * URI. A failed capture or save stops the chain with a toast.
 */
package galrovo.`in`.gowebs.ui.accounts

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.gson.Gson
import galrovo.`in`.gowebs.core.BaseActivity
import galrovo.`in`.gowebs.ui.accounts.adapters.AccountDetailAdapter
import galrovo.`in`.gowebs.ui.accounts.models.FinalClientItem
import galrovo.`in`.gowebs.ui.accounts.models.FinalSavedClient
import galrovo.`in`.gowebs.utils.GeneralFunctions
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ActivityAcountDetailsBinding
import java.io.IOException
import java.text.DecimalFormat

class AccountDetailsActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityAcountDetailsBinding
    var accountDetailAdapter: AccountDetailAdapter? = null

    /**
     * Filled from the intent before setAdapter, so the adapter sees the rows on first bind; it
     * stays empty when the extra is missing.
     */
    var accountDetailList: MutableList<FinalClientItem> = mutableListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityAcountDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
            )
            insets
        }
        onClicks()

        if (intent.hasExtra("saved_client")) {
            accountDetailList.clear()
            val gson = Gson()
            val savedClient = intent.getStringExtra("saved_client")
            val clientItems = gson.fromJson(savedClient, FinalSavedClient::class.java)

            var totalAmount = 0.0
            // FinalSavedClient is iterated by index like a list; each final_amount string is
            // parsed as a Double, so "10.5" and "4" sum to 14.5.
            for (i in clientItems.indices) {
                totalAmount += clientItems[i].final_amount.toDouble()
                accountDetailList.add(clientItems[i])
            }
            // Two decimals at most and no trailing zeros, so 14.5 shows as "Grand Total=14.5".
            val df = DecimalFormat("#.##")
            val formattedAmount = df.format(totalAmount)
            binding.tvTotalAmount.text = "Grand Total=" + formattedAmount
        }
        setAdapter()
    }

    private fun onClicks() {
        binding.ivBackAccountDetails.setOnClickListener(this)
        binding.ivShare.setOnClickListener(this)
    }

    private fun setAdapter() {
        accountDetailAdapter =
            AccountDetailAdapter(
                this,
                accountDetailList
            )
        binding.rvAccountDetail.adapter = accountDetailAdapter

    }


    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.iv_back_account_details -> {
                finish()
            }

            R.id.iv_share -> {
                shareAccountsDetailsScreenshot()
            }
        }
    }

    private fun shareAccountsDetailsScreenshot() {
        val root = binding.rlScreenshot
        // A zero size means the view has not been measured yet; posting to its queue runs the
        // capture after the next layout pass, and skips it if the activity is closing by then.
        if (root.width > 0 && root.height > 0) {
            shareAccountsDetailsScreenshotAfterLayout()
        } else {
            root.post {
                if (!isFinishing) shareAccountsDetailsScreenshotAfterLayout()
            }
        }
    }

    private fun shareAccountsDetailsScreenshotAfterLayout() {
        val root = binding.rlScreenshot
        // A null bitmap or a failed save ends the flow with a message; once the bitmap exists it
        // is recycled on both the failure and the success path.
        val bitmap = getScreenShotFromView(root) ?: run {
            GeneralFunctions.showToast(this, getString(R.string.account_details_screenshot_failed))
            return
        }
        val uri = saveBitmapToMediaStore(bitmap) ?: run {
            GeneralFunctions.showToast(this, getString(R.string.account_details_screenshot_save_failed))
            bitmap.recycle()
            return
        }
        shareBitmapUri(uri)
        // Recycling after starting the chooser is possible because the share target reads the
        // saved file through the URI, not this bitmap.
        bitmap.recycle()
    }

    private fun getScreenShotFromView(v: View): Bitmap? {
        return try {
            val w = v.width
            val h = v.height
            if (w <= 0 || h <= 0) {
                Log.e("AccountDetails", "Screenshot: view not laid out ($w x $h)")
                null
            } else {
                // Drawing the view onto a canvas over a bitmap of the same width and height copies
                // what the view currently shows; any exception here yields null.
                val b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                v.draw(Canvas(b))
                b
            }
        } catch (e: Exception) {
            Log.e("AccountDetails", "Screenshot failed", e)
            null
        }
    }

    private fun saveBitmapToMediaStore(bitmap: Bitmap): android.net.Uri? {
        // The millisecond timestamp gives each save its own file name.
        val filename = "GalroVo_" + System.currentTimeMillis() + ".jpg"
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, filename)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // From Android 10 the file goes into Pictures/GalroVo and is marked pending, which
            // hides it from other apps until the write below completes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/GalroVo"
                )
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
        }
        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            // Older versions use the legacy external images collection with no folder or pending
            // flag.
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        // Inserting creates the store entry before any bytes are written; each later failure
        // deletes it so no empty image is left behind.
        val uri = contentResolver.insert(collection, contentValues) ?: return null
        try {
            // A return inside use leaves the whole function after use closes the stream; a null
            // stream is handled by the elvis branch below.
            contentResolver.openOutputStream(uri)?.use { stream ->
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)) {
                    contentResolver.delete(uri, null, null)
                    return null
                }
            } ?: run {
                contentResolver.delete(uri, null, null)
                return null
            }
        } catch (e: IOException) {
            Log.e("AccountDetails", "Saving bitmap", e)
            contentResolver.delete(uri, null, null)
            return null
        }
        // Clearing the pending flag publishes the finished image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.clear()
            contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
            contentResolver.update(uri, contentValues, null, null)
        }
        return uri
    }

    private fun shareBitmapUri(uri: android.net.Uri) {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "image/jpeg"
                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(Intent.EXTRA_TEXT, "Go sheet")
                // The grant lets the receiving app read the content URI without holding storage
                // permission itself.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_with)))
        } catch (e: Exception) {
            Log.e("AccountDetails", "Share failed", e)
            GeneralFunctions.showToast(
                this,
                getString(R.string.master_divide_share_screenshot_failed)
            )
        }
    }
}
