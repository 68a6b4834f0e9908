/*
 * Backs the enforcement screens by holding the viewed driver, the selected day and many display
 * fields, and by forwarding reads and actions to EWDRepository, mostly as LiveData or as plain
 * lists. Callers need to run updateDriverDetails to set driverId, the declarations and the time
 * zone, and setApiParams to set env, region, apiKey and token, before the queries and remote
 * lookups that depend on them. setPreviousDayDates and setNextDayDates move startDate24hr and
 * endDate24hr. The last24h queries read those two bounds, while the ByDate queries read the
 * matching yyyy-MM-dd text and the offset. processDatedLogs and processDatedDiagnostics turn the
 * selected day's events and diagnostics into semicolon-joined summary strings.
 */
package com.galritro.apac.sentinel.viewmodel

import android.os.Handler
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.common.db.CommonDatabase
import com.galritro.apac.common.extensions.unPascalString
import com.galritro.apac.common.gps.GpsData
import com.galritro.apac.common.login.repo.TNUserRepo
import com.galritro.apac.common.net.ApiResponse
import com.galritro.apac.common.net.CommsConstants
import com.galritro.apac.common.vehicle.Vehicle
import com.galritro.apac.sentinel.bl.driver.DriverManager
import com.galritro.apac.sentinel.bl.vehicle.VehicleService
import com.galritro.apac.sentinel.constants.DetailActivityTab
import com.galritro.apac.sentinel.db.model.Annotation
import com.galritro.apac.sentinel.db.model.Diagnostic
import com.galritro.apac.sentinel.db.model.Driver
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.db.model.LogTransfer
import com.galritro.apac.sentinel.db.model.State
import com.galritro.apac.sentinel.db.model.UDT
import com.galritro.apac.sentinel.db.model.Violation
import com.galritro.apac.sentinel.db.model.VpmEvent
import com.galritro.apac.sentinel.net.IEwdWebApi
import com.galritro.apac.sentinel.repo.EWDRepository
import com.galritro.apac.sentinel.ui.EnforcementActivity
import com.galritro.apac.sentinel.util.Utils
import org.jetbrains.anko.doAsync
import timber.log.Timber
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.LinkedList
import javax.inject.Inject
import kotlin.Pair

/**
 * 672 hours, which is the 28-day paging limit; setPreviousDayDates writes the same bound inline as
 * 24 * 28.
 */
private const val PREVIOUS_DAYS_ALLOWED_IN_HOURS = 28 * 24


/**
 * Injected with the EWDRepository it wraps. The getter properties below call the repository again
 * on every read, so keep the LiveData you get rather than reading the property once per observer.
 */
class EnforcementViewModel @Inject constructor(val repository: EWDRepository) : ViewModel() {
    /**
     * Set by UpdateDriverDetailsTask from a non-null ruleset declaration; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var currentDeclaredRuleset: String
    var currentConnectionState: State? = null
    var screenOrientationLandscape: Boolean = true
    /**
     * Starts at DetailActivityTab.NONE; selectTab changes it, and bound views see the change
     * through the observable field.
     */
    var selectedTab: ObservableField<DetailActivityTab>
    /**
     * Most driver queries here pass this field. It stays -1 until UpdateDriverDetailsTask resolves
     * it, so queries made earlier run with -1.
     */
    var driverId: Long = -1
    var selectedDriverBase: String? = null
    var selectedDriverRecordKeeperName: String? = null
    var selectedAccNo: String? = null
    /**
     * Start of the selected day at local midnight. The last24h queries, getWorkRestTotals,
     * processDatedLogs and processDatedDiagnostics use it as the lower bound.
     */
    var startDate24hr: GregorianCalendar
    /**
     * Upper bound of the same queries; as traced in update24HrDates, it lies in the next day, so a
     * day's range spans about 25 hours.
     */
    var endDate24hr: GregorianCalendar
    var previousStartDate24hr: GregorianCalendar
    var previousEndDate24hr: GregorianCalendar
    /**
     * Events of the selected day that processDatedLogs scans; callers fill this list, and this
     * class does not load it.
     */
    var driver1Events24hr: List<Event>?
    var unassignedDriveTimeList: List<UDT>? = null
    var driver1TwoUpEvents24hr: ArrayList<Event>?
    var driver1Annotations24hr: ArrayList<Annotation>?
    var driver1Events: List<Event>? = null
    var driver1Annotations: List<Annotation>? = null
    var driver1Violations24hr: List<Violation>?
    var driver1Violations: List<Violation>? = null
    var driverEventBeforeStartTime: Event?
    var twoUpEventBeforeStartTime: Event?
    var totalWorked24Hrs: MutableLiveData<Float>
    var totalRested24Hrs: MutableLiveData<Float>
    /**
     * Holds the selected day's midnight as a Date. update24HrDates and both paging methods set it
     * through LiveData.setValue, which has to run on the main thread.
     */
    var currentSelectedDate: MutableLiveData<Date>
    var currentSelectedDateText: ObservableField<String>
    /**
     * The selected day as yyyy-MM-dd text in selectedTimeZone. It stays empty until a timeZone
     * declaration or a paging step sets it, and it is passed with timeZonesOffset to each ByDate
     * query.
     */
    var currentSelectedDateTextForQuery: String
    /**
     * Set to null after each day change so that observers reload; LiveData dispatches a null value
     * like any other value.
     */
    var dateChangeTrigger: MutableLiveData<Boolean>
    /**
     * Enable flags for the day paging buttons, kept by update24HrDates and the two paging methods.
     */
    var previousBtnEnabled: ObservableBoolean
    var nextBtnEnabled: ObservableBoolean
    /**
     * env, token and apiKey, together with region, are set by setApiParams. getVehicleById and the
     * today branch of processDatedLogs unwrap them with !!, so setApiParams has to run first.
     */
    var env: String? = null
    var token: String? = null
    var apiKey: String? = null
    var systemName: String
    var systemProvider: String
    var supportEmail: String
    var displayRego: ObservableField<String>
    var currentDeclaredRego: String
    /**
     * The viewed driver as set by UpdateDriverDetailsTask; its token is sent with the reverse
     * geocode request.
     */
    var mCurrentDriver: Driver? = null
    var displayRuleset: ObservableField<String>
    var displayTimeZone: ObservableField<String>
    var currentDeclaredTimeZone: String
    /**
     * Offset text from Utils.getTimeZonesOffset for the declared time zone, sent with each ByDate
     * query.
     */
    var timeZonesOffset: String
    var selectedLicence: ObservableField<String>
    var selectedDriverName: ObservableField<String>
    var currentLocation: ObservableField<String>
    var currentVehicleName: ObservableField<String>
    /**
     * Two-up driver details. They come from the driver's declarations or, in ELD mode with a
     * secondary driver, from the primary driver.
     */
    var twoUpName: String
    var twoUpId: Long = -1
    var twoUpLicence: String
    var twoUpState: String
    /**
     * Looked up by twoUpId. When an event's driver2Id matches, processDatedLogs reuses it instead
     * of asking the repository.
     */
    var twoUpDriver: Driver? = null
    var isSecondaryDriverActive = false
    var twoUpRuleset: String
    /**
     * Current trip declarations stored under driver -1, read in by UpdateDriverDetailsTask.
     */
    var trailerNumberStateVal: String
    var secondaryTrailerNumberStateVal: String
    var shipperStateVal: String
    var manifestStateVal: String
    var commodityStateVal: String
    /**
     * Declared time zone ID used to format the heading and query dates; empty until
     * UpdateDriverDetailsTask finds a timeZone declaration.
     */
    var selectedTimeZone: String
    var usedDriveTimeToday: ObservableField<String>
    var remainingDriveTimeToday: ObservableField<String>
    var usedOnDutyTimeToday: ObservableField<String>
    var remainingOnDutyTimeToday: ObservableField<String>
    var usedCycleTime: ObservableField<String>
    var remainingCycleTime: ObservableField<String>
    var driver2Id: Long = -1
    var region: String? = null
    /**
     * Drives the one-second timer loop. It is created in init with Handler(), which binds to the
     * constructing thread's Looper.
     */
    private val handler: Handler
    /**
     * Both services come from ServiceContainer rather than injection: DriverManager under the key
     * driver.manager, and VehicleService by class alone.
     */
    val driverManager: DriverManager
    val vehicleService: VehicleService

