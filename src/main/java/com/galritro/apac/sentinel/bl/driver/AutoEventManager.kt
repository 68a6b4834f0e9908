/*
 * Watches vehicle motion and ignition states and the primary driver's latest logged event, and
 * starts MainActivity with boolean extras that ask it to send an intermediate driving event, show
 * a stationary-vehicle reminder or send a movement event. Callers push states through the two
 * setters and the driver through setPrimaryDriverId, whose event arrives through a LiveData
 * observer tied to the service lifecycle. A self-rescheduling Handler loop, first run one minute
 * after construction, calls checkDriverStatus, which picks the next delay and stores minNextRunAt
 * so that extra queued runs are pushed back. destroy stops the loop and detaches the observer.
 */
package com.galritro.apac.sentinel.bl.driver

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.db.model.State
import com.galritro.apac.sentinel.engine.EwdRulesEngine
import com.galritro.apac.sentinel.ui.MainActivity
import kotlin.math.abs
import timber.log.Timber

/**
 * The service serves both as the Context for launching the activity and as the LifecycleOwner for
 * observing events; with a null rulesEngine, checkDriverStatus keeps retrying every 20 s and
 * setPrimaryDriverId observes nothing.
 */
class AutoEventManager(context: LifecycleService, private val rulesEngine: EwdRulesEngine?) {

    private var context: LifecycleService? = context
    /**
     * Last moving value acted on by isVehicleMoving; it only changes while a driver is logged in,
     * so a change made while logged out is handled at the next state update after login.
     */
    var isVehicleMovingMemory: Boolean = false
    private var isBusy: Boolean = false
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so every
     * scheduled check runs on that thread.
     */
    private val handler = Handler()
    /**
     * Wall-clock ms of the last stationary reminder; null until the first one and reset when the
     * driver changes, and it decides between the first and the next reminder timeout.
     */
    private var lastDrivingReminder: Long? = null
    private var motionState: State? = null
    private var ignitionState: State? = null
    private var isRunning = true
    private var primaryEventObserver: LiveData<Event>? = null
    private var primaryDriverEvent: Event? = null
    /**
     * -1 means no primary driver, which stops movement events and event observation.
     */
    private var primaryDriverId: Long = -1
    private val driverManager: DriverManager = ServiceContainer.get("driver.manager", DriverManager::class.java)
    val twentyMinutes = (1000 * 60 * 20).toLong()
    var intermediateEventTimeout: Long = 1000 * 60 * 60 // 1 hour
    var firstDrivingReminderTimeout: Long = 1000 * 60 * 5 // 5 minutes
    var nextDrivingReminderTimout: Long = twentyMinutes
    /**
     * Earliest time a recursing check may do work; a posted run that fires earlier only reposts
     * itself 20 s later, while non-recursing calls ignore it.
     */
    private var minNextRunAt: Long = -1L

    init {
        handler.postDelayed({
            checkDriverStatus()
        }, 60 * 1000)

        Timber.d("Initialized.")
    }

    fun destroy() {
        isRunning = false
        primaryEventObserver?.removeObservers(context as LifecycleOwner)
    }

    private fun areStatesEqual(s1: State?, s2: State?): Boolean {
        // A null on either side counts as different, so the first state received is always stored
        // and acted on.
        return (s1 != null && s2 != null &&
                (s1.category == s2.category && s1.key == s2.key && s1.value == s2.value && s1.createdAt == s2.createdAt))
    }

    fun setMotionState(state: State) {
        if (areStatesEqual(motionState, state)) {
            return
        }

        motionState = state
        Timber.d("Motion state updated: ${state.value}; at=${state.createdAt}")
        // Emits a movement event only if the derived moving flag actually flipped.
        isVehicleMoving()
    }

    fun setIgnitionState(state: State) {
        if (areStatesEqual(ignitionState, state)) {
            return
        }
        val prevIgnitionState = ignitionState?.value

        ignitionState = state

        Timber.d("Ignition state updated: ${state.value}; at=${state.createdAt}")

        // Force vehicle moving update
        isVehicleMoving()

        // If it really changed, then force check driver status immediately
        if (prevIgnitionState != state.value && state.value?.toInt() == 0) {
            // Runs one check at once without scheduling another loop, only when the value changed
            // to 0, including a change from no earlier state.
            checkDriverStatus(false)
        }
    }

