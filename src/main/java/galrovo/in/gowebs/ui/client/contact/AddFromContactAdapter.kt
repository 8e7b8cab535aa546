/*
 * Binds contact rows showing an initial, the name, the number and a checkbox. Tapping the checkbox
 * flips the model's isSelected in place and reports the change to AddFromContactInterface.
 */
package galrovo.`in`.gowebs.ui.client.contact

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import `in`.galrovo.jantri.databinding.ItemAddFromContactBinding

class AddFromContactAdapter(
    private val mList: ArrayList<AddFromContactModel>,
    private val addFromContactInterface: AddFromContactInterface,
) : RecyclerView.Adapter<AddFromContactAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemAddFromContactBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            ItemAddFromContactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = mList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        with(holder.binding) {
            val name =
                mList[position].name
            // The initial is taken by code point, so a character outside the 16-bit range, such as
            // an emoji, stays whole. A blank name shows "?".
            val firstCodePoint = if (name.trim().isNotEmpty()) name.trim().codePointAt(0) else null

            contactNameFirstLatter.text =
                firstCodePoint?.let { String(Character.toChars(it)) } ?: "?"
            contactName.text = name
            contactNumber.text = mList[position].number
            // The box is set from the model on every bind, so a recycled row never shows a stale
            // state. Its tint is cleared.
            contactSelected.isChecked = mList[position].isSelected
            androidx.core.widget.CompoundButtonCompat.setButtonTintList(contactSelected, null)
            contactSelected.setOnClickListener {
                // The flag is toggled before the callback runs, so the receiver sees the new
                // value. The adapter does not refresh the row itself.
                mList[position].isSelected = !mList[position].isSelected
                addFromContactInterface.onCheckClick(mList[position], position)
            }
        }


    }

}
