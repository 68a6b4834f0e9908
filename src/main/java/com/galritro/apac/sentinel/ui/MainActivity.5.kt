package com.galritro.apac.sentinel.ui

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import au.net.welnorix.sentinel.engine.Action
import com.galritro.apac.common.drivernotification.NotificationDialogActivity
import com.galritro.apac.common.drivernotification.models.AutoDismissType
import com.galritro.apac.common.drivernotification.models.EWDNotification
import com.galritro.apac.common.notification.getEventNotificationBuilder
import com.galritro.apac.common.permissions.OverlayPermissionActivity
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.constants.TimeState
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.db.model.Violation
import com.galritro.apac.sentinel.viewmodel.SummaryViewModel
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber

class MainActivity : OverlayPermissionActivity() {

    private var last12hEventsForDriverLiveData: LiveData<List<Event>>? = null
    private var lastDriverNonSuggestedEditEventLiveData: LiveData<Event?>? = null
    private var latestNonSuggestedEditEventForDriverLiveData: LiveData<Event?>? = null
    private var currentBreachStatusForDriverLiveData: LiveData<MutableList<Violation>>? = null

    lateinit var viewModel: SummaryViewModel

    /**
     * Re-pointing every LiveData at the active driver. Old observers are removed first so the
     * previous driver's data can no longer redraw the chart.
     */
    private fun startObservingEventsForChart(timeState: TimeState) {
        val driverId = if (timeState.isSecondaryDriverActive) viewModel.driver2Id else viewModel.driverId

        last12hEventsForDriverLiveData?.removeObservers(this)
        last12hEventsForDriverLiveData = viewModel.getLast12hEventsForDriver(driverId)
        last12hEventsForDriverLiveData?.observe(this, Observer { events ->
            viewModel.driverEventsOf12Hrs = events
            refreshDriverChart(events)
        })

        currentBreachStatusForDriverLiveData?.removeObservers(this)
        currentBreachStatusForDriverLiveData = viewModel.getCurrentBreachStatusForDriver(driverId)
        // Null or empty lists return early, leaving the stored violations, the charts and
        // currentlyInBreach as they were.
        currentBreachStatusForDriverLiveData?.observe(this, Observer { violations ->
            if (violations.isNullOrEmpty()) {
                return@Observer
            }

            viewModel.driverViolations = violations
            refreshBreachStatus(violations)
            val flattenViolation = flattenViolations(violations)
            refreshViolationChart(flattenViolation)

            // Only a merged CURRENT span marks the driver in breach. A PREDICTED-only result or
            // null clears the flag.
            if (flattenViolation != null && flattenViolation.type == "CURRENT") {
               if (!viewModel.currentlyInBreach.get()) {
                    viewModel.currentlyInBreach.set(true)
               }
            } else {
                if(viewModel.currentlyInBreach.get()) {
                    viewModel.currentlyInBreach.set(false)
                }
            }
        })

        lastDriverNonSuggestedEditEventLiveData?.removeObservers(this)
        lastDriverNonSuggestedEditEventLiveData = viewModel.getLastDriverNonSuggestedEditEvent(driverId)
        // Redraws with the stored 12h events, so the chart is right whichever of the two sources
        // arrives last.
        lastDriverNonSuggestedEditEventLiveData?.observe(this, Observer { event ->
            viewModel.driverEventBeforeStartTime = event
            refreshDriverChart(viewModel.driverEventsOf12Hrs)
        })

        // Clock action and action buttons are driven only outside ELD mode.
        if (!viewModel.isEldMode) {
            latestNonSuggestedEditEventForDriverLiveData?.removeObservers(this)
            latestNonSuggestedEditEventForDriverLiveData =
                viewModel.getLatestNonSuggestedEditEventForDriver(driverId)
            latestNonSuggestedEditEventForDriverLiveData?.observe(this, Observer { biEventDao ->
                biEventDao?.run {
                    updateClockAction(this)
                    constructActionBtns()
                }
            })
        }
    }

