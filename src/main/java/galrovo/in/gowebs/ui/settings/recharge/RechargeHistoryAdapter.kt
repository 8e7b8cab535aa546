/*
 * Shows recharge history rows in a ListAdapter that diffs items by id and falls back to full
 * equality for content. Each bind works out whether the row looks active: it uses the plan's
 * start/end window against today and overrides that with the payment status. It then fills the
 * plan, transaction and date texts. The companion's status helpers are public, so callers outside
 * the adapter can use the same rules. Row taps and long presses are passed to the
 * RechargeHistoryCallBack given to the constructor.
 */
package galrovo.`in`.gowebs.ui.settings.recharge

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ItemHistoryBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class RechargeHistoryAdapter(
    val rechargeHistoryCallBack: RechargeHistoryCallBack
) : ListAdapter<RechargeHistoryResponse.Data, RechargeHistoryAdapter.ViewHolder>(
    DIFF_CALLBACK
) {
    /**
     * Created once per adapter and reused on every bind. Input is "yyyy-MM-dd" and output is
     * "dd/MM/yyyy".
     */
    private val apiDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private val displayDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

    /**
     * If the date cannot be parsed, or parse returns null, the raw API string is shown unchanged.
     */
    private fun formatDisplayDate(apiDate: String): String {
        return try {
            val date = apiDateFormat.parse(apiDate)
            date?.let { displayDateFormat.format(it) } ?: apiDate
        } catch (e: Exception) {
            apiDate
        }
    }

    companion object {
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<RechargeHistoryResponse.Data>() {
                // Rows count as the same item when their ids match, so an updated entry is redrawn
                // in place.
                override fun areItemsTheSame(
                    oldItem: RechargeHistoryResponse.Data,
                    newItem: RechargeHistoryResponse.Data
                ): Boolean = oldItem.id == newItem.id

                // Uses equals on Data, so any field change triggers a rebind.
                override fun areContentsTheSame(
                    oldItem: RechargeHistoryResponse.Data,
                    newItem: RechargeHistoryResponse.Data
                ): Boolean = oldItem == newItem
            }

        /** Plan window vs today — from `start_date` / `end_date`; both days count as inside. */
        fun getRechargeStatus(startDate: String, endDate: String): String {
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // Today's date at midnight, as the plan dates parse, so a plan ending today is Active.
            val today = sdf.parse(sdf.format(Calendar.getInstance().time))

            // Unlike formatDisplayDate, there is no fallback here: an unparseable date makes parse
            // throw ParseException out of this method.
            val start = sdf.parse(startDate)
            val end = sdf.parse(endDate)

            // The start date is checked first, so a start after today gives "Upcoming" whatever
            // the end date is. A start or end equal to today matches neither branch and gives
            // "Active".
            return when {
                // before start date
                start?.after(today) == true -> "Upcoming"

                // after end date
                end?.before(today) == true -> "Expired"

                // in between
                else -> "Active"
            }
        }

        /**
         * Active visuals follow the plan window, unless payment is pending or failed,
         * which always show as inactive.
         */
        fun isActiveUpcomingVisual(item: RechargeHistoryResponse.Data): Boolean {
            // "Upcoming" and "Active" both count as active visuals; only "Expired" does not.
            val dateStatus = getRechargeStatus(item.start_date, item.end_date)
            val paymentStatus = item.payment_status
            // Payment checks ignore case and override the dates. A window that is "Active" with
            // payment "FAILED" still returns false.
            if (paymentStatus.equals("pending", ignoreCase = true)) return false
            if (paymentStatus.equals("failed", ignoreCase = true)) return false
            return !dateStatus.equals("expired", ignoreCase = true)
        }
    }

    inner class ViewHolder(val binding: ItemHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: RechargeHistoryResponse.Data) {
            val active = isActiveUpcomingVisual(item)

            if (active) {
                binding.itemLeftStripe.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.recharge_stripe_active
                    )
                )
                binding.itemRechargeImageStatus.setImageResource(R.drawable.check_active)
                binding.itemRechargeBadge.setImageResource(R.drawable.plan_active)
                binding.itemRechargeBadge.contentDescription = "Active"
            } else {
                // Expired, pending or failed
                binding.itemLeftStripe.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.recharge_red
                    )
                )
                binding.itemRechargeImageStatus.setImageResource(R.drawable.expire_end)
                binding.itemRechargeBadge.setImageResource(R.drawable.plan_expired)
                binding.itemRechargeBadge.contentDescription = "Expired"
            }
            // Set on every bind so a reused row always starts upright.
            binding.itemRechargeBadge.rotation = 0f


            // A missing or non-numeric duration shows as 1 Day. For example, "30" becomes "30
            // Days".
            val duration = item.plan_details.duration_days.toIntOrNull() ?: 1
            val dayText = if (duration == 1) "Day" else "Days"
            // The price is truncated, not rounded: "99.90" becomes 99. A price that is unparseable
            // or below 1 shows as "Free".
            val priceVal = item.plan_details.price.toDoubleOrNull()?.toInt() ?: 0
            val priceText = if (priceVal == 0) "Free" else priceVal.toString()

            binding.itemRechargePlan.text =
                "${item.plan_details.plan_name} / $duration $dayText ($priceText)"

            // uppercase() with no argument uses the root locale, so the transaction id reads the
            // same under any device language.
            binding.itemRechargeTrans.text = item.transaction_id.uppercase()

            binding.itemRechargeDate.text =
                "${formatDisplayDate(item.start_date)} To ${formatDisplayDate(item.end_date)}"

            // Listeners are set again on every bind so a reused holder reports its current item.
            // The long press returns true to consume the event.
            binding.root.setOnClickListener {
                rechargeHistoryCallBack.onClick(item)
            }
            binding.root.setOnLongClickListener {
                rechargeHistoryCallBack.onLongClick(item)
                true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = ItemHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
