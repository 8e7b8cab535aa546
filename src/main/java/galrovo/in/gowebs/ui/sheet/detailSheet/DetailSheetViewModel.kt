/*
 * Fetches the active plan over Retrofit with the session id stored in preferences, then passes a
 * 200 response with a body to two kinds of listener: LiveData observers and java.util.Observable
 * observers. Before notifying, it saves the caller's requestCode in resultCode, so observers can
 * tell which request finished. It also stores an "activate" flag in preferences. A 401 logs the
 * user out, and any other non-200 code shows a toast.
 */
package galrovo.`in`.gowebs.ui.sheet.detailSheet

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import galrovo.`in`.gowebs.api.RetrofitService
import galrovo.`in`.gowebs.api.models.ActivePlanResponse
import galrovo.`in`.gowebs.api.models.SuccessModel
import galrovo.`in`.gowebs.ui.home.models.HomeModel
import galrovo.`in`.gowebs.ui.sheet.detailSheet.models.AdsModel
import galrovo.`in`.gowebs.utils.GeneralFunctions
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import java.util.Observable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DetailSheetViewModel : Observable() {

    var settingModel: HomeModel? = null
    var adsModel: AdsModel? = null
    var successModel: SuccessModel? = null
    /**
     * Holds the requestCode of the last fetch that returned a body. It is read by observers after
     * notifyObservers.
     */
    var resultCode:String = ""

    private val _activePlanResponse = MutableLiveData<ActivePlanResponse>()
    val activePlanResponse: LiveData<ActivePlanResponse> get() = _activePlanResponse

    /**
     * The map defaults to a new HashMap and is passed unchanged to the service call.
     */
    fun fetchActivePlan(context: Context, requestCode: String,pref:SharedPreferenceManager, map: HashMap<String, String> = HashMap()) {
        val service = RetrofitService.create(pref.getString("session_id").toString())
        service.fetchActivePlan(map)
            .enqueue(object : Callback<ActivePlanResponse> {
                override fun onResponse(
                    call: Call<ActivePlanResponse>,
                    response: Response<ActivePlanResponse>,
                ) {
                    // A 200 response with a null body does nothing: nobody is notified and the
                    // "activate" flag keeps its old value.
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            // This is set before the LiveData update and the notification, so both
                            // already see the new code.
                            resultCode = requestCode
                            _activePlanResponse.value = response.body()
                            val getResponse = response.body()
                            val getData = getResponse?.data
                            // "activate" is true only when status is true and data holds at least
                            // one item. For example, a true status with an empty data list stores
                            // false.
                            if(getResponse != null && getResponse.status && getData != null && getData.isNotEmpty()) {
                                pref.saveBoolean("activate",true)
                            }
                            else{
                                pref.saveBoolean("activate",false)
                            }
                            // Observable only notifies after setChanged, so notifyObservers alone
                            // would reach nobody.
                            setChanged()
                            notifyObservers()
                        }
                    } else {
                        if (response.code() == 401){
                            GeneralFunctions.logout(context,pref)
                        }
                        else if (response.code() == 500) {
                            // A 500 body that is not JSON with a message field (e.g. a gateway's
                            // page) shows the HTTP status message instead.
                            GeneralFunctions.showToast(context, GeneralFunctions.errorMessage(response))
                        } else {
                            GeneralFunctions.showToast(context, GeneralFunctions.errorMessage(response))
                        }
                    }

                }

                override fun onFailure(call: Call<ActivePlanResponse>, t: Throwable) {

                }
            })
    }

    fun gameFormat(map: HashMap<String, String>,pref:SharedPreferenceManager){
        RetrofitService.create(pref.getString("session_id").toString())
    }
}
