/*
 * Shows a driver's not-yet-locked events grouped into one card per calendar day, and lets the user
 * tick days and lock (sign) them. onCreate requests a sync for the driver and observes its sync
 * state. While that state is non-null a syncing dialog is shown. A null state, or a 20-second
 * timer, triggers startLoading, which subscribes to the non-locked event list, groups each
 * distinct emission by formatted date on a background thread and rebuilds the cards through loadUI
 * and setData. currentEventDateGroups keeps each day's checked and expanded flags across rebuilds
 * and is what the Done button validates. Done detaches both observers while it checks the
 * selection, and reattachObservers restores them on every path that keeps the screen open.
 */
package com.galritro.apac.sentinel.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.galritro.apac.common.ui.hideLoadingDialog
import com.galritro.apac.common.ui.showChoiceDialog
import com.galritro.apac.common.ui.showConfirmDialog
import com.galritro.apac.common.ui.showLoadingDialog
import com.galritro.apac.common.ui.showMsgDialog
import com.galritro.apac.sentinel.EWDApplication
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.constants.TZ2STATE
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.db.model.State
import com.galritro.apac.sentinel.model.EventDateGroup
import com.galritro.apac.sentinel.util.Utils
import com.galritro.apac.sentinel.viewmodel.SignLogViewModel

import java.util.LinkedHashMap

