/*
 * Fetches the product list with the stored session id and publishes it to the fragment through
 * otherAppsList. The request is enqueued asynchronously, and the response code decides the
 * outcome: 200 with a body replaces the list, 401 logs the user out, and any other code shows an
 * error toast.
 */
package galrovo.`in`.gowebs.ui.otherApps

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import galrovo.`in`.gowebs.api.RetrofitService
import galrovo.`in`.gowebs.ui.otherApps.adapters.OtherAppsModels
import galrovo.`in`.gowebs.utils.GeneralFunctions
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OtherAppsViewModel : ViewModel() {

    /**
     * Written only here, via postValue, which accepts calls from any thread; callers see only the
     * read-only LiveData.
     */
    private val _otherAppsList = MutableLiveData<List<OtherAppsModels>>()
    val otherAppsList: LiveData<List<OtherAppsModels>> = _otherAppsList

    fun productFetch(
        context: Context,
        pref: SharedPreferenceManager
    ) {
        // The session id is read from preferences on every call, so a changed session is used on
        // the next fetch.
        RetrofitService.Factory.create(pref.getString("session_id").toString()).productFetch()
            .enqueue(object : Callback<List<OtherAppsModels>> {
                override fun onResponse(
                    call: Call<List<OtherAppsModels>>,
                    response: Response<List<OtherAppsModels>>
                ) {
                    when (response.code()) {
                        200 -> {
                            // A 200 with no body posts nothing, so the previous list stays, or the
                            // shimmer if there was none.
                            if (response.body() != null)
                                _otherAppsList.postValue(response.body())
                        }

                        401 -> {
                            GeneralFunctions.logout(context, pref)
                        }

                        500 -> {
                            // Shows the JSON error body's "message" field, or else the HTTP
                            // status text, as for any other status below.
                            GeneralFunctions.showToast(context, GeneralFunctions.errorMessage(response))
                        }

                        else -> {
                            GeneralFunctions.showToast(context, GeneralFunctions.errorMessage(response))
                        }
                    }
                }

                // Network or parse failures post nothing and show nothing.
                override fun onFailure(call: Call<List<OtherAppsModels>>, t: Throwable) {
                }

            })
    }
}
