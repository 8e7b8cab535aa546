/*
 * Shows a grid of rows in a RecyclerView, each with ten numbered entry fields and a row total, and
 * reports every cell edit and the running grand total to a DetailsSheetCallBack. Binding a row
 * attaches fresh text watchers, sets its labels from count, restores stored amounts from
 * columnValues by decoding their row-and-column keys, and gives rows 10 and 11 their own style and
 * hint. Each watcher reports its cell under a key built from the row and column. It then calls
 * calculateSum, which updates the row total, sumTotalPositions and the grand total. From the last
 * field of a row, Enter or the custom keyboard's forward action jumps to the next row through
 * focusCell, which needs hostRecyclerView and so works only while the adapter is attached.
 */
package galrovo.`in`.gowebs.ui.sheet.detailSheet.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import galrovo.`in`.gowebs.ui.sheet.detailSheet.interfaces.DetailsSheetCallBack
import galrovo.`in`.gowebs.ui.sheet.detailSheet.models.SheetModel
import galrovo.`in`.gowebs.utils.GeneralFunctions
import galrovo.`in`.gowebs.utils.KeyboardCustom

import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ItemDetailsSheetBinding

/**
 * mList supplies one entry per row plus the isSelected and columnPosition flags, and columnValues
 * maps keys such as "03" or "120" to the amounts restored on bind. When keyboardInteractive is
 * false, the custom keyboard is hidden instead of being wired to the fields.
 */
