/*
 * Lists saved sheets, creates today's sheet for the name chosen in a spinner, and declares or
 * undeclares a sheet's two-digit result through a slide-up dialog. getData reloads every sheet
 * from MyApplication.db into listData, and the list adapter receives listData as a reversed view,
 * in reverse of database order. Declaring sets isDeclared and writes the result. The next getData
 * then runs calculationAccount, which passes each saved client through calculationOnGame into
 * shared JSON fields and stores one account row. Undeclaring resets the sheet and deletes its
 * account rows. Spinner names persist as JSON in preferences, and back presses close the search
 * bar or the dialog while their callbacks are enabled.
 */
package galrovo.`in`.gowebs.ui.sheet

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import galrovo.`in`.gowebs.core.MyApplication
import galrovo.`in`.gowebs.core.showToast
import galrovo.`in`.gowebs.database.AllSheetData
import galrovo.`in`.gowebs.database.ClientModel
import galrovo.`in`.gowebs.database.Clients
import galrovo.`in`.gowebs.database.SheetData
import galrovo.`in`.gowebs.ui.sheet.calendar.SheetCalendarDialogFragment
import galrovo.`in`.gowebs.ui.sheet.detailSheet.DetailSheetViewModel
import galrovo.`in`.gowebs.ui.sheet.detailSheet.DetailsSheetActivity
import galrovo.`in`.gowebs.utils.Constants
import galrovo.`in`.gowebs.utils.GeneralFunctions
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.FragmentSheetsBinding
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.Observable
import java.util.Observer
import kotlin.math.abs
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import org.json.JSONArray
import org.json.JSONObject

class SheetsFragment : Fragment(R.layout.fragment_sheets), View.OnClickListener, ItemClickInterface, SpinnerItemClickInterface, Observer {
    /**
     * The fragment observes this model, and update reacts only when its resultCode is "settings".
     */
    var detailSheetViewModel: DetailSheetViewModel? = null
    /**
     * Set by the declare button and read by getData, which clears it once it has computed the
     * account for the declared sheet.
     */
    var isDeclared: Boolean = false
    /**
     * Together with whatsappFabHiddenByScroll this decides the floating button's visibility. The
     * button is shown only when both flags are false.
     */
    private var keyboardOpenForWhatsappFab = false
    private var whatsappFabHiddenByScroll = false

    /**
     * Enabled only while the search bar is visible, so a back press closes the search bar first
     * and otherwise passes through.
     */
    private var sheetSearchBackPressedCallback: OnBackPressedCallback? = null

