/*
 * Holds a transaction id and the latest order response for the screen as LiveData. paytmOrder
 * sends the field map through the Retrofit service built with the stored session id. It shows the
 * given progress view while the call runs and hides it on any response or failure. Only a 200 with
 * a body updates paytmOrderResponse, so observers are never told about errors.
 */
package galrovo.`in`.gowebs.ui.settings.subscription.paytm

import android.content.Context
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import galrovo.`in`.gowebs.api.RetrofitService
import galrovo.`in`.gowebs.utils.GeneralFunctions
import galrovo.`in`.gowebs.utils.SharedPreferenceManager


import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaytmPaymentViewModel : ViewModel() {

    private val _transactionId = MutableLiveData<String>()
    val transactionId: LiveData<String> get() = _transactionId

    fun setTransactionId(transactionId: String) {
        // setValue must run on the main thread, unlike the postValue used for the order response.
        _transactionId.value = transactionId
    }

    private val _paytmOrderResponse = MutableLiveData<PaytmOrderResponse>()
    val paytmOrderResponse: LiveData<PaytmOrderResponse> get() = _paytmOrderResponse

    fun paytmOrder(context: Context, progressBar: View, pref: SharedPreferenceManager, hashMap: HashMap<String, String>) {
        progressBar.visibility = View.VISIBLE
        // enqueue is asynchronous, so the callback keeps the passed context and progress view
        // until the call completes.
        RetrofitService.Factory.create(pref.getString("session_id").toString()).paytmOrder(hashMap).enqueue(
            object : Callback<PaytmOrderResponse> {
                override fun onResponse(call: Call<PaytmOrderResponse>, response: Response<PaytmOrderResponse>) {
                    progressBar.visibility = View.GONE
                    // A 200 with an empty body posts nothing, so observers see no update. A 401
                    // ends the session; any other status shows the JSON body's message field, or
                    // else the HTTP status text.
                    when (response.code()) {
                        200 -> {
                            if (response.body() != null)
                                _paytmOrderResponse.postValue(response.body())
                        }
                        401 -> {
                            GeneralFunctions.logout(context, pref)
                        }
                        500 -> {
                            GeneralFunctions.showToast(context, GeneralFunctions.errorMessage(response))
                        }
                        else -> {
                            GeneralFunctions.showToast(context, GeneralFunctions.errorMessage(response))
                        }
                    }
                }

                // A network or parsing failure only hides the progress view: no toast is shown and
                // no LiveData is updated.
                override fun onFailure(call: Call<PaytmOrderResponse>, t: Throwable) {
                    progressBar.visibility = View.GONE
                }
            }
        )
    }
}
