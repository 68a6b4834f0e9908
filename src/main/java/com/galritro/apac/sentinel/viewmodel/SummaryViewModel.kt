/*
 * Drives the main summary screen for one or two drivers. A self-rescheduling one-second timer on
 * the UI thread refreshes the elapsed-time text and the advice text and flips the AM/PM half-day
 * window when the hour crosses 12. Every 300 ticks it also posts to autoUpdateTrigger so observers
 * reload. Driver identity comes from the shared DriverManager (pdriverId, cdriverId,
 * allowViewingPrimary) and is copied into observable fields. The active driver's declared time
 * zone decides both the displayed zone and the startDate12hr/endDate12hr window used by the
 * 12-hour queries. Writes such as state changes, two-up states and logout cleanup run on the disk
 * executor or in doAsync, so many fields are written from background threads.
 */
package com.galritro.apac.sentinel.viewmodel

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import au.net.welnorix.sentinel.engine.Action
import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.common.base.UIThreadRunnable
import com.galritro.apac.common.extensions.unPascalString
import com.galritro.apac.common.gps.GpsData
import com.galritro.apac.common.net.ApiResponse
import com.galritro.apac.common.net.CommsConstants
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.bl.driver.getDisplayLicence
import com.galritro.apac.sentinel.bl.driver.toDriver
import com.galritro.apac.sentinel.bl.driver.toUser
import com.galritro.apac.sentinel.bl.driver.DriverManager
import com.galritro.apac.sentinel.bl.driver.DriverStatusManager
import com.galritro.apac.sentinel.bl.driver.StatusSelectionOption
import com.galritro.apac.sentinel.bl.vehicle.VehicleService
import com.galritro.apac.sentinel.constants.TZ2STATE
import com.galritro.apac.sentinel.constants.TimeState
import com.galritro.apac.sentinel.db.model.Driver
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.db.model.EventCountByDate
import com.galritro.apac.sentinel.db.model.State
import com.galritro.apac.sentinel.db.model.Violation
import com.galritro.apac.sentinel.db.model.VpmEvent
import com.galritro.apac.sentinel.net.IEwdWebApi
import com.galritro.apac.sentinel.repo.EWDRepository
import com.galritro.apac.sentinel.util.Utils
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import javax.inject.Inject
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import timber.log.Timber

const val UPDATE_CLOCK_FACE_INTERVAL = 300
const val UPDATE_TIMER_INTERVAL = 1000L


class SummaryViewModel @Inject constructor(private val repository: EWDRepository) : ViewModel() {
    /**
     * Counts one-second ticks; updateTimer resets it to 0 at 300, so onFiveMinutes fires once
     * every 300 ticks.
     */
    private var tickCounter = 0
    /**
     * Set by onCleared; the timer checks it before rescheduling, so the loop stops after the view
     * model is cleared.
     */
    private var cleared = false
    /**
     * Declared time zone ID of the active driver. While it is blank, update12HrDates and
     * onOneSecond use the device's default zone.
     */
    var selectedTimeZone = ""

    /**
     * Looked up once from ServiceContainer; driver ids, co-driver presence and the viewing flag
     * all come from this shared manager.
     */
    val driverManager = ServiceContainer.get("driver.manager", DriverManager::class.java)
    val vehicleService = ServiceContainer.get(VehicleService::class.java)

    /**
     * -1 means no primary driver. updatePrimaryDriver compares this value with pdriverId to skip
     * reloads, and logout sets it back to -1.
     */
    var driverId: Long = -1
    val driver1Name = ObservableField("--")
    val driver1Licence = ObservableField("--")
    var currentDriver: Driver? = null
    var driver2Name = ObservableField("")
    /**
     * Uses the same -1 convention for the co-driver; updateSecondDriver returns early while
     * cdriverId equals this value.
     */
    var driver2Id: Long = -1
    var driver2Licence = ObservableField("No Co-Driver")
    var driver2State = ""
    var driver2Ruleset = ""
    var regoFromState = ""
    var showRego: Boolean = false
    var showOdo: Boolean = false
    var odoLabel: String? = null
    var driverEventsOf12Hrs: List<Event>? = null
    var driverViolations: List<Violation>? = null
    var driverEventBeforeStartTime: Event? = null

    val adviceText = ObservableField(Utils.addSpaces("Please Wait..."))

    var selectedState = ObservableField(Action.OFFDUTY)
    var selectedAction = ObservableField<String>()
    var currentConnectionState: State? = null
    var currentTzDisplay = ObservableField("--")

    // Always use this as the LAST 'start' date for an events
    // ONLY for display purposes NOT calculation
    private var lastEventStartedAt = Date()
    /**
     * Elapsed time since lastEventStartedAt, rewritten on every tick.
     */
    val timerText = ObservableField<String>()

    /**
     * Bounds of the current half-day. update12HrDates replaces them, and getLast12hEventsForDriver
     * and getLastDriverNonSuggestedEditEvent read them.
     */
    var startDate12hr = GregorianCalendar()
    var endDate12hr = GregorianCalendar()

    /**
     * Posting any new object tells observers to reload; the value itself carries no data.
     */
    var autoUpdateTrigger: MutableLiveData<Any> = MutableLiveData()

