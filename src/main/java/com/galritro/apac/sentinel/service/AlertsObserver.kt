package com.galritro.apac.sentinel.service

import androidx.lifecycle.Observer
import au.net.welnorix.sentinel.engine.SentinelInquiry
import com.galritro.apac.sentinel.db.model.Violation
import org.jetbrains.anko.doAsync
import timber.log.Timber
import java.util.Date

/**
 * newDriverId is fixed when the observer is created, so updates are only acted on while it still
 * matches service.driverId.
 */
internal class AlertsObserver(private val service: SentinelService, private val newDriverId: Long) : Observer<List<Violation>> {

        override fun onChanged(newViolations: List<Violation>?) {

            /*
            since an observer cannot be 'for' a specific driver we should check on every update that the
            violations that have been updated are for the current driver before running the rest of the
            logic in this method.
            */
            val violatedId = newDriverId
            if (violatedId != service.driverId) return

            service.doAsync {
                // A null or empty list changes nothing: existing alarms and enteredWorkingBreach
                // are left as they are.
                if (newViolations != null && newViolations.isNotEmpty()) {
                    // Any violation of type "CURRENT" means the driver is already in breach.
                    val inBreach = newViolations.any { it.type == "CURRENT" }
                    val lastEvent = service.rulesEngine?.db?.eventDao()?.getLatestEventForDriverImmediate(violatedId)
                    val isWorking = lastEvent != null && SentinelInquiry.isWork(lastEvent.action)
                    Timber.i("Observe Violations: currentlyInBreach=$inBreach, enteredWorkingBreach=${service.enteredWorkingBreach}, isWorking=$isWorking.")

                    // clear any existing alarms before re-evaluating and rescheduling them
                    service.clearAlarms()

                    if (inBreach) {
                        // enteredWorkingBreach limits the dialog to once per working breach rather
                        // than once per update.
                        if (!service.enteredWorkingBreach && isWorking) {
                            /*
                            switching entering working breach to true, and launching started working breach dialog
                            */
                            service.enteredWorkingBreach = true
                            service.showCurrentlyInBreachDialog()
                        }
                    } else {
                        service.clearNotification()
                        if (isWorking) {
                            /*
                            since existing alarms have been cleared, each alert can be scheduled to go off at its
                            specified time without further checks.
                            */
                            newViolations.first().startAt?.let { break_start ->
                                val firstWarningStartTime = break_start - WARNING_1_INTERVAL
                                val secondWarningStartTime = break_start - WARNING_2_INTERVAL
                                val now = System.currentTimeMillis()
                                // Only the first violation's startAt is used. For a break at
                                // 10:00, warnings fall at 9:30 and 9:45. Times already past are
                                // skipped, so a break 20 minutes away gets only the 15-minute
                                // warning and the breach alert.
                                if (firstWarningStartTime > now) {
                                    // The long passed is the lead time before the break, 1,800,000
                                    // ms here and 900,000 ms for the second warning.
                                    service.jobScheduler.scheduleJob(firstWarningStartTime, service.getAlertIntent(true, WARNING_1_INTERVAL))
                                    Timber.i("Warning Alert 1, set for: ${Date(firstWarningStartTime)}")
                                }
                                if (secondWarningStartTime > now) {
                                    service.jobScheduler.scheduleJob(secondWarningStartTime, service.getAlertIntent(true, WARNING_2_INTERVAL))
                                    Timber.i("Warning Alert 2, set for: ${Date(secondWarningStartTime)}")
                                }
                                if (break_start > now) {
                                    service.jobScheduler.scheduleJob(break_start, service.getAlertIntent())
                                    Timber.i("Breach Alert set for: ${Date(break_start)}")
                                }
                            }
                        }
                    }
                    // Resetting once the driver stops working or leaves breach lets the dialog
                    // show again on the next working breach.
                    if (service.enteredWorkingBreach && (!isWorking || !inBreach)) {
                        service.enteredWorkingBreach = false
                    }
                }
            }
        }
    }
