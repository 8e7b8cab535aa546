/*
 * Shows the apps returned by OtherAppsViewModel, lets the user narrow them by name and opens a
 * detail screen for a tapped one. Every onResume starts a fetch. The LiveData observer keeps only
 * items whose status is "active", stores them in otherAppArray and passes them to setAdapter,
 * which builds or refreshes the adapter and switches between the empty message, the list and the
 * loading shimmer. Search text filters otherAppArray into the adapter without changing
 * otherAppArray, and a new fetch result replaces whatever the search showed.
 */
package galrovo.`in`.gowebs.ui.otherApps

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import galrovo.`in`.gowebs.ui.otherApps.adapters.OtherAppsAdapter
import galrovo.`in`.gowebs.ui.otherApps.adapters.OtherAppsCallBack
import galrovo.`in`.gowebs.ui.otherApps.adapters.OtherAppsModels
import galrovo.`in`.gowebs.ui.otherApps.details.DetailAppsActivity
import galrovo.`in`.gowebs.utils.GridSpacingItemDecoration
import galrovo.`in`.gowebs.utils.SharedPreferenceManager
import `in`.galrovo.jantri.R
import `in`.galrovo.jantri.databinding.FragmentOtherAppsBinding

class OtherAppsFragment : Fragment(R.layout.fragment_other_apps), OtherAppsCallBack {

    private lateinit var pref: SharedPreferenceManager
    private lateinit var binding: FragmentOtherAppsBinding
    private lateinit var viewModel: OtherAppsViewModel
    /**
     * Latest active items; search always filters from here, not from what the adapter currently
     * shows.
     */
    private var otherAppArray: MutableList<OtherAppsModels> = mutableListOf()
    private var otherAppAdapter: OtherAppsAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentOtherAppsBinding.bind(view)
        viewModel = ViewModelProvider(this)[OtherAppsViewModel::class.java]
        pref = SharedPreferenceManager(requireContext())

        viewModel.otherAppsList.observe(viewLifecycleOwner) {
            // Exact, case-sensitive match: of the statuses "active", "Active" and "inactive", only
            // the first item is kept.
            otherAppArray = it.filter { j -> j.status == "active" }.toMutableList()
            setAdapter(otherAppArray)
        }

        binding.rvOtherApps.addItemDecoration(GridSpacingItemDecoration(resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._8sdp)))

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                filter(s.toString())
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so coming back from DetailAppsActivity reloads the list.
        viewModel.productFetch(requireContext(), pref)
    }

    private fun setAdapter(mList: MutableList<OtherAppsModels>) {
        // A recreated view (e.g. back from the back stack) has a list without an adapter.
        if (otherAppAdapter == null || binding.rvOtherApps.adapter == null) {
            otherAppAdapter = OtherAppsAdapter(requireContext(), mList, this)
            binding.rvOtherApps.adapter = otherAppAdapter
        } else {
            otherAppAdapter!!.updateList(mList)
        }

        binding.noDataFound.visibility = if (mList.isEmpty()) View.VISIBLE else View.GONE
        binding.rvOtherApps.visibility = if (mList.isEmpty()) View.GONE else View.VISIBLE
        // Any result, even an empty one, ends the loading state.
        binding.appsShimmer.visibility = View.GONE
    }

    private fun filter(text: String) {
        // Before the first result the adapter is null, so typed text is dropped here and is not
        // reapplied when data arrives.
        if (otherAppAdapter != null) {
            if (text.isNotEmpty()) {
                val result = otherAppArray.filter {
                    // Case-insensitive substring test, so "cal" matches "Calendar".
                    it.product_name.contains(text, true)
                }
                otherAppAdapter!!.updateList(result.toMutableList())
            } else {
                otherAppAdapter!!.updateList(otherAppArray)
            }
        }
    }

    override fun onClick(item: OtherAppsModels) {
        val intent = Intent(requireContext(), DetailAppsActivity::class.java)
        // The item is passed as a JSON string under the key "data".
        intent.putExtra("data", Gson().toJson(item))
        startActivity(intent)
    }

}
