/*
 * Runs as a foreground lifecycle service that ties the rules engine, GPS movement callbacks and
 * stored state and config rows together to drive breach alerts, a widget advice feed and
 * vehicle-movement prompts. onCreate registers for GPS and sets up the driver on a background
 * task, and after a delay it loads config through LiveData and starts observing the motion,
 * ignition and comms state rows. Driver changes pass through updateDriverLoginState into
 * observeEventsForAlerts, which moves the violations observer to the new driver id. Fields such as
 * driverId, sentinelEnabled, movementEventStarted and isConnected are shared between these
 * observers and the helper tasks that receive this service, while database writes are pushed to
 * doAsync.
 */
package com.galritro.apac.sentinel.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import au.net.welnorix.sentinel.engine.SentinelInquiry
import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.common.db.CommonDatabase
import com.galritro.apac.common.db.model.Config
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.gps.GpsData
import com.galritro.apac.common.gps.GpsNotify
import com.galritro.apac.common.gps.MovementData
import com.galritro.apac.common.jobs.JobScheduler
import com.galritro.apac.common.ulmopro.UlmoUtils
import com.galritro.apac.common.user.User
import com.galritro.apac.sentinel.EWDApplication
import com.galritro.apac.sentinel.bl.driver.AutoEventManager
import com.galritro.apac.sentinel.bl.driver.DriverManager
import com.galritro.apac.sentinel.bl.driver.toDriver
import com.galritro.apac.sentinel.bl.vehicle.VehicleService
import com.galritro.apac.sentinel.constants.EWD_NOTIFICATION_ID
import com.galritro.apac.sentinel.db.model.State
import com.galritro.apac.sentinel.diagnostic.DiagnosticEventManager
import com.galritro.apac.sentinel.engine.EwdRulesEngine
import com.galritro.apac.sentinel.net.IEwdWebApi
import com.galritro.apac.sentinel.ui.MainActivity
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import timber.log.Timber
import kotlin.jvm.internal.Ref

/**
 * Both are warning lead times in milliseconds. getAlertIntent gives request code 3 only to
 * WARNING_2_INTERVAL, so any other interval, including WARNING_1_INTERVAL, gets code 2.
 */
const val WARNING_1_INTERVAL = 1800000L //30 mins
const val WARNING_2_INTERVAL = 900000L //15 mins


class SentinelService : LifecycleService(), GpsNotify {
    /**
     * Both are resolved from ServiceContainer when the service object is constructed, before
     * onCreate runs. vehicleStore re-reads vehicleService on every access.
     */
    internal val vehicleService = ServiceContainer.get(VehicleService::class.java)
    private val vehicleStore get() = vehicleService.vehicleStore
    internal val driverManager = ServiceContainer.get("driver.manager", DriverManager::class.java)
    /**
     * Holds the GLOBAL/currentDriver LiveData so it can be unobserved before a new subscription in
     * onStartCommand and again in onDestroy.
     */
    private var primaryDriverObserver: LiveData<State>? = null
    internal lateinit var jobScheduler: JobScheduler

    /**
     * Both Handlers take the looper of the thread that builds the service. handler carries the
     * startup delay and the one-second sendAdvice loop, and onDestroy clears it. movementHandler
     * carries secondAlertRunnable, which stopMovementAlert removes.
     */
    val handler = Handler()
    val movementHandler = Handler()
    var rulesEngine: EwdRulesEngine? = null

    /**
     * A value of -1 means no driver. updateDriverLoginState and observeEventsForAlerts compare
     * incoming ids against it.
     */
    var driverId: Long = -1L
    var sentinelEnabled: Boolean = false
    var isConnected: Boolean = false
    var enteredWorkingBreach: Boolean = false
    var movementStartedAt: Long = -1L
    /**
     * The default is 1000*60*5 = 300000 ms, which is five minutes. The "alert.interval" config
     * value replaces it once loaded.
     */
    var secondAlertInterval: Long = 1000L * 60L * 5L
    private var isVehicleMoving: Boolean = false

    internal var motionStateObserver: LiveData<State>? = null
    internal var ignitionStateObserver: LiveData<State>? = null

    lateinit var db: CommonDatabase

    lateinit var ewdApplication: EWDApplication
    var movementEventStarted: Boolean = false
    /**
     * This threshold is in seconds. stopMovementAlert sends record 1006 only when the elapsed
     * seconds reach it, and the "resting.movement.event.threshold" config value overrides it.
     */
    private var movementAlertThreshold: Int = 300

