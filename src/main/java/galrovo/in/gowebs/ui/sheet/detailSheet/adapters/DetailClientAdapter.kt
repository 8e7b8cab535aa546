/*
 * Shows each client as a checkbox row with a serial number, name, amount and an optional WhatsApp
 * icon. Ticking a box writes the state into that client's isSelected and reports it through
 * itemDetailClientInterface. When both sheetDbId and dbHelper are given, each row also shows how
 * many entries the client has in the sheet, and that count can be tapped only when it is above
 * zero. onChecked and notChecked set the selection on every client and rebind all rows.
 */
package galrovo.`in`.gowebs.ui.sheet.detailSheet.adapters

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import galrovo.`in`.gowebs.database.Clients
import galrovo.`in`.gowebs.database.DBHelper
import galrovo.`in`.gowebs.ui.sheet.detailSheet.interfaces.ItemDetailClientInterface
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ItemDetailClientBinding
import java.text.NumberFormat
import java.util.Locale

class DetailClientAdapter(
    var context: Context,
    var list: List<Clients>,
    private val sheetDbId: String? = null,
    private val dbHelper: DBHelper? = null
) : RecyclerView.Adapter<DetailClientAdapter.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemDetailClientBinding.bind(itemView)

    }

    /**
     * The listener is optional. While it is null, checkbox changes and count taps update only the
     * model, or do nothing.
     */
    var itemDetailClientInterface: ItemDetailClientInterface? = null
    fun itemDetailClientInterface(itemDetailClientInterface: ItemDetailClientInterface) {
        this.itemDetailClientInterface = itemDetailClientInterface
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_detail_client, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.binding) {
            // The old listener is detached before isChecked is set. Otherwise a recycled holder's
            // listener from another row would fire, writing this row's state into that client and
            // calling the interface.
            cbBox.setOnCheckedChangeListener(null)
            cbBox.isChecked = list[position].isSelected
            cbBox.setOnCheckedChangeListener { _, checked ->

                list[position].isSelected = checked
                itemDetailClientInterface?.onDetailClientData(position, list[position], checked)
            }
            // The serial number is one-based, so position 0 shows "1".
            tvSl.text = "${position + 1}"
            tvName.text = list[position].client_name
            tvAmount.text = list[position].client_amount
            if (list[position].whats_enabled) {
                tvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_whatsapp_small, 0, 0, 0)
            } else {
                tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            // Both values are needed. If either is null, the count area is hidden.
            if (sheetDbId != null && dbHelper != null) {
                llEntryCount.visibility = View.VISIBLE
                // The database is queried on every bind of every row. No cached value is kept.
                val count = dbHelper.countSheetClientEntries(sheetDbId, list[position].client_id)
                // US grouping is used whatever the device locale, so 1234 shows as "1,234".
                tvEntryCount.text = NumberFormat.getNumberInstance(Locale.US).format(count)
                if (count > 0) {
                    // The underline flag is added with or, so the other paint flags stay as they
                    // are.
                    tvEntryCount.paintFlags = tvEntryCount.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    llEntryCount.alpha = 1f
                    llEntryCount.isClickable = true
                    llEntryCount.setOnClickListener {
                        itemDetailClientInterface?.onClientEntryDetailsClick(list[position], position)
                    }
                } else {
                    // Only the underline bit is cleared. A recycled view that was underlined for a
                    // row with entries would otherwise keep it.
                    tvEntryCount.paintFlags = tvEntryCount.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
                    llEntryCount.alpha = 0.55f
                    llEntryCount.isClickable = false
                    llEntryCount.setOnClickListener(null)
                }
            } else {
                // The click listener is dropped so a recycled row hides no leftover handler.
                llEntryCount.visibility = View.GONE
                llEntryCount.setOnClickListener(null)
            }

        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The rebind does not call the interface for each item, because onBindViewHolder detaches the
     * checkbox listener before it sets isChecked.
     */
    fun onChecked() {
        for (client in list) {
            client.isSelected = true
        }
        notifyDataSetChanged()
    }

    fun notChecked() {
        for (client in list) {
            client.isSelected = false
        }
        notifyDataSetChanged()
    }
}