    var currentlyInBreach = ObservableBoolean(false)

    var doingDriverSwitch = false

    /**
     * Within this class, lastIorState is changed only by updateIgnitionState.
     */
    var lastIorState = false
    var lastMotionState = false
    var lockEnabled = false
    var showLocation = false
    var locationRequired = false
    var showNotes = false
    var odoRequired = false
    var showFerryCrossing = false
    /**
     * Starts as a single empty string; getActionsArrayList filters whatever array is assigned
     * here.
     */
    var actions: Array<String> = arrayOf("")

    /**
     * AM or PM for the current half-day; onOneSecond compares it with the current hour to detect a
     * boundary.
     */
    internal val current12HrState = MutableLiveData<TimeState>()

    /**
     * The runnable reposts itself after every run, even after an exception, until cleared is true;
     * the first tick comes one second after construction.
     */
    init {
        UIThreadRunnable.postDelayed(object : Runnable {
            override fun run() {
                try {
                    updateTimer()
                } catch (e : Exception) {
                    Timber.e(e.message)
                } finally {
                    if (!cleared) {
                        UIThreadRunnable.postDelayed(this, 1000)
                    }
                }
            }
        }, 1000)
        // The first window is computed while selectedTimeZone is still blank.
        current12HrState.value = update12HrDates()

        // only set the driver2 status from its latest event if it has not been set to an action yet
        if (driverManager.hasSecondDriver && statusManager.secondaryStatus.action == null) {
            // cdriverId is read when the background block runs, not at construction; a co-driver
            // with no events leaves the secondary status unchanged.
            doAsync {
                val lastLegitEvent = getLatestNonSuggestedEditEventForDriverIMD(driverManager.cdriverId)
                if (lastLegitEvent != null) {
                    statusManager.updateDriverStatus(true, lastLegitEvent)
                }
            }
        }
    }

    override fun onCleared() {
        cleared = true
        super.onCleared()
    }

    val mode: String
        get() = repository.getMode()

    val isEldMode: Boolean
        get() = repository.isEldMode()

    /**
     * Reads the DECLARATION timeZone of driverId in the background. When that state is missing,
     * nothing changes and onComplete is not called. In EWD mode the display shows the TZ2STATE
     * entry for the zone; in other modes it shows the zone ID. onComplete runs on the background
     * thread.
     */
    fun updateDriverTimeZone(onComplete: (() -> Unit)? = null) {
        doAsync {
            // cache the current primary driver id
            val primaryDriverId = driverId

            // update the timezones
            val timeZoneState = repository.getDriverStateByCategoryAndIdImmediate(primaryDriverId ,"DECLARATION", "timeZone")
            if (timeZoneState != null) {
                selectedTimeZone = timeZoneState.value.toString()
                uiThread { currentTzDisplay.set(if (mode == "EWD") { TZ2STATE[selectedTimeZone] } else { selectedTimeZone }) }
                currentTzDisplay.notifyChange()
                current12HrState.postValue(
                    update12HrDates())
                autoUpdateTrigger.postValue(Any())

                if (onComplete != null) {
                    onComplete()
                }
            }
        }
    }

    // EWD mode: the primary driver is the logged-on EWD driver (GLOBAL currentDriver), not an account
    fun updateEwdDriver(onComplete: () -> Unit) {
        // If GLOBAL currentDriver is missing or names no stored driver, the chain yields null and
        // neither the fields nor onComplete are touched; a non-numeric stored value makes toLong
        // throw.
        repository.appExecutors.diskIO().execute {
            repository.getGlobalStateImmediate("GLOBAL", "currentDriver")?.value?.let { repository.getDriver(it.toLong()) }?.let {
                driverId = it.driverId
                currentDriver = it
                driver1Name.set(it.fullName)
                driver1Licence.set(it.toUser().getDisplayLicence())
                regoFromState = repository.getDriverStateByCategoryAndIdImmediate(driverId, "DECLARATION", "vehicleRego")?.value ?: ""
                updateDriverTimeZone(onComplete)
            }
        }
    }

    // updates the primary and secondary driver details
    fun updateDriverDetails(runFromOtherThread: Boolean = true, onComplete: (() -> Unit)? = null) {

        // The primary update may be queued on the disk executor while updateSecondDriver runs at
        // once on the caller's thread.
        updatePrimaryDriver(runFromOtherThread, onComplete)
        updateSecondDriver()

    }

