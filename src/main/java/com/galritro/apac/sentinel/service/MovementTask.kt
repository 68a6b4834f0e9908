/*
 * Handles a GPS movement update on a background thread. It resolves the current driver, sets the
 * shared isWork flag from that driver's last event, and then starts or stops the movement alert
 * through the service's movement fields.
 */
package com.galritro.apac.sentinel.service

import au.net.welnorix.sentinel.engine.Action
import com.galritro.apac.common.gps.MovementData
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import timber.log.Timber

internal class MovementTask(
    private val service: SentinelService,
    private val isWork: Ref.BooleanRef,
    private val movementData: MovementData
) : (AnkoAsyncContext<SentinelService>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<SentinelService>) {
        // resolve the current driver from the EWD state, or fall back to the primary driver
        val ewdEnabled = service.db.configDao().isServiceEnabledSync(service.utils.environment(), "EWD")
        // With EWD on, the driver comes from the global currentDriver state; a missing or null
        // value leaves driverId unchanged.
        if (ewdEnabled) {
            service.rulesEngine?.db?.stateDao()?.getGlobalStateByCategoryAndKeyImmediate("GLOBAL", "currentDriver")?.let {
                if (it.value != null) service.driverId = it.value!!.toLong()
            }
        } else {
            // Otherwise the primary driver is used, again keeping driverId when there is none.
            val primaryDriver = service.driverManager.primaryDriver
            if (primaryDriver != null) {
                service.driverId = primaryDriver.id
            }
        }
        val latestEvent = service.rulesEngine?.db?.eventDao()?.getLastEventForDriverImmediate(service.driverId)
        // Only WORK or DRIVE count as work; with no event, isWork keeps the caller's value.
        latestEvent?.let {
            val action = service.rulesEngine?.ruleset?.mapAction(it.action)
            isWork.element = action == Action.WORK || action == Action.DRIVE
        }
        // The started flag makes this fire once per movement: it records the start time, shows the
        // warning, queues the second alert and stores movement info asynchronously.
        if (!service.movementEventStarted && movementData.currentState == MovementData.VehicleState.MOVING && !isWork.element) {
            Timber.d("MOVEMENT EWD STARTED")
            service.movementEventStarted = true
            service.movementStartedAt = System.currentTimeMillis()
            service.startWarningActivity()
            service.movementHandler.postDelayed(service.secondAlertRunnable, service.secondAlertInterval)
            asyncContext.doAsync { service.storeMovementInfo() }
        }
        // Stops when the vehicle is at rest or the driver's latest event is work.
        if (service.movementEventStarted && (movementData.currentState == MovementData.VehicleState.STATIONARY || isWork.element)) {
            service.stopMovementAlert()
        }
    }
}
