/*
 * Shows each plan as one line of name, duration and price, and keeps a single highlighted row at
 * pos. A tap stores the row in pos and rebinds every row. Binding the highlighted row calls
 * subscriptionInterface.onClick, which is how the activity learns the choice, including the
 * default first row.
 */
package galrovo.`in`.gowebs.ui.settings.subscription

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import galrovo.`in`.gowebs.api.models.PlanDetail
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ItemSubscriptionBinding

class SubscriptionAdapter(var context: Context, var mList: ArrayList<PlanDetail>) :
    RecyclerView.Adapter<SubscriptionAdapter.ViewHolder>() {

    /**
     * Index of the highlighted row; it starts at 0, so the first plan is selected before any tap,
     * and it is not reset when the list changes.
     */
    var pos = 0
    var subscriptionInterface : SubscriptionInterface ?= null


    fun subscriptionInterface(ItemClickClientInterface : SubscriptionInterface){
        this.subscriptionInterface = ItemClickClientInterface
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val binding = ItemSubscriptionBinding.bind(itemView)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_subscription, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val planName = mList[position].plan_name
        // A duration_days of "0" gives no text, "1" gives " - 1 Day" and "30" gives " - 30 Days".
        val duration = if (mList[position].duration_days.toInt() == 0) {
            ""
        } else {
            " - " + mList[position].duration_days + " ${if (mList[position].duration_days.toInt() > 1) "Days" else "Day"}"
        }
        val price =
            if (mList[position].price.toDouble().toInt() == 0) " Free" else " ₹" + mList[position].price.toDouble()
                .toInt()
        holder.binding.subscriptionDiscount.text = "$planName$duration$price"

        holder.itemView.setOnClickListener {
            // position is captured at bind time, which is why the lint warning is suppressed; the
            // full notify redraws the old and new highlight together.
            pos = position
            notifyDataSetChanged()
        }

        if (pos == position) {
            holder.binding.clSubscription1.background =
                ContextCompat.getDrawable(context, R.drawable.subscription_bg)
            holder.binding.ivMedal.setImageResource(R.drawable.golden_medal)
            // Called on every bind of this row, so the listener may receive the same plan several
            // times.
            subscriptionInterface?.onClick(mList[position])
        } else {
            holder.binding.clSubscription1.background =
                ContextCompat.getDrawable(context, R.drawable.subscription_bg_non)
            holder.binding.ivMedal.setImageResource(R.drawable.silver_medal)

        }
        holder.binding.planDescription.setTextColor(ContextCompat.getColor(context, R.color.grey))
    }
}