    // updates the primary driver from the engine driverId that was changed
    private fun updatePrimaryDriver(runFromOtherThread: Boolean, onComplete: (() -> Unit)? = null) {
        // grab the engine's current PrimaryId (might be the same as this.driverId)
        val primaryId = driverManager.pdriverId
        // Returning here also means onComplete is not called when the primary driver is unchanged.
        if (primaryId == this.driverId) {
            // bail if the driver has not changed
            return
        }

        // The repository is first told about the switch, with both the new id and the previous
        // this.driverId. GLOBAL currentDriver is written next, and only then is this.driverId
        // replaced. primaryDriver!! throws if DriverManager holds no primary driver object.
        val updatePrimaryRunnable = Runnable {

           val currentPrimaryId = driverManager.pdriverId

           // hand the primary driver change to the repository
           repository.setCurrentDriver(currentPrimaryId, this.driverId)

           // set the current driver id, for the global state
           repository.setGlobalState("GLOBAL", "currentDriver", currentPrimaryId.toString())

           // now handle updating the driver name, etc for display, etc
           this.driverId = primaryId
           val primaryDriver = driverManager.primaryDriver!!
           currentDriver = primaryDriver.toDriver()
           driver1Name.set(primaryDriver.getFullName())
           driver1Licence.set(primaryDriver.getDisplayLicence())

           // retrieve the new primary driver's DECLARATION timeZone
            val timeZoneState = repository.getDriverStateByCategoryAndIdImmediate(this.driverId ,"DECLARATION", "timeZone")
            // A missing timeZone state or null value keeps the previous zone and window.
            if (timeZoneState != null) {
                timeZoneState.value?.let { it ->
                    currentTzDisplay.set(if (mode == "EWD") { TZ2STATE[it] } else { it })

                    selectedTimeZone = it
                    val timeState = update12HrDates()
                    current12HrState.postValue(timeState)
                    autoUpdateTrigger.postValue(Any())
                }
            }

            // Only the background path refreshes lastEventStartedAt from the driver's events.
            if (runFromOtherThread) {
                // and visibity update to all events ever seen by THIS user
                driverEventAdded(repository.getNonSuggestedEditEventsForUserIMD(this.driverId))
             }
        }

        // true queues the runnable on the disk executor and calls onComplete there afterwards;
        // false runs both on the caller's thread.
        if (runFromOtherThread) {
            // load driver on the disk thread
            repository.appExecutors.diskIO().execute {
                updatePrimaryRunnable.run()
                if (onComplete != null) {
                    onComplete()
                }
            }
        } else {
            updatePrimaryRunnable.run()

            if(onComplete != null) {
                onComplete()
            }

        }
    }

    /**
     * Refreshes the co-driver fields only when cdriverId differs from driver2Id. With a co-driver,
     * the vehicle's registration, if a vehicle exists, overwrites regoFromState, and the licence
     * state must be non-null. Without one, the fields reset to "", "No Co-Driver" and an empty
     * state and ruleset.
     */
    private fun updateSecondDriver() {
        val cDriverId = driverManager.cdriverId
        if (cDriverId == driver2Id) {
            // bail if the driver has not changed
            return
        }

        driver2Id = cDriverId
        if (driverManager.hasSecondDriver) {
            val secondDriver = driverManager.secondDriver!!
            vehicleService.getVehicle()?.let { regoFromState = it.registration }
            driver2Name.set(secondDriver.getFullName())
            driver2Licence.set(secondDriver.getDisplayLicence())
            driver2State = secondDriver.licenceState!!
        } else {
            driver2Name.set("")
            driver2Licence.set("No Co-Driver")
            driver2State = ""
            driver2Ruleset = ""
        }
    }

    fun updateSecondDriverDetails(ruleSet: String) {
        // updates the second driver details and sets its ruleset
        updateSecondDriver()
        // Assigned after updateSecondDriver so the ruleset survives the reset that runs when there
        // is no co-driver.
        driver2Ruleset = ruleSet
    }

    /**
     * Reads the device options first, then applies mode overrides. SENTINEL forces rego, odometer
     * and notes on. Otherwise ELD mode forces rego and odometer off. All other flags keep their
     * option values.
     */
    fun updateOptions() {
        showNotes = getBoolOption("edit.notes")
        showLocation = getBoolOption("edit.location")
        locationRequired = getBoolOption("location.required")
        showFerryCrossing = getBoolOption("nzta.ferry")
        lockEnabled = getBoolOption("close.enabled")
        odoLabel = getStringOption("label.odo")
        showRego = getBoolOption("edit.registration")
        showOdo = getBoolOption("edit.odometer")
        odoRequired = getBoolOption("odometer.required")
        if (mode == "SENTINEL") {
            showRego = true
            showOdo = true
            showNotes = true
        } else if (isEldMode) {
            showRego = false
            showOdo = false
        }
    }

