/*
 * Shows one list row per client that has account entries, with each client's summed amount and a
 * grand total. onCreate first loads every stored client from the application database through
 * getClientData. It then flattens the saved-client rows from the JSON strings in the intent into
 * accountList, and only after that matches rows to clients by id. The matching builds the parallel
 * lists nameList, idList and amountList, which setAdapter hands to AccountClientListAdapter with
 * the raw rows, so setAdapter must run after the loops fill them.
 */
package galrovo.`in`.gowebs.ui.accounts

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.gson.Gson
import galrovo.`in`.gowebs.core.BaseActivity
import galrovo.`in`.gowebs.core.MyApplication
import galrovo.`in`.gowebs.database.AllAccountData
import galrovo.`in`.gowebs.database.ClientModel
import galrovo.`in`.gowebs.ui.accounts.adapters.AccountClientListAdapter
import galrovo.`in`.gowebs.ui.accounts.models.SavedClient
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.ActivityAccountClientListBinding
import java.text.DecimalFormat

class AccountClientListActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityAccountClientListBinding
    var accountsClientListAdapter: AccountClientListAdapter? = null

    /**
     * Holds every saved-client row from the intent, across all clients; the adapter receives it
     * whole next to the per-client lists.
     */
    var accountList: MutableList<SavedClient> = mutableListOf()
    var nameList: MutableList<String> = mutableListOf()
    var idList: MutableList<Int> = mutableListOf()
    var amountList: MutableList<String> = mutableListOf()
    var clientList: MutableList<ClientModel> = mutableListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityAccountClientListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With edge-to-edge drawing on, the root is padded by the system bar insets so content is
        // not hidden under the status and navigation bars; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
            )
            insets
        }
        getClientData()
        if (intent.hasExtra("client_data")) {
            accountList.clear()
            val accountData: ArrayList<String> = intent.getStringArrayListExtra("client_data")!!
            for (i in accountData.indices) {
                val allAccountData = Gson().fromJson(accountData[i], AllAccountData::class.java)
                // Only the first element of each entry's data list is read; its saved_client rows
                // are appended in order.
                for (j in allAccountData.account_model!!.data!![0].saved_client!!.indices) {
                    accountList.add(allAccountData.account_model!!.data!![0].saved_client!![j])
                    Log.e("tag", accountList.toString())
                }
            }
        }

        var totalAmount: Double

        // nameList and amountList get one entry each per client with rows, in clientList order, so
        // they stay in step.
        for (index in clientList.indices) {
            // Reset for each client; hasRows records whether any row matched, so a client with no
            // rows adds nothing to any list.
            totalAmount = 0.0
            var hasRows = false
            for (index2 in accountList.indices) {
                if (clientList[index].id ==
                    accountList[index2].client_id.toInt()) {
                    totalAmount += accountList[index2].final_amount.toDouble()
                    // Keeps the text before the first parenthesis, so "A(x)" becomes "A"; a name
                    // without one is kept whole.
                    val name = accountList[index2].client_name.split("(")[0]
                    // The client's name is taken from its first row, even when another client
                    // has the same name.
                    if (!hasRows) {
                        nameList.add(name)
                        idList.add(clientList[index].id)
                    }
                    hasRows = true
                }
            }
            // Rounds to at most two decimals and drops trailing zeros: rows of 10.5 and 4 give
            // "14.5", and 3.456 gives "3.46".
            val df = DecimalFormat("#.##")
            if (hasRows) amountList.add(df.format(totalAmount).toString())

        }
        onClicks()
        setAdapter()

        // The grand total sums the already rounded per-client strings, not the raw row amounts.
        var allTotalAmount = 0.0
        for (i in amountList.indices) {
            // Parsed with the same locale format that wrote it, so "10,5" reads back as 10.5.
            allTotalAmount += DecimalFormat("#.##").parse(amountList[i])!!.toDouble()
        }
        val df2 = DecimalFormat("#.##")
        binding.tvTotalAmount.text = "total=" + df2.format(allTotalAmount).toString()


    }

    private fun onClicks() {
        binding.ivBack.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.iv_back -> {
                finish()

            }
        }
    }

    private fun setAdapter() {
        accountsClientListAdapter =
            AccountClientListAdapter(
                this,
                nameList, amountList,accountList, idList
            )
        binding.rvAccountClientList.adapter = accountsClientListAdapter

    }
    /**
     * Fills clientList with one ClientModel per database row, parsed from the JSON in the clients
     * column; the list is cleared only when the cursor has at least one row.
     */
    fun getClientData() {

        val myApplication = application as MyApplication
        val dbHelper = myApplication.db

        val cursor = dbHelper?.getClientData()

        if (cursor!!.moveToFirst()) {
            clientList .clear()
            while (!cursor.isAfterLast) {
                val json = cursor.getString(cursor.getColumnIndex("clients"))

                val gson = Gson() // Gson instance to parse JSON
                val clientModel = gson.fromJson(json, ClientModel::class.java)
                // The row's id column overwrites whatever id the JSON held, and the matching loop
                // compares client_id against this id.
                clientModel.id = cursor.getInt(cursor.getColumnIndex("id"))

                clientList.add(clientModel)
                cursor.moveToNext()
            }
        }
        cursor.close()

    }

}
