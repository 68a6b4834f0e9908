/*
 * Lets the user pick a vehicle during login by typing into an autocomplete field backed by a
 * filtering adapter. Once the activity exists, the fragment reads the shared login view model and
 * copies any cached vehicles. It also fetches environment, region and key on a background thread,
 * and backend lookups stay disabled until all three are set. Typing three or more non-blank
 * characters starts a backend lookup, and a non-empty result replaces the local list and refilters
 * the adapter. Selecting or deselecting goes through VehicleAction against the view model's
 * vehicle store, and each callback redraws the current-vehicle label and the deselect button.
 */
package com.galritro.apac.common.login.ui.tnlogin

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageButton
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.galritro.apac.common.R
import com.galritro.apac.common.authentication.TNUserManager
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.login.vm.TNLoginViewModel
import com.galritro.apac.common.net.ApiResponse
import com.galritro.apac.common.ui.CustomInputText
import com.galritro.apac.common.vehicle.Vehicle
import com.galritro.apac.common.vehicle.VehicleAction
import com.galritro.apac.common.vehicle.getDisplayText

import kotlinx.android.synthetic.main.tnvehicle_fragment.view.*

import org.jetbrains.anko.doAsync

import timber.log.Timber

class TNVehicleSelectionFragment : Fragment() {
    private lateinit var viewModel: TNLoginViewModel
    private var vehicles = ArrayList<Vehicle>()
    lateinit var adapter: TNVehicleFilterAdapter
    private lateinit var parentView: View

