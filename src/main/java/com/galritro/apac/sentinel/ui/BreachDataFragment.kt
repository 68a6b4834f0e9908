/*
 * Shows a driver's recorded violations in a five-column table inside a data-bound fragment.
 * onAttach injects the factory and fetches the EnforcementViewModel, which onCreateView needs
 * before it binds the layout. onCreateView builds the headers, inflates the layout and configures
 * the table. It then draws whatever driver1Violations already holds and starts observing
 * allViolationsForDriver. Each emission overwrites driver1Violations and replaces the table's data
 * adapter.
 */
package com.galritro.apac.sentinel.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import au.net.welnorix.sentinel.engine.StatusReport

import com.galritro.apac.sentinel.EWDApplication
import com.galritro.apac.sentinel.BR
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.databinding.FragmentBreachBinding
import com.galritro.apac.sentinel.ui.table.CustomTableAdapter
import com.galritro.apac.sentinel.ui.table.CustomTableHeaderAdapter
import com.galritro.apac.sentinel.util.Utils
import com.galritro.apac.sentinel.viewmodel.EnforcementViewModel

import de.codecrafters.tableview.TableView
import de.codecrafters.tableview.toolkit.TableDataRowBackgroundProviders

import javax.inject.Inject

class BreachDataFragment: Fragment() {
    private var layoutView: View? = null
    private var tableView: TableView<Array<String>>? = null
    private lateinit var headers: Array<String>
    /**
     * These are color resource ids, not color values; initializeTableView resolves them to colors.
     */
    private var colorEvenRows: Int = R.color.baseBackground
    private var colorOddRows: Int = R.color.alternateRowColor

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var enforcementViewModel: EnforcementViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        headers = arrayOf(
            getString(R.string.time),
            getString(R.string.work_n_rest_option),
            getString(R.string.period_of_time),
            getString(R.string.work_or_rest),
            getString(R.string.potential_non_compliance)
        )
        val binding: FragmentBreachBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_breach, container, false)
        // enforcementViewModel is assigned in onAttach; if the activity was null there, this
        // lateinit access throws.
        binding.setVariable(BR.enforcementViewModel, enforcementViewModel)
        layoutView = binding.root

        initializeTableView()
        // Draws the table from driver1Violations as it already stands, before any observer
        // callback arrives.
        showViolationsData()

        startObservingDataChanges()

        return layoutView
    }

    private fun initializeTableView() {
        tableView = layoutView?.let { it.findViewById<View>(R.id.tableView) as TableView<Array<String>> }
        // The column count follows the header count, five, so each data row built in
        // showViolationsData fills five cells.
        tableView?.setColumnCount(headers.size)
        //set alternating row colors
        tableView?.dataRowBackgroundProvider = TableDataRowBackgroundProviders.alternatingRowColors(resources.getColor(colorEvenRows), resources.getColor(colorOddRows))
        // set header Adapter
        tableView?.headerAdapter = CustomTableHeaderAdapter(activity?.applicationContext ?: throw NullPointerException(), headers)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        activity?.let {
            (it.application as EWDApplication).applicationComponent?.inject(this)

            // Scoped to the activity, so every fragment of that activity that asks for it gets the
            // same instance.
            enforcementViewModel = ViewModelProviders.of(it, viewModelFactory).get(EnforcementViewModel::class.java)
        }
    }

    private fun startObservingDataChanges() {
        // Tied to the view's lifecycle, so updates stop when this fragment's view is destroyed.
        enforcementViewModel.allViolationsForDriver.observe(viewLifecycleOwner, Observer { violations ->
            enforcementViewModel.driver1Violations = violations
            showViolationsData()
        })
    }

    private fun showViolationsData() {
        // With no violations, the table gets a single row holding one empty cell.
        var data: Array<Array<String>> = arrayOf(arrayOf(""))
        enforcementViewModel.driver1Violations?.let { violations ->
            data = Array(violations.size + 1) { arrayOf("") }

            for (i in violations.indices) {
                val violation = violations[i]
                // Starts as five null slots, and all five are assigned below before the row is
                // stored.
                val temp = arrayOfNulls<String>(5) as Array<String>
                // Requires startAt to be non-null, or the !! throws. It is formatted with the
                // pattern "MMM dd, h:mm aa" using the declared time zone and the display time zone
                // setting.
                temp[0] = Utils.getFormattedDateTimeWithTZ(
                    violation.startAt!!,
                    enforcementViewModel.currentDeclaredTimeZone,
                    Utils.getSimpleDateFormat("MMM dd, h:mm aa").toPattern(),
                    enforcementViewModel.displayTimeZone.get()
                )
                // Missing text fields show as empty cells.
                temp[1] = violation.ruleset ?: ""
                temp[2] = violation.periodType ?: ""
                temp[3] = violation.breachType ?: ""
                temp[4] = violation.breachLevel ?: ""

                data[i] = temp
            }
        }
        tableView?.dataAdapter = CustomTableAdapter(activity?.applicationContext ?: throw NullPointerException(), data)
    }

    private fun _asDur(dur: Long?): String {
        // Null, zero or negative durations show as "-"; only positive values are formatted.
        return if(dur != null && dur > 0) StatusReport.fmtHMS2(dur) else "-"
    }
}
