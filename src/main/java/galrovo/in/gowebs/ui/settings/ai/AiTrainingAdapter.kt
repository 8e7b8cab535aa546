/*
 * Lists saved training examples, each showing its input, final output and model name, and reports
 * a tap on a row through the click callback. Rows are matched across updates by creation time and
 * rebound only when their contents differ.
 */
package galrovo.`in`.gowebs.ui.settings.ai

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import `in`.galrovo.jantri.databinding.ItemAiTrainingBinding

class AiTrainingAdapter(
    private val onClick: (AiTrainingExample) -> Unit
) : ListAdapter<AiTrainingExample, AiTrainingAdapter.VH>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<AiTrainingExample>() {
            override fun areItemsTheSame(oldItem: AiTrainingExample, newItem: AiTrainingExample): Boolean {
                // Creation time is the row identity, so two examples created in the same
                // millisecond are treated as the same row.
                return oldItem.createdAtMs == newItem.createdAtMs
            }

            override fun areContentsTheSame(oldItem: AiTrainingExample, newItem: AiTrainingExample): Boolean {
                return oldItem == newItem
            }
        }
    }

    class VH(
        private val binding: ItemAiTrainingBinding,
        private val onClick: (AiTrainingExample) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AiTrainingExample) {
            binding.tvInput.text = item.input
            binding.tvOutput.text = item.finalOutput
            binding.tvModel.text = item.model
            // The listener is replaced on each bind, so a tap always reports the item currently
            // shown.
            binding.root.setOnClickListener { onClick(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val b = ItemAiTrainingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(b, onClick)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }
}
