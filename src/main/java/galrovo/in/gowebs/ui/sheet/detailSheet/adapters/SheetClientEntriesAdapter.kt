/*
 * Shows one card per SheetClientEntryRow, numbered from 1 in list order, with the entry total and
 * one chip per non-blank cell. The cells are parsed from the row's JSON map of key to answer. The
 * copy button puts the same key=value pairs on the clipboard. The delete button only hands the row
 * to onDeleteEntry. The list changes here only through removeRow, which renumbers the cards after
 * the removed one and then calls onDataChanged.
 */
package galrovo.`in`.gowebs.ui.sheet.detailSheet.adapters

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import galrovo.`in`.gowebs.database.DBHelper.SheetClientEntryRow
import galrovo.`in`.gowebs.utils.GeneralFunctions
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ItemSheetClientEntryCardBinding
import java.text.NumberFormat
import java.util.Locale

class SheetClientEntriesAdapter(
    private val context: Context,
    private val rows: MutableList<SheetClientEntryRow>,
    private val onDeleteEntry: (SheetClientEntryRow) -> Unit,
    private val onDataChanged: () -> Unit
) : RecyclerView.Adapter<SheetClientEntriesAdapter.VH>() {

    inner class VH(private val binding: ItemSheetClientEntryCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(row: SheetClientEntryRow, entryNumber: Int) {
            // entryNumber is the position plus one, so the card title shows its place in the list,
            // not the row id.
            binding.tvEntryTitle.text = context.getString(R.string.entry_number, entryNumber)
            val nf = NumberFormat.getNumberInstance(Locale.US)
            binding.tvEntryTotal.text = context.getString(R.string.entry_total_format, nf.format(row.entryTotal))

            // The TypeToken keeps the generic type, so Gson builds a HashMap<String, String>
            // rather than a raw map.
            val type = object : TypeToken<HashMap<String, String>>() {}.type
            // Malformed JSON, or a null result from Gson, falls back to an empty map. The card
            // then shows no chips and does not throw.
            val map: HashMap<String, String> = try {
                Gson().fromJson(row.cellsJson, type) ?: hashMapOf()
            } catch (_: Exception) {
                hashMapOf()
            }

            // Chips from the row this recycled card showed before are removed before new ones are
            // added.
            binding.flexCells.removeAllViews()
            // Numeric keys first in numeric order, then the rest alphabetically
            val keys = map.keys.sortedWith(compareBy({ it.toIntOrNull() ?: Int.MAX_VALUE }, { it }))
            val padH = context.resources.getDimensionPixelSize(R.dimen.entry_cell_pill_pad_h)
            val padV = context.resources.getDimensionPixelSize(R.dimen.entry_cell_pill_pad_v)
            val margin = context.resources.getDimensionPixelSize(R.dimen.entry_cell_pill_gap)
            // The size is read in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a
            // second time.
            val textPx = context.resources.getDimension(com.intuit.ssp.R.dimen._9ssp)
            val textColor = ContextCompat.getColor(context, R.color.detail_sheet_entry_chip_text)
            val pillBg = ContextCompat.getDrawable(context, R.drawable.bg_entry_cell_pill)

            keys.forEach { k ->
                val ansRaw = map[k] ?: ""
                val ans = ansRaw.trim()
                // Answers that are blank after trimming get no chip, so no bare "k=" label
                // appears.
                if (ans.isEmpty()) return@forEach
                val chip = TextView(context)
                chip.text = "$k=$ans"
                chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPx)
                chip.setTextColor(textColor)
                // Each chip gets its own copy, as a drawable keeps one size and one callback.
                chip.background = pillBg?.constantState?.newDrawable()?.mutate()
                chip.setPadding(padH, padV, padH, padV)
                chip.maxLines = 1
                chip.includeFontPadding = false
                val lp = FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT
                )
                // Only right and bottom margins are set. They form the gap between chips and
                // between wrapped lines.
                lp.setMargins(0, 0, margin, margin)
                binding.flexCells.addView(chip, lp)
            }

            binding.btnCopyEntry.setOnClickListener {
                // The text is rebuilt from the same sorted keys with the same blank-skipping as
                // the chips. For example, {"10":"7","2":"5","3":" "} copies as "2=5, 10=7".
                val parts = keys.mapNotNull { k ->
                    val a = map[k]?.trim() ?: ""
                    if (a.isEmpty()) null else "$k=$a"
                }
                GeneralFunctions.copyToClipboard(parts.joinToString(", "), context, showFeedbackToast = true)
            }
            binding.btnDeleteEntry.setOnClickListener {
                // The row is not removed here. The card stays until removeRow is called with its
                // id.
                onDeleteEntry(row)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemSheetClientEntryCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(rows[position], position + 1)
    }

    override fun getItemCount(): Int = rows.size

    /**
     * An id that is not in rows changes nothing and does not call onDataChanged.
     */
    fun removeRow(id: Long) {
        val idx = rows.indexOfFirst { it.id == id }
        if (idx >= 0) {
            rows.removeAt(idx)
            notifyItemRemoved(idx)
            // The rows below move up one, so their entry numbers are bound again.
            notifyItemRangeChanged(idx, rows.size - idx)
            // This is called only after the adapter has been notified, so the callback sees the
            // updated rows.
            onDataChanged()
        }
    }
}
