/*
 * Robolectric tests for the subscription flow against an in-process HttpServer that plays the
 * backend at the jantri.base_url address. The server serves plans and payment options, records
 * order form bodies and served paths, and can be told per path to fail; optionType picks which
 * payment screen a subscribe click leads to. Each test opens the plans screen, waits until the
 * plans and options have loaded, then clicks subscribe and checks the started intent, the payment
 * screen or the order sent.
 */
package galrovo.`in`.gowebs.ui.settings.subscription

import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.sun.net.httpserver.HttpServer
import galrovo.`in`.gowebs.ui.settings.subscription.direct.PlanPaymentActivity
import galrovo.`in`.gowebs.ui.settings.subscription.paytm.PaytmPaymentActivity
import galrovo.`in`.gowebs.ui.settings.subscription.paytm.PaytmPaymentViewModel
import galrovo.`in`.gowebs.ui.settings.subscription.upi.UpiPaymentActivity
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import `in`.galrovo.jantri.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionTest {
    private lateinit var server: HttpServer
    /**
     * Form fields of every /createOrder request, in arrival order; the lists are copy-on-write
     * because the server's thread writes them while the test thread reads.
     */
    private val orders = CopyOnWriteArrayList<Map<String, String>>()
    /**
     * Paths that have received a full reply.
     */
    private val served = CopyOnWriteArrayList<String>()
    /**
     * The type given to the active payment option; it is read on every request, so a test can
     * change it before the next load.
     */
    private var optionType = "gateway"
    /**
     * Paths that fail: /createOrder drops its connection, any other gets a 500 HTML page.
     */
    private val broken = CopyOnWriteArrayList<String>()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val base = "http://127.0.0.1:%d"
        val plans = """[{"id":"7","plan_name":"Trial","price":"0","duration_days":"3"},
            {"id":"1","plan_name":"Monthly","price":"499.00","duration_days":"30"},
            {"id":"2","plan_name":"Yearly","price":"2499","duration_days":"365"},
            {"id":"3","plan_name":"Weekly","price":"99.5","duration_days":"7"}]"""
        // The request body is split on & and URL-decoded into a map; pieces without "=" are
        // dropped.
        server.createContext("/") { ex ->
            val form = ex.requestBody.readBytes().decodeToString().split("&").filter { it.contains("=") }
                .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            if (ex.requestURI.path in broken) {
                // An error page; an order's connection is dropped instead.
                if (ex.requestURI.path == "/createOrder") return@createContext ex.close()
                val page = "<html>Server error</html>".toByteArray()
                ex.sendResponseHeaders(500, page.size.toLong())
                return@createContext ex.responseBody.use { it.write(page) }
            }
            val out = when (ex.requestURI.path) {
                "/planDetails" -> """{"status":true,"message":"Plans","data":$plans}"""
                "/paymentOption" -> """{"status":true,"msg":"ok","data":[
                    {"id":"9","type":"paytm","status":"0","auth_key":"","qr":null,"token":null,"upi":"old@paytm"},
                    {"id":"1","type":"$optionType","status":"1","auth_key":"","qr":"${base.format(server.address.port)}/qr.png","token":null,"upi":" shop@paytm "}]}"""
                "/createOrder" -> { orders.add(form); """{"url":"${base.format(server.address.port)}/checkout/42","message":"Order created, unpaid"}""" }
                else -> """{"status":true,"message":"ok"}"""
            }.toByteArray()
            ex.sendResponseHeaders(200, out.size.toLong())
            ex.responseBody.use { it.write(out) }
            // A path is recorded only after its reply has been written.
            served.add(ex.requestURI.path)
        }
        server.start()
        System.setProperty("jantri.base_url", "http://127.0.0.1:${server.address.port}/")
        SharedPreferenceManager(app).saveString("session_id", "sess-1")
        // The WhatsApp links later use this number with a leading 91.
        SharedPreferenceManager(app).saveString("whats_app_number", "9000000099")
    }

    @After
    fun stopServer() {
        server.stop(0)
        System.clearProperty("jantri.base_url")
    }

    private fun waitFor(what: String, cond: () -> Boolean) {
        // Same polling as in the backup tests, but with a 5-second limit.
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun rows(rv: RecyclerView): List<View> {
        shadowOf(Looper.getMainLooper()).idle()
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /**
     * Clears served so that only this screen's requests count, waits for all four plans and the
     * payment options reply, then sleeps 150 ms and idles once more before returning.
     */
    private fun openPlans(): Pair<SubscriptionActivity, RecyclerView> {
        served.clear()
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.rv_subscription)
        waitFor("the plans and payment options") { rv.adapter!!.itemCount == 4 && "/paymentOption" in served }
        Thread.sleep(150)
        shadowOf(Looper.getMainLooper()).idle()
        return activity to rv
    }

    private fun subscribe(activity: SubscriptionActivity) = activity.findViewById<View>(R.id.tvSubscriptionActive).performClick()

    @Test
    fun plansListedHighestPriceFirst() {
        val (_, rv) = openPlans()
        // Sorted by price, highest first: "499.00" shows as 499, "99.5" as 99, and a price of 0 as
        // "Free".
        assertEquals(
            listOf("Yearly - 365 Days ₹2499", "Monthly - 30 Days ₹499", "Weekly - 7 Days ₹99", "Trial - 3 Days Free"),
            rows(rv).map { it.findViewById<TextView>(R.id.subscription_discount).text.toString() }
        )
    }

    @Test
    fun gatewayOrderOpensTheReturnedLink() {
        val (activity, _) = openPlans()
        subscribe(activity)
        waitFor("the order") { shadowOf(activity).peekNextStartedActivity() != null }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("http://127.0.0.1:${server.address.port}/checkout/42", opened.dataString)
        // The preselected row is the dearest plan.
        assertEquals("2", orders.single()["plan_id"])
        // The order carries the session id as user_session_id.
        assertEquals("sess-1", orders.single()["user_session_id"])
    }

    @Test
    fun paytmOptionOpensTheQrScreenWithTheUpiId() {
        // Set before the plans screen loads, so the options reply names Paytm.
        optionType = "paytm"
        val (activity, _) = openPlans()
        subscribe(activity)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PaytmPaymentActivity::class.java.name, next.component!!.className)

        val paytm = Robolectric.buildActivity(PaytmPaymentActivity::class.java, next).setup().get()
        // The UPI id shows without the spaces the server sent.
        assertEquals("UPI ID: shop@paytm", paytm.findViewById<TextView>(R.id.txtUpiId).text.toString())
        paytm.findViewById<View>(R.id.btnUpiIdCopy).performClick()
        assertEquals("shop@paytm", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
        paytm.findViewById<View>(R.id.btnWhatsAppChatNow).performClick()
        val chat = Uri.parse(shadowOf(paytm).nextStartedActivity.dataString)
        // The number is sent with 91 in front, and the message ends with the chosen plan id.
        assertEquals("919000000099", chat.getQueryParameter("phone"))
        assertTrue(chat.getQueryParameter("text")!!.endsWith("(Plan 2)"))
    }

    @Test
    fun trialPlanIsNotPurchasable() {
        val (activity, rv) = openPlans()
        // Row 3 is the Trial plan; the second call lays the list out again after the selection
        // changes.
        rows(rv)[3].performClick()
        rows(rv)
        subscribe(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("You can't subscribe this plan", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        // The click starts nothing and sends no order.
        assertTrue(orders.isEmpty())
    }

    @Test
    fun directAndUpiOptionsOpenTheirPaymentScreens() {
        optionType = "direct"
        val (activity, _) = openPlans()
        subscribe(activity)
        val direct = shadowOf(activity).nextStartedActivity
        assertEquals(PlanPaymentActivity::class.java.name, direct.component!!.className)
        val plan = Robolectric.buildActivity(PlanPaymentActivity::class.java, direct).setup().get()
        assertEquals("₹2499", plan.findViewById<TextView>(R.id.amountForPlan).text.toString())
        plan.findViewById<EditText>(R.id.transId).setText("T123456789")
        plan.findViewById<View>(R.id.planDone).performClick()
        // Pops started intents until ThankYouActivity is found; first throws if none is.
        val thanks = generateSequence { shadowOf(plan).nextStartedActivity }.first { it.component?.className == ThankYouActivity::class.java.name }
        val thankYou = Robolectric.buildActivity(ThankYouActivity::class.java, thanks).setup().get()
        thankYou.findViewById<View>(R.id.chatWithAdmin).performClick()
        val chat = Uri.parse(shadowOf(thankYou).nextStartedActivity.dataString)
        assertEquals("919000000099", chat.getQueryParameter("phone"))
        // The admin chat message carries the entered transaction id.
        assertEquals("Transaction id: T123456789", chat.getQueryParameter("text"))

        // The same flow with the "upi" type opens the UPI screen showing the same price.
        optionType = "upi"
        val (again, _) = openPlans()
        subscribe(again)
        val upi = shadowOf(again).nextStartedActivity
        assertEquals(UpiPaymentActivity::class.java.name, upi.component!!.className)
        val upiScreen = Robolectric.buildActivity(UpiPaymentActivity::class.java, upi).setup().get()
        assertEquals("₹2499", upiScreen.findViewById<TextView>(R.id.planPrice).text.toString())
    }

    @Test
    fun errorRepliesAreToldAndAFailedOrderHidesTheSpinner() {
        broken += listOf("/paymentOption", "/createOrder", "/paytmOrder")
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.rv_subscription)
        // Plans still load because /planDetails is not broken; the failing options request shows
        // "Internal Server Error".
        waitFor("the plans and the error") { rv.adapter!!.itemCount == 4 && ShadowToast.getLatestToast() != null }
        assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast())

        subscribe(activity)
        val spinner = activity.findViewById<View>(R.id.rl_progress_subscription)
        // The spinner shows as the order starts and hides again once the dropped connection fails,
        // with a generic toast.
        assertEquals(View.VISIBLE, spinner.visibility)
        waitFor("the failed order") { spinner.visibility == View.GONE }
        assertEquals("something went wrong", ShadowToast.getTextOfLatestToast())

        val progress = View(app)
        // The view model is called directly, with a plain View as its progress indicator; the 500
        // reply hides that view and shows the error toast.
        PaytmPaymentViewModel().paytmOrder(app, progress, SharedPreferenceManager(app), hashMapOf("plan_id" to "2"))
        waitFor("the Paytm order reply") { progress.visibility == View.GONE }
        assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun directPaymentUsesTheChosenPlan() {
        // The price arrives as "2499.00" and is shown as ₹2499.
        val intent = Intent(app, PlanPaymentActivity::class.java).putExtra("plan_price", "2499.00")
            .putExtra("plan_id", "2").putExtra("plan_request", """{"admin_mobile":"9000000099"}""")
        val plan = Robolectric.buildActivity(PlanPaymentActivity::class.java, intent).setup().get()
        assertEquals("₹2499", plan.findViewById<TextView>(R.id.amountForPlan).text.toString())
        val tab = Uri.parse(shadowOf(plan).nextStartedActivity.dataString)
        // The opened URL passes amount 2499, the plan id and the session id as token.
        assertEquals(listOf("2499", "2", "sess-1"), listOf("amount", "plan_id", "token").map { tab.getQueryParameter(it) })
        val web = plan.findViewById<WebView>(R.id.webView)
        // Reporting the page as finished hides the payment progress overlay.
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        assertEquals(View.GONE, plan.findViewById<View>(R.id.rl_progress_plan_payment).visibility)
    }
}