    private lateinit var binding: FragmentSheetsBinding
    var sheetAdapter: SheetAdapter? = null
    /**
     * Filled by onOpenClick with the names of matching sheets and sent to the detail screen as the
     * "key" extra.
     */
    var createdSheets = arrayListOf<String>()
    /**
     * Index into listData of the sheet the declare dialog is showing. The declare, undeclare and
     * getData code all read it.
     */
    var declareIndex: Int? = null
    var listData: MutableList<SheetData> = mutableListOf()
    lateinit var pref: SharedPreferenceManager
    /**
     * Index 0 is a placeholder that createSheet rejects. A list saved in preferences replaces
     * these defaults in onViewCreated, and the broadcast receiver can append to it.
     */
    var sheetNames: ArrayList<String> = arrayListOf("Select Sheet", "FD", "GB", "GL", "DS")
    var spinnerPosition: Int? = null
    var mList: MutableList<String> = mutableListOf()
    /**
     * mainJson, jsonDataArray, jsonSavedClient and jsonDataMainObject accumulate one account while
     * calculationOnGame runs. calculationAccount stores them and then replaces them with new empty
     * objects.
     */
    var mainJson = JSONObject()
    var jsonDataArray = JSONArray()
    var jsonSavedClient = JSONArray()
    var jsonDataMainObject = JSONObject()
    var jsonObj = JSONObject()
    /**
     * Running sum of every client's final amount within one calculationAccount run. It is reset to
     * 0 after the account is stored.
     */
    var totalAmountToShow = 0.0
    /**
     * True means the chosen name has no sheet for today yet. createSheet sets it false on a
     * duplicate and sets it back to true after showing the duplicate toast, so it starts each call
     * as true.
     */
    private var isSelected = true
    /**
     * Holds only the declared sheet's row while getData hands it to calculationAccount.
     */
    var allSheetData = AllSheetData()
    private var declareModalBackPressedCallback: OnBackPressedCallback? = null
    /**
     * Client settings loaded by getClientData. calculationOnGame looks up commission, patti, pair
     * and in/out values here by client id.
     */
    var clientList: MutableList<ClientModel> = mutableListOf()
    /**
     * The last full database read. onOpenClick builds its extras from it, so getData must have run
     * before any row is opened.
     */
    var sheetListData: AllSheetData? = null
    /**
     * Date passed to getData and shown first in the calendar dialog. A pull-to-refresh resets it
     * to today.
     */
    var formattedDate = GeneralFunctions.getCurrentDate()
    var clickedClientData: String? = null

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) = SheetsFragment()
    }

    /**
     * Clearing the text triggers afterTextChanged with an empty string, which restores the
     * unfiltered list before the bar is hidden. Disabling the callback then lets later back
     * presses pass through.
     */
    private fun closeSheetSearch() {
        binding.etSearchSheetFragment.text.clear()
        binding.rlSearchSheetsFragment.visibility = View.GONE
        sheetSearchBackPressedCallback?.isEnabled = false
    }

    private fun updateWhatsappFabVisibility() {
        val fab = binding.ivWhatsapp
        when {
            keyboardOpenForWhatsappFab -> fab.hide()
            whatsappFabHiddenByScroll -> fab.hide()
            else -> fab.show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This step comes first, because every later step reads binding.
        binding = FragmentSheetsBinding.bind(view)

        detailSheetViewModel = DetailSheetViewModel().also { it.addObserver(this) }
        pref = SharedPreferenceManager(requireContext())

        // A stored list replaces the defaults completely. Clearing and refilling keeps the same
        // ArrayList, which the spinner adapter and the broadcast receiver both use.
        if (pref.getString(Constants.ARRAY_SHEET_NAME)?.isNotEmpty() == true) {
            sheetNames.clear()
            // A TypeToken keeps the generic ArrayList type that Gson needs, because the type
            // argument is otherwise erased at runtime.
            val type =
                object : TypeToken<ArrayList<String?>?>() {}.type
            sheetNames.addAll(Gson().fromJson(pref.getString(Constants.ARRAY_SHEET_NAME), type))
        }
        KeyboardVisibilityEvent.setEventListener(requireActivity()) { isOpen ->
            keyboardOpenForWhatsappFab = isOpen
            updateWhatsappFabVisibility()
        }
        // Reloading is synchronous, so the spinner is stopped at once. refreshData also moves the
        // date back to today.
        binding.swipeRefresh.setOnRefreshListener {
            binding.swipeRefresh.isRefreshing = false
            refreshData()
        }
        // Listeners and the list adapter are set up before any data loads, so getData finds
        // sheetAdapter non-null and updates it.
        clicks()
        setAdapter()
        binding.rvRecyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                when {
                    dy > 0 -> { // scrolling down
                        // The flag flips only when the scroll direction changes, so a long scroll
                        // calls updateWhatsappFabVisibility once rather than on every frame. A
                        // positive dy means the list is moving toward later items.
                        if (!whatsappFabHiddenByScroll) {
                            whatsappFabHiddenByScroll = true
                            updateWhatsappFabVisibility()
                        }
                    }
                    dy < 0 -> { // scrolling up
                        if (whatsappFabHiddenByScroll) {
                            whatsappFabHiddenByScroll = false
                            updateWhatsappFabVisibility()
                        }
                    }
                }
            }
        })
        getClientData()

        // Runs after sheetNames has been loaded from preferences, so the spinner starts with the
        // saved names.
        setArrayAdapter()
        configureSheetSpinnerDropdownOpensBelow()
        searchFunctionality()
        // Both back callbacks start disabled and are tied to viewLifecycleOwner, so they are
        // removed together with the view.
        sheetSearchBackPressedCallback =
            object : OnBackPressedCallback(false) {
                override fun handleOnBackPressed() {
                    closeSheetSearch()
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            sheetSearchBackPressedCallback!!,
        )
        declareModalBackPressedCallback =
            object : OnBackPressedCallback(false) {
                override fun handleOnBackPressed() {
                    dialogBoxGone()
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            declareModalBackPressedCallback!!,
        )
        // Loads every sheet, because isFilter is false. Date filtering happens only through the
        // calendar dialog.
        getData(formattedDate, false)
    }

    private fun searchFunctionality() {
        binding.etSearchSheetFragment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text filters the list. Empty text restores the full reversed
                // listData and shows the empty-state view when there are no sheets.
                if (s.toString().isNotEmpty()) {
                    filter(s.toString())
                } else {
                    sheetAdapter!!.updateList(listData.asReversed())
                    binding.noDataFound.visibility = if (listData.isEmpty()) View.VISIBLE else View.GONE
                }
            }
        })
    }

    /**
     * Matches the sheet name case-insensitively and the date as a case-sensitive substring,
     * keeping reversed order. For example, "gb" matches a "GB" sheet. Only the adapter's list
     * changes, and listData stays whole.
     */
    fun filter(text: String) {
        val filteredList: MutableList<SheetData> = mutableListOf()
        listData.asReversed().forEach {
            if (it.sheet_name.contains(text, true) ||
                it.date.contains(text)
            ) {
                filteredList.add(it)
            }
        }
        if (filteredList.size > 0) {
            binding.noDataFound.visibility = View.GONE
        } else {
            binding.noDataFound.visibility = View.VISIBLE
        }
        sheetAdapter!!.updateList(filteredList)
    }

    /** Makes the sheet spinner's popup open below the spinner instead of overlapping it, via reflection. */
    private fun configureSheetSpinnerDropdownOpensBelow() {
        binding.spSheet.dropDownHorizontalOffset = 0
        try {
            // "mPopup" is a private field of Spinner. If the field or either method is missing,
            // the exception is caught below and the spinner keeps its default popup.
            val popupField = Spinner::class.java.getDeclaredField("mPopup")
            popupField.isAccessible = true
            val popup = popupField.get(binding.spSheet) ?: return
            val popupClass = popup.javaClass
            popupClass.getDeclaredMethod("setOverlapAnchor", Boolean::class.javaPrimitiveType).invoke(popup, false)
            // 24dp is converted to pixels for the current screen density before it is passed as
            // the popup's elevation.
            val elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, binding.spSheet.resources.displayMetrics)
            popupClass.getMethod("setElevation", Float::class.javaPrimitiveType).invoke(popup, elevation)
        } catch (_: ReflectiveOperationException) {
        }
    }

    private fun setArrayAdapter() {
        binding.spSheet.adapter =
            CustomAdapter(
                requireContext(),
                R.layout.item_spinner,
                sheetNames,
                pref,
            ).apply {
                this.initSpinnerItemClickInterface(this@SheetsFragment)
                // The adapter reads the spinner's current selection each time it binds a dropdown
                // row, so the highlighted row follows the latest choice.
                this.selectedPositionSupplier = { binding.spSheet.selectedItemPosition }
            }
    }

    private fun clicks() {
        // Every listener below is this fragment, and onClick tells the sources apart by view id.
        binding.customDialog.tvCancel.setOnClickListener(this)
        binding.ivWhatsapp.setOnClickListener(this)
        binding.tvCreate.setOnClickListener(this)
        binding.customDialog.tvClickDeclare.setOnClickListener(this)
        binding.customDialog.tvClickUndeclare.setOnClickListener(this)
        binding.ivCalender.setOnClickListener(this)
        binding.ivAdsImage.setOnClickListener(this)
        binding.ivSearch.setOnClickListener(this)
        binding.ivCloseSearch.setOnClickListener(this)
    }

    private fun setAdapter() {
        // The plan check is passed as a lambda rather than a Boolean, so the adapter reads the
        // plan state each time it calls it instead of the state at creation.
        sheetAdapter =
            SheetAdapter(
                requireActivity(),
                listData.asReversed(),
                { GeneralFunctions.isPlanExpiredForAccess(pref) },
            )
        sheetAdapter!!.itemClickInterface(this)
        binding.rvRecyclerview.adapter = sheetAdapter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_search -> {
                // Opening the search bar enables its back callback, and closeSheetSearch disables
                // it again.
                binding.rlSearchSheetsFragment.visibility = View.VISIBLE
                binding.rlSearchSheetsFragment.requestFocus()
                sheetSearchBackPressedCallback?.isEnabled = true
            }
            R.id.iv_close_search -> {
                closeSheetSearch()
            }
            R.id.iv_ads_image -> {
                // Opens the ad link only after update has loaded settings that contain a non-empty
                // url.
                if (Constants.settingModelData?.data?.ads_data?.url?.isNotEmpty() == true) {
                    val browserIntent =
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(Constants.settingModelData!!.data!!.ads_data.url),
                        )
                    startActivity(browserIntent)
                }
            }
            R.id.iv_whatsapp -> {
                // The configured number is appended to a chat link when one is set. Otherwise a
                // fixed fallback link is used, and the link is handed to whatever app handles
                // ACTION_VIEW.
                val url =
                    if (Constants.WHATS_APP_NUMBER?.isNotEmpty() == true) {
                        "https://api.whatsapp.com/send?phone=91${Constants.WHATS_APP_NUMBER}"
                    } else {
                        "https://api.whatsapp.com/send?phone=https://wa.sheetapp.example"
                    }
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            }

            R.id.tv_click_declare -> {
                if (binding.customDialog.et1.text.toString().isEmpty()) {
                    binding.customDialog.et1.error = "Declare can't be empty"
                    binding.customDialog.et1.requestFocus()
                } else {
                    // Must be set before the getData call below, because getData computes the
                    // account only when this flag is true.
                    isDeclared = true
                    // The result is a two-digit box, so a one-digit result is written with its
                    // leading 0 (7 is box 07). The first digit goes to etUndeclare, the second to
                    // etDeclare.
                    binding.customDialog.et1.setText(binding.customDialog.et1.text.toString().padStart(2, '0'))
                    binding.customDialog.etUndeclare.setText(binding.customDialog.et1.text.toString().substring(0, 1))
                    binding.customDialog.etDeclare.setText(binding.customDialog.et1.text.toString().substring(1, 2))
                    // The row keeps its date and name, and gets the entered result with status
                    // "1". onDeclareResult and showPopDialog treat that status as declared.
                    val map: HashMap<String, Any> = HashMap()
                    map["date"] = listData[declareIndex!!].date
                    map["sheet_name"] = listData[declareIndex!!].sheet_name
                    map["result"] = binding.customDialog.et1.text.toString()
                    map["status"] = "1"
                    val jsonString = Gson().toJson(map)
                    (requireActivity().application as MyApplication).db?.updateSheet(
                        "sheets",
                        listData[declareIndex!!].id,
                        jsonString,
                    )
                    // Reloads listData and, through isDeclared and declareIndex, stores the client
                    // account for this sheet when it has saved clients.
                    getData(formattedDate, false)
                    sheetAdapter!!.notifyDataSetChanged()
                    if (listData.size == 0) {
                        binding.noDataFound.visibility = View.VISIBLE
                        binding.rvRecyclerview.visibility = View.GONE
                    } else {
                        binding.noDataFound.visibility = View.GONE
                        binding.rvRecyclerview.visibility = View.VISIBLE
                    }
                    GeneralFunctions.showToast(context, "Declared successfully")
                    dialogBoxGone()
                }
            }

            R.id.tv_click_undeclare -> {
                // Nothing changes here. The reset and account deletion happen in the dialog's Yes
                // handler.
                showPopDialog(requireContext(), "Are you sure you want to delete UnDeclare ?", "Cancel")
            }

            R.id.tv_create -> {
                createSheet()
            }
            R.id.tv_cancel -> {
                dialogBoxGone()
            }
            R.id.iv_calender -> {
                showSheetMaterialDatePicker()
            }
        }
    }

    private fun createSheet() {
        // A duplicate is a listed sheet with the chosen name, compared case-insensitively, and
        // today's date. Creating "GB" twice on one day reaches the "already created" toast the
        // second time.
        if (listData.size != 0) {
            for (i in 0..listData.size - 1) {
                if (binding.spSheet.selectedItem.toString()
                        .equals(listData[i].sheet_name, ignoreCase = true) && GeneralFunctions.getCurrentDate() == listData[i].date
                ) {
                    isSelected = false
                    break
                }
            }
        } else {
            isSelected = true
        }
        // The placeholder is rejected before any insert.
        if (binding.spSheet.selectedItem.toString().equals("Select Sheet", ignoreCase = true)) {
            GeneralFunctions.showToast(context, getString(R.string.select_sheet_first), GeneralFunctions.ToastStyle.NEUTRAL)
        } else {
            if (isSelected) {
                // New sheets always take today's date, result "0" and status "0", which the
                // declare dialog reads as undeclared.
                val map: HashMap<String, Any> = HashMap()
                map["date"] = GeneralFunctions.getCurrentDate()
                map["sheet_name"] = binding.spSheet.selectedItem.toString()
                map["result"] = "0"
                map["status"] = "0"
                // The message depends only on whether the database exists. The insert below is
                // skipped when it is null.
                if ((requireActivity().application as MyApplication).db == null) {
                    showToast("Sheet not created")
                } else {
                    showToast("Sheet created")
                }
                val jsonString = Gson().toJson(map)
                (requireActivity().application as MyApplication).db?.insertDataSheet(jsonString)
                // Reloads all sheets, not only those of the picked date, so the new sheet appears
                // in the list.
                getData(formattedDate, false)
                sheetAdapter!!.notifyDataSetChanged()

                if (listData.size == 0) {
                    binding.noDataFound.visibility = View.VISIBLE
                    binding.rvRecyclerview.visibility = View.GONE
                } else {
                    binding.noDataFound.visibility = View.GONE
                    binding.rvRecyclerview.visibility = View.VISIBLE
                }
            } else {
                isSelected = true
                GeneralFunctions.showToast(context, getString(R.string.this_sheet_is_already_created))
            }
        }
    }

    private fun dialogBoxGone() {
        // Clearing these handlers ends the dialog's interception of back presses on the two
        // fields, and the callback below stops catching system back presses.
        binding.customDialog.et1.onBackBeforeIme = null
        binding.customDialog.etDeclare.onBackBeforeIme = null
        declareModalBackPressedCallback?.isEnabled = false
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses whichever view has focus, or falls back to et1, so there is always a window token
        // for hiding the keyboard.
        val v = requireActivity().currentFocus ?: binding.customDialog.et1
        imm.hideSoftInputFromWindow(v.windowToken, 0)
        binding.customDialog.et1.clearFocus()
        val animation = AnimationUtils.loadAnimation(context, R.anim.slide_down)
        // The view is set to GONE immediately after the animation starts.
        binding.customDialog.root.startAnimation(animation)
        binding.customDialog.root.visibility = View.GONE
    }

    /**
     * Focuses the main declare field on its next message-loop pass and, while declaring is possible,
     * opens the keyboard.
     */
    private fun focusDeclareMainFieldAndShowKeyboard() {
        val et1 = binding.customDialog.et1
        et1.post {
            // The posted block runs later. By then the fragment may be detached, and
            // requireContext would throw.
            if (!isAdded) return@post
            et1.requestFocus()
            // onDeclareResult makes the button unclickable for a sheet that is already declared,
            // so the keyboard opens only when a result can be entered.
            if (binding.customDialog.tvClickDeclare.isClickable) {
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(et1, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    private val broadcastReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent,
            ) {
                // A non-empty SHEET_NAME extra adds a spinner name and saves the whole list, so
                // the name is still there after the next onViewCreated.
                if (!intent.getStringExtra(Constants.SHEET_NAME).isNullOrEmpty()) {
                    sheetNames.add(intent.getStringExtra(Constants.SHEET_NAME)!!)
                    pref.saveString(Constants.ARRAY_SHEET_NAME, Gson().toJson(sheetNames))
                }
                // An "ivClear" extra empties only the list on screen. Nothing is deleted from the
                // database here.
                if (intent.getBooleanExtra("ivClear", false)) {
                    listData.clear()
                    sheetAdapter!!.notifyDataSetChanged()
                    if (listData.size == 0) {
                        binding.noDataFound.visibility = View.VISIBLE
                    } else {
                        binding.noDataFound.visibility = View.GONE
                    }
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // Registered here and unregistered in onPause, so broadcasts are handled only while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(broadcastReceiver, IntentFilter("Sheets_Fragment"))
        // Sheets and clients are reloaded each time the fragment resumes, for example after
        // returning from the detail screen.
        getData(formattedDate, false)
        getClientData()
    }

    private fun refreshData() {
        formattedDate = GeneralFunctions.getCurrentDate()
        getData(formattedDate, false)
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadcastReceiver)
        super.onPause()
    }

    private fun showSheetMaterialDatePicker() {
        // The tag check stops a second calendar dialog from opening on a double tap.
        if (childFragmentManager.findFragmentByTag("sheet_calendar_dialog") != null) return
        val dialog = SheetCalendarDialogFragment.newInstance(formattedDate)
        dialog.setOnDateSelected { newDate ->
            formattedDate = newDate
            // Loads every sheet, then keeps only those whose date equals newDate in a new list.
            // Because listData now points to a new object, setAdapter builds a new adapter over
            // it.
            getData(newDate, true)
            val temp: MutableList<SheetData> = mutableListOf()
            for (i in 0 until listData.size) {
                if (listData[i].date == newDate) {
                    temp.add(listData[i])
                }
            }
            listData.clear()
            listData = temp
            setAdapter()
        }
        dialog.show(childFragmentManager, "sheet_calendar_dialog")
    }

    private fun getData(
        formattedDate: String,
        isFilter: Boolean,
    ) {
        try {
            // Reads every row, each pairing a sheet with its saved clients, into sheetListData.
            sheetListData = (requireActivity().application as MyApplication).db?.getAllSheetData()
            // declareIndex indexes the list on screen, which a date filter may have shortened.
            val declaredId = declareIndex?.let { listData.getOrNull(it)?.id }
            allSheetData.clear()
            listData.clear()

            if (sheetListData != null && sheetListData!!.size > 0) {

                // Each row's sheet is appended in database order whatever isFilter is. Narrowing
                // by date is left to the calendar dialog's callback.
                for (i in 0 until sheetListData!!.size) {
                    if (sheetListData!![i].sheets.date == formattedDate && isFilter) {
                        listData.add(sheetListData!![i].sheets)
                    } else {
                        listData.add(sheetListData!![i].sheets)
                    }
                }

                // The declared sheet is looked up by id in the fresh data, because the on-screen
                // indices may have changed.
                val declared = sheetListData!!.firstOrNull { it.sheets.id == declaredId }
                if (declared != null) {
                    // The account is computed once per declaration, and only for a sheet with
                    // saved clients.
                    if (declared.sheets.status == "1" && isDeclared) {
                        if (declared.saved_clients.isNotEmpty()) {
                            isDeclared = false
                            allSheetData.add(declared)
                            calculationAccount(allSheetData)
                        }
                    }
                }
            }
            // The adapter is null only before setAdapter has run. In that case the empty-state
            // view is shown instead.
            if (sheetAdapter == null) {
                binding.noDataFound.visibility = View.VISIBLE
                binding.rvRecyclerview.visibility = View.GONE
            } else {
                sheetAdapter!!.notifyDataSetChanged()
                if (listData.size == 0) {
                    binding.noDataFound.visibility = View.VISIBLE
                    binding.rvRecyclerview.visibility = View.GONE
                } else {
                    binding.noDataFound.visibility = View.GONE
                    binding.rvRecyclerview.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDeclareResult(
        status: String,
        sheetName: String,
        position: Int,
        data: SheetData,
    ) {
        // declareIndex is the index of the sheet the declare dialog is working on. Later declare and
        // undeclare actions use it.
        declareIndex = listData.indexOf(data)

        // The dialog slides up first, and its fields are then filled to match the sheet's state.
        val animation = AnimationUtils.loadAnimation(context, R.anim.slide_up)
        binding.customDialog.root.startAnimation(animation)
        binding.customDialog.root.visibility = View.VISIBLE

        // A result counts as declared when it is non-empty and not "0". Only a result of two or
        // more characters locks the button and fills the boxes; for "47", et1 shows 47,
        // etUndeclare 4 and etDeclare 7. A one-character non-zero result leaves the fields as they
        // were.
        if (listData[declareIndex!!].result.isNotEmpty() && listData[declareIndex!!].result != "0") {
            if (listData[declareIndex!!].result.length > 1) {
                binding.customDialog.tvClickDeclare.isClickable = false
                binding.customDialog.tvClickDeclare.text = getString(R.string.declared)
                binding.customDialog.tvClickDeclare.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.Green))
                binding.customDialog.et1.setText(listData[declareIndex!!].result)
                binding.customDialog.etUndeclare.setText(listData[declareIndex!!].result.substring(0, 1))
                binding.customDialog.etDeclare.setText(listData[declareIndex!!].result.substring(1, 2))
            }
        } else {
            // An undeclared sheet gets a clickable button and empty fields for a new entry.
            binding.customDialog.tvClickDeclare.isClickable = true
            binding.customDialog.tvClickDeclare.text = getString(R.string.declare)
            binding.customDialog.tvClickDeclare.setBackgroundResource(R.drawable.bg_backup_primary_button)
            binding.customDialog.et1.text?.clear()
            binding.customDialog.etDeclare.text?.clear()
            binding.customDialog.etUndeclare.text?.clear()
        }

        // While the dialog is open, a system back press closes it through dialogBoxGone.
        declareModalBackPressedCallback?.isEnabled = true

        // A back press reported by et1 or etDeclare while their keyboard is open also closes the
        // dialog. dialogBoxGone removes both handlers again.
        binding.customDialog.et1.onBackBeforeIme = {
            dialogBoxGone()
            true
        }

        binding.customDialog.etDeclare.onBackBeforeIme = {
            dialogBoxGone()
            true
        }

        focusDeclareMainFieldAndShowKeyboard()
    }

    override fun onOpenClick(
        sheetName: String,
        sheetDate: String,
        position: Int,
    ) {
        // With an expired plan, the expiry dialog is shown and the detail screen is not opened.
        if (GeneralFunctions.isPlanExpiredForAccess(pref)) {
            GeneralFunctions.showExpireDialog(requireContext(), GeneralFunctions.expirePlanDisplayName(pref), "0")
            return
        }
        createdSheets.clear()
        // Sheets are searched newest-last-in-database first. pos ends as the last match, or 0 when
        // nothing matches. If matches sit at reversed indices 1 and 3, pos is 3 and createdSheets
        // holds the name twice.
        val sheets = sheetListData!!.reversed()
        var pos = 0
        for (i in 0 until sheets.size) {
            if (sheetDate != "" && sheetDate == sheets[i].sheets.date && sheetName == sheets[i].sheets.sheet_name) {
                pos = i
                createdSheets.add(sheets[i].sheets.sheet_name)
            }
        }
        // The detail screen receives the picked row, the whole reversed list and the picked row's
        // position in that list.
        startActivity(
            Intent(context, DetailsSheetActivity::class.java)
                .putExtra("sheet_data", Gson().toJson(sheets[pos]))
                .putExtra("allSheetData", Gson().toJson(sheets))
                .putExtra("position", pos)
                .putExtra("sheet_name", sheetName)
                .putExtra("key", createdSheets),
        )
    }

    private fun calculationAccount(sheets: AllSheetData) {
        try {
            var response: SheetData? = null
            // Each client's figures go into the shared JSON fields. response ends as the last
            // sheet, which is stored with the account.
            for (i in 0 until sheets.size) {
                response = sheets[i].sheets
                for (j in 0 until sheets[i].saved_clients.size) {
                    val clientsList = sheets[i].saved_clients
                    calculationOnGame(clientsList[j], sheets[i].sheets, sheets[i].saved_clients[j].client_amount)
                }
            }
            // calculationOnGame leaves jsonDataArray holding one object, with every client under
            // saved_client and the sheet's total.
            mainJson.put("data", jsonDataArray)
            (requireActivity().application as MyApplication).db?.insertDataAccount(mainJson.toString(), Gson().toJson(response))
            // The accumulators are reset only after a successful store. An exception from a client
            // calculation skips both the store and the reset.
            totalAmountToShow = 0.0
            mainJson = JSONObject()
            jsonDataArray = JSONArray()
            jsonDataMainObject = JSONObject()
            jsonSavedClient = JSONArray()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun calculationOnGame(
        clientData: Clients,
        sheet: SheetData,
        clientAmount: String,
    ) {
        // Every figure starts at 0, so a client missing from clientList, or a result with no
        // matching column key, contributes zeros.
        var resultNumberValue = 0
        var resultPairNumber = 0
        var resultInOutNumber = 0
        var commissionPercent = 0
        var pattiPercent = 0
        var pairPoints = 0
        var jodiAmount = 0
        var inoutAmount = 0
        var commissionAmount: Double
        var inoutPairPointAmount: Double
        var pattiTotalAmount: Double
        var grossAmount: Double
        var finalAmount: Double
        var resultInOut = ""
        // The array is emptied on every call, and the end of this method re-adds the one shared
        // main object.
        while (jsonDataArray.length() > 0) {
            jsonDataArray.remove(0)
        }
        val resultNumber = sheet.result

        // columnValues is a JSON map from column key to amount. A value or a long key that is not
        // an integer throws a NumberFormatException out of this method, which calculationAccount
        // catches.
        val map = Gson().fromJson(clientData.columnValues, HashMap::class.java) as HashMap<String, String>
        val keysList = map.keys.toList()
        val count = map.count()
        for (pos in 0 until count) {
            // An exact key match, such as key "47" for result "47", supplies the value multiplied
            // by the pair points.
            if (keysList[pos].equals(resultNumber, ignoreCase = true)) {
                resultNumberValue = map[keysList[pos]]!!.toInt()
            }
            // Keys longer than two characters are parsed as integers and matched by their last
            // digit. Up to 110 the digit is compared with the result's first digit, above 110 with
            // its last. For result "47", "104" sets resultPairNumber and "117" sets
            // resultInOutNumber.
            if (keysList[pos].length > 2) {
                val key = keysList[pos]

                // Turns the result into its digits, so "47" becomes [4, 7].
                val resultDigits = resultNumber.map { Character.getNumericValue(it) }.toIntArray()
                val lastDigit = abs(key.toInt()) % 10

                if (lastDigit.toString().equals(resultDigits[0].toString(), ignoreCase = true) && key.toInt() <= 110) {
                    resultPairNumber = map[key]!!.toInt()
                } else if (lastDigit.toString().equals(resultDigits.last().toString(), ignoreCase = true) && key.toInt() > 110) {
                    resultInOutNumber = map[key]!!.toInt()
                }
            }
        }

        try {
            var clientsDatum: ClientModel? = null
            // The loop stops at the client whose id matches. Settings are zero when no client
            // matches, and a non-numeric setting leaves whatever had already been read.
            for (client in clientList) {
                clientsDatum = client
                if (clientsDatum.id == clientData.client_id.toInt()) {
                    commissionPercent = clientsDatum.comm.toInt()
                    pattiPercent = clientsDatum.patti.toInt()
                    pairPoints = clientsDatum.pair.toInt()
                    inoutAmount = clientsDatum.in_out.toInt()
                    break
                } else {
                    commissionPercent = 0
                    inoutAmount = 0
                    pattiPercent = 0
                    pairPoints = 0
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Each intermediate amount is rounded to at most two decimals before the next step uses
        // it. The decimal point is written as "." whatever the device's locale, so toDouble and
        // the stored totals can read it back.
        val df = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
        // commission amount calculation
        commissionAmount = df.format(clientData.client_amount.toInt() * commissionPercent / 100.0).toDouble()
        // Example: client amount 1000, comm 10, patti 5, pair 9, in_out 2, columnValues {47:20,
        // 104:3, 117:4} and result 47. Commission is 1000 × 10 / 100 = 100, leaving 900.
        val amountAfterCommission = df.format(clientData.client_amount.toInt() - commissionAmount).toDouble()

        // jodi amount calculation
        jodiAmount = if (pairPoints == 10) {
            // A pair setting of exactly 10 multiplies the value by 100. Any other setting
            // multiplies by the pair points, so the example gives 9 × 20 = 180.
            resultNumberValue * 100
        } else {
            pairPoints * resultNumberValue
        }

        // Patti is taken on what remains after commission and jodi: (900 − 180) × 5 / 100 = 36.
        // Dividing by 100.0 keeps the percentage in Double arithmetic.
        pattiTotalAmount = df.format((amountAfterCommission - jodiAmount) * (pattiPercent / 100.0)).toDouble()

        // in/out pair point amount calculation
        inoutPairPointAmount = df.format(inoutAmount.toDouble() * (resultPairNumber + resultInOutNumber)).toDouble()
        // In/out is 2 × (3 + 4) = 14. Gross adds all four deductions: 100 + 36 + 180 + 14 = 330.
        grossAmount = df.format(commissionAmount + pattiTotalAmount + jodiAmount + inoutPairPointAmount).toDouble()

        // Final is the passed client amount minus gross, 1000 − 330 = 670. It turns negative when
        // gross exceeds the amount.
        finalAmount = df.format(clientAmount.toDouble() - grossAmount).toDouble()
        val resultDigits = resultNumber.map { Character.getNumericValue(it) }.toIntArray()
        // Overwritten for each client, so it holds the result of the last client calculated.
        Constants.resultNumber = resultNumber
        // Needs a result of at least two digits. Each digit is paired with its matched amount,
        // giving "4/3,7/4" in the example.
        resultInOut = "${resultDigits[0]}/$resultPairNumber,${resultDigits[1]}/$resultInOutNumber"

        // The first client's final amount starts the sum, and later clients add to it within the
        // same run.
        totalAmountToShow =
            if (totalAmountToShow == 0.0) {
                finalAmount
            } else {
                totalAmountToShow + finalAmount
            }
        // Rewritten on each call, so after the last client it holds the whole sheet's total.
        // Finals of 670 and −120 give "550".
        jsonDataMainObject.put("sheet_total_amount", df.format(totalAmountToShow))

        // A new object is built for each client and appended to jsonSavedClient, which collects
        // every client of the run.
        jsonObj = JSONObject()
        jsonObj.put("comm", "$commissionPercent%")
        jsonObj.put("result_number", resultNumber)
        jsonObj.put("value_against_number", "$resultNumberValue")
        jsonObj.put("value_against_in_out", resultInOut)
        jsonObj.put("patti", "$pattiPercent%")
        jsonObj.put("pair", "$pairPoints")
        jsonObj.put("inout", "$inoutAmount")
        jsonObj.put("comm_amount", commissionAmount)
        jsonObj.put("inout_amount", inoutPairPointAmount)
        jsonObj.put("patti_amount", pattiTotalAmount)
        jsonObj.put("jodi_amount", jodiAmount)
        jsonObj.put("gross_amount", grossAmount)
        jsonObj.put("final_amount", finalAmount)
        jsonObj.put("client_name", clientData.client_name)
        jsonObj.put("client_id", clientData.client_id)
        jsonObj.put("client_amount", clientData.client_amount)
        jsonObj.put("isSelected", clientData.isSelected)
        jsonObj.put("column_no", clientData.column_no)
        jsonObj.put("columnValues", clientData.columnValues)
        jsonSavedClient.put(jsonObj)

        // jsonDataMainObject is the same object on every call, so re-adding it to the emptied
        // array leaves a single entry holding all clients and the running total.
        jsonDataMainObject.put("saved_client", jsonSavedClient)
        jsonDataArray.put(jsonDataMainObject)
    }

    fun getClientData() {
        // Expects the database to exist, because the cursor is dereferenced with !!.
        val cursor = (requireActivity().application as MyApplication).db?.getClientData()
        // The list is replaced only when there is at least one row. With no rows, the previous
        // clientList stays.
        if (cursor!!.moveToFirst()) {
            clientList.clear()
            while (!cursor.isAfterLast) {
                val client =
                    Gson().fromJson(
                        cursor.getString(cursor.getColumnIndex("clients")),
                        ClientModel::class.java,
                    )
                // The row id overrides any id in the stored JSON, and calculationOnGame matches
                // client_id against it.
                client.id = cursor.getInt(cursor.getColumnIndex("id"))
                clientList.add(client)
                cursor.moveToNext()
            }
        }
        cursor.close()
    }

    fun showPopDialog(
        context: Context,
        message: String,
        negativeBtn: String,
    ) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        // Setting the dialog as not cancelable means only the two buttons close it.
        builder.setMessage(message).setCancelable(false)
            .setPositiveButton(
                "Yes",
            ) { dialog, which ->
                if (listData.isNotEmpty() && listData[declareIndex!!].status == "1") {
                    binding.customDialog.etUndeclare.text?.clear()
                    binding.customDialog.et1.text?.clear()
                    binding.customDialog.etDeclare.text?.clear()
                    val map: HashMap<String, Any> = HashMap()
                    map["date"] = listData[declareIndex!!].date
                    map["sheet_name"] = listData[declareIndex!!].sheet_name
                    map["result"] = "0"
                    map["status"] = "0"
                    val jsonString = Gson().toJson(map)
                    (requireActivity().application as MyApplication).db?.updateSheet(
                        "sheets",
                        listData[declareIndex!!].id,
                        jsonString,
                    )
                    // Account rows have their own ids; the declared sheet's id is in their sheet JSON.
                    val db = (requireActivity().application as MyApplication).db
                    db?.getAccountData()?.filter { it.sheets.id == listData[declareIndex!!].id }?.forEach { db.deleteAccount(it.id.toString()) }
                    // isDeclared was cleared when the account was computed, so this reload stores
                    // no new account.
                    getData(formattedDate, false)
                    sheetAdapter!!.notifyDataSetChanged()
                    if (listData.size == 0) {
                        binding.noDataFound.visibility = View.VISIBLE
                        binding.rvRecyclerview.visibility = View.GONE
                    } else {
                        binding.noDataFound.visibility = View.GONE
                        binding.rvRecyclerview.visibility = View.VISIBLE
                    }
                    GeneralFunctions.showToast(context, "Undeclared successfully")
                    dialogBoxGone()
                }
            }
            .setNegativeButton(
                negativeBtn,
            ) { dialog, id -> dialog.cancel() }
        val alert: AlertDialog = builder.create()
        alert.show()
    }

    override fun onDeleteClick(name: String) {
        // Called with a name removed from the spinner. Only the first listed sheet whose name
        // matches exactly, with case counting, is deleted from the database. If no sheet has that
        // name, nothing happens.
        for (i in 0 until listData.size) {
            if (listData[i].sheet_name == name) {
                (requireActivity().application as MyApplication).db?.deleteSheet(listData[i].id)
                listData.removeAt(i)
                // getData rebuilds listData from the database, replacing the local removal above.
                getData(formattedDate, false)
                sheetAdapter!!.notifyDataSetChanged()
                if (listData.size == 0) {
                    binding.noDataFound.visibility = View.VISIBLE
                    binding.rvRecyclerview.visibility = View.GONE
                } else {
                    binding.noDataFound.visibility = View.GONE
                    binding.rvRecyclerview.visibility = View.VISIBLE
                }
                break
            }
        }
    }

    override fun update(
        observable: Observable?,
        arg: Any?,
    ) {
        // Only settings results are handled. Any other resultCode is ignored.
        if (detailSheetViewModel!!.resultCode == "settings") {
            try {
                val response = detailSheetViewModel!!.settingModel
                if (detailSheetViewModel!!.settingModel != null && detailSheetViewModel!!.settingModel!!.status) {
                    pref.saveString(Constants.SETTINGS_DATA, Gson().toJson(response))
                    // "activate" is true only when user data exists and is_subscribed equals 1.
                    pref.saveBoolean(
                        "activate",
                        response!!.data.user_data != null && response.data.user_data!!.is_subscribed == 1,
                    )
                    // The ad button's onClick reads this shared value to find the ad url.
                    Constants.settingModelData = response

                    // The ad image is loaded only for users who are not subscribed and only while
                    // the fragment is attached.
                    if (!(response.data.user_data != null && response.data.user_data!!.is_subscribed == 1) && context != null) {
                        Glide
                            .with(requireContext())
                            .load(response.data.ads_data.img_url)
                            .into(binding.ivAdsImage)
                    }
                    sheetAdapter?.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Both the closed spinner and its dropdown rows are built by getCustomView, which inflates a
     * new row each time without reusing convertView. The flag is 0 for the closed view and 1 for a
     * dropdown row.
     */
    class CustomAdapter(
        context: Context,
        resource: Int,
        val item: List<String>,
        var pref: SharedPreferenceManager,
    ) : ArrayAdapter<String>(
        context,
        resource,
        item,
    ) {
        var spinnerItemClickInterface: SpinnerItemClickInterface? = null
        /**
         * Supplied by the fragment. When it is null, the selection is treated as -1 and no row is
         * activated.
         */
        var selectedPositionSupplier: (() -> Int)? = null

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup,
        ): View = getCustomView(position, convertView, parent, 0)

        override fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup,
        ): View = getCustomView(position, convertView, parent, 1)

        fun initSpinnerItemClickInterface(spinnerItemClickInterface: SpinnerItemClickInterface) {
            this.spinnerItemClickInterface = spinnerItemClickInterface
        }

        fun getCustomView(
            position: Int,
            convertView: View?,
            parent: ViewGroup,
            view: Int,
        ): View {
            val layoutInflater = LayoutInflater.from(parent.context)
            val spinnerView = layoutInflater.inflate(R.layout.item_spinner, parent, false)
            val textView = spinnerView.findViewById<TextView>(R.id.tv_title)
            val deleteIcon = spinnerView.findViewById<ImageView>(R.id.tv_title2)
            textView.text = item[position]

            // Dropdown rows get the row background, the dropdown text colour and an icon tint, and
            // the selected row is marked activated. The closed view goes back to the input text
            // colour, with no background or tint.
            if (view == 1) {
                val sel = selectedPositionSupplier?.invoke() ?: -1
                spinnerView.isActivated = sel != -1 && position == sel
                spinnerView.setBackgroundResource(R.drawable.bg_sheet_spinner_dropdown_row)
                val dropDownTextColor = ContextCompat.getColor(parent.context, R.color.sheet_spinner_dropdown_text)
                textView.setTextColor(dropDownTextColor)
                ImageViewCompat.setImageTintList(deleteIcon, ColorStateList.valueOf(dropDownTextColor))
            } else {
                textView.setTextColor(ContextCompat.getColor(parent.context, R.color.et_input_text))
                spinnerView.isActivated = false
                spinnerView.background = null
                ImageViewCompat.setImageTintList(deleteIcon, null)
            }
            // The delete icon is made visible only in dropdown rows past position 4. In the
            // default list, positions 0 to 4 are the placeholder and the four built-in names.
            if (position > 4 && view == 1) {
                deleteIcon.visibility = View.VISIBLE
            }
            deleteIcon.setOnClickListener {
                // The fragment is told first, so it deletes a listed sheet with this name while
                // the name is still in the list.
                spinnerItemClickInterface?.onDeleteClick(item[position])
                // ArrayAdapter.remove changes the backing list, which is the fragment's sheetNames.
                // The saved JSON therefore matches what the spinner shows.
                remove(item[position])

                pref.saveString(Constants.ARRAY_SHEET_NAME, Gson().toJson(item))
            }
            return spinnerView
        }
    }
}
