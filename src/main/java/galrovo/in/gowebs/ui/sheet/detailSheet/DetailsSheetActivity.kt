/*
 * Keeps the working entry in newMaps and fills it from several inputs: grid cells, FormatHandler's
 * single and multi-line parsing, and the laddi, crossing and andar-bahar helpers, which also
 * append to printList for the preview. The sheet spinner swaps sheetItem, reloads clients from the
 * database and wipes the entry. A client's totals live as JSON in its columnValues and are
 * mirrored into the sheet's saved_clients, while each save also stores its own entry row; deleting
 * that row later subtracts the same amounts back. The master sheet and print preview read these
 * lists without changing them.
 */
package galrovo.`in`.gowebs.ui.sheet.detailSheet

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import galrovo.`in`.gowebs.core.BaseActivity
import galrovo.`in`.gowebs.core.MyApplication
import galrovo.`in`.gowebs.database.AllSheetData
import galrovo.`in`.gowebs.database.AllSheetDataItem
import galrovo.`in`.gowebs.database.Clients
import galrovo.`in`.gowebs.database.DBHelper
import galrovo.`in`.gowebs.ui.master.MasterSheetActivity
import galrovo.`in`.gowebs.ui.settings.ai.AiPasteSanitizer
import galrovo.`in`.gowebs.ui.settings.ai.AiTrainingStore
import galrovo.`in`.gowebs.ui.settings.ai.GeminiClient
import galrovo.`in`.gowebs.ui.settings.ai.GeminiKeyItem
import galrovo.`in`.gowebs.ui.settings.ai.GeminiResult
import galrovo.`in`.gowebs.ui.sheet.detailSheet.adapters.DetailClientAdapter
import galrovo.`in`.gowebs.ui.sheet.detailSheet.adapters.DetailsSheetAdapter
import galrovo.`in`.gowebs.ui.sheet.detailSheet.adapters.PrintAlertDialogAdapter
import galrovo.`in`.gowebs.ui.sheet.detailSheet.adapters.SheetClientEntriesAdapter
import galrovo.`in`.gowebs.ui.sheet.detailSheet.interfaces.DetailsSheetCallBack
import galrovo.`in`.gowebs.ui.sheet.detailSheet.interfaces.ItemDetailClientInterface
import galrovo.`in`.gowebs.ui.sheet.detailSheet.models.PrintModel
import galrovo.`in`.gowebs.ui.sheet.detailSheet.models.SheetModel
import galrovo.`in`.gowebs.ui.sheet.detailSheet.models.SheetSpinnerItem
import galrovo.`in`.gowebs.utils.Constants
import galrovo.`in`.gowebs.utils.GeneralFunctions
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ActivityDetailsSheetBinding
import `in`.galrovo.jantri.databinding.AlertDialogPrintBinding
import `in`.galrovo.jantri.databinding.DialogForLaddiBinding
import `in`.galrovo.jantri.databinding.DialogSheetClientEntriesBinding
import kotlinx.coroutines.launch

/**
 * One sheet's entry screen, opened from the sheet list with the extras sheet_data (the sheet's
 * AllSheetDataItem JSON), allSheetData (every sheet, newest first), position, sheet_name and key.
 * The grid holds the entry being made (box → amount, the same keys FormatHandler writes); Save
 * adds it to the single ticked client of this sheet and records it as one entry of that client.
 */
class DetailsSheetActivity : BaseActivity(), DetailsSheetCallBack, ItemDetailClientInterface {

    companion object {
        /** One cell-reset request per grid row: 01-100 in rows 0-9, then B (101-110) and A (111-120). */
        val list: List<SheetModel> = List(12) { SheetModel(false, 0) }

        /**
         * Type token for the box-to-amount JSON kept in a client's columnValues and in each saved
         * entry.
         */
        private val sheetEntryCellsType = object : TypeToken<HashMap<String, String>>() {}

        /**
         * Anonymous subclass keeps the List<GeminiKeyItem> type at runtime for Gson.
         */
        private val aiTransformKeyItemsType = object : TypeToken<List<GeminiKeyItem>>() {}
    }

