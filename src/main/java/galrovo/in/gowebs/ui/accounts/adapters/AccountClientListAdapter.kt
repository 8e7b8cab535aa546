/*
 * Binds four lists that must run in step. nameList, amountList and idList share one index per
 * client. accountList holds every client's rows across all draws and is filtered only when a row
 * is tapped. The row and its open button start the same detail screen.
 */
package galrovo.`in`.gowebs.ui.accounts.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import galrovo.`in`.gowebs.ui.accounts.AccountDetailsActivity
import galrovo.`in`.gowebs.ui.accounts.models.SavedClient
import `in`.galrovo.jantri.databinding.ItemAccountClientListBinding

/**
 * One row per client: name and total over the selected draws. A tap opens the client's rows in
 * AccountDetailsActivity ("saved_client", a JSON array of the client's SavedClient rows).
 */
class AccountClientListAdapter(
    private val context: Context,
    private val nameList: MutableList<String>,
    private val amountList: MutableList<String>,
    private val accountList: MutableList<SavedClient>,
    private val idList: MutableList<Int>
) : RecyclerView.Adapter<AccountClientListAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemAccountClientListBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemAccountClientListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val name = nameList[position]
        with(holder.binding) {
            // The serial number is one-based.
            tvSl.text = (position + 1).toString()
            tvSheetName.text = name
            tvAmount.text = amountList[position]
            val open = View.OnClickListener {
                // Rows are matched by the client's id, as two clients may share a name.
                val rows = accountList.filter { it.client_id.toInt() == idList[position] }
                // Gson encodes the filtered rows; an id with no rows sends "[]".
                context.startActivity(
                    Intent(context, AccountDetailsActivity::class.java)
                        .putExtra("saved_client", Gson().toJson(rows))
                )
            }
            root.setOnClickListener(open)
            llOpenAccount.setOnClickListener(open)
        }
    }

    /**
     * The count follows nameList, so the other lists must be at least as long.
     */
    override fun getItemCount(): Int = nameList.size
}
