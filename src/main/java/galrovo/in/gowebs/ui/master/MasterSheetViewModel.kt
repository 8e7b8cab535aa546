/*
 * Keeps a working list of clients whose cells are JSON maps of numbered keys, and publishes a
 * per-key aggregate that sums the selected clients' cells, along with two text renderings of it.
 * Client-level operations (commission, patti, IN/OUT) rewrite the selected clients' cells in
 * clientList and recompute client_amount. initialClientList is the baseline that the OFF toggles
 * restore. Aggregate-level operations (cutting, less, dabba, round) replace masterHashMap with a
 * transformed copy of it, and a zero argument rebuilds it from clientList instead. No client-level
 * operation rebuilds the aggregate, so getClientHashMap must be called again to reflect their
 * changes.
 */
package galrovo.`in`.gowebs.ui.master

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import galrovo.`in`.gowebs.database.AllClientData
import galrovo.`in`.gowebs.database.Clients
import galrovo.`in`.gowebs.database.DBHelper
import kotlin.math.roundToInt

/**
 * dbHelper is read only once, at construction, to load the per-client commission and patti
 * settings.
 */
class MasterSheetViewModel(
    private val dbHelper: DBHelper
) : ViewModel() {

    companion object {
        private const val TAG = "MasterSheetVM"
    }

    private val gson = Gson()

    // Formatted aggregate output, rebuilt on every aggregate update
    val stringBuilder = StringBuilder()
    /**
     * Holds the same pairs as stringBuilder but comma-terminated, e.g. "5=10,12=80,". Both
     * builders are public, and each aggregate update clears and refills them.
     */
    val boxValues = StringBuilder()


    private val _initialClientList = MutableLiveData<List<Clients>>()
    private val _allClientList = MutableLiveData<List<AllClientData>>()
    // This will hold the in-memory, filtered HashMap with non-zero values
    private val _masterHashMap = MutableLiveData<HashMap<String, String>>()

    private val _clientList = MutableLiveData<List<Clients>>()


    /**
     * Runs in this order at construction. Because _clientList has no value yet, getClientHashMap
     * finds no clients and posts an empty aggregate.
     */
    init { loadAllClientList();getClientHashMap() }

    val initialClientList: LiveData<List<Clients>> get() = _initialClientList
    private val allClientList: LiveData<List<AllClientData>> get() = _allClientList
    val masterHashMap: LiveData<HashMap<String, String>> get() = _masterHashMap
    val clientList: LiveData<List<Clients>> get() = _clientList

    // ------------------------------------------------------------
    // DATA LOADING
    // ------------------------------------------------------------

    private fun loadAllClientList() {
        // A null result from the database becomes an empty list, so the commission and patti
        // lookups then fall back to a rate of 0.
        _allClientList.postValue(dbHelper.getAllClientData() ?: emptyList())
    }

    /**
     * Stores the baseline that the OFF toggles return to, with every client marked selected.
     * clientList itself is not touched here.
     */
    fun initialClients(clientList: List<Clients>) {
        val updatedList = clientList.map { it.copy(isSelected = true) }
        _initialClientList.postValue(updatedList)
    }

    /**
     * Every client-level operation ends here and reads clientList.value as its input, so
     * successive operations compound on each other's output.
     */
    fun updateClientList(list: List<Clients>) {
        _clientList.postValue(list)
    }

    // ------------------------------------------------------------
    // AGGREGATION
    // ------------------------------------------------------------

    fun getClientHashMap() {
        try {
            val hashMap = HashMap<String, Long>()
            // Sums each key across the selected clients, reading cells through cellToLong so blank
            // or non-numeric cells add 0. For example, {"12":"50"} and {"12":"30","13":"0"} give
            // "12"=80, and "13" is removed as zero.
            clientList.value
                ?.filter { it.isSelected }
                ?.forEach { client ->
                    parseColumnValues(client.columnValues).forEach { (key, value) ->
                        hashMap[key] = (hashMap[key] ?: 0L) + cellToLong(value)
                    }
                }

            // Keep only non-zero aggregate cells.
            hashMap.entries.removeIf { it.value == 0L }

            val strings: MutableMap<String, String> = hashMap.mapValues { it.value.toString() }.toMutableMap()
            updateHashMap(HashMap(strings))

        } catch (e: Exception) {
            Log.e(TAG, "getClientHashMap failed", e)
            // Any failure publishes an empty aggregate rather than keeping the previous one.
            updateHashMap(HashMap())
        }
    }

    // ------------------------------------------------------------
    // Scheme Result HashMap
    // ------------------------------------------------------------
    
    private fun updateHashMap(hashMap: HashMap<String, String>) {
        _masterHashMap.postValue(hashMap)

        // Generate the formatted strings in sorted key order
        generateFormatAndUpdateAdapter(hashMap)
    }

    private fun generateFormatAndUpdateAdapter(hashMap: HashMap<String, String>) {

        stringBuilder.clear()
        boxValues.clear()

        // Sort keys numerically.
        // Non-numeric keys will sort after all numeric ones.
        val sortedKeys = hashMap.keys.sortedBy { it.toIntOrNull() ?: Int.MAX_VALUE }

        // For {"12":"80","5":"10"} this gives "5=10#12=80#" in stringBuilder, with a trailing
        // separator. Non-numeric keys all share Int.MAX_VALUE, so their relative order follows
        // HashMap iteration.
        sortedKeys.forEach { key ->
            val value = hashMap.getValue(key)
            stringBuilder.append(String.format("%s=%s#", key, value))
            boxValues.append(String.format("%s=%s,", key, value))
        }
    }


    // --------------------------------------------
    // cutting logic
    // --------------------------------------------
    
    fun cuttingAlgo(cutting: Int) {
        // A zero argument discards earlier aggregate transforms by rebuilding from the clients.
        // Any other value works on the current aggregate, so successive calls stack; the other
        // three algorithms follow the same rule.
        if (cutting == 0) {
            recomputeAggregateFromClients()
            return
        }
        // Subtracts and clamps at zero: 80 with cutting 30 gives 50, while 20 gives 0 and is then
        // dropped by transformAggregate.
        transformAggregate(tag = "cuttingAlgo($cutting)") { _, value ->
            (cellToLong(value) - cutting).let { if (it < 0L) 0L else it }.toString()
        }
    }

    // --------------------------------------------
    // less logic
    // --------------------------------------------
    
    fun lessAlgo(less: Int) {
        if (less == 0) {
            recomputeAggregateFromClients()
            return
        }
        // Keeps less percent with integer division: 80 at 25 gives 20, and 3 at 25 gives 75 / 100
        // = 0, which is dropped.
        transformAggregate(tag = "lessAlgo($less)") { _, value ->
            (cellToLong(value) * less / 100L).toString()
        }
    }

    // --------------------------------------------
    // dabba logic
    // --------------------------------------------
    
    fun dabbaAlgo(dabba: Int) {
        if (dabba == 0) {
            recomputeAggregateFromClients()
            return
        }
        transformAggregate(tag = "dabbaAlgo($dabba)") { _, value ->
            val long = cellToLong(value)
            // Cells at or below the threshold become 0 and leave the aggregate; larger cells pass
            // through unchanged. With dabba 50, 51 stays and 50 is dropped.
            if (long <= dabba) 0L.toString() else long.toString()
        }
    }

    // --------------------------------------------
    // rounding logic
    // --------------------------------------------
    
    fun roundAlgo(round: Int) {
        if (round == 0) {
            recomputeAggregateFromClients()
            return
        }
        transformAggregate(tag = "roundAlgo($round)") { _, value ->
            val roundedVal = (cellToLong(value).toDouble() / round).roundToInt() * round
            roundedVal.toString()
        }
    }

    // ------------------------------------------------------------
    // COMMISSION & PATTI (CLIENT-LEVEL)
    // ------------------------------------------------------------
    
    fun calculationCommission(isChecked: Boolean) {
        if (!isChecked) {
            // Turning OFF restores the whole baseline, so patti and IN/OUT changes are undone
            // along with commission.
            resetToInitialPreservingSelection()
            return
        }

        val all = allClientList.value ?: emptyList()
        // The rate is the comm of the AllClientData entry whose id matches client_id. It is 0 when
        // there is no match or comm is not a number.
        runTransform("calculationCommission") { client, map ->
            val commission = all
                .firstOrNull { it.id == client.client_id.toIntOrNull() }
                ?.client
                ?.comm
                ?.toIntOrNull() ?: 0

            map.mapValues { (key, value) ->
                if (key == "comm" || value.isEmpty()) return@mapValues value

                // Truncating integer math: comm 10 turns 255 into 255 - 25 = 230. A non-numeric
                // cell becomes "0".
                val matka = cellToLong(value)
                (matka - (commission * matka / 100L)).toString()
            }
        }
    }

    fun calculatePatti(isChecked: Boolean) {
        if (!isChecked) {
            resetToInitialPreservingSelection()
            return
        }

        val all = allClientList.value ?: emptyList()
        // Mirrors calculationCommission using patti. With both applied, the second reduction works
        // on the already reduced value: 200 at 10% and then 10% gives 180, then 162.
        runTransform("calculatePatti") { client, map ->
            val patti = all
                .firstOrNull { it.id == client.client_id.toIntOrNull() }
                ?.client
                ?.patti
                ?.toIntOrNull() ?: 0

            map.mapValues { (key, value) ->
                if (key == "patti" || value.isEmpty()) return@mapValues value

                val matka = cellToLong(value)
                (matka - (patti * matka / 100L)).toString()
            }
        }
    }

    // ------------------------------------------------------------
    // IN / OUT CALCULATION
    // ------------------------------------------------------------

    /**
     * toggle ON  -> apply IN/OUT distribution to the selected clients
     * toggle OFF -> reset to initialClientList (preserve isSelected)
     *
     * - Never mutates existing LiveData objects in-place.
     * - Recomputes client_amount from the updated columnValues.
     * - Parse failures are skipped with logging.
     */
    fun calculateInOut(isChecked: Boolean) {
        val currentClients = clientList.value ?: emptyList()
        val baseline = initialClientList.value ?: emptyList()
        // Used only by the OFF branch. A current client with no baseline entry is kept as it is.
        val baselineById = baseline.associateBy { it.client_id }

        val updatedClients = currentClients.map { current ->
            // Create new instances on change; when OFF, start from the baseline copy.
            val base = (if (isChecked) current else baselineById[current.client_id]?.copy(isSelected = current.isSelected))
                ?: return@map current

            if (!isChecked) {
                // Reset branch (scheme OFF): values come from initial state, isSelected preserved.
                Log.d(TAG, "calculateInOut: reset ${current.client_id} -> ${base.client_amount}")
                return@map base
            }

            // Calculate branch (scheme ON): only selected clients are transformed.
            if (!current.isSelected) return@map base

            // A JSON parse failure leaves this client unchanged. A JSON null yields an empty map,
            // so nothing is distributed.
            val originalColumnValues = try {
                gson.fromJson<HashMap<String, String>>(base.columnValues, object : TypeToken<HashMap<String, String>>() {}.type)
                    ?: HashMap()
            } catch (e: Exception) {
                Log.e(TAG, "calculateInOut parse failed for client=${current.client_id}", e)
                return@map base
            }

            // IN -- > OUT
            val distributed = HashMap<String, Long>()
            for ((key, value) in originalColumnValues.entries.toList()) {

                val amount = value.toIntOrNull()
                val keyNumber = key.toIntOrNull()

                if (amount == null || keyNumber == null) continue
                // Only numeric keys 101 to 120 with whole-number amounts act as sources. Decimal
                // amounts fail toIntOrNull and are skipped, whereas target cells are read through
                // cellToLong.
                if (keyNumber !in 101..120) continue

                // Keys 101 to 110 spread "out" and keys 111 to 120 spread "in".
                val direction = if (keyNumber <= 110) "out" else "in"

                // Takes the third character: 103 gives "3", while 110 and 120 give "0".
                val lastDigit = key.substring(2)

                val range = if(direction == "out"){0..9}else{1..10}
                range.forEach { // value will be distributed
                    // "out" fills a column: 103 feeds "03", "13", …, "93". "in" fills a row plus
                    // the next tens: 113 feeds "31" to "39" and "40", 119 feeds "91" to "99" and
                    // "100", and 120 feeds "01" to "09" and "10".
                    var targetKey = when(direction){
                        "out" -> {
                            "$it$lastDigit"
                        }

                        else -> {
                            when(it){
                                10 -> {
                                    "${(lastDigit.toInt() + 1) * 10}"
                                }

                                else -> {
                                    "$lastDigit$it"
                                }
                            }
                        }
                    }

                    // Only key 110 (lastDigit "0") produces "00" here, and it is stored under
                    // "100".
                    if (targetKey == "00") targetKey = "100"

                    // A target already hit builds on its running total; otherwise it starts from
                    // its original cell, so a target fed by several sources collects every share.
                    val currentKeyValue = distributed[targetKey] ?: cellToLong(originalColumnValues[targetKey])

                    // Each target gets amount / 10, so the remainder is lost. A source of 55 adds
                    // 5 ten times, and client_amount falls by 5.
                    distributed[targetKey] = currentKeyValue + amount / 10L
                }

                // The source is zeroed once its shares are spread. Targets are two-digit keys or
                // "100", never 101 to 120, so no source is also a target.
                originalColumnValues[key] = "0"
            }

            // Targets are written after the loop, so the fallback read above always sees each
            // target's pre-distribution value.
            distributed.forEach { (key, value) ->
                originalColumnValues[key] = value.toString()
            }
            // IN -- > OUT

            val updatedColumnValues = gson.toJson(originalColumnValues)
            // client_amount is re-summed from the new cells rather than adjusted.
            val updatedAmount = computeClientAmount(updatedColumnValues)

            base.copy(
                client_amount = updatedAmount,
                columnValues = updatedColumnValues
            )
        }

        Log.d(
            TAG,
            "calculateInOut(isChecked=$isChecked): clients=${updatedClients.size}, selected=${updatedClients.count { it.isSelected }}"
        )

        updateClientList(updatedClients)
    }


    // --------------------------------------------
    // SHARED CLIENT TRANSFORM PIPELINE
    // --------------------------------------------
    
    private fun runTransform(
        tag: String,
        transform: (Clients, HashMap<String, String>) -> Map<String, String>
    ) {
        val current = clientList.value ?: emptyList()
        var processed = 0
        // Unselected clients pass through untouched, as do clients whose cells are null, blank or
        // unparseable and clients whose transform throws. processed counts only the rewritten
        // clients.
        val updated = current.map { client ->
            if (!client.isSelected) return@map client

            val originalColumnValues = parseColumnValues(client.columnValues)
            if (originalColumnValues.isEmpty()) return@map client

            val transformed = try {
                transform(client, originalColumnValues)
            } catch (e: Exception) {
                Log.e(TAG, "$tag transform failed for client=${client.client_id}", e)
                return@map client
            }

            // The transform's map becomes the new cells, and client_amount is re-summed from them.
            val updatedColumnValues = gson.toJson(transformed)
            processed++
            val updatedAmount = computeClientAmount(updatedColumnValues)

            client.copy(
                columnValues = updatedColumnValues,
                client_amount = updatedAmount
            )
        }

        Log.d(
            TAG,
            "$tag: total=${current.size}, selected=${current.count { it.isSelected }}, processed=$processed"
        )

        updateClientList(updated)
    }

    private fun transformAggregate(
        tag: String,
        transform: (key: String, value: String) -> String
    ) {
        // A missing aggregate is treated as empty, so an empty map is published.
        val aggregate = _masterHashMap.value ?: HashMap()
        val updated = HashMap<String, String>()

        aggregate.forEach { (key, value) ->
            if (value.isEmpty()) {
                // Empty cells are copied without being transformed or checked for zero.
                updated[key] = value
                return@forEach
            }

            val newValue = try {
                transform(key, value)
            } catch (e: Exception) {
                Log.e(TAG, "$tag transform failed for key=$key", e)
                // A failing transform keeps the old value for that key.
                value
            }

            // Existing aggregate view excludes zero entries.
            if (cellToLong(newValue) != 0L) {
                // cellToLong maps non-numeric results to 0 as well, so those are dropped too.
                updated[key] = newValue
            }
        }

        Log.d(TAG, "$tag: aggregate keys before=${aggregate.size}, after=${updated.size}")
        updateHashMap(updated)
    }

    private fun recomputeAggregateFromClients() {
        getClientHashMap()
    }

    // ------------------------------------------------------------
    // Toggle OFF semantics (isChecked == false)
    // - Restore baseline initialClientList, except preserve current isSelected.
    // ------------------------------------------------------------
    private fun resetToInitialPreservingSelection() {
        val current = clientList.value ?: emptyList()
        val selectedById = current.associateBy { it.client_id }
        val initialList = initialClientList.value ?: emptyList()

        // The output follows the baseline list: clients that exist now but are absent from it are
        // dropped, and baseline clients missing now come back unselected.
        val reset = initialList.map { base ->
            val isSelected = selectedById[base.client_id]?.isSelected ?: false
            base.copy(isSelected = isSelected)
        }

        updateClientList(reset)
    }

    // ------------------------------------------------------------
    // Parsing / Numeric helpers (row-level "single source of truth")
    // ------------------------------------------------------------

    private fun parseColumnValues(json: String?): HashMap<String, String> {
        // Null, empty or whitespace input and invalid JSON all yield an empty map, so callers
        // never see a parsing exception.
        if (json.isNullOrBlank()) return HashMap()
        return try {
            gson.fromJson(json, object : TypeToken<HashMap<String, String>>() {}.type) ?: HashMap()
        } catch (e: Exception) {
            Log.e(TAG, "parseColumnValues failed", e)
            HashMap()
        }
    }

    private fun cellToLong(raw: String?): Long {
        val s = raw?.trim().orEmpty()
        if (s.isEmpty()) return 0L
        // Whole numbers are returned as they are. Decimals are rounded half to even by Math.rint,
        // so "2.5" gives 2 and "3.5" gives 4; anything else counts as 0.
        s.toLongOrNull()?.let { return it }
        // Defensive: allow decimal-like strings (rounded), but keep stored values Long-style for caller.
        s.toDoubleOrNull()?.let { return Math.rint(it).toLong() }
        return 0L
    }

    private fun computeClientAmount(columnValuesJson: String): String {
        var sum = 0L
        // Sums every cell whatever its key, so a "comm" or "patti" entry inside the cells also
        // counts toward client_amount.
        parseColumnValues(columnValuesJson).values.forEach { v ->
            sum += cellToLong(v)
        }
        return sum.toString()
    }
}
