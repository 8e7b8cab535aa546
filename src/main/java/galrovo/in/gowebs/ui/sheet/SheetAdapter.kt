/*
 * Binds a list of SheetData rows into item_sheet views, colouring the name and date green when
 * status is "1" and black otherwise, and dimming the action row when the supplied lambda reports
 * an expired plan. Taps on the open button and on the icon go to the registered
 * ItemClickInterface, so a caller must register it through itemClickInterface(...) before any tap.
 * updateList replaces the backing list and redraws every row.
 */
package galrovo.`in`.gowebs.ui.sheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import galrovo.`in`.gowebs.database.SheetData
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ItemSheetBinding

class SheetAdapter(
    var context: Context,
    var mList: List<SheetData>,
    private val isPlanExpiredForOpen: () -> Boolean
) : RecyclerView.Adapter<SheetAdapter.ViewHolder?>() {
    var itemClickInterface: ItemClickInterface? = null

    fun itemClickInterface(ici: ItemClickInterface) {
        this.itemClickInterface = ici
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_sheet, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val h = holder.binding
        // The lambda is called on every bind, so the dimming tracks the current plan state only
        // when a row is bound again.
        val plan_expired = isPlanExpiredForOpen()
        // Only the exact string "1" takes the green branch; any other value, empty included, gets
        // black text and a grey icon. Both branches set every colour because recycled holders keep
        // the previous row's styling.
        if (mList[position].status == "1") {
            h.tvSheetName.setTextColor(ContextCompat.getColor(context, R.color.Green))
            h.tvDate.setTextColor(ContextCompat.getColor(context, R.color.Green))
            h.ivPatti.setImageResource(R.drawable.ic_baseline_campaign_24)
            h.ivPatti.imageTintList = ContextCompat.getColorStateList(context, R.color.Green)
        } else {
            h.tvSheetName.setTextColor(ContextCompat.getColor(context, R.color.black))
            h.tvDate.setTextColor(ContextCompat.getColor(context, R.color.black))
            h.ivPatti.setImageResource(R.drawable.ic_baseline_campaign_24)
            h.ivPatti.imageTintList = ContextCompat.getColorStateList(context, R.color.grey)
        }

        h.tvSheetName.text = mList[position].sheet_name
        h.tvDate.text = mList[position].date
        // An expired plan leaves the actions enabled and only lowers their opacity slightly.
        h.llSheetActions.alpha = if (plan_expired) 0.88f else 1.0f

        h.btnJantriOpen.setOnClickListener {
            itemClickInterface!!.onOpenClick(
                mList[position].sheet_name,
                mList[position].date, position
            )
        }

        holder.binding.ivPatti.setOnClickListener {
            // The callback receives the row both as a Gson JSON string and as the object itself.
            itemClickInterface!!.onDeclareResult(
                Gson().toJson(mList[position]),
                mList[position].sheet_name, position,mList[position]
            )
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemSheetBinding.bind(itemView)
    }

    fun updateList(list: List<SheetData>) {
        this.mList = list
        // Notifies a full data change, so every visible row is bound again.
        notifyDataSetChanged()
    }
}
