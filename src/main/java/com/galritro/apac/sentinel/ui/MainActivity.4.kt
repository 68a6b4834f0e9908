package com.galritro.apac.sentinel.ui

import android.app.Dialog
import android.content.Intent
import android.os.CountDownTimer
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import com.galritro.apac.common.base.notify.BoolState
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.permissions.OverlayPermissionActivity
import com.galritro.apac.common.ui.showConfirmDialog
import com.galritro.apac.common.ui.showCustomViewDialog
import com.galritro.apac.common.ui.showMsgDialog
import com.galritro.apac.sentinel.EWDApplication
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.constants.DetailActivityTab
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.util.Utils.Companion.safeUnregisterReceiver
import com.galritro.apac.sentinel.viewmodel.SummaryViewModel
import timber.log.Timber

class MainActivity : OverlayPermissionActivity() {

    private val utils = Utils(this)

    private val engineReceiver = EngineStateReceiver()
    private val loginReceiver = LoginReceiver()

    lateinit var viewModel: SummaryViewModel

    private var stationaryVehicleDialog: Dialog? = null

    internal var udtDialog: Dialog? = null
    internal var udtDialogCountDownTimer: CountDownTimer? = null

    private var receivedIntent: Intent? = null

    // set when a status change should refresh the clock on the next displayed event
    private var isSetCurrentState = false

    private fun handleStationaryDeviceEvent(eventAt: Long?) {
        Timber.d(
            "handleStationaryDeviceEvent - isDeviceInMotion=${isDeviceInMotion()}; " +
                "CurrentDriverStatus=${currentPrimaryUserEvent.action} @(${currentPrimaryUserEvent.eventAt})" +
                "isDialogShowing=${stationaryVehicleDialog?.isShowing}" +
                "eventAt=${eventAt}"
        )
        // Prompts only when the current primary status is exactly "Driving" and the device reports
        // no motion.
        if ((!isDeviceInMotion() &&
                currentPrimaryUserEvent.action.equals("Driving"))
        ) {
            // At most one stationary dialog is shown; repeated stationary intents are ignored
            // while it is visible.
            if (stationaryVehicleDialog == null || !stationaryVehicleDialog!!.isShowing) {
                stationaryVehicleDialog = showConfirmDialog(
                    context = this,
                    title = getString(R.string.driver_stationary_dialog_header),
                    message = getString(R.string.driver_stationary_dialog_msg),
                    positiveStr = "YES",
                    negativeStr = "NO",
                    doOnPositive = Runnable {
                        Timber.d(
                            "Driver opted to go On-Duty"
                        )
                        // Without a movement time the event is backdated five minutes, e.g. now =
                        // 12:10:00 gives 12:05:00.
                        returnDriverToStatus(
                            driverId = currentPrimaryUserEvent.driverId,
                            actionIndex = 1,
                            shouldClockTimerChange = true,
                            eventAt = eventAt ?: (
                                System.currentTimeMillis() - (
                                    5 * 60 * 1000L
                                    )
                                )
                        )
                        stationaryVehicleDialog = null
                    },
                    doOnNegative = Runnable {
                        Timber.d(
                            "Driver opted to Remain in Driving"
                        )
                        stationaryVehicleDialog = null
                    },
                    doOnDismiss = Runnable {
                        // If the vehicle is moving again by the time the dialog closes, the driver
                        // stays in Driving.
                        if (isDeviceInMotion()) {
                            return@Runnable
                        }
                        Timber.d("dialog dismissed - Driver to On-Duty")
                        // Runs when the 60-unit countdown ends with no answer, so the On-Duty
                        // change is recorded as automatic.
                        returnDriverToStatus(
                            driverId = currentPrimaryUserEvent.driverId,
                            actionIndex = 1,
                            shouldClockTimerChange = true,
                            eventAt = eventAt ?: (
                                System.currentTimeMillis() - (
                                    5 * 60 * 1000L
                                    ) +
                                    (1 * 60 * 1000L)
                                ),
                            isEventAuto = true
                        )
                        stationaryVehicleDialog = null
                    },
                    autoDismiss = true,
                    doOnDismissDelay = 60,
                    showCountdown = true
                )
            }
        }
    }

