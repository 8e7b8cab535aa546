/*
 * Robolectric tests for the help screens: the list filters articles as text is typed into its
 * search box, and tapping a row opens the article screen with that article's title and body. A
 * helper lays out the RecyclerView large enough for every row to be bound and reads each row's
 * title.
 */
package galrovo.`in`.gowebs.ui.settings.help

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import `in`.galrovo.jantri.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HelpTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Idles first so the adapter's updates are applied, then lays the list out 1080 by 20000 px so
     * every row exists as a child and its title can be read.
     */
    private fun titles(rv: RecyclerView): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() }
    }

    @Test
    fun searchArticlesAndOpenOne() {
        val a = Robolectric.buildActivity(HelpListActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.rv_help)
        val search = a.findViewById<EditText>(R.id.et_search)
        // The unfiltered list holds eight articles.
        assertEquals(8, titles(rv).size)

        // An upper-case query still finds a match, so the search ignores case.
        search.setText("BLUETOOTH")
        assertEquals(listOf("Backup and restore"), titles(rv))
        search.setText("tutorial") // a tag only
        assertEquals(listOf("Video guides"), titles(rv))
        a.findViewById<View>(R.id.btn_clear_search).performClick()
        // Clearing the search restores all eight articles.
        assertEquals(8, titles(rv).size)

        // The third row of the unfiltered list is the "Declare a result" article.
        rv.getChildAt(2).performClick()
        val open = shadowOf(app).nextStartedActivity
        assertEquals(HelpArticleActivity::class.java.name, open.component!!.className)
        val article = Robolectric.buildActivity(HelpArticleActivity::class.java, open).setup().get()
        assertEquals("Declare a result", article.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(true, article.findViewById<TextView>(R.id.tv_body).text.startsWith("From the sheet list"))
        // This article has no video, so the video card is hidden.
        assertEquals(View.GONE, article.findViewById<View>(R.id.card_video).visibility)
    }
}
