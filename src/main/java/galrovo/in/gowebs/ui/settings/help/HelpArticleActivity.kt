/*
 * Shows a help article passed as JSON in the "article" extra. When the article has a video, its
 * URL is loaded in an embedded WebView with JavaScript on. When the page asks for full screen,
 * WebChromeClient provides a view that is moved into fullscreenVideoContainer while the article
 * content is hidden. hideFullscreen undoes this, whether the page leaves full screen itself or the
 * user presses back. The WebView is destroyed together with the activity.
 */
package galrovo.`in`.gowebs.ui.settings.help

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.gson.Gson
import galrovo.`in`.gowebs.core.BaseActivity
import galrovo.`in`.gowebs.core.startIconClick
import `in`.galrovo.jantri.databinding.ActivityHelpArticleBinding

/**
 * One help article (extra "article" = HelpArticle JSON): its text and, when it has one, its
 * video in a WebView that can go full screen, or in the YouTube app.
 */
class HelpArticleActivity : BaseActivity() {

    private lateinit var binding: ActivityHelpArticleBinding
    /**
     * Non-null exactly while a video is full screen. onBackPressed uses it to decide whether back
     * leaves full screen or closes the screen.
     */
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityHelpArticleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        binding.title.startIconClick { finish() }

        // The caller must always set the extra, because Gson returns null for a missing one and
        // the fields are read straight away.
        val article = Gson().fromJson(intent.getStringExtra("article"), HelpArticle::class.java)
        binding.title.text = article.title
        binding.tvBody.text = article.body

        // A null video_url counts as blank, which hides the video card and leaves the WebView
        // unloaded.
        val video = article.video_url.orEmpty()
        if (video.isBlank()) {
            binding.cardVideo.visibility = View.GONE
        } else {
            binding.webVideo.settings.javaScriptEnabled = true
            // A plain WebViewClient makes links the page opens load inside this WebView rather
            // than in a browser.
            binding.webVideo.webViewClient = WebViewClient()
            binding.webVideo.webChromeClient = object : WebChromeClient() {
                override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                    customView = view
                    customViewCallback = callback
                    // The page's view is added as it is, and helpContent is hidden so that only
                    // the video shows.
                    binding.fullscreenVideoContainer.addView(view)
                    binding.fullscreenVideoContainer.visibility = View.VISIBLE
                    binding.helpContent.visibility = View.GONE
                }

                override fun onHideCustomView() {
                    hideFullscreen()
                }
            }
            binding.webVideo.loadUrl(video)
            binding.btnOpenYoutube.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(video)))
            }
        }
    }

    private fun hideFullscreen() {
        binding.fullscreenVideoContainer.removeAllViews()
        binding.fullscreenVideoContainer.visibility = View.GONE
        binding.helpContent.visibility = View.VISIBLE
        // onCustomViewHidden lets the WebView restore its page once the container is empty.
        // Clearing both fields afterwards means back then closes the screen.
        customViewCallback?.onCustomViewHidden()
        customView = null
        customViewCallback = null
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (customView != null) hideFullscreen() else super.onBackPressed()
    }

    override fun onDestroy() {
        // Destroyed before super.onDestroy while the binding still refers to it; the WebView
        // cannot be used after this call.
        binding.webVideo.destroy()
        super.onDestroy()
    }
}
