/*
 * Shows one row per client with a one-based serial number, a checkbox, the name and the amount,
 * and puts a small WhatsApp icon before the name when whats_enabled is set. The entry-count area
 * is hidden in every row. Ticking a box writes isSelected back into that Clients item and then
 * reports the item through masterSheetCallBack.onClientCheck.
 */
package galrovo.`in`.gowebs.ui.master

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import galrovo.`in`.gowebs.database.Clients

import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ItemDetailClientBinding

class MasterSheetClientAdapter(
    private val masterSheetCallBack: MasterSheetCallBack,
    private var mList: List<Clients>) : RecyclerView.Adapter<MasterSheetClientAdapter.ViewHolder>(){

    inner class ViewHolder(val binding: ItemDetailClientBinding) : RecyclerView.ViewHolder(binding.root) {

        // Bind function to set data properly
        fun bind(item: Clients, position: Int) {
            binding.tvSl.text = "${position + 1}" // Serial number based on position
            // Detach the listener of a previously bound item before changing the check state
            binding.cbBox.setOnCheckedChangeListener(null)
            binding.cbBox.isChecked = item.isSelected
            binding.tvName.text = item.client_name
            binding.tvAmount.text = item.client_amount
            binding.llEntryCount.visibility= View.GONE

            // Zero as the left drawable id means no icon, so a recycled row that showed the icon
            // loses it.
            var whatsApp = 0

            if(item.whats_enabled)
                whatsApp = R.drawable.ic_whatsapp_small


            binding.tvName.setCompoundDrawablesWithIntrinsicBounds(whatsApp,0,0,0)

            // This listener is set only after isChecked is restored, so binding does not call
            // onClientCheck.
            binding.cbBox.setOnCheckedChangeListener { _, isChecked ->
                item.isSelected = isChecked // Ensure data is updated
                masterSheetCallBack.onClientCheck(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDetailClientBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mList[position],position)
    }

    override fun getItemCount(): Int {
        return  mList.size
    }
}
