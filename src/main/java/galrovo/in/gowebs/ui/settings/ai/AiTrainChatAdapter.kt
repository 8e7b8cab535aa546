/*
 * Shows chat messages as bubbles and matches rows across list updates by message id, so only rows
 * whose message changed are rebound. Each bound row puts its bubble on the start or end side
 * depending on whether the message is a question. A double tap on the text goes to the edit
 * callback and a long press goes to the copy callback. Both callbacks are taken by the adapter and
 * handed to every view holder when it is created.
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
import `in`.galrovo.jantri.databinding.ItemAiChatMessageBinding

class AiTrainChatAdapter(
    private val onEditAnswer: (AiChatMessage) -> Unit,
    private val onCopy: (AiChatMessage) -> Unit
) : ListAdapter<AiChatMessage, AiTrainChatAdapter.VH>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<AiChatMessage>() {
            // Rows match by id, and a matched row is rebound only when equals reports a change.
            override fun areItemsTheSame(oldItem: AiChatMessage, newItem: AiChatMessage): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: AiChatMessage, newItem: AiChatMessage): Boolean = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemAiChatMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding, onEditAnswer, onCopy)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }

    class VH(
        private val binding: ItemAiChatMessageBinding,
        private val onEditAnswer: (AiChatMessage) -> Unit,
        private val onCopy: (AiChatMessage) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AiChatMessage) {
            binding.tvMessage.text = item.text
            
            // Set bubble alignment and background
            val params = binding.bubble.layoutParams as ViewGroup.MarginLayoutParams
            if (item.isQuestion) {
                binding.bubble.setBackgroundResource(R.drawable.bg_chat_bubble_bot)
                params.marginStart = 0
                // A question sits at the start with a 40sdp gap at the end, and any other message
                // is mirrored; both margins are set each time because recycled holders keep the
                // previous row's values.
                params.marginEnd = binding.root.resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)
            } else {
                binding.bubble.setBackgroundResource(R.drawable.bg_chat_bubble_user)
                params.marginStart = binding.root.resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)
                params.marginEnd = 0
            }
            // The params are assigned back so the new margins take effect on the bubble.
            binding.bubble.layoutParams = params

            // Configure text selection for copy/paste
            binding.tvMessage.setTextIsSelectable(false) 
            binding.tvMessage.isLongClickable = true
            
            // Double tap to edit the answer
            val gestureDetector = GestureDetector(binding.root.context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    onEditAnswer(item)
                    return true
                }
            })
            binding.tvMessage.setOnTouchListener { _, event ->
                gestureDetector.onTouchEvent(event)
                // Returning false leaves the touch unconsumed, so the view still handles its own
                // long click.
                false
            }
            // Long click for copy
            binding.tvMessage.setOnLongClickListener {
                onCopy(item)
                true
            }
        }
    }
}