    internal fun returnDriverToStatus(
        driverId: Long,
        actionIndex: Int,
        shouldClockTimerChange: Boolean = false,
        eventAt: Long? = null,
        correlationId: String? = null,
        isEventAuto: Boolean = false
    ) {
        Timber.i("returnDriveToStatus")

        // If the ruleset has no action at this index, an empty status string is passed on.
        val status = viewModel.rulesetActions?.get(actionIndex) ?: ""
        returnDriverToStatus(
            status, driverId, shouldClockTimerChange, eventAt, correlationId = correlationId,
            isEventAuto = isEventAuto
        )
    }

    private fun returnDriverToStatus(
        status: String,
        driverId: Long,
        shouldClockTimerChange: Boolean = false,
        eventAt: Long? = null,
        odometer: Double? = null,
        correlationId: String? = null,
        isEventAuto: Boolean
    ) {
        val location = (applicationContext as EWDApplication).currentLocation
        val companyKey = utils.companyKey()
        val setStateLD = viewModel.setCurrentStateObservable(
            action = status, correlationId = correlationId,
            location = location, odometer = odometer,
            driverId = driverId, eventAt = eventAt,
            companyKey = companyKey ?: "",
            isEventAuto = isEventAuto
        )

        // Each call adds a new observer bound to this activity; the driver auto-switch runs only
        // on a true result.
        setStateLD.observe(
            this@MainActivity
        ) { didSetState -> if (didSetState == true) autoSwitchDriver() }

        // The flag is set as soon as the change is requested and is consumed by the next displayed
        // event, which then refreshes the clock.
        if (shouldClockTimerChange) isSetCurrentState = true
    }

    private var primaryDriverEventLiveData: LiveData<Event>? = null
    private var secondaryDriverEventLiveData: LiveData<Event>? = null
    private var engineReceiverIsRegistered = false

    private fun setCurrentDisplayedUserEvent(event: Event?, mustUpdateClock: Boolean = false) {
        // A null event changes neither the clock nor the action buttons.
        event ?: return
        if (isSetCurrentState || mustUpdateClock) {
            updateClockAction(displayableStatus)
            isSetCurrentState = false
        }
        constructActionBtns()
    }

    internal fun clearCurrentSecondaryDriverEventObserver() {
        secondaryDriverEventLiveData?.removeObservers(this@MainActivity)
    }

    private fun setCurrentSecondaryDriverEventObserver() {
        // Detaches the previous second-driver source first, so with no team drivers nothing is
        // left observing.
        clearCurrentSecondaryDriverEventObserver()
        if (!viewModel.driverManager.isTeamDrivers) return

        secondaryDriverEventLiveData =
            viewModel.getLatestNonSuggestedEditEventForDriver(viewModel.driver2Id)
        // Events arriving during a driver switch are ignored, so the display is not updated
        // mid-switch.
        secondaryDriverEventLiveData?.observe(
            this@MainActivity,
            { event -> if (!viewModel.doingDriverSwitch) onStatusChanged(event) }
        )
    }

    private fun setCurrentPrimaryDriverEventObserver() {
        primaryDriverEventLiveData?.removeObservers(this@MainActivity)

        primaryDriverEventLiveData =
            viewModel.getLatestNonSuggestedEditEventForDriver(viewModel.driverId)
        primaryDriverEventLiveData?.observe(
            this@MainActivity,
            { event -> if (!viewModel.doingDriverSwitch) onStatusChanged(event) }
        )
    }

    private fun onStatusChanged(newEvent: Event?, preChange: Boolean = false): Boolean {
        val statusChanged = viewModel.statusManager.onStatusChanged(
            newEvent,
            preChange
        ) {
                it -> setCurrentDisplayedUserEvent(it, true)
        }

        viewModel.refreshDutyStatus(resources)
        return statusChanged
    }

    override fun onDestroy() {
        // The countdown timer is cancelled so it cannot fire into a destroyed activity.
        udtDialogCountDownTimer?.cancel()
        udtDialogCountDownTimer = null
        udtDialog = null
        // The engine receiver is unregistered only if registered; the login receiver always goes
        // through the safe helper.
        if (engineReceiverIsRegistered) {
            engineReceiverIsRegistered = false
            safeUnregisterReceiver(this, engineReceiver)
        }
        safeUnregisterReceiver(this, loginReceiver)
        super.onDestroy()
    }

    private fun showConfigErrorDialog(htmlMsg: String) {
        val msgView = TextView(this)
        msgView.text = Html.fromHtml(htmlMsg)
        msgView.textSize = resources.getDimension(R.dimen.alert_msg_txt_size)
        msgView.gravity = Gravity.CENTER
        msgView.setTextColor(resources.getColor(R.color.white))
        showCustomViewDialog(
            this,
            title = getString(R.string.error),
            view = msgView,
            positiveStr = getString(R.string.exit),
            negativeStr = getString(R.string.log_off),
            doOnPositive = { finish() },
            doOnNegative = { logout() },
            cancelable = false
        )
    }

