/*
 * Lists the current driver's log transfer records in a five-column table and opens a dialog that
 * starts a new export. onAttach injects viewModelFactory and fetches the activity-scoped
 * EnforcementViewModel, and onCreateView depends on it, so onAttach must run first. Records arrive
 * either through the LiveData observer in startObservingDataChanges or through updateUI's
 * background reload, which runs when dateChangeTrigger fires. Both paths store the list in
 * dataList and call showExportLogsData, which formats each record into a row and installs a new
 * adapter. The dialog checks its fields according to the chosen export option, then hands the
 * request to sendComplianceReport or sendComplianceReportViaWebService.
 */
package com.galritro.apac.sentinel.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.galritro.apac.common.ui.CustomInputDateTime
import com.galritro.apac.common.ui.CustomInputDropDown
import com.galritro.apac.common.ui.CustomInputText
import com.galritro.apac.common.ui.DropDownItem
import com.galritro.apac.common.ui.showCustomViewDialog
import com.galritro.apac.common.ui.showMsgDialog
import com.galritro.apac.sentinel.EWDApplication
import com.galritro.apac.sentinel.BR
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.constants.NOTE_CHARACTER_RANGE
import com.galritro.apac.sentinel.databinding.FragmentEventsBinding
import com.galritro.apac.sentinel.db.model.LogTransfer
import com.galritro.apac.sentinel.ui.table.CustomTableAdapter
import com.galritro.apac.sentinel.ui.table.CustomTableHeaderAdapter
import com.galritro.apac.sentinel.ui.table.SelectableBackgroundProvider
import com.galritro.apac.sentinel.ui.table.TableRowClickListener
import com.galritro.apac.sentinel.util.Utils
import com.galritro.apac.sentinel.viewmodel.EnforcementViewModel
import de.codecrafters.tableview.TableView
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.joda.time.DateTime
import java.util.Date
import javax.inject.Inject

