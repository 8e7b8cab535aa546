/*
 * Shows clients in a RecyclerView, one row per ClientModel, numbering rows from 1. Delete, edit
 * and long-press taps on a row go to the ClientCallBack. Every bind resets each row's action
 * icons, so a recycled row never keeps the filter from the previous theme.
 */
package galrovo.`in`.gowebs.ui.client

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import galrovo.`in`.gowebs.database.ClientModel
import galrovo.`in`.gowebs.utils.GeneralFunctions
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ItemClientBinding

class ClientAdapter(
    private val mList: List<ClientModel>,
    private val clientCallBack: ClientCallBack
) :
    RecyclerView.Adapter<ClientAdapter.ViewHolder>() {

    /**
     * One grayscale filter, made with saturation 0, is shared by every row, so binding allocates
     * no filter.
     */
    companion object {
        private val darkActionIconGrayscale = ColorMatrixColorFilter(
            ColorMatrix().apply { setSaturation(0f) }
        )
    }

    inner class ViewHolder(val binding: ItemClientBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ClientModel, position: Int) {
            // Images and tint are set again on each bind because holders are reused. In dark mode
            // both icons get the grayscale filter; otherwise any filter is cleared.
            with(binding) {
                binding.ivDelete.setImageResource(R.drawable.trash)
                binding.ivEdit.setImageResource(R.drawable.pencil)
                androidx.core.widget.ImageViewCompat.setImageTintList(binding.ivDelete, null)
                androidx.core.widget.ImageViewCompat.setImageTintList(binding.ivEdit, null)
                if (GeneralFunctions.isGalroVoDarkMode(binding.root.context)) {
                    binding.ivDelete.colorFilter = darkActionIconGrayscale
                    binding.ivEdit.colorFilter = darkActionIconGrayscale
                } else {
                    binding.ivDelete.colorFilter = null
                    binding.ivEdit.colorFilter = null
                }
                // The serial number is the position plus one, so the first row shows 1.
                tvSl.text = (position + 1).toString()
                tvName.text = item.name
                tvComm.text = item.comm
                tvPair.text = item.pair
                tvPatti.text = item.patti
                // The value is printed through Float's toString, so a whole amount such as 5 shows
                // as 5.0.
                tvInOut.text = item.in_out.toFloat().toString()

                // Delete passes the client's database id, not its list position.
                ivDelete.setOnClickListener {
                    clientCallBack.onClientItemClick(item.id)
                }

                binding.ivEdit.setOnClickListener {
                    clientCallBack.onClientData(mList[position], position)
                }
                // The position is read at press time and skipped while the holder has none.
                // Returning true consumes the press, so no ordinary click follows.
                binding.root.setOnLongClickListener {
                    val pos = adapterPosition
                    if (pos != RecyclerView.NO_POSITION) {
                        clientCallBack.onClientRowLongPress(pos)
                    }
                    true
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemClientBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mList[position], position)
    }

    override fun getItemCount(): Int {
        return mList.size
    }


}