    var driverLicenseState: ObservableField<String>
    var driverUsername: ObservableField<String>
    var twoUpUserName: ObservableField<String>
    var isExemptDriverStatus: ObservableField<Boolean>
    var eldId: ObservableField<String>
    var eldManufacturer: ObservableField<String>

    /**
     * Per-day summaries built by processDatedLogs. Each holds distinct values joined with a
     * semicolon and a space, and each is reset to empty at the start of every run.
     */
    var trailerNumberDated: String
    var secondaryTrailerNumberDated: String
    var shipperDated: String
    var manifestDated: String
    var commodityDated: String
    var twoUpUserNameDated: String
    var twoUpDriverNameDated: String
    var vehicleNameDated: String
    var vehicleVinDated: String
    /**
     * Set by processDatedDiagnostics; null when no diagnostic matches.
     */
    var diagnosticsDated: String? = null
    var malfunctionsDated: String? = null
    var odoStartDated: String
    var odoEndDated: String
    var engineHoursStartDated: String
    var engineHoursEndDated: String
    /**
     * True when the current vehicle has at least one UDT for this driver inside the selected day's
     * bounds.
     */
    var hasUdtsDated = false
    /**
     * Cache of vehicles by ID used to name vehicles in processDatedLogs. It is not cleared between
     * runs, so entries persist across days.
     */
    var vehiclesMap: HashMap<Long, Vehicle>

    /**
     * Makes processDatedLogs return at once while a run is in progress; its finally block resets
     * it.
     */
    private var isProcessingLogs = false
    /**
     * Lowest and highest odometer and engine-hour readings per vehicle ID for the selected day,
     * rebuilt by processDatedLogs.
     */
    var vehicleMinOdo: HashMap<Long, Double>
    var vehicleMaxOdo: HashMap<Long, Double>
    var vehicleMinHours: HashMap<Long, Double>
    var vehicleMaxHours: HashMap<Long, Double>


    /**
     * update24HrDates sets LiveData with setValue and Handler() needs a Looper, so the view model
     * has to be built on the main thread.
     */
    init {
        screenOrientationLandscape = true
        selectedTab = ObservableField(DetailActivityTab.NONE)
        driverId = -1
        startDate24hr = GregorianCalendar()
        endDate24hr = GregorianCalendar()
        previousStartDate24hr = GregorianCalendar()
        previousEndDate24hr = GregorianCalendar()
        driver1Events24hr = ArrayList<Event>()
        driver1TwoUpEvents24hr = ArrayList<Event>()
        driver1Annotations24hr = ArrayList<Annotation>()
        driver1Violations24hr = ArrayList<Violation>()
        driverEventBeforeStartTime = Event()
        twoUpEventBeforeStartTime = Event()
        totalWorked24Hrs = MutableLiveData(0.0f)
        totalRested24Hrs = MutableLiveData(0.0f)
        currentSelectedDate = MutableLiveData()
        currentSelectedDateText = ObservableField()
        currentSelectedDateTextForQuery = ""
        dateChangeTrigger = MutableLiveData()
        previousBtnEnabled = ObservableBoolean()
        nextBtnEnabled = ObservableBoolean()
        systemName = ""
        systemProvider = ""
        supportEmail = ""
        displayRego = ObservableField()
        currentDeclaredRego = ""
        displayRuleset = ObservableField()
        displayTimeZone = ObservableField()
        currentDeclaredTimeZone = ""
        timeZonesOffset = ""
        selectedLicence = ObservableField()
        selectedDriverName = ObservableField()
        currentLocation = ObservableField()
        currentVehicleName = ObservableField()
        twoUpName = ""
        twoUpId = -1
        twoUpLicence = ""
        twoUpState = ""
        twoUpRuleset = ""
        trailerNumberStateVal = ""
        secondaryTrailerNumberStateVal = ""
        shipperStateVal = ""
        manifestStateVal = ""
        commodityStateVal = ""
        selectedTimeZone = ""
        usedDriveTimeToday = ObservableField("1 hour 14 minutes")
        remainingDriveTimeToday = ObservableField("2 hours 34 minutes")
        usedOnDutyTimeToday = ObservableField("1 hour 10 minutes")
        remainingOnDutyTimeToday = ObservableField("1 hour 19 minutes")
        usedCycleTime = ObservableField("1 hour 23 minutes")
        remainingCycleTime = ObservableField("2 hour 12 minutes")
        driver2Id = -1
        driverLicenseState = ObservableField()
        driverUsername = ObservableField("")
        twoUpUserName = ObservableField("")
        isExemptDriverStatus = ObservableField(false)
        eldId = ObservableField("")
        eldManufacturer = ObservableField("")
        trailerNumberDated = ""
        secondaryTrailerNumberDated = ""
        shipperDated = ""
        manifestDated = ""
        commodityDated = ""
        twoUpUserNameDated = ""
        twoUpDriverNameDated = ""
        vehicleNameDated = ""
        vehicleVinDated = ""
        odoStartDated = ""
        odoEndDated = ""
        engineHoursStartDated = ""
        engineHoursEndDated = ""
        vehiclesMap = HashMap<Long, Vehicle>()
        vehicleMinOdo = HashMap<Long, Double>()
        vehicleMaxOdo = HashMap<Long, Double>()
        vehicleMinHours = HashMap<Long, Double>()
        vehicleMaxHours = HashMap<Long, Double>()
        this.handler = Handler()
        this.driverManager = ServiceContainer.get("driver.manager", DriverManager::class.java)
        this.vehicleService = ServiceContainer.get(VehicleService::class.java)
        vehicleService.isVehicleConfigurationChanged()
        update24HrDates()
        handler.postDelayed(Runnable { updateTimerText() }, 1000)
    }

