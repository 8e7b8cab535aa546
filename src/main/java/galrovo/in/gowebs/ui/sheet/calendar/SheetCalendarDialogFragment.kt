/*
 * Turns the shown month into a list of dd-MM-yyyy strings with null blanks in front, and binds it
 * to a seven-column grid through DayAdapter. month always holds the first day of the shown month;
 * the arrow buttons step it and rebuild the grid from scratch. The per-date totals behind the dots
 * are read from the database once, when the view is created, and kept in netByDate for every month
 * shown.
 */
package galrovo.`in`.gowebs.ui.sheet.calendar

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import galrovo.`in`.gowebs.core.MyApplication
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.DialogSheetCalendarBinding
import `in`.galrovo.jantri.databinding.ItemCalendarDayCellBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Month grid for filtering the sheet list by date. Each day shows a green (profit) or red (loss)
 * dot from the declared accounts of that date; tapping a day hands its date (dd-MM-yyyy, the form
 * of SheetData.date) to the listener and closes the dialog.
 */
class SheetCalendarDialogFragment : DialogFragment() {

    private var _binding: DialogSheetCalendarBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * Set by the host through setOnDateSelected; a tap with none set only closes the dialog.
     */
    private var onDateSelected: ((String) -> Unit)? = null
    /**
     * One pattern serves parsing the argument, writing cell dates and the comparison with
     * selectedDate, so all three agree.
     */
    private val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
    private val month: Calendar = Calendar.getInstance()
    private var selectedDate = ""
    /**
     * Net amount per date from AccountCalendarTotals; a date missing here counts as 0.
     */
    private var netByDate: Map<String, Double> = emptyMap()

    companion object {
        private const val ARG_DATE = "date"

        // The start date travels in arguments, which the fragment keeps across recreation.
        fun newInstance(date: String) = SheetCalendarDialogFragment().apply {
            arguments = Bundle().apply { putString(ARG_DATE, date) }
        }
    }

    fun setOnDateSelected(listener: (String) -> Unit) {
        onDateSelected = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogSheetCalendarBinding.inflate(inflater, container, false)
        selectedDate = arguments?.getString(ARG_DATE).orEmpty()
        // An unreadable date leaves month on today, so the current month opens.
        runCatching { dateFormat.parse(selectedDate) }.getOrNull()?.let { month.time = it }
        // Day 1 makes DAY_OF_WEEK the weekday the month starts on and keeps each arrow step on a
        // first day.
        month.set(Calendar.DAY_OF_MONTH, 1)
        netByDate = AccountCalendarTotals.netTotalsByDate(
            (requireActivity().application as MyApplication).db?.getAccountData()
        )
        binding.rvCalendar.layoutManager = GridLayoutManager(requireContext(), 7)
        binding.btnPrevMonth.setOnClickListener { month.add(Calendar.MONTH, -1); renderMonth() }
        binding.btnNextMonth.setOnClickListener { month.add(Calendar.MONTH, 1); renderMonth() }
        renderMonth()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun renderMonth() {
        binding.tvMonthYear.text = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.time)
        // The weekday header starts on Sunday, so the first day is preceded by that many blanks.
        val blanks = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        val days = month.getActualMaximum(Calendar.DAY_OF_MONTH)
        val cells = ArrayList<String?>()
        // Example: a month starting on Wednesday gives 4 - 1 = 3 blanks, so with 31 days the grid
        // has 34 cells.
        repeat(blanks) { cells.add(null) }
        // A clone walks the days so month itself stays on day 1 for the next step.
        val day = month.clone() as Calendar
        for (d in 1..days) {
            day.set(Calendar.DAY_OF_MONTH, d)
            cells.add(dateFormat.format(day.time))
        }
        binding.rvCalendar.adapter = DayAdapter(cells)
    }

    /**
     * One plain oval for both the selected-day background and the profit or loss dot.
     */
    private fun circle(color: Int) = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(color)
    }

    private inner class DayAdapter(private val cells: List<String?>) : RecyclerView.Adapter<DayAdapter.VH>() {
        inner class VH(val cell: ItemCalendarDayCellBinding) : RecyclerView.ViewHolder(cell.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VH(ItemCalendarDayCellBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = cells.size

        override fun onBindViewHolder(holder: VH, position: Int) {
            val c = holder.cell
            val date = cells[position]
            if (date == null) {
                // Blank cells clear the number, background, dot and click listener that a recycled
                // holder may still carry from a day.
                c.tvDayNumber.text = ""
                c.flDayCircle.background = null
                c.ivPnlDot.visibility = View.INVISIBLE
                c.root.setOnClickListener(null)
                return
            }
            // The first two characters are the day, with the leading zero dropped, so 07 shows 7.
            c.tvDayNumber.text = date.substring(0, 2).trimStart('0')
            val ctx = c.root.context
            // Plain string equality, so only an argument in the same dd-MM-yyyy form gets
            // highlighted.
            if (date == selectedDate) {
                c.flDayCircle.background = circle(ContextCompat.getColor(ctx, R.color.colorPrimary))
                c.tvDayNumber.setTextColor(Color.WHITE)
            } else {
                c.flDayCircle.background = null
                c.tvDayNumber.setTextColor(ContextCompat.getColor(ctx, R.color.et_input_text))
            }
            // pnlForNet turns the net into PROFIT, LOSS or NONE for the dot.
            when (AccountCalendarTotals.pnlForNet(netByDate[date] ?: 0.0)) {
                AccountCalendarTotals.DayPnl.PROFIT -> {
                    c.ivPnlDot.setImageDrawable(circle(ContextCompat.getColor(ctx, R.color.Green)))
                    c.ivPnlDot.visibility = View.VISIBLE
                }
                AccountCalendarTotals.DayPnl.LOSS -> {
                    c.ivPnlDot.setImageDrawable(circle(ContextCompat.getColor(ctx, R.color.red)))
                    c.ivPnlDot.visibility = View.VISIBLE
                }
                AccountCalendarTotals.DayPnl.NONE -> c.ivPnlDot.visibility = View.INVISIBLE
            }
            c.root.setOnClickListener {
                // The date reaches the listener before dismiss, while the dialog is still
                // attached.
                onDateSelected?.invoke(date)
                dismiss()
            }
        }
    }
}