    private var env: String? = null
    private var region: String? = null
    private var apiKey: String? = null
    private lateinit var utils: Utils

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The no-argument Handler posts to the calling thread's looper, so hideKeyboard runs there
        // about 200 ms after attach rather than immediately.
        Handler().postDelayed({
            hideKeyboard()
        }, 200)
    }

    fun hideKeyboard() {
        // Returns silently when the fragment has no activity or the service is not an
        // InputMethodManager.
        val imm: InputMethodManager = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(view?.rootView?.windowToken, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView =  inflater.inflate(R.layout.tnvehicle_fragment, container, false)
        parentView = rootView
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProviders.of(activity!!).get(TNLoginViewModel::class.java)
        utils = Utils(activity!!)
        doAsync {
            // Each ?: keeps a value already set, so only missing settings are fetched. Because
            // this runs off the main thread, the fields can still be null for a while after
            // onActivityCreated returns.
            env = env ?: utils.environment()
            region = region ?: TNUserManager.getRegion(activity!!)
            apiKey = apiKey ?: utils.companyKey()!!
        }
        viewModel.vehicleStore.vehicles?.let {
            vehicles = ArrayList(it)
        }

        // The adapter receives this list instance. Lookup results later replace the field with a
        // new list instead of rewriting it in place.
        adapter = TNVehicleFilterAdapter(
            activity!!,
            R.layout.vehicle_dropdown,
            vehicles)

        requireView().regoTxt.autoCompleteInputView.setOnItemClickListener { parent, view, position, id ->
            hideKeyboardFrom(activity!!)
        }

        requireView().regoTxt.autoCompleteInputView.setAdapter(adapter)
        // A threshold of 1 lets the dropdown filter from the first typed character, while backend
        // lookups wait for three.
        requireView().regoTxt.autoCompleteInputView.threshold = 1

        requireView().regoTxt.autoCompleteInputView.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboardFrom(activity!!)
            }

            // Returning true consumes every editor action, not only Done.
            true
        }

        requireView().regoTxt.autoCompleteInputView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Trimming first means spaces do not count: "ab " has length 2 and starts no
                // lookup, while "abc" does. Each further keystroke starts another lookup.
                s?.trim()?.let {
                    if (it.length > 2) {
                        startObservingLookup(it.toString())
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        requireView().deselectVehicleBtn.setOnClickListener {
            VehicleAction.deselectVehicle(viewModel.vehicleStore) {
                showSelectedVehicle()
            }
        }

        showSelectedVehicle()
    }

    private fun hideKeyboardFrom(context: Context) {
        val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.rootView?.windowToken, 0)
    }

    /**
     * Name and registration match case-insensitively, but the display text match is
     * case-sensitive. So "abc" finds a registration "ABC1" only through the registration check.
     */
    private fun isPresentInLocalList(partialText: String) : Boolean {
        if (vehicles.any { it.name.toLowerCase().contains(partialText.toLowerCase()) ||
                it.registration.toLowerCase().contains(partialText.toLowerCase()) || it.getDisplayText().contains(partialText)
            }) {
            Timber.d("Vehicle found in local list")
            return true
        }

        Timber.d("Vehicle NOT found in local list")
        return false
    }

    private fun startObservingLookup(partialText: String) {
        // Lookups are skipped until the background fetch in onActivityCreated has filled all three
        // settings.
        if (apiKey == null || env == null || region == null) return
        Timber.d("Requesting vehicles from backend")
        requireView().regoTxt.setProgressBarVisibility(true, false)
        // The observer is tied to this fragment's lifecycle, so it stops receiving once the
        // fragment is destroyed.
        viewModel.web.lookupVehicles(partialText, apiKey!!, env!!, region!!).observe(this, Observer<ApiResponse> { response ->
            requireView().regoTxt.setProgressBarVisibility(false)
            response.responseObject?.let {
                it as List<Vehicle>
                // An empty result leaves both the local list and the adapter unchanged, so earlier
                // suggestions stay visible.
                if (it.isNotEmpty()) {
                    vehicles = ArrayList(it)

                    // Passing the field's current text refilters the new data against what the
                    // user has typed now. That text may be longer than the text that started this
                    // lookup.
                    adapter.updateVehicles(vehicles, requireView().regoTxt.text.toString())
                }
            }
        })
    }

    fun performVehicleSelection() {
        // Selects a vehicle only when exactly one matches the entered text, otherwise null
        VehicleAction.selectVehicle(viewModel.vehicleStore,
            vehicles.singleOrNull { it.getDisplayText() == requireView().regoTxt.text }) {
            showSelectedVehicle()
        }
    }

    internal fun showSelectedVehicle() {
        // Hiding the button first means it is visible only when the store holds a vehicle.
        requireView().deselectVehicleBtn.visibility = View.GONE
        viewModel.vehicleStore.getVehicle()?.let {
            requireView().currentVehicleText.text = it.getDisplayText()
            requireView().deselectVehicleBtn.visibility = View.VISIBLE
        } ?: run {
            // Falls back to an empty label when the fragment is detached from its activity.
            requireView().currentVehicleText.text = activity?.getString(R.string.no_vehicle_selected2) ?: ""
        }
    }

    /**
     * Keeps two lists: allVehicles is the source and mVehicles is what the dropdown shows. Count,
     * items, ids and rows all read mVehicles rather than ArrayAdapter's own list, so only the
     * filter changes what is displayed.
     */
    class VehicleAdapter(context: Context,
                                 private val layoutResource: Int,
                                 allVehicles: List<Vehicle>) : ArrayAdapter<Vehicle>(context, layoutResource, allVehicles), Filterable {

        var allVehicles: List<Vehicle> = allVehicles
        var mVehicles: List<Vehicle> = allVehicles

        fun updateVehicles(newData: List<Vehicle>, filterText: String){

            allVehicles = newData

            // Re-running the filter is what makes new data visible, since mVehicles only changes
            // in publishResults.
            filter.filter(filterText)
        }

        override fun getCount(): Int {
            return mVehicles.size
        }

        override fun getItem(position: Int): Vehicle? {
            return mVehicles[position]
        }

        override fun getItemId(position: Int): Long {
            return mVehicles[position].id
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses a recycled row when given one, inflating the layout only for new rows.
            val view = convertView ?: LayoutInflater.from(context).inflate(layoutResource, parent, false)

            val vname = view.findViewById<TextView>(R.id.vehicleNameText)
            vname.text = mVehicles[position].name

            val rego = view.findViewById<TextView>(R.id.vehicleRegoText)
            rego.text = mVehicles[position].registration

            return view
        }

        override fun getFilter(): Filter {
            return object : Filter() {
                override fun performFiltering(constraint: CharSequence?): FilterResults {
                    // A null constraint becomes an empty query, and since every string contains
                    // the empty string, all vehicles pass.
                    val query = constraint?.toString()?.toLowerCase() ?: ""
                    val filtered = allVehicles.filter {
                        // For example, query "ab" keeps a vehicle with registration "XAB12"
                        // because both sides are lowercased.
                        it.name.toLowerCase().contains(query) || it.registration.toLowerCase().contains(query)
                    }
                    val results = FilterResults()
                    results.values = filtered
                    results.count = filtered.size
                    return results
                }

                @Suppress("UNCHECKED_CAST")
                override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                    // Null or mistyped results clear the list rather than keeping the previous
                    // one.
                    mVehicles = results?.values as? List<Vehicle> ?: emptyList()
                    notifyDataSetChanged()
                }
            }
        }

    }
}
