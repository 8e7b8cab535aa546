/*
 * Shows plain strings as rows: tapping a row passes its string to onCopy, and its delete icon
 * passes it to onDelete. Both callbacks come from the constructor and go into each view holder.
 * Items are diffed by string equality alone, so two equal strings count as one and the same item.
 */
package galrovo.`in`.gowebs.ui.settings.ai

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import `in`.galrovo.jantri.databinding.ItemAiFormatBinding

class AiFormatsAdapter(
    private val onCopy: (String) -> Unit,
    private val onDelete: (String) -> Unit
) : ListAdapter<String, AiFormatsAdapter.VH>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val b = ItemAiFormatBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(b, onCopy, onDelete)
    }

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(getItem(position))

    class VH(
        private val binding: ItemAiFormatBinding,
        private val onCopy: (String) -> Unit,
        private val onDelete: (String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: String) {
            binding.tvFormat.text = item
            // Listeners are reset on every bind, so a recycled holder reports its current item,
            // not an earlier one.
            binding.root.setOnClickListener { onCopy(item) }
            binding.ivDelete.setOnClickListener { onDelete(item) }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<String>() {
            // Identity and content are the same test, so an edited string is handled as a removal
            // plus an insertion.
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
        }
    }
}
