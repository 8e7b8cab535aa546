package galrovo.`in`.gowebs.ui.settings.ai

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.sun.net.httpserver.HttpServer
import galrovo.`in`.gowebs.database.DBHelper
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import `in`.galrovo.jantri.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiSettingsTest {
    private lateinit var server: HttpServer
    private val prompts = CopyOnWriteArrayList<String>()
    private var status = 200
    private var answer = "41 = 50"
    private val app get() = RuntimeEnvironment.getApplication()
    private val pref get() = SharedPreferenceManager(app)

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/v1beta/models/") { ex ->
            val body = JSONObject(ex.requestBody.readBytes().decodeToString())
            prompts.add(body.getJSONArray("contents").getJSONObject(0).getJSONArray("parts").getJSONObject(0).getString("text"))
            val out = if (status == 200) """{"candidates":[{"content":{"parts":[{"text":${JSONObject.quote(answer)}}]}}]}"""
            else """{"error":{"code":$status,"message":"API key not valid"}}"""
            val bytes = out.toByteArray()
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty("jantri.gemini_url", "http://127.0.0.1:${server.address.port}/v1beta/")
    }

    @After
    fun stopServer() {
        server.stop(0)
        System.clearProperty("jantri.gemini_url")
    }

    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun rowTexts(rv: RecyclerView, id: Int): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    private fun doubleTap(v: View) {
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0L, MotionEvent.ACTION_UP to 50L, MotionEvent.ACTION_DOWN to 150L, MotionEvent.ACTION_UP to 200L)
            .forEach { (action, dt) -> v.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, 5f, 5f, 0)) }
    }

    private fun answerLatestDialog(text: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val field = dialog.findViewById<EditText>(R.id.et_key) ?: generateSequence(listOf<View>(dialog.window!!.decorView)) { views ->
            views.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
        }.flatten().filterIsInstance<EditText>().first()
        field.setText(text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun storedKeys() = pref.getString("GEMINI_KEYS").orEmpty()

    @Test
    fun geminiKeyAddedEditedDeletedAndMasked() {
        val activity = Robolectric.buildActivity(GeminiKeysActivity::class.java).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.rv_gemini_keys)

        activity.findViewById<View>(R.id.btn_add_key).performClick()
        answerLatestDialog("  AIzaFirstKey123456  ")
        activity.findViewById<View>(R.id.btn_add_key).performClick()
        answerLatestDialog("short")
        assertEquals("""[{"key":"short"},{"key":"AIzaFirstKey123456"}]""", storedKeys())
        // Long keys show their first and last four characters; keys of 8 or fewer show whole.
        waitFor("the rows") { rowTexts(rv, R.id.tv_key) == listOf("short", "AIza••••••3456") }

        doubleTap(rv.getChildAt(1))
        answerLatestDialog("AIzaEditedKey999")
        assertEquals("""[{"key":"short"},{"key":"AIzaEditedKey999"}]""", storedKeys())

        rv.getChildAt(0).findViewById<View>(R.id.iv_delete).performClick()
        assertEquals("""[{"key":"AIzaEditedKey999"}]""", storedKeys())
        waitFor("the row to go") { rowTexts(rv, R.id.tv_key) == listOf("AIza••••••y999") }
    }

    @Test
    fun sessionCreatedOpenedAnsweredTrainedAndDeleted() {
        pref.saveString("GEMINI_KEYS", """[{"key":"test-key"}]""")
        val formats = Robolectric.buildActivity(AiFormatsActivity::class.java).setup().get()
        formats.findViewById<EditText>(R.id.et_format).setText("  Morning  ")
        formats.findViewById<View>(R.id.btn_add).performClick()
        val open = shadowOf(formats).nextStartedActivity
        assertEquals(AiTrainChatActivity::class.java.name, open.component!!.className)
        assertEquals("Morning", open.getStringExtra("extra_session_name"))

        val chat = Robolectric.buildActivity(AiTrainChatActivity::class.java, open).setup().get()
        val rv = chat.findViewById<RecyclerView>(R.id.rv_chat)
        chat.findViewById<EditText>(R.id.et_message).setText("[16/04, 6:43 pm] Ramesh: 41=50\n+919876543210")
        chat.findViewById<View>(R.id.btn_send).performClick()
        waitFor("the answer") { rowTexts(rv, R.id.tv_message).size == 2 }
        assertEquals(listOf("[16/04, 6:43 pm] Ramesh: 41=50\n+919876543210", "41 = 50"), rowTexts(rv, R.id.tv_message))
        assertTrue(prompts[0].endsWith("User:\n41=50\n"))

        // Double tap on the answer: the edited text is saved as a training example for its question.
        doubleTap(rv.getChildAt(1).findViewById(R.id.tv_message))
        answerLatestDialog("41=50 total 50")
        val db = DBHelper.getInstance(chat, pref)
        val example = db.aiGetTrainingExamples().single()
        assertEquals(listOf("[16/04, 6:43 pm] Ramesh: 41=50\n+919876543210", "41 = 50", "41=50 total 50"),
            listOf(example.input, example.aiOutput, example.finalOutput))
        waitFor("the edited answer") { rowTexts(rv, R.id.tv_message)[1] == "41=50 total 50" }

        // The next question carries the saved example in its prompt.
        chat.findViewById<EditText>(R.id.et_message).setText("23=10")
        chat.findViewById<View>(R.id.btn_send).performClick()
        waitFor("the second answer") { prompts.size == 2 && rowTexts(rv, R.id.tv_message).size == 4 }
        assertTrue(prompts[1].contains("Correct Output:\n41=50 total 50\n---"))
        assertEquals(4, db.aiGetMessages(open.getLongExtra("extra_session_id", -1)).size)

        // Swiping the session away on the list deletes it with its messages.
        formats.finish()
        val list = Robolectric.buildActivity(AiFormatsActivity::class.java).setup().get()
        val sessions = list.findViewById<RecyclerView>(R.id.rv_formats)
        assertEquals(listOf("Morning"), rowTexts(sessions, R.id.tv_name))
        val helper = (0 until sessions.itemDecorationCount).map { sessions.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        callback.onSwiped(sessions.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        waitFor("the row to go") { rowTexts(sessions, R.id.tv_name) == emptyList<String>() }
        assertEquals(0, db.aiGetMessages(open.getLongExtra("extra_session_id", -1)).size)
    }

    @Test
    fun failedAnswerFallsBackToLocalTotalOrShowsTheError() {
        status = 400
        val chat = Robolectric.buildActivity(AiTrainChatActivity::class.java, Intent()).setup().get()
        val rv = chat.findViewById<RecyclerView>(R.id.rv_chat)

        chat.findViewById<EditText>(R.id.et_message).setText("hi")
        chat.findViewById<View>(R.id.btn_send).performClick()
        assertEquals("Gemini key add kijiye (AI > Settings > Gemini Key)", ShadowToast.getTextOfLatestToast())
        assertEquals(0, prompts.size)

        pref.saveString("GEMINI_KEYS", """[{"key":"bad-key"}]""")
        chat.findViewById<EditText>(R.id.et_message).setText("total kitna\n10\n25")
        chat.findViewById<View>(R.id.btn_send).performClick()
        waitFor("the local total") { rowTexts(rv, R.id.tv_message).size == 3 }
        assertEquals("10 + 25 = 35", rowTexts(rv, R.id.tv_message)[2])

        chat.findViewById<EditText>(R.id.et_message).setText("41=50")
        chat.findViewById<View>(R.id.btn_send).performClick()
        waitFor("the error toast") { ShadowToast.getTextOfLatestToast() == "API key not valid" }
        waitFor("the question row") { rowTexts(rv, R.id.tv_message).size == 4 }
    }

    @Test
    fun pasteSanitizerStripsChatMetadata() {
        val raw = "[16/04, 6:43 pm] Ramesh: 41=50\r\n" +
            "16/04/2026, 18:43 - Admin: 23/32=10\n" +
            "Forwarded\n" +
            "23/32=10\n" +
            "+919876543210\n" +
            "9876543210: 12=5\n" +
            "6:45 pm\n" +
            "total 11 22 = 100\n" +
            "shri ganesh\n" +
            "Ravi 12-34-56\n"
        // Timestamps, sender names, meta lines, phone lines and a repeat of the line before are dropped;
        // a word before dashed boxes is no sender name, so all its boxes stay.
        assertEquals("41=50\n23/32=10\n12=5\n11 22 = 100\n12-34-56", AiPasteSanitizer.sanitizePastedChatForProcessing(raw))
    }
}
