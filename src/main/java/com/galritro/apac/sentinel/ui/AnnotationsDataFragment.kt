/*
 * Shows the current driver's annotations in a four-column table and opens an editor activity to
 * add or view one. onAttach injects the factory and gets the EnforcementViewModel scoped to the
 * host activity. onCreateView needs that model, because it binds the model into the layout and
 * reads its cached driver1Annotations. It then sets the headers, configures the table, renders
 * once from the cache and starts observing allAnnotationsForDriver. Each emission is stored back
 * into driver1Annotations before the table is rebuilt, and both row clicks and the add button go
 * through startEditActivity.
 */
package com.galritro.apac.sentinel.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.galritro.apac.sentinel.EWDApplication
import com.galritro.apac.sentinel.BR
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.constants.TZ2STATE
import com.galritro.apac.sentinel.databinding.FragmentAnnotationsBinding
import com.galritro.apac.sentinel.db.model.Annotation
import com.galritro.apac.sentinel.ui.table.CustomTableAdapter
import com.galritro.apac.sentinel.ui.table.CustomTableHeaderAdapter
import com.galritro.apac.sentinel.ui.table.SelectableBackgroundProvider
import com.galritro.apac.sentinel.ui.table.TableRowClickListener
import com.galritro.apac.sentinel.util.Utils
import com.galritro.apac.sentinel.viewmodel.EnforcementViewModel

import de.codecrafters.tableview.TableView

import javax.inject.Inject

class AnnotationsDataFragment : Fragment() {
    /**
     * Column titles, set in onCreateView before initializeTableView reads their count.
     */
    private lateinit var headers: Array<String>
    private var layoutView: View? = null
    private var tableView: TableView<Array<String>>? = null
    /**
     * Set in onAttach; since it is lateinit, onCreateView throws if that assignment was skipped.
     */
    private lateinit var enforcementViewModel: EnforcementViewModel

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment hands back the root and the fragment
        // manager attaches it.
        val binding = DataBindingUtil.inflate<FragmentAnnotationsBinding>(
                inflater, R.layout.fragment_annotations, container, false)
        binding.setVariable(BR.enforcementViewModel, enforcementViewModel)
        layoutView = binding.root
        headers = arrayOf(
                getString(R.string.ann_flag),
                getString(R.string.ann_intercept),
                getString(R.string.location),
                getString(R.string.annotation))
        initializeTableView()
        showAnnotationData()
        startObservingDataChanges()
        val addBtn = layoutView?.findViewById(R.id.addBtn) as ImageView
        val enfActivity = activity as EnforcementActivity
        // The add button stays visible only when the host's lockdown flag is true; the cast above
        // throws if the host is not an EnforcementActivity.
        if (!enfActivity.lockdown) { addBtn.visibility = View.GONE }
        addBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startEditActivity()
            }
        })
        return layoutView
    }

    /**
     * Sizes the layout's TableView to the header count, four here, and gives rows a selectable
     * background; both calls throw if the fragment has no activity.
     */
    private fun initializeTableView() {
        // setup table
        tableView = layoutView?.findViewById(R.id.tableView) as TableView<Array<String>>?
        tableView?.columnCount = headers.size
        tableView?.dataRowBackgroundProvider = SelectableBackgroundProvider(activity!!)
        tableView?.headerAdapter = CustomTableHeaderAdapter(activity?.applicationContext ?:
            throw NullPointerException(), headers)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With no activity yet, injection and the ViewModel lookup are skipped, which leaves
        // enforcementViewModel unset.
        val fragAttachActivity = getActivity()
        if (fragAttachActivity != null) {
            val application = fragAttachActivity.application
            val applicationComponent = (application as EWDApplication).applicationComponent
            applicationComponent?.inject(this)
            // Because the ViewModel is scoped to the activity, other fragments asking that
            // activity for EnforcementViewModel get this same instance.
            enforcementViewModel = ViewModelProviders.of(fragAttachActivity, viewModelFactory)
                    .get(EnforcementViewModel::class.java)
        }
    }

    private fun startObservingDataChanges() {
        enforcementViewModel.allAnnotationsForDriver.observe(
                viewLifecycleOwner, object : Observer<List<Annotation>?> {
                override fun onChanged(t: List<Annotation>?) {
                    // The list is stored first because showAnnotationData reads it from the model,
                    // not from a parameter.
                    enforcementViewModel.driver1Annotations = t
                    showAnnotationData()
                }
            })
    }

    /**
     * Builds one four-cell row per annotation plus a trailing one-cell empty row. For three
     * annotations, rows 0 to 2 hold data and row 3 is arrayOf(""), and a null list yields only
     * that empty row. A fresh adapter and click listener replace the old ones on every call.
     */
    private fun showAnnotationData() {
        val annotations = enforcementViewModel.driver1Annotations
        var performanceEntries = Array(1) { arrayOf("") }
        if (annotations != null) {
            // one extra empty row after the annotations
            performanceEntries = Array(annotations.size + 1) { arrayOf("") }
            var i = 0
            for (a in annotations) {
                val temp = Array(4) { "" }
                // The time is blank unless both the instant and its zone are present; the zone
                // also picks the state label from TZ2STATE.
                temp[0] = if (a.flagAt == null || a.timeZone == null) {
                    ""
                } else {
                    // Both time columns use the same "MMM dd, h:mm aa" pattern, taken from
                    // Utils.getSimpleDateFormat.
                    Utils.getFormattedDateTimeWithTZ(
                            a.flagAt!!, a.timeZone!!,
                            Utils.getSimpleDateFormat("MMM dd, h:mm aa").toPattern(),
                            TZ2STATE[a.timeZone!!])
                }
                temp[1] = if (a.interceptAt == null || a.timeZone == null) {
                    ""
                } else {
                    Utils.getFormattedDateTimeWithTZ(
                            a.interceptAt!!, a.timeZone!!,
                            Utils.getSimpleDateFormat("MMM dd, h:mm aa").toPattern(),
                            TZ2STATE[a.timeZone!!])
                }
                // A missing location or content shows as an empty cell rather than failing.
                temp[2] = a.declaredLocation ?: ""
                temp[3] = a.content ?: ""
                performanceEntries[i] = temp
                i++
            }
        }
        val tableDataAdapter = CustomTableAdapter(activity?.applicationContext ?: throw NullPointerException(),
                performanceEntries)
        tableDataAdapter.setOnRowClickListener(object : TableRowClickListener {
            override fun onRowClicked(rowIndex: Int, parentView: ViewGroup) {
                // the trailing empty row has no annotation behind it
                val annotation = annotations?.getOrNull(rowIndex) ?: return
                // A data row opens its annotation read-only, passing that annotation's id.
                startEditActivity(true, annotation.id)
            }

            // Long clicks are reported as consumed and do nothing else.
            override fun onRowLongClicked(clickedRowIndex: Int, parentView: ViewGroup): Boolean {
                return true
            }
        })
        tableView?.dataAdapter = tableDataAdapter
    }

    /**
     * The defaults open an editable editor with no id. The id extra is added only for ids above
     * zero, so -1 and any id of zero or below send none. A valid id goes as a Long under
     * "annotation.id", and "read.only" is always set.
     */
    fun startEditActivity(readOnly: Boolean = false, annotationID: Int = -1) {
        val intent = Intent(getActivity(), EditAnnotationActivity::class.java)
        if (annotationID > 0) {
            intent.putExtra("annotation.id", annotationID.toLong())
        }
        intent.putExtra("read.only", readOnly)
        startActivity(intent)
    }
}