    /**
     * Mode string from the repository; UpdateDriverDetailsTask compares it with EWD and ELD.
     */
    val mode: String get() {
        return repository.getMode()
    }

    val isEldMode: Boolean get() {
        return repository.isEldMode()
    }

    /**
     * Runs UpdateDriverDetailsTask on the repository's disk IO executor, and that task then runs
     * done through the repository's mainThread executor. Pass a secondary driver ID to view that
     * driver, or leave -1 to use the GLOBAL currentDriver state.
     */
    fun updateDriverDetails(secondaryDriverId: Long = -1, done: () -> Unit) {
        repository.appExecutors.diskIO().execute(UpdateDriverDetailsTask(this, secondaryDriverId, done))
    }

    /**
     * Accepting stores the suggested event through the repository's unchecked update, while
     * rejecting removes it.
     */
    fun acceptSuggestedEdit(suggestedEditEvent: Event) {
        repository.updateEventWithoutChecking(suggestedEditEvent)
    }

    fun rejectSuggestedEdit(suggestedEditEvent: Event) {
        repository.removeEvent(suggestedEditEvent)
    }

    fun performCommentOnUdt(udtId: Long, udtComment: String) {
        repository.performCommentOnUdt(udtId, udtComment)
    }

    fun requestSyncForSpecificDriver(specificDriverId: Long) {
        repository.syncEvents(specificDriverId)
    }

    /**
     * Reads the GLOBAL sync.in.progress state for the given driver, which may differ from
     * driverId.
     */
    fun getSyncInProgressState(driverId: Long): LiveData<State> {
        return repository.getDriverStateByCategoryAndId(driverId, "GLOBAL", "sync.in.progress")
    }

    /**
     * Claims only after a background check. PerformClaimUdtTask loads the driver's events within
     * the UDT's span; if any exist, the claim is not made and error receives the formatted start
     * and end instead.
     */
    fun performClaimUdt(
        udt: UDT,
        udtComment: String,
        error: ((startTime: String?, endTime: String?) -> Unit)
    ) {
        doAsync(task = PerformClaimUdtTask(this, udt, udtComment, error))
    }

    fun performRejectUdt(udtId: Long, udtComment: String) {
        repository.performRejectUdt(udtId, udtComment)
    }

    fun performUndoClaimedUdt(udtId: Long, udtComment: String) {
        repository.performUndoClaimedUdt(udtId, udtComment)
    }

    fun performSetDiagnostic(diagnostic: Diagnostic) {
        repository.performSetDiagnostic(diagnostic)
    }

    /**
     * Filters by the driverId field as well as by the given vehicle.
     */
    fun getAllUDTForVehicle(vehicleId: Long): LiveData<List<UDT>> {
        return repository.getAllUDTForVehicle(vehicleId, driverId)
    }

    fun getUdtCountByVehicleTimeFrameImmediate(vehicleId: Long, driverId: Long, from: Long, to: Long): Int {
        return repository.getUdtCountByVehicleTimeFrameImmediate(vehicleId, driverId,  from, to)
    }


    private fun getVehicleName(): String? {
        return vehicleService.getVehicle()?.name
    }

    /**
     * Uses -1, the ID under which trip declarations such as trailerNumber and shipper are read
     * elsewhere in this code.
     */
    val driverDeclarationStates: LiveData<List<State>> get() {
        return repository.getDriverStatesByCategory(-1, "DECLARATION")
    }

    fun selectTab(tab: DetailActivityTab) {
        selectedTab.set(tab)
    }

    fun mustLock(): Long? {
        return repository.mustLock()
    }

    fun lockEvents(at: Long?) {
        repository.lockEvents(at)
    }

    /**
     * The driver's last non-suggested-edit event that comes before startDate24hr.
     */
    val lastNonSuggestedEditEventOfDriverIMD: Event? get() {
        return repository.getLastNonSuggestedEditEventForUserBeforeTimeIMD(driverId, startDate24hr.timeInMillis)
    }

    val connectionState: LiveData<State> get() {
        return repository.getGlobalState("COMMS", "state")
    }

    /**
     * System states are keyed by driverId, so they read with -1 until the driver details are
     * loaded.
     */
    val versionState: LiveData<State> get() {
        return repository.getSystemState("version", driverId)
    }

    val systemNameState: LiveData<State> get() {
        return repository.getSystemState("name", driverId)
    }

    val systemProviderState: LiveData<State> get() {
        return repository.getSystemState("provider", driverId)
    }

    val certNumberState: LiveData<State> get() {
        return repository.getSystemState("certification", driverId)
    }

    val supportEmailState: LiveData<State> get() {
        return repository.getSystemState("email", driverId)
    }

    fun getAllStates(category: String): LiveData<List<State>> {
        return repository.getDriverStatesByCategory(driverId, category)
    }

    fun mapStatusForDisplay(states: List<State>): List<Pair<String, List<Pair<String, String>>>> {
        return repository.mapStatusForDisplay(states)
    }

    fun calcStatus() {
        repository.calcStatus()
    }

    fun getDriverStatesByCategory(driverId: Long, category: String): LiveData<List<State>> {
        return repository.getDriverStatesByCategory(driverId, category)
    }

    val currentDriverViolationState: LiveData<Violation> get() {
        return repository.getCurrentViolationForUser(driverId)
    }

