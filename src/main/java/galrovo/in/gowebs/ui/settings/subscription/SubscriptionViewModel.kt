/*
 * Loads subscription plans and payment options through Retrofit callbacks and creates orders
 * through a coroutine, handing each result to whatever observes it. Every request builds a fresh
 * service from the "session_id" preference and takes its parameters as a string map from the
 * caller. The two callback methods show the caller's progress view on start and hide it on any
 * reply or failure. They post a body only for status 200, log out on 401 and toast the server's
 * error text for any other status. Order results go out through a flow instead of LiveData, so
 * they arrive as one-off events.
 */
package galrovo.`in`.gowebs.ui.settings.subscription

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import galrovo.`in`.gowebs.api.RetrofitService
import galrovo.`in`.gowebs.api.models.CreateOrderModel
import galrovo.`in`.gowebs.api.models.PaymentOptionResponse
import galrovo.`in`.gowebs.api.models.SubscriptionModel
import galrovo.`in`.gowebs.utils.GeneralFunctions
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import java.util.HashMap
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubscriptionViewModel : ViewModel() {

    private val _subscriptionResponse = MutableLiveData<SubscriptionModel>()
    /**
     * LiveData keeps the latest plan reply, so an observer that subscribes later, for example
     * after rotation, still receives it.
     */
    val subscriptionResponse: LiveData<SubscriptionModel> = _subscriptionResponse

    fun plansDetail(context: Context, progressBar: View, pref: SharedPreferenceManager, hashMap: HashMap<String, String>){
        progressBar.visibility = View.VISIBLE
        RetrofitService.Factory.create(pref.getString("session_id").toString()).planDetails(hashMap).enqueue(object : Callback<SubscriptionModel>{
            override fun onResponse(
                call: Call<SubscriptionModel>,
                response: Response<SubscriptionModel>
            ) {
                progressBar.visibility = View.GONE
                // Only 200 counts as success; another 2xx code such as 201 falls to the last
                // branch and shows an error toast.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        _subscriptionResponse.postValue(response.body())
                    }
                }else if (response.code() == 401) {
                    // An expired session ends here: nothing is posted, so observers keep whatever
                    // plan data they already had.
                    GeneralFunctions.logout(context,pref)
                } else if (response.code() == 500) {
                    // A 500 body's JSON "message" field is shown; a body without one shows the
                    // HTTP status text.
                    GeneralFunctions.showToast(context, GeneralFunctions.errorMessage(response))
                } else {
                    GeneralFunctions.showToast(context, GeneralFunctions.errorMessage(response))
                }
            }

            // A network or parsing failure only hides the progress view; no toast appears and the
            // LiveData keeps its old value.
            override fun onFailure(call: Call<SubscriptionModel>, t: Throwable) {
                progressBar.visibility = View.GONE
            }

        })
    }

    private val _paymentOptionResponse = MutableLiveData<PaymentOptionResponse>()
    val paymentOptionResponse: LiveData<PaymentOptionResponse> = _paymentOptionResponse

    fun paymentOption(context: Context, progressBar: View, pref: SharedPreferenceManager, hashMap: HashMap<String, String>){
        progressBar.visibility = View.VISIBLE
        RetrofitService.Factory.create(pref.getString("session_id").toString()).paymentOption(hashMap).enqueue(object : Callback<PaymentOptionResponse>{
            override fun onResponse(
                call: Call<PaymentOptionResponse>,
                response: Response<PaymentOptionResponse>
            ) {
                progressBar.visibility = View.GONE
                if (response.code() == 200) {
                    if (response.body() != null) {
                        _paymentOptionResponse.postValue(response.body())
                    }
                }else if (response.code() == 401) {
                    GeneralFunctions.logout(context,pref)
                } else if (response.code() == 500) {
                    GeneralFunctions.showToast(context, GeneralFunctions.errorMessage(response))
                } else {
                    GeneralFunctions.showToast(context, GeneralFunctions.errorMessage(response))
                }
            }

            override fun onFailure(call: Call<PaymentOptionResponse>, t: Throwable) {
                progressBar.visibility = View.GONE
            }
        })
    }

    /**
     * No replay or buffer is set, so emit waits for active collectors, and a result emitted while
     * nothing collects is dropped.
     */
    private val _createOrderResponse = MutableSharedFlow<CreateOrderModel?>()
    val createOrderResponse: SharedFlow<CreateOrderModel?> = _createOrderResponse

    fun createOrder(progressBar: View, hashMap: HashMap<String, String>, pref: SharedPreferenceManager){
        progressBar.visibility = View.VISIBLE
        viewModelScope.launch {
            // This method never hides the progress bar itself. A failed call emits null, as a
            // reply without a body does.
            _createOrderResponse.emit(try {
                // Unlike the other two methods, a 401 here does not log the user out; it only
                // yields a null body.
                RetrofitService.Factory.create(pref.getString("session_id").toString()).createOrder(hashMap).body()
            } catch (e: Exception) {
                null
            })
        }

    }


}
