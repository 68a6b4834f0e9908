/*
 * Fronts a rules engine and two databases for the rest of the app. Reads go straight to DAO
 * queries and return either LiveData or a plain value, while event changes are handed to the rules
 * engine, mostly on the disk-IO executor. Creating or updating an event first looks for another
 * event of the same driver at the same truncated second or minute; if one exists, the callback
 * gets false and the event is not passed on. Global state rows use driver id -1, and ELD-mode
 * event creation reads the DECLARATION rows stored under that id back into the event's params.
 * Status rows are also turned here into titled display sections, with durations and timestamps
 * formatted according to the engine's mode.
 */
package com.galritro.apac.sentinel.repo

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import au.net.welnorix.sentinel.engine.Action
import au.net.welnorix.sentinel.engine.Ruleset

import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.common.db.CommonDatabase
import com.galritro.apac.common.device.Utils
import com.galritro.apac.sentinel.AppExecutors
import com.galritro.apac.sentinel.constants.STATE_LABELS
import com.galritro.apac.sentinel.constants.TransferVia
import com.galritro.apac.sentinel.db.EwdDatabase
import com.galritro.apac.sentinel.db.model.Annotation
import com.galritro.apac.sentinel.db.model.Diagnostic
import com.galritro.apac.sentinel.db.model.Driver
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.db.model.EventCountByDate
import com.galritro.apac.sentinel.db.model.EventHistory
import com.galritro.apac.sentinel.db.model.LogTransfer
import com.galritro.apac.sentinel.db.model.State
import com.galritro.apac.sentinel.db.model.UDT
import com.galritro.apac.sentinel.db.model.Violation
import com.galritro.apac.sentinel.engine.EwdRulesEngine

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

import javax.inject.Inject

import kotlin.math.floor

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.json.JSONObject

import timber.log.Timber

/**
 * Built by injection. Construction registers the instance in ServiceContainer and starts loading
 * the environment, so every instance does both as soon as it exists.
 */