import javax.inject.Inject

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class SignLogActivity : AppCompatActivity() {

    /**
     * Filled by the application component's inject call in onCreate, which must run before the
     * ViewModelProviders lookup that reads this lateinit field.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: SignLogViewModel
    /**
     * Non-null only while a syncing dialog created here is shown. It is reset to null after
     * hiding, so the next non-null sync state creates a fresh dialog.
     */
    private var syncingDialog: Dialog? = null
    /**
     * Keyed by each day's date formatted with the localized "EEEE, dd MMM yyyy" pattern. Every
     * rebuild replaces it with a LinkedHashMap, so days keep the order in which they first appear
     * in the event list. The Done button reads isChecked here and parses the keys back into dates.
     */
    private var currentEventDateGroups: MutableMap<String, EventDateGroup> = mutableMapOf()
    /**
     * Last list that triggered a rebuild. Each new emission is compared against it so that
     * repeated identical emissions leave the views untouched.
     */
    private val currentEventList = mutableListOf<Event>()
    /**
     * Keeps the LiveData itself rather than an Observer, so its observers can be removed before
     * re-subscribing or while Done validates.
     */
    private var syncInProgressStateObserver: LiveData<State>? = null
    private var allEventsObserver: LiveData<List<Event>>? = null

    companion object {
        /**
         * onCreate reads the id back under the same "driver.id" key and falls back to -1 when the
         * extra is absent.
         */
        fun getInstance(context: Context, driverId: Long): Intent {
            val intent = Intent(context, SignLogActivity::class.java)
            intent.putExtra("driver.id", driverId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as EWDApplication).applicationComponent?.inject(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory)[SignLogViewModel::class.java]

        setContentView(R.layout.activity_sign_log)

        // Set before the sync request and the sync-state observer below, because both take this
        // id.
        viewModel.driverId = intent.getLongExtra("driver.id", -1)

        // Always allows to check auto switching when this screen is opened
        viewModel.statusManager.allowToCheckAutoSwitching()

        findViewById<Button>(R.id.cancel_button).apply {
            setOnClickListener {
                finish()
            }
        }

        // Done validates the ticked days and, after confirmation, locks them and closes the
        // screen.
        findViewById<Button>(R.id.done_button).apply {
            setOnClickListener {
                // Removes live data observers while the selected logs are checked
                syncInProgressStateObserver?.removeObservers(this@SignLogActivity)
                allEventsObserver?.removeObservers(this@SignLogActivity)

                // The lookup of the latest non-suggested-edit event runs off the main thread. The
                // checks and dialogs then run back on the UI thread.
                this@SignLogActivity.doAsync {
                    val nonSuggestedEditEvent = viewModel.getLatestNonSuggestedEditEventForUserIMD()
                    uiThread { activity ->
                        // Gets all the checked group events
                        val selectedEventGroup = currentEventDateGroups
                            .filter { it.value.isChecked }
                            .toMap()

                        // Checks whether selected event group contains suggested edit or not
                        var hasSuggestedEdit = false
                        // Set when the event returned above has action "Driving" and its eventId
                        // appears in any selected day's items.
                        var showDriving = false
                        // The loop stops at the first day with a suggested edit, so showDriving
                        // may miss later days. That does not matter, because the suggested-edit
                        // branch is checked first.
                        for (entry in selectedEventGroup) {
                            if (entry.value.hasSuggestedEdit) {
                                hasSuggestedEdit = true
                                break
                            }

                            if ("Driving" == nonSuggestedEditEvent?.action) {
                                entry.value.items.forEach { event ->
                                    if (event.eventId == nonSuggestedEditEvent.eventId) {
                                        showDriving = true
                                    }
                                }
                            }
                        }

                        when {
                            // Branches run in priority order: empty selection, then suggested
                            // edit, then driving. Example: one ticked day holding the driving
                            // event plus a later ticked day with a suggested edit shows only the
                            // suggested-edit message. Each error path shows a message and
                            // re-attaches the observers.
                            selectedEventGroup.isEmpty() -> {
                                showMsgDialog(
                                    activity,
                                    getString(R.string.error),
                                    getString(R.string.sign_selected_no_selection_error_message),
                                    getString(R.string.ok)
                                )
                                reattachObservers()
                            }
                            hasSuggestedEdit -> {
                                showMsgDialog(
                                    activity,
                                    getString(R.string.error),
                                    getString(R.string.sign_selected_suggested_edit_error_message),
                                    getString(R.string.ok)
                                )
                                reattachObservers()
                            }
                            showDriving -> {
                                showMsgDialog(
                                    activity,
                                    getString(R.string.error),
                                    getString(R.string.sign_selected_current_driving_status),
                                    getString(R.string.ok)
                                )
                                reattachObservers()
                            }
                            else -> {
                                // The first Runnable only re-attaches observers. The second locks
                                // the selection and finishes, with no re-attach because the screen
                                // closes.
                                showConfirmDialog(
                                    activity,
                                    getString(R.string.confirm_signed_logs_title),
                                    getString(R.string.confirm_signed_logs_message),
                                    getString(R.string._ready),
                                    getString(R.string._not_ready),
                                    Runnable {
                                        // Re-attaches observers
                                        reattachObservers()
                                    },
                                    Runnable {
                                        // Each key is parsed with the same localized "EEEE, dd MMM
                                        // yyyy" pattern used to build it, then reformatted as
                                        // "yyyy-MM-dd" and paired with the selected time zone. The
                                        // !! throws if a key does not parse with that pattern.
                                        viewModel.lockEvents(selectedEventGroup.map {
                                            Pair(
                                                Utils.getSimpleDateFormat("yyyy-MM-dd").format(
                                                    Utils.getLocalizedPattern(Utils.getSimpleDateFormat("EEEE, dd MMM yyyy")).parse(
                                                        it.key
                                                    )!!.time
                                                ), viewModel.selectedTimeZone
                                            )
                                        })

                                        finish()
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }

        // Starts a sync for this driver. The sync-state observer registered next decides when the
        // event list is first loaded.
        viewModel.requestSyncForSpecificDriver(viewModel.driverId)

        setSyncInProgressObserver(viewModel.driverId)
    }

    /**
     * Done removed the events observer but left isLoadingStarted true. Without this reset,
     * startLoading would return early and the list would stop updating.
     */
    private fun reattachObservers() {
        isLoadingStarted = false
        setSyncInProgressObserver(viewModel.driverId)
    }

    /**
     * Replaces any earlier sync-state subscription. A null state hides the syncing dialog and
     * loads events. A non-null state shows the dialog once and schedules a fallback timer. If the
     * view model returns no LiveData, nothing is observed and the list is not loaded from this
     * path.
     */
    private fun setSyncInProgressObserver(driverId: Long) {
        syncInProgressStateObserver?.removeObservers(this)
        syncInProgressStateObserver = viewModel.getSyncInProgressState(driverId)?.apply {
            observe(this@SignLogActivity, Observer { state ->
                if (state == null) {
                    if (syncingDialog != null && syncingDialog!!.isShowing) {
                        hideLoadingDialog(syncingDialog, null, getString(R.string.done))
                        syncingDialog = null
                    }

                    startLoading()
                } else {
                    if (syncingDialog == null) {
                        syncingDialog = showLoadingDialog(this@SignLogActivity, getString(R.string.syncing))
                    }

                    // Every non-null emission schedules another 20000 ms timer (1000 * 20), and
                    // later emissions do not cancel earlier timers. Whichever timer fires first
                    // hides the dialog. Later calls to startLoading return early once loading has
                    // started.
                    autoDismissSyncingDialog(1000 * 20)
                }
            })
        }
    }

    /**
     * Collects every timer from autoDismissSyncingDialog so that onDestroy can cancel them before
     * any fires against a destroyed activity.
     */
    private val syncingDialogTimers = mutableListOf<CountDownTimer>()

    override fun onDestroy() {
        syncingDialogTimers.forEach { it.cancel() }
        syncingDialogTimers.clear()
        super.onDestroy()
    }

    /**
     * Any negative delay, including the default -1, schedules nothing. onTick does nothing, so
     * only onFinish, delay ms later, has an effect.
     */
    private fun autoDismissSyncingDialog(delay: Long = -1) {
        if (delay > -1) {
            syncingDialogTimers += object: CountDownTimer(delay, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    if (syncingDialog != null && syncingDialog!!.isShowing) {
                        hideLoadingDialog(syncingDialog, null, getString(R.string.done))
                        syncingDialog = null
                    }

                    startLoading()
                }
            }.start()
        }
    }

    /**
     * Becomes true only after the events observer is attached on the UI thread, not when
     * startLoading is first called. reattachObservers sets it back to false.
     */
    private var isLoadingStarted: Boolean = false
    /**
     * Refreshes the driver id off the main thread, then attaches the events observer. That
     * observer rebuilds all cards for each emission that differs from currentEventList.
     */
    private fun startLoading() {
        if (isLoadingStarted) {
            return
        }

        val signLogContainer = findViewById<LinearLayout>(R.id.sign_log_container)

        // Hidden as soon as the events observer is attached, which may be before the first list is
        // drawn.
        val loadingDialog = showLoadingDialog(this, getString(R.string.loading))

        doAsync {
            viewModel.updateDriverId()

            uiThread {
                allEventsObserver?.removeObservers(this@SignLogActivity)
                allEventsObserver = viewModel.getAllNonLockEvents()
                allEventsObserver?.observe(this@SignLogActivity, Observer<List<Event>> { list ->
                    // Please be aware this code may be triggered multiple times for the same list
                    // To produce consistent UI output while still having a quick UI update,
                    // We are rebuilding UI whenever there are changes, but will not change views unless there are actually different changes
                    var equals = false
                    // The size check skips array building when the lengths differ. contentEquals
                    // compares element by element with equals, so the same events in a different
                    // order count as a change.
                    if (currentEventList.size == list.size) {
                        equals = currentEventList.toTypedArray().contentEquals(list.toTypedArray())
                    }

                    // Checks whether the new list is different from current list or not
                    if (equals) {
                        return@Observer
                    }

                    // If is new events or event details change, rebuilds whole UI

                    currentEventList.clear()
                    // Stored before the background rebuild starts, so that the next emission is
                    // compared against this list even if the rebuild has not finished.
                    currentEventList.addAll(list)

                    // Rebuilds the UI data in a background thread
                    doAsync {
                        // Rebuilds
                        val eventsByDateMap = mutableMapOf<String, MutableList<Event>>()
                        // To ensure the date list remain in same order, uses linked hash map
                        val newEventDateGroups: MutableMap<String, EventDateGroup> = LinkedHashMap()
                        // Each event is keyed by its date in viewModel.selectedTimeZone, so two
                        // events on the same local day in that zone share one card. The !! throws
                        // for an event without eventAt.
                        for (event in list) {
                            val dateKey: String = Utils.getFormattedDateTimeWithTZ(
                                event.eventAt!!, viewModel.selectedTimeZone, Utils.getLocalizedPattern(Utils.getSimpleDateFormat("EEEE, dd MMM yyyy")).toPattern())

                            val events = eventsByDateMap.getOrPut(
                                dateKey
                            ) { mutableListOf() }
                            events.add(event)
                        }

                        for (entry in eventsByDateMap) {
                            val eventsOnGivenDate = entry.value

                            // True only when every event of the day is "LogSign". The any() call
                            // makes an empty list false, though each day built here holds at least
                            // one event.
                            val isOnlyActionSignLog = eventsOnGivenDate.any { it.action == "LogSign" } && eventsOnGivenDate.all { it.action == "LogSign" }

                            var isEnabled = true
                            // A sign-only day is disabled and shows at most the one event returned
                            // by the lookup, and only when that event's eventId is above 0.
                            // Otherwise its group has no items. Other days simply drop their
                            // "LogSign" events.
                            val filteredEventsOnGivenDate = if (isOnlyActionSignLog) {
                                isEnabled = false
                                val filteredEventsOnGivenDate = mutableListOf<Event>()

                                // When the date only has sign log events, shows the last non suggested edit event instead
                                val signLogData = viewModel.getLastNonSuggestedEditEventOfDriverIMD(entry.key, Utils.getLocalizedPattern(Utils.getSimpleDateFormat("EEEE, dd MMM yyyy")))
                                if (signLogData != null && signLogData.eventId > 0) {
                                    filteredEventsOnGivenDate.add(signLogData)
                                }
                                filteredEventsOnGivenDate
                            } else {
                                eventsOnGivenDate.filter { it-> "LogSign" != it.action } as MutableList
                            }

                            // A day seen for the first time starts ticked and collapsed. A day
                            // already present keeps the user's checked and expanded flags across
                            // rebuilds.
                            newEventDateGroups[entry.key] = EventDateGroup(
                                filteredEventsOnGivenDate,
                                isEnabled,
                                // Preserves current is checked value
                                isChecked = currentEventDateGroups[entry.key]?.isChecked ?: true,
                                isExpanded = currentEventDateGroups[entry.key]?.isExpanded ?: false
                            )
                        }

                        // Views are only touched back on the UI thread. The container is emptied
                        // and every card is rebuilt, instead of patching individual rows.
                        uiThread {
                            // Removes all layouts
                            signLogContainer.removeAllViews()
                            signLogContainer.invalidate()

                            // Load all data
                            for (entry in newEventDateGroups) {
                                loadUI(
                                    signLogContainer,
                                    entry.key,
                                    entry.value
                                )
                            }

                            // Replaces current event date groups with new one
                            currentEventDateGroups.clear()
                            // After the swap, flags for days missing from the new list are gone.
                            // Clearing first empties the old map object before it is replaced.
                            currentEventDateGroups = newEventDateGroups
                        }
                    }
                })

                hideLoadingDialog(loadingDialog)

                isLoadingStarted = true
            }
        }
    }

    /**
     * Inflates one card for a day, hands its child views to setData for binding, then appends the
     * card to the container.
     */
    private fun loadUI(signLogContainer: LinearLayout, date: String, eventDateGroup: EventDateGroup) {
        // Inflate table row
        val tableRowView = layoutInflater.inflate(R.layout.sign_log_event_list_item, null)

        // Sets up data here
        val titleTextView = tableRowView.findViewById<TextView>(R.id.sign_log_title)
        val checkbox = tableRowView.findViewById<CheckBox>(R.id.sign_log_checkbox)
        val cardView = tableRowView.findViewById<View>(R.id.card_container)
        val expandView = tableRowView.findViewById<View>(R.id.expand_view)
        val chevron = tableRowView.findViewById<View>(R.id.chevron)
        val tableView = tableRowView.findViewById<TableLayout>(R.id.table_view)
        val suggestedEditString = tableRowView.findViewById<TextView>(R.id.suggested_edit_string)
        setData(date, eventDateGroup, cardView, checkbox, titleTextView, suggestedEditString, tableView, chevron, expandView)

        // Adds row to signLog container
        signLogContainer.addView(tableRowView)
    }

    /**
     * Binds a day's card. It also computes hasSuggestedEdit and stores it on the group, which is
     * the value the Done button later checks.
     */
    private fun setData(date: String, eventDateGroup: EventDateGroup, cardView: View, checkbox: CheckBox, titleTextView: TextView, suggestedEditStringTextView: TextView, tableView: TableLayout, chevron: View, expandView: View) {
        titleTextView.text = date

        checkbox.isChecked = eventDateGroup.isChecked

        // The checkbox and the title both toggle the same group flag.
        checkbox.setOnClickListener {
            toggleCheckBox(eventDateGroup, checkbox)
        }

        titleTextView.setOnClickListener {
            toggleCheckBox(eventDateGroup, checkbox)
        }

        // Checks whether current row is alternate or not
        var isAlternated = true

        // Checks whether this event group has suggested edit or not.
        // If an event group has suggested edit then it cannot be signed
        var hasSuggestedEdit = false
        // Row backgrounds alternate starting with rowBgAlternate. The expanded state and the card
        // click listener are set inside this loop, once per displayed row. A day with no displayed
        // rows, such as a sign-only day whose lookup returned nothing, never gets the card
        // listener and keeps the layout's default expand state.
        for (event in eventDateGroup.items) {
            // Should not display log sign to user
            if ("LogSign" != event.action) {
                // Inflate table row
                val rowView = layoutInflater.inflate(R.layout.sign_log_event_row, null)

                // Sets row background color
                if (isAlternated) {
                    rowView.setBackgroundColor(resources.getColor(R.color.rowBgAlternate))
                } else {
                    rowView.setBackgroundColor(resources.getColor(R.color.rowBg))
                }

                // Toggles isAlternated state for next row
                isAlternated = !isAlternated

                // Status column
                val statusTextView = rowView.findViewById<TextView>(R.id.status_tv)
                statusTextView.text = Utils.getDisplayNameForEvent(this@SignLogActivity, event.action ?: "", "ELD")

                // Suggested edit string column
                val suggestedEditStringTv = rowView.findViewById<TextView>(R.id.suggested_edit_string)
                // Status "P" marks a row as a pending suggested edit. A single such row flags the
                // whole day, and Done then refuses to sign it.
                if ("P" == event.status) {
                    hasSuggestedEdit = true
                    suggestedEditStringTv.visibility = View.VISIBLE
                } else {
                    suggestedEditStringTv.visibility = View.GONE
                }

                // Time column
                val timeTextView = rowView.findViewById<TextView>(R.id.time_tv)
                // The time uses the "MMM dd, h:mm aa" pattern in the selected zone, passed
                // together with that zone's TZ2STATE entry.
                timeTextView.text = Utils.getFormattedDateTimeWithTZ(
                    event.eventAt!!, viewModel.selectedTimeZone, Utils.getSimpleDateFormat("MMM dd, h:mm aa").toPattern(), TZ2STATE[viewModel.selectedTimeZone])

                // Location column
                val locationTextView = rowView.findViewById<TextView>(R.id.location_tv)
                locationTextView.text = event.declaredLocation ?: getString(R.string.missing_location)
                // This compares the displayed text, so a declared location whose text equals the
                // missing-location placeholder is also coloured yellow.
                if (locationTextView.text == getString(R.string.missing_location)) {
                    locationTextView.setTextColor(resources.getColor(R.color.yellow))
                }

                // Odometer column
                val odometerTextView = rowView.findViewById<TextView>(R.id.odometer_tv)
                // "%.0f" rounds to a whole number, for example 12345.6 becomes "12346".
                odometerTextView.text = "%.0f".format(event.declaredOdo)

                // Engine hours column
                val engineHoursTextView = rowView.findViewById<TextView>(R.id.engine_hours_tv)
                engineHoursTextView.text = event.declaredRego ?: ""

                // Origin column
                val originTextView = rowView.findViewById<TextView>(R.id.origin_tv)
                originTextView.text = event.source ?: ""

                // Comments column
                val commentsTextView = rowView.findViewById<TextView>(R.id.comments_tv)
                commentsTextView.text = event.notes ?: ""

                setTextAppearance(statusTextView, eventDateGroup.isEnabled)
                setTextAppearance(timeTextView, eventDateGroup.isEnabled)
                setTextAppearance(locationTextView, eventDateGroup.isEnabled)
                setTextAppearance(odometerTextView, eventDateGroup.isEnabled)
                setTextAppearance(engineHoursTextView, eventDateGroup.isEnabled)
                setTextAppearance(originTextView, eventDateGroup.isEnabled)
                setTextAppearance(commentsTextView, eventDateGroup.isEnabled)

                // Only rows of enabled days get click handlers. Pending rows offer accept or
                // reject, and all other rows open the editor.
                if (eventDateGroup.isEnabled) {
                    rowView.setOnClickListener {
                        if ("P" == event.status) {
                            showChoiceDialog(this@SignLogActivity, getString(R.string.suggested_edits_actions), arrayOf(getString(R.string.suggested_edits_accept), getString(R.string.suggested_edits_reject)), arrayOf(
                                Runnable { viewModel.acceptSuggestedEdit(event) }, Runnable { viewModel.rejectSuggestedEdit(event) }
                            ))
                        } else {
                            startEditActivity(event)
                        }
                    }
                }

                // Adds row to table view
                tableView.addView(rowView)

                // Ensure view is on correct state when it is just created
                if (eventDateGroup.isExpanded) {
                    expand(expandView, chevron, false)
                } else {
                    collapse(expandView, chevron, false)
                }

                // Adds chevron icon click handler here
                cardView.setOnClickListener {
                    // The flag is flipped after the animation starts, so the next rebuild, which
                    // copies isExpanded from currentEventDateGroups, restores this state.
                    if (eventDateGroup.isExpanded) {
                        collapse(expandView, chevron, true)
                    } else {
                        expand(expandView, chevron, true)
                    }

                    eventDateGroup.isExpanded = !eventDateGroup.isExpanded
                }
            }
        }

        // Shows suggested edit flag here
        suggestedEditStringTextView.visibility = if (hasSuggestedEdit) View.VISIBLE else View.GONE
        // Assigns value to event date group onc check completed
        eventDateGroup.hasSuggestedEdit = hasSuggestedEdit

        // Requests a layout pass for the expand area after its rows and visibility have been set.
        expandView.requestLayout()
    }

    /**
     * When the checkbox itself is clicked, Android has already toggled it. Setting the checkbox
     * from the group's inverted flag keeps both in step whether the click came from the checkbox
     * or from the title.
     */
    private fun toggleCheckBox(eventDateGroup: EventDateGroup, checkbox: CheckBox) {
        checkbox.isChecked = !eventDateGroup.isChecked
        eventDateGroup.isChecked = !eventDateGroup.isChecked
    }

    /**
     * Applies the normal or the disabled row style. Below API 23 only the deprecated overload that
     * takes a Context exists.
     */
    private fun setTextAppearance(textView: TextView, isEnabled: Boolean) {
        if (isEnabled) {
            if (Build.VERSION.SDK_INT < 23) {
                @Suppress("DEPRECATION")
                textView.setTextAppearance(this@SignLogActivity, R.style.TableRowStyle)
            } else {
                textView.setTextAppearance(R.style.TableRowStyle)
            }
        } else {
            if (Build.VERSION.SDK_INT < 23) {
                @Suppress("DEPRECATION")
                textView.setTextAppearance(this@SignLogActivity, R.style.TableRowDisabledStyle)
            } else {
                textView.setTextAppearance(R.style.TableRowDisabledStyle)
            }
        }
    }

    /**
     * Passes the event's id and eventAt to the edit screen under the keys "event.id" and
     * "current.selected.date".
     */
    private fun startEditActivity(event: Event) {
        val intent = Intent(this, EditEventActivity::class.java)
        intent.putExtra("event.id", event.id)
        intent.putExtra("current.selected.date", event.eventAt)
        startActivity(intent)
    }

    /**
     * Measures the view at its parent's width with an unspecified height to get the full content
     * height. The animation then grows the view linearly to that height and switches to
     * WRAP_CONTENT on the final frame, so later content changes still resize it. Example: 300 px
     * at density 2.0 gives a 150 ms animation, while the chevron turns from 0 to 90 degrees.
     */
    private fun expand(view: View, chevron: View, isAnimate: Boolean) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(
                (view.parent as View).width,
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
        )
        val targetHeight = view.measuredHeight

        // Starts from 1 px rather than the full height before becoming visible. The non-animated
        // branch replaces this with WRAP_CONTENT right away.
        view.layoutParams.height = 1
        view.visibility = View.VISIBLE

        if (isAnimate) {
            val animation = object : Animation() {
                override fun applyTransformation(
                    interpolatedTime: Float,
                    t: Transformation
                ) {
                    view.layoutParams.height =
                        if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT
                        else (targetHeight * interpolatedTime).toInt()
                    view.requestLayout()

                    // Animates the chevron
                    chevron.rotation = 90 * interpolatedTime
                }

                override fun willChangeBounds(): Boolean {
                    return true
                }
            }

            // 1dp/ms
            animation.duration = (targetHeight / view.context.resources.displayMetrics.density).toLong()
            view.startAnimation(animation)
        } else {
            view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            view.requestLayout()

            // Rotates the chevron
            chevron.rotation = 90f
        }
    }

    /**
     * Shrinks the view from its last measured height and sets it GONE on the final frame, turning
     * the chevron back to 0 degrees. The duration uses the same rule as expand, so a view never
     * laid out (measuredHeight 0) collapses with no animation time. The non-animated path only
     * hides the view and resets the chevron.
     */
    private fun collapse(view: View, chevron: View, isAnimate: Boolean) {
        if (isAnimate) {
            val initialHeight = view.measuredHeight

            val animation = object : Animation() {
                override fun applyTransformation(
                    interpolatedTime: Float,
                    t: Transformation
                ) {
                    if (interpolatedTime == 1f) {
                        view.visibility = View.GONE
                    } else {
                        view.layoutParams.height =
                            initialHeight - (initialHeight * interpolatedTime).toInt()
                        view.requestLayout()
                    }

                    // Animates the chevron
                    chevron.rotation = 90 * (1 - interpolatedTime)
                }

                override fun willChangeBounds(): Boolean {
                    return true
                }
            }

            // 1dp/ms
            animation.duration =
                (initialHeight / view.context.resources.displayMetrics.density).toLong()
            view.startAnimation(animation)
        } else {
            view.visibility = View.GONE

            // Rotates the chevron
            chevron.rotation = 0f
        }
    }
}
