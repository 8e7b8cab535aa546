/*
 * Binds each help article to a row of title, summary, tags and author, and sends a tap on the row
 * or on its open icon to onOpen with that article. updateList swaps the whole list and redraws
 * every row, so filtering stays with the caller.
 */
package galrovo.`in`.gowebs.ui.settings.help

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import `in`.galrovo.jantri.databinding.ItemHelpArticleBinding

class HelpArticleAdapter(
    private var list: List<HelpArticle>,
    private val onOpen: (HelpArticle) -> Unit
) : RecyclerView.Adapter<HelpArticleAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemHelpArticleBinding) : RecyclerView.ViewHolder(binding.root)

    fun updateList(newList: List<HelpArticle>) {
        list = newList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemHelpArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.binding.tvTitle.text = item.title
        holder.binding.tvSummary.text = item.summary
        // Tags get a # each and two spaces between them: [faq, login] shows #faq  #login; no tags
        // leaves the text empty.
        holder.binding.tvTags.text = item.tags.joinToString("  ") { "#$it" }
        holder.binding.tvAuthor.text = item.author
        holder.binding.root.setOnClickListener { onOpen(item) }
        holder.binding.ivOpen.setOnClickListener { onOpen(item) }
    }
}
