/*
 * Shows the stored clients and adds, edits, deletes or flags them directly through the app
 * database. Every change is written to db first, then viewModel.getData() reloads the list. Its
 * LiveData result rebuilds the adapter and switches the empty state. One inline form serves both
 * add and edit: editClientId decides whether Add inserts a new row or overwrites an existing one.
 * The list also reloads on each resume and on the local "Client_Fragment" broadcast, which is
 * registered only between onResume and onPause.
 */
package galrovo.`in`.gowebs.ui.client

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import galrovo.`in`.gowebs.core.MyApplication
import galrovo.`in`.gowebs.database.ClientModel
import galrovo.`in`.gowebs.ui.client.contact.AddFromContactActivity
import galrovo.`in`.gowebs.utils.CommonViewModelFactory
import galrovo.`in`.gowebs.utils.GeneralFunctions
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.FragmentClientBinding

/**
 * Home's clients tab: the client list with its rates, the inline add / edit form, delete, and the
 * way to add clients from the phone's contacts.
 */
class ClientFragment : Fragment(R.layout.fragment_client), ClientCallBack {

    private lateinit var binding: FragmentClientBinding
    private lateinit var viewModel: ClientViewModel
    /**
     * The last list from the view model. Edits and long presses look clients up here, so it must
     * match what the adapter shows.
     */
    private var clientList: ArrayList<ClientModel> = ArrayList()

    /** The DB id of the client being edited; null while the form adds a new client. */
    private var editClientId: Int? = null

    // Home's "clear all" deletes every client and then sends "Client_Fragment".
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            viewModel.getData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentClientBinding.bind(view)
        // The application holds db, and it is asserted non-null here. ViewModelProvider keeps the
        // view model across configuration changes, so the factory lambda runs only when no view
        // model exists yet.
        val db = (requireContext().applicationContext as MyApplication).db!!
        val factory = CommonViewModelFactory { ClientViewModel(db) }
        viewModel = ViewModelProvider(this, factory)[ClientViewModel::class.java]

        // Observed with the view's lifecycle, so updates stop once the view is destroyed.
        viewModel.getClientList().observe(viewLifecycleOwner) { list ->
            clientList = list
            // A new adapter is set on every update instead of the old one being notified.
            binding.rvRecyclerview.adapter = ClientAdapter(clientList, this)
            if (clientList.isEmpty()) {
                binding.noDataFound.visibility = View.VISIBLE
                binding.rvRecyclerview.visibility = View.GONE
            } else {
                binding.noDataFound.visibility = View.GONE
                binding.rvRecyclerview.visibility = View.VISIBLE
            }
        }

        // The add button opens the form empty, and closes it when it is open.
        binding.floatingAdd.setOnClickListener {
            // Edit mode is cleared first, so opening the form after an edit adds a new client
            // instead of overwriting the edited one.
            editClientId = null
            clearForm()
            binding.rlAddClient.visibility =
                if (binding.rlAddClient.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.ivAddClient.setOnClickListener {
            startActivity(Intent(requireContext(), AddFromContactActivity::class.java))
        }
        binding.tvAdd.setOnClickListener { saveClient() }
    }

    override fun onResume() {
        super.onResume()
        // The receiver is active only while resumed, so broadcasts sent while paused are missed;
        // the getData call below catches up on them.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(broadcastReceiver, IntentFilter("Client_Fragment"))
        // Clients added from contacts show up on return.
        viewModel.getData()
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadcastReceiver)
        super.onPause()
    }

    private fun clearForm() {
        binding.etClientName.setText("")
        binding.etComm.setText("")
        binding.etPatti.setText("")
        binding.etPair.setText("")
        binding.etInOut.setText("")
    }

    /** Empty rate fields count as "0". */
    private fun rate(text: CharSequence?): String =
        text?.toString()?.trim().orEmpty().ifEmpty { "0" }

    private fun saveClient() {
        // Only the name is required; blank rates are stored as "0".
        val name = binding.etClientName.text.toString().trim()
        if (name.isEmpty()) {
            GeneralFunctions.showToast(requireContext(), "Enter client name")
            return
        }
        val db = (requireContext().applicationContext as MyApplication).db!!
        val id = editClientId
        if (id == null) {
            db.insertDataClient(
                hashMapOf(
                    "name" to name,
                    "pair" to rate(binding.etPair.text),
                    "comm" to rate(binding.etComm.text),
                    "in_out" to rate(binding.etInOut.text),
                    "patti" to rate(binding.etPatti.text),
                    "phone_number" to "",
                    "whats_enabled" to "false",
                )
            )
        } else {
            // The phone number and WhatsApp flag are not in the form, so they are copied from the
            // cached client. If that client is missing from clientList, they fall back to "" and
            // "false".
            val old = clientList.firstOrNull { it.id == id }
            val model = ClientModel(
                id,
                name,
                rate(binding.etPair.text),
                rate(binding.etComm.text),
                rate(binding.etInOut.text),
                rate(binding.etPatti.text),
                old?.phone_number ?: "",
                old?.whats_enabled ?: "false",
            )
            // The whole model is stored as JSON under the client's id.
            db.updateClient(id.toString(), Gson().toJson(model))
        }
        // Leaving edit mode here keeps the next Add from overwriting the same client again.
        editClientId = null
        clearForm()
        binding.rlAddClient.visibility = View.GONE
        GeneralFunctions.hideKeyboard(requireActivity())
        viewModel.getData()
    }

    /** Delete: clientId is the client's DB id (ClientAdapter passes item.id). */
    override fun onClientItemClick(clientId: Int) {
        val db = (requireContext().applicationContext as MyApplication).db!!
        // A client with entries on any sheet is refused with a toast, and no dialog opens.
        if (db.isClientUsedOnAnySheetWithData(clientId.toString())) {
            GeneralFunctions.showToast(requireContext(), "This client has entries on a sheet")
            return
        }
        AlertDialog.Builder(requireContext())
            .setMessage("Delete this client?")
            .setPositiveButton("Yes") { _, _ ->
                db.deleteClient(clientId.toString())
                // The list reloads only after a confirmed delete; No leaves it unchanged.
                viewModel.getData()
            }
            .setNegativeButton("No") { dialog, _ -> dialog.cancel() }
            .show()
    }

    /** Edit: the client's values go into the form, and Add saves them over the same id. */
    override fun onClientData(item: ClientModel, position: Int) {
        // Switches the form to edit mode. It stays in edit mode until Add saves or the floating
        // button resets it.
        editClientId = item.id
        binding.etClientName.setText(item.name)
        binding.etComm.setText(item.comm)
        binding.etPatti.setText(item.patti)
        binding.etPair.setText(item.pair)
        binding.etInOut.setText(item.in_out)
        binding.rlAddClient.visibility = View.VISIBLE
    }

    /** A long press switches the client's WhatsApp flag, which the sheet lists show as an icon. */
    override fun onClientRowLongPress(adapterPosition: Int) {
        val item = clientList.getOrNull(adapterPosition) ?: return
        // Flips between the strings "true" and "false". Any other stored value, e.g. "", becomes
        // "true".
        item.whats_enabled = if (item.whats_enabled == "true") "false" else "true"
        (requireContext().applicationContext as MyApplication).db!!
            .updateClient(item.id.toString(), Gson().toJson(item))
        // item was changed in place inside clientList; the reload replaces it with the database's
        // copy.
        viewModel.getData()
    }
}
