/*
 * Lists subscription plans and sends the chosen one to a payment screen picked from the server's
 * payment options. onResume fetches plans and options through SubscriptionViewModel. The observers
 * in handleViewModel fill the adapter's list and record the active payment option. The adapter
 * reports the highlighted plan back through onClick into planDetail. The subscribe button reads
 * planDetail, paymentDetails and isPaytm, so it routes correctly only after both responses have
 * arrived; when no option type matches, it posts a createOrder request whose flow result opens a
 * URL.
 */
package galrovo.`in`.gowebs.ui.settings.subscription

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import galrovo.`in`.gowebs.api.models.PaymentDetails
import galrovo.`in`.gowebs.api.models.PaymentOptionResponse
import galrovo.`in`.gowebs.api.models.PlanDetail
import galrovo.`in`.gowebs.core.BaseActivity
import galrovo.`in`.gowebs.core.showToast
import galrovo.`in`.gowebs.core.startIconClick
import galrovo.`in`.gowebs.ui.settings.subscription.direct.PlanPaymentActivity
import galrovo.`in`.gowebs.ui.settings.subscription.paytm.PaytmPaymentActivity
import galrovo.`in`.gowebs.ui.settings.subscription.upi.UpiPaymentActivity
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ActivitySubcriptionBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SubscriptionActivity : BaseActivity(),SubscriptionInterface {

    private lateinit var viewModel: SubscriptionViewModel
    /**
     * The adapter is given this same list instance, so the observer must change it in place and
     * then notify, not replace it.
     */
    private val planDetailList = arrayListOf<PlanDetail>()
    private lateinit var subscriptionAdapter: SubscriptionAdapter
    private lateinit var binding: ActivitySubcriptionBinding
    /**
     * Set only by onClick from the adapter; it stays null until the list is bound, and until then
     * the button shows "Choose Plan".
     */
    private var planDetail: PlanDetail ?= null
    private var paymentDetails : PaymentOptionResponse.Data ?= null
    /**
     * True when any active option (status "1") has a type containing "paytm", even when that
     * option is not the one held in paymentDetails.
     */
    private var isPaytm = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivitySubcriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root by the system bar insets, because edge-to-edge drawing lets content run
        // under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        viewModel = ViewModelProvider(this)[SubscriptionViewModel::class.java]
        pref = SharedPreferenceManager(this)
        subscriptionAdapter = SubscriptionAdapter(this, planDetailList)
        binding.rvSubscription.adapter = subscriptionAdapter

        handleViewModel()
        handleClick()



    }

    private fun handleClick() {
        binding.tvSubscriptionActive.setOnClickListener {
            // A missing session id ends here with the re-login toast; otherwise the checks run in
            // a fixed order (trial, Paytm, "upi", "direct") and only when none matches is a server
            // order created.
            pref.getString("session_id")?.let { s ->
                planDetail?.let {planDetail->

                    if(planDetail.plan_name.contains("trial",true)){
                        showToast("You can't subscribe this plan")
                        return@setOnClickListener
                    }

                    if (isPaytm) {
                        val intent = Intent(this, PaytmPaymentActivity::class.java).apply {
                            putExtra("PLAN_ID", planDetail.id)
                            putExtra("PAYTM_DATA", Gson().toJson(paymentDetails))
                        }
                        startActivity(intent)
                        return@setOnClickListener
                    }
                    // A "upi" option takes the transaction id and proof on UpiPaymentActivity; a
                    // "direct" one pays on PlanPaymentActivity's UPI QR.
                    if (paymentDetails?.type?.contains("upi", true) == true) {
                        startActivity(Intent(this, UpiPaymentActivity::class.java).putExtra("PLAN_DETAIL", Gson().toJson(planDetail)))
                        return@setOnClickListener
                    }
                    if (paymentDetails?.type?.contains("direct", true) == true) {
                        startActivity(Intent(this, PlanPaymentActivity::class.java)
                            .putExtra("plan_price", planDetail.price)
                            .putExtra("plan_id", planDetail.id)
                            .putExtra("plan_request", Gson().toJson(PaymentDetails(pref.getString("whats_app_number")))))
                        return@setOnClickListener
                    }
                    // This is the fallback when no active option arrived or its type matches none
                    // of the routes above; the result comes back through createOrderResponse.
                    hashMap.clear()
                    hashMap["user_session_id"] = s
                    hashMap["plan_id"] = planDetail.id
                    viewModel.createOrder(binding.rlProgressSubscription.root, hashMap,pref)

                } ?: Toast.makeText(this,"Choose Plan",Toast.LENGTH_SHORT).show()

            } ?: Toast.makeText(this,"Something went wrong Re-Login Please",Toast.LENGTH_SHORT).show()
        }

        binding.title.startIconClick {
            finish()
        }
    }

    private fun handleViewModel() {

        viewModel.paymentOptionResponse.observe(this) {
            it?.data?.let { data ->
                paymentDetails = data.firstOrNull { it.status == "1" }
                isPaytm = data.firstOrNull { it.status == "1" && it.type.contains("paytm",true) } != null
            }
        }

        viewModel.subscriptionResponse.observe(this) {
            planDetailList.clear()
            planDetailList.addAll(it.data)
            if (planDetailList.size > 1) {
                planDetailList.sortByDescending { it.price.toDouble() }
            }
            // The listener is registered before notifyDataSetChanged, so the rebind of the
            // selected row can report its plan back to onClick.
            subscriptionAdapter.subscriptionInterface(this)
            subscriptionAdapter.notifyDataSetChanged()
        }


        // Collected for the activity's lifecycle: a null result gives a generic toast, a result
        // with a url opens it, and any other result shows its message. The progress view is hidden
        // in every case.
        viewModel.createOrderResponse.onEach {
            if (it != null) {
                it.url?.let { url -> openUrl(this,url) } ?: Toast.makeText(this,it.message,Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this,"something went wrong",Toast.LENGTH_SHORT).show()
            }

            binding.rlProgressSubscription.root.visibility = View.GONE
        }.launchIn(lifecycleScope)
    }

    private fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(intent)
    }

    /**
     * Runs on every return to the screen, such as coming back from a payment activity, so plans
     * and options are fetched again each time.
     */
    override fun onResume() {
        super.onResume()

        hashMap.clear()
        // A missing session id becomes the text "null" through toString.
        hashMap["token"] = pref.getString("session_id").toString()
        hashMap["user_session_id"] = pref.getString("session_id").toString()
        hashMap["auth_token"] = "YOUR_AUTH_TOKEN"
        hashMap["action"] = "fetchPlan"

        viewModel.plansDetail(this,binding.rlProgressSubscription.root, pref, hashMap)
        viewModel.paymentOption(this,binding.rlProgressSubscription.root, pref, hashMap)

    }

    override fun onClick(data: PlanDetail) {
        planDetail = data
    }

}
