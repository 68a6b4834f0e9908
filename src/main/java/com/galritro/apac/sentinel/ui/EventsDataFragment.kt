/*
 * Shows a driver's events as a table on an enforcement screen and routes taps on rows to editing,
 * suggested-edit, swap and undo flows. onAttach injects the shared EnforcementViewModel, which
 * onCreateView needs for picking the column headers by mode. onStart then takes one of two data
 * paths. In ELD mode, data is reloaded per date on a background thread and re-observed after each
 * date change. In other modes, allEventsForDriver is observed. Both paths end in showEventsData,
 * which builds string rows whose column order must match the headers. The row click handler and
 * the dialogs then call back into the view model.
 */
package com.galritro.apac.sentinel.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.galritro.apac.common.db.CommonDatabase
import com.galritro.apac.common.ui.CustomInputText
import com.galritro.apac.common.ui.showChoiceDialog
import com.galritro.apac.common.ui.showConfirmDialog
import com.galritro.apac.common.ui.showCustomViewDialog
import com.galritro.apac.sentinel.EWDApplication
import com.galritro.apac.sentinel.BR
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.constants.TZ2STATE
import com.galritro.apac.sentinel.databinding.FragmentEventsBinding
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.ui.table.CustomTableAdapter
import com.galritro.apac.sentinel.ui.table.CustomTableHeaderAdapter
import com.galritro.apac.sentinel.ui.table.SelectableBackgroundProvider
import com.galritro.apac.sentinel.ui.table.TableRowClickListener
import com.galritro.apac.sentinel.util.UIUtils
import com.galritro.apac.sentinel.util.Utils
import com.galritro.apac.sentinel.viewmodel.EnforcementViewModel
import de.codecrafters.tableview.TableDataAdapter
import de.codecrafters.tableview.TableView
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import timber.log.Timber
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class EventsDataFragment : Fragment() {

    /**
     * Column titles for the current mode; showEventsData emits one value per title, in this order,
     * so both must change together.
     */
    lateinit var headers: Array<String>
    /**
     * Set in onAttach from the activity-scoped provider, so it is shared with the host activity
     * and must exist before onCreateView runs.
     */
    lateinit var enforcementViewModel: EnforcementViewModel
    private lateinit var tableDataAdapter: CustomTableAdapter
    private lateinit var eventTableDataAdapter: TableDataAdapter<Event>
    /**
     * Created in initializeTableView; rows come from showEventsData and headers from the headers
     * array.
     */
    private var tableView: TableView<Array<String>>? = null
    private var layoutView: View? = null
    /**
     * True when the last tapped row was index 0; it is passed to swapSuggestedDrivingEvent by both
     * swap flows.
     */
    private var isLatestEvent = false
    private var isEventTable = false
    private var currentEvents: List<Event>? = null
    /**
     * Holds the LiveData observed for the selected date, so the next registration can remove the
     * old observers first.
     */
    private var datedEventLiveData: LiveData<List<Event>>? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentEventsBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_events, container, false)
        binding.setVariable(BR.enforcementViewModel, enforcementViewModel)
        layoutView = binding.root

        val headerEvent: String = getString(R.string.evt_activity)
        val headerDateTime: String = getString(R.string.time_of_activity)
        val headerLocation: String = getString(R.string.location)
        val headerRegoNOdometer: String = getString(R.string.rego_n_odometer)
        val headerComments: String = getString(R.string.comments)
        val headerEntryTime: String = getString(R.string.entry_timestamp)
        val headerOrigin: String = getString(R.string.origin)
        val headerRego: String = getString(R.string.rego_header)
        val headerWorkNRestOption: String = getString(R.string.work_n_rest_option)
        val headerHubodometer: String = getString(R.string.hubodometer)

        val headersEDL = arrayOf(headerEvent, headerDateTime, headerLocation, headerHubodometer, headerRego, headerComments, headerOrigin, headerEntryTime)
        val headersEWD = arrayOf(headerEvent, headerDateTime, headerLocation, headerRegoNOdometer, headerWorkNRestOption, headerComments, headerOrigin, headerEntryTime)
        var odometerHeader = getString(R.string.odometer_miles)

        // Only a default locale equal to Locale.US gets miles; any other locale, even another
        // English one, gets kilometres.
        if (Locale.getDefault() != Locale.US) {
            odometerHeader = getString(R.string.odometer_km)
        }

        val headersDeclaredEventsEld = arrayOf(
                getString(R.string.status_no_caps),
                getString(R.string.time),
                getString(R.string.location),
                odometerHeader,
                getString(R.string.engine_hours),
                getString(R.string.origin),
                getString(R.string.comments)
        )

        // Each branch sets headers before initializeTableView reads it; a mode string not listed
        // here leaves the lateinit unset, and reading it then throws.
        when (enforcementViewModel.mode) {
            "TACHO", "SENTINEL" -> {
                val headers = arrayOf(headerEvent, headerDateTime, headerLocation, headerRegoNOdometer, headerComments, headerEntryTime)
                this.headers = headers

                (layoutView!!.findViewById<View>(R.id.addBtn) as ImageView).visibility = View.GONE
            }

            "EDL" -> {
                this.headers = headersEDL
            }

            "ELD" -> {
                this.headers = headersDeclaredEventsEld
            }

            "EWD" -> {
                this.headers = headersEWD
            }
        }

        initializeTableView()

        val addBtn = layoutView!!.findViewById<View>(R.id.addBtn) as ImageView
        addBtn.setOnClickListener {

            // mustLock gives a timestamp when earlier events need locking before a new one can be
            // added, or null when the editor can open at once.
            val lockUpTS = enforcementViewModel.mustLock()
            if (lockUpTS != null) {
                // #date in the message is replaced with the lock timestamp, so a value of 0 would
                // show as the epoch instant in local time.
                showConfirmDialog(activity!!,
                        getString(R.string.lock_previous_events),
                        getString(R.string.lock_previous_events_msg).replace("#date", Utils.getSimpleDateFormat("MMM dd, yyyy h:mm:ss aa").format(Date(lockUpTS))),
                        getString(R.string._lock),
                        null,
                        { startEditActivity() }, {
                    // The Runnable opens the editor after locking, and the trailing lambda passes
                    // the lock result on to the view model.
                    UIUtils.lockEvents(activity!!, enforcementViewModel.mode, lockUpTS, Runnable { startEditActivity() }) {
                        enforcementViewModel.lockEvents(it)
                    }
                })
            } else {
                startEditActivity()
            }
        }

        // Runs after the click listener is set, so in lockdown the button is hidden but still
        // wired.
        if ((activity as EnforcementActivity).lockdown) {
            addBtn.visibility = View.GONE
        }

        return layoutView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come first because the provider lookup uses viewModelFactory; with no
        // activity attached, both are skipped.
        activity?.let { act ->
            (act.application as EWDApplication).applicationComponent?.inject(this)

            enforcementViewModel = ViewModelProviders.of(act, viewModelFactory)[EnforcementViewModel::class.java]
        }
    }

    override fun onStart() {
        super.onStart()
        // In ELD mode, add-button visibility is recomputed from lockdown on every start, which
        // also shows the button again once lockdown is lifted.
        if (enforcementViewModel.isEldMode) {
            updateUI()
            (layoutView!!.findViewById<View>(R.id.addBtn) as ImageView).visibility =
                    if ((activity as EnforcementActivity).lockdown) View.GONE else View.VISIBLE
            // onStart can run many times for one view, so the old observer is removed first to
            // avoid stacking duplicates that would each call updateUI.
            enforcementViewModel.dateChangeTrigger.removeObservers(this.viewLifecycleOwner)
            enforcementViewModel.dateChangeTrigger.observe(viewLifecycleOwner, Observer {
                if (isAdded) {
                    updateUI()
                }
            })
        } else {
            // Shows the cached list right away, then the observer replaces it whenever
            // allEventsForDriver emits.
            showEventsData(enforcementViewModel.driver1Events)
            startObservingDataChanges()
        }
    }

    override fun onStop() {
        // Removes every observer that onStart and setEventDateChangeObserver may have added, so
        // nothing updates the table while it is stopped.
        enforcementViewModel.allEventsForDriver.removeObservers(this.viewLifecycleOwner)
        enforcementViewModel.dateChangeTrigger.removeObservers(this.viewLifecycleOwner)
        datedEventLiveData?.removeObservers(this.viewLifecycleOwner)
        super.onStop()
    }

    private fun updateUI() {
        // Date navigation is disabled while the background load runs and enabled again on the UI
        // thread, so the user cannot change date mid-load.
        requireView().findViewById<ImageView>(R.id.previousBtn)?.isEnabled = false
        requireView().findViewById<ImageView>(R.id.nextBtn)?.isEnabled = false
        doAsync {
            val allEventsByDate = enforcementViewModel.allEventsIncludingLogSignEventByDateIMD
            // The any check makes the first branch need a non-empty list, since all is true on an
            // empty one. For example, [LogSign] shows the last active event if its eventId is
            // above 0, and nothing otherwise, while [Drive, LogSign] shows just [Drive].
            val adapterData = when {
                allEventsByDate.any { "LogSign" == it.action } &&
                        allEventsByDate.all { "LogSign" == it.action } -> {
                    val lastActiveEvent = enforcementViewModel.lastNonSuggestedEditEventOfDriverIMD
                    when {
                        lastActiveEvent == null || lastActiveEvent.eventId <= 0 -> listOf()
                        else -> listOf(lastActiveEvent)
                    }
                }
                else -> allEventsByDate.filter { "LogSign" != it.action }
            }
            uiThread {
                // The fragment may have been detached during the load; in that case the table and
                // buttons are left unchanged.
                if (!isAdded) return@uiThread
                showEventsData(adapterData)
                updateSignLogsUI(adapterData.size)

                requireView().findViewById<ImageView>(R.id.previousBtn)?.isEnabled = true
                requireView().findViewById<ImageView>(R.id.nextBtn)?.isEnabled = true
            }
        }
        // Registered right after the async load starts, so later database changes for the date
        // also refresh the table.
        setEventDateChangeObserver()
    }

    private fun updateSignLogsUI(allEventsCount: Int) {
        val signLogsLabel = layoutView?.findViewById<TextView>(R.id.signLogsLabel)
        val signLogsBtn = layoutView?.findViewById<Button>(R.id.signLogsBtn)
        // An empty table hides both the label and the button; otherwise the label is made
        // INVISIBLE, keeping its space while the count loads.
        if (allEventsCount == 0) {
            signLogsLabel?.visibility = View.GONE
            signLogsBtn?.visibility = View.GONE
        } else {
            signLogsLabel?.visibility = View.INVISIBLE

            doAsync {
                val nonLockEventCount = enforcementViewModel.nonLockEventCountByDateImmediate
                uiThread {

                    if (!isAdded) return@uiThread

                    // Any non-lock event on the date counts as unsigned. For example, a count of 2
                    // shows the not-signed style and the sign button, while 0 shows the signed
                    // style and hides the button but keeps its space.
                    if (nonLockEventCount > 0) {
                        signLogsLabel?.text = getString(R.string.not_signed)
                        signLogsLabel?.setTextColor(resources.getColor(R.color.white))
                        signLogsLabel?.background = resources.getDrawable(R.drawable.background_box_not_signed_event_date_header)
                        signLogsBtn?.visibility = View.VISIBLE

                        signLogsBtn?.setOnClickListener {
                            // Opens the sign screen for the view model's current driver.
                            startActivity(SignLogActivity.getInstance(activity!!, enforcementViewModel.driverId))
                        }
                    } else {
                        signLogsLabel?.text = getString(R.string.signed)
                        signLogsLabel?.setTextColor(resources.getColor(R.color.black))
                        signLogsLabel?.background = resources.getDrawable(R.drawable.background_box_signed_event_date_header)
                        signLogsBtn?.visibility = View.INVISIBLE
                    }
                    signLogsLabel?.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun startObservingDataChanges() {
        enforcementViewModel.allEventsForDriver.observe(viewLifecycleOwner, Observer {
            // Stores the emitted list back into the view model, so the next onStart shows it at
            // once before observing again.
            enforcementViewModel.driver1Events = it
            showEventsData(enforcementViewModel.driver1Events)
        })
    }

    private fun setEventDateChangeObserver() {
        // updateUI calls this on every date change, so the previous date's LiveData is detached
        // before the new one is observed.
        datedEventLiveData?.removeObservers(this.viewLifecycleOwner)
        datedEventLiveData = enforcementViewModel.allEventsIncludingLogSignEventByDate
        datedEventLiveData?.observe(this.viewLifecycleOwner) { eventList ->
            if (!isAdded) return@observe
            doAsync {
                val lastActiveEvent = enforcementViewModel.lastNonSuggestedEditEventOfDriverIMD
                val adapterData = when {
                    // Same LogSign-only rule as updateUI. An empty list on this path creates a log
                    // sign event when a last active event with eventId above 0 exists, and shows
                    // that event.
                    eventList.any { "LogSign" == it.action } &&
                            eventList.all { "LogSign" == it.action } -> listOfNotNull(lastActiveEvent?.takeIf { it.eventId > 0 })
                    eventList.isEmpty() -> {
                        // No sign log event on this date, create new
                        when {
                            lastActiveEvent == null || lastActiveEvent.eventId <= 0 -> listOf()
                            else -> {
                                // Runs on the doAsync worker thread; the resulting database change
                                // may make this observer fire again.
                                enforcementViewModel.addLogSignEvent()
                                listOf(lastActiveEvent)
                            }
                        }
                    }
                    else -> eventList.filter { "LogSign" != it.action }
                }
                uiThread {
                    showEventsData(adapterData)
                    updateSignLogsUI(adapterData.size)
                }
            }
        }
    }

    private fun initializeTableView() {
        // The unchecked cast assumes the layout's tableView holds string-array rows, which is what
        // showEventsData supplies.
        tableView = layoutView!!.findViewById<View>(R.id.tableView) as TableView<Array<String>>
        // Column count is fixed from headers here, so each row built in showEventsData must have
        // that many cells.
        tableView!!.columnCount = headers.size

        tableView!!.dataRowBackgroundProvider = SelectableBackgroundProvider(activity!!)

        tableView!!.headerAdapter = CustomTableHeaderAdapter(activity!!.applicationContext, headers)
    }

    internal fun showEventsData(events: List<Event>?) {
        // Returns without change when detached (no context) or when the list is null; an empty
        // list gives a table with no event rows.
        val act = context ?: return
        if (events == null) return
        currentEvents = events

        val data = Array(events.size + 1) { arrayOf("") }
        val enabledRows = Array(events.size) { true }

        val dataToShow = events
        for ((index, ev) in dataToShow.withIndex()) {
            // Cells are lambdas so only those for the current mode are evaluated. The database
            // lookup in regoNOdometer runs in every mode except EDL.
            val event: (() -> String) = {  Utils.getDisplayNameForEvent(act, ev.action ?: "", enforcementViewModel.mode) }
            // The view model's declared time zone, when set, overrides each event's own zone. With
            // neither zone set, or no eventAt, the cell is empty.
            val timestamp: (() -> String) = {
                if (enforcementViewModel.currentDeclaredTimeZone.isNotEmpty()) {
                    Utils.getFormattedDateTimeWithTZ(ev.eventAt!!,
                            enforcementViewModel.currentDeclaredTimeZone,
                            Utils.getSimpleDateFormat("MMM dd, h:mm aa").toPattern(),
                            TZ2STATE[enforcementViewModel.currentDeclaredTimeZone])
                } else if (ev.eventAt != null && ev.timeZone != null) {
                    Utils.getFormattedDateTimeWithTZ(ev.eventAt!!, ev.timeZone!!,
                            Utils.getSimpleDateFormat("MMM dd, h:mm aa").toPattern(),
                            TZ2STATE[ev.timeZone!!])
                } else {
                    ""
                }
            }
            val declaredLocation: (() -> String) = { ev.declaredLocation ?: "" }
            val alternativeDeclaredLocation: (() -> String) = { ev.declaredLocation ?: getString(R.string.missing_location) }
            val location: (() -> String) = { ev.location ?: "" }
            // The rego, if any, comes first with a newline, then the distance from displayDistance
            // at one decimal. For example, rego ABC and a displayed 1234.56 give ABC, a line
            // break, then 1234.6. A NaN or null odometer adds nothing.
            val regoNOdometer: (() -> String) = {
                val dbHandler = CommonDatabase.get(act)
                val rego = ev.declaredRego?.let { "$it\n" } ?: ""
                val odoStr = ev.declaredOdo?.let {
                    if (it.isNaN()) ""
                    else Utils.displayDistance(dbHandler, ev.declaredOdo)?.run { "%.1f".format(this) } ?: ""
                } ?: ""
                rego+odoStr
            }
            // Raw odometer rounded to whole units, e.g. 1234.6 shows as 1235, with no unit
            // conversion, unlike regoNOdometer.
            val odometer: (() -> String) = { ev.declaredOdo?.let { String.format("%.0f", it) } ?: "" }
            val engineHours = { ev.declaredEngineHours?.run { String.format("%.1f", this) } ?: "" }
            val rego: (() -> String) = { ev.declaredRego ?: "" }
            val ruleset: (() -> String) = { ev.ruleset ?: "" }
            val comments: (() -> String) = { ev.notes ?: "" }
            val originRef: (() -> String) = { ev.source ?: "" }
            val originVal: (() -> String) = { Utils.getDisplayValueForEldEventSource(act, ev.source) }
            // updatedAt wins over createdAt; without both timestamps or a time zone, the cell is
            // blank.
            val entryTime: (() -> String) = {
                if ((ev.updatedAt == null && ev.createdAt == null) || ev.timeZone == null)
                    ""
                else Utils.getFormattedDateTimeWithTZ(
                        (ev.updatedAt ?: ev.createdAt)!!, ev.timeZone!!,
                        Utils.getSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ").toPattern())
            }

            val values = arrayListOf<String>()
            // Each branch lists cells in the same order as the headers set for that mode in
            // onCreateView: 8 for EDL and EWD, 7 for ELD and 6 otherwise. TACHO falls to the else
            // branch.
            when (enforcementViewModel.mode) {
                "EDL" -> {
                    values += listOf(event(), timestamp(), declaredLocation(), odometer(), rego(), comments(), originRef(), entryTime())
                }
                "EWD" -> {
                    values += listOf(event(), timestamp(), declaredLocation(), regoNOdometer(), ruleset(), comments(), originRef(), entryTime())
                }
                "SENTINEL" -> {
                    values += listOf(event(), timestamp(), location(), regoNOdometer(), comments(), entryTime())
                }
                "ELD" -> {
                    values += listOf(event(), timestamp(), alternativeDeclaredLocation(), regoNOdometer(), engineHours(), originVal(), comments())
                }
                else -> {
                    values += listOf(event(), timestamp(), declaredLocation(), regoNOdometer(), comments(), entryTime())
                }
            }
            val list = values.toTypedArray()
            data[index] = list

            // Block editing of events that occurred before the cycle start date
            if (enforcementViewModel.isEldMode) {
                // In ELD mode, rows dated before startDate24hr are disabled whatever their status;
                // clickEvent ignores taps on such rows in every mode.
                if (ev.eventAt!! < enforcementViewModel.startDate24hr.timeInMillis) {
                    // Disable events if it happens before current start date
                    enabledRows[index] = false
                } else {
                    // Disable events with status "L"
                    enabledRows[index] = ev.status != "L"
                }
            } else {
                // Disable events with status "L"
                enabledRows[index] = ev.status != "L"
            }
        }
        // Built again on every refresh; the adapter also gets the Event list, so row positions
        // line up with events.
        tableDataAdapter = CustomTableAdapter(activity!!.applicationContext, data, enabledRows, dataToShow)
        tableDataAdapter.setOnRowClickListener(object : TableRowClickListener {
            override fun onRowClicked(rowIndex: Int, parentView: ViewGroup) {
                // Passes the list captured for this adapter, so rowIndex always indexes the same
                // events that were drawn.
                clickEvent(rowIndex, events)
            }

            override fun onRowLongClicked(rowIndex: Int, parentView: ViewGroup): Boolean {
                // Long clicks are consumed and do nothing else.
                return true
            }
        })
        tableView?.dataAdapter = tableDataAdapter
    }

    private fun startEditActivity(eventId: Int = -1) {
        val i = Intent(activity, EditEventActivity::class.java)
        // The default -1 opens the editor for a new event; only a positive id adds the event id
        // and the lockdown flag.
        if (eventId > 0) {
            i.putExtra("event.id", eventId)
            val isLockdown = (activity as EnforcementActivity).lockdown
            i.putExtra("lockdown.mode", isLockdown)
        }

        // Always sent; it is null when no date is selected.
        i.putExtra("current.selected.date", (enforcementViewModel.currentSelectedDate.value as Date?)?.time)
        startActivity(i)
    }

    private fun showSwapOptionDialog(event: Event) {
        // One callback logs and opens the editor for the event, and the other goes on to the
        // reassignment confirmation.
        showConfirmDialog(activity!!,
                getString(R.string.swap_dialog_header),
                getString(R.string.swap_dialog_text),
                getString(R.string.swap_dialog_assign),
                getString(R.string.swap_dialog_edit),
                {
                    Timber.d("Cancel Swap")
                    startEditActivity(event.id)
                }, {
            Timber.d("Suggest swap event evt=${event.action}; at=${event.eventAt}")
            showSwapConfirmDialog(event)
        })
    }

    private fun showSwapConfirmDialog(event: Event) {
        // The confirm dialog's title is the name looked up for the event's driver2Id.
        val driverName = enforcementViewModel.driverManager.getDriverName(event.driver2Id)
        showConfirmDialog(activity!!,
                driverName,
                getString(R.string.two_up_driver_confirm_reassign),
                getString(R.string.suggested_edits_accept),
                getString(R.string.suggested_edits_reject),
                null, {
            Timber.d("$driverName accepted the re-assignment.")
            enforcementViewModel.swapSuggestedDrivingEvent(event, isLatestEvent)
        })
    }

    private fun clickEvent(rowIndex: Int, events: List<Event>) {
        // Recorded before any checks, so even a tap that returns early updates it.
        isLatestEvent = rowIndex == 0
        val event: Event = events[rowIndex]

        val statusTime = event.eventAt!!
        // Taps on events before startDate24hr are ignored; eventAt must be non-null or this
        // throws.
        if (statusTime < enforcementViewModel.startDate24hr.timeInMillis) return
        // Checks run in order and the first match wins. Status W gives the swappable accept dialog
        // and P the plain one. A swap-eligible event gives the swap dialog, and one with a udtId
        // gives the undo dialog. Anything else opens the editor.
        when (event.status) {
            "W" -> {
                showAcceptDialog(event, true)
                return
            }
            "P" -> {
                showAcceptDialog(event)
                return
            }
        }
        if (enforcementViewModel.driverManager.allowToSwap(event)) {
            showSwapOptionDialog(event)
            return
        }
        if (event.udtId != null) {
            showUndoDialog(event)
            return
        }
        startEditActivity(event.id)
    }

    private fun showAcceptDialog(event: Event, isSwappable: Boolean = false) {

        val items = arrayOf(getString(R.string.suggested_edits_accept), getString(R.string.suggested_edits_reject))
        // The runnables pair with items by index: the first handles accept and the second handles
        // reject.
        showChoiceDialog(activity!!, getString(R.string.suggested_edits_actions), items, arrayOf(
                Runnable {
                    if (isSwappable) {
                        enforcementViewModel.swapSuggestedDrivingEvent(event, isLatestEvent)
                    } else {
                        enforcementViewModel.acceptSuggestedEdit(event)
                    }
                },
                Runnable {
                    if (isSwappable) {
                        // A swappable reject only clears the status in memory and redraws; the
                        // view model is not called.
                        event.status = ""
                        notifyDataSetChanged()
                    } else {
                        enforcementViewModel.rejectSuggestedEdit(event)
                    }
                }))
    }

    private fun showUndoDialog(event: Event) {
        val items = arrayOf(getString(R.string.edit), getString(R.string.undo_accepted_drive_time_btn))
        showChoiceDialog(activity!!, getString(R.string.suggested_edits_actions), items, arrayOf(
                Runnable {
                    startEditActivity(event.id)
                },
                Runnable {
                    showUndoUdtCommentDialog(event)
                }))
    }

    private fun showUndoUdtCommentDialog(event: Event) {
        val inflater = LayoutInflater.from(requireContext())
        // Inflated with no parent because the dialog hosts the view; the comment field is read
        // from it when the dialog's action runs.
        val view = inflater.inflate(R.layout.udt_comment_layout, null)

        showCustomViewDialog(activity!!,
                getString(R.string.comment_on_undo_udt),
                view, null, null,
                Runnable {
                    // A missing udtId is sent as -1 and an empty comment as an empty string, so
                    // performUndoClaimedUdt always gets values.
                    val udtId = event.udtId ?: -1L
                    val udtComment = view.findViewById<CustomInputText>(R.id.udt_comment).text ?: ""
                    enforcementViewModel.performUndoClaimedUdt(udtId, udtComment)
                }
        )
    }

    private fun notifyDataSetChanged() {
        // Picks which adapter to refresh from isEventTable; while it is false, tableDataAdapter
        // must already have been set by showEventsData.
        if (isEventTable) {
            eventTableDataAdapter.notifyDataSetChanged()
        } else {
            tableDataAdapter.notifyDataSetChanged()
        }
    }
}
