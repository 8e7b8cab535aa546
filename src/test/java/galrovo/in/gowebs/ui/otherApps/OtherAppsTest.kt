package galrovo.`in`.gowebs.ui.otherApps

import galrovo.`in`.gowebs.core.StubBackend
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import galrovo.`in`.gowebs.ui.otherApps.details.DetailAppsActivity
import `in`.galrovo.jantri.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OtherAppsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private var api: StubBackend? = null

    @After
    fun stop() { api?.stop() }

    private fun names(rv: RecyclerView): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 8000)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_app_name).text.toString() }
    }

    @Test
    fun listSearchAndDetail() {
        api = StubBackend(mapOf("/productFetch" to (200 to """[
            {"id":"1","product_name":"Ledger Pro","status":"active","product_image":null,"product_url":"https://www.product.example/pro","description":"Books"},
            {"id":"2","product_name":"Old Ledger","status":"inactive","product_image":null,"product_url":null,"description":null},
            {"id":"3","product_name":"Quick Calc","status":"active","product_image":null,"product_url":"https://www.product.example/calc","description":"Sums"}]"""))).start()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = OtherAppsFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val rv = host.findViewById<RecyclerView>(R.id.rv_other_apps)
        StubBackend.waitFor("the products") { rv.adapter?.itemCount == 2 }
        assertEquals(listOf("Ledger Pro", "Quick Calc"), names(rv))

        host.findViewById<EditText>(R.id.et_search).setText("calc")
        assertEquals(listOf("Quick Calc"), names(rv))
        host.findViewById<EditText>(R.id.et_search).setText("old")
        assertEquals(emptyList<String>(), names(rv))
        host.findViewById<EditText>(R.id.et_search).setText("")
        assertEquals(2, names(rv).size)

        rv.getChildAt(1).performClick()
        val open = shadowOf(app).nextStartedActivity
        assertEquals(DetailAppsActivity::class.java.name, open.component!!.className)
        val detail = Robolectric.buildActivity(DetailAppsActivity::class.java, open).setup().get()
        assertEquals("Quick Calc", detail.findViewById<TextView>(R.id.tv_app_name).text.toString())
        detail.findViewById<View>(R.id.btn_open_app).performClick()
        assertEquals("https://www.product.example/calc", shadowOf(app).nextStartedActivity.dataString)

        // The fragment kept while its view is destroyed and made again lists the apps on the new view.
        host.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        host.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        StubBackend.waitFor("the products on the new view") { host.findViewById<RecyclerView>(R.id.rv_other_apps).adapter?.itemCount == 2 }
    }

    @Test
    fun errorPageReplyShowsTheStatusText() {
        api = StubBackend(mapOf("/productFetch" to (500 to "<html>Server error</html>"))).start()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, OtherAppsFragment()).commitNow()
        StubBackend.waitFor("the error toast") { ShadowToast.getLatestToast() != null }
        assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast())
    }
}
