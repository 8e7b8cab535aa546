/*
 * Shows the saved accounts from the application database with a coloured grand total, and lets the
 * user pick accounts to open in AccountClientListActivity. On each resume a coroutine waits,
 * clears the selection state, reloads listData, rebuilds the adapter and wires the select-all
 * checkbox. Selections are kept in accountData as Gson JSON strings, and the sheet names go into
 * the shared Constants.selectedSheet. Both the adapter callback onItemChecked and the checkbox
 * update the selection, and each change re-runs updateOpenButtonVisibility. Clicking the open
 * button passes accountData to the next screen as a string list extra.
 */
package galrovo.`in`.gowebs.ui.accounts

import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import galrovo.`in`.gowebs.core.MyApplication
import galrovo.`in`.gowebs.database.AllAccountData
import galrovo.`in`.gowebs.database.AllSheetData
import galrovo.`in`.gowebs.database.ClientModel
import galrovo.`in`.gowebs.ui.accounts.adapters.AccountsAdapter
import galrovo.`in`.gowebs.utils.Constants
import galrovo.`in`.gowebs.utils.GeneralFunctions
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.FragmentAccountBinding
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class AccountFragment : Fragment(R.layout.fragment_account),
    ItemAccountClickInterface, View.OnClickListener {
    private lateinit var binding: FragmentAccountBinding
    /**
     * Holds the delayed reload started in onResume, so that a later onResume or an onPause can
     * cancel a pending run before it touches the views.
     */
    private var job: Job? = null
    /**
     * Running sum rebuilt from zero on each loadAccountData call.
     */
    private var totalAmount = 0.0
    var mainJson = JSONObject()
    var jsonDataArray = JSONArray()
    var jsonSavedClient = JSONArray()
    var jsonObj = JSONObject()
    var isFirstTime = true
    var clickedClientData: String? = null
    private lateinit var accountsAdapter: AccountsAdapter

    var ids: MutableList<String> = ArrayList()
    /**
     * Selected accounts as Gson JSON strings, kept free of duplicates by contains checks. Whether
     * it is empty drives both the open button and onClick.
     */
    var accountData: MutableList<String> = ArrayList()
    var jsonDataMainObject = JSONObject()
    var data: MutableList<AllSheetData> = ArrayList()
    /**
     * The rows shown by the adapter, refilled by loadAccountData before setAdapter wraps it.
     */
    var listData: MutableList<AllAccountData> = ArrayList()
    var sheetListData: List<AllAccountData>? = null
    var clientList: MutableList<ClientModel> = ArrayList()

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            binding = FragmentAccountBinding.bind(view)
            clicks()
        }

        private fun clicks() {
            binding.llOpenAccount.setOnClickListener(this)
        }

    // The open button is shown only when there are accounts and at least one is selected
    private fun updateOpenButtonVisibility() {
        val visibility = if (listData.isEmpty() || accountData.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.llOpenAccount.visibility = visibility
    }

    private fun setAdapter() {
        // A new adapter is built on every call; onResume calls this after loadAccountData, so it
        // wraps the freshly loaded list.
        accountsAdapter = AccountsAdapter(requireActivity(), listData)
        accountsAdapter.itemAccountClickInterface(this)
        binding.rvAccountFragment.adapter = accountsAdapter
    }

    private fun loadAccountData() {
        totalAmount = 0.0
        // When db or its result is null, the branch below is skipped and listData keeps its
        // previous contents.
        val accountList = (requireContext().applicationContext as MyApplication).db?.getAccountData()
        sheetListData = accountList
        if (accountList != null) {
            if (accountList.size > 0) {
                listData.clear()
                for (i in accountList.indices) {
                    listData.add(accountList[i])
                    // Each account's total comes from the first entry of account_model.data. For
                    // example, totals of 120.5 and 79.5 give 200.0.
                    val accountData = accountList[i].account_model.data[0]
                    totalAmount = totalAmount + accountData.sheet_total_amount
                }
                settingTotalAmount()
            } else {
                // An empty result resets the label here, because settingTotalAmount is not called
                // on this path.
                binding.tvTotalAmount.text = "Grand Total"
                listData.clear()
            }
        }
        if (listData.size == 0) {
            binding.noDataFound.visibility = View.VISIBLE
            binding.rvAccountFragment.visibility = View.GONE
        } else {
            binding.noDataFound.visibility = View.GONE
            binding.rvAccountFragment.visibility = View.VISIBLE
        }

        updateOpenButtonVisibility()
    }

    fun getClientData() {
        val db = (requireContext().applicationContext as MyApplication).db
        // The !! makes this line throw when db or the returned cursor is null.
        val clientCursor: Cursor = db?.getClientData()!!
        if (clientCursor.moveToFirst()) {
            // The list is cleared only when the cursor has at least one row, so an empty cursor
            // leaves the old entries in place.
            clientList.clear()
            while (!clientCursor.isAfterLast) {
                val gson = Gson()
                // Each row's clients column holds JSON that Gson decodes into a ClientModel.
                val jsonData = clientCursor.getString(clientCursor.getColumnIndex("clients"))
                val clientModel = gson.fromJson(jsonData, ClientModel::class.java)
                clientList.add(clientModel)
                clientCursor.moveToNext()
            }
        }
        clientCursor.close()
    }

    private fun settingTotalAmount() {
        // DecimalFormat("#.##") keeps at most two decimals and drops trailing zeros, so 200.0
        // shows as "200" and 12.5 as "12.5".
        val amount = getString(
            R.string.total_price_account,
            DecimalFormat("#.##").format(totalAmount)
                .toString()
        )
        val sb = SpannableString(amount)
        sb.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.Green
                )
            ),
            13,
            amount.length,
            0
        )

        // A zero total returns before the text is set, so the label keeps whatever it showed
        // before.
        if (totalAmount == 0.toDouble()) {
            return
        }
        if (!listData.isEmpty()) {
            binding.tvTotalAmount.text = sb
        }
    }

    override fun onResume() {
        super.onResume()
        job?.cancel()
        job = lifecycleScope.launch(Dispatchers.Main) {
            // If the job is cancelled during this wait, none of the reload below runs.
            delay(500)
            Constants.selectedSheet.clear()
            // The listener is removed before isChecked is reset, so setting it to false does not
            // fire the deselect branch.
            binding.cbBox.setOnCheckedChangeListener(null)
            binding.cbBox.isChecked = false
            accountData.clear()
            loadAccountData()
            setAdapter()
            if (listData.isNotEmpty()) {
                // The select-all listener is attached only when there are rows.
                binding.cbBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        // Checking marks every row in the adapter, then rebuilds accountData from
                        // each row's JSON and selectedSheet from each distinct sheet name.
                        accountsAdapter.onChecked()
                        accountData.clear()
                        Constants.selectedSheet.clear()
                        for (response in listData) {
                            val jsonRes = Gson().toJson(response)
                            if (!accountData.contains(jsonRes)) accountData.add(jsonRes)
                            val sheetName = response.sheets.sheet_name
                            if (!Constants.selectedSheet.contains(sheetName)) Constants.selectedSheet.add(
                                sheetName
                            )
                        }
                    } else {
                        // Unchecking clears every row and both selections.
                        accountsAdapter.notChecked()
                        accountData.clear()
                        Constants.selectedSheet.clear()
                    }
                    updateOpenButtonVisibility()
                }
            }
            updateOpenButtonVisibility()
        }
    }

    override fun onPause() {
        super.onPause()
        job?.cancel() // cancel when leaving the tab
    }

    override fun onItemChecked(position: Int, data: String) {
        // An empty data string means the row at position was unchecked. The entry is removed only
        // if the string stored when it was checked equals this Gson serialization of
        // listData[position].
        if (data.isEmpty()) {
            if (position >= 0 && position < listData.size) {
                val jsonRes = Gson().toJson(listData[position])
                accountData.remove(jsonRes)
                Constants.selectedSheet.remove(listData[position].sheets.sheet_name)
            }
        } else {
            // Checking adds only the JSON string; Constants.selectedSheet is changed here only
            // when a row is unchecked.
            if (!accountData.contains(data)) {
                accountData.add(data)
            }
        }
        updateOpenButtonVisibility()
    }


    override fun onClick(views: View) {
        when (views.id) {
            R.id.ll_openAccount -> {
                if (accountData.isEmpty()) {
                    GeneralFunctions.showToast(requireContext(), "First Select any draw")
                } else {
                    // accountData is copied into an ArrayList because putStringArrayListExtra
                    // needs one; it is sent under the key "client_data".
                    val i = Intent(requireActivity(), AccountClientListActivity::class.java)
                        .putStringArrayListExtra(
                            "client_data",
                            accountData.toCollection(ArrayList())
                        )
                    startActivity(i)
                }
            }
        }
    }

}
