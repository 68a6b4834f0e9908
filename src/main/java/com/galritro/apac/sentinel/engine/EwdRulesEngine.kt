package com.galritro.apac.sentinel.engine

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import androidx.lifecycle.Observer

import au.net.welnorix.sentinel.engine.DriverEvent
import au.net.welnorix.sentinel.engine.Platform
import au.net.welnorix.sentinel.engine.Rule
import au.net.welnorix.sentinel.engine.Ruleset
import au.net.welnorix.sentinel.engine.SentinelEngine
import au.net.welnorix.sentinel.engine.SentinelInquiry
import au.net.welnorix.sentinel.engine.SentinelReply
import au.net.welnorix.sentinel.engine.StatusReport
import au.net.welnorix.sentinel.engine.Violation
import au.net.welnorix.sentinel.engine.policy.PolicyFactory
import au.net.welnorix.sentinel.util.DriverEventFilter

import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.common.db.model.Config
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.net.CommonNotify
import com.galritro.apac.common.net.CommsPublisher
import com.galritro.apac.sentinel.bl.driver.DriverManager
import com.galritro.apac.sentinel.constants.TransferVia
import com.galritro.apac.sentinel.db.EwdDatabase
import com.galritro.apac.sentinel.db.model.Annotation
import com.galritro.apac.sentinel.db.model.Diagnostic
import com.galritro.apac.sentinel.db.model.Driver
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.db.model.EventHistory
import com.galritro.apac.sentinel.db.model.State
import com.galritro.apac.sentinel.net.EwdCommsNotify

import java.util.Date
import java.util.UUID

import org.joda.time.DateTime
import org.json.JSONException
import org.json.JSONObject
import org.keplerproject.luajava.LuaException

import timber.log.Timber

/**
 * HandlerThread that runs every engine call on its own looper, so the Lua engine, the driver
 * fields and the database writes below are only touched from one thread. Public methods post
 * messages to it; the _-prefixed methods run on it.
 */
class EwdRulesEngine(nfy: EwdCommsNotify) : HandlerThread("Engine") {
    val TAG = "EngineThread"
    private val ewdComms: EwdCommsNotify
    val utils: Utils
    var db: EwdDatabase
    var engine: SentinelEngine? = null
    var driverState: List<com.galritro.apac.sentinel.db.model.State>? = null
    /**
     * Written on the engine thread by _setDriver and _execute, and read from other threads through
     * ruleset and checkConfig().
     */
    @Volatile
    var driverRuleset: Ruleset? = null
    var handler: Handler? = null
    var mlooper: Looper? = null

    private var deviceOwner: Company? = null
    private var modeRegion: String? = null
    private var crCount = 0;

    // record the last inquiry so that we can check
    // constraints when we're asked to verify an event
    @Volatile
    var lastInquiry: SentinelInquiry? = null

    // expose the last reply so that we can let anyone
    // who wants to know how much rest to expect by time-X
    @Volatile
    var lastReply: SentinelReply? = null

    /**
     * 365 days in milliseconds (31,536,000,000). Open-ended violations get this added to their
     * start, in _toDbViolation.
     */
    var ONE_YEAR = 365L * 24L * 60L * 60L * 1000L // used to calculate end-of-the-world dates
    var ONE_MINUTE = 60L * 1000L
    var TWO_MINUTES = 2L * 60L * 1000L
    var FIVE_MINUTES = 5L * 60L * 1000L

    private val METRONOME = "METRONOME"

    /**
     * Message codes for the handler. EXECUTE and EXECUTE2 both reach _execute, but only an
     * EXECUTE2 whose obj is METRONOME re-arms the five-minute cycle.
     */
    private val START = 1
    private val STOP = 2
    private val SET_DRIVER = 3
    private val EXECUTE = 4
    private val ADD_EVENT = 5
    private val UPDATE_EVENT = 6
    private val ADD_ANNOTATION = 7
    private val LOCK_EVENTS = 8
    private val EXECUTE2 = 9
    private val COMPLIANCE_REPORT = 10
    private val CALC_TOTALS = 11
    private val SYNC_EVENTS = 12
    private val CALC_STATUS = 13
    private val DELETE_EVENT = 14
    private val COMMENT_UDT = 15
    private val CLAIM_UDT = 16
    private val REJECT_UDT = 17
    private val UNDO_CLAIMED_UDT = 18
    private val SET_DIAG = 19
    private val LOCK_EVENTS_AT_DATE = 20

    init {
        this.ewdComms = nfy
        this.utils = Utils(nfy.context)
        this.db = EwdDatabase.get(nfy.context)
    }

    override fun start() {
        super.start()
        observeEnabledServiceMode()
    }

    private lateinit var enabledServices: androidx.lifecycle.LiveData<Config>

    private fun observeEnabledServiceMode() {
        // The observer is never removed. Each non-empty value is mapped to a mode, and the engine
        // is re-initialised only when that mode differs from the current one.
        // Room holds its observer weakly: the live data is kept here, or a GC ends the observing.
        enabledServices = utils.getLiveData("COMMON", "enabled.services")
        enabledServices.observeForever(object : Observer<Config?> {
            override fun onChanged(config: Config?) {
                if (config == null) {
                    Timber.i("config is NULL")
                } else if (config.value == null) {
                    Timber.i("config.value is NULL")
                }
                if (config != null
                    && config.value != null && config.value!!.length > 0
                ) {
                    Timber.i("db enabled.services observed as: " + config.value)
                    // Substring matches, and the first match wins, so a value holding several
                    // codes resolves to the earliest one in this chain.
                    val observedMode: String = if (config.value!!.contains("EWD")) {
                        "EWD"
                    } else if (config.value!!.contains("EDL")) {
                        "EDL"
                    } else if (config.value!!.contains("TACHO")) {
                        "TACHO"
                    } else if (config.value!!.contains("ELD")) {
                        "ELD"
                    } else {
                        "SENTINEL"
                    }
                    Timber.i("observed mode: " + observedMode + ", current mode: " + mode)
                    if (observedMode != mode) {
                        // A fresh Message has what == 0, not START, so this re-initialisation does
                        // not start a second metronome.
                        handler?.post { _init(Message()) }
                    }
                }
            }
        })
    }

    // the service mode the engine runs in, defaulting to SENTINEL
    var mode = "SENTINEL"