    /**
     * Resets the selected day to today, with the start at local midnight and the end past the
     * following midnight. It creates new calendar objects, so references taken earlier to the old
     * ones keep their old values.
     */
    private fun update24HrDates() {
        startDate24hr = GregorianCalendar()
        startDate24hr.set(Calendar.HOUR_OF_DAY, 0)
        startDate24hr.set(Calendar.MINUTE, 0)
        startDate24hr.set(Calendar.SECOND, 0)
        startDate24hr.set(Calendar.MILLISECOND, 0)
        endDate24hr = GregorianCalendar()
        endDate24hr.set(Calendar.HOUR_OF_DAY, 24)
        endDate24hr.set(Calendar.MINUTE, 59)
        endDate24hr.set(Calendar.SECOND, 59)
        // HOUR_OF_DAY 24 relies on the calendar's default lenient mode rolling over into the next
        // day. With no clock change, the start is today 00:00:00.000. The end is tomorrow 00:00
        // plus 59 min 59 s plus 9999 ms, which is tomorrow 01:00:08.999.
        endDate24hr.set(Calendar.MILLISECOND, 9999)
        // Today is the newest day allowed, so previous is enabled and next is disabled. The
        // heading and query text are not set here; UpdateDriverDetailsTask sets them.
        currentSelectedDate.value = startDate24hr.time
        previousBtnEnabled.set(true)
        nextBtnEnabled.set(false)
    }

    /**
     * Moves the selected day back by one and reformats the heading and query text in
     * selectedTimeZone. It then updates the button flags and signals dateChangeTrigger; because it
     * sets LiveData, call it on the main thread.
     */
    fun setPreviousDayDates() {
        previousStartDate24hr = startDate24hr
        // Adding to Calendar.DATE rolls the month and year over as needed, and the resets below
        // keep the start at midnight.
        startDate24hr.add(Calendar.DATE, -1)
        startDate24hr.set(Calendar.HOUR_OF_DAY, 0)
        startDate24hr.set(Calendar.MINUTE, 0)
        startDate24hr.set(Calendar.SECOND, 0)
        startDate24hr.set(Calendar.MILLISECOND, 0)
        previousEndDate24hr = endDate24hr
        // previousEndDate24hr refers to the same calendar as endDate24hr, so this moves
        // endDate24hr to the new start before the next lines push it into the following day.
        previousEndDate24hr.time = startDate24hr.time
        endDate24hr.set(Calendar.HOUR_OF_DAY, 24)
        endDate24hr.set(Calendar.MINUTE, 59)
        endDate24hr.set(Calendar.SECOND, 59)
        endDate24hr.set(Calendar.MILLISECOND, 9999)

        currentSelectedDateText.set(
            Utils.getFormattedDateTimeWithTZ(
                startDate24hr.timeInMillis + 100,
                selectedTimeZone,
                Utils.getLocalizedPattern(Utils.getSimpleDateFormat("EEEE, dd MMM yyyy")).toPattern()
            )
        )

        currentSelectedDateTextForQuery = Utils.getFormattedDateTimeWithTZ(
            startDate24hr.timeInMillis + 100,
            selectedTimeZone,
            Utils.getSimpleDateFormat("yyyy-MM-dd").toPattern()
        )
        currentSelectedDate.value = startDate24hr.time
        // Whole hours from the new start to now, by integer division; past 672, the previous
        // button is disabled. Example at 10:00: 27 days back gives 27*24+10 = 658, so next is
        // enabled; 28 days back gives 682, so previous is disabled.
        if (((Date().time - startDate24hr.timeInMillis) / 3600000) > 24 * 28) {
            previousBtnEnabled.set(false)
        } else {
            nextBtnEnabled.set(true)
        }
        dateChangeTrigger.value = null
    }

    /**
     * Mirrors setPreviousDayDates one day forward, and sets the end through the same
     * shared-calendar step at previousEndDate24hr.
     */
    fun setNextDayDates() {
        previousStartDate24hr = startDate24hr
        startDate24hr.add(Calendar.DATE, 1)
        startDate24hr.set(Calendar.HOUR_OF_DAY, 0)
        startDate24hr.set(Calendar.MINUTE, 0)
        startDate24hr.set(Calendar.SECOND, 0)
        startDate24hr.set(Calendar.MILLISECOND, 0)
        previousEndDate24hr = endDate24hr
        previousEndDate24hr.time = startDate24hr.time
        endDate24hr.set(Calendar.HOUR_OF_DAY, 24)
        endDate24hr.set(Calendar.MINUTE, 59)
        endDate24hr.set(Calendar.SECOND, 59)
        endDate24hr.set(Calendar.MILLISECOND, 9999)

        currentSelectedDateText.set(
            Utils.getFormattedDateTimeWithTZ(
                startDate24hr.timeInMillis + 100,
                selectedTimeZone,
                Utils.getLocalizedPattern(Utils.getSimpleDateFormat("EEEE, dd MMM yyyy")).toPattern()
            )
        )

        currentSelectedDateTextForQuery = Utils.getFormattedDateTimeWithTZ(
            startDate24hr.timeInMillis + 100,
            selectedTimeZone,
            Utils.getSimpleDateFormat("yyyy-MM-dd").toPattern()
        )
        currentSelectedDate.value = startDate24hr.time
        // Compares day of year only. When the new start falls on today's day of year, next is
        // disabled; otherwise previous is enabled again.
        if (GregorianCalendar().get(Calendar.DAY_OF_YEAR) == startDate24hr.get(Calendar.DAY_OF_YEAR)) {
            nextBtnEnabled.set(false)
        } else {
            previousBtnEnabled.set(true)
        }
        dateChangeTrigger.value = null
    }

    /**
     * This is  List in reverse chronological order
     */
    val allEventsForDriver: LiveData<List<Event>> get() {
        return repository.getAllEventsForDriverReverseChronologicalOrder(driverId)
    }

    /**
     * from is nullable and is passed on unchanged; the returned string comes straight from the
     * repository.
     */
    fun sendComplianceReport(email: String, msg: String, from: Date?, to: Date): String {
        return repository.sendComplianceReportViaEmail(email, msg, from, to)
    }

    /**
     * Sends with an empty email argument, unlike sendComplianceReport.
     */
    fun sendComplianceReportViaWebService(msg: String, from: Date?, to: Date) {
        repository.sendComplianceReportViaWebService("", msg, from, to)
    }

    fun getCurrentDriver(): Driver? {
        return repository.getDriver(driverId)
    }

    fun getComplianceReportMD5(key: String): LiveData<State> {
        return repository.getComplianceReportMD5(driverId, key)
    }

    /**
     * This is  List in reverse chronological order
     */
    val allAnnotationsForDriver: LiveData<List<Annotation>> get() {
        return repository.getAnnotationsForUserReverseChronologicalOrder(driverId)
    }

    /**
     * This is  List in reverse chronological order
     */
    val allViolationsForDriver: LiveData<List<Violation>> get() {
        return repository.getViolationsForUserReverseChronologicalOrder(driverId)
    }

