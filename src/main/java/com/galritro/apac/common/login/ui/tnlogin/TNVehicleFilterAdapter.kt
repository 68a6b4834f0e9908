/*
 * Lists vehicles and narrows them by a case-insensitive substring match on name or registration.
 * allVehicles holds the full source list and mVehicles the subset currently shown. Every count,
 * item, id and row view reads mVehicles. updateVehicles swaps the source and re-runs the filter,
 * and publishResults then replaces mVehicles and notifies the view.
 */
package com.galritro.apac.common.login.ui.tnlogin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import com.galritro.apac.common.R
import com.galritro.apac.common.vehicle.Vehicle

class TNVehicleFilterAdapter(
    context: Context, private val layoutResource: Int,
    allVehicles: MutableList<Vehicle>
) : ArrayAdapter<Vehicle>(context, layoutResource,
    allVehicles), Filterable {

    /**
     * Starts as the same list as allVehicles, so every vehicle is shown until a filter has run.
     */
    private var mVehicles: List<Vehicle> = allVehicles
    private var allVehicles: List<Vehicle> = allVehicles

    fun updateVehicles(
        newData: MutableList<Vehicle>,
        filterText: String
    ) {

        // The new list appears only after the filter publishes its results, which Android's Filter
        // does asynchronously.
        allVehicles = newData
        filter.filter(filterText)
    }

    override fun getCount(): Int {
        return mVehicles.size
    }

    override fun getItem(position: Int): Vehicle? {
        return mVehicles[position]
    }

    /**
     * Returns the vehicle's own id rather than the position.
     */
    override fun getItemId(position: Int): Long {
        return mVehicles[position].id
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // Reuses convertView when one is given and inflates layoutResource only for fresh rows.
        val view = convertView ?: LayoutInflater.from(context).inflate(layoutResource, parent, false)

        view.findViewById<TextView>(R.id.vehicleNameText).text = mVehicles[position].name
        view.findViewById<TextView>(R.id.vehicleRegoText).text = mVehicles[position].registration
        return view
    }

    override fun getFilter(): Filter {
        // Android runs performFiltering on a worker thread and publishResults on the UI thread.
        // mVehicles is therefore only replaced on the UI thread.
        return object : Filter() {

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
                if (filterResults.values != null) {
                    mVehicles = filterResults.values as List<Vehicle>
                    notifyDataSetChanged()
                }
            }

            override fun performFiltering(text: CharSequence?): FilterResults {
                // The text is lowercased once so the match ignores case. For example, "ab1"
                // matches the registration "AB123".
                val filterString = text?.toString()?.toLowerCase()
                val results = FilterResults()
                val filteredList: List<Vehicle> =
                    if (filterString?.isNotEmpty() == true) {
                        val f = mutableListOf<Vehicle>()
                        allVehicles.forEach {
                            if (it.name.toLowerCase().contains(filterString) ||
                                it.registration.toLowerCase().contains(filterString)) {
                                f.add(it)
                            }
                        }
                        f.map { it }
                    } else
                        allVehicles
                results.values = filteredList
                return results
            }
        }
    }
}
