/*
 * Loads the articles once into articles and never changes that list afterwards. Each filter call
 * derives a fresh subset from it, hands it to the adapter and updates the clear button and count
 * label. Search typing and the clear button both go through filter, so the list, button and count
 * always match the query on screen.
 */
package galrovo.`in`.gowebs.ui.settings.help

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import galrovo.`in`.gowebs.core.BaseActivity
import galrovo.`in`.gowebs.core.startIconClick
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ActivityHelpListBinding

/** Help articles shipped with the app, searchable; a row opens HelpArticleActivity. */
class HelpListActivity : BaseActivity() {

    private lateinit var binding: ActivityHelpListBinding
    private lateinit var adapter: HelpArticleAdapter
    private var articles: List<HelpArticle> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityHelpListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        binding.title.startIconClick { finish() }

        articles = HelpArticle.load(this)
        adapter = HelpArticleAdapter(articles) { openArticle(it) }
        binding.rvHelp.layoutManager = LinearLayoutManager(this)
        binding.rvHelp.adapter = adapter
        // Runs once with an empty query so the button and count label are set before any typing.
        filter("")

        binding.etSearch.addTextChangedListener { filter(it?.toString().orEmpty()) }
        // Emptying the field fires the text watcher above, so the clear button needs no filter
        // call of its own.
        binding.btnClearSearch.setOnClickListener { binding.etSearch.setText("") }
    }

    private fun filter(query: String) {
        val result = articles.filter { it.matches(query) }
        adapter.updateList(result)
        binding.btnClearSearch.visibility = if (query.isEmpty()) View.GONE else View.VISIBLE
        binding.tvSection.text = getString(R.string.help_articles_count, result.size)
    }

    private fun openArticle(article: HelpArticle) {
        val intent = Intent(this, HelpArticleActivity::class.java)
        // The article goes to the next screen as JSON text under the key article.
        intent.putExtra("article", Gson().toJson(article))
        startActivity(intent)
    }
}
