package galrovo.`in`.gowebs.ui.master

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import galrovo.`in`.gowebs.ui.sheet.detailSheet.interfaces.DetailsSheetCallBack
import galrovo.`in`.gowebs.ui.sheet.detailSheet.models.SheetModel

import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ItemMasterSheetBinding

import java.util.HashMap

/**
 * Shows a fixed grid of twelve rows of ten numbered amount cells. Cell values are read from and
 * reported back by their two-digit label, and each row total plus the grand total are pushed to
 * detailsSheetCallBack.
 */
class MasterSheetAdapter(
    val detailsSheetCallBack: DetailsSheetCallBack,
    var mList: List<SheetModel>,
    private var columnValues: HashMap<String, String>
) : RecyclerView.Adapter<MasterSheetAdapter.ViewHolder>() {
    private var sumTotalPosition1 = 0
    private var sumTotalPosition2 = 0
    private var sumTotalPosition3 = 0
    private var sumTotalPosition4 = 0
    private var sumTotalPosition5 = 0
    private var sumTotalPosition6 = 0
    private var sumTotalPosition7 = 0
    private var sumTotalPosition8 = 0
    private var sumTotalPosition9 = 0
    private var sumTotalPosition10 = 0
    private var sumTotalPosition11 = 0
    private var sumTotalPosition12 = 0
    private var count = 1
    /**
     * One running total per row, indexed by adapter position 0 to 11, so its size must match
     * getItemCount. The array holds copies of the zero-valued fields above; only the array is
     * updated afterwards.
     */
    private val sumTotalPositions = arrayOf(
        sumTotalPosition1,
        sumTotalPosition2,
        sumTotalPosition3,
        sumTotalPosition4,
        sumTotalPosition5,
        sumTotalPosition6,
        sumTotalPosition7,
        sumTotalPosition8,
        sumTotalPosition9,
        sumTotalPosition10,
        sumTotalPosition11,
        sumTotalPosition12
    )

    inner class ViewHolder(val binding: ItemMasterSheetBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemMasterSheetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val numberTextViews = listOf(
            holder.binding.tv1,
            holder.binding.tv2,
            holder.binding.tv3,
            holder.binding.tv4,
            holder.binding.tv5,
            holder.binding.tv6,
            holder.binding.tv7,
            holder.binding.tv8,
            holder.binding.tv9,
            holder.binding.tv10
        )
        val editTextViews = listOf(
            holder.binding.et1,
            holder.binding.et2,
            holder.binding.et3,
            holder.binding.et4,
            holder.binding.et5,
            holder.binding.et6,
            holder.binding.et7,
            holder.binding.et8,
            holder.binding.et9,
            holder.binding.et10
        )
        // Each row numbers ten cells, starting after the rows above it
        count = position * 10 + 1
        // Expects count to hold the row's first cell number. For example, row 3 labels its cells
        // 31 to 40, and row 0 is padded to 01 to 10.
        settingTextView(numberTextViews)

        // Listeners are attached before setEditText writes the stored values. Each of those writes
        // therefore runs afterTextChanged, which reports the value through onCellAmountChanged and
        // refreshes the row total.
        settingTextChangeListenerOnEditText(holder, position)
        settingBackgroundEditText(holder, position)
        setHintEditText(holder, position, editTextViews)
        setEditText(editTextViews, numberTextViews, columnValues)

    }

    private fun setBackgroundAndTextColor(
        holder: ViewHolder,
        views: List<View>,
        backgroundColor: Int,
        textColor: Int
    ) {
        val context = holder.itemView.context
        val drawable = ContextCompat.getDrawable(context, backgroundColor)

        views.forEach { view ->
            if (view is LinearLayout) {
                view.background = drawable
            }
            // EditTexts are not passed in here, so only the number labels get the text colour.
            if (view is TextView) {
                view.setTextColor(ContextCompat.getColor(context, textColor))
            }
        }
    }


    private fun settingBackgroundEditText(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val allViews = listOf<View>(
            binding.ll1, binding.ll2, binding.ll3, binding.ll4,
            binding.ll5, binding.ll6, binding.ll7, binding.ll8,
            binding.ll9, binding.ll10,
            binding.tv1, binding.tv2, binding.tv3, binding.tv4,
            binding.tv5, binding.tv6, binding.tv7, binding.tv8,
            binding.tv9, binding.tv10
        )
        // Only the last two rows, holding cells 101 to 120, get the special background and label
        // colour; the other rows get the layout's own, as their holder may have shown one of those.
        if (position == 10 || position == 11) {
            // Set background and text color for all views in allViews
            setBackgroundAndTextColor(holder, allViews, R.drawable.bg_master_sheet,R.color.master_box_special)
        } else {
            setBackgroundAndTextColor(holder, allViews, R.drawable.bg_master_cell, R.color.master_grid_label_text)
        }
    }

    private fun setHintEditText(holder: ViewHolder, position: Int, editTextViews: List<EditText>) {
        // Define a mapping of positions to string resource IDs
        val hintResIdMap = mapOf(
            10 to R.string.bahar,
            11 to R.string.andr
        )

        // Get the string resource ID from the map if exists, otherwise null
        val hintResId = hintResIdMap[position]
        // Rows other than 10 and 11 get no hint; a hint from an earlier row of the holder is cleared.
        editTextViews.forEach {
            // Set the hint using the retrieved hintResId
            it.hint = hintResId?.let { id -> holder.itemView.context.getString(id) }
        }
    }

    private fun settingTextView(textViews: List<TextView>) {
        textViews.forEachIndexed { index, textView ->
            textView.text = String.format("%02d", count + index)
        }
        // Leaves count pointing one past this row's last cell.
        count += textViews.size
    }

    private fun setEditText(
        editTextViews: List<EditText>,
        textViews: List<TextView>,
        columnValues: java.util.HashMap<String, String>
    ) {
        // The lookup key is the visible label, such as "07" or "105". A label with no entry sets
        // null, which leaves the cell empty.
        textViews.forEachIndexed { index, _ ->
            editTextViews[index].setText(
                columnValues[textViews[index].text.toString()]
            )
        }

    }

    // Handle text changes for each EditText
    private fun settingTextChangeListenerOnEditText(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        for (i in 1..10) {
            val et = when (i) {
                1 -> binding.et1
                2 -> binding.et2
                3 -> binding.et3
                4 -> binding.et4
                5 -> binding.et5
                6 -> binding.et6
                7 -> binding.et7
                8 -> binding.et8
                9 -> binding.et9
                10 -> binding.et10
                else -> null // Handle any cases that are not 1 to 10
            }

            // The watcher of the row this holder showed before is removed, so each cell reports
            // only under its current row's key.
            et?.removeTextChangedListener(et.tag as? TextWatcher)
            et?.tag = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {

                    // Builds the same key as the cell's label. For example, i = 7 on row 2 gives
                    // "27", so reported amounts match the keys read back in setEditText.
                    val column = String.format("%02d", i + (position * 10))
                    val amount = s.toString()
                    detailsSheetCallBack.onCellAmountChanged(column, amount)
                    calculateSum(holder, position)

                }

            }
            et?.addTextChangedListener(et.tag as TextWatcher)
        }
    }

    /**
     * Empty cells count as zero. Any other text must parse as an Int, or toInt throws.
     */
    fun calculateSum(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        var sum = 0
        val editTextValue = listOf(
            binding.et1,
            binding.et2,
            binding.et3,
            binding.et4,
            binding.et5,
            binding.et6,
            binding.et7,
            binding.et8,
            binding.et9,
            binding.et10
        )


        editTextValue.forEach { editText ->
            if (editText.text.isNotEmpty()) {
                sum += editText.text.toString().toInt()
            }
        }

        // Update the sum TextView
        holder.binding.tvTotal.text = sum.toString()


        sumTotal(position,sum)

    }

    /**
     * Replaces this row's total and re-adds all twelve. For example, row 3 at 50 with all other
     * rows at 0 reports 50.
     */
    private fun sumTotal(position: Int, sum: Int) {

        // Update the specific position's value in the array
        sumTotalPositions[position] = sum

        // Sum all values across all positions
        val totalSum = sumTotalPositions.sum()

        detailsSheetCallBack.onTotalChanged(totalSum, position)
    }

    override fun getItemCount(): Int {
        // Rows 0 to 9 hold cells 01 to 100, and rows 10 and 11 hold 101 to 120.
        return 12 // 0 to 11
    }

}
