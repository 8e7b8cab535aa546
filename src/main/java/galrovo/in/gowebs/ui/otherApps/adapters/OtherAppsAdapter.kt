/*
 * Shows the promoted apps as rows with a name, a description and an icon, and passes a tap on a
 * row to the callback together with that row's item. updateList swaps in the new list object and
 * redraws every row. Later changes to the caller's list therefore show only after another notify.
 */
package galrovo.`in`.gowebs.ui.otherApps.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ItemOtherAppsBinding

class OtherAppsAdapter(
    private val context: Context,
    private var list: MutableList<OtherAppsModels>,
    private val callBack: OtherAppsCallBack
) : RecyclerView.Adapter<OtherAppsAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemOtherAppsBinding) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(newList: MutableList<OtherAppsModels>) {
        list = newList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemOtherAppsBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.binding.tvAppName.text = item.product_name
        // A null description is shown as empty text, so a recycled row does not keep the previous
        // app's description.
        holder.binding.tvAppDescription.text = item.description.orEmpty()
        // The launcher icon is shown until Glide has loaded the app's image.
        Glide.with(context).load(item.product_image).placeholder(R.mipmap.ic_launcher)
            .into(holder.binding.ivAppIcon)
        // The listener captures this position's item, and a later bind replaces it with the new
        // row's item.
        holder.binding.root.setOnClickListener { callBack.onClick(item) }
    }
}
