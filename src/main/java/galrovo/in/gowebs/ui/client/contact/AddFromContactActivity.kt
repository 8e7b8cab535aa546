/*
 * Loads the phone's contacts into a view model, shows a searchable, tickable subset, and saves the
 * ticked contacts as clients with rates typed into a dialog. The view model's contactList holds
 * the real tick state. shownList is only the filtered copy on screen, so every tick change maps a
 * shown item back to its index in the full list before calling updateCheck. Loading waits for
 * READ_CONTACTS, either already granted or requested here, then runs the query on the IO
 * dispatcher. Results arrive through the contactList observer.
 */
package galrovo.`in`.gowebs.ui.client.contact

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import galrovo.`in`.gowebs.core.BaseActivity
import galrovo.`in`.gowebs.core.MyApplication
import galrovo.`in`.gowebs.utils.GeneralFunctions
import `in`.galrovo.jantri.databinding.ActivityAddFromContactBinding
import `in`.galrovo.jantri.databinding.CommisionSectionBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Lists the phone's contacts (10-digit numbers, de-duplicated, sorted), with search and tick-all.
 * Add asks for the rates in the commission section and saves the ticked contacts as clients.
 */
class AddFromContactActivity : BaseActivity(), AddFromContactInterface {

    private lateinit var binding: ActivityAddFromContactBinding
    private lateinit var viewModel: AddFromContactViewModel
    private lateinit var adapter: AddFromContactAdapter

    /** The rows on screen: the view model's list filtered by the search text. */
    private val shownList = ArrayList<AddFromContactModel>()

