/*
 * A ViewModel behind an add, edit or view screen for a driver event. At construction it loads the
 * current driver's declaration state off the main thread. setEvent copies an Event into
 * data-binding fields, the validators check what the user changes, and setUserValuesToObject
 * writes the fields back into an Event for the repository to create or update. While an event is
 * loaded, changing eventAt or vehicleId refetches the neighbouring events and the vehicle's VPM
 * reading in the background. Those results, with eventAtRange, are shared state read by the
 * odometer and time validators, which behave differently in ELD mode and other modes.
 */
package com.galritro.apac.sentinel.viewmodel

import android.annotation.SuppressLint
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galritro.apac.common.application.BaseApplication
import com.galritro.apac.common.authentication.TNUserManager
import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.common.db.CommonDatabase
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.extensions.indexOfIgnoreCase
import com.galritro.apac.common.login.repo.TNUserRepo
import com.galritro.apac.common.net.ApiResponse
import com.galritro.apac.common.net.CommsConstants
import com.galritro.apac.common.vehicle.IVehicleStore
import com.galritro.apac.sentinel.bl.driver.DriverManager
import com.galritro.apac.sentinel.bl.driver.DriverStatusManager
import com.galritro.apac.sentinel.bl.driver.isDriving
import com.galritro.apac.sentinel.bl.vehicle.VehicleService
import com.galritro.apac.sentinel.constants.EWD_RULENAMES
import com.galritro.apac.sentinel.db.model.Driver
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.db.model.EventHistory
import com.galritro.apac.sentinel.db.model.VpmEvent
import com.galritro.apac.sentinel.net.IEwdWebApi
import com.galritro.apac.sentinel.repo.EWDRepository
import com.galritro.apac.sentinel.util.Utils.Companion.displayDistance
import com.galritro.apac.sentinel.util.Utils.Companion.getNZTLFerryJson
import com.galritro.apac.sentinel.util.Utils.Companion.getNZTLFerryValue
import com.galritro.apac.sentinel.util.Utils.Companion.isEldActionDrivable
import com.galritro.apac.sentinel.util.Utils.Companion.saveDistance
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlin.math.roundToLong
import kotlin.ranges.LongRange
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import timber.log.Timber

/**
 * Everything except VehicleService, IVehicleStore and DriverManager comes through the injected
 * repository; those three are taken from ServiceContainer when the instance is built.
 */
