/*
 * Runs a recurring on-device diagnostic pass for an ELD rules engine and hands it enable ("E") and
 * disable ("D") records. A Handler loop calls checkDiagnosticStatus about once a minute while
 * ignition is not off. Each pass starts background checks for EMS message silence, power state and
 * free space on the data partition. Ignition changes arrive through setIgnitionState, which either
 * forces an immediate pass or closes diagnostics 1 and 2. Every record carries the driver id last
 * given to setPrimaryDriverId.
 */
package com.galritro.apac.sentinel.diagnostic

import android.os.Environment
import android.os.Handler
import android.os.StatFs

import androidx.lifecycle.LifecycleService

import com.galritro.apac.common.device.Utils
import com.galritro.apac.sentinel.db.model.Diagnostic
import com.galritro.apac.sentinel.db.model.State
import com.galritro.apac.sentinel.engine.EwdRulesEngine

import org.jetbrains.anko.doAsync

import timber.log.Timber

class DiagnosticEventManager(private var context: LifecycleService, private var rulesEngine: EwdRulesEngine?) {

    private val handler = Handler()
    /**
     * Cleared only by destroy; every pass checks it first, so callbacks posted before destroy do
     * no work.
     */
    private var isRunning = true
    /**
     * Set only while a pass dispatches its checks; the checks themselves finish later on
     * background threads.
     */
    private var isBusy = false

    private val utils: Utils = Utils(context)

    /**
     * Stays -1 until setPrimaryDriverId is called and is copied into each record as its driver id.
     */
    private var primaryDriverId: Long = -1

    /**
     * Latest ignition state; it is null until the first update, and a null state does not stop
     * passes.
     */
    private var ignitionState: State? = null

    val enginePDiagTimeout = 360_000L  //EP -> six (6) minutes
    val engineEDiagTimeout = 360_000L //E7 -> six (6) minutes
    /**
     * Cumulative EMS diagnostic time that turns into malfunction E.
     */
    val engineMalfTimeout = 1_800_000L //MALFUNCTION -> thirty (30) minutes
    val twentyMinutes = 1_200_000L

    init {
        // First check one minute after start-up
        handler.postDelayed({ checkDiagnosticStatus() }, 60_000L)
        Timber.d("Initialized.")
    }

    /**
     * Earliest time a looping pass may run; -1 lets the first pass through, and each completed
     * pass moves it 60 s ahead.
     */
    private var minNextRunAt: Long = -1

    fun destroy() {
        // Pending callbacks still fire but return at once, which ends the loop without removing
        // them from the handler.
        isRunning = false
    }

    internal fun clearMalfunction(type: String): Diagnostic? {
        return createDiagnosticObj("D", "MALFUNCTION", type)
    }

    internal fun createMalfunction(type: String): Diagnostic? {
        return createDiagnosticObj("E", "MALFUNCTION", type)
    }

    private fun clearDiagnostic(type: String): Diagnostic? {
        return createDiagnosticObj("D", "DIAGNOSTIC", type)
    }

    private fun createDiagnostic(type: String): Diagnostic? {
        return createDiagnosticObj("E", "DIAGNOSTIC", type)
    }

    /**
     * Status E opens a diagnostic of this category and type and D closes it, which is how
     * DiagnosticSpan pairs them; a missing company or vehicle id becomes -1.
     */
    private fun createDiagnosticObj(status: String, category: String, type: String): Diagnostic? {
        val diagnostic = Diagnostic()
        diagnostic.companyId = utils.companyId() ?: -1
        diagnostic.driverId = primaryDriverId
        diagnostic.vehicleId = utils.vehicleId()?.toLong() ?: -1
        diagnostic.category = category
        diagnostic.type = type
        // Truncated to whole seconds, e.g. 1234567 becomes 1234000, while createdAt keeps
        // milliseconds.
        diagnostic.eventAt = (System.currentTimeMillis() / 1000) * 1000
        diagnostic.createdAt = System.currentTimeMillis()
        diagnostic.service = "ELD"
        diagnostic.status = status
        diagnostic.source = "DEVICE"
        return diagnostic
    }