    private var diagnosticEventManager: DiagnosticEventManager? = null
    private var autoEventManager: AutoEventManager? = null

    /**
     * Keeping the Runnable in a field lets stopMovementAlert remove this exact instance from
     * movementHandler.
     */
    internal val secondAlertRunnable = Runnable { showSecondPopup() }

    lateinit var utils: Utils

    /**
     * The super call lets LifecycleService dispatch its lifecycle event. Each bind returns a new
     * LocalBinder that hands in-process clients this service instance.
     */
    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        return LocalBinder()
    }

    inner class LocalBinder : Binder() {
        val service: SentinelService
            get() = this@SentinelService
    }

    override fun onCreate() {
        super.onCreate()
        ewdApplication = application as EWDApplication
        startForeground(SentinelNotification.NOTIFICATION_SENTINEL_NOTIFY, SentinelNotification.getNotificationForService(this))
        jobScheduler = JobScheduler(this)
        utils = Utils(this)
        db = CommonDatabase.get(this)
        // rulesEngine may be null, so every use below goes through safe calls.
        rulesEngine = ewdApplication.rulesEngine

        ewdApplication.appGPS.registerCallback(this)
        Timber.d("||| GPS REGISTERED")

        setDriverInEngine()

        // The delay is 11000 ms on Ulmo Pro and 5000 ms otherwise. It is posted on handler, so
        // onDestroy drops it if the service stops first.
        handler.postDelayed({
            initMovementParameters()
            initConnectionStateListener()
        }, if (UlmoUtils.isRunningOnUlmoPro(applicationContext)) 11000 else 5000)


    }

    /**
     * A null intent skips all setup. The managers are created once, and AutoEventManager only when
     * an intent carries driving.status.warning=true. Until then its setters are skipped through
     * the null-safe calls.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(SentinelNotification.NOTIFICATION_SENTINEL_NOTIFY, SentinelNotification.getNotificationForService(this))
        if (intent != null) {
            if (diagnosticEventManager == null) {
                diagnosticEventManager = DiagnosticEventManager(this, rulesEngine)
            }

            if (intent.getBooleanExtra("driving.status.warning", false)) {
                if (autoEventManager == null) {
                    autoEventManager = AutoEventManager(this, rulesEngine)
                }
            }

            // Removing the previous observer first keeps repeated start commands from stacking
            // observers on the currentDriver row.
            primaryDriverObserver?.removeObservers(this)
            primaryDriverObserver = rulesEngine?.db?.stateDao()?.getGlobalStateByCategoryAndKey("GLOBAL", "currentDriver")?.also { state ->
                state.observe(this, Observer {
                    if (it != null) {
                        // The state value must parse as a Long. createLocalStates writes it as
                        // user.id.toString().
                        it.value?.also { value ->
                            diagnosticEventManager?.setPrimaryDriverId(value.toLong())
                            autoEventManager?.setPrimaryDriverId(value.toLong())
                        }
                        Timber.d("Current Driver updated: DriverId=${it.value}; at=${it.createdAt}")
                    }
                })
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    internal fun observeEventsForAlerts(oldDriverId: Long, newDriverId: Long) {
        Timber.d(">>>>>> OLD DRIVER ID: $oldDriverId NEW DRIVER ID: $newDriverId")
        // Violation observers for both ids are detached before deciding whether the new id gets
        // one.
        rulesEngine?.db?.violationDao()?.getViolationsForDriver(oldDriverId)?.removeObservers(this)
        rulesEngine?.db?.violationDao()?.getViolationsForDriver(newDriverId)?.removeObservers(this)

        // This handles logoff. For example, with old 42, new -1 and driverId 42, the breach
        // predictions for 42 are deleted in the background. updateDriverLoginState calls this
        // before reassigning driverId, so the check still sees the outgoing driver.
        if (newDriverId == -1L && oldDriverId > 0 && oldDriverId == driverId) {
            doAsync {
                Timber.d("Upon logoff, delete Driver's Ruleset's locally calculated breach predictions. $oldDriverId.")
                rulesEngine?.db?.violationDao()?.deleteForDriver(oldDriverId)
            }
        }

        // Only a change to a real driver resets enteredWorkingBreach and attaches an
        // AlertsObserver bound to that id. A call with (-1, -1) attaches nothing.
        if (oldDriverId != newDriverId && newDriverId != -1L) {
            enteredWorkingBreach = false
            rulesEngine?.db?.violationDao()?.getViolationsForDriver(newDriverId)?.observe(this, AlertsObserver(this, newDriverId))
        }

    }

    internal fun clearNotification() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(EWD_NOTIFICATION_ID)
    }

    /**
     * The request codes keep three PendingIntents apart: 1 for breach, 2 for the first warning and
     * 3 for the second warning. FLAG_UPDATE_CURRENT replaces the extras of an existing match.
     */
    internal fun getAlertIntent(isWarning: Boolean = false, warningInterval: Long = -1L): PendingIntent {
        val intent = Intent(this, MainActivity::class.java).also {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        var rc = 1
        if (isWarning) {
            intent.putExtra("breach.warning", true)
            intent.putExtra("breach.warning.interval", warningInterval)
            rc = if (warningInterval == WARNING_2_INTERVAL) 3 else 2
        } else {
            intent.putExtra("breach", true)
        }

        return PendingIntent.getActivity(this.applicationContext, rc, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Setting flags overwrites the earlier addFlags with just FLAG_ACTIVITY_NEW_TASK, which
     * starting an activity from a service context needs.
     */
    internal fun showCurrentlyInBreachDialog() {
        Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.also {
            it.putExtra("breach", true)
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(it)
        }
    }

    /**
     * This rebuilds the same three PendingIntents to cancel them. PendingIntent matching ignores
     * extras, so the request code and target activity identify each one.
     */
    fun clearAlarms() {
        Timber.i("ALL ALERT SET FOR - CLEARED")
        jobScheduler.cancelJob(getAlertIntent(true, WARNING_1_INTERVAL))
        jobScheduler.cancelJob(getAlertIntent(true, WARNING_2_INTERVAL))
        jobScheduler.cancelJob(getAlertIntent())
    }

    /**
     * Clearing handler stops the pending startup block and the sendAdvice loop. The LiveData
     * observers bound to this lifecycle are released as it reaches destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        ewdApplication.appGPS.unRegisterCallback(this)
        primaryDriverObserver?.removeObservers(this)

        autoEventManager?.destroy()
        diagnosticEventManager?.destroy()
        autoEventManager = null
    }

    private fun setDriverInEngine() {
        // DriverInEngineSetup receives this service and runs on a background thread.
        doAsync(task = DriverInEngineSetup(this))
    }

    /**
     * With a primary driver, this writes local records and, when the shell package is installed,
     * pushes the driver to the engine and syncs events. It then switches the alert observer if the
     * id changed and ends any movement alert. Without a driver it detaches alerts and resets to
     * -1.
     */
    internal fun updateDriverLoginState(loggedIn: Boolean) {
        driverManager.primaryDriver?.also {
            val driverId = it.id
            createLocalStates(it)

            if (utils.isApplicationInstalled("com.galritro.apac.shell")) {
                rulesEngine?.setDriver(driverId, -1)
                rulesEngine?.syncEvents()
            }

            if (driverId != this.driverId) {
                observeEventsForAlerts(this.driverId, driverId)
            }

            // The assignment comes after observeEventsForAlerts, because that call relies on
            // this.driverId still holding the previous driver.
            this.driverId = driverId
            stopMovementAlert()

        } ?: run {
            observeEventsForAlerts(this.driverId, -1)
            if (utils.isApplicationInstalled("com.galritro.apac.shell")) {
                rulesEngine?.setDriver(-1, -1)
            }
            this.driverId = -1
            stopMovementAlert()

        }
    }

    /**
     * On a background thread, the driver row is deleted then re-added so a repeat login replaces
     * it. A missing rego or time zone is stored as an empty string. The final currentDriver write
     * is what the onStartCommand observer picks up.
     */
    private fun createLocalStates(user: User) {
        doAsync {
            deleteDriver(user.id)
            addDriver(user)
            addState("vehicleRego", vehicleStore.getVehicle()?.registration ?: "", user.id)
            addState("timeZone", user.timeZone ?: "", user.id)
            setGlobalState("GLOBAL", "currentDriver", user.id.toString())
        }
    }

    private fun deleteDriver(id: Long) {
        rulesEngine?.db?.driverDao()?.deleteDriver(id)
    }

    private fun addDriver(user: User) {
        rulesEngine?.db?.driverDao()?.add(user.toDriver())
    }

    /**
     * This is an upsert. An existing row keeps its id and gets the new value and timestamp.
     * Otherwise a new row is added with driverId -1, which marks it as global. The DAO calls here
     * are immediate, and createLocalStates runs them inside doAsync.
     */
    internal fun setGlobalState(category: String, key: String, value: String, createdAt: Long = System.currentTimeMillis()) {
        rulesEngine?.db?.stateDao()?.getGlobalStateByCategoryAndKeyImmediate(category, key)?.also { state ->
            state.value = value
            state.createdAt = createdAt
            rulesEngine?.db?.stateDao()?.update(state)
        } ?: run {
            val newState = State()
            newState.category = category
            newState.key = key
            newState.value = value
            newState.createdAt = createdAt
            newState.driverId = -1
            rulesEngine?.db?.stateDao()?.add(newState)
        }
    }

    /**
     * For an existing DECLARATION row, a fresh State reuses only the old id. Fields not set here,
     * such as createdAt, therefore take State() defaults rather than the stored values.
     */
    private fun addState(key: String, value: String, userId: Long) {
        rulesEngine?.db?.stateDao()?.getStateForDriverByCategoryAndKeyImmediate(userId, "DECLARATION", key)?.also { state ->
            val newState = State()
            newState.category = "DECLARATION"
            newState.driverId = userId
            newState.key = key
            newState.value = value
            newState.id = state.id
            rulesEngine?.db?.stateDao()?.update(newState)

        } ?: run {
            val newState = State()
            newState.category = "DECLARATION"
            newState.driverId = userId
            newState.key = key
            newState.value = value
            rulesEngine?.db?.stateDao()?.add(newState)
        }
    }

    /**
     * This builds a widget broadcast. The color extra is added only when lastReply reports a
     * violation flag. The title becomes WORKING or RESTING from the last relevant event. For
     * example, a work event with inViolation true gives "WORKING - IN VIOLATION", red, and the
     * rest button.
     */
    private fun sendAdvice() {
        val engine = rulesEngine
        if (engine != null && engine.isReady) {
            val intent = Intent("sentinel.widget.update")
            intent.putExtra("sentinel.advice", engine.getAdvice(System.currentTimeMillis()))

            var isBreach = false
            engine.lastReply?.inViolation()?.also {
                isBreach = it
                intent.putExtra("sentinel.color", if (isBreach) "sentinel.color.red" else "sentinel.color.green")
            }
            intent.putExtra("sentinel.title", "SENTINEL")
            engine.lastInquiry?.also { lastInquiry ->
                lastInquiry.lastReleventEvent()?.also { sentinelEvent ->
                    if (SentinelInquiry.isWork(sentinelEvent.type)) {
                        intent.putExtra("sentinel.title", "WORKING${if (!isBreach) "" else " - IN VIOLATION"}")
                        intent.putExtra("sentinel.show.rest.btn", true)
                    } else {
                        intent.putExtra("sentinel.title", "RESTING${if (!isBreach) "" else " - IN VIOLATION"}")
                        intent.putExtra("sentinel.show.work.btn", true)
                    }
                }
            }
            sendBroadcast(intent)

        } else {
            // When the engine is null or not ready, the widget gets gray placeholder text.
            val intent = Intent("sentinel.widget.update")
            intent.putExtra("sentinel.advice", "No information available")
            intent.putExtra("sentinel.title", "SENTINEL")
            intent.putExtra("sentinel.color", "sentinel.color.gray")
            sendBroadcast(intent)
        }

        // The loop reschedules itself every second whatever the branch, and stops only when
        // onDestroy clears handler.
        handler.postDelayed({ sendAdvice() }, 1000)
    }

    internal fun startWarningActivity() {
        // runOnUiThread posts WarningActivityStarter to the main thread, so callers on worker
        // threads can use this.
        runOnUiThread(WarningActivityStarter)
    }

    private fun showSecondPopup() {
        startWarningActivity()
        // Sends alarm record 1003 with an empty payload after the warning activity is requested.
        ewdApplication.commsNotify.sendAlarmRecord(1003, "")
    }

    override fun onGPS(gpsData: GpsData) {
        //do nothing here
    }

    /**
     * Movement is handled only when the engine is ready and sentinelEnabled is true. Each call
     * passes a new BooleanRef, initialised to true, to MovementTask on a background thread.
     */
    override fun onMovement(movementData: MovementData) {
        rulesEngine?.also {
            if (it.isReady && sentinelEnabled) {
                var isAppRunning = Ref.BooleanRef().apply { element = true }
                doAsync(task = MovementTask(this, isAppRunning, movementData))
            }
        }
    }

    /**
     * This does nothing unless an alert is running. For example, a start at 1,000,000 ms and now
     * at 1,400,000 ms gives 400 s, which meets the 300 s default, so record 1006 is sent with
     * "400". The cleared flag is then persisted.
     */
    internal fun stopMovementAlert() {
        if (movementEventStarted) {
            Timber.d("MOVEMENT EWD ENDED")
            movementHandler.removeCallbacks(secondAlertRunnable)
            movementEventStarted = false
            val elapsed = (System.currentTimeMillis() - movementStartedAt) / 1000

            if (elapsed >= movementAlertThreshold) {
                ewdApplication.commsNotify.sendAlarmRecord(1006, elapsed.toString())
            }

            doAsync {
                storeMovementInfo()
            }
        }
    }

    /**
     * This writes the same SENTINEL4 keys that initMovementParameters observes. Storing them
     * re-triggers those observers, which restore movementEventStarted and movementStartedAt, and
     * the same path reloads them after a restart.
     */
    internal fun storeMovementInfo() {
        db.configDao().add(Config().apply {
            key = "alert.started"
            scope = "SENTINEL4"
            environment = utils.environment()
            value = if (movementEventStarted) "true" else "false"
            source = "DEVICE"
        })

        db.configDao().add(Config().apply {
            key = "alert.start.time"
            scope = "SENTINEL4"
            environment = utils.environment()
            value = movementStartedAt.toString()
            source = "DEVICE"
        })
    }


    private fun onIVUMovement(movingState: State? = null, ignitionState: State? = null) {
        //Make sure vehicle movement can only be detected when driver is logged in
        if (!driverManager.isDriverLoggedIn || !sentinelEnabled) {
            return
        }

        // Ignition counts as on when the value parses to a non-zero Int. Without an argument it
        // falls back to the observed ignition row, defaulting to false.
        val ignition = if (ignitionState != null) {
            ignitionState.value?.toInt() != 0
        } else {
            ignitionStateObserver?.value?.value?.toInt()?.let {
                it != 0
            } ?: false
        }

        // A given movingState with a null value falls through to the observed motion row, and then
        // to false.
        val isMoving = movingState?.value?.let {
            it == "true"
        } ?: motionStateObserver?.value?.value?.let {
            it == "true"
        } ?: false

        val isMoving2 = ignition && isMoving

        //Detecting if this movement event which keeps repeating. Use the last event's createdAt as created by IVU
        if (isVehicleMoving == isMoving2) {
            return
        }

        val lMovementAt = movingState?.createdAt ?: System.currentTimeMillis()
        this.isVehicleMoving = isMoving2
        Timber.d(">>>>>> IVU MOVEMENT : ${isMoving2} ; AT: $lMovementAt")

        //Start Main Activity
        var driverId = driverManager.primaryDriver?.id ?: -1L
        if (-1L != driverId) {
            try {
                // Request code 6 with FLAG_UPDATE_CURRENT means each send carries the latest
                // movement flag and time. Failures are only logged.
                val pending = PendingIntent.getActivity(applicationContext, 6, Intent(applicationContext, MainActivity::class.java).also {
                    it.putExtra("vehicle.movement", isMoving2)
                    it.putExtra("vehicle.movement.time", lMovementAt)
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }, PendingIntent.FLAG_UPDATE_CURRENT)
                pending.send()
            } catch (e: Exception) {
                Timber.w("ERROR: Could not Start MainActivity: ${e.message}")
            }
        }
    }

    /**
     * Each handleConfig call keeps an observer alive, so later config changes reapply the value.
     */
    private fun initMovementParameters() {
        Timber.d("||| DEALAYED CALLED")
        if (utils.isApplicationInstalled("com.galritro.apac.shell")) {
            handler.postDelayed({ sendAdvice() }, 1000)
        }

        handleConfig("disabled") {
            // "disabled" is inverted. A missing row or any value other than "true"
            // (case-insensitive) leaves sentinel enabled. For example, "TRUE" gives
            // sentinelEnabled false.
            sentinelEnabled = !(it?.value?.toBoolean() ?: false)
        }
        Timber.d("||| disabled " + !sentinelEnabled)

        handleConfig("alert.interval") {
            it?.value?.also {
                this.secondAlertInterval = it.toLong()
            }
        }

        handleConfig("resting.movement.event.threshold") {
            it?.value?.also {
                this@SentinelService.movementAlertThreshold = it.toInt()
            }
        }

        handleConfig("alert.started") {
            it?.value?.also {
                this@SentinelService.movementEventStarted = it.toBoolean()
            }
        }

        handleConfig("alert.start.time") {
            it?.value?.also {
                this.movementStartedAt = it.toLong()
            }
        }

        motionStateObserver?.removeObservers(this)
        motionStateObserver = rulesEngine?.db?.stateDao()?.getGlobalStateByCategoryAndKey("MOTION", "motionState")?.also { state ->
            state.observe(this, Observer {
                if (it != null) {
                    autoEventManager?.setMotionState(it)
                }
            })
        }

        ignitionStateObserver?.removeObservers(this)
        // Each ignition row first corrects the stored motion state and is then forwarded to both
        // managers.
        ignitionStateObserver = rulesEngine?.db?.stateDao()?.getGlobalStateByCategoryAndKey("IOR", "ior")?.also { state ->
            state.observe(this, Observer {
                if (it != null) {
                    validateMovingState(it)
                    autoEventManager?.setIgnitionState(it)
                    diagnosticEventManager?.setIgnitionState(it)
                }
            })
        }

        // This attaches the violations observer for whatever driverId is held now. With -1,
        // nothing is attached.
        observeEventsForAlerts(-1, this.driverId)
    }

    /**
     * If motion says "true" while ignition is "0", the observed motion object is set to "false" in
     * place with the ignition timestamp. It is saved in the background and forwarded to
     * AutoEventManager.
     */
    private fun validateMovingState(ignitionState: State?) {
        motionStateObserver?.value?.also {
            if (it.value == "true" && ignitionState?.value == "0") {
                it.value = "false"
                it.createdAt = ignitionState?.createdAt
                doAsync {
                    rulesEngine?.db?.stateDao()?.update(it)
                }
                autoEventManager?.setMotionState(it)
            }
        }
    }

    /**
     * The config lookup keys are the current environment, scope SENTINEL4 and the given key.
     */
    private fun handleConfig(key: String, handle: (Config?) -> Unit) {
        db.configDao()
                .findConfigLiveData(utils.environment(), "SENTINEL4", key)
                .observe(this, ConfigObserver(handle))
    }

    private fun initConnectionStateListener() {
        // This observer is not stored and lives until the service lifecycle is destroyed.
        rulesEngine?.db?.stateDao()?.getGlobalStateByCategoryAndKey("COMMS", "state")?.also { state ->
            state.observe(this, Observer {
                if (it != null) {
                    onConnectionStateChange(it)
                }
            })
        }
    }

    /**
     * Only an exact "connected" counts. Because isConnected starts false, a first non-connected
     * row changes nothing and the startForeground notification stays.
     */
    private fun onConnectionStateChange(commsState: State) {
        val connected = commsState.value == "connected"
        if (isConnected == connected) {
            return
        }

        updateConnectivity(connected)
    }

    /**
     * Notifying with the foreground notification id swaps the content of the service notification.
     */
    private fun updateConnectivity(isConnected: Boolean) {
        this.isConnected = isConnected
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (isConnected) {
            notificationManager.notify(SentinelNotification.NOTIFICATION_SENTINEL_NOTIFY, SentinelNotification.getNotificationForService(this))

            evaluateMotionOnConnection()

        } else {
            notificationManager.notify(SentinelNotification.NOTIFICATION_SENTINEL_NOTIFY, SentinelNotification.getNotificationForServicesDisconnected(this))
        }
    }

    /**
     * This needs a logged-in driver and a vehicle. A null company key, vehicle id or auth token
     * throws NullPointerException through the !! operators.
     */
    private fun evaluateMotionOnConnection() {
        driverManager.primaryDriver?.also { user ->
            vehicleStore.getVehicle()?.also { vehicle ->
                val companyKey = utils.companyKey()!!
                ServiceContainer.get(IEwdWebApi::class.java)
                        .getVehicleMotion(
                                vehicle.id!!,
                                user.auth?.token!!,
                                companyKey
                        ).observe(this, MotionResponseObserver(this))
            }
        }
    }

    companion object {
        const val ACTION_START_UP = "com.galritro.sentinnel.service.START"
    }
}
