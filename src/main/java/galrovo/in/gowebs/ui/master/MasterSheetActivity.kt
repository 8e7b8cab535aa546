/*
 * Shows a master sheet that adds up per-client column amounts and then reshapes that total. The
 * clients arrive as a JSON list in the launching intent, and each client's columnValues is JSON
 * mapping a column key to an amount string. Summing builds adapterFinalMasterMap for the selected
 * clients and finalMasterMap as the map shown in the grid. Cutting, less, dabba, rounding,
 * commission, patti and In/Out each derive a new map from one of these, and all of them finish in
 * generateFormatAndUpdateAdapter, which refreshes the copy texts and the grid. handleIntents must
 * fill clientList before onCreate sums it, and commission and patti need the masterMapValues
 * snapshot and allClientList loaded first.
 */
package galrovo.`in`.gowebs.ui.master

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import galrovo.`in`.gowebs.core.BaseActivity
import galrovo.`in`.gowebs.core.MyApplication
import galrovo.`in`.gowebs.database.AllClientData
import galrovo.`in`.gowebs.database.Clients
import galrovo.`in`.gowebs.ui.home.models.HomeModel
import galrovo.`in`.gowebs.ui.home.models.UserData
import galrovo.`in`.gowebs.ui.sheet.detailSheet.DetailsSheetActivity
import galrovo.`in`.gowebs.ui.sheet.detailSheet.interfaces.DetailsSheetCallBack
import galrovo.`in`.gowebs.utils.CommonViewModelFactory
import galrovo.`in`.gowebs.utils.Constants
import galrovo.`in`.gowebs.utils.GeneralFunctions
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ActivityMasterSheetBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Takes callbacks from the grid adapter (cell amounts, totals) and from the client list (checks),
 * and handles the clicks set up in handleClick.
 */
