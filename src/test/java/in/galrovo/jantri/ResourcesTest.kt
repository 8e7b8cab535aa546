/*
 * Inflates the logout confirmation dialog through its view binding, in a context wrapped with the
 * app theme, and checks that the bound logout view carries its id; a plain Application is used, so
 * none of the app's own application code runs.
 */
package `in`.galrovo.jantri

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import `in`.galrovo.jantri.databinding.ConfirmLogoutDialogBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    @Test
    fun bindingInflatesItsLayoutUnderTheAppTheme() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Jantri)
        val binding = ConfirmLogoutDialogBinding.inflate(LayoutInflater.from(context))
        assertEquals(R.id.logout, binding.logout.id)
    }
}
