/*
 * Shows AI session rows in a RecyclerView list, each displaying its name, and passes a tapped row
 * to the onOpen callback given at construction. Submitted lists are diffed with DIFF, so only rows
 * that changed are rebound.
 */
package galrovo.`in`.gowebs.ui.settings.ai

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import galrovo.`in`.gowebs.database.DBHelper
import `in`.galrovo.jantri.databinding.ItemAiSessionBinding

class AiSessionsAdapter(
    private val onOpen: (DBHelper.AiSessionRow) -> Unit,
) : ListAdapter<DBHelper.AiSessionRow, AiSessionsAdapter.VH>(DIFF) {

    class VH(private val binding: ItemAiSessionBinding, private val onOpen: (DBHelper.AiSessionRow) -> Unit) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DBHelper.AiSessionRow) {
            binding.tvName.text = item.name
            // Listeners are set again on every bind, so a recycled holder always reports the item
            // it now shows. The whole row and the ivGo view both open the same item.
            binding.root.setOnClickListener { onOpen(item) }
            binding.ivGo.setOnClickListener { onOpen(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemAiSessionBinding.inflate(LayoutInflater.from(parent.context), parent, false), onOpen)

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(getItem(position))

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<DBHelper.AiSessionRow>() {
            // Two rows count as the same item when their ids match, and they need rebinding when
            // equals reports any difference.
            override fun areItemsTheSame(oldItem: DBHelper.AiSessionRow, newItem: DBHelper.AiSessionRow) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: DBHelper.AiSessionRow, newItem: DBHelper.AiSessionRow) = oldItem == newItem
        }
    }
}