    lateinit var binding: ActivityDetailsSheetBinding
    private var db: DBHelper? = null
    private val detailSheetViewModel = DetailSheetViewModel()
    private var allSheets: List<AllSheetDataItem> = emptyList()
    /**
     * The sheet on screen; loadClients swaps in the database copy and the spinner swaps in its
     * choice.
     */
    private var sheetItem: AllSheetDataItem? = null
    private var sheetPosition = 0
    /**
     * The sheet's saved clients first, then every other client from the database; the client
     * adapter is built over this same list.
     */
    private val clients = mutableListOf<Clients>()

    /** The entry on screen. The grid adapter is bound over the same map. */
    val newMaps = HashMap<String, String>()
    var printList: MutableList<PrintModel> = mutableListOf()
    var valueAdded = false
    /**
     * True while any client is ticked; applying multi-text refuses to run while it is false.
     */
    var isChecked = false
    var detailsSheetAdapter: DetailsSheetAdapter? = null
    var detailClientAdapter: DetailClientAdapter? = null
    val sheetSpinnerItems = mutableListOf<SheetSpinnerItem>()
    private var laddiBinding: DialogForLaddiBinding? = null
    private var laddiDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailsSheetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        db = (application as MyApplication).db
        // Without the extra the sheet list is empty and the spinner has no entries.
        allSheets = intent.getStringExtra("allSheetData")?.let { Gson().fromJson(it, AllSheetData::class.java) } ?: emptyList()
        sheetPosition = intent.getIntExtra("position", 0)
        // The sheet_data extra wins; without it the sheet at position in allSheetData is used, or
        // null when that index does not exist.
        sheetItem = intent.getStringExtra("sheet_data")?.let { Gson().fromJson(it, AllSheetDataItem::class.java) }
            ?: allSheets.getOrNull(sheetPosition)

        binding.rvDetails.layoutManager = LinearLayoutManager(this)
        binding.rvClients.layoutManager = LinearLayoutManager(this)
        // The spinner items must exist before the reset below clears their selected flags.
        setupSheetSpinner()
        loadClients()
        // Binds the first grid adapter over the empty entry map and leaves Save disabled until one
        // client is ticked.
        resetAfterItemSelected(false)

