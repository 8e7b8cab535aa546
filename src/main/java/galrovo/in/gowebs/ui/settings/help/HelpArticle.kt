/*
 * Describes one help article and loads the full list from assets with Gson. load reads the file's
 * top-level "articles" array through the private Articles wrapper and closes the reader when done.
 * matches treats a blank query as matching every article and trims any other query first, so "
 * backup " finds a title containing "Backup".
 */
package galrovo.`in`.gowebs.ui.settings.help

import android.content.Context
import com.google.gson.Gson

/** One help article of assets/help_articles.json; video_url is a YouTube link or blank. */
data class HelpArticle(
    val id: String,
    val title: String,
    val summary: String,
    val tags: List<String>,
    val author: String,
    val body: String,
    val video_url: String?
) {
    /** Case-insensitive match on title, summary, tags or body. */
    fun matches(query: String): Boolean =
        query.isBlank() || listOf(title, summary, body).plus(tags).any { it.contains(query.trim(), true) }

    companion object {
        private class Articles(val articles: List<HelpArticle>)

        /**
         * Each call reopens and parses the asset file, and nothing is cached.
         */
        fun load(context: Context): List<HelpArticle> =
            context.assets.open("help_articles.json").bufferedReader().use {
                Gson().fromJson(it, Articles::class.java).articles
            }
    }
}
