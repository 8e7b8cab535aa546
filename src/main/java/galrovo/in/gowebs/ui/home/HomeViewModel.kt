/*
 * Holds LiveData for the home screen and fetches the active plan using the session id stored in
 * prefs. Retrofit runs the enqueue callback on the main thread, so it sets LiveData values
 * directly. Only a 200 response with a body updates state: resultCode receives the caller's
 * requestCode, then the plan is posted. The WhatsApp LiveData are exposed read-only, and nothing
 * in this class sets them.
 */
package galrovo.`in`.gowebs.ui.home

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import galrovo.`in`.gowebs.api.RetrofitService
import galrovo.`in`.gowebs.api.models.ActivePlanResponse
import galrovo.`in`.gowebs.api.models.WhatsAppModel
import galrovo.`in`.gowebs.ui.settings.whatsapp.models.WhatsappGetUserModel
import galrovo.`in`.gowebs.utils.GeneralFunctions
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * HomeActivity's data: the active plan (fetched on every resume) and the WhatsApp settings and
 * user it observes.
 */
class HomeViewModel : ViewModel() {
    /**
     * Empty until the first successful plan fetch, after which it holds that fetch's requestCode.
     */
    var resultCode: String = ""

    private val _whatsappResponse = MutableLiveData<WhatsAppModel>()
    val whatsappResponse: LiveData<WhatsAppModel> get() = _whatsappResponse

    private val _whatsappUserResponse = MutableLiveData<WhatsappGetUserModel>()
    val whatsappUserResponse: LiveData<WhatsappGetUserModel> get() = _whatsappUserResponse

    private val _activePlanResponse = MutableLiveData<ActivePlanResponse?>()
    val activePlanResponse: LiveData<ActivePlanResponse?> get() = _activePlanResponse

    fun fetchActivePlan(context: Context, requestCode: String, pref: SharedPreferenceManager, map: HashMap<String, String>) {
        // A new service is created for every fetch, carrying the session id read from prefs at
        // that moment.
        RetrofitService.create(pref.getString("session_id").toString())
            .fetchActivePlan(map)
            .enqueue(object : Callback<ActivePlanResponse> {
                override fun onResponse(call: Call<ActivePlanResponse>, response: Response<ActivePlanResponse>) {
                    // A 200 response with a null body changes nothing and shows no message.
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            // Set before the value because setValue notifies active observers at
                            // once, and they need to read the matching code.
                            resultCode = requestCode
                            _activePlanResponse.value = response.body()
                        }
                    } else if (response.code() == 401) {
                        // A 401 ends the session instead of showing an error.
                        GeneralFunctions.logout(context, pref)
                    } else if (response.code() == 500) {
                        // The JSON body's "message" is shown, or else the HTTP status text.
                        GeneralFunctions.showToast(context, GeneralFunctions.errorMessage(response))
                    } else {
                        GeneralFunctions.showToast(context, GeneralFunctions.errorMessage(response))
                    }
                }

                // Transport failures leave the plan state as it was.
                override fun onFailure(call: Call<ActivePlanResponse>, t: Throwable) {
                }
            })
    }
}
