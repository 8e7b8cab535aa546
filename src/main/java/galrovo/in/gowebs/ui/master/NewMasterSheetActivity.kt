/*
 * Shows a master sheet of number-to-amount entries and a list of clients, and lets the user adjust
 * the totals, copy generated code text, share a screenshot, or open a divide screen. onCreate
 * builds the view model from the application database, reads the intent extras into the view model
 * and header, wires every listener, and registers the LiveData observers last. The view model owns
 * the data: the master map, the client list and the code text in stringBuilder. The activity only
 * passes user actions to it, and it redraws the adapters and sum whenever the map or client list
 * is emitted. Sharing goes through a permission check, then a screenshot, then an optional QR
 * merge, then a content Uri handed to a share call.
 */
package galrovo.`in`.gowebs.ui.master

import android.Manifest
import android.graphics.Bitmap
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import galrovo.`in`.gowebs.core.BaseActivity
import galrovo.`in`.gowebs.core.MyApplication
import galrovo.`in`.gowebs.core.showToast
import galrovo.`in`.gowebs.database.Clients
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

/**
 * Acts as the callback for both the detail-sheet adapter and the master-sheet adapters, so total,
 * client-check and cell events come back here.
 */
class NewMasterSheetActivity : BaseActivity(), DetailsSheetCallBack, MasterSheetCallBack {

    lateinit var binding: ActivityMasterSheetBinding
    private lateinit var viewModel: MasterSheetViewModel
    private lateinit var masterSheetAdapter: MasterSheetAdapter
    private lateinit var preferenceManager: SharedPreferenceManager
    private lateinit var masterSheetClientAdapter: MasterSheetClientAdapter
    /**
     * Holds the Uris for the current share. It is cleared at the start of each screenshot, so one
     * share never carries images from an earlier one.
     */
    val imageUriArray: ArrayList<Uri> = ArrayList()
    private var granted = PackageManager.PERMISSION_GRANTED
    private var viewBitmap: Bitmap? = null
    /**
     * Rounding steps offered in the popup, as text. Each one parses to an Int before it reaches
     * roundAlgo.
     */
    private val roundSpinnerOptions = listOf("0", "5", "10", "25")



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityMasterSheetBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Edge-to-edge drawing puts content under the status and navigation bars, so the root
        // layout is padded by their insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.rl_master_sheet)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // The Room-style database comes from the application object, and the !! assumes it was
        // created before this activity starts.
        val db = (applicationContext as MyApplication).db!!
        // The factory lambda accepts only MasterSheetViewModel and throws for any other requested
        // class.
        val factory = CommonViewModelFactory { modelClass ->
            if (!modelClass.isAssignableFrom(MasterSheetViewModel::class.java)) {
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
            MasterSheetViewModel(db)
        }
        viewModel = ViewModelProvider(this, factory)[MasterSheetViewModel::class.java]

        preferenceManager = SharedPreferenceManager(this)
        // Runs after both binding and viewModel are set, because it writes the header views and
        // pushes the intent's clients into the view model.
        handleIntents(intent)
        handleClick()
        handleTextChangedListener()
        handleCheckedChangeListener()
        initRoundControl()
        setupRoundSpinnerListener()
        // Observers are attached last. LiveData hands each new observer its current value once the
        // activity is started, so values set by handleIntents are still delivered.
        handleViewModel()
    }

    private fun initRoundControl() {
        // The label starts at the first option, "0", before the user picks anything.
        binding.tvRoundValue.text = roundSpinnerOptions.first()
    }

    private fun setupRoundSpinnerListener() {
        binding.flRoundSpinner.setOnClickListener {
            showRoundPickerPopup()
        }
    }