    fun setPrimaryDriverId(driverId: Long) {
        if (primaryDriverId == driverId) {
            return
        }

        // A driver other than the one in the cached event drops that event and the reminder
        // history, so reminders restart with the first timeout.
        if (primaryDriverEvent != null && (primaryDriverEvent == null || driverId != primaryDriverEvent!!.driverId)) {
            primaryDriverEvent = null
            lastDrivingReminder = null
        }

        primaryDriverId = driverId

        // Update current primary driver driving status
        primaryEventObserver?.removeObservers(context as LifecycleOwner)

        if (driverId != -1L) {
            primaryEventObserver = rulesEngine?.db?.eventDao()?.getLatestNonSuggestedEditEventForDriver(driverId)
            // Null emissions are ignored, so the cached event keeps the last non-null one.
            primaryEventObserver?.observe(context as LifecycleOwner, Observer { event ->
                if (event != null) {
                    primaryDriverEvent = event
                    Timber.d("Driver Status updated: DriverId=${event.driverId}; at=${event.eventAt}; action=${event.action}; Id=${event.id}")
                }
            })
        } else {
            Timber.d("Driver Status cleared")
            primaryDriverEvent = null
        }
    }

    fun getVehicleMovingState(): Boolean {
        // Only the exact string "true" means moving; any other value, or no state, counts as
        // stationary.
        return (motionState?.value != null && motionState!!.value == "true")
    }

    fun getVehicleMovingStateAt(): Long? {
        return motionState?.createdAt
    }

    /**
     * Caps the delay at 20 s and returns 20 s when motion or driver event is unknown. Moving while
     * Driving gives the time left to the intermediate timeout, e.g. event 59 min 50 s ago gives 10
     * s, and a negative number once overdue; stationary gives the absolute distance to the next
     * reminder. The caller takes the max with its own value.
     */
    private fun getDelayTime() : Long {
        var shortestDelayTime = 1000 * 20L

        if (motionState == null || primaryDriverEvent == null) {
            return shortestDelayTime
        }

        val vehicleIsMoving = getVehicleMovingState()
        val driverIsDriving = primaryDriverEvent?.action == "Driving"
        val now = System.currentTimeMillis()

        if (driverIsDriving) {
            if (vehicleIsMoving) {
                shortestDelayTime = Math.min(shortestDelayTime, intermediateEventTimeout - (now - (primaryDriverEvent?.eventAt ?: now)))
            }
            else {
                val vehicleStationaryAt = getVehicleMovingStateAt()

                shortestDelayTime = Math.min(
                    shortestDelayTime,
                    abs(
                        getNextDrivingReminderTime(vehicleStationaryAt ?: now) - now
                    )
                )
            }
        }

        // Prevent a completely ridiculous delay.
        return shortestDelayTime
    }

    /**
     * With shouldRecurse false the check runs once, skips the minNextRunAt gate and posts no
     * follow-up, but still yields to a run in progress.
     */
    private fun checkDriverStatus(shouldRecurse: Boolean = true) {
        if (!isRunning) {
            return
        }

        val now = System.currentTimeMillis()

        if (rulesEngine == null || !rulesEngine.isReady || isBusy || (shouldRecurse && now < minNextRunAt)) {
            // Rules engine not ready, already busy or run too early: retry later
            if (shouldRecurse) {
                // Retries in 5 s if another run holds isBusy, otherwise in 20 s.
                handler.postDelayed({checkDriverStatus()}, (if (isBusy) 5000 else 20000).toLong())
            }
            return
        }

        // Cleared in finally, so an exception cannot leave later checks blocked.
        isBusy = true

        // Default scan time
        var shortestDelayTime: Long = 20000L

        try {
            val vehicleIsMoving = getVehicleMovingState()

            val driverIsDriving = primaryDriverEvent?.action == "Driving"

            if (driverIsDriving) {

                // If the intermediate event timeout is up and the vehicle is moving, send an intermediate event
                if (vehicleIsMoving) {
                    // Driving event at 10:00 with the one-hour timeout is due at 11:00; a check at
                    // 11:00:05 launches the activity with 11:00 as event time and leaves the
                    // default 20 s delay.
                    val intermediateTimeAt = primaryDriverEvent?.eventAt!! + intermediateEventTimeout

                    if (intermediateTimeAt <= now) {
                        callDriverIntermediateEventActivityIntent(intermediateTimeAt)
                    } else {
                        shortestDelayTime = 1000
                    }
                }

                else {
                    // Find our next driving reminder time
                    var vehicleStationaryAt = getVehicleMovingStateAt() ?: now

                    // If this timestamp is older than primary driver status, fallback to
                    // next second after primary event change
                    if (vehicleStationaryAt < primaryDriverEvent?.eventAt!!) {
                        // Motion stopped at 09:58 but Driving logged at 10:00 gives a base of
                        // 10:00:01.
                        vehicleStationaryAt = primaryDriverEvent?.eventAt!! + 1000
                    }

                    // Otherwise use the most recent motion state timestamp
                    else {
                        vehicleStationaryAt = getVehicleMovingStateAt() ?: now
                    }

                    val drivingReminderTime = getNextDrivingReminderTime(vehicleStationaryAt)

                    // If drriving reminder is ready, prompt the user
                    if (drivingReminderTime <= now) {
                        // Recorded before the launch so the next computation uses the
                        // next-reminder timeout instead of the first one.
                        lastDrivingReminder = now
                        callStationaryDeviceActivityIntent(vehicleStationaryAt)
                    }

                    shortestDelayTime = 1000
                }
            } else {
                shortestDelayTime = 1000
            }
        }
        catch (e: Exception) {
            Timber.e(e.message)
            shortestDelayTime = 1000
        }
        finally {
            // shortestDelayTime is 20000 or 1000 here, so the final delay is at least 1 s even
            // when getDelayTime is negative; storing minNextRunAt makes other queued runs back
            // off.
            shortestDelayTime = kotlin.math.max(getDelayTime(), shortestDelayTime)
            minNextRunAt = now + shortestDelayTime

            // Recurse if necessary
            if (context != null && isRunning && shouldRecurse) {
                handler.postDelayed({checkDriverStatus()}, shortestDelayTime)
            }

            isBusy = false
        }
    }