class MasterSheetActivity : BaseActivity(), DetailsSheetCallBack,
    MasterSheetCallBack, View.OnClickListener {

    lateinit var binding: ActivityMasterSheetBinding
    private lateinit var viewModel: MasterSheetViewModel
    /**
     * Set to the latest sheet screenshot on the QR share path.
     */
    private var viewBitmap: Bitmap? = null
    /**
     * Uris passed to shareImage; handleScreenshot clears it first, so one share carries only the
     * image made for it.
     */
    val imageUriArray = ArrayList<Uri>()
    private lateinit var preferenceManager: SharedPreferenceManager
    private var homeModel: HomeModel? = null
    private var userData: UserData? = null
    /**
     * Every permission check result is compared against this value.
     */
    private var granted = PackageManager.PERMISSION_GRANTED
    /**
     * Set by the commission and patti handlers and read by calculateInOut to choose its base map;
     * calculateCommissionPatti sets both to true.
     */
    private var isCommission = false
    private var isPatti = false
    private lateinit var masterSheetAdapter: MasterSheetAdapter
    /**
     * The map the grid shows, column key to amount string such as "05" to "120". It is often
     * reassigned by reference, so it can be the same object as newMaps, adapterFinalMasterMap,
     * commissionMap, pattiMap or commPattiMap. An in-place change then shows up in that field as
     * well.
     */
    private var finalMasterMap = HashMap<String, String>()
    /** Summed map of the selected clients; base for commission/patti derivations. */
    private var adapterFinalMasterMap = HashMap<String, String>()
    /**
     * JSON of masterMap taken at the last summing call. After onCreate it covers all clients;
     * after onClientCheck it covers only the selected ones. Commission and patti parse it again,
     * so they start from the untouched per-client amounts and not from the current finalMasterMap.
     */
    private var masterMapValues: String? = null
    /**
     * client_id to that client's column map; also reused as scratch by the patti and combined
     * passes.
     */
    private var masterMap = HashMap<String, HashMap<String, String>>()
    private var mapAfterComission = HashMap<String, HashMap<String, String>>()
    private var mapAfterPatti = HashMap<String, HashMap<String, String>>()
    private var mapAfterCommPatti = HashMap<String, HashMap<String, String>>()
    /**
     * Running sum used by both summing methods. Its first value is the first client's own parsed
     * map, so the sum is written into that map.
     */
    private var newMaps = HashMap<String, String>()
    /**
     * Amounts the grid reports for columns above 100, keyed by column. The In/Out pass merges them
     * into its base map and then clears this map, so each report is applied once.
     */
    private var mapInOut = HashMap<String, String>()
    /**
     * Per-client commission results as JSON. calculateCommissionPatti starts from this when patti
     * is added on top.
     */
    private var mapComission: String? = null
    /**
     * Per-client patti results as JSON. calculateCommissionPatti starts from this when commission
     * is added on top.
     */
    private var mapPatti: String? = null
    /**
     * Last patti-only total. calculateInOut uses it when only isPatti is set.
     */
    private var pattiMap = HashMap<String, String>()
    /**
     * Last commission-only total. calculateInOut uses it when only isCommission is set.
     */
    private var commissionMap = HashMap<String, String>()
    /**
     * Last combined commission and patti total. calculateInOut uses it when both flags are set.
     */
    private var commPattiMap = HashMap<String, String>()
    /**
     * Holds the last total reported through onTotalChanged.
     */
    private var amount: String = ""
    private lateinit var masterSheetClientAdapter: MasterSheetClientAdapter
    private var clientList: MutableList<Clients> = ArrayList()
    /**
     * Text in the form "key=value#" for each column. It is shown in the code dialog, copied on
     * long press and encoded into the QR image.
     */
    private val stringBuilder = StringBuilder()
    /**
     * Text in the form "key=value,"; sharing is allowed only when it is not empty.
     */
    private val boxValues = StringBuilder()
    /**
     * Client rows from the database. Commission and patti find each client's "comm" or "patti"
     * value here by matching id to client_id.
     */
    private var allClientList: List<AllClientData> = ArrayList()

    // Edit text input
    private var cuttingValue = "0"

    /**
     * Like cuttingValue, this is set from its own field and reset to "0" whenever one of the other
     * two fields changes.
     */
    private var lessValue = "0"

    private var dabbaValue = "0"

    /**
     * Set TextChange Listener.
     * For Cutting, Less, Dabba.
     * onTextChanged, beforeTextChanged are not used
     * **/
    private fun settingTextChangeListener() {
        // The three fields exclude each other. Text in one disables the other two, and emptying it
        // enables them again, so at most one of them carries input at a time.
        binding.etCutting.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                cuttingValue = s.toString()
                lessValue = "0"
                dabbaValue = "0"
                // The field being edited stays enabled whatever the state of the others.
                binding.etCutting.isEnabled = true
                if (s.isNullOrEmpty()) {
                    binding.etLess.isEnabled = true
                    binding.etDabba.isEnabled = true
                } else {
                    binding.etLess.isEnabled = false
                    binding.etDabba.isEnabled = false
                }
            }
        })

        binding.etLess.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                cuttingValue = "0"
                lessValue = s.toString()
                dabbaValue = "0"
                binding.etLess.isEnabled = true
                if (s.isNullOrEmpty()) {
                    binding.etCutting.isEnabled = true
                    binding.etDabba.isEnabled = true
                } else {
                    binding.etCutting.isEnabled = false
                    binding.etDabba.isEnabled = false
                }
            }
        })
        binding.etDabba.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                cuttingValue = "0"
                lessValue = "0"
                dabbaValue = s.toString()
                binding.etDabba.isEnabled = true
                if (s.isNullOrEmpty()) {
                    binding.etCutting.isEnabled = true
                    binding.etLess.isEnabled = true
                } else {
                    binding.etCutting.isEnabled = false
                    binding.etLess.isEnabled = false
                }
            }
        })
    }

    /**
     * Set Master Adapter = format to recycleView
     *
     */
    private fun setMasterSheetAdapter() {
        // A new adapter is built around the finalMasterMap object held at this moment. Reassigning
        // finalMasterMap later has no effect on the grid until this runs again.
        masterSheetAdapter =
            MasterSheetAdapter(this, DetailsSheetActivity.list, finalMasterMap)
        binding.rvMasterSheet.adapter = masterSheetAdapter
    }

    /**
     * Sums the column values of all clients into finalMasterMap
     *
     */
    private fun addingValueClients() {
        // Example: client A {"01":"10","02":"5"} and client B {"01":"3","03":"7"} give
        // {"01":"13","02":"5","03":"7"}. A key found only in a later client starts from "0", and
        // any value that is not an integer throws NumberFormatException.
        masterMap.clear()
        for (i in 0 until clientList.size) {
            masterMap.put(
                clientList[i].client_id,
                Gson().fromJson(clientList[i].columnValues, HashMap::class.java) as HashMap<String, String>
            )
        }

        // The snapshot is taken before the loop because the loop adds into the first client's map
        // in place.
        masterMapValues = Gson().toJson(masterMap)
        val keys = masterMap.keys
        val keysList = keys.toList()

        for (i in 0 until masterMap.size) {
            // The first client's map becomes the accumulator itself. With no clients the loop
            // never runs, and newMaps keeps whatever map it held before.
            if (i == 0) {
                newMaps = masterMap.getValue(keysList[i])
            } else {
                val innerKeys = masterMap.getValue(keysList[i]).keys
                val innerKeysList = innerKeys.toList()
                for (j in innerKeysList) {
                    newMaps[j] = (masterMap.getValue(keysList[i]).getValue(j).toInt()
                            + (newMaps[j] ?: "0").toInt()).toString()
                }
            }
        }
        // finalMasterMap becomes the same object as newMaps.
        finalMasterMap = newMaps

    }

    /**
     * Sums the column values of the selected clients into adapterFinalMasterMap
     *
     * @param clientList List<Clients>
     */
    private fun addingValueClientsAdapter(clientList: List<Clients>) {
        masterMap.clear()
        // Only checked clients are summed, so onCreate can pass the full list here.
        val list = clientList.filter { it.isSelected }
        for (i in 0 until list.size) {
            masterMap.put(
                list[i].client_id,
                Gson().fromJson(list[i].columnValues, HashMap::class.java) as HashMap<String, String>
            )
        }

        masterMapValues = Gson().toJson(masterMap)
        val keys = masterMap.keys
        val keysList = keys.toList()

        for (i in 0 until masterMap.size) {
            if (i == 0) {
                newMaps = masterMap.getValue(keysList[i])
            } else {
                val innerKeys = masterMap.getValue(keysList[i]).keys
                val innerKeysList = innerKeys.toList()
                for (j in innerKeysList) {
                    newMaps[j] = (masterMap.getValue(keysList[i]).getValue(j).toInt()
                            + (newMaps[j] ?: "0").toInt()).toString()
                }
            }
        }
        // With no selected client the loop does not run, and this takes the map newMaps already
        // held; onClientCheck clears it for that case.
        adapterFinalMasterMap = newMaps
    }

    // OnCLick
    private fun handleClick() {
        // Most buttons go through onClick. The divide buttons, the checkboxes and the long presses
        // get their own lambdas below.
        this.binding.tvGenerateSheet.setOnClickListener(this)
        binding.tvCodeSlot2.setOnClickListener(this)
        binding.tvCodeSlot3.setOnClickListener(this)
        // The empty handler consumes taps on slot 4 without doing anything.
        binding.tvCodeSlot4.setOnClickListener { }

        binding.tvShareSheet.setOnClickListener(this)
        binding.tvShareSheetLegacy.setOnClickListener(this)
        this.binding.tvCreate.setOnClickListener(this)

        // Each divide button sends the current map with its fixed divisor of 2, 3 or 4.
        binding.btnDivideX2.setOnClickListener { openMasterDivide(2) }
        binding.btnDivideX3.setOnClickListener { openMasterDivide(3) }
        binding.btnDivideX4.setOnClickListener { openMasterDivide(4) }

        // Toggling commission or patti calls its handler with the new state. Code that sets
        // isChecked from elsewhere calls it too.
        binding.cvCommission.setOnCheckedChangeListener { _, checked ->
            calculationCommission(isChecked = checked)
        }

        binding.cvPatti.setOnCheckedChangeListener { _, checked ->
            calculatePatti(isChecked = checked)
        }

        // A long press copies the same "key=value#" text that the code dialog shows.
        binding.tvGenerateSheet.setOnLongClickListener { v ->
            GeneralFunctions.copyOnLongPressWithFeedback(v, stringBuilder, this)
        }

        // Returning true consumes the long press.
        binding.tvCodeSlot4.setOnLongClickListener {
            true
        }
        // The slot 2 and slot 3 long presses format a copy of the current map, using the same
        // builders as their dialogs in onClick.
        binding.tvCodeSlot2.setOnLongClickListener { v ->
            val map = HashMap(finalMasterMap)
            GeneralFunctions.copyOnLongPressWithFeedback(
                v,
                MasterSheetUseCase.buildParenHundredSeriesText(map),
                this,
            )
        }

        binding.tvCodeSlot3.setOnLongClickListener { v ->
            val map = HashMap(finalMasterMap)
            GeneralFunctions.copyOnLongPressWithFeedback(
                v,
                MasterSheetUseCase.buildDotSeparatedSeriesWithParenLineText(map),
                this,
            )
        }
    }

    private fun buildDivideCaption(): String {
        // Joins the sheet name and the date text with one space and drops empty parts. For
        // example, "Main" and "" give "Main".
        val page = binding.tvMasterSheetName.text?.toString()?.trim().orEmpty()
        val user = binding.tvDate.text?.toString()?.trim().orEmpty()
        return listOf(page, user).filter { it.isNotEmpty() }.joinToString(" ")
    }

    private fun hasMasterDataForDivide(): Boolean {
        if (finalMasterMap.isEmpty()) return false
        // At least one value must parse to a non-zero integer; text that does not parse counts as
        // 0. So {"01":"0","02":"x"} gives false.
        return finalMasterMap.values.any { (it.toIntOrNull() ?: 0) != 0 }
    }

    /**
     * Opens the divide screen for the current master map with the given [divisor].
     */
    private fun openMasterDivide(divisor: Int) {
        // With nothing to divide, a toast is shown and no screen opens.
        if (!hasMasterDataForDivide()) {
            Toast.makeText(
                this,
                getString(R.string.master_divide_no_data),
                Toast.LENGTH_SHORT,
            ).show()
            return
        }
        // The divide screen gets the map as JSON together with the divisor and the caption.
        val json = Gson().toJson(finalMasterMap)
        val caption = buildDivideCaption()
        startActivity(
            Intent(this, MasterDivideActivity::class.java).apply {
                putExtra(MasterDivideActivity.EXTRA_DIVISOR, divisor)
                putExtra(MasterDivideActivity.EXTRA_MAP_JSON, json)
                putExtra(MasterDivideActivity.EXTRA_DIVIDE_CAPTION, caption)
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge drawing is paired with the insets listener below, which pads the root by
        // the system bar sizes.
        enableEdgeToEdge()
        binding = ActivityMasterSheetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.rl_master_sheet)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // The database is required; a null db throws here before anything is shown.
        val db = (applicationContext as MyApplication).db!!
        // The factory builds only MasterSheetViewModel; any other class throws
        // IllegalArgumentException.
        val factory = CommonViewModelFactory { modelClass ->
            when {
                modelClass.isAssignableFrom(MasterSheetViewModel::class.java) -> {
                    MasterSheetViewModel(db)
                }

                else -> {
                    throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
                }
            }
        }

        viewModel =
            ViewModelProvider(this, factory)[MasterSheetViewModel::class.java]

        preferenceManager = SharedPreferenceManager(this)
        // handleIntents must run before the sums below because it fills clientList and creates the
        // client adapter.
        handleIntents(intent)
        handleClick()
        handleViewModel()

        binding.etCutting.requestFocus()
        // Client rows are read straight away on this thread, before commission or patti can need
        // them.
        allClientList = getAllClientData()

        binding.tvWebsiteUrl.text = Constants.WEBSITE_URL
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )

        // The end margin is negative and grows with the URL text length; a 15-character URL gives
        // -35 pixels.
        layoutParams.setMargins(
            0,
            0,
            -(20 + binding.tvWebsiteUrl.text.toString().length), 0
        )
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        binding.tvWebsiteUrl.layoutParams = layoutParams
        binding.tvWebsiteUrl.paint.isUnderlineText = true

        // Both sums are built. adapterFinalMasterMap ends up with the selected clients and
        // finalMasterMap with all clients, and all clients are what the grid shows first.
        addingValueClientsAdapter(clientList)
        addingValueClients()
        // Keys are sorted numerically and single digits are padded back to two. Keys "10", "05"
        // and "100" give "05=..#10=..#100=..#". A key stored as "5" would be looked up as "05",
        // and a key that is not a number throws.
        val list = ArrayList<Int>()
        val keys = finalMasterMap.keys
        keys.forEach {
            list.add(it.toInt())
        }
        list.sort()
        list.forEach { key ->
            var prefix = key.toString()
            if (key.toString().length == 1) prefix = "0$key"
            stringBuilder.append(String.format("%s=%s#", prefix, finalMasterMap[prefix]))
            boxValues.append(String.format("%s=%s,", prefix, finalMasterMap[prefix]))
        }

        setMasterSheetAdapter()
        val gson = Gson()
        homeModel = gson.fromJson(
            preferenceManager.getString(
                Constants.SETTINGS_DATA
            ), HomeModel::class.java
        )
        userData = Constants.settingModelData?.data?.user_data

        // Rounding, In/Out and the text watchers are set up after the first map exists, since
        // their handlers work on finalMasterMap.
        initRoundControl()
        setupRoundSpinnerListener()
        calculateInOut()
        settingTextChangeListener()

        // The box starts checked. Tapping it sets isSelected on every client to match, redraws the
        // client rows and makes the sheet again as a client check does.
        binding.llClientDetails.cbBox.isChecked = true
        binding.llClientDetails.cbBox.setOnClickListener {
            // map is used here only for its side effect of setting isSelected on each client to
            // the box state.
            clientList.map { it.isSelected = binding.llClientDetails.cbBox.isChecked }
            // The adapter is touched only when the list has a client. Without an intent list it
            // was never created.
            clientList.firstOrNull()?.let {
                masterSheetClientAdapter.notifyDataSetChanged()
                onClientCheck(it)
            }
        }

        // The "activate" preference chooses between two layouts: the full button row with divide
        // buttons, or the premium layout with the legacy share button.
        val isAdminFromForm=  preferenceManager.getBoolean("activate")
        if(isAdminFromForm){
            binding.apply {
                binding.premiumContraintLayout.visibility = View.GONE
                binding.premiumLinearLayoutAll.visibility = View.VISIBLE
                binding.premiumLinearLayoutDivideRow.visibility = View.VISIBLE
                binding.tvShareSheetLegacy.visibility = View.GONE
            }

        }else{
            binding.apply {
                binding.premiumContraintLayout.visibility = View.VISIBLE
                binding.premiumLinearLayoutAll.visibility = View.GONE
                binding.premiumLinearLayoutDivideRow.visibility = View.GONE
                binding.tvShareSheetLegacy.visibility = View.VISIBLE
            }

        }
        // The empty listener consumes taps on that layout.
        binding.premiumLinearLayoutAllInvisible.setOnClickListener {

        }
    }

    private fun handleViewModel() {
        // Both observers are registered with empty bodies, so their emissions change nothing on
        // this screen.
        viewModel.clientList.observe(this) {
        }

        viewModel.masterHashMap.observe(this) {
        }
    }

    private fun getAllClientData(): List<AllClientData> {
        val db = (applicationContext as MyApplication).db
        // With no database the client list is empty, and commission and patti then find no client.
        return db?.getAllClientData() ?: ArrayList()
    }

    private fun handleIntents(intent: Intent?) {
        // Every extra is optional. Without "allSavedClient", clientList stays empty and no client
        // adapter is created.
        intent?.let {
            it.getStringExtra("date")?.let { date ->
                binding.tvDate.text = date
            }
            it.getStringExtra("masterSheetName")?.let { mastersheetName ->
                binding.tvMasterSheetName.text = mastersheetName
            }
            it.getStringExtra("allSavedClient")?.let { allClients ->


                val listType = object : TypeToken<List<Clients>>() {}.type
                // The list from the intent replaces any earlier contents, and the client adapter
                // is rebuilt on it.
                clientList.clear()
                val clients = Gson().fromJson<List<Clients>>(allClients, listType)
                clientList.addAll(clients)
                setAdapter(clientList)
            }


        }
    }

    /**
     * Set Round Value after Calculation
     */
    private val roundSpinnerOptions: List<String> = listOf("0", "5", "10", "25")

    private fun initRoundControl() {
        // The control starts at the first option, "0", which means no rounding.
        binding.tvRoundValue.text = roundSpinnerOptions.first()
    }

    private fun selectedRoundValue(): String {
        val t = binding.tvRoundValue.text?.toString()?.trim().orEmpty()
        // Blank text falls back to "0".
        return if (t.isEmpty()) roundSpinnerOptions.first() else t
    }

    private fun setupRoundSpinnerListener() {
        binding.flRoundSpinner.setOnClickListener { showRoundPickerPopup() }
    }

    private fun showRoundPickerPopup() {
        val anchor = binding.flRoundSpinner
        val popup = ListPopupWindow(this).apply {
            setBackgroundDrawable(
                ContextCompat.getDrawable(this@MasterSheetActivity, R.drawable.bg_master_round_popup),
            )
            setAdapter(
                ArrayAdapter(
                    this@MasterSheetActivity,
                    R.layout.item_round_popup_row,
                    roundSpinnerOptions,
                ),
            )
            anchorView = anchor
            isModal = true
            // The popup is dismissed first, then the chosen option is shown and applied at once.
            setOnItemClickListener { _, _, position, _ ->
                dismiss()
                binding.tvRoundValue.text = roundSpinnerOptions[position]
                binding.tvRoundValue.invalidate()
                applyRoundFromSpinnerSelection()
            }
        }
        // Showing is posted so the anchor has been laid out before the popup is placed against it.
        anchor.post {
            popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
            popup.horizontalOffset = 0
            popup.verticalOffset = 0
            popup.show()
        }
    }

    /** When round is "0", refresh the adapter. Otherwise round current values to multiples. */
    private fun applyRoundFromSpinnerSelection() {
        // Choosing "0" only redraws the current map; values already rounded stay rounded.
        if (selectedRoundValue().equals("0", ignoreCase = true)) {
            setMasterSheetAdapter()
        } else {
            roundAlgo()
        }
    }

    /** Rebuilds clipboard strings and adapter grid (same path as cutting/less/dabba). */
    private fun generateFormatAndUpdateAdapter(map: HashMap<String, String>) {
        // Both texts are rebuilt in HashMap iteration order, not in the sorted order onCreate
        // uses.
        stringBuilder.clear()
        boxValues.clear()
        for (i in 0 until map.size) {
            val key = map.keys.toList()[i]
            val value = map.getValue(key)
            stringBuilder.append(String.format("%s=%s#", key, value))
            boxValues.append(String.format("%s=%s,", key, value))
        }
        // finalMasterMap is cleared in place and then filled. Callers therefore pass a copy:
        // passing finalMasterMap itself would empty the source before putAll. Any field that is
        // the same object as finalMasterMap gets the new values too.
        finalMasterMap.clear()
        finalMasterMap.putAll(map)
        setMasterSheetAdapter()
    }

    /**
     * Round Algorithm.
     * Round Value based on provided round Value
     * Rounding based on roundValue
     * check value for round.
     */
    private fun roundAlgo() {
        val newMap = HashMap<String, String>()
        val roundRaw = selectedRoundValue()
        if (roundRaw.isNotEmpty()) {
            val roundValue = roundRaw.toIntOrNull() ?: 0
            val keys = finalMasterMap.keys
            val keysList = keys.toList()
            for (i in keysList.indices) {
                // Empty values are skipped, so those keys are missing from the rounded map.
                if (finalMasterMap.getValue(keysList[i]).isNotEmpty()) {


                    val value = finalMasterMap.getValue(keysList[i]).toInt()
                    val newValue: Int

                    // The value divided by the step is rounded to the nearest whole number, with
                    // halves going up. With step 5, 23 gives 4.6, then 5, then 25; with step 10,
                    // 25 gives 2.5, then 3, then 30.
                    val avg = (value / roundValue.toDouble()).roundToInt()
                    newValue = avg * roundValue

                    newMap[keysList[i]] = (newValue).toString()
                }
            }
            generateFormatAndUpdateAdapter(newMap)
        } else {
            finalMasterMap = HashMap()
            addingValueClients()
            setMasterSheetAdapter()
        }
    }

    /**
     * cuttingAlgo() function
     * User enter a value which they want to remove from each number.
     * this function is called from the create button
     */
    private fun cuttingAlgo() {
        // If the field or any value does not parse as an integer, the exception is printed and the
        // sheet stays as it was.
        try {
            val newMap = HashMap<String, String>()
            if (binding.etCutting.text.toString().isNotEmpty()) {
                val cuttingValue = binding.etCutting.text.toString().toInt()
                val keys = finalMasterMap.keys
                val keysList = keys.toList()
                for (i in keysList.indices) {
                    val value = finalMasterMap.getValue(keysList[i]).toInt()
                    // The result never goes below zero. Cutting 20 turns 50 into 30 and 15 into 0.
                    val newValue = if (value - cuttingValue >= 0) {
                        (value.minus(cuttingValue))
                    } else {
                        0
                    }
                    newMap[keysList[i]] = (newValue).toString()
                }
                generateFormatAndUpdateAdapter(newMap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * lessAlgo() function
     * Calculate percentage of the provided Value. Example(1000 for 90 % --- > 900)
     * this function is called from the create button
     */
    private fun lessAlgo() {
        val newMap = HashMap<String, String>()
        if (binding.etLess.text.toString().isNotEmpty()) {
            // A number too long for an Int applies nothing.
            val lessValue = binding.etLess.text?.toString()?.toIntOrNull() ?: return
            val keys = finalMasterMap.keys
            val keysList = keys.toList()
            for (i in keysList.indices) {
                val value = finalMasterMap.getValue(keysList[i]).toInt()
                // Integer arithmetic drops the remainder: 255 at 90 gives 22950 / 100 = 229.
                val newValue = value.times(lessValue).div(100)
                newMap[keysList[i]] = newValue.toString()
            }
            generateFormatAndUpdateAdapter(newMap)
        }

    }

    /**
     * dabbaAlgo() function
     * User enter a value; every number not above it becomes 0.
     * this function is called from the create button
     */
    private fun dabbaAlgo() {
        val newMap = HashMap<String, String>()
        if (binding.etDabba.text.toString().isNotEmpty()) {
            val dabbaValue = binding.etDabba.text?.toString()?.toIntOrNull() ?: return
            val keys = finalMasterMap.keys
            val keysList = keys.toList()
            for (i in keysList.indices) {
                val value = finalMasterMap.getValue(keysList[i]).toInt()
                // Amounts at or below the entered value become "0" and larger ones are kept. With
                // 50, the value 50 becomes 0 and 60 stays 60.
                if (value <= dabbaValue) {
                    newMap[keysList[i]] = "0"
                } else {
                    val newValue = finalMasterMap.getValue(keysList[i]).toInt()
                    newMap[keysList[i]] = newValue.toString()
                }
            }
            generateFormatAndUpdateAdapter(newMap)
        }

    }

    /**
     * calculationCommission() function
     * User enter a Commission. calculate Amount by Commission value
     *  Example : (250 - 3% = 243)
     */
    private fun calculationCommission(isChecked: Boolean) {
        if (isChecked) {
            // Unchecking In/Out first runs its unchecked branch with the flags still set from
            // before this call.
            if (binding.cvInOut.isChecked) {
                binding.cvInOut.isChecked = false
            }
            isCommission = true
            isPatti = false
            // When patti is already checked too, the combined pass applies commission on top of
            // the stored patti results.
            if (binding.cvCommission.isChecked && binding.cvPatti.isChecked) {
                calculateCommissionPatti()
            } else {
                // Starts from the per-client snapshot of the last summing call, so cutting,
                // rounding or In/Out results are not the base here.
                val map: HashMap<String, HashMap<String, String>> =
                    Gson().fromJson(
                        masterMapValues,
                        object : TypeToken<HashMap<String, HashMap<String, String>>>() {}.type
                    )

                var mapNewValue = hashMapOf<String, String>()
                var commissionValue = "0"
                val commissionByClient = HashMap<String, HashMap<String, String>>()
                val keys = map.keys
                val keysList = keys.toList()
                for (i in 0 until map.size) {

                    val clientResult = hashMapOf<String, String>()
                    for (j in allClientList.indices) {
                        // A client with no matching id in allClientList adds nothing to
                        // commissionByClient and drops out of the sum. "comm" is read with
                        // getValue, so a client record without it throws.
                        if (keysList[i] == allClientList[j].id.toString()) {
                            val s = Gson().toJson(allClientList[j].client)
                            val clientRecord: HashMap<String, String> =
                                Gson().fromJson(s, HashMap::class.java) as HashMap<String, String>
                            // The client's rate is stored in its column map under "comm". The
                            // inner loop then meets it as a key and skips it when it writes
                            // results.
                            commissionValue = clientRecord.getValue("comm")
                            map[keysList[i]]!!["comm"] = commissionValue



                            val innerKeys = map[keysList[i]]!!.keys
                            val innerKeyList = innerKeys.toList()

                            for (k in innerKeyList.indices) {

                                commissionValue = (map[keysList[i]]!!.getValue("comm"))
                                // Empty amounts are skipped and do not appear in the client
                                // result. A rate or amount that is not an integer throws.
                                if ((map[keysList[i]]!!.getValue(innerKeyList[k])).isNotEmpty()) {
                                    val amount =
                                        (map[keysList[i]]!!.getValue(innerKeyList[k])).toInt()
                                    // The deduction is truncated: 99 at 5% takes off 495 / 100 =
                                    // 4, which leaves 95.
                                    val newValue =
                                        amount - (((map[keysList[i]]!!.getValue(innerKeyList[k])).toInt() * commissionValue.toInt()) / 100)

                                    if (innerKeyList[k] != "comm") {
                                        clientResult[innerKeyList[k]] = newValue.toString()
                                        commissionByClient[keysList[i]] = clientResult
                                    }
                                }
                            }
                            break
                        }
                    }
                }
                mapComission = Gson().toJson(commissionByClient)
                finalMasterMap = HashMap()
                val keys2 = commissionByClient.keys
                val keysList2 = keys2.toList()
                Log.e("MapAfterCommission", mapComission.toString())
                // Adds the per-client results the same way addingValueClients does, and the first
                // client's result map becomes the accumulator.
                for (i in 0 until commissionByClient.size) {
                    if (i == 0) {
                        mapNewValue = (
                                (commissionByClient
                                    .getValue(keysList2[i])))
                    } else {
                        val clientResult = (commissionByClient.getValue(keysList2[i]))
                        val innerKey = (clientResult.keys.toList())
                        for (j in innerKey) {
                            if (mapNewValue.containsKey(j)) {
                                mapNewValue[j] = (commissionByClient.getValue(keysList2[i])[j]!!.toInt()
                                        + mapNewValue.getValue(j).toInt()).toString()
                            } else {
                                if (!mapNewValue.containsKey(j)) {
                                    mapNewValue[j] = (commissionByClient.getValue(keysList2[i])[j])!!
                                }
                            }
                        }
                    }
                }
                Log.e("MapAfterCommission", commissionByClient.toString())
                finalMasterMap = mapNewValue
                // commissionMap is the same object as finalMasterMap. In/Out uses it.
                commissionMap = finalMasterMap
                generateFormatAndUpdateAdapter(HashMap(finalMasterMap))
            }
        } else {
            isCommission = false
            // With patti still checked, the patti-only result is made again (after a combined pass
            // it was never made for this selection); otherwise fall back to the plain
            // selected-client sum.
            if (binding.cvPatti.isChecked) {
                calculatePatti(isChecked = true)
            } else {
                // Update Master Adapter
                finalMasterMap = HashMap()
                // finalMasterMap becomes the same object as adapterFinalMasterMap, so the clear
                // inside generateFormatAndUpdateAdapter empties that map and then refills it from
                // the copy.
                finalMasterMap = adapterFinalMasterMap
            }
            generateFormatAndUpdateAdapter(HashMap(finalMasterMap))
        }
    }

    /**
     * calculationPatti() function
     * User enter a Patti. calculate Amount by Patti value
     *  Example : (2500 - 2% = 2450)
     */
    private fun calculatePatti(isChecked: Boolean) {
        if (isChecked) {
            isPatti = true
            isCommission = false

            if (binding.cvInOut.isChecked) {
                binding.cvInOut.isChecked = false
            }

            // When commission is already checked too, the combined pass applies patti on top of
            // the stored commission results.
            if (binding.cvCommission.isChecked && binding.cvPatti.isChecked) {
                calculateCommissionPatti()
            } else {


                var pattiValue = "0"
                // The scratch map is replaced by a new parse of the snapshot, so earlier patti
                // runs do not build up.
                masterMap.clear()
                masterMap = Gson().fromJson(
                    masterMapValues,
                    object : TypeToken<HashMap<String, HashMap<String, String>>>() {}.type
                )
                Log.e("Map1", masterMap.toString())
                mapAfterPatti = HashMap()
                var pattiValue2 = ""
                var mapNewValue = hashMapOf<String, String>()

                val keys2 = masterMap.keys
                val keysList2 = keys2.toList()
                for (i in 0 until masterMap.size) {
                    val clientResult = hashMapOf<String, String>()
                    for (j in allClientList.indices) {
                        if (keysList2[i] == allClientList[j].id.toString()) {
                            val s = Gson().toJson(allClientList[j].client)
                            val clientRecord: HashMap<String, String> =
                                Gson().fromJson(s, HashMap::class.java) as HashMap<String, String>
                            // The rate is read with getValue, so a client record without "patti"
                            // throws. A client with no matching row is left out of the sum.
                            pattiValue = clientRecord.getValue("patti")


                            // The rate is stored under "patti" in the client's map and skipped
                            // when results are written.
                            masterMap[keysList2[i]]!!["patti"] = pattiValue

                            val map = masterMap[keysList2[i]]
                            val keys = map!!.keys
                            val keysList = keys.toList()

                            for (k in keysList.indices) {

                                pattiValue2 =
                                    ((masterMap.get(keysList2[i]))!!.getValue("patti"))
                                if ((map.getValue(keysList[k])).isNotEmpty()) {
                                    val amount = (map.getValue(keysList[k])).toInt()
                                    // The deduction is truncated: 149 at 3% takes off 447 / 100 =
                                    // 4, which leaves 145.
                                    val extractedAmount =
                                        ((map.getValue(keysList[k])).toInt() * pattiValue2.toInt()) / 100
                                    val newValue = amount - extractedAmount
                                    if (keysList[k] != "patti") {
                                        clientResult[keysList[k]] = newValue.toString()
                                        mapAfterPatti[keysList2[i]] = clientResult
                                    }
                                }
                            }
                            break
                        }
                    }
                }
                mapPatti = Gson().toJson(mapAfterPatti)
                finalMasterMap = HashMap()
                val keys3 = mapAfterPatti.keys
                val keysList3 = keys3.toList()
                Log.e("MapAfterPatti", mapAfterPatti.toString())
                // Per-client patti results are added up as in the commission path.
                for (i in 0 until mapAfterPatti.size) {
                    if (i == 0) {
                        mapNewValue = (
                                (mapAfterPatti
                                    .getValue(keysList3[i])))
                    } else {
                        val clientResult = (mapAfterPatti.getValue(keysList3[i]))
                        val innerKey = (clientResult.keys.toList())
                        for (j in innerKey) {
                            if (mapNewValue.containsKey(j)) {
                                mapNewValue[j] = (mapAfterPatti.getValue(keysList3[i])[j]!!.toInt()
                                        + mapNewValue.getValue(j).toInt()).toString()
                            } else {
                                if (!mapNewValue.containsKey(j)) {
                                    mapNewValue[j] = (mapAfterPatti.getValue(keysList3[i])[j])!!
                                }
                            }
                        }
                    }
                }
                finalMasterMap = mapNewValue
                // pattiMap becomes the same object as finalMasterMap, and calculateInOut reads it
                // when only patti is on.
                pattiMap = finalMasterMap
                generateFormatAndUpdateAdapter(HashMap(finalMasterMap))
            }
        } else {
            isPatti = false
            // Clears whatever object finalMasterMap is at this point. After a patti-only pass that
            // is pattiMap.
            finalMasterMap.clear()
            // With commission still checked, the commission-only result is made again (after a
            // combined pass it was never made for this selection); otherwise return to the plain
            // selected-client sum.
            if (binding.cvCommission.isChecked) {
                calculationCommission(isChecked = true)
            } else {
                // Returns to the selected-client sum as a shared reference, as in the commission
                // path.
                finalMasterMap = adapterFinalMasterMap
            }
            generateFormatAndUpdateAdapter(HashMap(finalMasterMap))
        }

    }

    /**
     * calculationInOut function
     * Spreads the amounts of the keys above 100 over the matching two-digit keys
     * while In/Out is checked.
     */
    private fun calculateInOut() {
        // Checking the box builds a spread from the base map chosen by the flags; unchecking
        // restores that base.
        binding.cvInOut.setOnCheckedChangeListener { compoundButton, b ->
            if (compoundButton.isChecked) {
                val map =
                    HashMap<String, String>()
                val spreadMap =
                    HashMap<String, String>()
                val baseMap: HashMap<String, String>
                if (isPatti && isCommission) {
                    map.clear()
                    baseMap = commPattiMap
                } else if (isCommission) {
                    map.clear()
                    baseMap = commissionMap
                } else if (isPatti) {
                    map.clear()
                    baseMap = pattiMap
                } else {
                    map.clear()
                    baseMap = adapterFinalMasterMap
                }
                // An empty base map leaves the sheet as it is, and mapInOut keeps its entries.
                if (baseMap.isNotEmpty()) {
                    // Amounts reported for columns above 100 overwrite baseMap's entries. baseMap
                    // is the chosen field's own map object, so they stay in it.
                    if (mapInOut.isNotEmpty()) {
                        val keys = mapInOut.keys
                        val keysList = keys.toList()
                        for (j in keysList.indices) {
                            baseMap[keysList[j]] = mapInOut.getValue(keysList[j])
                        }
                    }

                    // The keys include any column merged in from mapInOut just above.
                    val keys = baseMap.keys
                    val keysList = keys.toList()
                    // The spread writes into this copy, so the amounts read from baseMap stay
                    // unchanged during the pass.
                    for (j in keysList.indices) {
                        spreadMap[keysList[j]] = baseMap.getValue(keysList[j])
                    }

                    // First pass: keys 101 to 109 with an amount of at least 10 add a tenth of it
                    // to the ten keys ending in their last digit, "0d" to "9d". Key 110 goes
                    // instead to "10", "20" up to "90" and "100". Example: "103" with 50, where
                    // "03"=5 exists and "13" does not, gives "03"=10 and "13"=5.
                    for (j in keysList.indices) {
                        if (keysList[j].length == 3) {
                            if (keysList[j].toInt() in 101..110) {
                                if (baseMap.getValue(keysList[j]).isNotEmpty() && baseMap.getValue(
                                        keysList[j]
                                    ).toInt() >= 10
                                ) {
                                    var i = 0
                                    val endAt: Int
                                    if (keysList[j].toInt() == 110) {
                                        i = 1
                                        endAt = 10
                                    } else {
                                        endAt = 9
                                    }
                                    // The key is removed only from the copy; baseMap still holds its
                                    // amount for the arithmetic below.
                                    spreadMap.remove(keysList[j])

                                    val substring = keysList[j].substring(2, 3)
                                    while (true) {

                                        var isExist = false
                                        val innerKeys = spreadMap.keys
                                        val innerKeysList = innerKeys.toList()
                                        for (k in innerKeysList.indices) {
                                            // A matching key gets the tenth added to its current
                                            // value, truncated: 47 adds 4.
                                            if (innerKeysList[k] == i.toString() + substring) {
                                                spreadMap[innerKeysList[k]] =
                                                    ((baseMap[keysList[j]]?.toInt() ?: 0) / 10
                                                            + (spreadMap[innerKeysList[k]]?.toInt() ?: 0)).toString()
                                                isExist = true
                                                break
                                            }
                                        }
                                        if (!isExist) {
                                            // A missing first target gets the amount without its
                                            // last digit plus that digit. So 250 gives 25 + 0 = 25
                                            // and 123 gives 12 + 3 = 15. A missing later target
                                            // gets amount / 10.
                                            if (i == 0) {
                                                spreadMap[i.toString() + substring] =
                                                    (baseMap.getValue(keysList[j]).substring(
                                                        0,
                                                        baseMap.getValue(keysList[j]).length - 1
                                                    )
                                                        .toInt() + baseMap.getValue(keysList[j])
                                                        .substring(
                                                            baseMap.getValue(keysList[j]).length - 1
                                                        )
                                                        .toInt()).toString()
                                            } else {
                                                spreadMap[i.toString() + substring] =
                                                    (baseMap.getValue(keysList[j])
                                                        .toInt() / 10).toString()
                                            }
                                        }
                                        if (i != endAt) {
                                            i++
                                        } else {
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Second pass: three-digit keys above 110 with an amount of at least 10 spread
                    // a tenth to the ten keys starting with their last digit. "115" feeds "50" to
                    // "59", and "120" feeds "00" to "09".
                    for (j in keysList.indices) {
                        if (keysList[j].length == 3 && keysList[j].toInt() > 110 && baseMap.getValue(
                                keysList[j]
                            ).isNotEmpty() && baseMap.getValue(keysList[j]).toInt() >= 10
                        ) {
                            spreadMap.remove(keysList[j])
                            val substring = keysList[j].substring(2, 3)
                            for (i in 0 until 10) {
                                var isExist = false
                                val innerKeys = spreadMap.keys
                                val innerKeysList = innerKeys.toList()
                                for (k in innerKeysList.indices) {
                                    if (innerKeysList[k] == substring + i) {
                                        spreadMap[innerKeysList[k]] = (baseMap.getValue(keysList[j])
                                            .toInt() / 10 + spreadMap.getValue(innerKeysList[k])
                                            .toInt()).toString()
                                        isExist = true
                                        break
                                    }
                                }
                                if (!isExist) {
                                    if (i == 0) {
                                        spreadMap[substring + i] =
                                            (baseMap.getValue(keysList[j]).substring(
                                                0,
                                                baseMap.getValue(keysList[j]).length - 1
                                            )
                                                .toInt() + baseMap.getValue(keysList[j])
                                                .substring(
                                                    baseMap.getValue(keysList[j]).length - 1
                                                )
                                                .toInt()).toString()
                                    } else {
                                        spreadMap[substring + i] = (baseMap.getValue(keysList[j])
                                            .toInt() / 10).toString()
                                    }
                                }
                            }
                            // Key 120 also adds its tenth to "100", or creates it.
                            if (keysList[j].toInt() == 120) {
                                if (spreadMap.containsKey("100") && spreadMap.getValue("100").isNotEmpty()) {
                                    spreadMap["100"] = (baseMap.getValue(keysList[j])
                                        .toInt() / 10 + spreadMap.getValue("100")
                                        .toInt()).toString()
                                } else {
                                    spreadMap["100"] =
                                        (baseMap.getValue(keysList[j])
                                            .toInt() / 10).toString()
                                }
                            }
                        }
                    }
                    // The reported amounts are applied once, and the spread becomes the shown map.
                    mapInOut.clear()
                    finalMasterMap = spreadMap
                    generateFormatAndUpdateAdapter(HashMap(finalMasterMap))
                }
            } else {
                // Unchecking drops any pending reported amounts and shows the base map chosen by
                // the same flag order.
                mapInOut.clear()
                if (isPatti && isCommission) {
                    finalMasterMap = commPattiMap
                } else if (isCommission) {
                    finalMasterMap = commissionMap
                } else if (isPatti) {
                    finalMasterMap = pattiMap
                } else {
                    finalMasterMap = adapterFinalMasterMap

                }
                generateFormatAndUpdateAdapter(HashMap(finalMasterMap))
            }
        }
    }

    private fun generateQrCode(sheetScreenshot: Bitmap) {
        // The QR image is encoded off the main thread from the "key=value#" text; the screenshot
        // and the sharing run back on Main. A null QR result throws at the !! below.
        lifecycleScope.launch(Dispatchers.IO) {
            val qrCodeBitmap = MasterSheetUseCase.createQrCode(stringBuilder.toString())
            launch(Dispatchers.Main) {
                viewBitmap = sheetScreenshot
                // The QR frame is captured with the code set and joined under the sheet screenshot.
                generateQrCodeAndShare(qrCodeBitmap!!, sheetScreenshot)
            }
        }
    }

    /**
     * Applies the second percentage on top of the per-client result of the first. When the patti
     * box was the last one checked, isPatti is true here: it starts from mapComission and applies
     * "patti". When commission was last, it starts from mapPatti and applies "comm". Example: 1000
     * after 2% patti is 980; 3% commission then takes off 2940 / 100 = 29, which leaves 951.
     */
    private fun
            calculateCommissionPatti() {
        masterMap = HashMap()
        if (isPatti)
            masterMap =
                Gson().fromJson(
                    mapComission,
                    object : TypeToken<HashMap<String, HashMap<String, String>>>() {}.type
                )
        else
            masterMap =
                Gson().fromJson(
                    mapPatti,
                    object : TypeToken<HashMap<String, HashMap<String, String>>>() {}.type
                )

        var pattiValue = "0"
        // The flag is captured before both flags are set to true, because it picks which client
        // rate to apply.
        val applyPatti = isPatti
        isPatti = true
        isCommission = true
        mapAfterCommPatti = HashMap()
        var newMap = hashMapOf<String, String>()

        val keys2 = masterMap.keys
        val keysList2 = keys2.toList()
        for (i in 0 until masterMap.size) {
            val clientResult = hashMapOf<String, String>()
            for (j in allClientList.indices) {
                if (keysList2[i] == allClientList[j].id.toString()) {
                    val s = Gson().toJson(allClientList[j].client)
                    val clientRecord = Gson().fromJson(s, HashMap::class.java) as HashMap<String, String>
                    if (applyPatti)
                        pattiValue = clientRecord.getValue("patti")
                    else
                        pattiValue = clientRecord.getValue("comm")

                    // The chosen rate is stored under "patti" in either case, and that key is
                    // skipped when results are written.
                    masterMap[keysList2[i]]!!.put("patti", pattiValue)

                    val map = masterMap[keysList2[i]]
                    val keys = map!!.keys
                    val keysList = keys.toList()

                    for (k in keysList.indices) {

                        pattiValue = ((masterMap.get(keysList2[i]))!!.getValue("patti"))
                        if ((map.getValue(keysList[k])).isNotEmpty()) {
                            val amount = (map.getValue(keysList[k])).toInt()
                            val extractedAmount =
                                ((map.getValue(keysList[k])).toInt() * pattiValue.toInt()) / 100
                            val newValue = amount - extractedAmount
                            if (keysList[k] != "patti") {
                                clientResult[keysList[k]] = newValue.toString()
                                mapAfterCommPatti[keysList2[i]] = clientResult
                            }
                        }
                    }
                    break
                }
            }
        }
        finalMasterMap = HashMap()
        var innerKey: List<String>
        val keys3 = mapAfterCommPatti.keys
        val keysList3 = keys3.toList()
        // The combined per-client results are added up as in the single passes.
        for (i in 0 until mapAfterCommPatti.size) {
            if (i == 0) {
                newMap = (
                        (mapAfterCommPatti
                            .getValue(keysList3[i])))
            } else {
                val clientResult = (mapAfterCommPatti.getValue(keysList3[i]))
                innerKey = (clientResult.keys.toList())
                for (j in innerKey) {
                    if (newMap.containsKey(j)) {
                        newMap[j] = (mapAfterCommPatti.getValue(keysList3[i])[j]!!.toInt()
                                + newMap.getValue(j).toInt()).toString()
                    } else {
                        if (!newMap.containsKey(j)) {
                            newMap[j] = (mapAfterCommPatti.getValue(keysList3[i])[j])!!
                        }
                    }
                }
            }
        }
        finalMasterMap = newMap
        // commPattiMap becomes the same object as finalMasterMap, and In/Out reads it when both
        // flags are set.
        commPattiMap = finalMasterMap
        generateFormatAndUpdateAdapter(HashMap(finalMasterMap))
    }

    /**
     * MasterSheetAdapter callback
     * Keeps the amounts of the keys above 100 for In/Out
     */
    override fun onCellAmountChanged(column: String, amount: String) {
        // check the amounts for Inout
        if (column.toInt() > 100) {
            // Only columns above 100 are kept, and a later report for the same column replaces the
            // earlier one. A column that is not numeric throws.
            mapInOut[column] = amount
        }
    }


    private fun setAdapter(clients: List<Clients>) {
        // The adapter holds the given list, and check changes come back through onClientCheck.
        masterSheetClientAdapter = MasterSheetClientAdapter(this, clients)
        binding.rvClientDetail.adapter = masterSheetClientAdapter
    }

    /**
     * on Click
     * if cutting, less, dabba any of them is available then its executes
     * Generate format for string builder for code sheet base string
     * string builder and Adapter data is dependent
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // The dialog shows the "key=value#" text only when clients were loaded; COPY puts the
            // same text on the clipboard.
            R.id.tv_generate_sheet ->
                if (stringBuilder.isNotEmpty()) {
                    val context: Context = this

                    val builder: AlertDialog.Builder = AlertDialog.Builder(context)
                    // Set Alert Title
                    builder.setTitle(getString(R.string.master_code_0_equals_0_hash))

                    if (clientList.isNotEmpty()) {
                        builder.setMessage(stringBuilder)
                    }

                    builder.setNegativeButton("CANCEL") { dialog, which ->

                    }

                    builder.setPositiveButton("COPY"
                    ) { dialog, which ->
                        GeneralFunctions.copyToClipboard(stringBuilder, this, showFeedbackToast = false)
                    }

                    // Create the Alert dialog
                    val alertDialog = builder.create()
                    alertDialog.show()
                    GeneralFunctions.applySheetActionAlertChrome(context, alertDialog)
                } else {
                    Toast.makeText(this, "You don't have data to generate Code", Toast.LENGTH_SHORT)
                        .show()
                }
            // Slots 2 and 3 show a copy of the current map formatted by the use case, with a COPY
            // button for that text.
            R.id.tv_code_slot_2 -> {
                val map = HashMap(finalMasterMap)
                val copyText = MasterSheetUseCase.buildParenHundredSeriesText(map)
                val dialog = AlertDialog.Builder(this)
                    .setTitle(MasterSheetUseCase.masterParenCopyTitle(this, map))
                    .setMessage(copyText)
                    .setPositiveButton("COPY") { _, _ ->
                        GeneralFunctions.copyToClipboard(copyText, this, showFeedbackToast = false)
                    }
                    .setNegativeButton("CANCEL") { _, _ -> }
                    .create()
                dialog.show()
                GeneralFunctions.applySheetActionAlertChrome(this, dialog)
            }
            R.id.tv_code_slot_3 -> {
                val map = HashMap(finalMasterMap)
                val copyText = MasterSheetUseCase.buildDotSeparatedSeriesWithParenLineText(map)
                val dialog = AlertDialog.Builder(this)
                    .setTitle(MasterSheetUseCase.masterDotParenCopyTitle(this, map))
                    .setMessage(copyText)
                    .setPositiveButton("COPY") { _, _ ->
                        GeneralFunctions.copyToClipboard(copyText, this, showFeedbackToast = false)
                    }
                    .setNegativeButton("CANCEL") { _, _ -> }
                    .create()
                dialog.show()
                GeneralFunctions.applySheetActionAlertChrome(this, dialog)
            }
            R.id.tv_share_sheet, R.id.tv_share_sheet_legacy-> {
                if (boxValues.isNotEmpty()) {
                    // Without permission the request is launched, and its result callback starts
                    // the screenshot once everything is granted.
                    if (checkPermission()) {
                        handleScreenshot()
                    }
                } else {
                    Toast.makeText(this, "You don't have data to generate QR", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.tv_create -> {
                val cuttingValue = binding.etCutting.text.toString()
                val lessValue = binding.etLess.text.toString()
                val dabbaValue = binding.etDabba.text.toString()
                if (cuttingValue.isEmpty() && lessValue.isEmpty() && dabbaValue.isEmpty()
                ) {
                    GeneralFunctions.showToast(
                        this@MasterSheetActivity,
                        "Put value on Cutting/Less/Dabba"
                    )
                    return
                } else {
                    // A field holding exactly "0" resets the sheet to the all-client sum,
                    // discarding current transforms. "00" does not count as this case.
                    if (cuttingValue == "0" || lessValue == "0" || dabbaValue == "0") {
                        // Sums all clients, not only the selected ones.
                        addingValueClients()
                        generateFormatAndUpdateAdapter(HashMap(finalMasterMap))
                    } else if (cuttingValue.isNotEmpty()) {
                        cuttingAlgo()
                    } else if (lessValue.isNotEmpty()) {
                        lessAlgo()
                    } else if (dabbaValue.isNotEmpty()) {
                        dabbaAlgo()
                    }
                }
                // Clearing fires the watchers, which enable all three fields again.
                binding.etCutting.text.clear()
                binding.etDabba.text.clear()
                binding.etLess.text.clear()
                GeneralFunctions.hideKeyboard(this@MasterSheetActivity)
            }
        }
    }

    /**
     * HandleScreenShortHandle function
     * handles the QR code view
     * then calling the generate QRcode function to create dynamic QR code
     * screen shot from view
     *  share Image
     *
     */
    private fun handleScreenshot() {
        imageUriArray.clear()
        // With Constants.IS_ON, the QR frame is made visible before the capture and the QR path
        // shares the result; otherwise the plain screenshot is saved as a Uri and shared. A null
        // screenshot or Uri stops without a message.
        if (Constants.IS_ON) {
            binding.ivQrFrame.visibility = View.VISIBLE
            MasterSheetUseCase.getScreenShotFromView(binding.rlScreenshots)?.let { bitmap ->
                generateQrCode(bitmap)
            }
        } else {
            MasterSheetUseCase.getScreenShotFromView(binding.rlScreenshots)?.let { imageBitmap ->
                MasterSheetUseCase.convertingImageToUri(imageBitmap, applicationContext)?.let {
                    imageUriArray.add(it)
                    MasterSheetUseCase.shareImage(imageUriArray, this)
                }
            }
        }

    }

    /**
     * check Permission
     */
    private fun checkPermission(): Boolean {
        val isCameraGranted =
            ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == granted
        // From Android 11 (R), where write storage is never granted to this app, it is neither
        // checked nor requested; only the camera counts.
        val isWriteStorageGranted =
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == granted
            } else true

        // Returns false after launching the request, so the caller waits for the result callback.
        if (isCameraGranted && isWriteStorageGranted) {
            return true
        } else {
            // Camera is always requested; storage read and write are added only below Android 11.
            val perList = mutableListOf<String>()
            perList.add(android.Manifest.permission.CAMERA)
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                perList.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                perList.add(android.Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            requestMultiplePermission.launch(perList.toTypedArray())
            return false
        }
    }


    /**
     * Registered when the activity object is constructed, since result launchers must be
     * registered before the activity starts.
     */
    private val requestMultiplePermission =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // A permission missing from the result counts as denied.
            val isCameraGranted = it[android.Manifest.permission.CAMERA] ?: false
            val isWriteStorageGranted =
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    val isWriteStorageGrantedTemp =
                        it[android.Manifest.permission.WRITE_EXTERNAL_STORAGE] ?: false
                    val isReadStorageGrantedTemp =
                        it[android.Manifest.permission.READ_EXTERNAL_STORAGE] ?: false
                    // Below Android 11, both read and write storage must be granted.
                    isWriteStorageGrantedTemp && isReadStorageGrantedTemp
                } else true
            // Once everything is granted, the screenshot is taken again, this time with
            // permission.
            if (isCameraGranted && isWriteStorageGranted) {
                handleScreenshot()
            } else {

                // Show Toast on a user interaction
                GeneralFunctions.showToast(this@MasterSheetActivity, "Give Required permission")

                // Redirect to the settings of the app
                // where requested permissions can be given
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data =
                    Uri.fromParts(
                        "package",
                        packageName, null
                    )
                startActivity(intent)
            }
        }

    override fun onTotalChanged(sum: Int, position: Int) {
        // The total is kept and shown. onClientCheck later writes its own sum to the same view.
        amount = sum.toString()
        binding.tvSum2.text = sum.toString()

    }

    override fun onClientCheck(item: Clients) {
        // Unchecking these boxes runs their handlers if they were checked, which restore the plain
        // sum before the new selection is summed.
        binding.cvCommission.isChecked = false
        binding.cvPatti.isChecked = false
        binding.cvInOut.isChecked = false
        val selectedClients = clientList.filter { it.isSelected }.toMutableList()
        // This also sets masterMapValues to the selected clients, so later commission or patti
        // passes use only them.
        this.addingValueClientsAdapter(selectedClients)
        if (binding.cvInOut.isChecked) {
            binding.cvInOut.isChecked = false
        }
        // With no client selected the sum map is cleared, so no earlier sum remains.
        if (clientList.any { it.isSelected }) {
            this.addingValueClientsAdapter(selectedClients)
        } else {
            adapterFinalMasterMap.clear()
        }
        // client_amount must parse as an integer; a negative total is shown as "0".
        val amountSum = (selectedClients.sumOf { it.client_amount.toInt() })
        binding.tvSum2.text =
            if (amountSum < 0) "0" else amountSum.toString()
        val map =
            HashMap<String, String>()
        // Values go through toInt and back to text, so "007" becomes "7" and a value that is not
        // an integer throws.
        for (j in 0 until adapterFinalMasterMap.size) {
            val keys = adapterFinalMasterMap.keys
            val keysList = keys.toList()
            val value = adapterFinalMasterMap.getValue(keysList[j])
            map[keysList[j]] = value.toInt().toString()
        }

        generateFormatAndUpdateAdapter(map)
    }

}