    /**
     * The returned LiveData only ever receives true, and only after setCurrentState returns; the
     * repository work runs in doAsync.
     */
    fun setCurrentStateObservable(action: String,
                                  location: String? = null, decLocation: String? = null, locationGPS: GpsData? = null, decOdo: Double? = null,
                                  notes: String = "", ferryCrossing: Boolean = false, rego: String = "", driverId: Long,
                                  eventAt: Long? = null, correlationId: String? = null, vpm: VpmEvent? = null,
                                  shouldTryGetVpm: Boolean = true, shouldTryGetLocation: Boolean = true, apiKey: String? = null,
                                  isEventAuto: Boolean = false): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        doAsync {
            // get the vehicle speed & location if all our components are available
            var gotVpm = vpm
            // A VPM event is fetched only when none was passed and fetching is allowed, and apiKey
            // must then be non-null. Likewise, the location is reverse-geocoded from locationGPS
            // only when no location string was passed.
            if(gotVpm == null && shouldTryGetVpm) {
                gotVpm = getLastVpmEventImmediate(apiKey!!)
            }
            var correctedLocation = location
            if(correctedLocation == null && shouldTryGetLocation) {
                correctedLocation = getReverseGeocodeLocationImmediate(locationGPS, apiKey)
            }
            repository.setCurrentState(driverId, action, correctedLocation, decLocation, decOdo,
                    notes, ferryCrossing, rego, eventAt, correlationId, gotVpm, isEventAuto)
            uiThread {
                result.postValue(true)
            }
        }
        return result
    }

    fun getSyncInProgressState(driverId: Long): LiveData<State> {
        return repository.getDriverStateByCategoryAndId(driverId, "GLOBAL", "sync.in.progress")
    }

    /**
     * The sign event is created in the currently selected time zone.
     */
    fun addLogSignEvent(selectedDriverId: Long, dateString: String) {
        repository.createLogSignEvent(selectedDriverId, dateString, selectedTimeZone)
    }

    /**
     * The offset of selectedTimeZone lets the repository group event counts by local day.
     */
    fun getEveryDayWithEventCountImmediate(selectedDriverId: Long) : List<EventCountByDate>? {
        return repository.getEveryDayWithEventCountImmediate(selectedDriverId, Utils.getTimeZonesOffset(selectedTimeZone))
    }

    /**
     * The date is turned into its start in selectedTimeZone before the lookup.
     */
    fun getLastNonSuggestedEditEventOfDriverIMD(selectedDriverId: Long, date: String): Event? {
        return repository.getLastNonSuggestedEditEventForUserBeforeTimeIMD(selectedDriverId, Utils.getStartOfDateTime(date, selectedTimeZone))
    }

    fun getMalfunctionCount(vehicleId: Long): LiveData<Int> {
        return repository.getMalfunctionCount(vehicleId)
    }

    /**
     * Counts for whichever driver is being viewed: driver2Id when allowViewingSecondary is true,
     * otherwise driverId.
     */
    fun getSuggestedEditEventCount() : LiveData<Int> {
        return repository.getSuggestedEditEventCount(if (allowViewingSecondary) {driver2Id} else {driverId})
    }

    fun getNeedsActionUdtCount(): LiveData<Int> {
        return repository.getNeedsActionUdtCount(vehicleService.vehicleId, if (allowViewingSecondary) {driver2Id} else {driverId})
    }

    /**
     * Uses driverId only when the primary is being viewed and isSecondaryDriver is false; if
     * either condition fails, driver2Id is used.
     */
    fun getNeedsActionUdtCountImmediate(isSecondaryDriver: Boolean): Int {
        return repository.getNeedsActionUdtCountImmediate(vehicleService.vehicleId, if (!allowViewingSecondary && !isSecondaryDriver) {driverId} else {driver2Id})
    }

    /**
     * createState keys all six states to this.driverId, so the co-driver's details are stored
     * under the primary driver's DECLARATION category; the values are read when the block runs.
     */
    fun addTwoUpDriver() {
        repository.appExecutors.diskIO().execute {
            repository.addState(createState("twoUpId", driver2Id.toString()))
            repository.addState(createState("twoUpName", driver2Name.get() ?: ""))
            repository.addState(createState("twoUpLicence", driver2Licence.get() ?: ""))
            repository.addState(createState("twoUpRuleset", driver2Ruleset))
            repository.addState(createState("twoUpState", driver2State))
            repository.addState(createState("twoUp", "true"))
        }
    }

    /**
     * Clears the DriverManager co-driver at once, resets the stored two-up states on the disk
     * executor, then refreshes the display through updateDriverDetails.
     */
    fun removeTwoUpDriver() {
        driverManager.secondDriver = null
        repository.appExecutors.diskIO().execute {
            repository.addState(createState("twoUpId", (-1).toString()))
            repository.addState(createState("twoUpName", ""))
            repository.addState(createState("twoUpLicence", ""))
            repository.addState(createState("twoUpRuleset", ""))
            repository.addState(createState("twoUpState", ""))
            repository.addState(createState("twoUp", "false"))
        }
        this.updateDriverDetails()
    }

    /**
     * Toggles allowViewingPrimary and tells the caller which pane to highlight (true means driver
     * 1). It then activates the driver now being viewed, because allowViewingSecondary reads the
     * toggled flag.
     */
    fun switchToViewDriver(highlight: (viewDriver1: Boolean) -> Unit) {
        driverManager.allowViewingPrimary = !driverManager.allowViewingPrimary
        highlight.invoke(driverManager.allowViewingPrimary)

        this.setDriverAsActive(if (allowViewingSecondary) {driver2Id} else {driverId})
    }

    /**
     * Runs entirely on the disk executor, with doingDriverSwitch true for the duration.
     * DriverManager swaps first. The ruleset is then read for driverId, which still holds the
     * previous primary. updateDriverDetails(false) reloads synchronously so that addTwoUpDriver
     * writes under the new driverId. Both statuses are refreshed from their latest events before
     * done runs on this thread.
     */
    fun switchDrivers(done: () -> Unit) {

        repository.appExecutors.diskIO().execute(Runnable {

            // mark the driver switch as running
            doingDriverSwitch = true
            Timber.d("DHD- 'begin switchDrivers()' $driverId, $driver2Id")

            driverManager.switchDriver()

            // set the new secondary's ruleset from DECLARATION
            val ruleSetState = repository.getDriverStateByCategoryAndIdImmediate(driverId, "DECLARATION", "ruleset")
            if (ruleSetState != null) {
                driver2Ruleset = ruleSetState.value ?: ""
            }

            // capture the new DRIVERID for the primary driver for these two adds below
            this.updateDriverDetails(false)

            this.addTwoUpDriver()

            // update the status of both drivers from their latest events
            this.updateDriverStatus(false)
            this.updateDriverStatus(true)

           Timber.d("DHD- 'end switchDrivers()' $driverId, $driver2Id")

           doingDriverSwitch = false

            done.invoke()
        })
    }

    /**
     * On the disk executor, loads the declared zone of drvId and rebuilds the window, marking
     * whether the secondary is being viewed. lastEventStartedAt is refreshed only for the primary.
     * drvId is always stored as GLOBAL currentDriver, even when it has no zone.
     */
    fun setDriverAsActive(drvId: Long) {
        repository.appExecutors.diskIO().execute {
            val primaryTimeZoneState = repository.getDriverStateByCategoryAndIdImmediate(drvId,"DECLARATION", "timeZone")
            if (primaryTimeZoneState != null && primaryTimeZoneState.value != null) {
                selectedTimeZone = primaryTimeZoneState.value.toString()
                currentTzDisplay.set(if (mode == "EWD") { TZ2STATE[selectedTimeZone] } else { selectedTimeZone })
                val timeState = update12HrDates()
                timeState.isSecondaryDriverActive = allowViewingSecondary
                current12HrState.postValue(timeState)
                autoUpdateTrigger.postValue(Any())
            }

            // only do driverEventAdded if we are looking at the pdriver
            if (!allowViewingSecondary) {
                driverEventAdded(repository.getNonSuggestedEditEventsForUserIMD(drvId))
            }

            // store the active driver in the global state
            repository.setGlobalState("GLOBAL", "currentDriver", drvId.toString())
        }
    }

    /**
     * Reads this.driverId when called, so the states belong to whichever driver is primary at that
     * moment.
     */
    private fun createState(key: String, value: String) : State {
        val state = State()
        state.category = "DECLARATION"
        state.driverId = this.driverId
        state.key = key
        state.value = value
        return state
    }

    /**
     * The window bounds are taken as millisecond values at call time, so a later update12HrDates
     * does not move the range of LiveData already returned.
     */
    fun getLast12hEventsForDriver(driverId: Long): LiveData<List<Event>> {
        Timber.d("FROM: " + startDate12hr.time.toString() + " TO: " + endDate12hr.time.toString())
        return repository.getNonSuggestedEditEventsForDriverByTime(driverId, startDate12hr.timeInMillis, endDate12hr.timeInMillis)
    }

    /**
     * Returns the repository's stored violations for the driver.
     */
    fun getCurrentBreachStatusForDriver(driverId: Long): LiveData<List<Violation>> {
        return repository.getViolationsForUser(driverId)
    }

    /**
     * Returns the last event before the start of the current half-day window.
     */
    fun getLastDriverNonSuggestedEditEvent(driverId: Long): LiveData<Event> {
        return repository.getLastNonSuggestedEditEventForUserBeforeTime(driverId, startDate12hr.getTime().time)
    }

    fun executeEngine() {
        repository.executeEngine()
    }

    fun engineSync() {
        repository.syncEvents()
    }

    fun engineStatus() {
        repository.calcStatus()
    }

    val rulesetActions: Array<String>?
        get() = repository.getActions()

    fun mapRulsetAction(action: String): Action {
        return repository.mapRulesetAction(action)
    }

    fun isDutyStatusEnabled(action: String): Boolean {
        return repository.isDutyStatusEnabled(action)
    }

    /**
     * Picks the half of the day from the hour of now, in selectedTimeZone or the device zone when
     * blank. AM spans 00:00 to 12:00 today; PM spans 12:00 today to 00:00 tomorrow through the
     * one-day add. Example: at 15:30, start is 12:00:00.000, end is the next day's 00:00:00.000,
     * and PM is returned. The two bounds are new calendars that do not get now's time zone.
     */
    private fun update12HrDates(): TimeState {
        var state = TimeState.AM

        val now = GregorianCalendar()

        // sync our current date's time zone to the global selection (passed is from driver declaration for EACH DRIVER)
        if (selectedTimeZone.isNotBlank()) {
            now.timeZone = TimeZone.getTimeZone(selectedTimeZone)
            Utils.adjustTimeZoneOffset(selectedTimeZone)
        }

        val startHour: Int
        val endExtra: Int
        val endHour: Int
        if (now.get(Calendar.HOUR_OF_DAY) >= 12) {
            Timber.d(" WE ARE PM! ")
            state = TimeState.PM

            startHour = 12
            endExtra = 1
            endHour = 0
        } else {
            Timber.d(" WE ARE AM! ")

            startHour = 0
            endExtra = 0
            endHour = 12
        }

        startDate12hr = GregorianCalendar()
        startDate12hr.set(Calendar.HOUR_OF_DAY, startHour)
        startDate12hr.set(Calendar.MINUTE, 0)
        startDate12hr.set(Calendar.SECOND, 0)
        startDate12hr.set(Calendar.MILLISECOND, 0)

        endDate12hr = GregorianCalendar()
        endDate12hr.set(Calendar.HOUR_OF_DAY, endHour)
        endDate12hr.set(Calendar.MINUTE, 0)
        endDate12hr.set(Calendar.SECOND, 0)
        endDate12hr.set(Calendar.MILLISECOND, 0)
        endDate12hr.add(Calendar.DATE, endExtra)

        return state
    }

    /**
     * Sets loginStage to 4 at once. On the disk executor, DECLARATION states are deleted except in
     * EWD mode with rememberMe, and never in ELD mode; EDL mode keeps the ruleset state. The
     * repository is then told the driver has left, any GLOBAL currentDriver state is deleted, and
     * driverId becomes -1.
     */
    fun logout(rememberMe: Boolean) {
        driverManager.loginStage.set(4)
        // don't clear session states if it is EWD & 'Remember Me' is selected
        repository.appExecutors.diskIO().execute({
            if ((mode != "EWD" || !rememberMe) && !isEldMode) {
                // keep the driver ruleset in EDL
                if (mode == "EDL") {
                    repository.deleteForDriverByCategoryExcludeRuleSet(this.driverId, "DECLARATION")
                } else {
                    repository.deleteStatesForDriverByCategory(this.driverId, "DECLARATION")
                }
            }
            repository.setCurrentDriver(-1, driverId)
            val globalDriverId = repository.getGlobalStateImmediate("GLOBAL", "currentDriver")
            if (globalDriverId != null) {
                repository.deleteGlobalState(globalDriverId)
            }
            driverId = -1
        })
    }

    /**
     * Only stage 5 is handled here: it reloads driver details, moves the stage to 6 and returns
     * false. Every other stage, including null, returns true.
     */
    fun needToShowInformationActivity(): Boolean {
        val stage = driverManager.loginStage.get()
        if (stage != null && stage.toInt() == 5) {
            updateDriverDetails()
            driverManager.loginStage.set(6)
            return false
        }

        return true
    }

    /**
     * A list sets lastEventStartedAt from its last element, and an empty or null list leaves it
     * unchanged; a single event takes precedence over the list.
     */
    fun driverEventAdded(allEvents: List<Event>? = null, singleEvent: Event? = null) {
        if (singleEvent == null) {
            // if this is a full list swap, check the last event
            if (allEvents != null && allEvents.isNotEmpty()) {
                lastEventStartedAt = getLastEventTime(allEvents.last())
            }
        } else {
            // if this is an 'add', we store up the last event time that started
            lastEventStartedAt = getLastEventTime(singleEvent)
        }
    }

    /**
     * An event with status "L", action "OffDuty" and eventId -1 counts from now; any other event
     * counts from its eventAt.
     */
    fun getLastEventTime(event: Event? = null): Date {
        return if (event != null && event.status == "L" && event.action == "OffDuty" && event.eventId == (-1).toLong()) Date() else Date(event?.eventAt!!)
    }

    fun checkEngineConfig(): String? {
        return repository.checkEngineConfig()
    }

    /**
     * Called by the one-second runnable posted in init, so it runs on the UI thread.
     */
    private fun updateTimer() {
        // tick control for short events
        tickCounter ++

        // tick calculated each second
        onOneSecond()

        // 300 ticks of one second each make five minutes.
        if(tickCounter >= 300) {
            onFiveMinutes()
            tickCounter = 0
        }

    }

    /**
     * The timer text shows whole seconds since lastEventStartedAt, formatted by Utils.
     */
    private fun onOneSecond() {
        timerText.set(Utils.formatTimerString((System.currentTimeMillis() - lastEventStartedAt.time) / 1000))
        adviceText.set(repository.getAdvice())

        val now = GregorianCalendar()

        // handle our current date time zone to the global selection
        if (selectedTimeZone.isNotBlank()) {
            now.timeZone = TimeZone.getTimeZone(selectedTimeZone)
            Utils.adjustTimeZoneOffset(selectedTimeZone)
        }


        // Any hour in the other half of the day triggers a recalculation. After it runs the state
        // flips, so it fires once per boundary.
        if (current12HrState.value == TimeState.AM && now.get(Calendar.HOUR_OF_DAY) >= 12) {
            Timber.d(" --> JUST MOVED FROM AM TO PM <-")
            current12HrState.value = update12HrDates()
        }

        if (current12HrState.value == TimeState.PM && now.get(Calendar.HOUR_OF_DAY) < 12) {
            Timber.d(" --> JUST MOVED FROM PM TO AM <-")
            current12HrState.value = update12HrDates()
        }
    }

    /**
     * Setting value directly works here because the timer runs on the UI thread.
     */
    private fun onFiveMinutes() {
        autoUpdateTrigger.value = Any()
    }

    fun getConnectionState(): LiveData<State> {
        return repository.getGlobalState("COMMS", "state")
    }

    fun getMotionEventIdStateImmediate(): State? {
        return repository.getGlobalStateImmediate("MOTION", "motionStateMessageId")
    }

    fun getMotionStateImmediate(): State? {
        return repository.getGlobalStateImmediate("MOTION", "motionState")
    }

    fun getIORState(): LiveData<State> {
        return repository.getGlobalState("IOR", "ior")
    }

    /**
     * eventAt is passed through to setGlobalState unchanged, including null.
     */
    fun setMotionState(isDeviceInMotion: Boolean, eventAt: Long? = null) {
        repository.appExecutors.diskIO().execute {
            repository.setGlobalState("MOTION", "motionState", isDeviceInMotion.toString(), eventAt)
        }
    }

    fun isEngineReady(): Boolean {
        return repository.isReady()
    }

    fun disclaimerText(): String? {
        return repository.disclaimerText()
    }

    fun mustLock(): Long? {
        return repository.mustLock()
    }

    fun getBoolOption(key: String): Boolean {
        return repository.getBoolOptionForDevice(key)
    }

    fun getStringOption(key: String): String? {
        return repository.getStringOptionForDevice(key)
    }

    fun lockEvents(at: Long?) {
        repository.lockEvents(at)
    }

    fun getLatestNonSuggestedEditEventForDriver(userId: Long): LiveData<Event> {
        return repository.getLatestNonSuggestedEditEventForDriver(userId)
    }

    private fun getLatestNonSuggestedEditEventForDriverIMD(userId: Long): Event? {
        return repository.getLatestNonSuggestedEditEventForDriverIMD(userId)
    }

    fun getLatestNonSuggestedEditEventCountForDriverIMD(userId: Long): Int {
        return repository.getLatestNonSuggestedEditEventCountForDriverIMD(userId)
    }

    /**
     * Makes a blocking API call for the current vehicle and needs currentDriver to have a token.
     * It returns the first event of a successful, non-empty response, and null otherwise.
     */
    fun getLastVpmEventImmediate(apiKey: String): VpmEvent? {
        val api = ServiceContainer.get(IEwdWebApi::class.java)
        val vpmEventResponse = api.getVpmEventImmediate(vehicleService.vehicleId, currentDriver?.token!!, "", "", apiKey)
        if (vpmEventResponse.responseCode == CommsConstants.ApiResponseCodes.SUCCESS) {
            val objects = vpmEventResponse.responseObject as List<VpmEvent>?
            if (objects != null && objects.any()) {
                return objects[0]
            }
        }
        return null
    }

    /**
     * Returns null without an API call when gps or its location is null, and null when the
     * response is not successful; a null apiKey is sent as "".
     */
    fun getReverseGeocodeLocationImmediate(gps: GpsData?, apiKey: String?): String? {
        if (gps?.location != null) {
            val api = ServiceContainer.get(IEwdWebApi::class.java)
            val response = api.getReverseGeocodeLocationImmediate(gps.location, currentDriver?.token!!, mode, apiKey ?: "")
            if (response.responseCode == CommsConstants.ApiResponseCodes.SUCCESS) {
                return response.responseObject as String
            }
        }
        return null
    }

    /**
     * Returns an empty list for a support driver. Otherwise each action is kept unless it maps to
     * the current selectedState, and while the state is OFFDUTY any action that maps to REST is
     * dropped too. The result is sorted alphabetically. Example: with OFFDUTY selected, actions
     * mapping to OFFDUTY or REST are removed.
     */
    fun getActionsArrayList(): ArrayList<String> {
        val returnList: ArrayList<String> = ArrayList()
        if (driverManager.isSupportDriver) {
            return returnList
        }
        for (action in actions) {
            if ((selectedState.get() != Action.OFFDUTY || mapRulsetAction(action) != Action.REST)
                    && mapRulsetAction(action) != selectedState.get()) {
                returnList.add(action)
            }
        }
        returnList.sort()
        return returnList
    }

    /**
     * When newEvent is given it is used as is; otherwise the latest event of driver2Id or driverId
     * is read directly from the repository.
     */
    fun updateDriverStatus(isSecondaryDriver: Boolean = false, newEvent: Event? = null) {

        var lastEvent = newEvent
        if (lastEvent == null) {
            lastEvent = if (isSecondaryDriver) {
                getLatestNonSuggestedEditEventForDriverIMD(driver2Id)
            } else {
                getLatestNonSuggestedEditEventForDriverIMD(driverId)
            }
        }

        // we can be null if this is a driver with no events
        if (lastEvent != null) {
            statusManager.updateDriverStatus(isSecondaryDriver, lastEvent)
        }
    }

    /**
     * Acts only when the pending selection is PrimaryDriverLogout. It resets the selection to None
     * and, if no primary driver is loaded, calls updateDriverDetails one second later on the UI
     * thread.
     */
    fun cancelPrimaryDriverLogout() {
        if(statusManager.statusSelectionOption == StatusSelectionOption.PrimaryDriverLogout) {
            statusManager.statusSelectionOption = StatusSelectionOption.None

            // reload the driver details a second later if no primary driver is set
            if (this.driverId == -1L) {
                UIThreadRunnable.postDelayed(Runnable {
                    this.updateDriverDetails()
                }, 1000)
            }
        }
    }

    fun getDriverLastLoginEventImmediate(driverId: Long): Event? {
        return repository.getDriverLastLoginEventImmediate(driverId)
    }

    /**
     * Stored in DriverStatusManager rather than here, so the value is shared with anything holding
     * the same manager.
     */
    var doAutoSwitchDriver: Boolean
        get() = statusManager.doAutoSwitchDriver
        set(value) { statusManager.doAutoSwitchDriver = value }

    val statusManager: DriverStatusManager
        get() = driverManager.statusManager

    /**
     * The inverse of DriverManager.allowViewingPrimary.
     */
    val allowViewingSecondary: Boolean
        get() = !driverManager.allowViewingPrimary

    /**
     * A missing action is mapped as "".
     */
    fun getDriver1ActionStatus() : Action {
        return mapRulsetAction(statusManager.primaryStatus.action ?: "")
    }

    fun getDriver2ActionStatus() : Action {
        return mapRulsetAction(statusManager.secondaryStatus.action ?: "")
    }

    var driver1StatusTextObserver = ObservableField("")
    var driver2StatusTextObserver = ObservableField("")
    var dutyStatusVisibilityObserver = ObservableField(false)
    var driver1StatusColorObserver = ObservableField(0)
    var driver2StatusColorObserver = ObservableField(0)

    /**
     * Uses green for WORK and DRIVE, blue for REST and POA, and white otherwise. The status text
     * is the action un-Pascal-cased, or "" when there is none. The duty status row is visible only
     * when there is a co-driver.
     */
    fun refreshDutyStatus(res: Resources) {
        driver1StatusColorObserver.set(getDutyStatusColor(res, getDriver1ActionStatus()))
        driver2StatusColorObserver.set(getDutyStatusColor(res, getDriver2ActionStatus()))
        driver1StatusTextObserver.set(statusManager.primaryStatus.action?.unPascalString() ?: "")
        driver2StatusTextObserver.set(statusManager.secondaryStatus.action?.unPascalString() ?: "")
        dutyStatusVisibilityObserver.set(driverManager.hasSecondDriver)

    }

    private fun getDutyStatusColor(res: Resources, actionStatus: Action) : Int {
        return ResourcesCompat.getColor(res, when (actionStatus) {
            Action.WORK, Action.DRIVE -> R.color.green
            Action.REST, Action.POA -> R.color.blue
            else -> R.color.white
        }, null)
    }

    fun requestSyncForSpecificDriver(driverId: Long) {
        repository.syncEvents(driverId)
    }

    val manualLoginData = MutableLiveData<ApiResponse?>()
    /**
     * Posted from the disk executor by syncDriverData.
     */
    val driverOfPrimaryPane = MutableLiveData<Driver?>()
    val driverOfCoDriverPane = MutableLiveData<Driver?>()
    // True once a pane has nothing left to sync (no driver for it)
    val syncDataOfPrimaryPane = SyncFlag()
    val syncDataOfCoDriverPane = SyncFlag()

    /**
     * Sets the value on the calling thread, so LiveData requires this call on the main thread.
     */
    fun resetManualLoginData() {
        manualLoginData.value = null
    }

    // Loads the stored drivers of both panes; a driver not stored yet (or any, when forced) is
    // synced from the server first.
    fun syncDriverData(syncDriverId: Long?, force: Boolean) {
        repository.appExecutors.diskIO().execute {
            // A sync runs only for a real id (not null and not -1), and only when forced or when
            // that driver is not stored yet. Afterwards each pane's flag is posted as true when it
            // has no driver id. The stored drivers are posted too, with null for the co-driver
            // pane when driver2Id is -1.
            if (syncDriverId != null && syncDriverId != -1L && (force || repository.getDriver(syncDriverId) == null)) {
                repository.syncEvents(syncDriverId)
            }
            syncDataOfPrimaryPane.postValue(driverId == -1L)
            syncDataOfCoDriverPane.postValue(driver2Id == -1L)
            driverOfPrimaryPane.postValue(repository.getDriver(driverId))
            driverOfCoDriverPane.postValue(if (driver2Id == -1L) null else repository.getDriver(driver2Id))
        }
    }

    /**
     * Syncs the driver given by vdriverId.
     */
    fun syncDrivers(force: Boolean) {
        syncDriverData(driverManager.vdriverId, force)
    }

    /**
     * Returns 0 rather than -1 when there is no co-driver.
     */
    fun getDriver2ConfigId(): Long = if (driverManager.hasSecondDriver) driverManager.cdriverId else 0L

    fun isDriver2Logged(): Boolean = driverManager.hasSecondDriver

    /**
     * A numeric value sets lastIorState to whether it is non-zero, so "1" gives true and "0" gives
     * false; a null or non-numeric value keeps the previous value.
     */
    fun updateIgnitionState(state: State) {
        lastIorState = state.value?.toIntOrNull()?.let { it != 0 } ?: lastIorState
    }
}

/**
 * A MutableLiveData whose reset sets false through value, so reset must be called on the main
 * thread.
 */
class SyncFlag : MutableLiveData<Boolean>() {
    fun reset() {
        value = false
    }
}