    /**
     * Asks the repository to recompute totals for the selected day's range, then merges the worked
     * and rested state LiveData. The result emits only once both hold a State with a non-null
     * value, and again on every later change of either. Example: worked arrives first while rested
     * is still null, so nothing is emitted; when rested arrives, the pair is set.
     */
    fun getWorkRestTotals(timezone: String): LiveData<Pair<State, State>> {
        repository.calcTotals(
            startDate24hr.timeInMillis,
            endDate24hr.timeInMillis
        )
        val totalWorkedLiveData: LiveData<State> = repository.getTotalWorked(driverId)
        val totalRestedLiveData: LiveData<State> = repository.getTotalRested(driverId)

        val result: MediatorLiveData<Pair<State, State>> = MediatorLiveData()
        // Each source reads the other's latest value, so whichever arrives second completes the
        // pair.
        result.addSource(totalWorkedLiveData, { worked ->
            val rested = totalRestedLiveData.value

            if (worked == null || worked.value == null) {
                return@addSource
            }

            if (rested == null || rested.value == null) {
                return@addSource
            }

            result.value = Pair(worked, rested!!)
        })

        result.addSource(totalRestedLiveData, { rested ->
            val worked = totalWorkedLiveData.value

            if (worked == null || worked.value == null) {
                return@addSource
            }

            if (rested == null || rested.value == null) {
                return@addSource
            }

            result.value = Pair(worked!!, rested)
        })

        return result
    }

    /**
     * Returns a plain list for the selected day's range rather than LiveData, so the caller has
     * the rows as soon as the call returns.
     */
    val last24hNonSuggestedEditEventsForDriverIMD: List<Event> get() {
        Timber.d("FROM: ${startDate24hr.time} TO: ${endDate24hr.time}")
        return repository.getNonSuggestedEditEventsForDriverByTimeIMD(
            driverId,
            startDate24hr.timeInMillis, endDate24hr.timeInMillis
        )
    }

    /**
     * The bounds are read once, when this is called, so the LiveData keeps the old day after
     * paging; call it again after a day change.
     */
    fun getLast24hViolationsForDriver(): LiveData<List<Violation>> {
        Timber.d("FROM: ${startDate24hr.time} TO: ${endDate24hr.time}")
        return repository.getViolationsForUserByTime(
            driverId,
            startDate24hr.timeInMillis, endDate24hr.timeInMillis
        )
    }

    /**
     * Same range and plain-list form as the events query above.
     */
    val last24hViolationsForDriverIMD: List<Violation> get() {
        Timber.d("FROM: ${startDate24hr.time} TO: ${endDate24hr.time}")
        return repository.getViolationsForUserByTimeIMD(
            driverId,
            startDate24hr.timeInMillis, endDate24hr.timeInMillis
        )
    }

    /**
     * Annotations are selected by flag time within the selected day's bounds.
     */
    fun getLast24hAnnotationsForDriver(): LiveData<List<Annotation>> {
        Timber.d("FROM: ${startDate24hr.time} TO: ${endDate24hr.time}")
        return repository.getAnnotationsForUserByFlagTime(
            driverId,
            startDate24hr.timeInMillis, endDate24hr.timeInMillis
        )
    }

    /**
     * Plain-list form of the annotation query above.
     */
    val last24hAnnotationsForDriverIMD: List<Annotation> get() {
        Timber.d("FROM: ${startDate24hr.time} TO: ${endDate24hr.time}")
        return repository.getAnnotationsForUserByFlagTimeIMD(
            driverId,
            startDate24hr.timeInMillis, endDate24hr.timeInMillis
        )
    }

    /**
     * Creates a log sign event for the selected day, identified by its yyyy-MM-dd text and
     * selectedTimeZone.
     */
    fun addLogSignEvent() {
        repository.createLogSignEvent(driverId, currentSelectedDateTextForQuery, selectedTimeZone)
    }

    private fun updateTimerText() {
        // This reposts itself every 1000 ms, so the loop started in init keeps running on the
        // handler's thread until onCleared.
        handler.postDelayed(Runnable { updateTimerText() }, 1000)
    }

    /**
     * A null token removes every posted callback, which ends the timer loop.
     */
    override fun onCleared() {
        handler.removeCallbacksAndMessages(null)
        super.onCleared()
    }

    /**
     * Sets the vehicle text at once, then fills currentLocation from a reverse geocode request.
     * The request is observed with the activity as lifecycle owner, so updates stop once the
     * activity is destroyed.
     */
    fun setVehicleNameAndLocation(
        context: EnforcementActivity, gps: GpsData?,
        no_location_msg: String, error_location_msg: String, unable_to_get_location_msg: String
    ) {
        currentVehicleName.set(vehicleService.getVehicleDisplayText())

        // Without a GPS location, the unable message is shown and no request is made.
        if (gps == null || gps.location == null) {
            currentLocation.set(unable_to_get_location_msg)
            return
        }

        // A missing driver token or company key is sent as an empty string.
        val geocodeResponseLiveData = ServiceContainer.get(IEwdWebApi::class.java).getReverseGeocodeLocation(
            gps.location,
            mCurrentDriver?.token ?: "",
            mode,
            com.galritro.apac.common.device.Utils(context).companyKey() ?: ""
        )

        geocodeResponseLiveData.observe(context, Observer { response: ApiResponse? ->
            run {
                // A null response, and any code other than the three handled here, leave the
                // previous location text in place.
                if (response != null && response.responseCode != null) {
                    when (response!!.responseCode!!) {
                        CommsConstants.ApiResponseCodes.COMMS_ERROR -> currentLocation.set(error_location_msg)
                        CommsConstants.ApiResponseCodes.EMPTY_RESPONSE -> currentLocation.set(no_location_msg)
                        // On success, the response object has to be the location string; any other
                        // type throws ClassCastException.
                        CommsConstants.ApiResponseCodes.SUCCESS -> currentLocation.set(response.responseObject as String)
                        else -> {
                        }
                    }
                }
            }
        })
    }

    val motionState: LiveData<State> get() {
        return repository.getGlobalState("MOTION", "motionState")
    }

    /**
     * The ByDate queries select by the yyyy-MM-dd text and the offset rather than by
     * startDate24hr, so they follow the time zone set by UpdateDriverDetailsTask.
     */
    val nonLockEventCountByDate: LiveData<Int> get() {
        return repository.getNonLockEventCountByDate(
            driverId,
            currentSelectedDateTextForQuery,
            timeZonesOffset
        )
    }

    val nonLockEventCountByDateImmediate: Int get() {
        return repository.getNonLockEventCountByDateImmediate(
            driverId,
            currentSelectedDateTextForQuery,
            timeZonesOffset
        )
    }

    fun getAllEventsByDate(): LiveData<List<Event>> {
        return repository.getAllEventsByDate(
            driverId,
            currentSelectedDateTextForQuery,
            timeZonesOffset
        )
    }