    private var disconnectionDialog: Dialog? = null

    private fun showDisclaimerDialog() {
        val disclaimer = viewModel.disclaimerText()
        if (disclaimer != null) {
            showMsgDialog(
                this,
                getString(R.string.disclaimer),
                disclaimer,
                autoDismiss = true,
                doOnDismissDelay = 30,
                isHtml = true,
                cancelable = false
            )
        }
    }

    private fun showConnectionDialog(dailyCheck: Boolean = false) {
        // Online means no dialog; the !! throws if the state holds no value.
        if (BoolState.find("net.online").get()!!) {
            return
        }
        val connectionState = viewModel.currentConnectionState ?: return
        if ((MainActivityVars.showMsgIfDisconnected &&
                connectionState.value == "disconnected") &&
            (disconnectionDialog == null || !disconnectionDialog!!.isShowing)
        ) {
            // The one-shot flag is cleared before the daily age check, so an early return below
            // still uses it up.
            MainActivityVars.showMsgIfDisconnected = false
            var title = getString(R.string.connection_lost)
            var msg = getString(R.string.connection_lost_msg)
            if (dailyCheck) {
                // 1440 × 60 × 1000 = 86,400,000 ms, i.e. 24 hours; a disconnection newer than that
                // shows nothing on a daily check.
                if (connectionState.createdAt!! >=
                    System.currentTimeMillis() - (1440 * 60 * 1000L)
                ) {
                    return
                }
                title = getString(R.string.connection_error)
                msg = getString(R.string.connection_error_msg)
            }
            disconnectionDialog = showMsgDialog(
                this, title, msg, doOnDismiss = Runnable {
                    // Enforcement options open only when the lock screen is not showing.
                    if (findViewById<ConstraintLayout>(R.id.lock_screen_layout).visibility != View.VISIBLE) {
                        startEnforcementActivity(DetailActivityTab.OPTIONS.name)
                    }
                }
            )
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        receivedIntent = intent

        // This already runs the warning check on the same intent; the call below then finds the
        // breach extras removed and shows nothing again.
        handleReceivedIntent()

        showWarningAlertIfRequired(intent)

        // if received intent requires enforcement view.. pop it up
        if (intent?.getBooleanExtra("launch.enforcement.activity", false) == true) {
            startEnforcementView()
        }
    }

    internal fun handleReceivedIntent() {
        receivedIntent?.let {
            showWarningAlertIfRequired(it)
            showStationaryDeviceAlertIfRequired(it)
            handleVehicleMotionIntent(it)
            handleDriverIntermediateEventIntent(it)
        }
        // Cleared so a later call does not replay the same intent.
        receivedIntent = null
    }

    private fun showStationaryDeviceAlertIfRequired(intent: Intent?) {
        intent ?: return
        // Stationary prompts are raised only in ELD mode.
        if (viewModel.isEldMode) {
            if (intent.getBooleanExtra("stationary.device.warning", false)) {
                // A value of -1 means no movement time was sent; it becomes null so the caller's
                // fallback time is used.
                val tetheredTime = intent.getLongExtra("vehicle.movement.time", -1L)
                handleStationaryDeviceEvent(
                    if (tetheredTime > -1L) tetheredTime else null
                )
            }
        }
    }

    private fun showWarningAlertIfRequired(intent: Intent?) {
        intent ?: return
        val breachWarning = intent.getBooleanExtra("breach.warning", false)
        val breach = intent.getBooleanExtra("breach", false)
        val movementBreach = intent.getBooleanExtra("movement.breach.warning", false)
        if (breachWarning) {
            val breachWarningInterval = intent
                .getLongExtra("breach.warning.interval", -1)
            // Intervals are in milliseconds: 1,800,000 is 30 minutes and 900,000 is 15 minutes;
            // any other value shows no warning.
            when (breachWarningInterval) {
                1800000L -> showWarning1Alert()
                900000L -> showWarning2Alert()
            }
        } else if (breach) {
            showCurrentlyInBreachDialog()
        } else if (movementBreach) {
            showMovementBreachAlert()
        }
        // consume the intent so we dont see it again after alert is dismissed
        intent.removeExtra("breach.warning")
        intent.removeExtra("breach")
        intent.removeExtra("movement.breach.warning")
    }

}