class EWDRepository @Inject constructor(
    private val ctx: Context,
    private val rulesEngine: EwdRulesEngine,
    private val db: EwdDatabase,
    private val commonDB: CommonDatabase,
    val appExecutors: AppExecutors
) {
    /**
     * This holds its initial value until the disk-IO task in the second init block assigns
     * utils.environment(). isSEN4ServiceEnabled waits for that value through envData.
     */
    @Volatile
    var env: String = ""
    /**
     * Receives the environment once, through postValue from the disk-IO task, so observers see it
     * on the main thread only after that task finishes.
     */
    private val envData = MutableLiveData<String>()
    /**
     * Taken from the rules engine and declared above the init blocks, so it is already assigned
     * when the second block starts the task that reads it.
     */
    val utils: Utils = rulesEngine.utils
    /**
     * Uses a 12-hour hour field and an AM/PM marker; fmtStatusInfo lowercases the output, so the
     * marker shows as am or pm.
     */
    val dateFormat: DateTimeFormatter = DateTimeFormat.forPattern("dd/MM/yyyy hh:mmaa")

    init {
        // Registration happens before the environment task below is even queued, so a lookup
        // through ServiceContainer can reach this instance while env still holds its initial
        // value.
        ServiceContainer.register(EWDRepository::class.java, this)
    }

    init {
        // utils.environment() runs on the disk-IO executor so construction does not wait for it.
        // env is written before the post, and @Volatile makes that write visible to other threads.
        appExecutors.diskIO().execute {
            env = utils.environment()
            envData.postValue(env)
        }
    }

    fun getRuleset() : Ruleset? = rulesEngine.ruleset
    fun getMode() : String = rulesEngine.mode
    fun isReady() : Boolean = rulesEngine.isReady
    fun disclaimerText() : String? = rulesEngine.policyDisclaimer()
    /**
     * Passes the current wall-clock time, so the result depends on when this is called.
     */
    fun mustLock() : Long? = rulesEngine.policyMustClose(System.currentTimeMillis())
    fun mayEdit(event: Event) : Boolean = rulesEngine.policyMayEdit(event)
    fun lockEvents(at: Long?) { rulesEngine.lockEvents(at) }
    /**
     * Makes one engine call per pair, passing its first and second string in list order; an empty
     * list makes no calls.
     */
    fun lockEventsAtDate(driverId: Long, dates: List<Pair<String, String>>) { dates.forEach { rulesEngine.lockEventsAtDate(driverId, it.first, it.second) } }
    fun complianceReport(email: String, body: String, from: Date?, to: Date) : String { return rulesEngine.complianceReport(TransferVia.EMAIL, email, body, from, to) }
    fun calcTotals(from: Long?, to: Long?) { rulesEngine.calcTotals(from, to) }
    fun executeEngine() { rulesEngine.execute("Repo") }
    /**
     * -1 is what the engine receives when the caller names no secondary driver.
     */
    fun syncEvents(secondaryDriverId: Long = -1) { rulesEngine.syncEvents(secondaryDriverId) }
    fun calcStatus() { rulesEngine.calcStatus() }

    fun getActions() : Array<String>? {
        val ruleset = rulesEngine.ruleset
        return ruleset?.getActions()
    }

    fun isDutyStatusEnabled(action: String) : Boolean {
        return rulesEngine.isDutyStatusEnabled(action)
    }

    /**
     * Falls back to Action.OFFDUTY when no ruleset is loaded; otherwise the ruleset's own mapping
     * decides.
     */
    fun mapRulesetAction(action: String) : Action {
        var a = Action.OFFDUTY
        rulesEngine.ruleset?.apply {
            a = this.mapAction(action)
        }
        return a
    }

    fun checkEngineConfig() : String? { return rulesEngine.checkConfig() }

    /**
     * The option counts as on when its text contains "device" or equals "true", so "device" and
     * "true" give true and "false" gives false. A missing ruleset or a null option gives false.
     * The inner return leaves the whole method, because let is inline.
     */
    fun getBoolOptionForDevice(key: String) : Boolean {
        getRuleset()?.apply {
            return this.getOption(key)?.let { return it.contains("device") || it == "true" } ?: false
        }
        return false
    }

    /**
     * Returns the raw option text, or null when no ruleset is loaded or getOption gives null.
     */
    fun getStringOptionForDevice(key: String) : String? {
        getRuleset()?.apply {
            return this.getOption(key)
        }
        return null
    }

    fun getLogExportsForDriver(driverId: Long) : LiveData<List<LogTransfer>> {
        return db.logTransferDao().getTransfersForDriver(driverId)
    }

    /**
     * The date and timeZoneOffset strings are passed unchanged to the DAO, which does the day
     * matching.
     */
    fun getLogExportsForDriverByDate(driverId: Long, date: String, timeZoneOffset: String) : LiveData<List<LogTransfer>> {
        return db.logTransferDao().getTransfersForDriverByDate(driverId, date, timeZoneOffset)
    }

    /**
     * The Immediate and IMD variants return the result itself rather than LiveData, so the caller
     * waits until the query ends.
     */
    fun getLogExportsForDriverByDateImmediate(driverId: Long, date: String, timeZoneOffset: String) : List<LogTransfer>? {
        return db.logTransferDao().getTransfersForDriverByDateImmediate(driverId, date, timeZoneOffset)
    }

    fun getAllUDTForVehicle(vehicleId: Long, driverId: Long) : LiveData<List<UDT>> {
        return db.udtDao().getAllUDTForVehicle(vehicleId, driverId)
    }

    fun getUdtCountByVehicleTimeFrameImmediate(vehicleId: Long, driverId: Long, from: Long, to: Long) : Int {
        return db.udtDao().getUdtCountByVehicleTimeFrameImmediate(vehicleId, driverId, from, to)
    }

    fun getNonSuggestedEditEventsForUserIMD(userId: Long) : List<Event> {
        return db.eventDao().getNonSuggestedEditEventsForDriverIMD(userId)
    }

    fun getAllEventsForDriverReverseChronologicalOrder(userId: Long) : LiveData<List<Event>> {
        return db.eventDao().getAllEventsForDriverReverseChronologicalOrder(userId)
    }

    fun getEventsForDriverByTimeImmediate(driverId: Long, from: Long, to: Long) : List<Event> {
        return db.eventDao().getEventsForDriverByTimeImmediate(driverId, from, to)
    }

    fun getNonSuggestedEditEventsForDriverByTime(driverId: Long, from: Long, to: Long) : LiveData<List<Event>> {
        return db.eventDao().getNonSuggestedEditEventsForDriverByTime(driverId, from, to)
    }

    fun getNonSuggestedEditEventsForDriverByTimeIMD(driverId: Long, from: Long, to: Long) : List<Event> {
        return db.eventDao().getNonSuggestedEditEventsForDriverByTimeIMD(driverId, from, to)
    }

    fun getLastEventForDriverBeforeTimeIMD(userId: Long, to: Long) : Event? {
        return db.eventDao().getLastEventForDriverBeforeTimeIMD(userId, to)
    }

    fun getFirstNonSuggestedEditEventForDriverAfterTimeImmediate(userId: Long, to: Long) : Event? {
        return db.eventDao().getFirstNonSuggestedEditEventForDriverAfterTimeImmediate(userId, to)
    }

    fun getLastNonSuggestedEditEventForUserBeforeTime(userId: Long, to: Long) : LiveData<Event> {
        return db.eventDao().getLastNonSuggestedEditEventForDriverBeforeTime(userId, to)
    }

    fun getLastNonSuggestedEditEventForUserBeforeTimeIMD(userId: Long, to: Long): Event? {
        return db.eventDao().getLastNonSuggestedEditEventForDriverBeforeTimeIMD(userId, to)
    }

    fun getLatestNonSuggestedEditEventForDriver(userId: Long): LiveData<Event> {
        return db.eventDao().getLatestNonSuggestedEditEventForDriver(userId)
    }

    fun getLatestNonSuggestedEditEventForDriverIMD(userId: Long) : Event? {
        return db.eventDao().getLatestNonSuggestedEditEventForDriverIMD(userId)
    }

    fun getLatestNonSuggestedEditEventCountForDriverIMD(userId: Long) : Int {
        return db.eventDao().getLatestNonSuggestedEditEventCountForDriverIMD(userId)
    }

    /**
     * Zeroes the millisecond field so the lookup uses the start of the second, e.g. 90_500 ms
     * becomes 90_000 ms. A match whose id equals currentEventId is ignored, so an event being
     * updated does not clash with itself. isWithLogSign selects a separate DAO query for the
     * lookup.
     */
    private fun eventExistsWithSameTimeInSecond(userId: Long, eventAt: Long, currentEventId: Int, isWithLogSign: Boolean) : Boolean {
        val calendarEventAt = GregorianCalendar()
        calendarEventAt.time = Date(eventAt)
        calendarEventAt.set(Calendar.MILLISECOND, 0)
        val existingEvent = if (isWithLogSign) {
            db.eventDao().getEventsForDriverByTimeInSecondWithLogSign(userId, calendarEventAt.timeInMillis)
        } else {
            db.eventDao().getEventsForDriverByTimeInSecond(userId, calendarEventAt.timeInMillis)
        }
        return existingEvent != null && existingEvent.id != currentEventId
    }

    /**
     * Same rule at minute granularity: seconds and milliseconds are zeroed, so 90_500 ms becomes
     * 60_000 ms before the DAO is asked for an event at that time. A match with the caller's own
     * id again does not count.
     */
    private fun eventExistsWithSameTimeInMinute(userId: Long, eventAt: Long, currentEventId: Int) : Boolean {
        val calendarEventAt = GregorianCalendar()
        calendarEventAt.time = Date(eventAt)
        calendarEventAt.set(Calendar.SECOND, 0)
        calendarEventAt.set(Calendar.MILLISECOND, 0)
        val existingEvent = db.eventDao().getEventsForDriverByTimeInMinute(userId, calendarEventAt.timeInMillis)
        return existingEvent != null && existingEvent.id != currentEventId
    }

    fun getEventById(id: Int) : LiveData<Event> {
        return db.eventDao().getEventById(id)
    }

    fun getEventByIdImmediate(id: Int) : Event? {
        return db.eventDao().getEventByIdImmediate(id)
    }

    fun getEventByEventId(eventId: Int) : LiveData<Event> {
        return db.eventDao().getEventByEventId(eventId)
    }

    fun getEventHistory(forEventId: Int) : LiveData<List<EventHistory>> {
        return db.eventHistoryDao().getHistoryByEventId(forEventId)
    }

    fun getAllNonLockEvents(userId: Long) : LiveData<List<Event>> {
        return db.eventDao().getAllNonLockEvents(userId)
    }

    fun getNonLockEventCountByDate(driverId: Long, date: String, timeZoneOffset: String) : LiveData<Int> {
        return db.eventDao().getNonLockEventCountByDate(driverId, date, timeZoneOffset)
    }

    fun getNonLockEventCountByDateImmediate(driverId: Long, date: String, timeZoneOffset: String) : Int {
        return db.eventDao().getNonLockEventCountByDateImmediate(driverId, date, timeZoneOffset)
    }

    fun getAllEventsByDate(userId: Long, date: String, timeZoneOffset: String) : LiveData<List<Event>> {
        return db.eventDao().getAllEventsByDate(userId, date, timeZoneOffset)
    }

    fun getAllEventsByDateImmediate(userId: Long, date: String, timeZoneOffset: String) : List<Event> {
        return db.eventDao().getAllEventsByDateImmediate(userId, date, timeZoneOffset)
    }

    fun getAllEventsIncludingLogSignEventByDate(userId: Long, date: String, timeZoneOffset: String) : LiveData<List<Event>> {
        return db.eventDao().getAllEventsIncludingLogSignEventByDate(userId, date, timeZoneOffset)
    }

    fun getAllEventsIncludingLogSignEventByDateIMD(driverId: Long, date: String, timeZoneOffset: String): List<Event> {
        return db.eventDao().getAllEventsIncludingLogSignEventByDateIMD(driverId, date, timeZoneOffset)
    }

    /**
     * Builds a LogSign event for the last second of the given day in the given zone. It is
     * submitted through createEvent with the per-second check, using the log-sign variant of the
     * lookup. dateString must match yyyy-MM-dd; otherwise parse throws ParseException.
     */
    fun createLogSignEvent(selectedDriverId: Long, dateString: String, selectedTimeZone: String) {
        val simpleDateFormat: SimpleDateFormat = com.galritro.apac.sentinel.util.Utils.getSimpleDateFormat("yyyy-MM-dd")
        simpleDateFormat.timeZone = TimeZone.getTimeZone(selectedTimeZone)
        // Parsing in selectedTimeZone gives midnight of that day there. The DateTime below uses
        // the same zone, so setting 23:59:59 stays on the same calendar day, and the millisecond
        // field stays zero from the parse.
        val date = simpleDateFormat.parse(dateString)

        // set the time to 11:59:59pm
        val dateTime = DateTime(date, DateTimeZone.forID(selectedTimeZone))
            .withHourOfDay(23)
            .withMinuteOfHour(59)
            .withSecondOfMinute(59)
        // The same value also becomes createdAt, so a log-sign event records its target time
        // rather than the moment it was made.
        val eventAt = dateTime.millis

        // add the new log sign event
        val logSignEvent = Event().apply {
            action = "LogSign"
            this.eventAt = eventAt
            driverId = selectedDriverId
            createdAt = eventAt
            timeZone = selectedTimeZone
        }
        // pass param `true` to check for an existing log sign event for the driver at the same second
        createEvent(logSignEvent, false, true)
    }

    /**
     * Runs entirely on the disk-IO executor, so the callback fires on that thread and not the
     * caller's. eventAt must be non-null, or the !! throws there. When another event holds the
     * same slot, the callback gets false and nothing reaches the engine. Otherwise the event goes
     * to rulesEngine.addEvent, with carrier fields merged into params in ELD mode, and the
     * callback gets true before the log line is written.
     */
    fun createEvent(event: Event, checkTimeInMinute: Boolean, isWithLogSign: Boolean = false,  callback: ((Boolean) -> Unit)? = null) {
        Timber.i("EWDRepository - createEventAsync")
        appExecutors.diskIO().execute {
            val isEventExists = if (checkTimeInMinute) {
                 // checkTimeInMinute picks the coarser test; isWithLogSign only affects the
                 // per-second branch.
                 eventExistsWithSameTimeInMinute(event.driverId, event.eventAt!!, event.id)
            } else {
                eventExistsWithSameTimeInSecond(event.driverId, event.eventAt!!, event.id, isWithLogSign)
            }
            if (isEventExists) {
                callback?.invoke(false)
            } else {
                if (isEldMode()) {
                    // Replaces params with a JSON string that keeps its existing keys and adds the
                    // declared carrier fields. params must therefore already be valid JSON text or
                    // null.
                    event.params = getCarrierInformation(event.params)
                }

                rulesEngine.addEvent(event)
                callback?.invoke(true)
                Timber.i("EventId=${event.eventId}; Driver=${event.driverId}; Action=${event.action}; Time=${event.eventAt}; Correlation=${event.correlationId ?: "null"}; Odo=${event.declaredOdo ?: "null"}; EngHrs=${event.engineHours ?: "null"}")
            }
        }
    }

    /**
     * Mirrors createEvent without the log-sign lookup or the ELD params merge. A clash with
     * another event in the same second or minute gives false; otherwise the engine updates the
     * event and the callback gets true, all on the disk-IO thread.
     */
    fun updateEvent(event: Event, checkTimeInMinute: Boolean, callback: ((Boolean) -> Unit)? = null) {
        appExecutors.diskIO().execute {
            val isEventExists = if (checkTimeInMinute) {
                eventExistsWithSameTimeInMinute(event.driverId, event.eventAt!!, event.id)
            } else {
                eventExistsWithSameTimeInSecond(event.driverId, event.eventAt!!, event.id, false)
            }
            if (isEventExists) {
                callback?.invoke(false)
            } else {
                rulesEngine.updateEvent(event)
                callback?.invoke(true)
            }
        }
    }

    /**
     * Skips the clash lookup, so the callback always receives true once the engine call returns.
     */
    fun updateEventWithoutChecking(event: Event, callback: ((Boolean) -> Unit)? = null) {
        appExecutors.diskIO().execute {
            rulesEngine.updateEvent(event)
            callback?.invoke(true)
        }
    }

    /**
     * Runs on the disk-IO executor and offers no callback, so the caller cannot learn when the
     * removal has finished.
     */
    fun removeEvent(event: Event) {
        appExecutors.diskIO().execute {
            rulesEngine.removeEvent(event)
        }
    }

    /**
     * Starts from params parsed as JSON, or from an empty object when params is null, and copies
     * five DECLARATION keys from the global rows under driver id -1. trailerNumber and
     * secondaryTrailerNumber are renamed trailer1Id and trailer2Id. A null value is written as an
     * empty string, and an existing key of the same name is overwritten. Example: params {"a":1}
     * with shipper=X gives {"a":1,"shipper":"X"}.
     */
    private fun getCarrierInformation(params: String? = null): String {
        val paramsJSON = if (params == null) {
            JSONObject()
        } else {
            JSONObject(params)
        }

        getDriverStatesByCategoryImmediate(driverId = -1, category = "DECLARATION").forEach { state ->
            state.key ?: return@forEach
            when (state.key) {
                "shipper" -> {
                    paramsJSON.put("shipper", state.value ?: "")
                }
                "trailerNumber" -> {
                    paramsJSON.put("trailer1Id", state.value ?: "")
                }
                "secondaryTrailerNumber" -> {
                    paramsJSON.put("trailer2Id", state.value ?: "")
                }
                "manifest" -> {
                    paramsJSON.put("manifest", state.value ?: "")
                }
                "commodity" -> {
                    paramsJSON.put("commodity", state.value ?: "")
                }
            }
        }

        return paramsJSON.toString()
    }

    fun getViolationsForUser(userId: Long) : LiveData<List<Violation>> {
        return db.violationDao().getViolationsForDriver(userId)
    }

    fun getViolationsForUserReverseChronologicalOrder(userId: Long) : LiveData<List<Violation>> {
        return db.violationDao().getViolationsForDriverReverseChronologicalOrder(userId)
    }

    fun getCurrentViolationForUser(userId: Long) : LiveData<Violation> {
        return db.violationDao().getCurrentViolationForDriver(userId)
    }

    fun getViolationsForUserByTime(userId: Long, from: Long, to: Long) : LiveData<List<Violation>> {
        return db.violationDao().getViolationsForDriverByTime(userId, from, to)
    }

    fun getViolationsForUserByTimeIMD(userId: Long, from: Long, to: Long): List<Violation> {
        return db.violationDao().getViolationsForDriverByTimeIMD(userId, from, to)
    }

    /**
     * Unlike updateAnnotation, this runs on the caller's thread.
     */
    fun createAnnotation(annotation: Annotation) {
        rulesEngine.addAnnotation(annotation)
    }

    fun updateAnnotation(annotation: Annotation) {
        appExecutors.diskIO().execute {
            db.annotationDao().update(annotation)
        }
    }

    fun getAnnotationById(annotationId: Long) : LiveData<Annotation> {
        return db.annotationDao().getAnnotationById(annotationId)
    }

    fun getAnnotationsForUserReverseChronologicalOrder(userId: Long) : LiveData<List<Annotation>> {
        return db.annotationDao().getAnnotationsForDriverReverseChronologicalOrder(userId)
    }

    fun getAnnotationsForUserByFlagTime(userId: Long, from: Long, to: Long) : LiveData<List<Annotation>> {
        return db.annotationDao().getAnnotationsForDriverByFlagTime(userId, from, to)
    }

    fun getAnnotationsForUserByFlagTimeIMD(userId: Long, from: Long, to: Long) : List<Annotation>{
        return db.annotationDao().getAnnotationsForDriverByFlagTimeIMD(userId, from, to)
    }

    /**
     * Looks up an existing driver with the same driverId and copies its row id onto the incoming
     * object before add, so the add call carries that id. Runs synchronously on the caller's
     * thread.
     */
    fun addDriver(driver: Driver) {
        getDriver(driver.driverId)?.run {
            driver.id = this.id
        }
        db.driverDao().add(driver)
    }

    fun deleteDriver(id: Long) {
        db.driverDao().deleteDriverById(id)
    }

    /**
     * Argument order is new driver, then previous driver, passed unchanged to the engine.
     */
    fun setCurrentDriver(driverId: Long, previousDriverId: Long) {
        rulesEngine.setDriver(driverId, previousDriverId)
    }

    /**
     * Upserts a global row keyed by category and key with driverId -1. createdAt changes only when
     * it is given, so an update with null keeps the row's old time and a new row keeps State's
     * default.
     */
    fun setGlobalState(category: String, key: String, value: String, createdAt: Long? = null) {
        val existingState = getGlobalStateImmediate(category, key)
        if (existingState != null) {
            existingState.value = value
            if (createdAt != null) {
                existingState.createdAt = createdAt
            }
            db.stateDao().update(existingState)
        } else {
            db.stateDao().add(State().apply {
                this.category = category
                this.key = key
                this.value = value
                if (createdAt != null) {
                    this.createdAt = createdAt
                }
                this.driverId = -1
            })
        }
    }

    fun addState(state: State) {
        // category and key must be set, or the !! throws. If a row already exists for the same
        // driver, category and key, its id is copied over and update is called instead of add.
        val existingState = db.stateDao().getStateForDriverByCategoryAndKeyImmediate(state.driverId, state.category!!, state.key!!)
        if (existingState != null) {
            state.id = existingState.id
            db.stateDao().update(state)
        } else {
            db.stateDao().add(state)
        }
    }

    fun deleteStatesForDriverByCategory(driverId: Long, category: String) {
        db.stateDao().deleteForDriverByCategory(driverId, category)
    }

    fun deleteForDriverByCategoryExcludeRuleSet(driverId: Long, category: String) {
        db.stateDao().deleteForDriverByCategoryExcludeRuleSet(driverId, category)
    }

    fun getDriverStatesByCategoryImmediate(driverId: Long, category: String) : List<State> {
        return db.stateDao().getStateForDriverByCategoryImmediate(driverId, category)
    }

    fun getDriverStatesByCategory(driverId: Long, category: String) : LiveData<List<State>> {
        return db.stateDao().getStateForDriverByCategory(driverId, category)
    }

    /**
     * Decides by suffix only. For example, "status.totals.worked" and
     * "status.longNightTotals.excess" count as durations, while "status.nightRest.count" does not.
     */
    private fun isDuration(k: String) : Boolean {
        return (
                   k.endsWith("work")
                || k.endsWith("worked")
                || k.endsWith("rest")
                || k.endsWith("rested")
                || k.endsWith("remaining")
                || k.endsWith("available")
                || k.endsWith("night")
                || k.endsWith("long")
                || k.endsWith("excess")
            )
    }
    private fun fmtDuration(v: String?) : String {
        val secs = v?.toDouble() ?: -1.0
        if (secs < 0.0) return "-"
        val days: Int  = floor(secs / (24 * 60 * 60)).toInt()
        val hours: Int = floor((secs % (24 * 60 * 60)) / (60 * 60)).toInt()
        val mins: Int  = floor(((secs % (24 * 60 * 60)) % (60 * 60)) / 60).toInt()
        val sec: Int   = floor(((secs % (24 * 60 * 60)) % (60 * 60)) % 60).toInt()
        return if (getMode() == "EWD")
            String.format("%d:%02d:00", hours + (days * 24), mins)
        else
            String.format("%d:%02d:%02d", hours + (days * 24), mins, sec)
    }
    /**
     * Returns null when STATE_LABELS has no non-blank label for key, so the caller leaves that row
     * out. Otherwise the first state with the key is used. A key ending in "At" is read as epoch
     * milliseconds and checked before isDuration; a duration key goes through fmtDuration; any
     * other non-blank value is shown as is. A null or blank value leaves "-".
     */
    private fun fmtStatusInfo(state: List<State>, key: String) : Pair<String, String>? {
        val name = STATE_LABELS[key]
        if (name.isNullOrBlank()) return null
        var value = "-"
        // When no state has the key, a new State() is used instead, so the row still gets its
        // label.
        val s = if (state.filter { it.key == key }.lastIndex >= 0) { state.filter { it.key == key }[0] } else { State() }
        s?.value?.run {
            if (key.endsWith("At")) {
                value = DateTime(this.toLong()).toString(dateFormat).toLowerCase()
            } else if (isDuration(key)) {
                value = fmtDuration(this)
            } else if (!this.isBlank()) {
                value = s.value!!
            }
        }
        return Pair(name, value)
    }

    /**
     * Produces (section title, rows) pairs in display order, and a section with no rows is never
     * added. TACHO mode derives its sections from the state keys themselves; every other mode uses
     * the fixed keys below.
     */
    fun mapStatusForDisplay(state: List<State>) : List<Pair<String, List<Pair<String, String>>>> {
        var ret: ArrayList<Pair<String, ArrayList<Pair<String, String>>>> = arrayListOf()
        var sectionList: ArrayList<Pair<String, String>> = arrayListOf()

        val isTH = getMode() == "TACHO"
        if (!isTH) {
            sectionList = arrayListOf()
            // These three rows appear whenever STATE_LABELS labels them, whether or not a matching
            // state exists.
            fmtStatusInfo(state, "status.totals.worked")?.run { sectionList.add(this) }
            fmtStatusInfo(state, "status.totals.rested")?.run { sectionList.add(this) }
            fmtStatusInfo(state, "status.totals.available")?.run { sectionList.add(this) }
            if (sectionList.size > 0) {
                ret.add(Pair("Work Totals", sectionList))
            }

            sectionList = arrayListOf()
            fmtStatusInfo(state, "status.24HrRest.lastFinishAt")?.run { sectionList.add(this) }
            fmtStatusInfo(state, "status.24HrRest.nextStartAt")?.run { sectionList.add(this) }
            // The 70- and 84-hour rows are tried only when the state list has that exact key, so a
            // ruleset without the rule gets no empty row for it.
            if (state.any { it.key == "status.70HrRule.work" }) {
                fmtStatusInfo(state, "status.70HrRule.work")?.run { sectionList.add(this) }
            }
            if (state.any { it.key == "status.84HrRule.work" }) {
                fmtStatusInfo(state, "status.84HrRule.work")?.run { sectionList.add(this) }
            }
            if (sectionList.size > 0) {
                ret.add(Pair("Rests of 24 Hours", sectionList))
            }

            sectionList = arrayListOf()
            // One check gates all six night-rest rows. If any key starts with either prefix, every
            // labelled row among the six is added, even those with no matching state.
            if (state.any { it.key?.startsWith("status.nightRest") == true || it.key?.startsWith("status.2NightRest") == true }) {
                fmtStatusInfo(state, "status.nightRest.count")?.run { sectionList.add(this) }
                fmtStatusInfo(state, "status.nightRest.lastStartAt")?.run { sectionList.add(this) }
                fmtStatusInfo(state, "status.nightRest.nextStartAt")?.run { sectionList.add(this) }
                fmtStatusInfo(state, "status.2NightRest.count")?.run { sectionList.add(this) }
                fmtStatusInfo(state, "status.2NightRest.lastStartAt")?.run { sectionList.add(this) }
                fmtStatusInfo(state, "status.2NightRest.nextStartAt")?.run { sectionList.add(this) }
            }
            if (sectionList.size > 0) {
                ret.add(Pair("Night Rests", sectionList))
            }

            sectionList = arrayListOf()
            // The long/night rows use the same gating: any key with the prefix brings in all four
            // labelled rows.
            if (state.any { it.key?.startsWith("status.longNightTotals") == true }) {
                fmtStatusInfo(state, "status.longNightTotals.long")?.run { sectionList.add(this) }
                fmtStatusInfo(state, "status.longNightTotals.night")?.run { sectionList.add(this) }
                fmtStatusInfo(state, "status.longNightTotals.excess")?.run { sectionList.add(this) }
                fmtStatusInfo(state, "status.longNightTotals.remaining")?.run { sectionList.add(this) }
            }
            if (sectionList.size > 0) {
                ret.add(Pair("Long/Night Work", sectionList))
            }
        }
        else {
            // group the states by the key prefix up to the second '.', each group forming a titled section
            sectionList = arrayListOf()
            // These carry across loop steps: a label and a value are held until both are
            // non-empty, and the title is held until the section prefix changes.
            var sectionTitle: String? = ""
            var itemLabel: String? = ""
            var itemValue: String? = ""
            var lastSection: String? = ""
            // Sorting by key keeps keys with a shared prefix together, so each section is seen as
            // one run. Example: "a.b.label" gives start 1, end 3 and section "a.b". A null key or
            // one with fewer than two dots, such as "a.b", gives end -1 and is skipped.
            state.sortedWith(compareBy { it.key }).forEach {
                val start = it.key?.indexOf('.', 0) ?: -1
                val end = it.key?.indexOf('.', start + 1) ?: -1
                if (end > -1) {
                    val section = it.key?.substring(0, end)
                    if (it.key?.endsWith(".title")!!) {
                        sectionTitle = it.value
                    }
                    else if (it.key?.endsWith(".label")!!) {
                        itemLabel = it.value
                    }
                    else if (it.key?.endsWith(".value")!!) {
                        itemValue = it.value
                    }
                    // Once both halves are set, the pair is added and both are cleared, ready for
                    // the next label and value in sorted order.
                    if (!itemLabel.isNullOrEmpty() && !itemValue.isNullOrEmpty()) {
                        Timber.i("TACHO:STATUS: Section $section, added $itemLabel = $itemValue")
                        sectionList.add(Pair(itemLabel!!, itemValue!!))
                        itemLabel = ""
                        itemValue = ""
                    }

                    // Runs after the current key has been applied. When the prefix differs from
                    // the previous one, the rows gathered so far are emitted under sectionTitle if
                    // both are non-empty, then the list and title are reset.
                    if (section != lastSection) {
                        if (sectionList.size > 0 && !sectionTitle.isNullOrEmpty()) {
                            ret.add(Pair(sectionTitle!!, sectionList))
                        }
                        sectionList = arrayListOf()
                        sectionTitle = ""
                    }
                    lastSection = section
                }
            }
            // Emits the last run, which no later prefix change would flush.
            if (sectionList.size > 0 && !sectionTitle.isNullOrEmpty()) {
                ret.add(Pair(sectionTitle!!, sectionList))
            }
        }
        return ret
    }

    fun getDriverStateByCategoryAndIdImmediate(driverId: Long, category: String, key: String) : State? {
        return db.stateDao().getStateForDriverByCategoryAndKeyImmediate(driverId, category, key)
    }

    fun getDriverStateByCategoryAndId(driverId: Long, category: String, key: String) : LiveData<State> {
        return db.stateDao().getStateForDriverByCategoryAndKey(driverId, category, key)
    }

    fun getGlobalStateImmediate(category: String, key: String) : State? {
        return db.stateDao().getGlobalStateByCategoryAndKeyImmediate(category, key)
    }

    fun getGlobalState(category: String, key: String) : LiveData<State> {
        return db.stateDao().getGlobalStateByCategoryAndKey(category, key)
    }

    /**
     * Takes key before driverId, unlike the category lookups above.
     */
    fun getSystemState(key: String, driverId: Long) : LiveData<State> {
        return db.stateDao().getSystemStateByKey(key, driverId)
    }

    /**
     * Deletes whatever row is passed, without checking that its driverId is -1.
     */
    fun deleteGlobalState(state: State) {
        db.stateDao().delete(state)
    }

    fun getDriver(driverId: Long) : Driver? {
        return db.driverDao().getDriverImmediate(driverId)
    }

    fun getAdvice() : String {
        return rulesEngine.getAdvice(System.currentTimeMillis())
    }

    /**
     * The email and web-service senders differ only in the TransferVia value; complianceReport
     * near the top makes the same call as the email sender.
     */
    fun sendComplianceReportViaEmail(email: String, message: String, fromDate: Date?, toDate: Date) : String {
        return rulesEngine.complianceReport(TransferVia.EMAIL, email, message, fromDate, toDate)
    }

    fun sendComplianceReportViaWebService(email: String, message: String, fromDate: Date?, toDate: Date) : String {
        return rulesEngine.complianceReport(TransferVia.SOAP, email, message, fromDate, toDate)
    }

    /**
     * Reads the driver's REPORT-category row under the caller's key.
     */
    fun getComplianceReportMD5(driverId: Long, key: String) : LiveData<State> {
        return db.stateDao().getStateForDriverByCategoryAndKey(driverId, "REPORT", key)
    }

    fun getTotalWorked(driverId: Long) : LiveData<State> {
        return db.stateDao().getStateForDriverByCategoryAndKey(driverId, "ENGINE", "totals.worked")
    }

    fun getTotalRested(driverId: Long) : LiveData<State> {
        return db.stateDao().getStateForDriverByCategoryAndKey(driverId, "ENGINE", "totals.rested")
    }

    fun isSEN4ServiceEnabled(): LiveData<Boolean> {
        // The query starts once the environment has been assigned by the background task.
        return Transformations.switchMap(envData) { commonDB.configDao().isServiceEnabled(it, "SENTINEL4") }
    }

    /**
     * Compares with exact case against the engine's mode string; this class tests "EWD" and
     * "TACHO" the same way.
     */
    fun isEldMode(): Boolean {
        return getMode() == "ELD"
    }

    /**
     * Returns the same eight state codes as getAllStates.
     */
    fun getTimeZones(): ArrayList<String> {
        return getAllStates()
    }

    /**
     * A fixed list of eight codes. Each call builds a new list, so a caller's changes do not
     * affect other callers.
     */
    fun getAllStates(): ArrayList<String> {
        val states = ArrayList<String>()
        states.add("VIC")
        states.add("QLD")
        states.add("ACT")
        states.add("NSW")
        states.add("SA")
        states.add("WA")
        states.add("NT")
        states.add("TAS")

        return states
    }

    /**
     * These UDT actions call the engine on the caller's thread, unlike event changes, which go
     * through the disk-IO executor.
     */
    fun performCommentOnUdt(udtId: Long, udtComment: String) {
        rulesEngine.commentOnUdt(udtId, udtComment)
    }

    fun performClaimUdt(udtId: Long, udtComment: String, timeZone: String?) {
        rulesEngine.claimUdt(udtId, udtComment, timeZone)
    }

    fun performRejectUdt(udtId: Long, udtComment: String) {
        rulesEngine.rejectUdt(udtId, udtComment)
    }

    fun performUndoClaimedUdt(udtId: Long, udtComment: String) {
        rulesEngine.undoClaimedUdt(udtId, udtComment)
    }

    fun performSetDiagnostic(diagnostic: Diagnostic) {
        rulesEngine.setDiagnostic(diagnostic)
    }

    fun getDiagnosticsByVehicle(vehicleId: Long) : LiveData<List<Diagnostic>> {
        return db.diagnosticDao().getLatestDiagnosticsForVehicle(vehicleId)
    }

    fun getDiagnosticsByVehicleAndDateRangeImmediate(vehicleId: Long, from: Long, to: Long) : List<Diagnostic> {
        return db.diagnosticDao().getForVehicleByDateRangeImmediate(vehicleId, from, to)
    }

    fun getSuggestedEditEventCount(driverId: Long) : LiveData<Int> {
        return db.eventDao().getSuggestedEditEventCount(driverId)
    }

    fun getMalfunctionCount(vehicleId: Long) : LiveData<Int> {
        return db.diagnosticDao().getMalfunctionCount(vehicleId)
    }

    fun getNeedsActionUdtCount(vehicleId: Long, driverId: Long) : LiveData<Int> {
        return db.udtDao().getNeedsActionUdtCount(vehicleId, driverId)
    }

    fun getNeedsActionUdtCountImmediate(vehicleId: Long, driverId: Long) : Int {
        return db.udtDao().getNeedsActionUdtCountImmediate(vehicleId, driverId)
    }

    fun getEveryDayWithEventCountImmediate(driverId: Long, timeZoneOffset: String) : List<EventCountByDate> {
        return db.eventDao().getEveryDayWithEventCountImmediate(driverId, timeZoneOffset)
    }

    fun getDriverLastLoginEventImmediate(driverId: Long) : Event? {
        return db.eventDao().getLatestLoginEventForDriverImmediate(driverId)
    }

    /**
     * Builds an event from the caller's fields and submits it through createEvent without a
     * callback, so a clash is dropped without notice. In ELD mode the clash check is per second,
     * otherwise per minute. The driver's DECLARATION timeZone is read on the caller's thread,
     * before the work moves to the disk-IO executor.
     */
    fun setCurrentState(driverId: Long, action: String, location: String?, decLocation: String?, decOdo: Double?,
                        notes: String, ferryCrossing: Boolean, rego: String, eventAt: Long?, correlationId: String?,
                        vpm: com.galritro.apac.sentinel.db.model.VpmEvent?, isEventAuto: Boolean) {
        // Read once, so a missing eventAt and createdAt share exactly the same time.
        val now = System.currentTimeMillis()
        createEvent(Event().also {
            it.driverId = driverId
            it.action = action
            it.location = location
            it.declaredLocation = decLocation
            it.declaredOdo = decOdo
            it.declaredRego = rego
            it.notes = notes
            // In ELD mode these ferry params survive, because createEvent merges carrier fields
            // into the existing params instead of replacing them.
            if (ferryCrossing) it.params = com.galritro.apac.sentinel.util.Utils.getNZTLFerryJson(true)
            it.eventAt = eventAt ?: now
            it.createdAt = now
            it.timeZone = getDriverStateByCategoryAndIdImmediate(driverId, "DECLARATION", "timeZone")?.value
            it.correlationId = correlationId
            it.isEventAuto = isEventAuto
            // Odometer, engine hours and GPS come only from vpm; when vpm is null, those fields
            // keep Event's defaults.
            vpm?.let { v -> it.odometer = v.odometer; it.engineHours = v.hours; it.gps = v.gPS }
        }, !isEldMode())
    }
}