    fun setPrimaryDriverId(driverId: Long) {
        if (primaryDriverId == driverId) {
            return // No change
        }
        primaryDriverId = driverId
    }

    /**
     * A null on either side counts as different, so the first state always gets through.
     */
    private fun areStatesEqual(a: State?, b: State?): Boolean {
        if (a != null && b != null) {
            return a.category == b.category && a.key == b.key && a.value == b.value &&
                a.createdAt == b.createdAt
        }
        return false
    }

    /**
     * A state that repeats the same value with a new createdAt is stored, which refreshes the EMS
     * fallback time, but it triggers no check.
     */
    fun setIgnitionState(state: State) {
        if (areStatesEqual(ignitionState, state)) {
            return
        }
        val previouslyActive = ignitionState?.value
        ignitionState = state
        Timber.d("Ignition state updated: ${ignitionState?.value}; at=${ignitionState?.createdAt}")
        // Only a change of value acts: 1 forces an immediate one-shot pass that skips the
        // throttle, and any other value closes diagnostics 1 and 2.
        if (previouslyActive != ignitionState?.value) {
            if (ignitionState?.value?.toInt() == 1) {
                checkDiagnosticStatus(false)
            } else {
                clearDiagnostics()
            }
        }
    }

    /**
     * With shouldRecurse true the call is the timer loop, which reschedules itself and obeys
     * minNextRunAt; with false it is a one-shot pass.
     */
    private fun checkDiagnosticStatus(shouldRecurse: Boolean = true) {
        if (!isRunning) {
            return
        } else if (ignitionState?.value?.toInt() == 0) {
            return
        }

        val currentRunTime = System.currentTimeMillis()
        val rulesEngine = rulesEngine
        if (rulesEngine == null || !rulesEngine.isReady
            || isBusy // Already running
            || (shouldRecurse && currentRunTime < minNextRunAt) // Throttle
        ) {
            // Looping calls retry after 5 s when busy and 1 s otherwise, and one-shot calls are
            // dropped; e.g. a looping call 20 s after a pass retries every second until 60 s have
            // passed.
            if (shouldRecurse) {
                handler.postDelayed({ checkDiagnosticStatus() }, if (isBusy) 5_000L else 1_000L)
            }
        } else {
            isBusy = true
            try {
                checkEMSConnection()
                checkPowerMalfunctionState()
                checkForLowMemory()
            } catch (ex: Exception) {
                Timber.e(ex.message)
            } finally {
                // Enforce runtime thresholds
                minNextRunAt = currentRunTime + 60_000L

                // Schedule next run
                if (context != null && isRunning && shouldRecurse) {
                    handler.postDelayed({ checkDiagnosticStatus() }, 60_000L)
                }
                isBusy = false
            }
        }
    }

    private fun checkForLowMemory() {
        // Runs on a background thread and re-sends the R record on every pass, opening it when
        // free space is low and closing it otherwise.
        doAsync {
            rulesEngine?.let { engine ->
                if (isLowMemory()) {
                    val diagnostic = createMalfunction("R")
                    engine.setDiagnostic(diagnostic ?: throw NullPointerException())
                } else {
                    val diagnostic = clearMalfunction("R")
                    engine.setDiagnostic(diagnostic ?: throw NullPointerException())
                }
            }
        }
    }

    private fun checkEMSConnection() {
        doAsync {
            rulesEngine?.let { engine ->
                val lastEmsMessage = engine.db?.emsDao()?.getLastEmsMessageImmediate()
                val currentTime = System.currentTimeMillis()
                // Falls back to the ignition createdAt when no EMS message exists, then to now,
                // which gives delta 0 and a cleared diagnostic; e.g. a last message 7 minutes ago
                // gives 420000 > 360000 and opens diagnostic 2.
                val delta = currentTime - (lastEmsMessage?.timeAt
                    ?: ignitionState?.createdAt ?: currentTime)
                if (delta > engineEDiagTimeout) {
                    val diagnostic = createDiagnostic("2")
                    engine.setDiagnostic(diagnostic ?: throw NullPointerException())
                } else {
                    val diagnostic = clearDiagnostic("2")
                    engine.setDiagnostic(diagnostic ?: throw NullPointerException())
                }
            }
            // Runs on the same background thread after the record above has been handed to the
            // engine.
            checkEMSDiagnosticsToMalfunction("2", "E", engineMalfTimeout)
        }
    }