    private fun showRoundPickerPopup() {
        val anchor = binding.flRoundSpinner
        val popup = ListPopupWindow(this).apply {
            setBackgroundDrawable(
                ContextCompat.getDrawable(this@NewMasterSheetActivity, R.drawable.bg_master_round_popup)
            )
            setAdapter(
                ArrayAdapter(
                    this@NewMasterSheetActivity,
                    R.layout.item_round_popup_row,
                    roundSpinnerOptions
                )
            )
            anchorView = anchor
            isModal = true
            // Dismisses first, then updates the label and reruns rounding. Picking "25" sets the
            // label to 25 and calls roundAlgo(25). A label that does not parse would fall back to
            // 0.
            setOnItemClickListener { _, _, position, _ ->
                dismiss()
                val selected = roundSpinnerOptions[position]
                binding.tvRoundValue.apply {
                    text = selected
                    // Forces a redraw of the label right after its text changes.
                    invalidate()
                }
                viewModel.roundAlgo(selected.toIntOrNull() ?: 0)
            }
        }

        // show() is posted to the anchor's queue, so the popup opens after the current click has
        // been handled and the anchor is attached.
        anchor.post {
            popup.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                horizontalOffset = 0
                verticalOffset = 0
                show()
            }
        }
    }

    /** Master sheet name and date, each trimmed, joined by a space (empty parts skipped). */
    private fun buildDivideCaption(): String {
        val name = binding.tvMasterSheetName.text?.toString()?.trim().orEmpty()
        val date = binding.tvDate.text?.toString()?.trim().orEmpty()
        return listOf(name, date).filter { it.isNotEmpty() }.joinToString(" ")
    }

    /**
     * The divisor is 2, 3 or 4, taken from the divide buttons. The whole master map travels to
     * MasterDivideActivity as a Gson JSON string, along with the caption.
     */
    private fun openMasterDivide(divisor: Int) {
        val map = viewModel.masterHashMap.value
        // Counts as data only if at least one value parses to a non-zero Int. Blank, zero and
        // non-numeric values all count as zero. For example {"12":"", "34":"0", "56":"x"} shows
        // the no-data toast, while {"12":"5"} opens the screen.
        val hasNonEmpty = map != null && map.isNotEmpty() && map.values.any { value ->
            if (value.isBlank()) false else (value.toIntOrNull() ?: 0) != 0
        }
        if (!hasNonEmpty) {
            showToast(getString(R.string.master_divide_no_data))
            return
        }
        val mapJson = Gson().toJson(map)
        val caption = buildDivideCaption()
        startActivity(
            Intent(this, MasterDivideActivity::class.java).apply {
                putExtra(MasterDivideActivity.EXTRA_DIVISOR, divisor)
                putExtra(MasterDivideActivity.EXTRA_MAP_JSON, mapJson)
                putExtra(MasterDivideActivity.EXTRA_DIVIDE_CAPTION, caption)
            },
        )
    }

    /**
     * Uses click listeners, so each user tap sends the toggle's current checked state to the
     * matching view-model calculation.
     */
    private fun handleCheckedChangeListener() {
        binding.cvCommission.setOnClickListener {
            val isCommissionApply = binding.cvCommission.isChecked
            viewModel.calculationCommission(isCommissionApply)
        }
        binding.cvPatti.setOnClickListener {
            val isPattiApply = binding.cvPatti.isChecked
            viewModel.calculatePatti(isPattiApply)
        }
        binding.cvInOut.setOnClickListener {
            val isInOut = binding.cvInOut.isChecked
            viewModel.calculateInOut(isInOut)
        }
    }

    private fun handleViewModel() {
        // Each emission of the map builds a new adapter and recomputes the sum.
        viewModel.masterHashMap.observe(this){ masterHashMap->
            setMasterSheetAdapter(masterHashMap)
        }
        viewModel.clientList.observe(this){ clientList ->
            setClientAdapter(clientList)
            viewModel.getClientHashMap()
            // Checks the select-all box only when no client is unselected. An empty list also
            // leaves it checked, because none() is true on empty.
            binding.llClientDetails.cbBox.isChecked = clientList.none { it.isSelected.not() }
        }
        // Feeds the client list from the intent into updateClientList.
        viewModel.initialClientList.observe(this){ allClientList ->
            viewModel.updateClientList(allClientList)
        }
    }

    private fun setMasterSheetAdapter(hashMap: HashMap<String, String>) {
        masterSheetAdapter = MasterSheetAdapter(this, DetailsSheetActivity.list, hashMap)
        binding.apply {
            rvMasterSheet.adapter = masterSheetAdapter
            // Skips empty strings and adds the rest as Ints, so every non-empty value must parse
            // as an Int. For example {"1":"10","2":"","3":"5"} shows 15.
            val sum = hashMap.values.filter { it.isNotEmpty() }.sumOf { it.toInt() }
            tvSum2.text = sum.toString()
        }
    }

    private fun setClientAdapter(clientList: List<Clients>) {
        masterSheetClientAdapter = MasterSheetClientAdapter(this, clientList)
        binding.rvClientDetail.adapter = masterSheetClientAdapter
    }

    /**
     * Each code view shares one pattern. A tap opens a dialog with the text and a COPY button, and
     * a long press copies the same text at once.
     */
    private fun handleClick() {
        binding.tvGenerateSheet.setOnClickListener {
            // The dialog opens only when the view model has built some code text. Otherwise a
            // toast explains there is nothing to show.
            if (viewModel.stringBuilder.isNotEmpty()) {
                val builder = AlertDialog.Builder(this)
                builder.apply {
                    setTitle(getString(R.string.master_code_0_equals_0_hash))
                    setMessage(viewModel.stringBuilder.toString())
                    setNegativeButton("CANCEL") { _, _ -> }
                    setPositiveButton("COPY") { _, _ ->
                        GeneralFunctions.copyToClipboard(viewModel.stringBuilder.toString(), this@NewMasterSheetActivity)
                    }
                }
                val dialog = builder.create()
                dialog.show()
                // Called after show(), once the dialog's views have been created.
                GeneralFunctions.applySheetActionAlertChrome(this, dialog)
            } else {
                    showToast("You don't have data to generate Code")
            }
        }

        binding.tvCodeSlot2.setOnClickListener {
            // Copies a snapshot of the current map into a new HashMap. A null map becomes an empty
            // one.
            val map = viewModel.masterHashMap.value.orEmpty().toMap(HashMap())
            // The text is built once and reused for the message and for COPY, so the copied text
            // is exactly what was shown.
            val text = MasterSheetUseCase.buildParenHundredSeriesText(map)
            val alertDialog = AlertDialog.Builder(this)
                .setTitle(MasterSheetUseCase.masterParenCopyTitle(this, map))
                .setMessage(text)
                .setPositiveButton("COPY") { _, _ ->
                    GeneralFunctions.copyToClipboard(text, this)
                }
                .setNegativeButton("CANCEL") { _, _ -> }
                .create()
            alertDialog.show()
            GeneralFunctions.applySheetActionAlertChrome(this, alertDialog)
        }

        binding.tvCodeSlot3.setOnClickListener {
            val map = viewModel.masterHashMap.value.orEmpty().toMap(HashMap())
            val text = MasterSheetUseCase.buildDotSeparatedSeriesWithParenLineText(map)
            val alertDialog = AlertDialog.Builder(this)
                .setTitle(MasterSheetUseCase.masterDotParenCopyTitle(this, map))
                .setMessage(text)
                .setPositiveButton("COPY") { _, _ ->
                    GeneralFunctions.copyToClipboard(text, this)
                }
                .setNegativeButton("CANCEL") { _, _ -> }
                .create()
            alertDialog.show()
            GeneralFunctions.applySheetActionAlertChrome(this, alertDialog)
        }

        // The listener's result comes from copyOnLongPressWithFeedback, which decides whether the
        // long press counts as consumed.
        binding.tvGenerateSheet.setOnLongClickListener { v ->
            GeneralFunctions.copyOnLongPressWithFeedback(v, viewModel.stringBuilder.toString(), this)
        }
        binding.tvCodeSlot2.setOnLongClickListener { v ->
            val map = viewModel.masterHashMap.value.orEmpty().toMap(HashMap())
            GeneralFunctions.copyOnLongPressWithFeedback(v, MasterSheetUseCase.buildParenHundredSeriesText(map), this)
        }
        binding.tvCodeSlot3.setOnLongClickListener { v ->
            val map = viewModel.masterHashMap.value.orEmpty().toMap(HashMap())
            GeneralFunctions.copyOnLongPressWithFeedback(
                v,
                MasterSheetUseCase.buildDotSeparatedSeriesWithParenLineText(map),
                this,
            )
        }
        // No action on tap; long press is consumed.
        binding.tvCodeSlot4.setOnClickListener { }
        binding.tvCodeSlot4.setOnLongClickListener { true }

        // One handler serves both share buttons. When permission is missing, checkPermission
        // starts the request and the share continues from requestMultiplePermission.
        val shareAction: (View) -> Unit = {
            if (viewModel.stringBuilder.isNotEmpty()) {
                if (checkPermission()) {
                    handleScreenshot()
                }
            } else {
                showToast("You don't have data to generate QR")
            }
        }
        binding.tvShareSheet.setOnClickListener(shareAction)
        binding.tvShareSheetLegacy.setOnClickListener(shareAction)
        binding.btnDivideX2.setOnClickListener { openMasterDivide(2) }
        binding.btnDivideX3.setOnClickListener { openMasterDivide(3) }
        binding.btnDivideX4.setOnClickListener { openMasterDivide(4) }

        binding.tvCreate.setOnClickListener {
            val cuttingValue = binding.etCutting.text.toString()
            val lessValue = binding.etLess.text.toString()
            val dabbaValue = binding.etDabba.text.toString()
            // Applies at least one of the three fields. The when runs only the first non-empty
            // one, in the order Cutting, Less, Dabba. The text watchers normally keep the other
            // two disabled, so only one field can hold text.
            if (cuttingValue.isEmpty() && lessValue.isEmpty() && dabbaValue.isEmpty()) {
                showToast("Put value on Cutting/Less/Dabba")
                return@setOnClickListener
            }
            // here handle 3 cases; a number too long for an Int applies nothing
            when{
                cuttingValue.isNotEmpty() -> cuttingValue.toIntOrNull()?.let { viewModel.cuttingAlgo(it) }
                lessValue.isNotEmpty() -> lessValue.toIntOrNull()?.let { viewModel.lessAlgo(it) }
                dabbaValue.isNotEmpty() -> dabbaValue.toIntOrNull()?.let { viewModel.dabbaAlgo(it) }
            }
            // Clearing the fields fires their afterTextChanged with empty text, which enables all
            // three again for the next entry.
            binding.etCutting.text.clear()
            binding.etDabba.text.clear()
            binding.etLess.text.clear()
            GeneralFunctions.hideKeyboard(this)
        }

        // Works as select-all or deselect-all. Every client is copied with isSelected set to the
        // box's new state. A missing list sends an empty list.
        binding.llClientDetails.cbBox.setOnClickListener {
            val isChecked = binding.llClientDetails.cbBox.isChecked
            val clientList = viewModel.clientList.value?.map { clients ->
                clients.copy(isSelected = isChecked)
            } ?: emptyList()
            viewModel.updateClientList(clientList)
        }
    }

    // Text in one of Cutting/Less/Dabba disables the other two.
    private fun handleTextChangedListener() {
        // Each watcher keeps its own field enabled and toggles the other two. For example, typing
        // "5" in Less disables Cutting and Dabba, and deleting it enables them again.
        binding.etCutting.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.etCutting.isEnabled = true
                if (s.isNullOrEmpty() ) {
                    binding.etLess.isEnabled = true
                    binding.etDabba.isEnabled = true
                } else {
                    binding.etLess.isEnabled = false
                    binding.etDabba.isEnabled = false
                }
            }

        })
        binding.etLess.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    binding.etCutting.isEnabled = true
                    binding.etDabba.isEnabled = true
                } else {
                    binding.etCutting.isEnabled = false
                    binding.etDabba.isEnabled = false
                }
                binding.etLess.isEnabled = true
            }

        })
        binding.etDabba.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    binding.etCutting.isEnabled = true
                    binding.etLess.isEnabled = true
                } else {
                    binding.etCutting.isEnabled = false
                    binding.etLess.isEnabled = false
                }
                binding.etDabba.isEnabled = true
            }

        })
    }


    private fun handleScreenshot() {
        imageUriArray.clear()
        // With Constants.IS_ON set, the QR frame is made visible and the screenshot goes through
        // generateQrCode to be merged with a QR image. Otherwise the plain screenshot is shared
        // straight away.
        if (Constants.IS_ON){
            binding.ivQrFrame.visibility = View.VISIBLE
            val bitmapFromView = MasterSheetUseCase.getScreenShotFromView(binding.rlScreenshots)
            // Returns silently when no bitmap or Uri could be produced, so nothing is shared.
            bitmapFromView ?: return
            generateQrCode(bitmapFromView)
        } else {
            val bitmapFromView = MasterSheetUseCase.getScreenShotFromView(binding.rlScreenshots)
            bitmapFromView ?: return
            val imageUri = MasterSheetUseCase.convertingImageToUri(bitmapFromView, applicationContext)
            imageUri ?: return
            imageUriArray.add(imageUri)
            MasterSheetUseCase.shareImage(imageUriArray, this)
        }
    }


    /**
     * Returns true only when CAMERA is granted and, below Android 11 (R),
     * WRITE_EXTERNAL_STORAGE is granted as well. Otherwise it launches the request and returns
     * false, so the caller does nothing now and the share continues from the permission callback.
     */
    private fun checkPermission(): Boolean {
        // The granted field holds PackageManager.PERMISSION_GRANTED, so each check compares
        // against it.
        val cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == granted
        val writePermission =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == granted
            } else {
                true
            }
        if (cameraPermission && writePermission) {
            return true
        }
        // The request also asks for READ_EXTERNAL_STORAGE below Android 11, and the result
        // callback requires that one as well.
        val permissions = buildList {
            add(Manifest.permission.CAMERA)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
        requestMultiplePermission.launch(permissions.toTypedArray())
        return false
    }

    /**
     * Registered as a field initializer, so the launcher exists before the activity reaches
     * STARTED, as registerForActivityResult requires.
     */
    private val requestMultiplePermission: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions())
        { permissionResult ->
            val cameraGranted = permissionResult[Manifest.permission.CAMERA] == true
            val writeGranted =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    permissionResult[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true &&
                            permissionResult[Manifest.permission.READ_EXTERNAL_STORAGE] == true
                } else {
                    true
                }
            // When every requested permission is granted, the share resumes through
            // handleScreenshot. Otherwise a toast is shown and the app's system settings page is
            // opened so the user can grant them there.
            if (cameraGranted && writeGranted) {
                handleScreenshot()
            } else {
                showToast("Give Required permission")
                val intent =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", this.packageName, null)
                intent.data = uri
                this.startActivity(intent)
            }
        }

    /**
     * The QR bitmap is built off the main thread. All view work, capture and sharing then run back
     * on Main.
     */
    private fun generateQrCode(screenShotFromView: Bitmap) {
        lifecycleScope.launch(Dispatchers.IO) {
            val qrBitmap = MasterSheetUseCase.createQrCode(viewModel.stringBuilder.toString())
            launch(Dispatchers.Main) {
                // The QR image is set before ivQrFrame is captured, so the frame capture contains
                // the code. That capture is then combined with the earlier sheet screenshot into
                // one shared image.
                binding.ivBarcodeImage.setImageBitmap(qrBitmap)
                val singleBitmap = MasterSheetUseCase.createSingleImageFromMultipleImages(screenShotFromView, MasterSheetUseCase.getScreenShotFromView(binding.ivQrFrame)!!)
                imageUriArray.add(MasterSheetUseCase.convertingImageToUri(singleBitmap, applicationContext)!!)
                MasterSheetUseCase.shareImage(imageUriArray,this@NewMasterSheetActivity )
            }
        }
    }

    /**
     * Each extra is optional. A missing date or name leaves the header unchanged, and a missing
     * client JSON leaves the view model without initial clients.
     */
    private fun handleIntents(intent: Intent?) {
        intent?.apply {
            getStringExtra("date")?.let { date -> binding.tvDate.text = date }
            getStringExtra("masterSheetName")?.let { name -> binding.tvMasterSheetName.text = name }
            getStringExtra("allSavedClient")?.let { allSavedClient ->
                val type = object : TypeToken<List<Clients>>() {}.type
                val clientList: List<Clients> = Gson().fromJson(allSavedClient, type)
                viewModel.initialClients(clientList)
            }
        }
    }


    /**
     * Overwrites the displayed sum with the adapter's running total. The next map emission
     * recomputes it from the map.
     */
    override fun onTotalChanged(sum: Int, position: Int) {
        binding.tvSum2.text = sum.toString()
    }

    /**
     * Setting isChecked from code does not fire the click listeners, so the three toggles are
     * cleared here and the view model is reset to the initial clients, keeping the selection.
     */
    override fun onClientCheck(item: Clients) {
        binding.cvCommission.isChecked = false
        binding.cvPatti.isChecked = false
        binding.cvInOut.isChecked = false
        viewModel.calculationCommission(false)
    }

    override fun onCellAmountChanged(
        column: String,
        amount: String,
    ) {

    }

}
