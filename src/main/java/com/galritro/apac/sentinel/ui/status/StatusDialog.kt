/*
 * Shows the driver status-selection dialog for MainActivity and turns the driver's entry into a
 * state change, reading its settings from the activity's SummaryViewModel. show() filters and
 * sorts the action names, may first ask the driver to lock past events, and otherwise inflates
 * event_input_layout, sets up its fields from the view-model flags and starts background lookups
 * for the location, the last VPM event and the registration. Pressing OK runs
 * selectedDriverStatus, which checks the fields and passes the values to
 * activity.handleSetCurrentState, while the negative button and cancelling go through
 * cancelStatusSelection. inputView, statusDialog, isSecondaryDriver and doDismiss are shared
 * between these methods, so show() must run before any of the others.
 */
package com.galritro.apac.sentinel.ui.status

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import au.net.welnorix.sentinel.engine.Action

import com.galritro.apac.common.application.BaseApplication
import com.galritro.apac.common.authentication.TNUserManager
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.extensions.unPascalString
import com.galritro.apac.common.gps.GpsData
import com.galritro.apac.common.ui.CustomInputCheckBox
import com.galritro.apac.common.ui.CustomInputDropDown
import com.galritro.apac.common.ui.CustomInputText
import com.galritro.apac.common.ui.DropDownItem
import com.galritro.apac.common.ui.showConfirmDialog
import com.galritro.apac.common.ui.showCustomViewDialog
import com.galritro.apac.common.ui.showMsgDialog
import com.galritro.apac.common.vehicle.VehicleAction
import com.galritro.apac.common.vehicle.displayText
import com.galritro.apac.sentinel.EWDApplication
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.bl.driver.StatusSelectionOption
import com.galritro.apac.sentinel.constants.LOCATION_CHARACTER_RANGE
import com.galritro.apac.sentinel.constants.NOTE_CHARACTER_RANGE
import com.galritro.apac.sentinel.db.model.VpmEvent
import com.galritro.apac.sentinel.ui.MainActivity
import com.galritro.apac.sentinel.util.Utils as SentinelUtils
import com.galritro.apac.sentinel.viewmodel.SummaryViewModel

