/*
 * Lists each AllAccountData row with a checkbox and reports each user tick to the host through
 * ItemAccountClickInterface. Tick state lives in the checked set of positions. onChecked and
 * notChecked fill or empty that set for bulk selection. The bulk methods only rebind rows and
 * never call the interface, so the host must update its own selection for them.
 */
package galrovo.`in`.gowebs.ui.accounts.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import galrovo.`in`.gowebs.database.AllAccountData
import galrovo.`in`.gowebs.ui.accounts.ItemAccountClickInterface
import `in`.galrovo.jantri.databinding.ItemAccountBinding
import java.text.DecimalFormat

/**
 * One row per declared draw: sheet name, date and net total. The tick state is kept here because
 * AllAccountData has no selection field.
 */
class AccountsAdapter(
    private val context: Context,
    private val mList: MutableList<AllAccountData>
) : RecyclerView.Adapter<AccountsAdapter.ViewHolder>() {

    private var itemAccountClickInterface: ItemAccountClickInterface? = null
    /**
     * Holds positions in mList as currently ordered, so after mList changes this set must be
     * cleared or rebuilt.
     */
    private val checked = HashSet<Int>()

    fun itemAccountClickInterface(itemAccountClickInterface: ItemAccountClickInterface) {
        this.itemAccountClickInterface = itemAccountClickInterface
    }

    /** Ticks every row; the fragment collects the selection itself. */
    fun onChecked() {
        checked.clear()
        checked.addAll(mList.indices)
        notifyDataSetChanged()
    }

    /** Unticks every row. */
    fun notChecked() {
        checked.clear()
        notifyDataSetChanged()
    }

    inner class ViewHolder(val binding: ItemAccountBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemAccountBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mList[position]
        with(holder.binding) {
            tvSl.text = (position + 1).toString()
            tvSheetName.text = item.sheets.sheet_name
            tvDate.text = item.sheets.date
            // Reads only the first AccountData, so an empty data list throws. "#.##" keeps at most
            // two decimals and drops trailing zeros, e.g. 10.0 shows as 10 and 12.345 as 12.35.
            tvAmount.text = DecimalFormat("#.##").format(item.account_model.data[0].sheet_total_amount)
            // The listener is removed before isChecked is set, so the old listener on a recycled
            // holder does not fire and report a tick the user never made.
            cbBox.setOnCheckedChangeListener(null)
            cbBox.isChecked = checked.contains(position)
            cbBox.setOnCheckedChangeListener { _, isChecked ->
                val pos = holder.adapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnCheckedChangeListener
                if (isChecked) {
                    checked.add(pos)
                    itemAccountClickInterface?.onItemChecked(pos, Gson().toJson(mList[pos]))
                } else {
                    checked.remove(pos)
                    itemAccountClickInterface?.onItemChecked(pos, "")
                }
            }
        }
    }

    override fun getItemCount(): Int = mList.size
}
