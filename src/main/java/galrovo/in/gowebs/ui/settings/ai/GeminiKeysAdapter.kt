/*
 * Shows each key as a masked row and turns row gestures into the activity's callbacks: a single
 * tap copies, a double tap edits, and the delete icon deletes. Rows are diffed by key string, so
 * an edited key counts as a new item.
 */
package galrovo.`in`.gowebs.ui.settings.ai

import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ItemGeminiKeyBinding

class GeminiKeysAdapter(
    private val onCopy: (GeminiKeyItem) -> Unit,
    private val onDelete: (GeminiKeyItem) -> Unit,
    private val onEdit: (GeminiKeyItem) -> Unit
) : ListAdapter<GeminiKeyItem, GeminiKeysAdapter.VH>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemGeminiKeyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The callbacks are passed into each holder, since the nested VH class has no reference to
        // the adapter.
        return VH(binding, onCopy, onDelete, onEdit)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }

    class VH(
        private val binding: ItemGeminiKeyBinding,
        private val onCopy: (GeminiKeyItem) -> Unit,
        private val onDelete: (GeminiKeyItem) -> Unit,
        private val onEdit: (GeminiKeyItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Listeners are set again on every bind, so a recycled row reports the item it now shows,
         * not an earlier one.
         */
        fun bind(item: GeminiKeyItem) {
            binding.tvModel.text = binding.root.context.getString(R.string.gemini_key_model_auto)
            binding.tvKey.text = mask(item.key)

            // Detect double tap for edit
            val gestureDetector = GestureDetector(
                binding.root.context,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        onEdit(item)
                        return true
                    }
                }
            )

            // Returning false lets touches reach the click listener too, so a double tap delivers
            // both taps to onCopy as well as calling onEdit.
            binding.root.setOnTouchListener { _, event ->
                gestureDetector.onTouchEvent(event)
                false
            }

            // Single tap for copy
            binding.root.setOnClickListener {
                onCopy(item)
            }

            binding.ivDelete.setOnClickListener {
                onDelete(item)
            }
        }

        private fun mask(raw: String): String {
            // Keys of 8 characters or fewer are shown in full. For "ABCDEFGHIJ", the row shows
            // "ABCD••••••GHIJ", and there are always six dots whatever the length.
            if (raw.length <= 8) return raw
            val start = raw.take(4)
            val end = raw.takeLast(4)
            return "$start••••••$end"
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<GeminiKeyItem>() {
            // Identity is the key string itself. Editing a key therefore animates as a removal
            // plus an insertion.
            override fun areItemsTheSame(oldItem: GeminiKeyItem, newItem: GeminiKeyItem): Boolean {
                return oldItem.key == newItem.key
            }

            override fun areContentsTheSame(oldItem: GeminiKeyItem, newItem: GeminiKeyItem): Boolean {
                // Content equality uses GeminiKeyItem's own equals.
                return oldItem == newItem
            }
        }
    }
}