import java.util.ArrayList
import java.util.Date

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class StatusDialog(val activity: MainActivity) {

    /**
     * Set only by buildStatusMenu; show() takes its menu as an argument and does not read this
     * field.
     */
    lateinit var statusSet: Array<String>
    private var statusDialog: Dialog? = null
    /**
     * Creating a StatusDialog throws NullPointerException if BaseApplication has no context yet.
     */
    val context: Context = BaseApplication.context ?: throw NullPointerException()
    /**
     * Assigned only in show()'s non-lock branch; enableOkButton and
     * initOkButtonWithCoDriverLoggedIn throw UninitializedPropertyAccessException if they run
     * before that.
     */
    private lateinit var inputView: View
    /**
     * True from the start of show() until a status is submitted; while it is false,
     * cancelStatusSelection ignores the cancel event (actionType 1).
     */
    private var doDismiss: Boolean = true

    val viewModel: SummaryViewModel
        get() = activity.viewModel
    val utils: Utils
        get() = activity.utils
    /**
     * Kept so onStart can refresh the vehicle name after the driver returns from the vehicle
     * configuration or login screen.
     */
    private var currentSelectedVehicleTextView: TextView? = null
    private var adverseConditionNotes = ArrayList<String>()
    /**
     * One shared instance, so initOkButtonWithCoDriverLoggedIn can remove it before adding it
     * again. The OK button is enabled while the notes text is non-empty and disabled as soon as it
     * is cleared.
     */
    private val notesWatcher = object: TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s != null && s.length > 0) {
                enableOkButton(true)
            }
            else {
                enableOkButton(false)
            }
        }
    }

    /**
     * Actions available for building the status menu.
     */
    val actions: Array<String>
        get() = viewModel.actions

    /**
     * Does nothing when no dialog has been shown yet or it is already hidden.
     */
    fun close() {
        if (statusDialog?.isShowing == true) {
            statusDialog?.dismiss()
        }
    }

    /**
     * Returns this so the call can be chained.
     */
    fun buildStatusMenu(builder: () -> Array<String>): StatusDialog {
        statusSet = builder()
        return this
    }

    /**
     * Looks the button up in the inflated input view and does nothing if it is not found; a
     * disabled button is drawn at 60% opacity.
     */
    private fun enableOkButton(enable: Boolean) {
        val okButton = inputView.findViewById<Button>(R.id.customOkBtn)
        if (okButton != null) {
            okButton.isEnabled = enable
            okButton.alpha = if (enable) 1f else 0.6f
        }
    }

    /**
     * A secondaryDriverBoxId of -1 means the dialog is for the primary driver. isOkButtonDisabled
     * makes the OK button depend on what is selected, and postAction runs after the status is
     * handled. Returns the shown dialog, or the confirm dialog when the action list is empty.
     */
    fun show(statusMenu: Array<String>, secondaryDriverBoxId: Long = -1, isOkButtonDisabled: Boolean = false, postAction : (() -> Unit)? = null): Dialog? {
        var actions = statusMenu
        // Reset for each new dialog so cancelling it is handled again.
        doDismiss = true
        // Only one status dialog is open at a time; an earlier one is dismissed first.
        close()

        var driverId = viewModel.driverId
        // Reset on every call so a previous secondary-driver dialog does not carry over into
        // selectedDriverStatus.
        isSecondaryDriver = false
        // For the co-driver in ELD mode, Personal Conveyance, Yard Move and Adverse Conditions are
        // removed, as is Driving while the state is DRIVE. For example, [OffDuty, Driving, OnDuty,
        // YardMove] while driving becomes [OffDuty, OnDuty]. The status is then recorded against
        // secondaryDriverBoxId.
        if (viewModel.isEldMode && secondaryDriverBoxId != -1L) {
            // Copied into an ArrayList because an Array cannot have items removed.
            val actionList = ArrayList(actions.toList())
            if (viewModel.selectedState.get() == Action.DRIVE) {
                actionList.remove("Driving")
            }
            actionList.remove("PersonalConveyance")
            actionList.remove("YardMove")
            actionList.remove("AdverseConditions")
            driverId = secondaryDriverBoxId
            isSecondaryDriver = true
            actions = actionList.toTypedArray()
        }

        if (actions.size > 1) {
            // sortBy sorts in place, so in the primary-driver path the caller's array is reordered
            // too. Example: [OnDuty, AdverseConditions, OffDuty] has keys 3, 6, 0 and becomes
            // [OffDuty, OnDuty, AdverseConditions]. The sort is stable, so actions sharing key 6
            // keep their order.
            actions.sortBy { getKeyValueOf(it) }
        }

        // An empty action list cannot be used, offer to restart the app
        if (actions.isEmpty()) {
            // The only way out offered is restarting the app; the confirm dialog is returned in
            // place of a status dialog.
            val action = Runnable { utils.restartApp() }
            return showConfirmDialog(activity, context.getString(R.string.empty_action_list_header), context.getString(R.string.empty_action_list_body), context.getString(R.string.ok), null, null, action, null)
        }
        // Let the user lock event timestamps that are in the past.
        val mustLockTimestamp = if (viewModel.lockEnabled) { viewModel.mustLock() } else null

        if (mustLockTimestamp != null) {
            val title = context.getString(R.string.lock_previous_events)
            var text = context.getString(R.string.lock_previous_events_msg)
            // The #date placeholder in the message is replaced by the lock timestamp.
            text = text.replace("#date", SentinelUtils.getSimpleDateFormat("MMM dd, yyyy h:mm:ss aa").format(Date(mustLockTimestamp)))

            val lockText = context.getString(R.string._lock)
            // The reopened call runs every check again, so the driver is asked once more if
            // mustLock() still returns a timestamp.
            val lockRunnable = Runnable {
                // Once the events are locked, the dialog is reopened with the same arguments.
                activity.lockEvents(mustLockTimestamp, Runnable { this.show(statusMenu, secondaryDriverBoxId, isOkButtonDisabled, postAction) })
            }

            // Discarding opens the events view, and no status dialog is shown.
            val discardRunnable = Runnable {
                activity.startEventsView()
            }

            showConfirmDialog(activity, title, text, lockText, null, discardRunnable, lockRunnable, null)
        } else {
            // Inflated without a parent because showCustomViewDialog places it in the dialog.
            inputView = LayoutInflater.from(activity).inflate(R.layout.event_input_layout, null)

            // The action dropdown is shown only in SENTINEL or ELD mode. Each DropDownItem's value
            // is its index in the sorted actions array, and selectedDriverStatus relies on that to
            // map the selection back to an action name.
            if (viewModel.mode == "SENTINEL" || viewModel.isEldMode) {
                inputView.findViewById<CustomInputDropDown>(R.id.actionDropDown).visibility = View.VISIBLE
                inputView.findViewById<CustomInputDropDown>(R.id.actionDropDown).setDropDownItems(arrayListOf<DropDownItem>().also { it -> actions.forEachIndexed { index, action ->  it.add(DropDownItem(action.unPascalString(), index)) } })
                // Read-only if only one option
                inputView.findViewById<CustomInputDropDown>(R.id.actionDropDown).setReadOnly(actions.size < 2)
                // Only ELD mode shows the vehicle row and the co-driver OK-button and notes
                // handling.
                if (viewModel.isEldMode) {
                    inputView.findViewById<LinearLayout>(R.id.selectedVehicle).visibility = View.VISIBLE
                    inputView.findViewById<TextView>(R.id.currentVehicleText).text = getVehicleDisplayText()
                    currentSelectedVehicleTextView = inputView.findViewById(R.id.currentVehicleText)
                    // With a remote vehicle configuration the driver picks a vehicle there,
                    // otherwise the login screen opens; onStart updates the shown vehicle
                    // afterwards.
                    inputView.findViewById<ImageView>(R.id.vehicleSelectionButton).setOnClickListener {
                        if (viewModel.vehicleService.vehicleStore.isRemoteConfigured()) {

                            VehicleAction.showRemoteVehicleConfigurationDialog(viewModel.vehicleService.vehicleStore)
                        } else {
                            TNUserManager.showLoginScreenForResult(activity, true)
                        }
                    }

                    // Runs on each selection and handles three things: the OK button state when
                    // isOkButtonDisabled, the Adverse Conditions notes dropdown, and the
                    // compulsory-notes tooltip.
                    inputView.findViewById<CustomInputDropDown>(R.id.actionDropDown).setOnItemSelectedEvent(Runnable {
                        if (isOkButtonDisabled) {
                            // Whitespace is stripped from the shown label before it is compared
                            // with the co-driver's current event action.
                            val selectedAction = inputView.findViewById<CustomInputDropDown>(R.id.actionDropDown).getSelectedValue()?.replace("\\s".toRegex(), "")
                            val secondaryEvent = activity.currentSecondaryUserEvent
                            // A status other than the co-driver's current one can be submitted
                            // straight away. Re-selecting the current Yard Move, Personal
                            // Conveyance or Adverse Conditions needs notes first, and re-selecting
                            // any other current status keeps OK disabled.
                            if (secondaryEvent?.action != selectedAction) {
                                enableOkButton(true)
                            }
                            else if (selectedAction == "YardMove" || selectedAction == "PersonalConveyance" || selectedAction == "AdverseConditions") {
                                initOkButtonWithCoDriverLoggedIn(inputView)
                            } else {
                                enableOkButton(false)
                            }
                        }
                        // The dropdown holds display labels, so the Pascal-case name is converted
                        // before comparing.
                        if (inputView.findViewById<CustomInputDropDown>(R.id.actionDropDown).getSelectedValue() == "AdverseConditions".unPascalString()) {
                            // Rebuilt and given a fresh listener each time Adverse Conditions is
                            // selected.
                            inputView.findViewById<CustomInputDropDown>(R.id.adverseConditionsDropDown).setDropDownItems(
                                arrayListOf<DropDownItem>().also { it -> getAdverseConditionNotes().forEachIndexed { index, action ->  it.add(DropDownItem(action.unPascalString(), index)) } })
                            inputView.findViewById<CustomInputDropDown>(R.id.adverseConditionsDropDown).visibility = View.VISIBLE
                            inputView.findViewById<CustomInputDropDown>(R.id.adverseConditionsDropDown).setOnItemSelectedEvent(Runnable {
                                // The visibility check stops a late selection event from writing
                                // notes after another action hid the dropdown.
                                if (inputView.findViewById<CustomInputDropDown>(R.id.adverseConditionsDropDown).visibility == View.VISIBLE) {
                                    val selectedAction = inputView.findViewById<CustomInputDropDown>(R.id.adverseConditionsDropDown).getSelectedValue()
                                    // The first entry (custom entry) clears the notes so the
                                    // driver types their own; any other entry copies its label
                                    // into the notes.
                                    if (!selectedAction.equals(getAdverseConditionNotes().get(0).unPascalString())) {
                                        inputView.findViewById<CustomInputText>(R.id.notes).text = selectedAction ?: ""
                                    }
                                    else {
                                        inputView.findViewById<CustomInputText>(R.id.notes).text = ""
                                    }
                                }
                            })
                        }
                        else {
                            inputView.findViewById<CustomInputDropDown>(R.id.adverseConditionsDropDown).visibility = View.GONE
                        }

                        val selectedAction = inputView.findViewById<CustomInputDropDown>(R.id.actionDropDown).getSelectedValue()
                        // These three actions need notes, matching the NOTE_CHARACTER_RANGE check
                        // in selectedDriverStatus.
                        if (selectedAction == "AdverseConditions".unPascalString() || selectedAction == "YardMove".unPascalString() || selectedAction == "PersonalConveyance".unPascalString()) {
                            inputView.findViewById<CustomInputText>(R.id.notes).setCompulsoryTooltip(context.getString(R.string.notes_tooltip))
                        }
                        else {
                            inputView.findViewById<CustomInputText>(R.id.notes).setCompulsoryTooltip("")
                        }
                    })
                    inputView.findViewById<CustomInputText>(R.id.notes).setTitle(context.getString(R.string.comment_no_caps))
                }
            }

            // In ELD mode the title names the driver in upper case, the co-driver when
            // secondaryDriverBoxId is set, and a missing name becomes an empty string.
            var title = when (viewModel.isEldMode) {
                true -> context.getString(R.string.set_status_primary_driver).format(if (secondaryDriverBoxId != -1L) viewModel.driver2Name.get()?.toUpperCase() ?: "" else viewModel.driver1Name.get()?.toUpperCase() ?: "")
                false -> context.getString(R.string.set_status)
            }

            // Written by the background geocode lookup and read when OK is pressed, so pressing OK
            // before the lookup ends passes null.
            var fetchedLocation : String? = null
            val currentLocation = (activity.applicationContext as EWDApplication).currentLocation
            // Filled in the background in ELD mode only; it stays null if OK is pressed first.
            var vpm: VpmEvent? = null

            // With a single action there is no choice to make, so the title names it.
            if (actions.size == 1) {
                // show title as the action
                title = actions[0].unPascalString()
            }

            // Reads fetchedLocation and vpm when OK is pressed, not when the dialog opens.
            val okListener = Runnable {
                val job = postAction?.let {
                    Runnable { it() }
                }
                selectedDriverStatus(inputView, actions, driverId, fetchedLocation, currentLocation, job, vpm)
            }

            // dismissOnOkBtnPress is false so the dialog stays open when validation fails;
            // selectedDriverStatus dismisses it on success. The negative button passes 0 and
            // cancelling passes 1.
            statusDialog = showCustomViewDialog(activity, title, inputView, null, null, okListener,
                    Runnable { cancelStatusSelection(0) },
                    Runnable { cancelStatusSelection(1) }, dismissOnOkBtnPress = false
            )

            // Set up any potential custom labels
            val odoLabel = viewModel.odoLabel
            if (odoLabel != null) {
                statusDialog?.findViewById<CustomInputText>(R.id.odo)?.setTitle(odoLabel)
            }

            // If showLocation is false, hide the location fields
            if (!viewModel.showLocation) {
                statusDialog?.findViewById<CustomInputText>(R.id.location)?.visibility = View.GONE
                statusDialog?.findViewById<LinearLayout>(R.id.autoLocation)?.visibility = View.GONE
            }

            // In EWD mode with locationRequired, the location is still fetched even when
            // showLocation has hidden the fields.
            if (viewModel.showLocation || (viewModel.locationRequired && viewModel.mode == "EWD")) {
                // Without a GPS fix the driver must type the location, so the compulsory tooltip
                // is shown.
                if (currentLocation == null || currentLocation.location == null) {
                    // No position available, the driver has to enter the location
                    statusDialog?.findViewById<TextView>(R.id.autoLocationTxt)?.text = context.getString(R.string.unable_to_get_location_msg)
                    updateStatusLocationHintUI(true)
                } else {
                    // Disable input and show progress whilst the location is being fetched
                    inputView.isEnabled = false
                    statusDialog?.findViewById<CustomInputText>(R.id.location)?.setProgressBarVisibility(true)
                    statusDialog?.findViewById<CustomInputText>(R.id.location)?.getInputView()?.hint = context.getString(R.string.fetching_location)
                    doAsync {
                        // Runs off the UI thread, and a null result leaves fetchedLocation
                        // unchanged.
                        val location = viewModel.getReverseGeocodeLocationImmediate(currentLocation, utils.companyKey())
                        if (location != null) {
                            fetchedLocation = location
                        }
                        uiThread {
                            inputView.isEnabled = true

                            // If the user has not populated the location field by the time the location is fetched
                            val locationValue = statusDialog?.findViewById<CustomInputText>(R.id.location)?.text
                            // Text the driver has already typed is kept; the fetched address is
                            // cut to LOCATION_CHARACTER_RANGE.last characters.
                            if (locationValue == null || locationValue.isEmpty()) {
                                statusDialog?.findViewById<CustomInputText>(R.id.location)?.text = SentinelUtils.trimLocationString(fetchedLocation, LOCATION_CHARACTER_RANGE.last) ?: ""
                            }

                            // The full address goes here, without the trimming applied to the
                            // input field.
                            statusDialog?.findViewById<TextView>(R.id.autoLocationTxt)?.text = fetchedLocation ?: context.getString(R.string.unable_to_get_location_msg)

                            statusDialog?.findViewById<CustomInputText>(R.id.location)?.setProgressBarVisibility(false)
                        }
                    }
                }
            }

            if (viewModel.isEldMode) {
                doAsync {
                    // A null company key is passed as an empty string.
                    vpm = viewModel.getLastVpmEventImmediate(utils.companyKey() ?: "")
                }
            }

            if (viewModel.showFerryCrossing) {
                statusDialog?.findViewById<CustomInputCheckBox>(R.id.ferryCrossing)?.visibility = View.VISIBLE
            }
            // Fill the registration from the state in EWD mode, otherwise from the current vehicle
            if (viewModel.showRego) {
                statusDialog?.findViewById<CustomInputText>(R.id.rego)?.visibility = View.VISIBLE
                val regoFromState = viewModel.regoFromState
                if (viewModel.mode == "EWD" && !regoFromState.isNullOrEmpty()) {
                    statusDialog?.findViewById<CustomInputText>(R.id.rego)?.text = regoFromState
                } else {
                    doAsync {

                        val vehicle = viewModel.vehicleService.getVehicle()
                        if (vehicle != null) {
                            uiThread {
                                statusDialog?.findViewById<CustomInputText>(R.id.rego)?.text = vehicle.registration
                            }
                        }
                    }
                }
            }

            // selectedDriverStatus checks only the fields whose show flags are set, so hidden
            // fields are never validated.
            if (!viewModel.showOdo) {
                statusDialog?.findViewById<CustomInputText>(R.id.odo)?.visibility = View.GONE
            }
            if (!viewModel.showNotes) {
                statusDialog?.findViewById<CustomInputText>(R.id.notes)?.visibility = View.GONE
            }
        }
        // In the lock branch no new dialog was created, so the returned value is not a new status
        // dialog.
        return statusDialog
    }

    /**
     * Set by show() and read by selectedDriverStatus to choose the co-driver's status over the
     * primary driver's.
     */
    var isSecondaryDriver: Boolean = false

    /**
     * actionType 0 is the negative button, 1 is cancelling the dialog.
     */
    private fun cancelStatusSelection(actionType: Int) {
        // The negative button is always handled, but cancelling is handled only while doDismiss is
        // still true, that is, before a status was submitted.
        if (doDismiss || actionType != 1) {
            val option = viewModel.statusManager.statusSelectionOption
            when (option) {
                // After a co-driver login, backing out tries to switch drivers by the co-driver's
                // status rank, then goes on to the checks below.
                StatusSelectionOption.CoDriverLogin -> {
                    viewModel.statusManager.onTrySwitchDriverByStatusRank(viewModel.statusManager.secondaryStatus)
                }
                // After a primary driver logout, the option is cleared and the auto-switch below
                // is skipped.
                StatusSelectionOption.PrimaryDriverLogout -> {
                    viewModel.statusManager.statusSelectionOption = StatusSelectionOption.None
                    return
                }
                else -> {}
            }

            // Only cancelling can auto-switch the driver; when the option is CoDriverLogout the
            // option is just reset to None.
            if (actionType == 1) {
                if (viewModel.doAutoSwitchDriver) {
                    if (viewModel.statusManager.statusSelectionOption != StatusSelectionOption.CoDriverLogout) {
                        activity.autoSwitchDriver(false)
                    } else {
                        viewModel.statusManager.statusSelectionOption = StatusSelectionOption.None
                    }
                }
            }
        }
    }

    /**
     * dismisses the dialog and sets the current state to the option that was selected by the driver.
     */
    private fun selectedDriverStatus(inputView: View, actions: Array<String>, driver1Id:Long, fetchedLocation: String? = null, gps: GpsData?, postAction: Runnable? = null, vpm : VpmEvent? = null) {
        // Checks the location, odometer, registration and note length in turn, flagging each bad
        // field. Any failure shows a message and leaves the dialog open.
        var streetAddress = ""
        // If the driver managed to press OK before the location was determined,
        // use the location they have entered in the input field for the setCurrentState call
        var locationInputEntered = true
        var odo: Double? = null
        var notes = ""

        // Verify that the location field has valid data
        if (viewModel.showLocation) {
            val locationValue = statusDialog?.findViewById<CustomInputText>(R.id.location)?.text
            if (locationValue.isNullOrBlank()) {
                locationInputEntered = false
            } else {
                // Outside ELD mode the length is ignored
                if (!viewModel.isEldMode || LOCATION_CHARACTER_RANGE.contains(statusDialog?.findViewById<CustomInputText>(R.id.location)?.text?.length
                                ?: throw NullPointerException())) {
                    streetAddress = statusDialog?.findViewById<CustomInputText>(R.id.location)?.text
                            ?: throw NullPointerException()
                } else {
                    locationInputEntered = false
                }
            }
            if (!locationInputEntered) {
                statusDialog?.findViewById<CustomInputText>(R.id.location)?.setShowValidationError()
            }
        }

        var odoValid = true
        var odoInputEntered = true
        // A blank odometer is accepted unless odoRequired, and odo then stays null. "123.5"
        // becomes 123.5, while text that does not parse, such as "12a", is rejected.
        if (viewModel.showOdo) {
            val odoValue = statusDialog?.findViewById<CustomInputText>(R.id.odo)?.text
            if (odoValue.isNullOrBlank()) {
                if (viewModel.odoRequired) {
                    odoValid = false
                    odoInputEntered = false
                }
            } else {
                try {
                    odo = statusDialog?.findViewById<CustomInputText>(R.id.odo)?.text?.toDouble() ?: 0.0
                } catch (e: NumberFormatException) {
                    odoValid = false
                    odoInputEntered = false
                }
            }
            if (!odoInputEntered) {
                statusDialog?.findViewById<CustomInputText>(R.id.odo)?.setShowValidationError()
            }
        }

        var rego = ""
        var regoValid = true
        // A blank registration is accepted only in SENTINEL mode.
        if (viewModel.showRego) {
            val regoValue = statusDialog?.findViewById<CustomInputText>(R.id.rego)?.text;
            if (regoValue.isNullOrBlank() && viewModel.mode != "SENTINEL") {
                regoValid = false
            } else {
                rego = statusDialog?.findViewById<CustomInputText>(R.id.rego)?.text
                        ?: throw NullPointerException()
            }
            if (!regoValid) {
                statusDialog?.findViewById<CustomInputText>(R.id.rego)?.setShowValidationError()
            }
        }
        // Blank notes are sent as an empty string.
        if (viewModel.showNotes) {
            val noteValue = statusDialog?.findViewById<CustomInputText>(R.id.notes)?.text;
            if (!noteValue.isNullOrBlank()) {
                notes = statusDialog?.findViewById<CustomInputText>(R.id.notes)?.text
                    ?: throw NullPointerException()
            }
        }
        var isFerryCrossing = false
        if (viewModel.showFerryCrossing) {
            isFerryCrossing = statusDialog?.findViewById<CustomInputCheckBox>(R.id.ferryCrossing)?.getIsChecked()
                ?: throw NullPointerException()
        }

        // The note length is checked for every ELD submission, but it causes a failure only for
        // Personal Conveyance, Yard Move and Adverse Conditions.
        if (viewModel.isEldMode && !NOTE_CHARACTER_RANGE.contains(statusDialog?.findViewById<CustomInputText>(R.id.notes)?.text?.length ?: throw NullPointerException())) {
            val selectedAction = statusDialog?.findViewById<CustomInputDropDown>(R.id.actionDropDown)?.getSelectedValue()
            if (selectedAction == "PersonalConveyance".unPascalString()
                    || selectedAction == "YardMove".unPascalString()
                    || selectedAction == "AdverseConditions".unPascalString()) {
                locationInputEntered = false
                statusDialog?.findViewById<CustomInputText>(R.id.notes)?.setShowValidationError()

            }
        }

        // Set the state if all compulsory fields are filled out
        if (locationInputEntered && odoValid && regoValid) {
            // The dialog closes before the state is handled.
            statusDialog?.dismiss()

            // If actions only has one option use it,
            // otherwise grab the position from the dropdown.
            val action: String = if (actions.size > 1) {
                // The dropdown index matches the sorted actions array, because each item's value
                // is its index.
                actions[inputView.findViewById<CustomInputDropDown>(R.id.actionDropDown).getSelectedIndex()]
            } else {
                actions[0]
            }

            // The current status of the driver this dialog was opened for.
            val eventForStatus = if (isSecondaryDriver) viewModel.statusManager.secondaryStatus else viewModel.statusManager.primaryStatus
            // Re-selecting Off Duty or Sleeper Berth while already in it records no new event:
            // postAction runs, then the co-driver case tries a driver switch and the primary case
            // only clears doDismiss.
            if (eventForStatus?.action == action && (action == "OffDuty" || action == "SleeperBerth")) {
                postAction?.run()
                if (isSecondaryDriver) {
                    viewModel.statusManager.onTrySwitchDriverByStatusRank(viewModel.statusManager.secondaryStatus)
                } else {
                    doDismiss = false
                }
                return
            }

            // Cleared before the hand-over so a later cancel event does not run the auto-switch in
            // cancelStatusSelection.
            doDismiss = false
            // A GpsData is required here; without one this throws NullPointerException.
            activity.handleSetCurrentState(
                action,
                fetchedLocation,
                streetAddress,
                gps ?: throw NullPointerException(),
                odo,
                notes,
                postAction,
                isFerryCrossing,
                rego,
                driver1Id,
                vpm
            )
        } else {
            // The dialog stays open so the flagged fields can be corrected.
            showMsgDialog(activity, context.getString(R.string.incomplete_data_header), context.getString(R.string.incomplete_data_mdg))
        }
    }

    /**
     * Sets the OK button from the notes already entered, then tracks later edits. The watcher is
     * removed first so repeated selections do not attach it twice.
     */
    private fun initOkButtonWithCoDriverLoggedIn(inputView: View) {
        val notesFieldText = inputView.findViewById<CustomInputText>(R.id.notes).getInputText().text
        if (notesFieldText.length == 0) {
            enableOkButton(false)
        }
        else {
            enableOkButton(true)
        }

        inputView.findViewById<CustomInputText>(R.id.notes).getInputText().removeTextChangedListener(notesWatcher)
        inputView.findViewById<CustomInputText>(R.id.notes).getInputText().addTextChangedListener(notesWatcher)
    }

    /**
     * The custom-entry option must stay first, because the selection handler in show() treats
     * index 0 as "clear the notes".
     */
    private fun getAdverseConditionNotes() : ArrayList<String> {
        return arrayListOf<String>(context.getString(R.string.note_custom_entry), context.getString(R.string.note_traffic), context.getString(R.string.note_weather))
    }

    private fun updateStatusLocationHintUI(showHint: Boolean) {
        if (showHint) {
            statusDialog?.findViewById<CustomInputText>(R.id.location)?.setCompulsoryTooltip(context.getString(R.string.location_tooltip))
        } else {
            statusDialog?.findViewById<CustomInputText>(R.id.location)?.setCompulsoryTooltip("")
        }
    }

    /**
     * Sets the order of the status menu; any other action, Adverse Conditions among them, gets 6
     * and sorts last.
     */
    public fun getKeyValueOf(action: String):Int {
        return when(action) {
            "OffDuty"->0
            "SleeperBerth"->1
            "Driving"->2
            "OnDuty"->3
            "YardMove"->4
            "PersonalConveyance"->5
            else -> 6
        }
    }

    /**
     * Refreshes the vehicle name only in ELD mode, while the dialog is showing and the vehicle
     * configuration has changed.
     */
    fun onStart() {
        // Refresh the shown vehicle if its configuration changed
        if (viewModel.isEldMode) {
            if (statusDialog?.isShowing ?: false) {
                if (viewModel.vehicleService.isVehicleConfigurationChanged()) {
                    currentSelectedVehicleTextView?.text = getVehicleDisplayText()
                }
            }
        }
    }

    /**
     * Falls back to the "no vehicle selected" text when there is no vehicle or it has no name.
     */
    private fun getVehicleDisplayText(): String {
        val vehicle = viewModel.vehicleService.getVehicle()
        return if (vehicle == null || vehicle.name == null) {
            context.getString(R.string.no_vehicle_selected_eld)
        } else vehicle.displayText
    }
}
