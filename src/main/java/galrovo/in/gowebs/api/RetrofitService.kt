/*
 * Declares the backend's HTTP endpoints and builds the only client that calls them. create() wraps
 * an OkHttp client whose interceptor puts the given token on every request, then binds this
 * interface to it with Gson for request bodies and replies. Every method except createOrder
 * returns a Call that the caller must enqueue or execute. createOrder is a suspend function that
 * returns the Response directly, so it must be called from a coroutine. The token is fixed for
 * each instance, so a new session needs a new create() call.
 */
package galrovo.`in`.gowebs.api

import galrovo.`in`.gowebs.api.models.ActivePlanResponse
import galrovo.`in`.gowebs.api.models.CreateOrderModel
import galrovo.`in`.gowebs.api.models.LoginModel
import galrovo.`in`.gowebs.api.models.PaymentOptionResponse
import galrovo.`in`.gowebs.api.models.SubscriptionModel
import galrovo.`in`.gowebs.api.models.UsageSetOnlineStatusRequest
import galrovo.`in`.gowebs.api.models.UsageSubmitBatchRequest
import galrovo.`in`.gowebs.ui.otherApps.adapters.OtherAppsModels
import galrovo.`in`.gowebs.ui.settings.recharge.RechargeHistoryResponse
import galrovo.`in`.gowebs.ui.settings.subscription.paytm.PaytmOrderResponse
import galrovo.`in`.gowebs.utils.Constants
import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The app's backend. Every call sends the session id given to create() as the "token" header
 * ("" before login). Form maps go out url-encoded; the usage requests go out as JSON.
 */
interface RetrofitService {

    /**
     * The map's keys and values become the form fields, and the reply is parsed into LoginModel.
     */
    @FormUrlEncoded
    @POST("userLogin")
    fun userLogin(@FieldMap map: HashMap<String, String>): Call<LoginModel>

    @FormUrlEncoded
    @POST("fetchActivePlan")
    fun fetchActivePlan(@FieldMap map: HashMap<String, String>): Call<ActivePlanResponse>

    /**
     * Returns the body unparsed, so the caller reads the subscription JSON itself.
     */
    @FormUrlEncoded
    @POST("subscriptionDetails")
    fun getSubscriptionDetailsRaw(@FieldMap map: HashMap<String, String>): Call<ResponseBody>

    @POST("submitUsageBatch")
    fun submitUsageBatch(@Body request: UsageSubmitBatchRequest): Call<ResponseBody>

    @POST("setOnlineStatus")
    fun setOnlineStatus(@Body request: UsageSetOnlineStatusRequest): Call<ResponseBody>

    @FormUrlEncoded
    @POST("planDetails")
    fun planDetails(@FieldMap map: HashMap<String, String>): Call<SubscriptionModel>

    @FormUrlEncoded
    @POST("paymentOption")
    fun paymentOption(@FieldMap map: HashMap<String, String>): Call<PaymentOptionResponse>

    /**
     * Suspends instead of returning a Call. A non-2xx reply still returns a Response, and its body
     * is then null.
     */
    @FormUrlEncoded
    @POST("createOrder")
    suspend fun createOrder(@FieldMap map: HashMap<String, String>): Response<CreateOrderModel>

    @FormUrlEncoded
    @POST("paytmOrder")
    fun paytmOrder(@FieldMap map: HashMap<String, String>): Call<PaytmOrderResponse>

    /**
     * The only GET; it sends no parameters and parses the reply as a JSON array.
     */
    @GET("productFetch")
    fun productFetch(): Call<List<OtherAppsModels>>

    @FormUrlEncoded
    @POST("rechargeHistory")
    fun rechargeHistory(@FieldMap map: HashMap<String, String>): Call<RechargeHistoryResponse>

    /**
     * Named Factory so that both RetrofitService.create(..) and RetrofitService.Factory.create(..)
     * resolve.
     */
    companion object Factory {
        fun create(token: String): RetrofitService {
            // The lambda captures token, so every request from this service carries the same
            // header. header() replaces any existing token header rather than adding a second one.
            val client = OkHttpClient.Builder()
                .addInterceptor { chain ->
                    chain.proceed(chain.request().newBuilder().header("token", token).build())
                }
                .build()
            return Retrofit.Builder()
                // The system property "jantri.base_url" (ending in "/") points runs and tests at another server.
                .baseUrl(System.getProperty("jantri.base_url") ?: Constants.base_url)
                .client(client)
                // Callbacks run on the main thread, as Retrofit does on a device; on a plain JVM
                // (Robolectric) it would otherwise call back on OkHttp's thread.
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RetrofitService::class.java)
        }
    }
}
