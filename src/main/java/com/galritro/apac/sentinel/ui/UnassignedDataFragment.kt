/*
 * Shows the UDT entries of the current vehicle in a three-column table and lets the user claim,
 * reject or comment on them, one at a time or as a selection. onAttach injects the factory and
 * fetches the activity-scoped view model. onCreateView binds the layout, builds the table and
 * starts observing the vehicle's UDT LiveData. Each emission copies the list into the view model
 * and rebuilds every row and the data adapter. A long press starts a selection held in
 * selectedUDTs, which the header adapter's buttons act on. onStop resets that selection.
 */
package com.galritro.apac.sentinel.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TableLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.galritro.apac.common.db.CommonDatabase
import com.galritro.apac.common.ui.CustomInputText
import com.galritro.apac.common.ui.showChoiceDialog
import com.galritro.apac.common.ui.showCustomViewDialog
import com.galritro.apac.common.ui.showMsgDialog
import com.galritro.apac.sentinel.BR
import com.galritro.apac.sentinel.EWDApplication
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.databinding.FragmentEventsBinding
import com.galritro.apac.sentinel.db.model.UDT
import com.galritro.apac.sentinel.ui.table.CustomTableAdapter
import com.galritro.apac.sentinel.ui.table.CustomTableHeaderAdapter
import com.galritro.apac.sentinel.ui.table.SelectableBackgroundProvider
import com.galritro.apac.sentinel.ui.table.TableRowClickListener
import com.galritro.apac.sentinel.ui.table.UnassignedDriveTimeEventsListener
import com.galritro.apac.sentinel.util.Utils
import com.galritro.apac.sentinel.viewmodel.EnforcementViewModel
import de.codecrafters.tableview.TableView
import de.codecrafters.tableview.model.TableColumnPxWidthModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.roundToInt

class UnassignedDataFragment : Fragment() {
    private var layoutView: View? = null
    private var headerTable: TableLayout? = null
    /**
     * Assigned in onAttach, and only when an activity is present; onCreateView reads it at once,
     * so it must already be set by then.
     */
    lateinit var enforcementViewModel: EnforcementViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned in onCreateView before initializeTableView, which takes its size as the column
     * count and passes it to the header adapter.
     */
    lateinit var headers: Array<String>
    private lateinit var customTableAdapter: CustomTableAdapter
    private var tableView: TableView<Array<String>>? = null // Scrollable Table (data)
    /**
     * Shared by the row click listener and the header listener: rows add to it, and the header's
     * accept, reject and comment actions read it.
     */
    private var selectedUDTs: ArrayList<UDT> = ArrayList()
    /**
     * Set to true by the first long press; from then on, taps add rows to the selection instead of
     * opening the per-row action dialog.
     */
    private var isMultipleSelectionMode: Boolean = false
    /**
     * Kept so that a later call to startObservingDataChanges can detach the previous source's
     * observers before it subscribes to a new one.
     */
    private var allUDTForVehicleLiveData: LiveData<List<UDT>>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val eventsBinding = DataBindingUtil.inflate<FragmentEventsBinding>(inflater, R.layout.fragment_events, container, false)

        // Throws if onAttach did not initialise enforcementViewModel, because the lateinit
        // property is read here.
        eventsBinding.setVariable(BR.enforcementViewModel, enforcementViewModel)
        layoutView = eventsBinding.root

        val headers =
            arrayOf(this.getString(R.string.udt_header_time),
                this.getString(R.string.udt_header_location),
                this.getString(R.string.udt_header_notes)
            )

        // The layout's separate header TableLayout is hidden; the column titles come from the
        // header adapter set on the TableView instead.
        headerTable = layoutView?.let { it.findViewById<View>(R.id.headerTable) as TableLayout } // Header Table
        headerTable?.visibility = View.GONE
        // The order matters: initializeTableView reads this.headers, and the observer started next
        // renders into the tableView that it sets.
        this.headers = headers
        initializeTableView()
        startObservingDataChanges()
        // The add button from the shared layout is hidden in this screen; the cast fails if the
        // layout has no addBtn.
        val add_button = layoutView?.findViewById<View>(R.id.addBtn) as ImageView
        add_button.visibility = View.GONE

