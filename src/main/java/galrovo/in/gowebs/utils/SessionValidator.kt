/*
 * Asks the server for subscription details with the stored session id, and logs the user out when
 * the server rejects that session. validateSessionIfNeeded returns early when there is no session,
 * no network, a request already in flight, or a check less than ten seconds ago; otherwise it
 * enqueues the request. The callback clears the in-flight flag and then reads the status code and
 * body. It calls performLogout only on a rejection, so network failures, unparseable bodies and
 * other status codes keep the session.
 */
package galrovo.`in`.gowebs.utils

import android.app.Activity
import android.content.Context
import galrovo.`in`.gowebs.api.RetrofitService
import `in`.galrovo.jantri.R
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object SessionValidator {

    /**
     * Shared by every caller because the object is a singleton. It is stamped before the request
     * goes out, so a failed call still counts toward the interval.
     */
    private var lastCheckTimeMs = 0L
    private const val MIN_CHECK_INTERVAL_MS = 10_000L
    @Volatile private var isValidating = false

    fun validateSessionIfNeeded(activity: Activity, pref: SharedPreferenceManager) {
        val sessionId = pref.getString("session_id") ?: ""
        if (sessionId.isEmpty()) return

        if (!GeneralFunctions.isNetworkAvailable(activity)) return
        if (isValidating) return

        val now = System.currentTimeMillis()
        // Example: after a check at 5,000 ms, a call at 12,000 ms is skipped (7,000 < 10,000),
        // while a call at 15,000 ms goes ahead.
        if (now - lastCheckTimeMs < MIN_CHECK_INTERVAL_MS) return
        lastCheckTimeMs = now
        isValidating = true

        val params = HashMap<String, String>()
        params["user_session_id"] = sessionId
        params["auth_token"] = "YOUR_AUTH_TOKEN"
        params["action"] = "subscriptionDetails"

        RetrofitService.create(sessionId)
            .getSubscriptionDetailsRaw(params)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // Cleared before the destroyed-activity check so that later calls are not
                    // blocked for good.
                    isValidating = false
                    if (activity.isDestroyed) return

                    when (response.code()) {
                        200 -> {
                            val rawJson = response.body()?.string()
                            // A null body, or a 200 response whose flags are not false, keeps the
                            // session.
                            if (rawJson != null && isSessionInvalid(rawJson)) {
                                performLogout(activity, pref)
                            }
                        }
                        401, 403 -> {
                            performLogout(activity, pref)
                        }
                    }
                    // Other status codes -> don't logout
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    isValidating = false
                    // Network error -> don't logout
                }
            })
    }

    private fun isSessionInvalid(jsonBody: String): Boolean {
        return try {
            val json = JSONObject(jsonBody)
            // Missing keys default to true, so only an explicit false counts as invalid:
            // {"status":false} logs out, but {} does not.
            val status = json.optBoolean("status", true)
            val success = json.optBoolean("success", true)
            !status || !success
        } catch (e: Exception) {
            // JSON parse error -> unknown state, don't logout
            false
        }
    }

    private fun performLogout(activity: Activity, pref: SharedPreferenceManager) {
        if (activity.isDestroyed) return
        GeneralFunctions.showToast(
            activity,
            activity.getString(R.string.you_are_login_another_device)
        )
        GeneralFunctions.logout(activity, pref)
    }
}