    val allEventsIncludingLogSignEventByDate: LiveData<List<Event>> get() {
        return repository.getAllEventsIncludingLogSignEventByDate(
            driverId,
            currentSelectedDateTextForQuery,
            timeZonesOffset
        )
    }

    val allEventsIncludingLogSignEventByDateIMD: List<Event> get() {
        return repository.getAllEventsIncludingLogSignEventByDateIMD(
            driverId,
            currentSelectedDateTextForQuery,
            timeZonesOffset
        )
    }

    /**
     * Swaps the driving event through driverManager first, then stores the event with the
     * unchecked update.
     */
    fun swapSuggestedDrivingEvent(event: Event, isLatestEvent: Boolean) {
        driverManager.swapDrivingEvent(event, isLatestEvent)
        acceptSuggestedEdit(event)
    }

    fun getLastEventForDriverBeforeTimeIMD(to: Long): Event? {
        return repository.getLastEventForDriverBeforeTimeIMD(driverId, to)
    }

    fun getLatestNonSuggestedEditEventForDriver(): LiveData<Event> {
        return repository.getLatestNonSuggestedEditEventForDriver(driverId)
    }

    fun getDiagnosticsByVehicle(vehicleId: Long): LiveData<List<Diagnostic>> {
        return repository.getDiagnosticsByVehicle(vehicleId)
    }

    val suggestedEditEventCount: LiveData<Int> get() {
        return repository.getSuggestedEditEventCount(driverId)
    }

    fun getNeedsActionUdtCount(vehicleId: Long): LiveData<Int> {
        return repository.getNeedsActionUdtCount(vehicleId, driverId)
    }

    fun getLogTransfersForDriverByDate(): LiveData<List<LogTransfer>> {
        return repository.getLogExportsForDriverByDate(
            driverId,
            currentSelectedDateTextForQuery,
            timeZonesOffset
        )
    }

    fun getLogTransfersForDriverByDateImmediate(): List<LogTransfer>? {
        return repository.getLogExportsForDriverByDateImmediate(
            driverId,
            currentSelectedDateTextForQuery,
            timeZonesOffset
        )
    }