class DetailsSheetAdapter(
    private var context: Context,
    private var mList : List<SheetModel>,
    private var columnValues: HashMap<String, String>,
    private val customKeyboard: KeyboardCustom,
    private val keyboardInteractive: Boolean = true
) : RecyclerView.Adapter<DetailsSheetAdapter.ViewHolder>() {

    /**
     * Set through itemClickDetailsSheetInterface. The watchers dereference it with !!, so it must
     * be registered before any field's text changes.
     */
    private var detailsSheetCallBack: DetailsSheetCallBack? = null
    /**
     * Held only between attach and detach, so that focusCell can scroll and look up holders.
     * focusCell returns early when this is null.
     */
    private var hostRecyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        hostRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        hostRecyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * The next column label. Each bind of a row in 1..11 starts it at row*10+1, so row 1 gets
     * 11–20 and row 11 gets 111–120 however often it is bound.
     */
    private var count = 11
    /**
     * Holds the last computed total for each of rows 0–11, and these are summed into the grand
     * total passed to onTotalChanged. Clearing fields on rebind bypasses the watchers, so an entry
     * keeps its old value until a field in that row changes.
     */
    private val sumTotalPositions = IntArray(12)

    /**
     * Order: columns 1–10 along a row, then the next row; rows 0–9 wrap back to row 0,
     * row 10 (*B*) goes to row 11 (*A*) and row 11 back to row 0.
     */
    private fun nextCellAfterEnter(row: Int, colSlot: Int): Pair<Int, Int> {
        // Worked cases for the calls made from column 10: (4, 10) gives (5, 1), (9, 10) gives (0,
        // 1), (10, 10) gives (11, 1) and (11, 10) gives (0, 1).
        if (colSlot < 10) return row to colSlot + 1
        if (row in 0..8) return row + 1 to 1
        if (row == 9) return 0 to 1
        if (row == 10) return 11 to 1
        if (row == 11) return 0 to 1
        return 0 to 1
    }

    /**
     * Maps slots 1–10 to their fields. Any other slot yields null, which tryFocus counts as
     * finished.
     */
    private fun editTextForSlot(holder: ViewHolder, col: Int): EditText? = when (col) {
        1 -> holder.binding.et1
        2 -> holder.binding.et2
        3 -> holder.binding.et3
        4 -> holder.binding.et4
        5 -> holder.binding.et5
        6 -> holder.binding.et6
        7 -> holder.binding.et7
        8 -> holder.binding.et8
        9 -> holder.binding.et9
        10 -> holder.binding.et10
        else -> null
    }

    /**
     * Scrolling first lets the target row be laid out. The first focus attempt runs after the next
     * layout pass via post, a retry follows 60 ms later and another 120 ms after that if the
     * holder still isn't found, and then it gives up. A row or slot out of range, or a detached
     * adapter, does nothing.
     */
    private fun focusCell(row: Int, colSlot: Int) {
        val rv = hostRecyclerView ?: return
        if (row !in 0 until itemCount || colSlot !in 1..10) return
        rv.scrollToPosition(row)
        rv.post {
            if (!tryFocus(rv, row, colSlot)) {
                rv.postDelayed({
                    if (!tryFocus(rv, row, colSlot)) {
                        rv.postDelayed({ tryFocus(rv, row, colSlot) }, 120)
                    }
                }, 60)
            }
        }
    }

    /**
     * Returns false only while the row's holder isn't laid out yet, which is what triggers a
     * retry. An unknown slot returns true, so no retry follows.
     */
    private fun tryFocus(rv: RecyclerView, row: Int, colSlot: Int): Boolean {
        val vh = (rv.findViewHolderForAdapterPosition(row) as? ViewHolder) ?: return false
        val et = editTextForSlot(vh, colSlot) ?: return true
        et.requestFocus()
        return true
    }

    /**
     * Registers the receiver of cell and total changes. It must be called before any field is
     * edited or any stored value is restored.
     */
    fun itemClickDetailsSheetInterface(detailsSheetCallBack: DetailsSheetCallBack) {
        this.detailsSheetCallBack = detailsSheetCallBack
    }

    @SuppressLint("NotifyDataSetChanged")
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Binds the row layout once per holder, giving access to the fields et1–et10, the labels
         * tv1–tv10 and tvTotal.
         */
        val binding = ItemDetailsSheetBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_details_sheet, parent, false)
        return ViewHolder(itemView)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            // A selected entry is a one-shot request. Its flag is cleared, its columnPosition
            // field is set to "0" through whatever watcher the holder already carries, and the
            // rest of the bind is skipped, so the labels, values and key handling stay as they
            // were. A null columnPosition throws and is caught below.
            if (mList[position].isSelected == true) {
                mList[position].isSelected = false
                val columnPosition = mList[position].columnPosition!!
                settingAmount(columnPosition, holder,"0")
                return
            }

            // Row 0 keeps its labels from the layout. Rows 1–11 get labels based on count, so row
            // 3 shows 31–40.
            if (position in 1..11) {
                count = position * 10 + 1
                settingTextView(holder)
            }

            if (position in 0..11) {
                // Watchers are attached before the stored values are applied below, so each
                // restored value goes through afterTextChanged, is reported to the callback and
                // refreshes the row total. A recycled holder's fields and total are cleared
                // first, so a row with no stored values shows none.
                settingTextChangeListenerOnEditText(holder, position)
            }

            if (position in 0..11 && columnValues.size > 0) {
                // Every stored key is scanned for every bound row, and only keys that decode to
                // this row are applied.
                columnValues.keys.toList().forEach { rawKey ->
                    val key = rawKey.replace("[^0-9]".toRegex(), "")
                    // Decodes keys in the form made by setTextWatchers. Two-digit keys ending in 0
                    // belong to the previous row ("40" gives row 3), and other two-digit keys use
                    // their first digit ("57" gives row 5). Three-digit keys split as 100 for row
                    // 9, 101–110 for row 10, and any other, such as 111–120, for row 11.
                    var row = 0
                    if (key.isNotEmpty() && key.substring(1, 2).toInt() == 0 && key.length < 3) {
                        row = key.substring(0, 1).toInt() - 1
                    } else if (key.length == 3) {
                        if (key.substring(1, 2).toInt() == 0 && key.toInt() != 100) {
                            row = 10
                        } else if (key.toInt() == 100) {
                            row = 9
                        } else if (key.toInt() == 110) {
                            row = 10
                        } else {
                            row = 11
                        }
                    } else {
                        row = key.substring(0, 1).toInt()
                    }

                    if (position == row) {
                        // The column follows the same form: a trailing 0 means column 10,
                        // otherwise the last digit is the column ("57" gives 7, "103" gives 3,
                        // "110" gives 10).
                        val column = if (key.substring(1, 2).toInt() == 0 && key.length < 3) {
                            10
                        } else if (key.length != 3) {
                            key.substring(1, 2).toInt()
                        } else if (key.substring(2, 3).toInt() != 0) {
                            key.substring(2, 3).toInt()
                        } else {
                            10
                        }
                        settingAmount(column, holder, columnValues.getValue(key))
                    }
                }
            }

            // Rows 10 and 11 get a distinct field background and red labels.
            if (position == 10 || position == 11) {
                settingBackgroundEditText(holder)
            }

            // Row 10 shows the hint B and row 11 the hint A in every field while it is empty.
            if (position == 10) {
                settingHint(holder, "B")
            }

            if (position == 11) {
                settingHint(holder, "A")
            }

            // Key and keyboard handling is rewired on every bind, so the captured position matches
            // the row this holder now shows.
            settingKeyListener(holder.binding, position, holder)
        } catch (e: Exception) {
            // Any exception thrown during a bind is printed, and the remaining steps for that row
            // are skipped.
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        // Rows past index 11 get only the layout defaults plus key handling.
        return mList.size
    }

    @SuppressLint("UseKtx")
    private fun settingKeyListener(binding: ItemDetailsSheetBinding, position: Int, holder: ViewHolder) {
        // Enter moves to the next column; on the last column it jumps to the next cell in order.
        GeneralFunctions.focusNextForEnter(binding.et1, binding.et2)
        GeneralFunctions.focusNextForEnter(binding.et2, binding.et3)
        GeneralFunctions.focusNextForEnter(binding.et3, binding.et4)
        GeneralFunctions.focusNextForEnter(binding.et4, binding.et5)
        GeneralFunctions.focusNextForEnter(binding.et5, binding.et6)
        GeneralFunctions.focusNextForEnter(binding.et6, binding.et7)
        GeneralFunctions.focusNextForEnter(binding.et7, binding.et8)
        GeneralFunctions.focusNextForEnter(binding.et8, binding.et9)
        GeneralFunctions.focusNextForEnter(binding.et9, binding.et10)
        // setOnKeyListener replaces the listener left on a recycled holder. Only the ACTION_DOWN
        // of Enter is consumed, so the matching ACTION_UP and every other key fall through to
        // default handling.
        binding.et10.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_ENTER) return@setOnKeyListener false
            val (nr, nc) = nextCellAfterEnter(position, 10)
            focusCell(nr, nc)
            true
        }
        // With the custom keyboard turned off, it is hidden and no field is wired to it.
        if (!keyboardInteractive) {
            customKeyboard.visibility = View.GONE
        } else {
            // For each field, the first lambda moves focus to the next field and the second clears
            // this field. keyboardInteractive is always true in this branch.
            GeneralFunctions.setKeyboardLayout(
                context,
                customKeyboard,
                binding.et1,
                { binding.et2.requestFocus() },
                { binding.et1.text = null },
                keyboardInteractive
            )
            GeneralFunctions.setKeyboardLayout(
                context,
                customKeyboard,
                binding.et2,
                { binding.et3.requestFocus() },
                { binding.et2.text = null },
                keyboardInteractive
            )
            GeneralFunctions.setKeyboardLayout(
                context,
                customKeyboard,
                binding.et3,
                { binding.et4.requestFocus() },
                { binding.et3.text = null },
                keyboardInteractive
            )
            GeneralFunctions.setKeyboardLayout(
                context,
                customKeyboard,
                binding.et4,
                { binding.et5.requestFocus() },
                { binding.et4.text = null },
                keyboardInteractive
            )
            GeneralFunctions.setKeyboardLayout(
                context,
                customKeyboard,
                binding.et5,
                { binding.et6.requestFocus() },
                { binding.et5.text = null },
                keyboardInteractive
            )
            GeneralFunctions.setKeyboardLayout(
                context,
                customKeyboard,
                binding.et6,
                { binding.et7.requestFocus() },
                { binding.et6.text = null },
                keyboardInteractive
            )
            GeneralFunctions.setKeyboardLayout(
                context,
                customKeyboard,
                binding.et7,
                { binding.et8.requestFocus() },
                { binding.et7.text = null },
                keyboardInteractive
            )
            GeneralFunctions.setKeyboardLayout(
                context,
                customKeyboard,
                binding.et8,
                { binding.et9.requestFocus() },
                { binding.et8.text = null },
                keyboardInteractive
            )
            GeneralFunctions.setKeyboardLayout(
                context,
                customKeyboard,
                binding.et9,
                { binding.et10.requestFocus() },
                { binding.et9.text = null },
                keyboardInteractive
            )
            // The last field's forward lambda makes the same jump across rows as the Enter key
            // handler above.
            GeneralFunctions.setKeyboardLayout(
                context,
                customKeyboard,
                binding.et10,
                {
                    val (nr, nc) = nextCellAfterEnter(position, 10)
                    focusCell(nr, nc)
                },
                { binding.et10.text = null },
                keyboardInteractive
            )
        }
    }

    /**
     * Gives every field the same background resource and every label the red color.
     */
    private fun settingBackgroundEditText(holder: ViewHolder) {
        val binding = holder.binding
        binding.et1.setBackground(ContextCompat.getDrawable(context, R.drawable.item_details_sheet_background))
        binding.et2.setBackground(ContextCompat.getDrawable(context, R.drawable.item_details_sheet_background))
        binding.et3.setBackground(ContextCompat.getDrawable(context, R.drawable.item_details_sheet_background))
        binding.et4.setBackground(ContextCompat.getDrawable(context, R.drawable.item_details_sheet_background))
        binding.et5.setBackground(ContextCompat.getDrawable(context, R.drawable.item_details_sheet_background))
        binding.et6.setBackground(ContextCompat.getDrawable(context, R.drawable.item_details_sheet_background))
        binding.et7.setBackground(ContextCompat.getDrawable(context, R.drawable.item_details_sheet_background))
        binding.et8.setBackground(ContextCompat.getDrawable(context, R.drawable.item_details_sheet_background))
        binding.et9.setBackground(ContextCompat.getDrawable(context, R.drawable.item_details_sheet_background))
        binding.et10.setBackground(ContextCompat.getDrawable(context, R.drawable.item_details_sheet_background))

        binding.tv1.setTextColor(ContextCompat.getColor(context, R.color.red))
        binding.tv2.setTextColor(ContextCompat.getColor(context, R.color.red))
        binding.tv3.setTextColor(ContextCompat.getColor(context, R.color.red))
        binding.tv4.setTextColor(ContextCompat.getColor(context, R.color.red))
        binding.tv5.setTextColor(ContextCompat.getColor(context, R.color.red))
        binding.tv6.setTextColor(ContextCompat.getColor(context, R.color.red))
        binding.tv7.setTextColor(ContextCompat.getColor(context, R.color.red))
        binding.tv8.setTextColor(ContextCompat.getColor(context, R.color.red))
        binding.tv9.setTextColor(ContextCompat.getColor(context, R.color.red))
        binding.tv10.setTextColor(ContextCompat.getColor(context, R.color.red))
    }

    /**
     * Sets one hint on all ten fields, so it appears in each field that is empty.
     */
    private fun settingHint(holder: ViewHolder, hint: String) {
        val binding = holder.binding
        binding.et1.hint = hint
        binding.et2.hint = hint
        binding.et3.hint = hint
        binding.et4.hint = hint
        binding.et5.hint = hint
        binding.et6.hint = hint
        binding.et7.hint = hint
        binding.et8.hint = hint
        binding.et9.hint = hint
        binding.et10.hint = hint
    }

    @SuppressLint("SetTextI18n")
    private fun settingTextView(holder: ViewHolder) {
        // Writes count through count+9 into labels 1–10 and leaves count one past the last label.
        // For example, count 51 labels 51–60 and ends at 61. onBindViewHolder resets count before
        // each call.
        val binding = holder.binding
        binding.tv1.text = "$count"
        count++
        binding.tv2.text = "$count"
        count++
        binding.tv3.text = "$count"
        count++
        binding.tv4.text = "$count"
        count++
        binding.tv5.text = "$count"
        count++
        binding.tv6.text = "$count"
        count++
        binding.tv7.text = "$count"
        count++
        binding.tv8.text = "$count"
        count++
        binding.tv9.text = "$count"
        count++
        binding.tv10.text = "$count"
        count++
    }

    /**
     * Clears the row's total display, then replaces every field's watcher. et10 is passed column
     * 0, which setTextWatchers turns into the column-10 key.
     */
    private fun settingTextChangeListenerOnEditText(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        binding.tvTotal.text = null
        setTextWatchers(binding.et1, position, 1, holder)
        setTextWatchers(binding.et2, position, 2, holder)
        setTextWatchers(binding.et3, position, 3, holder)
        setTextWatchers(binding.et4, position, 4, holder)
        setTextWatchers(binding.et5, position, 5, holder)
        setTextWatchers(binding.et6, position, 6, holder)
        setTextWatchers(binding.et7, position, 7, holder)
        setTextWatchers(binding.et8, position, 8, holder)
        setTextWatchers(binding.et9, position, 9, holder)
        setTextWatchers(binding.et10, position, 0, holder)
    }

    /** Replaces the watcher of the row this field was bound to before (kept in its tag) and clears the field. */
    private fun setTextWatchers(editText: EditText, position: Int, column: Int, holder: ViewHolder) {
        // Removing the old watcher first stops a recycled field from reporting under its old row.
        // The field is cleared while no watcher is attached, so clearing triggers no callback and
        // no total update.
        editText.removeTextChangedListener(editText.tag as? TextWatcher)
        editText.text = null
        // The watcher is stored in the field's tag so the next bind can find and remove it.
        editText.tag = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // The key is row*10+column as text, and column 10 (column == 0) borrows the next
                    // row's tens: row 3 column 10 → "40", row 0 column 3 → "03", row 11 column 10
                    // → "120". The parser in onBindViewHolder relies on exactly this form.
                    val columnPosition = if (column == 0){"${position+1}0"}else{"$position$column"}
                    val columnAmount = s.toString()
                    // Deleting all text reports an empty string as the amount.
                    detailsSheetCallBack!!.onCellAmountChanged(columnPosition, columnAmount)

                    calculateSum(holder, position)
                }
            }
        }
        editText.addTextChangedListener(editText.tag as TextWatcher)
    }

    /**
     * Sums the non-empty fields as integers (5, empty and 12 give 17), shows the result as the row
     * total and stores it for rows 0–11. It then reports the sum of all twelve stored totals along
     * with this row's index. The callback is called with ?., so a missing callback only skips the
     * report.
     */
    fun calculateSum(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val total = listOf(
            binding.et1, binding.et2, binding.et3, binding.et4, binding.et5,
            binding.et6, binding.et7, binding.et8, binding.et9, binding.et10
        )
            .filter { it.text.toString().isNotEmpty() }
            .sumOf { it.text.toString().toInt() }

        binding.tvTotal.text = total.toString()
        if (position in 0..11) {
            sumTotalPositions[position] = total
        }
        detailsSheetCallBack?.onTotalChanged(sumTotalPositions.sum(), position)
    }

    @SuppressLint("SetTextI18n")
    private fun settingAmount(columnNumber: Int, holder: ViewHolder, columnValue: String) {
        val binding = holder.binding
        // Columns outside 1–10 are ignored. setText fires the field's current watcher, which
        // reports the value and recomputes the total.
        when (columnNumber) {
            1 -> { binding.et1.setText(columnValue) }
            2 -> { binding.et2.setText(columnValue) }
            3 -> { binding.et3.setText(columnValue) }
            4 -> { binding.et4.setText(columnValue) }
            5 -> { binding.et5.setText(columnValue) }
            6 -> { binding.et6.setText(columnValue) }
            7 -> { binding.et7.setText(columnValue) }
            8 -> { binding.et8.setText(columnValue) }
            9 -> { binding.et9.setText(columnValue) }
            10 -> { binding.et10.setText(columnValue) }
        }
    }
}