class ExportLogsFragment : Fragment() {
    /**
     * Set by inject in onAttach, and read there straight away by ViewModelProviders.of.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var layoutView: View? = null
    private var tableView: TableView<Array<String>>? = null
    /**
     * Assigned in onCreateView before initializeTableView runs, which reads its size for the
     * column count; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var headers: Array<String>
    /**
     * Holds the last list received from either loading path. While it is null, showExportLogsData
     * draws nothing.
     */
    var dataList: List<LogTransfer>? = null
    private lateinit var customTableAdapter: CustomTableAdapter
    lateinit var enforcementViewModel: EnforcementViewModel
    /**
     * These ids are stored in the dropdown items and compared with selectedItemId. Only
     * viaOptionEmailToSelf shows the email and date fields. Any id other than viaOptionWebService
     * is sent through sendComplianceReport.
     */
    private val viaOptionWebService = 0
    private val viaOptionEmail = 1
    private val viaOptionEmailToSelf = 2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            R.layout.fragment_events,
            container,
            false
        )
        // The cast throws ClassCastException if fragment_events produces a different binding
        // class.
        binding as FragmentEventsBinding
        // enforcementViewModel is lateinit and is set only when onAttach found an activity;
        // otherwise this line throws.
        binding.setVariable(BR.enforcementViewModel, enforcementViewModel)
        layoutView = binding.root

        headers = arrayOf(
            this.getString(R.string.export_date_range),
            this.getString(R.string.transfer_date),
            this.getString(R.string.export_via),
            this.getString(R.string.comments),
            this.getString(R.string.transfer_status)
        )

        initializeTableView()
        startObservingDataChanges()

        // Clears any observer already tied to this view owner so updateUI is not registered twice.
        // A LiveData that already holds a value delivers it once the owner is started, so a reload
        // can run as soon as the view appears.
        enforcementViewModel.dateChangeTrigger.removeObservers(viewLifecycleOwner)
        enforcementViewModel.dateChangeTrigger.observe(viewLifecycleOwner, Observer {
            if (isAdded) {
                updateUI()
            }
        })

        val addButton = layoutView!!.findViewById<ImageView>(R.id.addBtn)
        // The button's visibility is decided once, from the current value. Later connection
        // changes do not update it. A null LiveData leaves the layout default, and a null value is
        // treated like any other non-"disconnected" value, so the button shows.
        val currentConnectionState = enforcementViewModel.currentConnectionState
        if (currentConnectionState != null) {
            if (currentConnectionState.value == "disconnected") {
                addButton.visibility = View.INVISIBLE
            } else {
                addButton.visibility = View.VISIBLE
            }
        }

        addButton.setOnClickListener {
            // A fresh input view is inflated on each tap, so every dialog starts empty and gets
            // its own listeners.
            val inputView = inflater.inflate(R.layout.export_logs_layout, null)
            // Stays null unless the email-to-self option is submitted, so the other options send
            // no start date.
            var fromDate: Date? = null
            // toDate starts as the moment the add button was tapped. The end-day picker replaces
            // it when a submit is checked.
            var toDate: Date = Date(System.currentTimeMillis())

            //Setting Values to The DropDowns
            val exportViaDropdown =
                inputView.findViewById<CustomInputDropDown>(R.id.export_to_dropdown)
            val items = ArrayList<DropDownItem>()
            items.add(DropDownItem(getString(R.string.export_via_ws), viaOptionWebService))
            items.add(DropDownItem(getString(R.string.export_via_email), viaOptionEmail))
            items.add(DropDownItem(getString(R.string.export_via_email_self), viaOptionEmailToSelf))
            exportViaDropdown.setDropDownItems(items)

            //Handling Visibility of Views On Selection BasedOn The Selected Option
            inputView.findViewById<CustomInputDropDown>(R.id.export_to_dropdown).setOnItemSelectedEvent {
                // Email-to-self shows the email field and both pickers, preset to the last 24
                // hours. For example, a selection at 10:00 on day D gives a start of D-1 10:00 and
                // an end of D 10:00. Other options hide these fields, but the values already in
                // them are kept.
                val exportTo = inputView.findViewById<CustomInputDropDown>(R.id.export_to_dropdown).selectedItemId
                if (exportTo == viaOptionEmailToSelf) {
                    inputView.findViewById<CustomInputText>(R.id.email).visibility = View.VISIBLE
                    inputView.findViewById<CustomInputDateTime>(R.id.export_start_day).visibility = View.VISIBLE
                    inputView.findViewById<CustomInputDateTime>(R.id.export_start_day).date = DateTime.now().minusDays(1).toDate()
                    inputView.findViewById<CustomInputDateTime>(R.id.export_end_day).visibility = View.VISIBLE
                    inputView.findViewById<CustomInputDateTime>(R.id.export_end_day).date =
                        Date(System.currentTimeMillis())
                    inputView.findViewById<CustomInputText>(R.id.comments)
                        .setBackgroundResource(0)
                } else {
                    inputView.findViewById<CustomInputText>(R.id.email).setBackgroundResource(0)
                    inputView.findViewById<CustomInputText>(R.id.email).visibility = View.GONE
                    inputView.findViewById<CustomInputDateTime>(R.id.export_start_day).visibility = View.GONE
                    inputView.findViewById<CustomInputDateTime>(R.id.export_end_day).visibility = View.GONE
                }
            }



            // activity!! throws if the fragment is detached when the button is tapped.
            val dialog = showCustomViewDialog(activity!!,
                getString(R.string.export_logs),
                inputView,
                getString(R.string.export),
                null
            )
            val commentInput = inputView.findViewById<CustomInputText>(R.id.comments)
            commentInput.setCompulsoryTooltip(getString(R.string.logs_tooltip))
            // The safe call means that if the dialog has no customOkBtn, no submit handler is set.
            val customOkBtn = dialog.findViewById<Button>(R.id.customOkBtn)
            customOkBtn?.setOnClickListener {
                // Every check runs and sets this flag to false, so each failing field shows its
                // error before the single summary dialog.
                var isAllDataFilled =true
                val exportTo = inputView.findViewById<CustomInputDropDown>(R.id.export_to_dropdown).selectedItemId
                if (exportTo == viaOptionEmailToSelf) {
                    // The pickers are read at submit time. A missing end date falls back to the
                    // time of the tap.
                    fromDate = inputView.findViewById<CustomInputDateTime>(R.id.export_start_day).date
                    toDate = inputView.findViewById<CustomInputDateTime>(R.id.export_end_day).date ?: toDate
                    // For example, a start of D 12:00 and an end of D 09:00 shows the from/to
                    // message and marks the end picker. The general incomplete-data dialog below
                    // is shown as well.
                    if (fromDate!! > toDate!!){
                        showMsgDialog(activity!!,
                            getString(R.string.incomplete_data_header),
                            getString(R.string.from_date_to_date),
                            null
                        )
                        inputView.findViewById<CustomInputDateTime>(R.id.export_end_day).setShowValidationError()
                        isAllDataFilled =false
                    }

                    // The email is checked only against the empty string. In this branch the
                    // comment is not checked.
                    if (inputView.findViewById<CustomInputText>(R.id.email).text=="" ) {
                        inputView.findViewById<CustomInputText>(R.id.email).setShowValidationError()
                        isAllDataFilled =false
                    }
                }else{
                    // For the other options, the comment length must fall within
                    // NOTE_CHARACTER_RANGE.
                    if(!(NOTE_CHARACTER_RANGE.contains(inputView.findViewById<CustomInputText>(R.id.comments).text?.length))) {
                        inputView.findViewById<CustomInputText>(R.id.comments).setShowValidationError()
                        isAllDataFilled=false
                    }
                }



                // if all data is filled, then we proceed to export our logs
                if (isAllDataFilled) {
                    // Both field values are captured on the main thread before the work moves to
                    // the background.
                    val complianceReportBody = inputView.findViewById<CustomInputText>(R.id.comments).text!!
                    var driverEmail = inputView.findViewById<CustomInputText>(R.id.email).text!!

                    // getCurrentDriver runs off the main thread. A blank email is replaced by the
                    // current driver's email. If there is no driver or the driver has no email, it
                    // stays "".
                    doAsync {
                    if (driverEmail == "") {
                        enforcementViewModel.getCurrentDriver()?.email?.let{ driverEmail = it}
                    }

                    // The send calls and dialog.dismiss run back on the main thread.
                    uiThread {

                        // The end picker is read again here. For the web-service option it still
                        // holds a date if email-to-self was selected earlier in this dialog;
                        // otherwise toDate stays the tap time.
                        if (inputView.findViewById<CustomInputDateTime>(R.id.export_end_day).date != null) {
                            toDate = inputView.findViewById<CustomInputDateTime>(R.id.export_end_day).date!!
                        }


                        // Email and email-to-self both go through sendComplianceReport with the
                        // email and date range. The web service gets a null start date and only
                        // toDate.
                        if (inputView.findViewById<CustomInputDropDown>(R.id.export_to_dropdown).selectedItemId != viaOptionWebService) {
                            enforcementViewModel.sendComplianceReport(
                                driverEmail,
                                complianceReportBody,
                                fromDate,
                                toDate
                            )
                        } else {
                            enforcementViewModel.sendComplianceReportViaWebService(
                                complianceReportBody,
                                null,
                                toDate
                            )
                        }
                        // The dialog is dismissed only after a send call. When a check fails, it
                        // stays open so the user can correct the input.
                        dialog.dismiss()
                    }
                    }
                } else {
                    // not  all data is filled, so we  inform the users  that they need to fill in the data
                    showMsgDialog(activity!!,
                        getString(R.string.incomplete_data_header),
                        getString(R.string.incomplete_data_mdg),
                        null
                    )
                }
            }
        }
        return layoutView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model is scoped to the activity, so every fragment that uses the same factory
        // in that activity shares one instance. If there is no activity, nothing is injected and
        // onCreateView fails on the lateinit fields.
        activity?.let {
            (it.application as EWDApplication).applicationComponent?.inject(this)
            enforcementViewModel = ViewModelProviders.of(
                it,
                viewModelFactory
            ).get(EnforcementViewModel::class.java)
        }
    }


    /**
     * Start observing changes on data. For example, if the log transfer record is updated,
     * the UI will change immediately.
     */
    private fun startObservingDataChanges() {
        // Each delivery replaces dataList and redraws the whole table.
        enforcementViewModel.getLogTransfersForDriverByDate().removeObservers(viewLifecycleOwner)
        enforcementViewModel.getLogTransfersForDriverByDate().observe(viewLifecycleOwner, Observer {
            dataList = it
            showExportLogsData()
        })
    }

    private fun getViaText(via: String?): String {
        // Stored codes are matched exactly, case included. Null and unrecognised codes show the
        // unknown label.
        return when (via ?: "") {
            "EMAIL" -> getString(R.string.export_via_email)
            "WS" -> getString(R.string.export_via_ws)
            else -> getString(R.string.unknown)
        }
    }

    private fun getStatusText(status: String?): String {
        // Same exact matching as getViaText. Any status not listed here, or null, shows the
        // unknown label.
        return when (status ?: "") {
            "New" -> getString(R.string.export_status_new)
            "EmailSendSuccessful" -> getString(R.string.export_status_email_send_successful)
            "EmailSendFailed" -> getString(R.string.export_status_email_send_failed)
            "WebServiceSendSuccessful" -> getString(R.string.export_status_web_service_send_successful)
            "WebServiceSendFailed" -> getString(R.string.export_status_web_service_send_failed)
            "ValidationFailed" -> getString(R.string.export_status_validation_failed)
            "GenerateFileSuccessful" -> getString(R.string.export_status_generate_file_successful)
            "GenerateFileFailed" -> getString(R.string.export_status_generate_file_failed)
            else -> getString(R.string.unknown)
        }
    }

    // Initialize columns and stuff
    private fun initializeTableView() {
        // Must run after headers is set. The background provider and header adapter are applied
        // only while an activity is available.
        tableView = layoutView?.findViewById<TableView<Array<String>>>(R.id.tableView)
        tableView?.setColumnCount(headers.size)
        activity?.let {
        tableView?.setDataRowBackgroundProvider(SelectableBackgroundProvider(it))
        tableView?.headerAdapter = CustomTableHeaderAdapter(
            it.applicationContext,
            headers
        )
        }
    }

    private fun updateUI() {
        // Previous and next are disabled while the reload runs. They are enabled again only if the
        // fragment is still added when the result arrives.
        view!!.findViewById<ImageView>(R.id.previousBtn)?.isEnabled = false
        view!!.findViewById<ImageView>(R.id.nextBtn)?.isEnabled = false
        doAsync {
            val result = enforcementViewModel.getLogTransfersForDriverByDateImmediate()
            uiThread {
                // dataList is updated even when the fragment is no longer added; only the redraw
                // is skipped.
                dataList = result
                if (!isAdded) {
                    return@uiThread
                }
                showExportLogsData()
                view?.findViewById<ImageView>(R.id.previousBtn)?.isEnabled = true
                view?.findViewById<ImageView>(R.id.nextBtn)?.isEnabled = true
            }
        }
    }

    internal fun showExportLogsData() {
        if (context != null && dataList != null) {
            // The array has one slot more than the record count, and rows fill from index 0. For
            // example, three records give rows 0 to 2 with five cells each, and row 3 keeps the
            // single empty cell. An empty list yields just that blank row.
            val eventListArray = Array(dataList!!.size + 1, init = { arrayOf("") })
            var i = 0
            for (logTransfer in dataList as List<LogTransfer>) {
                // All three times are formatted in the view model's declared time zone. The date
                // range uses a localized year-month-day pattern, and the transfer time uses two
                // lines: day/month/year, then a 12-hour clock with AM/PM.
                val startAt = Utils.getFormattedDateTimeWithTZ(
                    logTransfer.startAt!!,
                    enforcementViewModel.currentDeclaredTimeZone,
                    Utils.getLocalizedPattern(Utils.getSimpleDateFormat("yyyy-MM-dd")).toPattern()
                )

                val endAt = Utils.getFormattedDateTimeWithTZ(
                    logTransfer.endAt!!,
                    enforcementViewModel.currentDeclaredTimeZone,
                    Utils.getLocalizedPattern(Utils.getSimpleDateFormat("yyyy-MM-dd")).toPattern()
                )

                val transferAt = Utils.getFormattedDateTimeWithTZ(
                    logTransfer.transferAt!!,
                    enforcementViewModel.currentDeclaredTimeZone,
                    Utils.getLocalizedPattern(Utils.getSimpleDateFormat("dd/MM/yy\nhh:mm aa")).toPattern()
                )

                // The cell order matches headers: date range, transfer time, via, comment, status.
                eventListArray[i++] = arrayOf("$startAt - $endAt", transferAt, getViaText(logTransfer.transferVia ?: ""), logTransfer.comment ?: "", getStatusText(logTransfer.transferStatus ?: ""))
            }
            // A new adapter is built on each call and replaces the previous one on the table.
            customTableAdapter =
                CustomTableAdapter(activity?.applicationContext!!, eventListArray)

            customTableAdapter.setOnRowClickListener(object : TableRowClickListener {
                override fun onRowClicked(
                    rowIndex: Int,
                    parentView: ViewGroup
                ) { // Do nothing for now
                }

                override fun onRowLongClicked(
                    rowIndex: Int,
                    parentView: ViewGroup
                ): Boolean {
                    return true
                }
            })
            tableView?.dataAdapter = customTableAdapter
            tableView?.requestLayout()
        }
    }
}