        return layoutView
    }

    override fun onStop() {
        super.onStop()
        (tableView?.headerAdapter as CustomTableHeaderAdapter).performDriveTimeClearSelectionAction()
        selectedUDTs.clear()
        isMultipleSelectionMode = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let {
            val app = it.application as EWDApplication
            // Injection has to come before the next line, which reads the injected
            // viewModelFactory.
            app.applicationComponent?.inject(this)
            // Scoping the view model to the activity means every fragment of that activity that
            // asks for it gets the same instance.
            enforcementViewModel = ViewModelProviders.of(it, viewModelFactory).get(EnforcementViewModel::class.java)
        }
    }

    private fun startObservingDataChanges() {
        // With no vehicle nothing is observed and the table stays empty.
        enforcementViewModel.vehicleService.getVehicle()?.let { vehicle ->
            allUDTForVehicleLiveData?.removeObservers(this@UnassignedDataFragment.viewLifecycleOwner)
            allUDTForVehicleLiveData = enforcementViewModel.getAllUDTForVehicle(vehicle.id)
            // Observing with the view lifecycle owner stops updates when the view is destroyed,
            // even if the fragment itself lives on.
            allUDTForVehicleLiveData?.observe(this@UnassignedDataFragment.viewLifecycleOwner, Observer { unassignedDriveTimeList ->
                enforcementViewModel.unassignedDriveTimeList = ArrayList(unassignedDriveTimeList)
                showUnassignedData()
            })
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun initializeTableView() {
        // The generic cast is unchecked, which the annotation on this method silences.
        tableView = layoutView?.let { it.findViewById<View>(R.id.tableView) as TableView<Array<String>> }
        tableView?.columnCount = headers.size

        tableView?.setDataRowBackgroundProvider(SelectableBackgroundProvider(activity!!))

        // The header adapter calls these methods from its buttons, and each one acts on the shared
        // selectedUDTs.
        val unassignedDriveTimeEventsListener = object : UnassignedDriveTimeEventsListener {
            override fun onClearSelectionClick() {
                selectedUDTs.clear()
                // The adapter exists only after the first data emission, so a clear before any
                // data arrives just resets the list and the mode.
                if (this@UnassignedDataFragment::customTableAdapter.isInitialized) customTableAdapter.notifyDataSetChanged()
                isMultipleSelectionMode = false
            }

            override fun onAcceptSelectionClick() {
                // A snapshot, so a later clear of selectedUDTs (for example in onStop) cannot
                // change which entries are claimed when OK is pressed.
                val selectedUdts = ArrayList<UDT>()
                selectedUdts.addAll(selectedUDTs)
                showCommentWhenClaimingUDTDialog(selectedUdts)
            }

            override fun onRejectClick() {
                // Same snapshot reason as for accept: the rejection acts on the entries selected
                // when the dialog opened.
                val selectedUdts = ArrayList<UDT>(selectedUDTs)
                val dialogViewReject = LayoutInflater.from(context).inflate(R.layout.udt_comment_layout, null)
                showCustomViewDialog(
                    activity!!,
                    getString(R.string.comment_on_reject_udt),
                    dialogViewReject,
                    onOkBtnClick = Runnable {
                        for (udt in selectedUdts) {
                            // One text from the dialog is applied to every selected entry; a null
                            // text is sent as an empty string.
                            val udtComment = dialogViewReject.findViewById<CustomInputText>(R.id.udt_comment).text ?: ""
                            enforcementViewModel.performRejectUdt(udt.udtId, udtComment)
                        }
                    }
                )
            }

            override fun onCommentClick() {
                val dialogViewComment = LayoutInflater.from(context).inflate(R.layout.udt_comment_layout, null)
                showCustomViewDialog(
                    activity!!,
                    getString(R.string.comment_on_udt),
                    dialogViewComment,
                    onOkBtnClick = Runnable {
                        // A null text is not equal to "", so it passes this check: comments
                        // becomes null and performCommentOnUdt receives "". Only an exactly empty
                        // text skips the update.
                        if ("" != dialogViewComment.findViewById<CustomInputText>(R.id.udt_comment).text) {
                            val udtComment = dialogViewComment.findViewById<CustomInputText>(R.id.udt_comment).text
                            for (udt in selectedUDTs) {
                                udt.comments = udtComment
                                enforcementViewModel.performCommentOnUdt(udt.udtId, udt.comments ?: "")
                            }
                        }
                        // Runs whether or not a comment was saved, so pressing OK always ends the
                        // selection.
                        val t = tableView?.headerAdapter as CustomTableHeaderAdapter
                        t.performDriveTimeClearSelectionAction()
                    }
                )
            }
        }

        tableView?.headerAdapter = CustomTableHeaderAdapter(activity?.applicationContext!!, this.headers, unassignedDriveTimeEventsListener)
    }

    private fun showUnassignedData() {
        // Stops when the fragment is detached, because the resources and strings below need a
        // context.
        val context = this@UnassignedDataFragment.context ?: return
        // Before layout the width is 0, not 400; 400 is used only when tableView itself is null.
        val totalTableWidth = tableView?.width ?: 400

        val dateColumnWidth = resources.getDimension(R.dimen.table_row_text_size_date_width_dp).roundToInt()
        val remainingWidth = totalTableWidth - dateColumnWidth
        val otherColumnsWidth = remainingWidth / 2
        // Every column starts at a third of the width, then all three are overwritten below. For
        // example, width 1000 with a 200 px date column leaves 800, which gives 400 px each for
        // location and notes.
        val columnModel = TableColumnPxWidthModel(headers.size, totalTableWidth / 3)
        columnModel.setColumnWidth(0, dateColumnWidth)
        columnModel.setColumnWidth(1, otherColumnsWidth)
        columnModel.setColumnWidth(2, otherColumnsWidth)
        tableView?.setColumnModel(columnModel)

        // If the view model holds no list, no rows and no adapter are built.
        enforcementViewModel.unassignedDriveTimeList?.let { unassignedDriveTimeList ->
            val tableData = Array<Array<String>>(unassignedDriveTimeList.size) { arrayOf("") }

            // With a null or empty zone, both the start and end times render as blank, though the
            // duration is still computed.
            val zone = enforcementViewModel.selectedTimeZone

            for ((i, unassignedDriveTime) in unassignedDriveTimeList.withIndex()) {
                val rowData = mutableListOf<String>()

                // Date/Time
                val start =
                    if (unassignedDriveTime.startAt != null && !TextUtils.isEmpty(zone)) {
                        // The newline in the pattern puts the date and the time on separate lines
                        // inside the cell.
                        val format = Utils.getLocalizedPattern(Utils.getSimpleDateFormat("dd/MM/yy\nhh:mm aa")).toPattern()
                        Utils.getFormattedDateTimeWithTZ(unassignedDriveTime.startAt!!, zone!!, format)
                    } else {
                        ""
                    }
                val end =
                    if (unassignedDriveTime.endAt != null && !TextUtils.isEmpty(zone)) {
                        val format = Utils.getLocalizedPattern(Utils.getSimpleDateFormat("dd/MM/yy\nhh:mm aa")).toPattern()
                        Utils.getFormattedDateTimeWithTZ(unassignedDriveTime.endAt!!, zone!!, format)
                    } else {
                        ""
                    }
                val duration =
                    if (unassignedDriveTime.endAt != null && unassignedDriveTime.startAt != null) {
                        // Hours come from the whole span and minutes from the remainder. For
                        // example, 5,400,000 ms gives toHours 1 and toMinutes 90 % 60 = 30, shown
                        // as "01:30"; hour values of 10 or more get no padding.
                        val endV = TimeUnit.MILLISECONDS.toHours(unassignedDriveTime.endAt!! - unassignedDriveTime.startAt!!)
                        val minV = TimeUnit.MILLISECONDS.toMinutes(unassignedDriveTime.endAt!! - unassignedDriveTime.startAt!!) %
                            TimeUnit.HOURS.toMinutes(1)

                        val endVal: String = if (endV < 10) {
                            "0$endV:"
                        } else {
                            "$endV:"
                        }

                        endVal + if (minV < 10) "0$minV" else "$minV"
                    } else {
                        ""
                    }
                // trimMargin strips everything up to each '|', so start, end and duration appear
                // on separate lines.
                rowData.add("""
                    |$start
                    |$end
                    |${getString(R.string.udt_duration)} $duration
                    |""".trimMargin())

                // Location/Odometer
                val distance =
                    if (unassignedDriveTime.endOdometer != null && unassignedDriveTime.startOdometer != null) {
                        // The raw odometer difference is passed with the database to
                        // Utils.displayDistance, and the result is shown with two decimals in the
                        // default locale, e.g. 12.5 becomes "12.50".
                        val dbInstance = CommonDatabase.get(context)
                        val dist = unassignedDriveTime.endOdometer!! - unassignedDriveTime.startOdometer!!
                        val round = Utils.displayDistance(dbInstance, dist)
                        "%.2f".format(round)
                    } else {
                        ""
                    }
                rowData.add("""
                    |${unassignedDriveTime.startLocation}
                    |
                    |${unassignedDriveTime.endLocation}
                    |${getString(R.string.udt_distance)} $distance
                    |""".trimMargin())

                // Notes
                val notes =
                    """
                    |${getString(R.string.udt_vehicle)} ${unassignedDriveTime.vehicleName} [${unassignedDriveTime.vehicleReg}]
                    |
                    |${getString(R.string.udt_comments)} ${unassignedDriveTime.comments}
                    |""".trimMargin()
                // The three cells are added in the same order as the headers: time, location and
                // notes.
                rowData.add(notes)

                val rowDataArray = rowData.toTypedArray()
                tableData[i] = rowDataArray
            }
            // A new adapter is built on every emission and receives the same list, so the row
            // indexes in the listener below line up with the entries.
            customTableAdapter =
                CustomTableAdapter(activity?.applicationContext!!, tableData, udtsList = unassignedDriveTimeList)
            customTableAdapter.setOnRowClickListener(object : TableRowClickListener {
                override fun onRowLongClicked(rowIndex: Int, parentView: ViewGroup): Boolean {
                    // Only the first long press starts a selection; later ones change nothing but
                    // are still reported as handled.
                    if (!isMultipleSelectionMode) {
                        val selectedUdt = unassignedDriveTimeList[rowIndex]
                        parentView.background = context.resources.getDrawable(R.drawable.background_box_unassigned_drive_time_selection)
                        (tableView?.headerAdapter as CustomTableHeaderAdapter).hideHeader()
                        (tableView?.headerAdapter as CustomTableHeaderAdapter).setIsSuggestedAssignmentSelected(selectedUdt.isUDTAssignedByAdmin())
                        selectedUDTs.add(selectedUdt)
                        customTableAdapter.setSelectedUDTs(selectedUDTs)
                        isMultipleSelectionMode = true
                    }
                    return true
                }

                override fun onRowClicked(rowIndex: Int, parentView: ViewGroup) {
                    val selectedUdt = unassignedDriveTimeList[rowIndex]
                    if (isMultipleSelectionMode) {

                        // Prevents mixing: if the selection started with an admin-assigned entry,
                        // tapping one that is not shows an error and leaves the selection as it
                        // was.
                        if ((tableView?.headerAdapter as CustomTableHeaderAdapter).isSuggestedAssignmentSelected &&
                            !selectedUdt.isUDTAssignedByAdmin()) {
                            showMsgDialog(
                                activity!!,
                                getString(R.string.error),
                                getString(R.string.udt_multi_select_not_suggested_assignment)
                            )
                            return
                        }

                        // The reverse case: a selection of ordinary entries cannot take an
                        // admin-assigned one.
                        if (!(tableView?.headerAdapter as CustomTableHeaderAdapter).isSuggestedAssignmentSelected &&
                            selectedUdt.isUDTAssignedByAdmin()) {
                            showMsgDialog(
                                activity!!,
                                getString(R.string.error),
                                getString(R.string.udt_multi_select_not_need_action)
                            )
                            return
                        }

                        parentView.background = context.resources.getDrawable(R.drawable.background_box_unassigned_drive_time_selection)
                        (tableView?.headerAdapter as CustomTableHeaderAdapter).hideHeader()
                        // The contains check keeps duplicates out; tapping a row that is already
                        // selected does not deselect it.
                        if (!selectedUDTs.contains(selectedUdt)) selectedUDTs.add(selectedUdt)
                        customTableAdapter.setSelectedUDTs(selectedUDTs)
                    } else {
                        // Outside selection mode, a tap opens an action dialog: admin-assigned
                        // entries offer accept or reject, and others offer accept or comment.
                        if (selectedUdt.isUDTAssignedByAdmin()) {
                            showChoiceDialog(
                                activity!!,
                                getString(R.string.suggested_edits_actions),
                                arrayOf(getString(R.string.suggested_edits_accept), getString(R.string.suggested_edits_reject)),
                                arrayOf(
                                    Runnable {
                                        // A single-entry list goes through the same claim dialog
                                        // as a multi-selection.
                                        val udtList = listOf(selectedUdt)
                                        showCommentWhenClaimingUDTDialog(udtList)
                                    },
                                    Runnable {
                                        val dialogViewReject = LayoutInflater.from(context).inflate(R.layout.udt_comment_layout, null)
                                        showCustomViewDialog(
                                            activity!!,
                                            getString(R.string.comment_on_reject_udt),
                                            dialogViewReject,
                                            onOkBtnClick = Runnable {
                                                // A null comment text is sent as an empty string.
                                                enforcementViewModel.performRejectUdt(selectedUdt.udtId, dialogViewReject.findViewById<CustomInputText>(R.id.udt_comment).text ?: "")
                                            }
                                        )
                                    }
                                )
                            )
                        } else {
                            showChoiceDialog(
                                activity!!,
                                getString(R.string.suggested_edits_actions),
                                arrayOf(getString(R.string.suggested_edits_accept), getString(R.string.comment)),
                                arrayOf(
                                    Runnable {
                                        val udtList = listOf(unassignedDriveTimeList[rowIndex])
                                        showCommentWhenClaimingUDTDialog(udtList)
                                    },
                                    Runnable {
                                        val dialogViewComment = LayoutInflater.from(context).inflate(R.layout.udt_comment_layout, null)
                                        showCustomViewDialog(
                                            activity!!,
                                            getString(R.string.comment_on_udt),
                                            dialogViewComment,
                                            onOkBtnClick = Runnable {
                                                // Same check as the header comment action: only an
                                                // exactly empty text skips the update.
                                                if ("" != dialogViewComment.findViewById<CustomInputText>(R.id.udt_comment).text) {
                                                    val udtComment = dialogViewComment.findViewById<CustomInputText>(R.id.udt_comment).text
                                                    unassignedDriveTimeList[rowIndex].comments = udtComment
                                                    enforcementViewModel.performCommentOnUdt(
                                                        unassignedDriveTimeList[rowIndex].udtId,
                                                        unassignedDriveTimeList[rowIndex].comments ?: ""
                                                    )
                                                }
                                                // Clears the selection after a single-row comment,
                                                // even though this path does not add to it.
                                                selectedUDTs.clear()
                                                customTableAdapter.setSelectedUDTs(selectedUDTs)
                                            }
                                        )
                                    }
                                )
                            )
                        }
                    }
                }
            })
            // The listener is set before the adapter is attached, so rows respond from the first
            // render.
            tableView?.dataAdapter = customTableAdapter
        }
    }

    /**
     * Shows one comment dialog; on OK, the same text (empty if null) is used to claim every entry
     * in udtList.
     */
    internal fun showCommentWhenClaimingUDTDialog(udtList: List<UDT>) {
        val dialogViewClaim = LayoutInflater.from(context).inflate(R.layout.udt_comment_layout, null)
        showCustomViewDialog(activity!!,
            getString(R.string.comment_on_claim_udt),
            dialogViewClaim,
            onOkBtnClick = Runnable {
                val udtComment = dialogViewClaim.findViewById<CustomInputText>(R.id.udt_comment).text ?: ""
                for (udt in udtList) {
                    // Each entry is claimed separately, so every claim can raise its own overlap
                    // message.
                    claimUdt(udt, udtComment)
                }
            }
        )
    }

    private fun claimUdt(udt: UDT, udtComment: String) {
        // The lambda shows the start and end strings that the view model passes back in an overlap
        // message, with null values shown as empty.
        enforcementViewModel.performClaimUdt(udt, udtComment) { startTime: String?, endTime: String? ->
            showMsgDialog(
                activity!!,
                getString(R.string.udt_claiming_overlap_header),
                getString(R.string.udt_claiming_overlap_message_with_time, startTime ?: "", endTime ?: "")
            )
        }
    }
}
