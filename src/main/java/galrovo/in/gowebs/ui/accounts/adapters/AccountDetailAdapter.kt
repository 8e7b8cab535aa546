/*
 * Displays each FinalClientItem as one detail row, copying its text fields to the views with no
 * formatting or arithmetic. The adapter only reads mList and never changes it, so the host must
 * call a notify method after changing the list.
 */
package galrovo.`in`.gowebs.ui.accounts.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import galrovo.`in`.gowebs.ui.accounts.models.FinalClientItem
import `in`.galrovo.jantri.databinding.ItemAccountDetailBinding

/**
 * One row per draw of the chosen client: amount, rates and amounts, gross and final.
 */
class AccountDetailAdapter(
    private val context: Context,
    private val mList: MutableList<FinalClientItem>
) : RecyclerView.Adapter<AccountDetailAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemAccountDetailBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemAccountDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mList[position]
        with(holder.binding) {
            // The serial number is one-based.
            tvSl.text = (position + 1).toString()
            tvSheetName.text = item.client_name
            // tvDate shows the result number, not a date.
            tvDate.text = item.result_number
            tvAmount.text = item.client_amount
            tvCommRate.text = item.comm
            tvCommAmount.text = item.comm_amount
            tvJodiRate.text = item.pair
            tvJodiAmount.text = item.jodi_amount
            tvPattiRate.text = item.patti
            tvPattiAmount.text = item.patti_amount
            tvInOutRate.text = item.inout
            tvInOutAmount.text = item.inout_amount
            tvGrossAmount.text = item.gross_amount
            tvFinalAmount.text = item.final_amount
            // The total column shows the same final amount as the final column.
            tvTotalAmount.text = item.final_amount
        }
    }

    override fun getItemCount(): Int = mList.size
}
