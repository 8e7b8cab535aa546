/*
 * Lists PrintModel items as rows showing each item's amount and box number, read straight from
 * mList on each bind. It has no listeners and keeps no state of its own.
 */
package galrovo.`in`.gowebs.ui.sheet.detailSheet.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import galrovo.`in`.gowebs.ui.sheet.detailSheet.models.PrintModel
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ItemForPrintBinding

class PrintAlertDialogAdapter(
    var context: Context,
    var mList: List<PrintModel>
) : RecyclerView.Adapter<PrintAlertDialogAdapter.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemForPrintBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_for_print, parent, false)
        return ViewHolder(view)
    }

    /**
     * position is used only within this call to index mList. No listener captures it.
     */
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        with(holder.binding) {
            tvAmount.text = mList[position].amount
            tvBoxNumber.text = mList[position].box_number
        }
    }

    override fun getItemCount(): Int = mList.size

}