    /**
     * Ignition off at or after the last reminder returns baseTime, so the reminder is due at once.
     * Otherwise, e.g. base 10:00: no reminder or reminder before base gives 10:05; reminder at
     * 10:05 gives base plus 20 min, 10:20; reminder at 10:30 gives reminder plus 20 min, 10:50.
     */
    private fun getNextDrivingReminderTime(baseTime: Long): Long {
        var baseTime = baseTime
        // Operate off of last ignition off
        if (ignitionState?.value != null && ignitionState!!.value?.toInt() == 0 && (ignitionState?.createdAt ?: baseTime) >= (lastDrivingReminder ?: baseTime)) {
            return baseTime
        }

        val drivingRemiderTimeout = if (lastDrivingReminder != null)
        {
            // If last reminder is before motion state timestamp (compute using fallback if null)
            if (!(lastDrivingReminder != null && lastDrivingReminder!! >= baseTime)) {
                firstDrivingReminderTimeout
            }

            // This is for if there's a reminder AFTER vehicle motion state on, but
            // the vehicle motion timestamp(arg value) is older than reminder timeout.
            else if (baseTime + nextDrivingReminderTimout > lastDrivingReminder!!)
            {
                nextDrivingReminderTimout
            }

            // This is for when a reminder was already given after engine ON and
            // the app still doesn't detect motion
            else {
                baseTime = lastDrivingReminder!!
                nextDrivingReminderTimout
            }
        } else {
            firstDrivingReminderTimeout
        }

        return baseTime + drivingRemiderTimeout
    }

    /**
     * Returns nothing; it sends a movement event on a change of the moving flag, but only while a
     * driver is logged in.
     */
    private fun isVehicleMoving() {
        // Skip when no driver is logged in
        if (!driverManager.isDriverLoggedIn) {
            return
        }

        val vehicleMoving = getVehicleMovingState()

        if (vehicleMoving == isVehicleMovingMemory) {
            return
        }

        isVehicleMovingMemory = vehicleMoving

        // Send the movement event only when a primary driver is set
        if (-1L != primaryDriverId) {
            // The event time is the motion state's createdAt, which may be null and then is left
            // out of the intent.
            callVehicleMovementActivityIntent(getVehicleMovingStateAt(), vehicleMoving)
        }
    }

    private fun callStationaryDeviceActivityIntent(eventTime: Long? = null) {
        Timber.d("Calling Main Activity to show driving status reminder. EventTime=${eventTime}")
        callActivityIntentWitExtra(eventTime, "stationary.device.warning", true)
    }

    private fun callDriverIntermediateEventActivityIntent(eventTime: Long? = null) {
        Timber.d("Calling Main Activity to send intermediate event. EventTime=${eventTime}")

        callActivityIntentWitExtra(eventTime, "driver.intermediate.status", true)
    }

    private fun callVehicleMovementActivityIntent(eventTime: Long? = null, isMoving: Boolean) {
        Timber.d("Calling Main Activity to send Movement event: isMoving=${isMoving}; EventTime=${eventTime}")

        callActivityIntentWitExtra(eventTime, "vehicle.movement", isMoving)
    }

    /**
     * Every prompt goes through here with request code 5 and FLAG_UPDATE_CURRENT, so a later one
     * replaces the extras of the shared PendingIntent; NEW_TASK is needed to start an activity
     * from a service context.
     */
    private fun callActivityIntentWitExtra(eventTime: Long?, extraKey: String, extraValue: Boolean) {
        val context = this.context as Context
        val driverStatusIntent = Intent(context, MainActivity::class.java)

        driverStatusIntent.putExtra(extraKey, extraValue)

        if (eventTime != null) {
            driverStatusIntent.putExtra("vehicle.movement.time", eventTime)
        }

        driverStatusIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        try {
            val pendingDriverStatusIntent = PendingIntent.getActivity(context, 5, driverStatusIntent, PendingIntent.FLAG_UPDATE_CURRENT)

            pendingDriverStatusIntent.send()
        }
        catch (e: Exception) {
            Timber.w("ERROR: Could not Start MainActivity: ${e.message}")
        }
    }
}
