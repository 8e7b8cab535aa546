/*
 * The mutable LiveData stays private and only a read-only view is exposed, so observers can watch
 * but only this class can post values.
 */
package galrovo.`in`.gowebs.ui.settings.subscription.upi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds the reply to the payment-proof upload that UpiPaymentActivity observes.
 */
class UpiPaymentViewModel : ViewModel() {
    private val _commonModel = MutableLiveData<UpiPaymentModel>()
    val commonModel: LiveData<UpiPaymentModel> = _commonModel
}
