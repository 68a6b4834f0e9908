/*
 * Shows two sections, malfunctions and diagnostics, with each row marked by whether a matching
 * diagnostic record for the current vehicle is active. The fragment gets its EnforcementViewModel
 * through injection when attached and binds it into the inflated layout. After the activity is
 * created, it builds the OptionsItem list with every row blank and inactive, then hands that list
 * to a MalfunctionAdapter. It then observes the vehicle's diagnostics; each emission maps type
 * codes to row labels, and updateItem finds the row by category title and label text, writes the
 * formatted event time and indicator into it in place, and refreshes the adapter.
 */
package com.galritro.apac.sentinel.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.galritro.apac.common.ui.TNRecyclerViewAdapter
import com.galritro.apac.sentinel.EWDApplication
import com.galritro.apac.sentinel.BR
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.databinding.FragmentOptionsBinding
import com.galritro.apac.sentinel.db.model.Diagnostic
import com.galritro.apac.sentinel.db.model.OptionsItem
import com.galritro.apac.sentinel.db.model.SubOptionItem
import com.galritro.apac.sentinel.ui.view.MalfunctionAdapter
import com.galritro.apac.sentinel.util.Utils
import javax.inject.Inject
import com.galritro.apac.sentinel.viewmodel.EnforcementViewModel

/**
 * Lifecycle order matters here: onAttach must set enforcementViewModel before onCreateView binds
 * it, and onActivityCreated runs after onCreateView, so layoutView exists when the list is built.
 */
class MalfunctionDataFragment : Fragment() {

    private var layoutView: View? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var enforcementViewModel: EnforcementViewModel

    /**
     * Assigned in addOptions; updateItem calls notifyDataSetChanged on it, so updates only work
     * after addOptions has run.
     */
    private lateinit var adapter: TNRecyclerViewAdapter<OptionsItem>

    /**
     * Holds the two category items; updateItem mutates the SubOptionItems inside it directly, so
     * the list handed to the adapter changes without another submitList.
     */
    var options: ArrayList<OptionsItem> = ArrayList()

    /**
     * Value shown for rows without a matching diagnostic, both when rows are built and when a type
     * code has no single match.
     */
    var emptyString: String = ""

    /**
     * Status value that marks a diagnostic as active; it is compared against Diagnostic.status,
     * not against its type code.
     */
    private val enabledStatus: String = "E"