        binding.tvAdd.setOnClickListener {
            // FormatHandler reads the box and amount fields into newMaps and printList; the box
            // field is cleared only when it reports an addition.
            FormatHandler.handleNormalText(
                sheetItem?.sheets, this, binding.etBoxNumber, detailSheetViewModel, pref,
                newMaps, binding.etAmount, printList
            ) { added -> if (added) binding.etBoxNumber.text?.clear() }
        }
        binding.dialogMultiText.etMultiText.addTextChangedListener(MultiTextAutoTrimWatcher(this))
        binding.dialogMultiText.tvApplyMultiText.setOnClickListener { applyMultiText() }
        binding.dialogMultiText.tvAiTransform.setOnClickListener { aiTransform() }
        binding.cbBox.setOnClickListener {
            // The header box ticks or unticks every client through the adapter, and isChecked
            // copies its state.
            if (binding.cbBox.isChecked) detailClientAdapter?.onChecked() else detailClientAdapter?.notChecked()
            isChecked = binding.cbBox.isChecked
            updateSingleClientActionButtonsState()
        }
        binding.tvSave.setOnClickListener { saveEntry() }
        binding.tvLaddi.setOnClickListener { showLaddiDialog() }
        binding.tvPrint.setOnClickListener { showPrintPreview() }
        binding.tvMaster.setOnClickListener { openMasterSheet() }
    }

    private fun setupSheetSpinner() {
        sheetSpinnerItems.clear()
        // Labels are name and date with two spaces, in allSheetData order, so a spinner position
        // is a list index.
        allSheets.forEach { sheetSpinnerItems.add(SheetSpinnerItem("${it.sheets.sheet_name}  ${it.sheets.date}")) }
        sheetSpinnerItems.getOrNull(sheetPosition)?.selected = true
        binding.spSheet.adapter = ArrayAdapter(this, R.layout.item_spinner2, sheetSpinnerItems.map { it.label }).apply {
            setDropDownViewResource(R.layout.item_dropdown)
        }
        binding.spSheet.setSelection(sheetPosition, false)
        binding.spSheet.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Picking the sheet already shown, including any report of the initial selection,
                // keeps the entry and only refreshes the buttons.
                if (position == sheetPosition) {
                    resetAfterItemSelected(true)
                    return
                }
                sheetPosition = position
                // Switching sheets drops the unsaved entry: clients reload for the new sheet and
                // the reset clears newMaps and printList.
                sheetItem = allSheets[position]
                loadClients()
                resetAfterItemSelected(false)
                // Set after the reset, which clears every selected flag.
                sheetSpinnerItems[position].selected = true
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /** The sheet's saved clients (read afresh from the database), then every other client at 0. */
    private fun loadClients() {
        val sheetId = sheetItem?.sheets?.id.orEmpty()
        // Prefers the database copy of the sheet so saved_clients include saves made since the
        // intent was built.
        val saved = db?.getAllSheetData()?.firstOrNull { it.sheets.id == sheetId }
        if (saved != null) sheetItem = saved
        clients.clear()
        clients.addAll(sheetItem?.saved_clients.orEmpty())
        // Clients are matched by id as text, so one already saved on the sheet keeps its saved row
        // and is not added again.
        db?.getAllClientData()?.forEach { c ->
            if (clients.none { it.client_id == c.id.toString() }) {
                // whats_enabled is stored as text, so only the exact text true enables it.
                clients.add(Clients("0", c.id.toString(), c.client.name, false, "", "{}", c.client.whats_enabled == "true"))
            }
        }
        binding.tvDate.text = sheetItem?.sheets?.date.orEmpty()
        // A new adapter on every load, over the same clients list this activity changes.
        detailClientAdapter = DetailClientAdapter(this, clients, sheetId, db).also { it.itemDetailClientInterface(this) }
        binding.rvClients.adapter = detailClientAdapter
    }

    /**
     * Clears the selection state and rebuilds the details adapter, unless the destructive
     * reset is skipped, in which case only the action buttons are refreshed.
     */
    fun resetAfterItemSelected(skipDestructiveSpinnerReset: Boolean) {
        // Skipping keeps selection, sum and adapter as they are; only buttons refresh.
        if (skipDestructiveSpinnerReset) {
            updateSingleClientActionButtonsState()
            return
        }
        // Clears the entry, print list and all ticks, so nothing typed for the previous sheet can
        // be saved into this one.
        isChecked = false
        binding.tvSum.text = "0"
        printList.clear()
        newMaps.clear()
        detailClientAdapter?.notChecked()
        binding.cbBox.isChecked = false
        sheetSpinnerItems.forEach { it.selected = false }

        // A new adapter is bound over the just-cleared map.
        detailsSheetAdapter = createDetailsSheetAdapter(newMaps)
        detailsSheetAdapter?.itemClickDetailsSheetInterface(this)
        binding.rvDetails.adapter = detailsSheetAdapter
        // Runs last so the buttons reflect the cleared selection.
        updateSingleClientActionButtonsState()

    }

    /**
     * The keyboard setting is read from prefs each time an adapter is built, so a change shows at
     * the next reset or redraw.
     */
    fun createDetailsSheetAdapter(map: HashMap<String, String>): DetailsSheetAdapter =
        DetailsSheetAdapter(
            this, list, map, binding.keyboardCustom,
            pref.getBoolean(Constants.IS_VIRTUAL_KEYBOARD, Constants.IS_VIRTUAL_KEYBOARD_DEFAULT)
        )

    /** Redraws the grid from the entry map after FormatHandler or a dialog changed it. */
    fun updateAdapter(editText: EditText) {
        // Sum of every box, with non-integer amounts as 0: boxes 05 at 10 and 17 at 20 show 30.
        binding.tvSum.text = newMaps.values.sumOf { it.toIntOrNull() ?: 0 }.toString()
        detailsSheetAdapter = createDetailsSheetAdapter(newMaps)
        detailsSheetAdapter?.itemClickDetailsSheetInterface(this)
        binding.rvDetails.adapter = detailsSheetAdapter
    }

    fun updateSingleClientActionButtonsState() {
        // Save works with exactly one ticked client; none or several dim it to half opacity.
        val single = clients.count { it.isSelected } == 1
        binding.tvSave.isEnabled = single
        binding.tvSave.alpha = if (single) 1f else 0.5f
    }

    override fun onCellAmountChanged(column: String, amount: String) {
        // An empty or "0" amount removes the box instead of storing it; any other text is stored
        // as typed.
        if (amount.isEmpty() || amount == "0") newMaps.remove(column) else newMaps[column] = amount
    }

    override fun onTotalChanged(sum: Int, position: Int) {
        // Only the label changes; the grid reports its own total.
        binding.tvSum.text = sum.toString()
    }

    override fun onDetailClientData(position: Int, client: Clients, checked: Boolean) {
        client.isSelected = checked
        // isChecked means any client is ticked, while the header box ticks only when all are.
        isChecked = clients.any { it.isSelected }
        binding.cbBox.isChecked = clients.all { it.isSelected }
        updateSingleClientActionButtonsState()
    }

    /** Andar digits go to row B (101-110), bahar digits to row A (111-120); 0 is the tenth box. */
    fun andarBahar(sep: String) {
        // With separator / and box text 123/45 at amount 10, boxes 101, 102, 103, 114 and 115 each
        // get 10; text after a second separator is ignored.
        val parts = binding.etBoxNumber.text.toString().split(sep)
        val amount = binding.etAmount.text.toString()
        parts.getOrNull(0).orEmpty().filter { it.isDigit() }.forEach { addAmount(if (it == '0') "110" else "10$it", amount) }
        parts.getOrNull(1).orEmpty().filter { it.isDigit() }.forEach { addAmount(if (it == '0') "120" else "11$it", amount) }
        updateAdapter(binding.etBoxNumber)
    }

    private fun addAmount(box: String, amount: String) {
        printList.add(PrintModel(box, amount))
        // Adds to what the box already holds, so repeated digits add again: 11/ at 10 puts 20 on
        // 101. amount must parse as an integer.
        newMaps[box] = ((newMaps[box]?.toIntOrNull() ?: 0) + amount.toInt()).toString()
    }

    fun showAlertDialogPremium(msg: String) {
        // OK leads on to the plan dialog; Cancel just closes.
        AlertDialog.Builder(this).setMessage(msg)
            .setPositiveButton("OK") { _, _ -> GeneralFunctions.showPlanDialog(this) }
            .setNegativeButton(R.string.action_cancel, null)
            .show()
    }

    fun updateMultiTextSummary(raw: String) {
        // The summary's patterns are blank in this build; a text they cannot read shows no summary.
        val summary = runCatching { MultiTextTotals.summary(raw) }.getOrDefault("")
        binding.dialogMultiText.tvMultiTextSummary.text = summary
        binding.dialogMultiText.tvMultiTextSummary.visibility = if (summary.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun applyMultiText() {
        // A multi-text paste needs at least one ticked client.
        if (!isChecked) {
            GeneralFunctions.showToast(this, "Select a client first", GeneralFunctions.ToastStyle.NEUTRAL)
            return
        }
        FormatHandler.handleMultiText(
            this, binding.dialogMultiText.etMultiText, isChecked, pref, detailSheetViewModel, printList,
            pref.getBoolean(Constants.MULTI_TEXT_PALAT_ENABLED), pref.getString(Constants.MULTI_TEXT_PALAT_VALUE) ?: "0"
        )
        // The paste stays in the field when printList is still empty afterwards.
        if (printList.isNotEmpty()) binding.dialogMultiText.etMultiText.text?.clear()
    }

    private fun aiTransform() {
        val raw = binding.dialogMultiText.etMultiText.text.toString()
        if (raw.isBlank()) return
        // Keys are stored as a JSON list; missing or malformed JSON gives no keys, and the user is
        // asked to add one.
        val keys = runCatching {
            Gson().fromJson<List<GeminiKeyItem>>(pref.getString(Constants.GEMINI_KEYS).orEmpty(), aiTransformKeyItemsType.type)
        }.getOrNull().orEmpty()
        if (keys.isEmpty()) {
            GeneralFunctions.showToast(this, "Add a Gemini key first", GeneralFunctions.ToastStyle.NEUTRAL)
            return
        }
        // Saved training examples from the database become a few-shot block placed between the
        // base prompt and the paste.
        val fewShot = db?.let { AiTrainingStore.toFewShotPrompt(AiTrainingStore.load(it)) }.orEmpty()
        // Prompt order: base instructions, optional examples, then a User: line and the sanitized
        // paste.
        val prompt = buildString {
            appendLine(AiPasteSanitizer.geminiAssistantBasePrompt())
            if (fewShot.isNotBlank()) appendLine(fewShot)
            appendLine("User:")
            appendLine(AiPasteSanitizer.sanitizePastedChatForProcessing(raw))
        }
        // Runs in lifecycleScope, so the call is cancelled with the activity and the result only
        // lands while the screen exists.
        lifecycleScope.launch {
            // One stored key is picked at random per call; a success replaces the pasted text,
            // which the user then applies.
            when (val result = runAiTransform(keys.random().key, "gemini-2.5-flash", prompt)) {
                is GeminiResult.Success -> binding.dialogMultiText.etMultiText.setText(result.text)
                is GeminiResult.Error -> GeneralFunctions.showToast(this@DetailsSheetActivity, result.message, GeneralFunctions.ToastStyle.NEUTRAL)
            }
        }
    }

    /**
     * Suspends until the Gemini call returns, passing key and model straight through.
     */
    private suspend fun runAiTransform(
        chosenKey: String,
        chosenModel: String,
        prompt: String,
    ): GeminiResult =
        GeminiClient.generateContent(chosenKey, chosenModel, prompt)

    /**
     * Unreadable or empty columnValues gives a new empty map, so callers can always add to the
     * result.
     */
    private fun cellsOf(client: Clients): HashMap<String, String> =
        runCatching { Gson().fromJson<HashMap<String, String>>(client.columnValues, sheetEntryCellsType.type) }.getOrNull() ?: hashMapOf()

    /** Writes every client holding amounts into the sheet's saved_clients column. */
    private fun saveClients() {
        // Clients with no amounts are left out, so one whose last entry was deleted drops from
        // saved_clients.
        val saved = clients.filter { cellsOf(it).isNotEmpty() }
        db?.updateSheet(DBHelper.NAME_SAVED_CLIENTS, sheetItem!!.sheets.id, Gson().toJson(saved))
    }

    private fun setCells(client: Clients, cells: Map<String, String>) {
        client.columnValues = Gson().toJson(cells)
        // client_amount is the sum of all cells as Long: 05 at 100 and 17 at 50 give 150;
        // non-numbers add 0.
        client.client_amount = cells.values.sumOf { it.toLongOrNull() ?: 0L }.toString()
    }

    private fun saveEntry() {
        // Nothing happens unless exactly one client is ticked, the same rule that enables Save.
        val client = clients.singleOrNull { it.isSelected } ?: return
        // A sheet whose status is "1" takes no more entries.
        if (sheetItem?.sheets?.status == "1") {
            GeneralFunctions.showToast(this, "Result already declared")
            return
        }
        // Boxes at 0 or with non-integer text are dropped, and the copy keeps the entry apart from
        // newMaps, which is cleared below.
        val entry = HashMap(newMaps.filterValues { (it.toIntOrNull() ?: 0) != 0 })
        if (entry.isEmpty()) {
            GeneralFunctions.showToast(this, "Nothing to save", GeneralFunctions.ToastStyle.NEUTRAL)
            return
        }
        val cells = cellsOf(client)
        // Each box adds to the client's running total: 05 holding 100 plus an entry of 50 becomes
        // 150.
        entry.forEach { (box, amount) -> cells[box] = ((cells[box]?.toLongOrNull() ?: 0L) + amount.toLong()).toString() }
        setCells(client, cells)
        // Cells, saved clients, then the entry row; the row keeps the same amounts so deleting it
        // later can subtract exactly what this save added.
        saveClients()
        db?.insertSheetClientEntry(sheetItem!!.sheets.id, client.client_id, Gson().toJson(entry), entry.values.sumOf { it.toLong() })
        newMaps.clear()
        printList.clear()
        // Redraws the emptied grid and puts the sum label back to 0.
        updateAdapter(binding.etBoxNumber)
        detailClientAdapter?.notifyDataSetChanged()
        GeneralFunctions.showToast(this, "Saved")
    }

    override fun onClientEntryDetailsClick(client: Clients, position: Int) {
        val sheetId = sheetItem?.sheets?.id ?: return
        val dialogBinding = DialogSheetClientEntriesBinding.inflate(layoutInflater)
        val dialog = Dialog(this).apply { setContentView(dialogBinding.root) }
        // refresh reads this list for the empty label and the total.
        val rows = db?.getSheetClientEntries(sheetId, client.client_id).orEmpty().toMutableList()
        fun refresh() {
            dialogBinding.tvEntriesEmpty.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
            dialogBinding.tvEntryDialogSubtitle.text = getString(R.string.entry_total_format, rows.sumOf { it.entryTotal }.toString())
        }
        dialogBinding.tvEntryDialogTitle.text = client.client_name
        // Declared before assignment so the delete callback can call removeRow on the adapter it
        // is passed to.
        lateinit var entriesAdapter: SheetClientEntriesAdapter
        entriesAdapter = SheetClientEntriesAdapter(this, rows, { row ->
            // The entry's amounts leave the client's saved totals together with the entry.
            val cells = cellsOf(client)
            runCatching { Gson().fromJson<HashMap<String, String>>(row.cellsJson, sheetEntryCellsType.type) }.getOrNull()
                ?.forEach { (box, amount) ->
                    val left = (cells[box]?.toLongOrNull() ?: 0L) - (amount.toLongOrNull() ?: 0L)
                    // Box 05 holding 150 with an entry of 50 leaves 100; at 0 or below the box is
                    // removed.
                    if (left > 0) cells[box] = left.toString() else cells.remove(box)
                }
            setCells(client, cells)
            saveClients()
            db?.deleteSheetClientEntry(row.id)
            entriesAdapter.removeRow(row.id)
        }, {
            // Refreshes the dialog header and redraws the client's row in the list.
            refresh()
            detailClientAdapter?.notifyItemChanged(position)
        })
        dialogBinding.rvSheetClientEntries.layoutManager = LinearLayoutManager(this)
        dialogBinding.rvSheetClientEntries.adapter = entriesAdapter
        dialogBinding.ivCloseEntryDialog.setOnClickListener { dialog.dismiss() }
        // Sets the empty label and total before the first show.
        refresh()
        dialog.show()
    }

    private fun showLaddiDialog() {
        val b = DialogForLaddiBinding.inflate(layoutInflater)
        laddiBinding = b
        laddiDialog = Dialog(this).apply { setContentView(b.root) }
        // Every field gets the same close action, which dismisses the dialog and returns true.
        val close = { laddiDialog?.dismiss(); true }
        listOf(b.etFrom, b.etTo, b.etAmountLaddi, b.etCrossing1, b.etCrossing2, b.etAmountCrossing)
            .forEach { it.onBackBeforeIme = close }
        // The excluding note shows only while the crossing box is ticked, which makes crossing
        // skip doubles like 33.
        b.tvExcluding.visibility = View.GONE
        b.cbCrossing.setOnCheckedChangeListener { _, on -> b.tvExcluding.visibility = if (on) View.VISIBLE else View.GONE }
        b.ivCloseLaddiDialog.setOnClickListener { laddiDialog?.dismiss() }
        b.tvCancelLaddi.setOnClickListener { laddiDialog?.dismiss() }
        b.tvCancelCrossing.setOnClickListener { laddiDialog?.dismiss() }
        b.tvOkkLaddi.setOnClickListener { laddiDialogHandle() }
        b.tvOkkCrossing.setOnClickListener { crossingHandle() }
        // The crossing amount field's editor action runs crossingHandle, the same as its OK
        // button.
        GeneralFunctions.onEditorActionListener(b.etAmountLaddi, LaddiAmountDoneListener(this))
        GeneralFunctions.onEditorActionListener(b.etAmountCrossing, CrossingAmountDoneListener(this))
        laddiDialog?.show()
    }

    /** Laddi: the amount on every box from one number to the other (00 and 100 are box 100). */
    fun laddiDialogHandle() {
        // Returns when the dialog was never opened, since its binding holds the fields.
        val b = laddiBinding ?: return
        val from = b.etFrom.text.toString().toIntOrNull()
        val to = b.etTo.text.toString().toIntOrNull()
        val amount = b.etAmountLaddi.text.toString()
        if (from == null || to == null || amount.toIntOrNull() == null) {
            GeneralFunctions.showToast(this, "Enter from, to and amount", GeneralFunctions.ToastStyle.NEUTRAL)
            return
        }
        // Laddi replaces the print list, so the preview shows only this range; newMaps keeps
        // earlier amounts.
        printList.clear()
        // Direction does not matter and numbers outside 0 to 100 are skipped: 98 to 102 adds 98,
        // 99 and 100.
        for (n in minOf(from, to)..maxOf(from, to)) {
            if (n !in 0..100) continue
            // Single digits are padded to two: 5 becomes box 05.
            addAmount(if (n == 0 || n == 100) "100" else "%02d".format(n), amount)
        }
        updateAdapter(b.etFrom)
        laddiDialog?.dismiss()
    }

    /** Crossing: the amount on every pair of a digit of the first field with a digit of the second. */
    fun crossingHandle() {
        val b = laddiBinding ?: return
        // Digits become sets, so 112 and 12 give the same crossing.
        val first = b.etCrossing1.text.toString().filter { it.isDigit() }.toSet()
        val second = b.etCrossing2.text.toString().filter { it.isDigit() }.toSet()
        val amount = b.etAmountCrossing.text.toString()
        if (first.isEmpty() || second.isEmpty() || amount.toIntOrNull() == null) {
            GeneralFunctions.showToast(this, "Enter both numbers and amount", GeneralFunctions.ToastStyle.NEUTRAL)
            return
        }
        printList.clear()
        // 12 and 34 give boxes 13, 14, 23 and 24; with the box ticked, 12 and 12 give only 12 and
        // 21, and the pair 0 and 0 is box 100.
        for (x in first) for (y in second) {
            if (b.cbCrossing.isChecked && x == y) continue
            addAmount(if (x == '0' && y == '0') "100" else "$x$y", amount)
        }
        updateAdapter(b.etCrossing1)
        laddiDialog?.dismiss()
    }

    private fun showPrintPreview() {
        if (printList.isEmpty()) {
            GeneralFunctions.showToast(this, "Nothing to print", GeneralFunctions.ToastStyle.NEUTRAL)
            return
        }
        val b = AlertDialogPrintBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setView(b.root).create()
        b.rvAlertDialogPrint.layoutManager = LinearLayoutManager(this)
        // The preview is sorted by box with PrintBoxNumberComparator; printList itself keeps input
        // order.
        b.rvAlertDialogPrint.adapter = PrintAlertDialogAdapter(this, printList.sortedWith(PrintBoxNumberComparator()))
        b.tvGameName.text = sheetItem?.sheets?.sheet_name.orEmpty()
        b.tvDateAlertDialog.text = sheetItem?.sheets?.date.orEmpty()
        // Total of the amounts printList holds, non-integers as 0, not of the whole grid.
        b.tvTotalAmount.text = getString(R.string.entry_total_format, printList.sumOf { it.amount?.toIntOrNull() ?: 0 }.toString())
        b.tvCancelAlertDialog.setOnClickListener { dialog.dismiss() }
        // No printer code exists in the app, so printing and the printer choice only say so.
        b.tvPrintAlertDialog.setOnClickListener {
            GeneralFunctions.showToast(this, "No printer connected", GeneralFunctions.ToastStyle.NEUTRAL)
        }
        b.changeDefaultPrinter.setOnClickListener {
            GeneralFunctions.showToast(this, "No printer connected", GeneralFunctions.ToastStyle.NEUTRAL)
        }
        dialog.show()
    }

    private fun openMasterSheet() {
        // Passes only clients whose columnValues hold amounts, so the entry still in the grid does
        // not reach the master sheet.
        val saved = clients.filter { cellsOf(it).isNotEmpty() }
        startActivity(
            Intent(this, MasterSheetActivity::class.java)
                .putExtra("date", sheetItem?.sheets?.date.orEmpty())
                .putExtra("masterSheetName", sheetItem?.sheets?.sheet_name.orEmpty())
                .putExtra("allSavedClient", Gson().toJson(saved))
        )
    }
}