    /**
     * Sums this vehicle's span durations for daigType and opens malfunctionType when the sum
     * exceeds malfunctionThreshold, otherwise closes it; e.g. spans of 20 and 15 minutes give 35 >
     * 30 minutes and open malfunction E.
     */
    internal fun checkEMSDiagnosticsToMalfunction(daigType: String, malfunctionType: String, malfunctionThreshold: Long) {
        rulesEngine?.let { engine ->
            var cumulativeDuration: Long = 0
            val vehicleId: Long = utils.vehicleId()?.toLong() ?: -1
            // track the last 24 hours
            val lookbackThreshold = System.currentTimeMillis() - (1000 * 60 * 60 * 24) // 24 hours ago
            val spans = DiagnosticSpan.getFromDiagnosticsList(
                engine.db?.diagnosticDao()?.getForVehicleAndTypeImmediate(vehicleId, daigType)!!
            ).filter {
                // Open spans count in full however old they are; a closed span counts only if it
                // started within 24 hours, so one that straddles the cutoff is dropped whole.
                !(it.endDiagnostic != null && it.startAt < lookbackThreshold) // Filter out terminated spans that start before our lookback threshold.
            }

            spans.forEach {
                Timber.i("Diag span type='${it.diagnosticTypeCode}'; start_id='${it.startDiagnostic?.id}'; start_at=${it.startDiagnostic?.eventAt}; end_id='${it.endDiagnostic?.id}'; end_at=${it.endDiagnostic?.eventAt}; duration=${it.duration};")
                cumulativeDuration += it.duration
            }
            if (cumulativeDuration > malfunctionThreshold) {
                val diagnostic = createMalfunction(malfunctionType)
                engine.setDiagnostic(diagnostic ?: throw NullPointerException())
            } else {
                val diagnostic = clearMalfunction(malfunctionType)
                engine.setDiagnostic(diagnostic ?: throw NullPointerException())
            }
        }
    }

    private fun checkPowerMalfunctionState() {
        // Hands the power check, with this manager and 30.0, to a task run on a background thread.
        doAsync(exceptionHandler = null, task = DiagnosticEventManagerPowerMalfunctionTask(this@DiagnosticEventManager, 30.0))
    }

    private fun clearDiagnostics() {
        // Runs on the calling thread and closes diagnostics 1 and 2 without checking whether they
        // were open.
        rulesEngine?.let { engine ->
            var diagnostic = clearDiagnostic("1")
            engine.setDiagnostic(diagnostic ?: throw NullPointerException())
            diagnostic = clearDiagnostic("2")
            engine.setDiagnostic(diagnostic ?: throw NullPointerException())
        }
    }

    /**
     * Measures the filesystem that holds the data directory, not RAM, as block count times block
     * size.
     */
    private fun totalMemorySize(): Long {
        val stat = StatFs(Environment.getDataDirectory().path)
        val blockSize = stat.blockCount.toLong() * stat.blockSize // Unit is bytes
        return blockSize
    }
    private fun availableMemorySize(): Long {
        val stat = StatFs(Environment.getDataDirectory().path)
        val availSize = stat.availableBlocks.toLong() * stat.blockSize // Unit is bytes
        return availSize
    }

    /**
     * System Level Threshold of 5%:
     * Represents the percentage of free memory that must remain available before the system triggers a low memory warning.
     */
    private fun isLowMemory(): Boolean {
        // Extract free and total amount of the memory available on the device.
        val lowMemoryThreshold: Long = totalMemorySize() * DEFAULT_THRESHOLD_PERCENTAGE / 100
        // e.g. a total of 64,000,000,000 bytes gives a threshold of 3,200,000,000, and that much
        // free space or less counts as low.
        return (availableMemorySize() <= lowMemoryThreshold)
    }
}
