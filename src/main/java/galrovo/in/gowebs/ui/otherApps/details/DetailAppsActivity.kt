/*
 * Reads the app from the "data" extra with Gson and fills in its name, description and image. The
 * Open button is shown only when the app has a link. The insets listener pads the root by the
 * system bars, because edge-to-edge drawing would otherwise place content under them.
 */
package galrovo.`in`.gowebs.ui.otherApps.details

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.bumptech.glide.Glide
import com.google.gson.Gson
import galrovo.`in`.gowebs.core.BaseActivity
import galrovo.`in`.gowebs.core.startIconClick
import galrovo.`in`.gowebs.ui.otherApps.adapters.OtherAppsModels
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ActivityDetailAppsBinding

/** One app of the Other apps tab (extra "data" = OtherAppsModels JSON); Open goes to its link. */
class DetailAppsActivity : BaseActivity() {

    private lateinit var binding: ActivityDetailAppsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityDetailAppsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        binding.title.startIconClick { finish() }

        // The extra must hold an OtherAppsModels as JSON, because Gson returns null for a missing
        // extra and the fields are read straight away.
        val item = Gson().fromJson(intent.getStringExtra("data"), OtherAppsModels::class.java)
        binding.tvAppName.text = item.product_name
        binding.tvAppDescription.text = item.description.orEmpty()
        Glide.with(this).load(item.product_image).placeholder(R.mipmap.ic_launcher)
            .into(binding.ivAppImage)
        val url = item.product_url
        // A null or blank link hides the button, so the click listener can only run with a
        // non-blank URL.
        binding.btnOpenApp.visibility = if (url.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.btnOpenApp.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