    // display labels, filled in by initDisplayStrings
    private var malfunctions: String = ""
    private var power: String = ""
    private var engine: String = ""
    private var timing: String = ""
    private var position: String = ""
    private var dataRecord: String = ""
    private var dataTransferMal: String = ""
    /**
     * Used as a row label in both categories; updateItem tells the two rows apart by filtering on
     * the category title first.
     */
    private var other: String = ""
    /**
     * Category title; the observer lambda's parameter shadows this name, which is why
     * prepareUpdateItem reads it as this.diagnostics.
     */
    private var diagnostics: String = ""
    private var dataTransfer: String = ""
    private var engineSync: String = ""
    private var missingData: String = ""
    private var powerData: String = ""
    private var undefinedDriveRecords: String = ""


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentOptionsBinding.inflate(inflater, container, false).apply {
            // Requires enforcementViewModel, which onAttach sets; if it was never set, the
            // lateinit access throws.
            setVariable(BR.enforcementViewModel, enforcementViewModel)
        }
        // Kept so addOptions can find the RecyclerView after inflation.
        layoutView = binding.root
        return layoutView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When activity is null nothing is injected, and both viewModelFactory and
        // enforcementViewModel stay unset.
        activity?.let {
            (it.application as EWDApplication).applicationComponent?.inject(this)
            enforcementViewModel =
                ViewModelProviders.of(it, viewModelFactory)[EnforcementViewModel::class.java]
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Rebuilds the rows and re-registers the observer each time this runs; options.clear()
        // inside keeps rows from piling up.
        addOptions()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Must run before rows are built and before the observer runs, because rows are later found by
     * comparing their text with these values.
     */
    private fun initDisplayStrings() {
        malfunctions = getString(R.string.malfunctions)
        power = getString(R.string.power_malfunction)
        engine = getString(R.string.engine_sync_malfunction)
        timing = getString(R.string.timing_malfunction)
        position = getString(R.string.position_malfunction)
        dataRecord = getString(R.string.data_record_malfunction)
        dataTransferMal = getString(R.string.data_transfer_malfunction)
        other = getString(R.string.other_diagnostic)
        diagnostics = getString(R.string.diagnostics)
        dataTransfer = getString(R.string.data_transfer)
        engineSync = getString(R.string.engine_sync)
        missingData = getString(R.string.missing_data)
        powerData = getString(R.string.power_data)
        undefinedDriveRecords = getString(R.string.unidentified_driving_records)
    }


    private fun addOptions() {
        initDisplayStrings()

        options.clear()

        // Throws if the fragment is no longer attached to an activity.
        val inflater = activity!!.layoutInflater
        val bgColor = resources.getColor(R.color.rowBg)
        val altBgColor = resources.getColor(R.color.rowBgAlternate)
        val redColor = resources.getColor(R.color.red)
        val yellowColor = resources.getColor(R.color.yellow)
        val blueColor = resources.getColor(R.color.blue)
        val greenColor = resources.getColor(R.color.green)

        // A new adapter on each call, replacing any previous one on the RecyclerView below.
        adapter = MalfunctionAdapter(
            inflater,
            bgColor,
            altBgColor,
            redColor,
            yellowColor,
            blueColor,
            greenColor
        )
        // If the layout has no options_recycler_view, the adapter is still filled but shown
        // nowhere.
        layoutView?.let {
            val recyclerView = it.findViewById<RecyclerView?>(R.id.options_recycler_view)
            recyclerView?.let { view ->
                view.adapter = adapter
            }
        }

        // malfunction items
        var malfunctionsSubItems = ArrayList<SubOptionItem>()
        // Every row starts with an empty value and indicator 1, the inactive state, until the
        // first diagnostics emission updates it.
        malfunctionsSubItems.add(
            SubOptionItem(
                rowType = 3,
                text = power,
                value = emptyString,
                indicatorState = 1
            )
        )
        malfunctionsSubItems.add(
            SubOptionItem(
                rowType = 3,
                text = engine,
                value = emptyString,
                indicatorState = 1
            )
        )
        malfunctionsSubItems.add(
            SubOptionItem(
                rowType = 3,
                text = timing,
                value = emptyString,
                indicatorState = 1
            )
        )
        malfunctionsSubItems.add(
            SubOptionItem(
                rowType = 3,
                text = position,
                value = emptyString,
                indicatorState = 1
            )
        )
        malfunctionsSubItems.add(
            SubOptionItem(
                rowType = 3,
                text = dataRecord,
                value = emptyString,
                indicatorState = 1
            )
        )
        malfunctionsSubItems.add(
            SubOptionItem(
                rowType = 3,
                text = dataTransferMal,
                value = emptyString,
                indicatorState = 1
            )
        )
        malfunctionsSubItems.add(
            SubOptionItem(
                rowType = 3,
                text = other,
                value = emptyString,
                indicatorState = 1
            )
        )

        options.add(
            OptionsItem(
                title = malfunctions,
                icon = resources.getDrawable(R.drawable.icon_sys_info),
                subItems = malfunctionsSubItems
            )
        )

        // diagnostic items
        val diagnosticsSubItems = ArrayList<SubOptionItem>()
        diagnosticsSubItems.add(
            SubOptionItem(
                rowType = 3,
                text = dataTransfer,
                value = emptyString,
                indicatorState = 1
            )
        )
        diagnosticsSubItems.add(
            SubOptionItem(
                rowType = 3,
                text = engineSync,
                value = emptyString,
                indicatorState = 1
            )
        )
        diagnosticsSubItems.add(
            SubOptionItem(
                rowType = 3,
                text = missingData,
                value = emptyString,
                indicatorState = 1
            )
        )
        diagnosticsSubItems.add(
            SubOptionItem(
                rowType = 3,
                text = powerData,
                value = emptyString,
                indicatorState = 1
            )
        )
        diagnosticsSubItems.add(
            SubOptionItem(
                rowType = 3,
                text = undefinedDriveRecords,
                value = emptyString,
                indicatorState = 1
            )
        )
        diagnosticsSubItems.add(
            SubOptionItem(
                rowType = 3,
                text = other,
                value = emptyString,
                indicatorState = 1
            )
        )
        options.add(
            OptionsItem(
                title = diagnostics,
                icon = resources.getDrawable(R.drawable.icon_sys_info),
                subItems = diagnosticsSubItems
            )
        )

        // Hands over the same list instance that updateItem later edits in place.
        adapter.submitList(options)

        // Registered last so the rows the observer targets already exist.
        setDiagnosticObserver()
    }

    private fun setDiagnosticObserver() {
        // Clears observers this view's lifecycle holds before observing again; this only prevents
        // duplicates when getDiagnosticsByVehicle returns the same LiveData for the same vehicle
        // id.
        enforcementViewModel.getDiagnosticsByVehicle(enforcementViewModel.vehicleService.vehicleId)
            .removeObservers(this@MalfunctionDataFragment.viewLifecycleOwner)

        // Every code is processed on every emission, so a row whose diagnostic disappears falls
        // back to an empty value and indicator 1.
        enforcementViewModel.getDiagnosticsByVehicle(enforcementViewModel.vehicleService.vehicleId)
            .observe(this@MalfunctionDataFragment.viewLifecycleOwner, { diagnostics ->

                // malfunctions
                prepareUpdateItem(diagnostics, "P", power)
                prepareUpdateItem(diagnostics, "E", engine)
                prepareUpdateItem(diagnostics, "T", timing)
                prepareUpdateItem(diagnostics, "L", position)
                prepareUpdateItem(diagnostics, "R", dataRecord)
                prepareUpdateItem(diagnostics, "S", dataTransferMal)
                prepareUpdateItem(diagnostics, "O", other)
                // diagnostics
                prepareUpdateItem(diagnostics, "1", powerData, isMalfunction = false)
                prepareUpdateItem(diagnostics, "2", engineSync, isMalfunction = false)
                prepareUpdateItem(diagnostics, "3", missingData, isMalfunction = false)
                prepareUpdateItem(diagnostics, "4", dataTransfer, isMalfunction = false)
                prepareUpdateItem(diagnostics, "5", undefinedDriveRecords, isMalfunction = false)
                prepareUpdateItem(diagnostics, "6", other, isMalfunction = false)
            })
    }

    /**
     * Looks up one type code in the emitted list and turns the result into the date text and
     * indicator for one row.
     */
    private fun prepareUpdateItem(
        diagnostics: List<Diagnostic>,
        typeFilter: String,
        label: String,
        isMalfunction: Boolean = true
    ) {
        // Null both when no diagnostic has this type and when more than one does; either way the
        // row is shown inactive with an empty value.
        val diagnosticItem = diagnostics.singleOrNull { it.type == typeFilter }
        // False when diagnosticItem is null, since a null status never equals enabledStatus.
        val active: Boolean = diagnosticItem?.status == enabledStatus
        // A matched diagnostic must have eventAt set, or the !! throws. The time is shown in the
        // declared time zone; for example, an event on March 5 at 14:30 renders as "Mar 05, 2:30
        // PM".
        val labelDate: String = diagnosticItem?.let {
            Utils.getFormattedDateTimeWithTZ(
                it.eventAt!!,
                enforcementViewModel.currentDeclaredTimeZone,
                Utils.getSimpleDateFormat("MMM dd, h:mm aa").toPattern()
            )
        } ?: emptyString
        // Worked case: type E with status E gives active true, so the engine row under
        // malfunctions gets the date and indicator -2; code 2 with status E goes to the
        // diagnostics category with -1 instead.
        updateItem(
            if (isMalfunction) malfunctions else this.diagnostics,
            label,
            labelDate,
            booleanToIndicator(active = active, isMalfunction = isMalfunction)
        )
    }

    /**
     * Edits the matching row in place and redraws the whole list.
     */
    private fun updateItem(
        catName: String,
        itemName: String,
        value: String,
        indicatorValue: Int? = null
    ) {
        try {
            // When no category or row matches, single throws NoSuchElementException, which the
            // catch below turns into a no-op.
            val catItem = options.single { it.title == catName }
            val item = catItem.subItems.single { it.text == itemName }
            item.value = value
            // A null indicatorValue keeps the current state; prepareUpdateItem always passes one.
            indicatorValue?.let {
                item.indicatorState = it
            }
            // Full refresh because the row objects were changed in place rather than replaced.
            adapter.notifyDataSetChanged()
        } catch (e: NoSuchElementException) {
            // do nothing, probably not found
        }
    }

    // -2 active malfunction, -1 active diagnostic, 1 inactive
    private fun booleanToIndicator(active: Boolean, isMalfunction: Boolean = true): Int {
        // isMalfunction only matters when active; every inactive row gets 1.
        return if (active) {
            if (isMalfunction) -2 else -1
        } else 1
    }


}