    /**
     * Builds the Dated summaries for the selected day from driver1Events24hr. When today is
     * selected, it first seeds them with the current vehicle's latest VPM reading, the trip
     * declarations and the current two-up names.
     */
    fun processDatedLogs(commonDB: CommonDatabase) {
        if (isProcessingLogs) {
            return;
        }
        isProcessingLogs = true;

        // Clears the last run's results; vehiclesMap is kept.
        trailerNumberDated = ""
        secondaryTrailerNumberDated = ""
        shipperDated = ""
        manifestDated = ""
        commodityDated = ""
        twoUpUserNameDated = ""
        twoUpDriverNameDated = ""
        vehicleNameDated = ""
        vehicleVinDated = ""
        odoStartDated = ""
        odoEndDated = ""
        engineHoursStartDated = ""
        engineHoursEndDated = ""
        vehicleMinOdo.clear()
        vehicleMaxOdo.clear()
        vehicleMinHours.clear()
        vehicleMaxHours.clear()
        // _driver2Id and vehicleId remember the last ID seen, so lookups happen only when it
        // changes between events; vehicleIdList keeps vehicle IDs in the order first seen.
        var _driver2Id = -1L
        var driver2Name: String = ""
        var driver2Login: String = ""
        var vehicleId = -1L
        val vehicleIdList = LinkedList<Long>()


        try{

            // Only for today: the current vehicle goes first in vehicleIdList, and its latest VPM
            // odometer and hours seed both the minimum and the maximum.
            if (isTodaySelected()) {
                vehicleService.currentVehicle?.let { vehicle ->
                    vehicleIdList.add(vehicle.id)
                    vehiclesMap.put(vehicle.id, vehicle)

                    var lastOdometerDeclaredJ1587 = 0.0
                    var lastEngineHoursDeclaredJ1587 = 0.0
                    // Needs setApiParams beforehand: token and apiKey are unwrapped with !! and
                    // throw NullPointerException if unset.
                    val vpmEvent = ServiceContainer.get(IEwdWebApi::class.java).getVpmEventImmediate(
                        vehicle.id,
                        token!!,
                        "", "", apiKey!!
                    )
                    // A failed or empty response leaves the maps with no entry for this vehicle.
                    if (vpmEvent != null && vpmEvent.responseCode == CommsConstants.ApiResponseCodes.SUCCESS && vpmEvent.responseObject != null) {
                        val vpmEventList = vpmEvent.responseObject as List<VpmEvent>
                        if (vpmEventList.any()) {
                            // Only the last element counts. For example, an odometer of 1200.5
                            // makes both min and max 1200.5 before the day's events widen them.
                            val lastEvent = vpmEventList.lastOrNull()

                            if (lastEvent?.odometer != null) {
                                lastOdometerDeclaredJ1587 = lastEvent?.odometer!!.toDouble()
                                // NaN readings are skipped so that they never enter the min/max
                                // comparisons.
                                if (!lastOdometerDeclaredJ1587.isNaN()) {
                                    vehicleMaxOdo[vehicle.id] = lastOdometerDeclaredJ1587
                                    vehicleMinOdo[vehicle.id] = lastOdometerDeclaredJ1587
                                }
                            }
                            if (lastEvent?.hours != null) {
                                lastEngineHoursDeclaredJ1587 = lastEvent?.hours!!.toDouble()
                                if (!lastEngineHoursDeclaredJ1587.isNaN()) {
                                    vehicleMaxHours[vehicle.id] = lastEngineHoursDeclaredJ1587
                                    vehicleMinHours[vehicle.id] = lastEngineHoursDeclaredJ1587
                                }
                            }
                        }
                    }
                }

                // Also get Declarations
                repository.getDriverStatesByCategoryImmediate(-1, "DECLARATION").forEach {
                    // Trip declarations under driver -1 fill the just-cleared dated fields with
                    // their current values, and event params appended later extend them. Null
                    // values are skipped.
                    if (it.value != null) {
                        when (it.key) {
                            "commodity" -> commodityDated = it.value as String
                            "trailerNumber" -> trailerNumberDated = it.value as String
                            "manifest" -> manifestDated = it.value as String
                            "secondaryTrailerNumber" -> secondaryTrailerNumberDated = it.value as String
                            "shipper" -> shipperDated = it.value as String
                        }
                    }
                }

                // Also get Current 2Up Name
                val twoUpUserName = this.twoUpUserName.get()
                // Today's two-up names start with the current two-up; names from events are
                // appended after it.
                this.twoUpUserNameDated = twoUpUserName ?: ""
                this.twoUpDriverNameDated = twoUpName
            }


            // Counted against the current vehicle only, whatever vehicles the events mention.
            hasUdtsDated = getUdtCountByVehicleTimeFrameImmediate(
                vehicleService.vehicleId,
                driverId,
                startDate24hr.timeInMillis,
                endDate24hr.timeInMillis
            ) > 0


            // A null list skips both the event pass and the final vehicle loop, which leaves only
            // the today seed values.
            driver1Events24hr?.let { events ->
                events.forEach {

                    if (it.params != null) {
                        // Has params to deserialize
                        try {
                            // params has to be a JSON object; anything else fails the cast and is
                            // logged by the catch below, which skips that event's params.
                            val paramsAsJsonObject = JsonParser().parse(it.params) as JsonObject
                            for (key in paramsAsJsonObject.keySet()) {
                                var element = paramsAsJsonObject.get(key)
                                // asString throws for values Gson cannot turn into a string, such
                                // as a nested object, and that also ends this event's params.
                                var value: String? = element?.asString

                                when (key) {
                                    "trailer1Id" -> {
                                        if (value != null) {
                                            // The repeat check is a substring test on the joined
                                            // text. appendSemiColonString then grows the text:
                                            // empty then T1 gives T1, and adding T2 gives T1; T2.
                                            if (!this.trailerNumberDated.contains(value!!))
                                                this.trailerNumberDated =
                                                        appendSemiColonString(this.trailerNumberDated, value)
                                        }
                                    }

                                    "trailer2Id" -> {
                                        if (value != null) {
                                            if (!this.secondaryTrailerNumberDated.contains(value!!))
                                                this.secondaryTrailerNumberDated =
                                                        appendSemiColonString(
                                                            this.secondaryTrailerNumberDated,
                                                            value
                                                        )
                                        }
                                    }
                                    "manifest" -> {
                                        if (value != null) {
                                            if (!this.manifestDated.contains(value!!))
                                                this.manifestDated =
                                                        appendSemiColonString(this.manifestDated, value)
                                        }
                                    }

                                    "shipper" -> {
                                        if (value != null) {
                                            if (!this.shipperDated.contains(value!!))
                                                this.shipperDated =
                                                        appendSemiColonString(this.shipperDated, value)
                                        }
                                    }
                                    "commodity" -> {
                                        if (value != null) {
                                            if (!this.commodityDated.contains(value!!))
                                                this.commodityDated =
                                                        appendSemiColonString(this.commodityDated, value)
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            Timber.w("Could not deserialize event params=${it.params}; eventId=${it.id}; exception=${e.message}")
                        }
                    }

                    // Add the other driver's name if he/she was there
                    if (it.driver2Id != -1L) {
                        // The repository is asked only when driver2Id differs from the one seen
                        // before; otherwise the name and login carry over.
                        if (_driver2Id != it.driver2Id) {
                            // New driver found
                            _driver2Id = it.driver2Id

                            // Reuses twoUpDriver when the IDs match; a driver that cannot be found
                            // yields an empty name and login.
                            var driver2 =
                                    if (this.twoUpDriver != null && this.twoUpDriver?.id == _driver2Id) {
                                        this.twoUpDriver
                                    } else {
                                        repository.getDriver(_driver2Id)
                                    }

                            driver2Name = driver2?.fullName ?: ""
                            driver2Login = driver2?.username ?: ""
                        }

                        // An empty string is always contained, so a driver that cannot be found
                        // adds nothing.
                        if (!this.twoUpDriverNameDated.contains(driver2Name)) {
                            this.twoUpDriverNameDated = appendSemiColonString(
                                this.twoUpDriverNameDated,
                                driver2Name
                            )
                        }

                        if (!this.twoUpUserNameDated.contains(driver2Login)) {
                            this.twoUpUserNameDated = appendSemiColonString(
                                this.twoUpUserNameDated,
                                driver2Login
                            )
                        }
                    }

                    // Null or negative vehicle IDs are left out of both the vehicle list and the
                    // min/max tracking.
                    it.vehicleId?.let { eventVehicleId ->
                        // If valid eventVehicleId
                        if (eventVehicleId > -1) {
                            // vehicleId changes only when an ID is new to vehicleIdList, so this
                            // comparison skips the list scan for consecutive events of the last
                            // new vehicle.
                            if (eventVehicleId != vehicleId) {
                                // A new vehicle vehicle found; update the List of IDs for vehicle iteration
                                val vehicleFound = vehicleIdList.contains(eventVehicleId)
                                if (!vehicleFound) {
                                    // New vehicle was really a new entry to vehicleIdList
                                    vehicleId = eventVehicleId
                                    vehicleIdList.add(vehicleId)

                                    // Look up the vehicle, fetching it remotely if it isn't the current one
                                    getVehicleById(vehicleId, { vehicle ->
                                        // Put the found vehicle into vehiclesMap; otherwise skip silently.
                                        if (vehicle != null) vehiclesMap.put(vehicle.id, vehicle)
                                    })
                                }
                            }

                            // Check for odo min/max for each iterated vehicle
                            it.declaredOdo?.let { odoDeclared ->
                                if (!odoDeclared.isNaN()) {
                                    // Example for one vehicle with declared odometers 1200.5,
                                    // 1190.0 and 1210.0 in that order: min goes 1200.5 then
                                    // 1190.0, and max goes 1200.5 then 1210.0.
                                    if (vehicleMinOdo.containsKey(eventVehicleId) == false || vehicleMinOdo.get(
                                            eventVehicleId
                                        )!! > odoDeclared
                                    ) {
                                        // New min found
                                        vehicleMinOdo[eventVehicleId] = odoDeclared
                                    }
                                    if (vehicleMaxOdo.containsKey(eventVehicleId) == false || vehicleMaxOdo.get(
                                            eventVehicleId
                                        )!! < odoDeclared
                                    ) {
                                        // New max found
                                        vehicleMaxOdo[eventVehicleId] = odoDeclared
                                    }
                                }
                            }

                            // Check for engine hours min/max for each iterated vehicle
                            it.declaredEngineHours?.let { engineHoursDeclared ->
                                if (!engineHoursDeclared.isNaN()) {
                                    // Declared engine hours follow the same min/max rule.
                                    if (vehicleMinHours.containsKey(eventVehicleId) == false || vehicleMinHours.get(
                                            eventVehicleId
                                        )!! > engineHoursDeclared
                                    ) {
                                        // New min found
                                        vehicleMinHours[eventVehicleId] = engineHoursDeclared
                                    }
                                    if (vehicleMaxHours.containsKey(eventVehicleId) == false || vehicleMaxHours.get(
                                            eventVehicleId
                                        )!! < engineHoursDeclared
                                    ) {
                                        // New max found
                                        vehicleMaxHours[eventVehicleId] = engineHoursDeclared
                                    }
                                }
                            }
                        }
                    }

                }
                // Now iterate through all our known vehicle IDs to build the Vehicle Name / Reg combos (converted to a semi-colon separated string).
                vehicleIdList.forEach {
                    // A vehicle missing from vehiclesMap at this point adds no name or VIN, yet
                    // the odometer and hours strings below still give it a slot.
                    vehiclesMap.get(it)?.also { vehicle ->
                        vehicleNameDated = appendSemiColonString(
                            vehicleNameDated,
                            vehicle.name + " [" + vehicle.registration + "]"
                        )
                        vehicle.vin?.also { vin ->
                            vehicleVinDated = appendSemiColonString(vehicleVinDated, vin)
                        }
                    }

                    // Now add the (odo/hours) start and end for that vehicle
                    this.odoStartDated = appendSemiColonString(
                        this.odoStartDated, if (vehicleMinOdo.get(it) != null)
                            String.format(
                                "%.1f",
                                Utils.displayDistance(commonDB, vehicleMinOdo.get(it))
                            )
                        else ""
                    )
                    // Readings are formatted to one decimal with the default locale. An empty slot
                    // disappears only when it comes first: no reading then 1210.0 gives 1210.0,
                    // while 1190.0 then no reading gives "1190.0; ".
                    this.odoEndDated = appendSemiColonString(
                        this.odoEndDated, if (vehicleMaxOdo.get(it) != null)
                            String.format(
                                "%.1f",
                                Utils.displayDistance(commonDB, vehicleMaxOdo.get(it))
                            )
                        else ""
                    )

                    // Engine hours are formatted as stored, without the Utils.displayDistance step
                    // used for the odometer.
                    this.engineHoursStartDated = appendSemiColonString(
                        this.engineHoursStartDated, if (vehicleMinHours.get(it) != null)
                            String.format("%.1f", vehicleMinHours.get(it))
                        else ""
                    )
                    this.engineHoursEndDated = appendSemiColonString(
                        this.engineHoursEndDated, if (vehicleMaxHours.get(it) != null)
                            String.format("%.1f", vehicleMaxHours.get(it))
                        else ""
                    )
                }
            }
        }
        finally {
            // Clears the guard even when a lookup throws, so a failed run does not block later
            // ones; the exception still propagates.
            isProcessingLogs = false;
        }
    }

    /**
     * Adds the separator only after non-empty text: ("", "A") gives A, and ("A", "B") gives A; B.
     */
    private fun appendSemiColonString(input: String, append: String): String {
        return input + (if (input.length > 0) "; " else "") + append
    }

    fun setApiParams(env: String, region: String, apiKey: String, userToken: String) {
        this.env = env
        this.region = region
        this.apiKey = apiKey
        this.token = userToken
    }

    /**
     * The current vehicle is passed to callback at once, possibly as null. Any other ID is fetched
     * through TNUserRepo, which needs apiKey, env and region set, and GetVehicleByIdCallback
     * forwards the result only on response code 0.
     */
    private fun getVehicleById(vehicleId: Long, callback: ((vehicle: Vehicle?) -> Unit)?) {
        if (vehicleService.vehicleId == vehicleId) {
            callback?.invoke(vehicleService.currentVehicle)
        } else {
            TNUserRepo().fetchVehicle(
                vehicleId,
                apiKey!!,
                env!!,
                region!!,
                GetVehicleByIdCallback(callback))
        }
    }

    /**
     * Reads the clock on each call; processDatedLogs uses it to decide on the today seeding.
     */
    private fun isTodaySelected(): Boolean {
        val now = System.currentTimeMillis()
        // Both bounds are strict. Because endDate24hr reaches into the next day (01:00:08.999
        // after update24HrDates), this still returns true in the early hours of the following day.
        return this.startDate24hr.timeInMillis < now && now < this.endDate24hr.timeInMillis
    }

    /**
     * Loads the current vehicle's diagnostics within the selected day's range; a null result
     * leaves the previous summaries as they were.
     */
    fun processDatedDiagnostics() {
        val diagnostics = repository.getDiagnosticsByVehicleAndDateRangeImmediate(
            vehicleService.vehicleId,
            startDate24hr.timeInMillis,
            endDate24hr.timeInMillis
        )

        if (diagnostics != null) {
            this.diagnosticsDated = getDiagnosticsSummary(diagnostics)
            this.malfunctionsDated = getMalfunctionsSummary(diagnostics)
        }
    }

    /**
     * Collects entries whose type is 1 to 6 and whose status is E. The whole type has to match, so
     * a two-character type never matches, and a null type throws. Empty input returns null, and so
     * does input with no matches, through joinUniqueDiagnostics.
     */
    fun getDiagnosticsSummary(diagnostics: List<Diagnostic>): String? {

        if (!diagnostics.any())
            return null;

        var diagnosticsToJoin = ArrayList<Diagnostic>()
        diagnostics.forEach {
            if (it.type!!.matches(Regex("[1-6]")) && it.status == "E")
                diagnosticsToJoin.add(it)
        }

        return joinUniqueDiagnostics(diagnosticsToJoin)
    }

    /**
     * Same filter, for single-letter types among P, E, T, R, O, L and S with status E.
     */
    fun getMalfunctionsSummary(diagnostics: List<Diagnostic>): String? {

        if (!diagnostics.any())
            return null;

        var diagnosticsToJoin = ArrayList<Diagnostic>()
        diagnostics.forEach {
            if (it.type!!.matches(Regex("[PETROLS]")) && it.status == "E")
                diagnosticsToJoin.add(it)
        }

        return joinUniqueDiagnostics(diagnosticsToJoin)
    }

    /**
     * Converts each description with unPascalString and appends it once, separated by a semicolon
     * and a space. The repeat check is a substring test on the text built so far, and the result
     * is null when nothing was added.
     */
    private fun joinUniqueDiagnostics(diagnostics: List<Diagnostic>): String? {
        var diagnosticStringBuilder = StringBuilder()

        diagnostics.forEach { diag ->
            diag.description?.also { description ->
                // Make case friendly
                var diagDesc = description.unPascalString()

                // Only add if it is not a repeat of an added item.
                if (diagDesc != null && !diagnosticStringBuilder.contains(diagDesc)) {
                    // Separate from the previously added item
                    if (diagnosticStringBuilder.isNotEmpty()) {
                        diagnosticStringBuilder.append("; ")
                    }

                    // Build the list
                    diagnosticStringBuilder.append(diagDesc)
                }
            }
        }

        return if (diagnosticStringBuilder.isNotEmpty()) diagnosticStringBuilder.toString() else null
    }
}