class EditEventViewModel @Inject constructor(
    private val repository: EWDRepository
) : ViewModel() {

    val vehicleService = ServiceContainer.get(VehicleService::class.java)
    val vehicleStore = ServiceContainer.get(IVehicleStore::class.java)

    /**
     * -1 means no day has been chosen yet; setSelectedDate only builds a default range once a real
     * value replaces it.
     */
    var currentSelectedDate: Long? = -1

    /**
     * Stays -1 until the init task reads the global "currentDriver" state; saveEvent stamps it on
     * every new event.
     */
    var driverId: Long = -1

    var currentDriver: Driver? = null

    /**
     * Filled from the driver's "twoUpId" declaration and copied onto every saved event.
     */
    var driver2Id: Long = -1

    var isEditMode: Boolean = false
    var isViewMode: Boolean = false

    fun isAddMode(): Boolean { return !isEditMode && !isViewMode }

    var userSelectedActionIndex = ObservableField<Int>()

    /**
     * Starts as the repository mode name, shown as "Driver" when that mode is "ELD"; setEvent
     * replaces it with the event's own source.
     */
    var source = ObservableField(if (getMode()=="ELD") "Driver" else getMode())

    /**
     * Registration from the driver's "vehicleRego" declaration; when empty, updateRego asks
     * VehicleService instead, and in "EWD" mode this value is what gets saved as declaredRego.
     */
    var regoFromState = ""
    var ruleset = ObservableField<String>()

    /**
     * Time zone id from the driver's declaration, used for the day range, the VPM query timestamp
     * and the timeZone stored on saved events.
     */
    var selectedTimeZone: String = ""

    private var commonDatabase: CommonDatabase? = null

    var location = ObservableField<String>("Unable to get Location")
    var lockEnabled:    Boolean = false

    /**
     * Starts as the full EWD_RULENAMES list; outside "EWD" mode the init task narrows it to the
     * declared ruleset alone.
     */
    var rulesets:       ArrayList<String> = EWD_RULENAMES
    var isModified:     Boolean = false

    /**
     * The event being shown or edited; in edit mode saveEvent and mayEdit write the user's values
     * into this same object.
     */
    private var event:      Event = Event()
        private set(value) { field = value }

    fun getMode()       = repository.getMode()
    fun isEldMode()     = repository.isEldMode()

    // region Web Lookups
    var region: String? = null
    var env: String? = null
    var apiKey: String? = null

    val web = TNUserRepo()

    /**
     * lookupVehicles and lookupVehicleRego force-unwrap these three values, so this must run
     * before either one; networkStatus is what calls it.
     */
    fun setApiParams(env: String, region: String, apiKey: String) {
        this.env = env
        this.region = region
        this.apiKey = apiKey
    }

    /**
     * Sets the web lookup parameters from the device settings; run off the main thread.
     */
    val networkStatus = Runnable {
        // Does nothing when no application context is set, and passes an empty key when
        // companyKey() returns null.
        BaseApplication.context?.let { Utils(it).apply { setApiParams(environment(), TNUserManager.getRegion(it), companyKey() ?: "") } }
    }

    fun lookupVehicles(partialText: String)
            : LiveData<ApiResponse>
            = web.lookupVehicles(partialText, apiKey!!, env!!, region!!)

    /**
     * Avoids a network call when the id matches the vehicle VehicleService already holds;
     * otherwise only a result code of 0 updates declaredRego, and any other code leaves it
     * unchanged.
     */
    private fun lookupVehicleRego(vehicleId: Long) {
        if (vehicleService.vehicleId == vehicleId)
            declaredRego.set(vehicleService.currentVehicle?.registration)
        else
            web.fetchVehicle(vehicleId, apiKey!!, env!!, region!!) { code, vehicle ->
                if (code == 0) {
                    declaredRego.set(vehicle?.registration)
                }
            }
    }
    //endregion

    // region DriverManager
    val driverManager = ServiceContainer.get("driver.manager", DriverManager::class.java)
    val statusManager: DriverStatusManager get() = driverManager.statusManager
    //endregion

    var actions             = repository.getActions()
    var ferryCrossing       = ObservableBoolean(false)
    /**
     * Held as display text with one decimal in display distance units; setUserValuesToObject
     * parses it and converts it back through saveDistance.
     */
    var declaredOdo         = ObservableField<String>()
    var declaredEngineHours = ObservableField<String>()
    var notes               = ObservableField<String>()
    /**
     * These flags are set by updateOptions and decide which fields setUserValuesToObject copies
     * onto the saved event.
     */
    var showNotes:          Boolean = false
    var showLocation:       Boolean = false
    var showRego:           Boolean = false
    var showOdo:            Boolean = false
    var showFerryCrossing:  Boolean = false
    var odoLabel:           String? = null

    var declaredLocation    = ObservableField<String>()
    var declaredRego        = ObservableField<String>()

    /**
     * Used in ELD mode; once setFieldObservers has run, each new value triggers a VPM refetch.
     */
    var vehicleId           = ObservableField<Long>()
    var eventAt             = ObservableField<Date>()
    /**
     * Set by setEvent from updatedAt, else createdAt, else eventAt.
     */
    var entryTimestamp      = ObservableField<Date>()

    // region OdometerValidation
    private var priorEvent:       Event? = null
    /**
     * The driver's nearest events before and after eventAt, loaded on background threads, so they
     * can still be null or stale when a validator runs.
     */
    private var followingEvent:   Event? = null

    /**
     * Display-unit bounds recomputed on each isOdoValid call from the neighbouring events of the
     * same vehicle; null means no bound.
     */
    var odoLowerLimit:              Double?  = null
    var odoUpperLimit:              Double?  = null

    var odoRequired:                Boolean  = false
    /**
     * Allowed window for eventAt in epoch milliseconds; setDefaultEventAtRange and
     * isEventShorteningDriveTime both overwrite it.
     */
    var eventAtRange:               LongRange? = null
    //endregion

    // region Event Validations
    val EVENT_AT_VALID = 0
    /**
     * The codes count down from 0: EMPTY -1, FUTURE -2, NEEDS_LOCKING -3, OUT_OF_BOUNDS -4,
     * SHORTEN_DRIVE_INSERT -5, SHORTEN_DRIVE_END -6, SHORTEN_DRIVE_START -7; isEventAtValid
     * returns exactly one of them.
     */
    val EVENT_AT_EMPTY = EVENT_AT_VALID-1
    val EVENT_AT_FUTURE = EVENT_AT_EMPTY-1
    val EVENT_NEEDS_LOCKING = EVENT_AT_FUTURE-1
    val EVENT_AT_OUT_OF_BOUNDS = EVENT_NEEDS_LOCKING-1
    val EVENT_AT_SHORTEN_DRIVE_INSERT = EVENT_AT_OUT_OF_BOUNDS-1
    val EVENT_AT_SHORTEN_DRIVE_END = EVENT_AT_SHORTEN_DRIVE_INSERT-1
    val EVENT_AT_SHORTEN_DRIVE_START = EVENT_AT_SHORTEN_DRIVE_END-1
    //endregion

    fun getEvent(eventId: Int): LiveData<Event> { return repository.getEventById(eventId) }
    fun getEventImmediate(eventId: Int): Event? { return repository.getEventByIdImmediate(eventId) }
    fun getEventHistory(forEvent: Int): LiveData<List<EventHistory>> { return repository.getEventHistory(forEvent) }

    var history = MutableLiveData<List<EventHistory>>()

    var currentRego = MutableLiveData("")

    /**
     * The state below is read on the disk IO executor, so driverId, the time zone and ruleset are
     * not ready when the constructor returns; updateRego runs right after the task is queued
     * without waiting for it.
     */
    init {
        repository.appExecutors.diskIO().execute(Runnable {
            // The double force-unwrap throws inside the background task if the "currentDriver"
            // global state or its value is missing.
            driverId = repository.getGlobalStateImmediate("GLOBAL", "currentDriver")!!
                    .value!!.toLong()
            currentDriver = repository.getDriver(driverId)

            // Each declaration key is optional; a missing one leaves the default above in place.
            repository.getDriverStateByCategoryAndIdImmediate(driverId, "DECLARATION", "timeZone")?.value?.apply { selectedTimeZone = this }
            repository.getDriverStateByCategoryAndIdImmediate(driverId, "DECLARATION", "twoUpId")?.value?.apply { driver2Id = this.toLong() }

            val rulesetState = repository.getDriverStateByCategoryAndIdImmediate(driverId, "DECLARATION", "ruleset")
            rulesetState?.apply { ruleset.set(this.value) }
            repository.getDriverStateByCategoryAndIdImmediate(driverId, "DECLARATION", "vehicleRego")?.value?.apply { regoFromState = this }

            rulesetState?.value?.apply { if (getMode() != "EWD") rulesets = arrayListOf(this) }
        })
        updateRego()
    }

    /**
     * With no declared registration, the vehicle is fetched in the background and its registration
     * is posted on the UI thread; if getVehicle returns null, currentRego keeps its value.
     */
    fun updateRego() {
        if (regoFromState.isNullOrEmpty()) {
            var rego = ""
            doAsync {
                vehicleService.getVehicle()?.apply {
                    rego = registration
                    uiThread { currentRego.value = rego }
                }
            }
        }
        else
            currentRego.value = regoFromState
    }

    /**
     * Device options are read first, then mode overrides apply: "SENTINEL" forces registration,
     * odometer and notes on, while ELD mode hides the ferry crossing.
     */
    fun updateOptions() {
        showNotes           = getBoolOption("edit.notes")
        showLocation        = getBoolOption("edit.location")
        showFerryCrossing   = getBoolOption("nzta.ferry")
        lockEnabled         = getBoolOption("close.enabled")
        odoLabel            = getStringOption("label.odo")
        showRego            = getBoolOption("edit.registration")
        showOdo             = getBoolOption("edit.odometer")
        odoRequired         = getBoolOption("odometer.required")

        if (getMode() == "SENTINEL") {
            showRego = true
            showOdo = true
            showNotes = true
        }
        else if (isEldMode()) {
            showFerryCrossing = false
        }

    }

    var eventId:    Long        = -1

    fun setSelectedDate(startOfDate: Long) {
        currentSelectedDate = startOfDate

        if (eventAtRange == null && (currentSelectedDate == null || -1L != currentSelectedDate))
            setDefaultEventAtRange()
    }

    /**
     * Builds a range from the selected day start to 23:59:59.999 of that day in selectedTimeZone,
     * capped at now; for a day start at midnight today with now at 14:00, the range ends at 14:00.
     * It throws if currentSelectedDate is null.
     */
    fun setDefaultEventAtRange() {
        val cal = GregorianCalendar(TimeZone.getTimeZone(selectedTimeZone))
        val date = Date().apply { time = currentSelectedDate!! }
        cal.time = date
        cal.set(Calendar.HOUR_OF_DAY, 23)
        cal.set(Calendar.MINUTE, 59)
        cal.set(Calendar.SECOND, 59)
        cal.set(Calendar.MILLISECOND, 999)

        eventAtRange =  currentSelectedDate!! ..
                Math.min(cal.timeInMillis, System.currentTimeMillis())
    }

    /**
     * Latest VPM reading at eventAt for the chosen vehicle, written by getVehicleVPM on a
     * background thread.
     */
    internal var vpmEvent:         VpmEvent? = null

    fun setCommonDb(commonDB: CommonDatabase) { commonDatabase = commonDB }
    fun loadListItems(commonDB: CommonDatabase) { setCommonDb(commonDB) }

    /**
     * Observers are removed first so the field sets below do not fire refetches; setFieldObservers
     * re-adds them at the end.
     */
    fun setEvent(event: Event, commonDB: CommonDatabase) {
        removeFieldObservers()
        setCommonDb(commonDB)
        this.event = event
        this.eventId = event.eventId

        if (event.isDriving())
            // The filtered array replaces actions itself, so later calls on this instance only see
            // drivable actions.
            actions = actions?.filter { action -> isEldActionDrivable(action) }?.toTypedArray()

        actions?.apply actions@{
            event.action?.apply {
                userSelectedActionIndex.set(this@actions.indexOfIgnoreCase(this))

                // When no case-insensitive name match exists, actions are compared by their mapped
                // ruleset action; the loop does not break, so the last matching entry wins.
                if (userSelectedActionIndex.get() == -1)
                    for (action in this@actions) {
                        if (repository.mapRulesetAction(this) == repository.mapRulesetAction(action))
                            userSelectedActionIndex.set(this@actions.indexOfIgnoreCase(action))
                    }

            }
        }

        source.set(event.source)
        ruleset.set(event.ruleset)

        declaredLocation.set(event.declaredLocation)
        // Converted to display units and shown to one decimal place, so a value of 1234.56 appears
        // as 1234.6.
        event.declaredOdo?.apply { declaredOdo.set(String.format("%.1f", displayDistance(commonDB, this))) }
        event.declaredEngineHours?.apply { declaredEngineHours.set(String.format("%.1f", this)) }
        notes.set(event.notes)

        // Throws if the event has no eventAt.
        eventAt.set(Date(event.eventAt!!))
        when {
            event.updatedAt != null -> entryTimestamp.set(Date(event.updatedAt!!))
            event.createdAt != null -> entryTimestamp.set(Date(event.createdAt!!))
            else                    -> entryTimestamp.set(Date(event.eventAt!!))
        }

        location.set(event.location)
        event.params?.apply { ferryCrossing.set(getNZTLFerryValue(this)) }

        // This reads vehicleId as it stands at this point, before the ELD branch below sets it
        // from the event.
        if ((event.declaredEngineHours == null && event.declaredOdo == null))
            setOdoAndEngineHoursFromVpm()

        // In ELD mode the vehicle id, its registration, the neighbouring events and the VPM
        // reading are all loaded asynchronously; other modes just show the stored registration.
        if (isEldMode()) {
            event.vehicleId?.apply {
                vehicleId.set(this)
                lookupVehicleRego(this)
            }

            getPriorEvent()
            getFollowingEvent()
            getVehicleVPM()
        }
        else declaredRego.set(event.declaredRego)

        setFieldObservers()
    }

    /**
     * Wraps the lambda in a data-binding callback, registers it on the receiver and returns it so
     * the caller can remove it later; the sender is cast back to the receiver's type.
     */
    inline fun <reified T: Observable> T.addOnPropertyChanged(crossinline callback: (T) -> Unit): Observable.OnPropertyChangedCallback {
        val callback2 = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(p0: Observable?, p1: Int) {
                callback(p0 as T)
            }
        }

        addOnPropertyChangedCallback(callback2)
        return callback2
    }

    var timeCallback: Observable.OnPropertyChangedCallback? = null
    var vehicleIdCallback: Observable.OnPropertyChangedCallback? = null

    /**
     * Each call registers new callbacks, so it relies on removeFieldObservers running before it,
     * as setEvent does.
     */
    fun setFieldObservers() {
        timeCallback = eventAt.addOnPropertyChanged {
            getPriorEvent()
            getFollowingEvent()
            setOdoAndEngineHoursFromVpm()
        }

        vehicleIdCallback = vehicleId.addOnPropertyChanged{
            setOdoAndEngineHoursFromVpm()
        }
    }

    fun removeFieldObservers() {
        timeCallback?.apply { eventAt.removeOnPropertyChangedCallback(this) }

        vehicleIdCallback?.apply {
            vehicleId.removeOnPropertyChangedCallback(this)
            vehicleIdCallback = null
        }
    }

    /**
     * Does nothing when vehicleId is null; otherwise it fetches the VPM event for eventAt (which
     * must be set) and then runs uiCallback on the UI thread.
     */
    private fun getVehicleVPM(uiCallback: (() -> Unit)? = null) {
        doAsync {
            vehicleId.get()?.apply {
                vpmEvent = getLastVpmEventAtTimeImmediate(this, eventAt.get()!!.time, selectedTimeZone, apiKey?:"")
                uiThread { uiCallback?.invoke() }
            }
        }
    }

    private fun getFollowingEvent() {
        doAsync { followingEvent = repository.getFirstNonSuggestedEditEventForDriverAfterTimeImmediate(driverId, eventAt.get()!!.time) }
    }

    private fun getPriorEvent() {
        doAsync { priorEvent = repository.getLastNonSuggestedEditEventForUserBeforeTimeIMD(driverId, eventAt.get()!!.time) }
    }

    fun isEventEditable(): Boolean {
        // In ELD mode a driving event with both engine hours and odometer declared is read-only;
        // view mode is never editable.
        return !isViewMode && (!isEldMode() || !event.isDriving() || event.declaredEngineHours == null || event.declaredOdo == null)
    }

    fun isActionEditable(): Boolean {
        // Same rule as isEventEditable, except that an event carrying a udtId keeps its action
        // editable.
        return !isViewMode && (!isEldMode() || !event.isDriving() || event.declaredEngineHours == null || event.declaredOdo == null || event.udtId != null)
    }
    fun isVehicleEditable(): Boolean { return event.vehicleId == null }
    fun isLocationValid(): Boolean   { return !declaredLocation.get().isNullOrBlank() }
    fun isRegoValid(): Boolean       { return !declaredRego.get().isNullOrBlank() }

    /**
     * Outside ELD mode only a non-blank entry is needed. In ELD mode the parsed value must lie
     * within the rounded odometers of the neighbouring events for the same vehicle: with a prior
     * 1000.04 (rounded to 1000.0), an entry of 999.9 fails. A blank or unparseable entry is valid
     * only when the odometer is not required.
     */
    fun isOdoValid(): Boolean {
        if (!isEldMode()) return !declaredOdo.get().isNullOrBlank()

        // Vehicle-bound actions always require an odometer; other actions require one only when
        // the prior event is a driving event.
        odoRequired = if (!isVehicleRequired())
                        priorEvent?.let { it.isDriving() } ?: false
                      else true

        declaredOdo.get()
            ?.let {
                if (it.isBlank()) null else it.toDoubleOrNull()
            }?.apply odo@{
                odoLowerLimit = if (priorEvent?.vehicleId == vehicleId.get() && priorEvent?.declaredOdo != null) displayDistance(commonDatabase!!, priorEvent?.declaredOdo)
                                else { Timber.d("Lower Limit: p-vid=${priorEvent?.vehicleId}; vid=${vehicleId.get()}; p-odo=${priorEvent?.declaredOdo}"); null }

                odoUpperLimit = if (followingEvent?.vehicleId == vehicleId.get() && followingEvent?.declaredOdo != null) displayDistance(commonDatabase!!, followingEvent?.declaredOdo)
                                else { Timber.d("Upper Limit: p-vid=${followingEvent?.vehicleId}; vid=${vehicleId.get()}; p-odo=${followingEvent?.declaredOdo}"); null }

                odoLowerLimit?.apply { if (roundOdometer(this)       > this@odo) return false }
                odoUpperLimit?.apply { if (roundOdometer(this)       < this@odo) return false }

            }?: return !odoRequired

        return true
    }

    /**
     * A null index defaults to 0, and an index outside actions gives null, which counts as not
     * required.
     */
    private fun isVehicleRequired():     Boolean = when (actions?.getOrNull(userSelectedActionIndex.get()?:0)) {
                                                        "Driving",
                                                        "YardMove",
                                                        "PersonalConveyance",
                                                        "AdverseConditions",
                                                        "SleeperBerth"      -> true
                                                        else                -> false
                                                   }

    /**
     * In ELD mode the drive-shortening check runs first and may reset eventAtRange; only if it
     * passes is the range, or with no range the future, checked. Other modes reject future times
     * and return NEEDS_LOCKING when the time is after the repository's lock time.
     */
    fun isEventAtValid():   Int {
        return when {
            isEldMode() -> eventAt.get()?.let { date ->
                val shortening = isEventShorteningDriveTime()
                if (shortening != EVENT_AT_VALID) shortening
                else eventAtRange?.let { if (!it.contains(date.time)) EVENT_AT_OUT_OF_BOUNDS else EVENT_AT_VALID }
                    ?: if (date.time > System.currentTimeMillis()) EVENT_AT_FUTURE else EVENT_AT_VALID
            }?: EVENT_AT_EMPTY
            else        -> eventAt.get()?.let { date ->
                if (date.time > System.currentTimeMillis())
                    EVENT_AT_FUTURE
                else
                    repository.mustLock()?.let { if (date.time > it) EVENT_NEEDS_LOCKING else EVENT_AT_VALID }
                        ?: EVENT_AT_VALID
            }?: EVENT_AT_EMPTY
        }
    }

    /**
     * Rounds to one decimal place: 1234.56 becomes 12345.6, then 12346, then 1234.6.
     */
    private fun roundOdometer(odoValue: Double) = ((odoValue * 10).roundToLong() / 10.0)
    /**
     * Drops the milliseconds by integer division, so 12345 becomes 12000.
     */
    private fun trimMillis(time: Long): Long { return time/1000 * 1000 }

    /**
     * Only applies when the edited event or the prior event is a driving event; it first resets
     * eventAtRange to the day default, which needs currentSelectedDate. Every failure branch
     * narrows eventAtRange to the window the user should pick from.
     */
    private fun isEventShorteningDriveTime(): Int {
        val isPreviousOrEdittedDriving = (isEditMode && event.isDriving()) || priorEvent?.let { it.isDriving() } ?: false

        val actionString: String? = userSelectedActionIndex.get()?.let { actions?.get(it) }
        val errorCode = EVENT_AT_VALID

        setDefaultEventAtRange()

        val candidate: Long? = eventAt.get()?.time
        val followingRecordEventAt: Long = followingEvent?.eventAt ?: System.currentTimeMillis()

        return if (isPreviousOrEdittedDriving) {
            // Does Candidate fit between Edited Event and Following but Shortens Drive After Copy
            val candidateFitToDrive = (!isEditMode
                                || (event.eventAt!! >= (priorEvent?.eventAt ?: Long.MIN_VALUE)
                                && event.eventAt!! <= followingRecordEventAt))

            if (isEditMode && candidateFitToDrive)
                when {
                    isEldActionDrivable(actionString)
                            -> {
                                    // A drivable action moved later than its stored start shortens
                                    // the drive from the front; the range becomes the stored start
                                    // up to the current range end, trimmed to seconds.
                                    if (candidate!!        > trimMillis(event.eventAt!!)) {
                                        eventAtRange = (trimMillis(event.eventAt!!)
                                                ..
                                                trimMillis(eventAtRange?.last ?: followingRecordEventAt))

                                        EVENT_AT_SHORTEN_DRIVE_START
                                    }   else errorCode
                            }

                    // If we are a non-driving event we always need to be *after* a Driving Event

                    else    -> {
                                    val lowerBound: Long
                                    lowerBound = priorEvent?.run {
                                                    when {
                                                        (this.action                                    == "Driving")   -> event.eventAt!!
                                                        (event.declaredEngineHours                      != null &&
                                                            this.declaredEngineHours                    != null)        -> this.eventAt!! + ((event.declaredEngineHours!! - this.declaredEngineHours!!)*3600000).toLong()
                                                        else                                                            -> this.eventAt!!
                                                    }
                                                } ?: event.eventAt!!

                                    // Falls back to the event's own stored time when no following
                                    // event exists.
                                    val upperBound = followingEvent?.eventAt ?: event.eventAt!!

                                    if (candidate!! < trimMillis(lowerBound)) {
                                        eventAtRange = (trimMillis(lowerBound)
                                                ..
                                                trimMillis(upperBound))

                                        EVENT_AT_SHORTEN_DRIVE_END
                                    } else errorCode
                                }
                }
            else {
                // Does Candidate fit between Prior Record and Following an Insert is not allowed into DriveTime
                if (followingEvent != null) {
                    val lowerBound =  priorEvent?.eventAt ?: candidate!!

                    eventAtRange = (trimMillis(lowerBound)
                                    ..
                                    trimMillis(followingEvent?.eventAt ?: System.currentTimeMillis()))

                    EVENT_AT_SHORTEN_DRIVE_INSERT
                }
                else errorCode
            }

        } else {
            // With no driving event involved, only the default day range applies.
            setDefaultEventAtRange()
            errorCode
        }
    }

    fun mustLock(): Long? {
        return repository.mustLock()
    }
    fun lockEvents(at: Long?) {
        repository.lockEvents(at)
    }
    fun isNotesValid(): Boolean {
        return !notes.get().isNullOrBlank()
    }

    /**
     * ELD mode passes mustLogin as false. Edit mode updates the held event in place; add mode
     * builds a fresh Event stamped with the current time as createdAt and this driverId.
     */
    fun saveEvent(commonDB: CommonDatabase, callback: ((success: Boolean) -> Unit)? = null): Unit {
        val mustLogin = !(isEldMode())
        if (isEditMode)
            repository.updateEvent(setUserValuesToObject(event, commonDB), mustLogin, callback)
        else
            repository.createEvent(setUserValuesToObject(Event().apply { createdAt = Date().time; driverId = this@EditEventViewModel.driverId }, commonDB), mustLogin, callback = callback)
    }
    private fun setUserValuesToObject(event: Event, commonDB: CommonDatabase): Event {
        // Takes the action at the selected index.
        actions?.apply { event.action = this[userSelectedActionIndex.get()?:-1] }

        event.ruleset         = ruleset.get()

        // A blank or unparseable odometer becomes null in ELD mode and 0.0 otherwise, then goes
        // through saveDistance back to stored units.
        event.declaredOdo     = saveDistance(commonDB,
                                    (declaredOdo.get()?.toDoubleOrNull() ?:
                                            if (isEldMode()) null else 0.0
                                    ))
        event.declaredEngineHours = declaredEngineHours.get()?.toDoubleOrNull() ?:
                                            if (isEldMode()) null else 0.0
        // Falls back to createdAt when no time is chosen, and is then truncated to whole seconds,
        // matching trimMillis.
        event.eventAt         = eventAt.get()?.time ?: event.createdAt

        // Truncate Millis
        event.eventAt?.run { event.eventAt=(this/1000*1000) }

        event.location        = location.get()
        event.driver2Id       = driver2Id
        event.timeZone        = selectedTimeZone
        // Events without a status get "E"; isLocked treats "L" as locked.
        event.status = event.status ?: "E"

        if (showLocation) event.declaredLocation = declaredLocation.get()
        if (showNotes)  event.notes = notes.get()
        if (showLocation) event.location = location.get()

        // The registration source depends on mode: "EWD" saves the declared state rego, ELD saves
        // the vehicle id, and other modes save the typed registration only when it is shown.
        when {
            (getMode() == "EWD")    -> event.declaredRego = regoFromState
            isEldMode()             -> event.vehicleId = vehicleId.get()
            else                    -> {
                if (showRego)       event.declaredRego = declaredRego.get()
            }
        }

        if (showFerryCrossing)      event.params = getNZTLFerryJson(ferryCrossing.get())

        return event
    }

    fun mayEdit(commonDB: CommonDatabase): Boolean {
        // This writes the current field values into the held event before asking the repository.
        return repository.mayEdit(setUserValuesToObject(event, commonDB))
    }

    fun isLocked(): Boolean { return event.status == "L" }

    fun getBoolOption(key: String) = repository.getBoolOptionForDevice(key)
    fun getStringOption(key: String) = repository.getStringOptionForDevice(key)

    // region VPM Fetching
    private fun setOdoAndEngineHoursFromVpm() {
        // -1 stands for no vehicle, which skips the fetch; VPM odometer and hours replace the
        // fields only when present.
        val currentVehicleId = vehicleId.get()?: -1L
        if (-1L != currentVehicleId)
            getVehicleVPM {
                vpmEvent?.odometer?.apply {
                    val odo = displayDistance(commonDatabase!!, this)
                    declaredOdo.set(String.format("%.1f", odo))
                    Timber.d("Set Declared Odo: $odo")
                }
                vpmEvent?.hours?.apply {
                    declaredEngineHours.set(String.format("%.1f", this))
                    Timber.d("Set Declared Engine Hours: $this")
                }
            }
    }

    /**
     * Makes a blocking web call with the current driver's token, which must be non-null, and
     * returns the last VPM event of a successful, non-empty response, otherwise null.
     */
    internal fun getLastVpmEventAtTimeImmediate(
                                            vehicleId: Long,
                                            atTime: Long,
                                            timeZone: String?,
                                            apiKey: String
                                        )
            : VpmEvent? {

        // The offset is appended as literal text, giving a pattern such as
        // yyyy-MM-dd'T'HH:mm:ss+10:00, whose signs, digits and colon print unchanged.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss" + getEventTimezoneOffset(timeZone), Locale.ENGLISH)
        // A null zone formats in UTC, matching the "+00:00" suffix returned for null.
        dateFormat.timeZone = TimeZone.getTimeZone(timeZone ?: "UTC")
        with (ServiceContainer.get(IEwdWebApi::class.java)) {
            val response: ApiResponse = getVpmEventImmediate(vehicleId, currentDriver?.token!!, "", dateFormat.format(atTime), apiKey)
            return if (   response.responseCode == CommsConstants.ApiResponseCodes.SUCCESS
                    && (response.responseObject as List<VpmEvent>?)?.isNotEmpty() == true)
                        (response.responseObject as List<VpmEvent>).lastOrNull()
            else null
        }
    }

    @SuppressLint("DefaultLocale")
    private fun getEventTimezoneOffset(timeZone: String?): String {
        if (null == timeZone) return "+00:00"

        val tz = TimeZone.getTimeZone(timeZone)
        val calendar = GregorianCalendar.getInstance(tz)
        val offsetMS: Int = tz.getOffset(calendar.getTimeInMillis())
        val timeSign = if (offsetMS >= 0) "+" else "-"
        val offsetHours = String.format("%02d:%02d", Math.abs(offsetMS/3600000), Math.abs((offsetMS/60000)%60))

        return "$timeSign$offsetHours"
    }
    //endregion
}