    // set up the engine looper
    override fun run() {
        Looper.prepare()
        synchronized(this) { mlooper = Looper.myLooper() }
        Timber.i("EngineThread::run() - starting looper")

        // register with the comms layer and dispatch messages
        // to the engine methods through the handler
        ewdComms.setEngine(this)
        // The handler only exists once this thread is running. sendMessage() before that point
        // finds handler null and drops the message.
        handler = Handler(mlooper, object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                if (msg.what == STOP) {
                    return false
                } else if (msg.what == START) {
                    _init(msg)
                } else if (msg.what == SET_DRIVER) {
                    _setDriver(msg)
                } else if (msg.what == ADD_EVENT) {
                    _addEvent(msg)
                } else if (msg.what == UPDATE_EVENT) {
                    _updateEvent(msg)
                } else if (msg.what == ADD_ANNOTATION) {
                    _addAnnotation(msg)
                } else if (msg.what == LOCK_EVENTS) {
                    _lockEvents(msg)
                } else if (msg.what == LOCK_EVENTS_AT_DATE) {
                    _lockEventsAtDate(msg)
                } else if (msg.what == EXECUTE) {
                    _execute(msg)
                } else if (msg.what == EXECUTE2) {
                    _execute(msg)
                } else if (msg.what == COMPLIANCE_REPORT) {
                    _complianceReport(msg)
                } else if (msg.what == CALC_TOTALS) {
                    _calculateTotals(msg)
                } else if (msg.what == SYNC_EVENTS) {
                    // syncEvents() always posts a non-null Long, defaulting to -1, which
                    // _requestSync reads as the current driver.
                    _requestSync(true, msg.obj as Long)
                } else if (msg.what == CALC_STATUS) {
                    _calculateStatus(msg)
                } else if (msg.what == DELETE_EVENT) {
                    _deleteEvent(msg)
                } else if (msg.what == COMMENT_UDT) {
                    _commentOnUdt(msg)
                } else if (msg.what == CLAIM_UDT) {
                    _claimUdt(msg)
                } else if (msg.what == REJECT_UDT) {
                    _rejectUdt(msg)
                } else if (msg.what == UNDO_CLAIMED_UDT) {
                    _undoClaimedUDT(msg)
                } else if (msg.what == SET_DIAG) {
                    _setDiagnostic(msg)
                }
                return true
            }
        })

        // always kick off the startup
        handler?.sendEmptyMessage(START)

        // go into the message loop
        Looper.loop()
    }

    fun sendMessage(msgWhat: Int, data: Any? = null, perpareArgs: ((msg: Message) -> Unit)? = null) {
        val msg = Message()
        msg.what = msgWhat
        msg.obj = data
        // Runs before posting, so arg1 and the data bundle are already set when the engine thread
        // picks the message up.
        perpareArgs?.invoke(msg)
        handler?.sendMessage(msg)
    }

    /**
     * @param driverId         the id of the incoming driver, negative when the driver logs out
     * @param previousDriverId the id of the outgoing driver
     */
    fun setDriver(driverId: Long, previousDriverId: Long) {
        sendMessage(SET_DRIVER, Pair(driverId, previousDriverId))
    }

    // driver related information
    val driverId: Long
        get() = if (driver == null) -1 else driver!!.driverId
    /**
     * Volatile because driverId is read from caller threads, while only the engine thread assigns
     * it.
     */
    @Volatile
    private var driver: Driver? = null

    // **-----
    // The following methods are safe to invoke from any thread.
    // Their intent is to cause the engine thread to perform the
    // specified call.  Any caller that needs to know when the
    // related thread has finished should have the called method
    // invoke some sort of callback
    // -----

    /**
     * @param ev the event to add
     */
    fun addEvent(ev: Event) {
        sendMessage(ADD_EVENT, ev)
    }

    /**
     * @param ev the event to update
     */
    fun updateEvent(ev: Event) {
        sendMessage(UPDATE_EVENT, ev)
    }

    /**
     * @param ev the event to remove
     */
    fun removeEvent(ev: Event) {
        sendMessage(DELETE_EVENT, ev)
    }

    /**
     * @param anno the annotation to add
     */
    fun addAnnotation(anno: Annotation) {
        sendMessage(ADD_ANNOTATION, anno)
    }

    /**
     * @param at the date to lock events at
     */
    fun lockEvents(at: Long?) {
        sendMessage(LOCK_EVENTS, at as Any)
    }

    /**
     * @param driverId the id of the driver
     * @param at       the date to lock yesterday's event at
     * @param timeZone the time zone from where yesterday's events to be locked
     */
    fun lockEventsAtDate(driverId: Long, at: String?, timeZone: String?) {
        sendMessage(LOCK_EVENTS_AT_DATE, LockDate(driverId, at, timeZone))
    }

    /**
     * @param via       how to deliver the report
     * @param recipient where to send the report to
     * @param params    other parameters from the driver
     * @param from      what date the report is from
     * @param to        what date the report is to
     */
    fun complianceReport(via: TransferVia, recipient: String, params: String, from: Date?, to: Date): String {
        val cr = ComplianceReport(via, recipient, params)
        // Keys run "cr-0", "cr-1" and so on for the life of this object. _complianceReport stores
        // the key as the REPORT state row, so callers can match the result to their request.
        cr.correlationKey = "cr-" + crCount++
        cr.fromDate = from
        cr.toDate = to
        sendMessage(COMPLIANCE_REPORT, cr)
        return cr.correlationKey
    }

    /**
     * @param from the date to sum duty status totals from
     * @param to   the date to sum duty status totals to
     */
    fun calcTotals(from: Long?, to: Long?) {
        sendMessage(CALC_TOTALS, Pair(from, to))
    }

    /**
     * Calculates and stores status for driver(s)
     */
    fun calcStatus() {
        sendMessage(CALC_STATUS)
    }

    /**
     * @param from  a label for logging
     * @param count a count passed along with the message
     */
    fun execute(from: String? = "", count: Int? = 0) {
        // The label travels in obj and the count in arg1. _execute only casts obj to String for
        // EXECUTE2 messages.
        sendMessage(EXECUTE, from as Any) { msg -> msg.arg1 = count ?: 0 };
    }

    /**
     * @param forDriver the driver to sync
     */
    fun syncEvents(forDriver: Long = -1) {
        sendMessage(SYNC_EVENTS, forDriver)
    }

    /**
     * @param udtId      the id of the udt to send
     * @param udtComment udt comment entered by driver
     */
    fun commentOnUdt(udtId: Long, udtComment: String) {
        sendMessage(COMMENT_UDT, udtId) { msg -> msg.data.putString("UDT_COMMENT", udtComment) };
    }

    /**
     * @param udtId      the id of the udt to send
     * @param udtComment the comment to tie to this acceptance action
     * @param timeZone the driver's time zone
     */
    fun claimUdt(udtId: Long, udtComment: String, timeZone: String?) {
        sendMessage(CLAIM_UDT, Triple(udtId, udtComment, timeZone));
    }

    /**
     * @param udtId      the id of the udt to send
     * @param udtComment the comment to tie to this acceptance action
     */
    fun rejectUdt(udtId: Long, udtComment: String) {
        sendMessage(REJECT_UDT, Pair(udtId, udtComment));
    }

    /**
     * @param udtId      the id of the udt to send
     * @param udtComment the comment to tie to this acceptance action
     */
    fun undoClaimedUdt(udtId: Long, udtComment: String) {
        sendMessage(UNDO_CLAIMED_UDT, Pair(udtId, udtComment));
    }

    /**
     * @param diagnostic the diagnostic to annotate the protocol with
     */
    fun setDiagnostic(diagnostic: Diagnostic) {
        sendMessage(SET_DIAG, diagnostic);
    }

    /**
     * @return true if the underlying rules engine has been initialised
     */
    val isReady: Boolean
        get() = lastReply != null && lastInquiry != null

    /**
     * @return the policy disclaimer for the driver's current ruleset
     */
    fun policyDisclaimer(): String? {
        if (lastInquiry != null) {
            val disc = lastInquiry!!.ruleset?.getOption("disclaimer")
            return if (disc != null) disc else null
        }
        return null
    }

    /**
     * @param base the base time to check a must-close response for
     * @return whether or not the driver must close the protocol
     */
    fun policyMustClose(base: Long): Long? {
        // Without a completed execution there is no policy context, so this returns null instead
        // of a decision.
        if (lastInquiry == null || lastReply == null) {
            return null
        }
        val policy = PolicyFactory.getPolicy(lastInquiry?.ruleset, Platform.DEVICE)
        policy.setContext(lastInquiry!!, lastReply!!)
        Timber.i("POLICY: mustClose() from base " + DateTime(base) + "? " + policy.mustClose(base))
        return policy.mustClose(base)
    }

    /**
     * @param event the event to check if the driver may edit
     * @return whether or not the driver may edit the event
     */
    fun policyMayEdit(event: Event): Boolean {
        // Without a completed execution no edit is allowed.
        if (lastInquiry == null || lastReply == null) {
            return false
        }
        val policy = PolicyFactory.getPolicy(lastInquiry?.ruleset, Platform.DEVICE)
        policy.setContext(lastInquiry!!, lastReply!!)
        val dev = DriverEvent(
            event.id,
            event.action,
            event.eventAt!!,
            _asStatus(event.status)
        )
        Timber.i("POLICY: event " + dev + " editable? " + policy.mayEdit(dev, System.currentTimeMillis()))
        return policy.mayEdit(dev, System.currentTimeMillis())
    }

    /**
     * @return custom text to be displayed to the driver depending on rule compliance
     */
    fun getAdvice(now: Long): String {
        return if (lastReply == null) {
            "No information available"
        } else {
            val advice = lastReply!!.getAdvice(now)
            if (advice != null) advice else "No information available"
        }
    }

    /**
     * @return the ruleset employed by the current driver
     */
    val ruleset: Ruleset?
        get() = driverRuleset

    /**
     * @param action the duty status to check for
     * @return whether or not the duty status is enabled for the driver
     */
    fun isDutyStatusEnabled(action: String): Boolean {
        // A missing state row counts as enabled. Any stored value other than exactly "true"
        // disables the status. Actions not listed are always enabled.
        var enabled: String? = "true"
        when (action) {
            "AdverseConditions" -> {
                enabled = _driverState("enabled.AdverseConditions")
            }
            "YardMove" -> {
                enabled = _driverState("enabled.YardMove")
            }
            "PersonalConveyance" -> {
                enabled = _driverState("enabled.PersonalConveyance")
            }
        }
        return if (enabled != null) enabled.equals("true") else true
    }

    /**
     * Check driver configuration for errors
     *
     * @return NULL if nothing to report, or reported configuration
     * error(s) concatenated on multiple lines otherwise
     * Any string returned will be rendered as HTML
     */
    fun checkConfig(): String? {
        if (driverRuleset?.region == null) {
            // A ruleset with no region is reported the same way as no ruleset at all. Only the
            // wording changes in EWD mode.
            return if ("EWD".equals(mode, true)) {
                "<strong>The declared work and rest option was not resolved</strong><p/>" +
                        "Please exit and try declaring again"
            } else {
                "<strong>THE DRIVER RULESET COULD NOT BE RESOLVED</strong><p/>" +
                        "Please ensure the driver has been allocated a current ruleset in FleetHub"
            }
        }
        // Returns null only when the ruleset region equals the owner region and, if the mode has a
        // region, both also equal it. Example: EWD (AU) with owner AU and ruleset AU gives null;
        // owner NZ adds the owner and mode lines.
        if (driverRuleset?.region == deviceOwner?.region) {
            if (modeRegion == null ||
                driverRuleset?.region == modeRegion && deviceOwner?.region == modeRegion
            ) {
                return null
            }
        }
        var message = "<strong>THIS DEVICE IS MISCONFIGURED</strong><p/>"
        if (deviceOwner?.region != driverRuleset?.region) {
            message += if (driverRuleset?.region != null) {
                "<br/>- The device is owned by \"${deviceOwner?.name} (" +
                        "${deviceOwner?.region})\" but the driver has a ruleset from '${driverRuleset?.region}'."
            } else {
                "<br/>- The device is owned by \"${deviceOwner?.name} (" +
                        "${deviceOwner?.region})\" but the driver ruleset could not resolved."
            }
        }
        if (modeRegion != null && driverRuleset?.region != modeRegion) {
            message += if (driverRuleset?.region != null) {
                "<br/>- The device is configured in '${mode.toUpperCase()}' mode " +
                        "(region '$modeRegion') but the driver has a ruleset from '${driverRuleset?.region}'."
            } else {
                "<br/>- The device is configured in '${mode.toUpperCase()}' mode (region " +
                        "'$modeRegion') but the driver ruleset could not be resolved."
            }
        }
        if (modeRegion != null && deviceOwner?.region != modeRegion) {
            message += "<br/>- The device is configured in '${mode.toUpperCase()}' mode " +
                    "(region '$modeRegion') but the device is owned by \"${deviceOwner?.name} (" +
                    "${deviceOwner?.region})\""
        }
        message += "<p/>Please contact Fleetwise support"
        return message
    }

    /**
     * Initialise the device, driver and build the lua engine
     */
    private fun _init(msg: Message) {
        this.deviceOwner = Company(
            utils.getInt("COMMON", "company.id"),
            utils.getString("COMMON", "company.name"),
            utils.getString("COMMON", "company.country")
        )
        val servicesReceived = utils.getString("COMMON", "enabled.services")
        Timber.i("Resolved service codes: $servicesReceived")
        val services = servicesReceived ?: ""
        // Checked in this order, first match wins. In SENTINEL the mode region is the owner's
        // region, so the mode checks in checkConfig() can only fail together with the owner check.
        when {
            services.contains("EWD") -> {
                mode = "EWD"
                modeRegion = "AU"
            }
            services.contains("EDL") -> {
                mode = "EDL"
                modeRegion = "NZ"
            }
            services.contains("TACHO") -> {
                mode = "TACHO"
                modeRegion = "GB"
            }
            services.contains("ELD") -> {
                mode = "ELD"
                modeRegion = "US"
            }
            else -> {
                mode = "SENTINEL"
                modeRegion = deviceOwner?.region
            }
        }

        // add a device-specific binding for the active mode
        if (mode != "SENTINEL") {
            // Binding is the lower-cased mode, a dot and the IMEI, e.g. "ewd." followed by the
            // IMEI.
            val activeFleetBinding: String = mode.toLowerCase() + "." + utils.deviceImei()
            val publisher: CommsPublisher? = CommonNotify.publisher
            publisher?.addBinding(activeFleetBinding)
            Timber.i("Adding new binding to AMQP connection: $activeFleetBinding")
        }
        ewdComms.setEngine(this)
        // Closes the previous engine before a new one is built, so re-initialising never leaves
        // two Lua engines open.
        engine?.close()
        try {
            engine = SentinelEngine(CodeResolver(ewdComms.context))
            // SENTINEL runs in the company slug context; every other mode runs in its own mode
            // name.
            engine?.setContext(if (mode == "SENTINEL") utils.companySlug() else mode)
            Timber.i("Engine version " + engine?.version() + ", executing in mode '" + mode + "'")
            // Only the START message starts the metronome. Re-initialising from SET_DRIVER or the
            // config observer reuses the chain already queued.
            if (msg.what == START) {
                // start the execute metronome
                _executeDelayed(METRONOME, 3000L)
            }
        } catch (e: LuaException) {
            Timber.e("Failed to start Sentinel engine: $e")
        }
    }

    /**
     * Startup the engine for the specified driver
     */
    @Suppress("UNCHECKED_CAST")
    private fun _setDriver(msg: Message) {
        // the pair holds the new and the previous driver ids
        val driverIds: Pair<Long, Long> = msg.obj as Pair<Long, Long>
        // Cleared first so isReady is false and the policy helpers return their defaults until the
        // new driver has been executed.
        lastReply = null
        lastInquiry = null

        // if the new driver id is < 0 we're out
        // of a driver.
        if (driverIds.first < 0) {
            // if the previous driver is > 0 add
            // a default 'logoff' event in EWD mode
            if (driverIds.second > 0 && mode == "EWD") {
                // Added synchronously while driverState still belongs to the outgoing driver, so
                // _addEvent stamps it with that driver's ruleset, keeper and base. Clearing
                // driverState comes after for this reason.
                val dev = Event()
                dev.action = "LogoffDriver"
                dev.eventAt = System.currentTimeMillis()
                dev.driverId = driverIds.second
                dev.createdAt = dev.eventAt
                dev.status = "E"

                // execute the add now
                val amsg = Message()
                amsg.what = ADD_EVENT
                amsg.obj = dev
                _addEvent(amsg)
            }
            driver = null
            driverState = null
        } else {
            // Declaration state must be loaded before the ruleset lookup, because
            // _rulesetByNameAndRegion reads recordKeeperExternalId from it.
            driver = db.driverDao().getDriverImmediate(driverIds.first)
            Timber.i("Retrieved driver: $driver")
            if (driver != null) {
                // retrieve driver declaration information
                driverState = db.stateDao().getStateForDriverByCategoryImmediate(
                    driver!!.driverId,
                    "DECLARATION"
                )
                Timber.i("Retrieved " + (driverState?.size ?: -1) + " state records for driver " + driver!!.driverId)

                // set the effective ruleset
                val ruleset = _driverState("ruleset")
                if (!TextUtils.isEmpty(ruleset)) {
                    // Resolved against the engine built before the _init call below, with the
                    // owner's region. An empty region matches only rulesets whose region equals
                    // "".
                    driverRuleset = _rulesetByNameAndRegion(
                        ruleset!!, deviceOwner?.region ?: ""
                    )
                } else {
                    driverRuleset = null
                }
                Timber.i("Syncing driver: " + driver!!.driverId + " forcibly on first login")
                _requestSync(true, -1)

                // load the new driver into the engine
                // if we're in EWD mode, add a default 'login' event too
                if (mode == "EWD") {
                    val dev = Event()
                    dev.action = "LogonDriver"
                    dev.eventAt = System.currentTimeMillis()
                    dev.driverId = driverIds.first
                    dev.createdAt = dev.eventAt
                    dev.status = "E"
                    // Queued rather than called, so it is stored only after this handler returns,
                    // by which time _init has rebuilt the engine.
                    addEvent(dev)
                }

                // re-initialise the engine
                _init(msg)
            }
        }
    }

    /**
     * Start a sync for events, annotations, users and diagnostics etc
     */
    private fun _requestSync(force: Boolean = false, driverId: Long = -1) {
        if (driver != null) {
            Timber.i("Syncing driver events/annos etc for driver - " + driver!!.fullName + " (id " + driver!!.driverId + ")")
            var did: Long = driverId
            // -1 means the current driver. A "sync.in.progress" GLOBAL state row is added for that
            // driver before the request goes out.
            if (-1L == did) {
                did = driver!!.driverId
            }
            if (-1L != did) {
                val syncApp = State()
                syncApp.category = "GLOBAL"
                syncApp.key = "sync.in.progress"
                syncApp.driverId = did
                db.stateDao().add(syncApp)
            }
            var statesToSend: List<com.galritro.apac.sentinel.db.model.State>? = driverState
            // Declarations whose key starts with "twoUp" are never sent in ELD mode.
            if (mode == "ELD") {
                // ELD drops the twoUp declarations
                statesToSend = driverState?.filter { state -> !state.key!!.startsWith("twoUp") }
            }

            ewdComms.requestSync(did, statesToSend)
        }
    }

    /**
     * Send an execute message to the rule engine
     */
    private fun _executeDelayed(from: String? = "", delay: Long = FIVE_MINUTES) {
        // queue an EXECUTE2 message after the given delay
        val nmsg = Message()
        // Uses EXECUTE2 so _execute can tell scheduled runs apart. obj carries the label, and
        // METRONOME marks the self-repeating cycle.
        nmsg.what = EXECUTE2
        nmsg.obj = from
        handler?.sendMessageDelayed(nmsg, delay)
    }

    /**
     * Keep a count of metronome executions and request a sync periodically
     */
    private var exeCount = 0
    private fun _checkReSync() {
        if (exeCount++ == 0) return
        if (exeCount % 6 == 0) {
            Timber.i("SYNC: exeCount " + exeCount + ": requesting a sync")
            _requestSync(false, -1)
        }
    }

    /**
     * Execute the sentinel engine using the data in the local database
     */
    private fun _execute(msg: Message) {

        if (EXECUTE2 == msg.what) {
            // The metronome re-arms itself before the run, so a run that returns early or fails
            // still leaves the next tick queued five minutes later.
            if (METRONOME == msg.obj as String) {
                Timber.i("METRONOME _execute()'ing engine!")
                _executeDelayed(METRONOME)
                _checkReSync()
            } else {
                Timber.i("Schedule _execute()'ing engine!")
            }
        }

        // calculate the driver id
        val did: Long = if (driver == null) -1 else driver!!.driverId
        Timber.i("ENGINE:" + mode + ":execute(): driver id " + did + ", called from '" + msg.obj + "'")
        // Without a driver nothing runs. The metronome has already been re-armed above.
        if (did < 0) return

        // generate a list of inquiries from the driver events in the database,
        // starting a new inquiry wherever the event ruleset changes
        val checkPoint: Long = System.currentTimeMillis() / 1000L * 1000L
        val events = db.eventDao().getAllEventsForDriverImmediate(did).toMutableList()
        if (events.size > 0) {
            // A mutable copy is handed to the filter, keyed on the ruleset of the oldest event.
            DriverEventFilter.removeIrrelevantEvents(events, events[0].ruleset)
        }
        val inquiries: List<SentinelInquiry>? = _createInquiryList(checkPoint, events)
        Timber.i("INQUIRY: generated " + inquiries?.size + " sentinel inquiries from driver events")
        // There should be at least one inquiry
        // if not, its probably because we don't have a ruleset at all!
        if (inquiries == null || inquiries.size == 0) {
            Timber.w("INQUIRY: generated inquiry list is empty - returning early (assume no ruleset?!)")
            return
        }

        // execute each inquiry and process the violation results accordingly
        db.violationDao().deleteForDriver(did)
        for (i in inquiries.indices) {
            // pull the inquiry out of the collection and execute it
            lastInquiry = inquiries[i]
            if (lastInquiry?.ruleset == null) {
                Timber.w("Inquiry generated with NULL ruleset - ignoring!")
                continue
            }
            driverRuleset = lastInquiry?.ruleset?.copy()
            try {
                // we will create a prediction point in the reply
                // that corresponds to the tip of this inquiry
                if (i == inquiries.size - 1) {
                    lastInquiry?.predictViolations(checkPoint)
                    lastInquiry?.setCheckpoint(checkPoint)
                }
                lastReply = engine?.execute(lastInquiry)
                if (lastReply != null) {
                    Timber.i("ENGINE: inquiry for " + lastReply?.ruleset?.name + " replied in " + lastReply?.cpu + "s with " + lastReply?.violations?.size + " violations, generatedAt " + DateTime(
                        lastReply?.generatedAt!!
                    )
                    )
                }
                _processReply(checkPoint, lastReply)
            } catch (e: Exception) {
                Timber.e(e, "ENGINE: execution failed processing inquiry for ruleset " + lastInquiry?.ruleset?.name)
                return
            }
        }

        // for the last reply, send an engine report
        val rname = lastInquiry?.ruleset?.name ?: "<none>"
        ewdComms.requestCheckpoint(
            did,
            *arrayOf(
                _asPair("r", rname),
                _asPair("t", if (lastReply?.cpu == null) -1 else (lastReply?.cpu!! * 1000L).toInt())
            )
        )

        // use the next violation to decide whether an earlier
        // execution of the engine needs to be scheduled
        val violation = lastReply?.nextViolation()
        if (violation != null) {
            var until: Long = 0L
            if (Violation.Type.CURRENT == violation.type) {
                // if we're currently resting, we'll calculate the finish point
                // of that resting duty status and schedule an execute then.
                if (isResting) {
                    if (driver != null) {
                        val events = db.eventDao().getEventsForDriverByTimeImmediate(
                            driver!!.driverId,
                            violation.start!!,
                            checkPoint
                        )
                        // Walks back from the newest event and stops at the first non-rest. until
                        // therefore ends up based on the earliest event of the trailing rest run.
                        // Example: rest starting at T with violation rest 7,200 s gives T +
                        // 7,200,000 ms.
                        for (ri in events.indices.reversed()) {
                            val e = events[ri]
                            if (!SentinelInquiry.isRest(e.action)) {
                                break
                            }
                            if (e.eventAt != null) {
                                until = e.eventAt!! + (violation.rest ?: 0L) * 1000L
                            }
                        }
                    }
                    Timber.i("CURRENT Violation - EXPECTED to complete at " + DateTime(until) + ".")
                }
            } else {
                // its a predicted violation... we need to ensure we get 'close'
                // to entering that rest period when it starts to do the math right
                until = violation.start!!
                Timber.i("PREDICTED Violation - STARTS at " + DateTime(until))
            }
            // rule.id must be non-null here, because it is used in the schedule label.
            fineTuneExecution(checkPoint, until, violation.rule.id!!)
        }
    }

    /**
     * @return whether the driver's last status event is a rest
     */
    private val isResting: Boolean
        get() {
            val type = lastInquiry?.lastStatusEvent()?.type
            return if (type != null) SentinelInquiry.isRest(type) else false
        }

    private fun fineTuneExecution(checkPoint: Long, until: Long, ruleId: String) {
        // Only targets inside the next five minutes get an extra run. Example: until = checkPoint
        // + 90 s queues EXECUTE2 in 90 s, labelled "EXECUTE2(<rule> in 90s)". Later targets are
        // left to the metronome.
        if (until > checkPoint && until < checkPoint + FIVE_MINUTES) {
            val diff = until - checkPoint
            Timber.i("Schedule _execute() engine in " + diff / 1000L + "s")
            _executeDelayed("EXECUTE2($ruleId in " + diff / 1000L + "s)", diff)
        }
    }

    /**
     * Process the sentinel reply
     * @param reply the reply to process
     */
    private fun _processReply(now: Long, reply: SentinelReply?) {

        // process the reply now.. this will enable
        // someone to fetch the next violation
        if (reply != null) reply.process(now)
        // Stores all violation rows of one reply in a single transaction.
        db.runInTransaction(object : Runnable {
            override fun run() {

                // store all violations from the reply
                if (reply != null) {
                    if (reply.violations != null) {
                        for (v in reply.violations!!) {
                            val dbv: com.galritro.apac.sentinel.db.model.Violation = _toDbViolation(now, reply.ruleset?.name, v)
                            db.violationDao().add(dbv)

                            // log the stored violation
                            val from = if (v.start != null) DateTime(v.start).toString() else "<forever>"
                            var until = "<forever>"
                            if (v.finish != null) {
                                until = DateTime(v.finish).toString()
                            }
                            Timber.i("VIOLATION: [${v.rule.id}]: ${dbv.type}: $from - $until: rest ${StatusReport.fmtHuman(v.rest ?: 0L, true)}, rested ${StatusReport.fmtHuman(v.rested ?: 0L, true)}")
                        }
                    }
                }
            }
        })

        // report new current violations to the back end
        if (driver != null && reply != null && reply.violations != null) {
            // An existing INTERNAL row for the same driver, rule id and start suppresses a repeat.
            // Each current violation is therefore recorded, and alerted, at most once.
            for (v in reply.violations!!.filter { reply.classify(now, it) == Violation.Type.CURRENT }) {
                // check to see if it exists in the database or not
                val dev = db.violationDao()
                    .getInternalViolationByRuleAndTimeImmediate(driver!!.driverId, v.rule.id!!, v.start!!)
                if (dev.isEmpty()) {
                    val dbv = _toDbViolation(now, lastInquiry?.ruleset?.name, v)
                    dbv.type = ("INTERNAL")
                    db.violationDao().add(dbv)
                    // The INTERNAL row is written even while resting, so a violation first seen
                    // during rest is never alerted.
                    if (!isResting) {
                        Timber.w("VIOLATION:ALERT:" + v.rule.id + " is " + dbv.type + ", sending alert message")
                        ewdComms.requestSendViolation(dbv)
                    } else {
                        Timber.w("VIOLATION:ALERT:" + v.rule.id + " is " + dbv.type + ", NOT sending alert message. Driver RESTING")
                    }
                }
            }
        }
    }

    /**
     * Lock events from the specified date
     */
    private fun _lockEvents(msg: Message) {
        val at: Long? = msg.obj as Long?
        if (driver != null) {
            Timber.i("ENGINE: locking events from '" + DateTime(at) + "' for driver " + driver!!.driverId)
            db.eventDao().lockEventsForDriver(driver!!.driverId, at!!)

            // send request to EWD Service for server db update
            ewdComms.requestLockEvents(driver!!.driverId, at, null)

            // Now that we locked all events before the selected one, run the engine
            // to trim the oldest locked entry if necessary.
            execute("_lockEvents()")
        }
    }

    /**
     * Lock events for the date specified
     */
    private fun _lockEventsAtDate(msg: Message) {
        val lockDate: LockDate = msg.obj as LockDate
        Timber.i("ENGINE: locking events at '" + DateTime(lockDate.at) + "' for driver " + lockDate.driverId)
        // All three values must be present and the driver id non-negative; otherwise nothing is
        // locked or sent.
        if (lockDate.driverId >= 0 && lockDate.at != null && lockDate.timeZone != null) {
            val startOfDate = com.galritro.apac.sentinel.util.Utils.getStartOfDateTime(lockDate.at!!,
                lockDate.timeZone!!
            )
            val endOfDate = com.galritro.apac.sentinel.util.Utils.getEndOfDateTime(lockDate.at!!,
                lockDate.timeZone!!
            )
            Timber.i("ENGINE: startOfDate: $startOfDate - endOfDate: $endOfDate")
            // The local lock uses the given time and the zone offset. The server gets the start
            // and end of that day in the zone.
            db.eventDao().lockEventsForDriverAtDate(lockDate.driverId,lockDate.at!!,
                com.galritro.apac.sentinel.util.Utils.getTimeZonesOffset(lockDate.timeZone!!))

            // send request to EWD Service for server db update
            ewdComms.requestLockEvents(lockDate.driverId, endOfDate, startOfDate)
        } else {
            Timber.e("Invalid driverId, lockAt or timeZone")
        }
    }

    /**
     * Generate an EWD compliance report
     */
    private fun _complianceReport(msg: Message) {
        // replace any compliance report state for the driver
        // with a pending entry for this report
        if (driver != null) {
            val cr: ComplianceReport = msg.obj as ComplianceReport
            // Keeps at most one REPORT row per driver, so a newer request replaces an earlier
            // pending one.
            db.stateDao().deleteForDriverByCategory(driver!!.driverId, "REPORT")
            val report = State()
            report.category = "REPORT"
            report.driverId = (driver!!.driverId)
            report.key = cr.correlationKey
            report.value = "[pending]"
            report.createdAt = System.currentTimeMillis()
            db.stateDao().add(report)

            // request the report generation
            ewdComms.requestComplianceReport(driver!!.driverId, cr)

            // lock events from the date the compliance report was called.
            if (mode == "EDL") {
                // Reuses the message to pass the report time, so EDL locks events up to when the
                // report was requested.
                msg.obj = report.createdAt
                _lockEvents(msg)
            }
        }
    }

    /**
     * Calculate duty status totals for the current driver over a range
     * @param msg carries the from/to range of the totals
     */
    private fun _calculateTotals(msg: Message) {
        // Both bounds must be non-null; they are dereferenced with !! below.
        val range: Pair<Long?, Long?> = msg.obj as Pair<Long?, Long?>
        val efrom = range.first
        val eto = range.second
        val did: Long = if (driver == null) -1 else driver!!.driverId
        if (did < 0) return
        Timber.i("ENGINE:" + mode + ":_calculateTotals(): driver id " + did + ", calculate totals from '" + efrom + "' to '" + eto + "'")

        // generate the last engine inquiry reflecting the current system time
        val checkPoint: Long = System.currentTimeMillis() / 1000L * 1000L
        val inquiry = _createInquiry(db.eventDao().getAllEventsForDriverImmediate(did))
        if (inquiry == null) {
            Timber.e("ENGINE:" + mode + ": _calculateTotals(): unable to resolve ruleset for driver " + did)
            return
        }
        // Asks the engine for duty totals only, over the request range.
        inquiry.setParam("incTotals", "true")
        inquiry.setParam("onlyTotals", "true")
        inquiry.setRequestRange(efrom!!, eto!!)
        inquiry.setCheckpoint(checkPoint)
        val reply: SentinelReply?
        try {
            reply = engine?.execute(inquiry)
            Timber.i("ENGINE:" + mode + ": replied in " + reply?.cpu)
        } catch (e: Exception) {
            Timber.e(e, "ENGINE:$mode: execution failed")
            return
        }
        if (reply == null) return
        db.runInTransaction(object : Runnable {
            override fun run() {
                // we got a reply that captures the total duty status totals in the time range we want
                for ((key, value) in reply.totals!!) {
                    val sTotal = State()
                    sTotal.driverId = did
                    sTotal.category = "ENGINE"
                    sTotal.key = "totals.$key"
                    sTotal.value = value.toString()
                    Timber.i("ENGINE:" + mode + ":TOTALS: storing '" + sTotal.key + "' = '" + sTotal.value + "'")
                    db.stateDao().add(sTotal)
                }
            }
        })
    }

    /**
     * Calculate the status for registered drivers and store the resulting status report in
     * the state table.
     */
    private fun _calculateStatus(msg: Message) {
        if (mode == "ELD") {

            // calculate driver status for both the primary
            // and co driver in an ELD scenario
            val driverManager = ServiceContainer.get<DriverManager>(
                "driver.manager", DriverManager::class.java
            )
            // ELD keeps a primary and a co-driver, and each gets its own report. A missing
            // DriverManager yields -1, which is skipped.
            _calculateStatus2(if (driverManager == null) -1 else driverManager.pdriverId)
            _calculateStatus2(if (driverManager == null) -1 else driverManager.cdriverId)
        } else {
            _calculateStatus2(if (driver == null) -1 else driver!!.driverId)
        }
    }

    /**
     * Calculates and stores status for driver
     */
    private fun _calculateStatus2(driverId: Long) {
        val did: Long = driverId
        if (did < 0) return

        // generate the last engine inquiry reflecting the current system time
        val checkPoint: Long = System.currentTimeMillis() / 1000L * 1000L
        val inquiry = _createInquiry(db.eventDao().getAllEventsForDriverImmediate(did))
        if (inquiry == null) {
            Timber.e("ENGINE:" + mode + ": _calculateStatus(): unable to resolve ruleset for driver " + did)
            return
        } else if (null != inquiry.ruleset &&
            inquiry.ruleset?.getOption("engine.external")?.equals("true", ignoreCase = true) == true
        ) {
            // Rulesets flagged engine.external (any case of "true") are not run on the device.
            Timber.i("ENGINE:" + mode + ":_calculateStatus(): ruleset " + lastInquiry?.ruleset?.name + " defines an external engine - nothing to execute")
            return
        }

        // make sure we're using the period from the ruleset we found
        var from = DateTime.now()
            .minusSeconds(inquiry.ruleset!!.period!!.toInt())
        var to = DateTime.now()
        Timber.i("ENGINE:" + mode + ": _calculateStatus2(): Driver-" + driverId + ", calculate totals from '" + from + "' to '" + to + "'")
        inquiry.setRequestRange(from.millis, to.millis)
        inquiry.setPeriodRange(from.millis, to.millis)
        inquiry.setParam("incTotals", "true")
        inquiry.setCheckpoint(checkPoint)
        var report: StatusReport? = null
        try {
            // generate the basic status report using the provided picture
            // of the current protocol and total duty status for the period
            val reply = engine?.explain(inquiry)
            Timber.i("ENGINE:" + mode + ":EXPLAIN: replied in " + reply?.cpu)

            // generate a prediction inquiry which is the same as the above one
            // but has a prediction specified, replay it and include
            // that in the report as well
            val inq2 = inquiry.clone()
            inq2.predictViolations(to.millis)
            val predicted = engine?.execute(inq2)
            Timber.i("ENGINE:" + mode + ":EXECUTE: replied in " + predicted?.cpu)
            report = StatusReport(inq2, reply, predicted)
        } catch (e: Exception) {
            Timber.e(e, "ENGINE:" + mode + ": execution failed")
            return
        }
        if (report == null) return

        // store the status report in the state table
        val finalReport: StatusReport? = report
        db.runInTransaction(Runnable {
            // Replaces all ENGINE rows for the driver in one transaction, so the old and new
            // report are never mixed.
            db.stateDao().deleteForDriverByCategory(driverId, "ENGINE")
            _storeStatus(driverId, "status", finalReport!!.extractReport() as Map<String, Any>)
        })
    }

    /**
     * Flattens nested maps into dotted keys: {"a":{"b":1}} with prefix "status" stores
     * "status.a.b" = "1". Keys starting with "ruleset" and null values are skipped at every level.
     */
    private fun _storeStatus(driverId: Long, prefix: String, obj: Map<String, Any?>?) {
        if (obj == null) return
        obj.forEach { (key, value) ->
            if (key.startsWith("ruleset")) return@forEach
            if (value == null) return@forEach
            if (value is Map<*, *>) {
                _storeStatus(driverId, "$prefix.$key", value as Map<String, Any?>?)
            } else {
                // otherwise - its a simple key/value
                // store as is
                val t = State()
                t.driverId = driverId
                t.category = "ENGINE"
                t.key = "$prefix.$key"
                t.value = value.toString()
                Timber.i("ENGINE:" + mode + ":STATUS: storing '" + t.key + "' = '" + t.value + "'")
                db.stateDao().add(t)
            }
        }
    }

    /**
     * @param msg the message that includes the callback
     */
    private fun _commentOnUdt(msg: Message) {
        val did: Long = if (driver == null) -1 else driver!!.driverId
        if (did < 0) return
        val id: Long = (msg.obj as Long?) ?: -1L
        if (id < 0) return
        val dbudt = db.udtDao().getUDTByUDTIdImmediate(id)!!
        dbudt.comments = msg.data.getString("UDT_COMMENT")
        // "C" marks the UDT as commented.
        dbudt.status = "C"
        dbudt.updatedBy = did
        db.udtDao().update(dbudt)
        Timber.i("ENGINE: commenting on UDT '$id' for driver $did")

        // send the commented UDT back to the server
        ewdComms.requestCommentOnUdt(did, dbudt)
    }

    /**
     * @param msg the message that includes the callback
     */
    private fun _claimUdt(msg: Message) {
        val did: Long = if (driver == null) -1 else driver!!.driverId
        if (did < 0) return
        val params = msg.obj as Triple<Long?, String?, String?>
        val id = params.first
        val comment = params.second
        val timeZone = params.third
        if (id != null && id < 0) return
        // set the values we want to on the database copy of the udt.
        var dbudt = db.udtDao().getUDTByUDTIdImmediate(id!!)!!
        // "A" marks the UDT as accepted by this driver.
        dbudt.status = "A"
        dbudt.driverId = did
        dbudt.comments = comment
        db.udtDao().update(dbudt)

        // add a driving event at the start of the UDT and, at its end, return to
        // the driver's last duty status before the UDT (OnDuty if there is none)
        val lastEvent = db.eventDao()
            .getLastEventForDriverBeforeTimeIMD(did, dbudt.startAt ?: -1L)
        val disengageAs = if (lastEvent == null) "OnDuty" else lastEvent.action

        // generate events and send them off
        var e = Event()
        e.action = "Driving"
        e.driverId = did
        e.vehicleId = dbudt.vehicleId
        e.udtId = id
        e.eventAt = dbudt.startAt
        e.createdAt = dbudt.startAt
        e.timeZone = timeZone
        e.declaredLocation = dbudt.startLocation
        e.declaredOdo = dbudt.startOdometer
        e.declaredEngineHours = dbudt.startHours
        e.notes = comment
        e.source = "Unassigned"
        // Both events go through the queue, so _addEvent assigns ids, a ruleset and a source
        // override to them later.
        addEvent(e)
        e = Event()
        e.action = disengageAs
        e.driverId = did
        e.vehicleId = dbudt.vehicleId
        e.udtId = id
        e.eventAt = dbudt.endAt
        e.createdAt = dbudt.endAt
        e.timeZone = timeZone
        e.declaredLocation = dbudt.endLocation
        e.declaredOdo = dbudt.endOdometer
        e.declaredEngineHours = dbudt.endHours
        e.notes = comment
        e.source = "Unassigned"
        addEvent(e)
        Timber.i("ENGINE: claiming UDT '$id' for driver $did")

        // send a notice for the update after the events have been re-written
        ewdComms.requestClaimUdt(did, dbudt)
    }

    private fun _rejectUdt(msg: Message) {
        val did: Long = if (driver == null) -1 else driver!!.driverId
        if (did < 0) return
        val params = msg.obj as Pair<Long?, String?>
        val id = params.first
        val comment = params.second
        if (id == null || id < 0) return
        val dbudt = db.udtDao().getUDTByUDTIdImmediate(id)!!
        // A rejected UDT goes back to pending ("P") with no driver.
        dbudt.driverId = (-1)
        dbudt.status = ("P")
        dbudt.comments = comment
        db.udtDao().update(dbudt)
        Timber.i("ENGINE: rejecting UDT '$id' for driver $did")

        // send a notice for the update after the events have been re-written
        ewdComms.requestRejectUdt(did, id, comment?:"")
    }

    /**
     * @param msg the message that includes the callback
     */
    private fun _undoClaimedUDT(msg: Message) {
        val did: Long = if (driver == null) -1 else driver!!.driverId
        if (did < 0) return
        val params = msg.obj as Pair<Long?, String?>
        val id = params.first
        val comment = params.second
        if (id == null || id < 0) return
        val dbudt = db.udtDao().getUDTByUDTIdImmediate(id)!!
        // An undone UDT becomes "U", and the events created when it was claimed are deleted
        // locally.
        dbudt.driverId = (-1)
        dbudt.status = ("U")
        dbudt.comments = comment
        db.udtDao().update(dbudt)
        db.eventDao().deleteForUDT(id)
        Timber.i("ENGINE: undoing UDT '$id' for driver $did")

        // send a notice for the update after the events have been re-written
        ewdComms.requestRejectUdt(did, id, comment?:"")
    }

    /**
     * @param msg the message that includes the callback
     */
    private fun _setDiagnostic(msg: Message) {
        val diag: Diagnostic = msg.obj as Diagnostic
        val did: Long = if (driver == null) -1 else driver!!.driverId
        if (did < 0)
            return;
        diag.driverId = (did)
        diag.service = (mode)

        // diagnostics raised here come from the device
        diag.source = ("DEVICE")

        // check for an existing diagnostic
        val ldiag = db.diagnosticDao()
            .getLastByVehicleAndTypeImmediate(diag.vehicleId, diag.type ?: "")
        // Only a status change for the same vehicle and type is stored and sent. A repeat of the
        // last status is only logged.
        if (ldiag != null && ldiag.status == diag.status
        ) {
            Timber.d(
                "ENGINE: diagnostic already set: " +
                        "type='" + ldiag.type + "'; " +
                        "desc='" + ldiag.description + "'; " +
                        "status='" + ldiag.status + "'; " +
                        "at=" + ldiag.eventAt + "; "
            )
        } else {
            Timber.i(
                "ENGINE: setting device side diagnostic: " +
                        "type='" + diag.type + "'; " +
                        "desc='" + diag.description + "'; " +
                        "status='" + diag.status + "'; " +
                        "at=" + diag.eventAt + "; "
            )
            db.diagnosticDao().add(diag)

            // send a notice for the diagnostic from the device
            ewdComms.requestSendDiagnostic(did, diag)
        }
    }

    /**
     * @param k the mapping key into the parameter map
     * @param v the mapping value into the parameter map
     * @return a pair of the key and value
     */
    private fun _asPair(k: String, v: Any?): Pair<String, Any?> {
        return Pair(k, v)
    }

    /**
     * @param v the Violation to turn into a database violation
     * @return the newly created DbViolation
     */
    private fun _toDbViolation(now: Long, ruleset: String?, v: Violation): com.galritro.apac.sentinel.db.model.Violation {
        // violations without a finish end a year after they start
        val dbv = com.galritro.apac.sentinel.db.model.Violation()
        dbv.startAt = v.start
        // Open-ended violations end ONE_YEAR after their start; start must be non-null.
        dbv.endAt = if (v.finish != null) v.finish else v.start!! + ONE_YEAR
        dbv.ruleset = ruleset
        dbv.ruleId = v.rule.id
        dbv.driverId = if (driver == null) -1 else driver!!.driverId
        // A fresh UUID every call, so the same violation stored twice gets two UUIDs.
        dbv.uuid = UUID.randomUUID().toString()
        dbv.description = v.rule.description
        dbv.rest = v.rest ?: 0L
        val b = v.breach
        dbv.breachDuration = b?.duration
        dbv.breachType = b?.type
        dbv.breachLevel = b?.level
        dbv.breachDesc = b?.desc
        val i = v.period
        // Exactly "1d" (case-sensitive) is stored as "24h"; other period types pass through
        // unchanged.
        dbv.periodType = if (i?.type.equals("1d", ignoreCase = false)) "24h" else i?.type
        dbv.periodStartAt = i?.start
        dbv.periodEndAt = i?.finish
        // Classified against lastReply, which _execute has set to the reply being processed.
        val type: Violation.Type? = if (lastReply == null) null else lastReply!!.classify(now, v)
        dbv.type = if (type == null) null else type.name
        return dbv
    }

    /**
     * @param dbv the DbViolation to turn into a real violation
     * @return the newly created violation
     */
    private fun _toViolations(dbv: List<com.galritro.apac.sentinel.db.model.Violation>): List<Violation> {
        val vi: MutableList<Violation> = ArrayList<Violation>()
        for (v in dbv) {
            vi.add(_toViolation(v))
        }
        return vi
    }

    private fun _toViolation(dbv: com.galritro.apac.sentinel.db.model.Violation): Violation {
        val v = Violation()
        v.start = dbv.startAt
        v.finish = dbv.endAt
        v.detail = dbv.description
        v.rest = dbv.rest
        v.rule = Rule()
        v.rule.id = dbv.ruleId
        v.rule.description = dbv.description
        return v
    }

    /**
     * @param ev the event to return a sentinel DriverEvent for
     * @return the matching sentinel DriverEvent
     */
    private fun _toEvent(ev: Event): DriverEvent {
        return DriverEvent(
            ev.id,
            ev.action!!,
            ev.eventAt!!,
            0.0,
            0.0,
            _asStatus(ev.status)
        )
    }

    /**
     * @param name   the name of the ruleset to find
     * @param region the region of the ruleset to find
     * @return a ruleset matching the specified name and region (or null)
     */
    private fun _rulesetByNameAndRegion(name: String, region: String): Ruleset? {
        // The record keeper, when declared, is passed to the engine as a filter. The first ruleset
        // matching name and region (ignoring case) wins, and null comes back before any engine is
        // built.
        val onRecordKeeper: String? = _driverState("recordKeeperExternalId")
        val params: HashMap<String, Any> = HashMap<String, Any>()
        if (onRecordKeeper != null) params.put("recordKeeper", onRecordKeeper)
        val engine: SentinelEngine? = engine
        if (engine != null) {
            val rulesets: List<Ruleset>? = engine.ruleSets(params)
            if (rulesets != null) {
                for (r in rulesets.filter { r ->
                    r.name.equals(name, ignoreCase = true)
                            && r.region.equals(region, ignoreCase = true)
                }) return r
            }
        }
        return null
    }

    /**
     * @param events the driver events to add to the inquiry
     * @return the inquiry object with ruleset, driver info and events filled in,
     * or null if no ruleset could be resolved
     */
    private fun _createInquiry(events: List<Event>): SentinelInquiry? {
        val inquiry = SentinelInquiry()
        var ruleset = _driverState("ruleset") ?: ""
        // Declaration state is reloaded from the database when no ruleset is declared yet.
        if (TextUtils.isEmpty(ruleset)) {
            if (driver != null) {
                driverState = db.stateDao().getStateForDriverByCategoryImmediate(
                    driver!!.driverId, "DECLARATION")
            }
            Timber.i("Retrieved " + (driverState?.size ?: -1) +
                    " state records for driver " + (driver?.driverId ?: -1))
            ruleset = _driverState("ruleset") ?: ""
        }

        // resolve driver name info
        inquiry.driverName =
            if (driver == null) "Unknown Driver" else driver!!.firstName + " " + driver!!.lastName

        // resolve the ruleset and force ourselves to nullify it if we don't have one!!!
        inquiry.ruleset = _rulesetByNameAndRegion(ruleset, deviceOwner?.region ?: "")
        if (inquiry.ruleset == null) {
            return null
        }
        if (inquiry.ruleset == null) {
            return null
        }

        // send the declaration values down as ruleset parameters
        inquiry.setParam("twoUp", _driverState("twoUp"))
        inquiry.setParam("tz", _driverState("timeZone"))
        inquiry.setParam("recordKeeper", _driverState("recordKeeperExternalId"))

        // Every mode except EWD asks the engine to trim events.
        if (mode != "EWD") {
            inquiry.setParam("trimEvents", "true")
        }
        inquiry.setParam("incRests", "true")

        // Extract parameters from all events and declare
        // them separately on the inquiry as they're pushed
        // with the events.
        val paramTimes = HashMap<String, ArrayList<Long>>()
        for (event in events) {
            inquiry.addEvent(
                event.id,
                event.action!!,
                event.eventAt!!,
                event.gps?.lat ?: 0.0,
                event.gps?.lng ?: 0.0,
                _asStatus(event.status)
            )
            _extractParams(paramTimes, event)
        }

        // go through what we've found and declare some params
        for ((key, value) in paramTimes) {
            inquiry.setParam(
                key, value.joinToString(",")
            )
            Timber.i("Added PARAM: '" + key + "' = '" + value.joinToString(",") + "'")
        }
        return inquiry
    }

    /**
     * @param now    the current check point
     * @param events the driver events to build the inquiries from
     * @return one inquiry for each run of events sharing a ruleset
     */
    private fun _createInquiryList(now: Long, events: List<Event>): List<SentinelInquiry>? {
        // No resolvable declared ruleset means no inquiries at all.
        var inquiry: SentinelInquiry? = _createInquiry(events) ?: return null

        // special case for when we have no events AT ALL - we just don't
        // do anything here if that's the case.
        if (events.size == 0) return listOf(inquiry!!)

        // go through the events and start a new inquiry
        // whenever the event ruleset changes
        var prev: Event? = null
        var last: Event? = null
        val inquiries: MutableList<SentinelInquiry> = java.util.ArrayList()
        for (event in events) {
            // A new inquiry starts at each ruleset change, compared ignoring case. Rulesets A, A,
            // B give two inquiries, and the first gets ewdReset at the first B event's time. Every
            // clone carries all events.
            if (prev == null || !event.ruleset.equals(prev.ruleset, ignoreCase = true)) {
                // mark the ruleset transition time on the prior inquiry
                if (last != null && prev != null) {
                    Timber.i("INQUIRY: ruleset " + inquiry?.ruleset?.name + " has a ruleset transition time of " + DateTime(
                        event.eventAt
                    )
                    )
                    inquiry?.setParam("ewdReset", event.eventAt)
                }

                // clone the inquiry and resolve the ruleset named by the event, if any
                inquiry = inquiry?.clone()
                inquiries.add(inquiry!!)
                // An event without a ruleset keeps the ruleset of the inquiry it was cloned from.
                if (event.ruleset != null) {
                    if (inquiry != null) {
                        inquiry.ruleset = _rulesetByNameAndRegion(
                            event.ruleset!!, deviceOwner?.region ?: ""
                        )
                    }
                    if (inquiry?.ruleset != null) {
                        Timber.i("INQUIRY: Added inquiry for ruleset " + inquiry.ruleset?.name)
                    } else Timber.i("INQUIRY: ruleset is null")
                }
                last = event
            }
            prev = event
        }
        return inquiries
    }

    /**
     * @param s the event status code
     * @return the matching engine status
     */
    private fun _asStatus(s: String?): DriverEvent.Status {
        // Only the first character counts; unknown codes are ENABLED. A null or empty status
        // throws.
        return when (s!![0]) {
            'D' -> {
                DriverEvent.Status.DISABLED
            }
            'L' -> {
                DriverEvent.Status.LOCKED
            }
            'M' -> {
                DriverEvent.Status.EDITED
            }
            'E' -> {
                DriverEvent.Status.ENABLED
            }
            else -> {
                DriverEvent.Status.ENABLED
            }
        }
    }

    /**
     * @param key the state key to extract
     */
    private fun _driverState(key: String): String? {
        // The first row with a matching key wins.
        var res: String? = null
        if (driverState != null) {
            res = driverState!!.filter { sr ->
                sr.key == key
            }.getOrNull(0)?.value
        }
        return res
    }

    private fun _extractParams(paramTimes: HashMap<String, ArrayList<Long>>, ev: Event) {
        if (TextUtils.isEmpty(ev.params)) {
            return
        }
        try {
            val obj = JSONObject(ev.params!!)
            for (key in obj.keys()) {
                // create an array for the value if necessary
                // and add this time to the set
                var tl: ArrayList<Long>? = paramTimes[key]
                if (null == tl) {
                    tl = ArrayList<Long>()
                    paramTimes.put(key, tl)
                }

                // a false nzta.ferry flag doesn't record a time
                if (key == "nzta.ferry" && !obj.optBoolean(key, false)) {
                } else tl.add(ev.eventAt!!)
            }
        } catch (jse: JSONException) {
            // malformed params are ignored
        }
    }

    /**
     * @param msg the message that includes an anchor to an event
     */
    private fun _addEvent(msg: Message) {
        val ev: Event = msg.obj as Event

        // time to mutate the event in our preferred direction
        val minEventId = db.eventDao().getMinEventIdImmediate()
        // Local event ids count down from -1. A lowest id of -3 gives -4; a lowest id of 0 or more
        // gives -1.
        ev.eventId = (if (minEventId > -1) -1L else minEventId - 1)
        ev.uuid = UUID.randomUUID().toString()
        ev.ruleset = (if (ev.ruleset == null) _driverState("ruleset") else ev.ruleset)
        ev.keeperId = _driverState("recordKeeperId")?.toLong() ?: -1L
        ev.declaredBase = _driverState("driverBase")
        ev.status = "E"

        // in ELD mode, fill in a missing source from whether the event is automatic
        if (mode == "ELD") {
            if (ev.source == null) {
                if (ev.isEventAuto) {
                    ev.source = "Device"
                } else {
                    ev.source = "Driver"
                }
            } else {
                Timber.i("event.source unexpectedly already set")
            }
        } else {
            // Outside ELD the source is always overwritten with the mode name.
            ev.source = mode
        }

        // event time truncated to the minute
        if (mode == "EWD") {
            // Truncated to the minute: 125,999 ms becomes 120,000.
            ev.eventAt = ev.eventAt?.div(60000L)?.times(60000L)
        }
        db.eventDao().add(ev)

        // tell the server we added it
        ewdComms.requestAddEvent(ev)

        // the engine needs something more
        if (SentinelInquiry.isRelevant(ev.action)) execute("ADD_EVENT")
    }

    /**
     * @param msg the message that includes an anchor to an event
     */
    private fun _updateEvent(msg: Message) {
        val ev: Event = msg.obj as Event

        // pending ('P') events keep their status, everything else is marked modified
        if (ev.status != "P") ev.status = "M"
        ev.updatedAt = (System.currentTimeMillis())

        // event time truncated to the minute
        if (mode == "EWD") {
            ev.eventAt = ev.eventAt?.div(60000L)?.times(60000L)
        }
        ewdComms.requestUpdateEvent(ev)

        // a pending event becomes enabled and its parent event is disabled
        if (ev.status == "P") {
            ev.status = "E"
            if (ev.eventParentId != null) {
                val parent = db.eventDao().getEventByEventIdImmediate(
                    ev.eventParentId!!.toInt()
                )
                parent!!.status = "D"
                db.eventDao().update(parent)
            }
        }

        // update the latest version of the event and stowaway a copy of
        // the evicted original event in the history table.  we don't bother
        // pushing history out anywhere.
        val old = db.eventDao().getEventByIdImmediate(ev.id)
        db.eventDao().update(ev)
        if (old != null) {
            db.eventHistoryDao().add(EventHistory(old))
        }

        // execute some more
        if (SentinelInquiry.isRelevant(ev.action)) execute("UPDATE_EVENT")
    }

    /**
     * @param msg the message that includes an anchor to an event
     */
    private fun _addAnnotation(msg: Message) {
        val anno: Annotation = msg.obj as Annotation

        // fill in any missing defaults
        anno.uuid = anno.uuid ?: UUID.randomUUID().toString()
        anno.status = anno.status ?: "E"
        anno.type = anno.type ?: "INTERCEPT"
        db.annotationDao().add(anno)

        // tell the server to add the annotation
        ewdComms.requestAddAnnotation(anno)
    }

    /**
     * @param msg the message that includes an anchor to an event
     */
    private fun _deleteEvent(msg: Message) {
        // time to mutate the event in our preferred direction
        val ev: Event = msg.obj as Event
        // Set before the local delete, so the server update carries the "D" status.
        ev.status = "D"
        ev.updatedAt = (System.currentTimeMillis())
        // event time truncated to the minute
        if (mode == "EWD") {
            ev.eventAt = ev.eventAt?.div(60000L)?.times(60000L)
        }
        db.eventDao().delete(ev)

        // tell the server we deleted it
        ewdComms.requestUpdateEvent(ev)

        // the engine needs something more
        if (SentinelInquiry.isRelevant(ev.action)) execute("DELETE_EVENT")
    }
}