    /**
     * Registered as a field because a result launcher must be registered before the activity
     * starts. A refusal stops the spinner and shows the empty state instead of asking again;
     * pull-to-refresh asks again.
     */
    private val requestContacts =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                loadContacts()
            } else {
                binding.swipeRefresh.isRefreshing = false
                binding.dataNotFound.visibility = View.VISIBLE
                GeneralFunctions.showToast(this, "Give contacts permission")
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityAddFromContactBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(
            this,
            AddFromContactViewModelFactory(applicationContext)
        )[AddFromContactViewModel::class.java]

        // The adapter keeps a reference to shownList, so showFiltered refills that same list in
        // place rather than replacing it.
        adapter = AddFromContactAdapter(shownList, this)
        binding.addContactRV.adapter = adapter

        // Every load or tick change filters the new list again against the current search text.
        viewModel.contactList.observe(this) { list ->
            binding.addContactProgress.visibility = View.GONE
            binding.swipeRefresh.isRefreshing = false
            showFiltered(list)
        }

        binding.ivBack.setOnClickListener { finish() }
        binding.toolbarSearchIV.setOnClickListener {
            // A second tap closes search and clears the text, and the watcher then shows the whole
            // list again.
            val searching = binding.toolbarSearchET.visibility == View.VISIBLE
            binding.toolbarSearchET.visibility = if (searching) View.GONE else View.VISIBLE
            binding.toolbarTitle.visibility = if (searching) View.VISIBLE else View.GONE
            if (searching) binding.toolbarSearchET.setText("")
        }
        binding.toolbarSearchET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                showFiltered(viewModel.contactList.value.orEmpty())
            }
        })
        // Ticks or unticks every contact on screen.
        binding.toolbarCheckUncheck.setOnClickListener {
            val checked = binding.toolbarCheckUncheck.isChecked
            val all = viewModel.contactList.value.orEmpty()
            // Only shown items change, so while a search is active tick-all affects just the
            // matches. indexOf finds each item in the full list by equality.
            shownList.forEach { item ->
                val index = all.indexOf(item)
                if (index >= 0) viewModel.updateCheck(index, checked)
            }
        }
        binding.swipeRefresh.setOnRefreshListener { checkPermissionAndLoad() }
        binding.addButton.setOnClickListener { openCommissionSection() }

        binding.addContactProgress.visibility = View.VISIBLE
        checkPermissionAndLoad()
    }

    private fun checkPermissionAndLoad() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
            == PackageManager.PERMISSION_GRANTED
        ) {
            loadContacts()
        } else {
            requestContacts.launch(Manifest.permission.READ_CONTACTS)
        }
    }

    private fun loadContacts() {
        // The query is synchronous and posts its result, so it runs off the main thread.
        lifecycleScope.launch(Dispatchers.IO) { viewModel.fetchAndDisplayContacts() }
    }

    /**
     * Matches the name ignoring case, or the number as typed; e.g. "ra" matches "Ravi", and "98"
     * matches any number containing 98.
     */
    private fun showFiltered(list: List<AddFromContactModel>) {
        val query = binding.toolbarSearchET.text.toString().trim()
        shownList.clear()
        shownList.addAll(
            if (query.isEmpty()) list
            else list.filter { it.name.contains(query, ignoreCase = true) || it.number.contains(query) }
        )
        adapter.notifyDataSetChanged()
        binding.dataNotFound.visibility = if (shownList.isEmpty()) View.VISIBLE else View.GONE
    }

    /** The adapter's position is in the filtered list; the view model needs the full list's. */
    override fun onCheckClick(item: AddFromContactModel, position: Int) {
        // Matched by identity (===), so the exact object is found even when another contact has
        // equal fields.
        val index = viewModel.contactList.value.orEmpty().indexOfFirst { it === item }
        if (index >= 0) viewModel.updateCheck(index, item.isSelected)
    }

    /**
     * The commission section asks for the rates. With "All clients" ticked they are saved for every
     * ticked contact at once; otherwise the ticked contacts are taken one by one.
     */
    private fun openCommissionSection() {
        // selected is a private copy that shrinks as contacts are saved, so the dialog can work
        // through them one at a time.
        val selected = viewModel.contactList.value.orEmpty().filter { it.isSelected }.toMutableList()
        if (selected.isEmpty()) {
            GeneralFunctions.showToast(this, "Select any contact")
            return
        }
        val section = CommisionSectionBinding.inflate(LayoutInflater.from(this))
        // Not cancelable, so only Cancel or a finished save closes it.
        val dialog = AlertDialog.Builder(this).setView(section.root).setCancelable(false).create()
        fun showNames() {
            section.addUserName.text =
                if (section.allUserSelected.isChecked) selected.joinToString(", ") { it.name }
                else selected.first().name
        }
        section.allUserSelected.isChecked = true
        showNames()
        section.allUserSelected.setOnCheckedChangeListener { _, _ -> showNames() }
        section.addCancel.setOnClickListener { dialog.dismiss() }
        section.addSubmit.setOnClickListener {
            val rates = hashMapOf(
                "comm" to rateOf(section.addComm.editText?.text),
                "patti" to rateOf(section.addPatti.editText?.text),
                "pair" to rateOf(section.addPair.editText?.text),
                "in_out" to rateOf(section.addInOut.editText?.text),
            )
            section.progressLL.visibility = View.VISIBLE
            // With "All clients" unticked, only the first remaining contact is saved, so three
            // ticked contacts take three submits.
            val toSave = if (section.allUserSelected.isChecked) selected.toList() else listOf(selected.first())
            val db = (applicationContext as MyApplication).db!!
            toSave.forEach { contact ->
                val map = HashMap(rates)
                map["name"] = contact.name
                map["phone_number"] = contact.number
                map["whats_enabled"] = "false"
                db.insertDataClient(map)
            }
            selected.removeAll(toSave)
            section.progressLL.visibility = View.GONE
            // The dialog repeats until selected is empty. Between rounds the fields are cleared,
            // so the next contact's rates start blank.
            if (selected.isEmpty()) {
                dialog.dismiss()
                GeneralFunctions.showToast(this, "Clients added")
                // Finishing returns to the client list, whose onResume reloads it and shows the
                // new clients.
                finish()
            } else {
                section.addComm.editText?.setText("")
                section.addPatti.editText?.setText("")
                section.addPair.editText?.setText("")
                section.addInOut.editText?.setText("")
                showNames()
            }
        }
        dialog.show()
    }

    /** Empty rate fields count as "0". */
    private fun rateOf(text: CharSequence?): String = text?.toString()?.trim().orEmpty().ifEmpty { "0" }
}
