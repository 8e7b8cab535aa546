/*
 * Robolectric test of the language screen: choosing Hindi shows the apply button, applying saves
 * "hi" under "language" and relaunches the app through Splash, and screens opened after that show
 * Hindi strings.
 */
package galrovo.`in`.gowebs.ui.settings.language

import android.app.Application
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import galrovo.`in`.gowebs.ui.splash.Splash
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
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
class LanguageTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun hindiAppliedAfterApply() {
        val a = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val group = a.findViewById<android.widget.RadioGroup>(R.id.radioGroup)
        val apply = a.findViewById<View>(R.id.applyBtn)
        // The apply button stays hidden until a different language is picked.
        assertEquals(View.GONE, apply.visibility)

        (group.getChildAt(1) as RadioButton).performClick()
        assertEquals("Hindi", (group.getChildAt(1) as RadioButton).text.toString())
        assertEquals(View.VISIBLE, apply.visibility)
        apply.performClick()

        // The language is stored as the code "hi".
        assertEquals("hi", SharedPreferenceManager(app).getString("language"))
        val relaunch = shadowOf(app).nextStartedActivity
        assertEquals(Splash::class.java.name, relaunch.component!!.className)

        // The relaunched app starts in Hindi.
        Robolectric.buildActivity(Splash::class.java, relaunch).setup()
        val again = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        // Title and button now show the Hindi resources.
        assertEquals("भाषा", again.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("लागू करें", again.findViewById<TextView>(R.id.applyBtn).text.toString())
    }
}
