/*
 * Sends the login request and publishes the result through java.util.Observable. On a 200 response
 * with a body, it stores the parsed LoginModel and the caller's requestCode in public fields and
 * then notifies observers. Observers read those fields, using resultCode to tell which request
 * finished. Progress hiding and error toasts go through a main-looper Handler, so they run on the
 * UI thread whichever thread the callback uses.
 */
package galrovo.`in`.gowebs.ui.auth

import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import galrovo.`in`.gowebs.api.RetrofitService
import galrovo.`in`.gowebs.api.models.LoginModel
import galrovo.`in`.gowebs.api.models.SuccessModel
import galrovo.`in`.gowebs.utils.GeneralFunctions
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import java.util.HashMap
import java.util.Observable
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginViewModel : Observable() {
    var retailerLoginModel: LoginModel? = null
    var successModel: SuccessModel? = null
    var resultCode: String = ""
    /**
     * Every view and toast change made from a network callback is posted through this handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Hides the inline progress view and dismisses the dialog in one posted step; a null dialog is
     * allowed and skipped.
     */
    private fun dismissProgress(progressBar: View, progress: ProgressDialog?) {
        mainHandler.post {
            progressBar.visibility = View.GONE
            progress?.dismiss()
        }
    }

    fun userLogin(
        context: Context,
        map: HashMap<String, String>,
        requestCode: String,
        progressBar: View,
        progress: ProgressDialog?,
        pref: SharedPreferenceManager
    ) {
        progressBar.visibility = View.VISIBLE
        RetrofitService.create("").userLogin(map).enqueue(object : Callback<LoginModel> {
            override fun onResponse(call: Call<LoginModel>, response: Response<LoginModel>) {
                // Only an exact 200 counts as success; any other code, including other 2xx codes,
                // falls through to the error toast.
                if (response.code() == 200) {
                    // A 200 with an empty body notifies nobody; only the progress indicators are
                    // dismissed.
                    if (response.body() != null) {
                        resultCode = requestCode
                        retailerLoginModel = response.body()
                        // Observable ignores notifyObservers unless setChanged was called first;
                        // the fields are assigned before this so observers see the new values.
                        setChanged()
                        notifyObservers()
                    }
                    dismissProgress(progressBar, progress)
                } else {
                    dismissProgress(progressBar, progress)
                    // For example, the body {"message":"Invalid password"} shows that text, while
                    // an HTML body throws on parsing and a missing or empty message gives null,
                    // and both fall back to the generic text.
                    val message = try {
                        response.errorBody()?.string()?.let { errorString ->
                            JSONObject(errorString).optString("message", "").takeIf { it.isNotEmpty() }
                        }
                    } catch (_: Exception) {
                        null
                    } ?: "Login failed. Please try again."
                    mainHandler.post {
                        GeneralFunctions.showToast(context, message)
                    }
                }
            }

            override fun onFailure(call: Call<LoginModel>, t: Throwable) {
                dismissProgress(progressBar, progress)
                // Shows the exception's own message, or the generic network text when it has none.
                val message = t.message ?: "Network error. Please check your connection."
                mainHandler.post {
                    GeneralFunctions.showToast(context, message)
                }
            }
        })
    }

    fun isLive(hashMap: HashMap<String, String>, pref: SharedPreferenceManager) {

    }

}