    private fun getAlertIntent(isWarning: Boolean = false, warningInterval: Long = -1L): PendingIntent {
        val intent = Intent(this, this@MainActivity::class.java).also {
            if (isWarning) {
                it.putExtra("breach.warning", true)
                it.putExtra("breach.warning.interval", warningInterval)
            } else {
                it.putExtra("breach", true)
            }
        }

        // Request code 3 is used for the 15 minute warning, 2 for other warnings, 1 for a breach
        val requestCode = when {
            !isWarning -> 1
            warningInterval == 900000L -> 3
            else -> 2
        }

        return PendingIntent.getActivity(applicationContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun showCurrentlyInBreachDialog() {
        Timber.i("Show Breach Alert")
        showNotificationDialog(
            if (viewModel.isEldMode) getString(R.string.violation_alert) else getString(R.string.breach_alert),
            if (viewModel.isEldMode) getString(R.string.violation_alert_msg) else getString(R.string.breach_alert_msg),
            AutoDismissType.AUTO_DISMISS_POPUP,
            getString(R.string.eld_app_name)
        )
        showNotification(
            if (viewModel.isEldMode) {
                getString(R.string.notification_violation_msg)
            } else {
                getString(R.string.notification_breach_msg)
            }
        )
    }

    private fun showMovementBreachAlert() {
        showNotificationDialog(
            getString(R.string.movement_breach_alert),
            getString(R.string.movement_breach_alert_msg),
            AutoDismissType.NO_LIST,
            getString(R.string.eld_app_name)
        )
    }

    private fun showWarning2Alert() {
        val message = if (viewModel.isEldMode) {
            // "#time" is replaced with the minutes left before the breach.
            getString(R.string.violation_warning_alert_msg).replace("#time", "15")
        } else {
            getString(R.string.breach_warning_alert_msg).replace("#time", "15")
        }
        val title = if (viewModel.isEldMode) {
            getString(R.string.violation_warning_alert)
        } else {
            getString(R.string.breach_warning_alert)
        }
        showNotificationDialog(
            title,
            message,
            AutoDismissType.AUTO_DISMISS_POPUP,
            getString(R.string.eld_app_name)
        )

        showNotification(message, true)
    }

    private fun showWarning1Alert() {
        val message = if (viewModel.isEldMode) {
            getString(R.string.violation_warning_alert_msg).replace("#time", "30")
        } else {
            getString(R.string.breach_warning_alert_msg).replace("#time", "30")
        }
        val title = if (viewModel.isEldMode) {
            getString(R.string.violation_warning_alert)
        } else {
            getString(R.string.breach_warning_alert)
        }
        showNotificationDialog(
            title,
            message,
            AutoDismissType.AUTO_DISMISS_POPUP,
            getString(R.string.eld_app_name)
        )

        showNotification(message, true)
    }

    private fun showNotificationDialog(
        header: String,
        message: String,
        autoDismissType: AutoDismissType,
        title: String? = null
    ) {
        // A null title falls back to the app name.
        val dialogTitle = title ?: getString(R.string.app_name)
        val notification = EWDNotification(
            sender = this.packageName,
            title = dialogTitle,
            header = header,
            desc = message,
            autoDismissType = autoDismissType,
            firstButton = getString(R.string.ok)
        )
        startActivity(
            NotificationDialogActivity.newIntent(
                context = this,
                originalAction = "com.galritro.ewd.notification",
                notification = notification,
                voice = message,
                d2 = false
            ),
            null
        )
    }

    private fun showNotification(text: String, isWarning: Boolean = false) {
        val notificationBuilder = getEventNotificationBuilder(
            context = this,
            icon = R.drawable.icon_ewd_warning,
            driverType = viewModel.mode,
            text = text,
            pendingIntent = getAlertIntent(isWarning = isWarning)
        )

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The fixed id 1001 means each new alert replaces the previous one. clearNotification
        // cancels the same id.
        manager.notify(1001, notificationBuilder.build())
    }

    private fun clearNotification() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(1001)
    }

    /**
     * Merges violations into one span from the earliest start to the latest end of the qualifying
     * entries. CURRENT outranks PREDICTED. For example, CURRENT 100–200 and CURRENT 150–300 give
     * 100–300 with breachDuration 200. Returns null when nothing qualifies.
     */
    private fun flattenViolations(violations: List<Violation>): Violation? {
        var startAt = Long.MAX_VALUE
        var endAt = Long.MIN_VALUE
        var hasViolation = false
        var highestPriority = ""

        violations.forEach {
            // Entries missing startAt or endAt are skipped entirely.
            val from = it.startAt?.toLong() ?: return@forEach
            val to = it.endAt?.toLong() ?: return@forEach

            val inSameDay = if (it.type == "CURRENT") {
                highestPriority = "CURRENT"
                hasViolation = true
                true
            } else if (it.type == "PREDICTED" &&
                highestPriority != "CURRENT" &&
                from >= viewModel.startDate12hr.timeInMillis &&
                from <= viewModel.endDate12hr.timeInMillis
            ) {
                highestPriority = "PREDICTED"
                hasViolation = true
                true
            } else {
                false
            }


            if (inSameDay) {
                startAt = min(from, startAt)
                endAt = max(to, endAt)
            }
        }

        // hasViolation guarantees at least one entry moved startAt and endAt, so the sentinel MIN
        // and MAX values never reach breachDuration.
        return if (hasViolation) {
            Violation().apply {
                this.startAt = startAt
                this.endAt = endAt
                this.type = highestPriority
                this.breachDuration = endAt - startAt
            }
        } else {
            null
        }
    }

    /**
     * WORK and DRIVE draw green, the rest actions draw blue, and anything else is not drawn.
     */
    private fun getActionColor(action: Action): Int = when (action) {
        Action.WORK, Action.DRIVE -> resources.getColor(R.color.green)
        Action.REST, Action.POA, Action.SLEEP -> resources.getColor(R.color.blue)
        else -> Color.TRANSPARENT
    }

    private fun getViolationColor(isViolating: Boolean, violation: Violation? = null): Int {
        return if (isViolating) {
            // Any type other than PREDICTED, including a null violation, uses the violation
            // colour.
            when (violation?.type) {
                "PREDICTED" -> resources.getColor(R.color.clockFacePredictedViolationColor)
                else -> resources.getColor(R.color.clockFaceViolationColor)
            }
        } else {
            Color.TRANSPARENT
        }
    }

}
