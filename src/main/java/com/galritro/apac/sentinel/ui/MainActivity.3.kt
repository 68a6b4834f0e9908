package com.galritro.apac.sentinel.ui

import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.mikephil.charting.charts.PieChart
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.galritro.apac.common.permissions.OverlayPermissionActivity
import com.galritro.apac.common.ui.showToast
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.bl.driver.isDrivableEldStatus
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.ui.status.StatusDialog
import com.galritro.apac.sentinel.viewmodel.SummaryViewModel
import org.jetbrains.anko.doAsync
import timber.log.Timber

// This file is part 3 of 9 of the MainActivity class. It holds the motion, driver status
// and layout handling code. The other parts hold the remaining members.
// Members used here but declared in other parts:
//   val currentSecondaryUserEvent: Event?
//   val currentPrimaryUserEvent: Event?
//   private fun isDeviceInMotion(): Boolean
//   fun isSupportDriver(): Boolean
//   fun returnDriverToStatus(driverId: Long, status: Int, confirmed: Boolean = ..., atTime: Long? = ..., remark: String? = ..., isAuto: Boolean = ...)
class MainActivity : OverlayPermissionActivity() {

    // Region Providers
    lateinit var viewModel: SummaryViewModel
    lateinit var statusDialog: StatusDialog
    internal var ignitionDialog: Dialog? = null
    private var stationaryVehicleDialog: Dialog? = null

    // Variables
    private var deviceInMotionMessageGlobal: String? = null

    private fun handleDriverIntermediateEventIntent(intent: Intent?) {
        if (intent?.hasExtra("driver.intermediate.status") == true) {
            // Only relevant in ELD mode
            if (viewModel.isEldMode()) {
                // An intermediate status while Driving returns the primary driver to a status at the movement time
                if (currentPrimaryUserEvent!!.action == "Driving") {
                    val driverStatusTime = intent.getLongExtra("vehicle.movement.time", System.currentTimeMillis())
                    // Status 0 is applied at the movement time, or at the current time if the
                    // intent carries no movement time. This throws if there is no primary event.
                    returnDriverToStatus(currentPrimaryUserEvent!!.driverId, 0, atTime = driverStatusTime, isAuto = true)
                }
            }
        }
    }

    private fun handleVehicleMotionIntent(intent: Intent?) {
        if (!viewModel.isEldMode()) {
            return
        }

        val eventReceivedAt = System.currentTimeMillis()
        // A null intent also falls back to the receipt time, so motionTime is never null.
        val motionTime = intent?.getLongExtra(
            "vehicle.movement.time",
            eventReceivedAt
        ) ?: eventReceivedAt

        // Both times are captured before the task is queued, so any delay in running it does not
        // shift the recorded movement time.
        doAsync(task = VehicleMotionTask(this, intent, motionTime, eventReceivedAt))
    }

    /**
     * Updates the internal motion state of the device and locks or unlocks the display accordingly.
     * When motion starts, open dialogs are closed and a Driving status is handled.
     */
    internal fun setInternalMotionState(isMoving: Boolean, time: Long, now: Long? = System.currentTimeMillis()) {
        // Repeating the current motion state changes nothing and shows no toast.
        if (isMoving != isDeviceInMotion()) { // Ensure not re-setting same motion again
            if (isMoving) {
                var shouldFinishVehicleStops = false

                // Close ignition dialog if it exists
                if (ignitionDialog?.isShowing == true) {
                    // If the ignition dialog was open, a Driving status is added even when the
                    // current status is already drivable, unless that status is Driving itself.
                    shouldFinishVehicleStops = true
                    ignitionDialog?.dismiss()
                }
                statusDialog.close()
                if (stationaryVehicleDialog?.isShowing == true) {
                    stationaryVehicleDialog?.cancel()
                }

                if (!isDeviceInMotion()) {
                    handleDriverAutoDrivingStatus(time, shouldFinishVehicleStops)
                    // When a caller passes the receipt time as now and the movement time was
                    // missing, the two values are equal. This is only logged; the Driving status
                    // still uses that time.
                    if (now != null && time == now) {
                        Timber.w("Motion event timestamp lost for Driving event! using current time")
                    }
                }
            }
            // Cache internal state
            viewModel.setLastMotionState(isMoving)
            setDisplayLocked()
        }
    }

    private fun adjustUiForDriverType() {
        if (!viewModel.isEldMode()) {
            // only adjust UI if running ELD mode
            return
        }

        val isSupportDriver = isSupportDriver()
        // exemptVisibility is always the opposite of checkValue.
        val checkValue: Int = if (isSupportDriver) View.GONE else View.VISIBLE
        val exemptVisibility: Int = if (isSupportDriver) View.VISIBLE else View.GONE

        // Bottom controls enabled/disabled
        // Don't show menu bottom items when support driver
        findViewById<ImageButton>(R.id.btn_events).visibility = checkValue
        findViewById<ImageButton>(R.id.btn_enforcement).visibility = checkValue
        findViewById<ImageButton>(R.id.btn_annotations).visibility = checkValue

        findViewById<ImageView>(R.id.image_events).visibility = checkValue
        findViewById<ImageButton>(R.id.btn_enforcement).visibility = checkValue
        findViewById<ImageButton>(R.id.btn_annotations).visibility = checkValue
        findViewById<ImageView>(R.id.image_enforcement).visibility = checkValue
        findViewById<ImageView>(R.id.image_annotations).visibility = checkValue

        // Don't show 2-up primary/secondary driver container
        findViewById<LinearLayout>(R.id.twoUpContainer).visibility = checkValue
        findViewById<PieChart>(R.id.analog_clock_chart).visibility = checkValue
        findViewById<PieChart>(R.id.analog_clock_chart_violation).visibility = checkValue
        findViewById<ImageView>(R.id.analog_clock).visibility = checkValue
        findViewById<TextView>(R.id.twelve_number).visibility = checkValue
        findViewById<TextView>(R.id.tz_text).visibility = checkValue
        findViewById<TextView>(R.id.six_number).visibility = checkValue
        findViewById<TextView>(R.id.current_status_center_text).visibility = checkValue
        findViewById<TextView>(R.id.textView3).visibility = checkValue

        // The ELD exempt section is shown only for support drivers
        findViewById<LinearLayout>(R.id.eld_exempt_ll).visibility = exemptVisibility

        // Heading names the driver type
        findViewById<TextView>(R.id.one_up_driver_heading).text =
                if (isSupportDriver)
                    getString(R.string.support_driver)
                else
                    getString(R.string.primary_driver)
    }

    private fun adjustUiForMode() {
        if (!viewModel.isEldMode()) {
            return
        }

        val width: Int
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // width holds a dimension resource id, not pixels. It is converted on the next step.
            width = R.dimen.driver_box_width_wide
        } else {
            width = R.dimen.driver_box_width
        }
        val sizePixels = applicationContext.resources.getDimensionPixelSize(width)

        val params1up = findViewById<LinearLayout>(R.id.one_up_container).layoutParams
        val params2up = findViewById<LinearLayout>(R.id.twoUpContainer).layoutParams
        params1up.width = sizePixels
        params2up.width = sizePixels

        // Assigning layoutParams back makes the views pick up the new width.
        findViewById<LinearLayout>(R.id.one_up_container).layoutParams = params1up
        findViewById<LinearLayout>(R.id.twoUpContainer).layoutParams = params2up
    }

    /**
     * Locks the controls and shows the lock screen while the device is in motion, unlocks them otherwise,
     * and shows a toast when the motion message changes.
     */
    private fun setDisplayLocked() {
        Timber.d("Locked=${isDeviceInMotion()}")
        findViewById<ImageButton>(R.id.btn_enforcement).isClickable = !isDeviceInMotion()
        findViewById<ImageButton>(R.id.btn_annotations).isClickable = !isDeviceInMotion()
        findViewById<ImageButton>(R.id.btn_events).isClickable = !isDeviceInMotion()
        findViewById<ImageButton>(R.id.btn_options).isClickable = !isDeviceInMotion()
        findViewById<LinearLayout>(R.id.one_up_container).isClickable = !isDeviceInMotion()
        findViewById<LinearLayout>(R.id.vehicleChangeContainer).isClickable = !isDeviceInMotion()

        // Turns off touch on the sliding panel itself; isClickable alone would still leave it
        // draggable.
        findViewById<SlidingUpPanelLayout>(R.id.sliding_layout).setTouchEnabled(!isDeviceInMotion())
        findViewById<LinearLayout>(R.id.action_btn_layout).isClickable = !isDeviceInMotion()

        val displayMessage: String
        if (isDeviceInMotion()) {
            displayMessage = getString(R.string.device_in_motion)
            // While moving, the lock screen covers the controls.
            findViewById<ConstraintLayout>(R.id.lock_screen_layout).visibility = View.VISIBLE
        } else {
            displayMessage = getString(R.string.device_in_static)
            // INVISIBLE keeps the lock screen's layout space while hiding it.
            findViewById<ConstraintLayout>(R.id.lock_screen_layout).visibility = View.INVISIBLE
        }
        // The first call always counts as a change because the stored message starts as null.
        if (deviceInMotionMessageGlobal != displayMessage) {
            // we display the toast only when the message has changed
            if (viewModel.isEldMode()) { // In ELD mode the stationary message is not shown
                // In ELD mode only the in-motion message is toasted.
                if (displayMessage != getString(R.string.device_in_static)) {
                    showToast(this, displayMessage)
                }
            } else {
                showToast(this, displayMessage)
            }
        }
        // The message is stored even when no toast was shown, so the same message is not toasted
        // again on the next call.
        deviceInMotionMessageGlobal = displayMessage
    }

    private fun handleDriverAutoDrivingStatus(
            atTime: Long?,
            ignoreCurrentSpecialStatus: Boolean = false) {
        // Early return - nothing to switch between
        if (currentPrimaryUserEvent == null && currentSecondaryUserEvent == null) {
            return
        }
        // Fallback whenever either event is NULL
        val now = System.currentTimeMillis()
        // Missing event times default to the motion time, so an absent event can never make the
        // motion look stale.
        val motionTime: Long = atTime ?: now
        // current_event time
        var primary_event_time = currentPrimaryUserEvent?.eventAt
        if (primary_event_time == null) {
            primary_event_time = motionTime
        }
        var secondary_event_time = currentSecondaryUserEvent?.eventAt
        if (secondary_event_time == null) {
            secondary_event_time = motionTime
        }

        // Ignore motion times older than the current events
        if (motionTime < maxOf(primary_event_time,secondary_event_time)) { // This is stale data
            return
        }

        // Choose the status of the driver that is active
        val switchDriverStatus = if (viewModel.doingDriverSwitch) currentSecondaryUserEvent else currentPrimaryUserEvent
        if(switchDriverStatus?.eventAt == null){
            // make null safe
             return
        }
        Timber.d("DHD-addDrivingStatus primary:${switchDriverStatus.action}, ${switchDriverStatus.driverId}, :vm: ${viewModel.driverId} ${viewModel.driver2Id}")
        addDrivingStatus(switchDriverStatus.driverId, ignoreCurrentSpecialStatus, motionTime, switchDriverStatus)
    }

    private fun addDrivingStatus(activeDriverId: Long, ignoreCurrentSpecialStatus: Boolean = false, motionTime: Long, switchDriverStatus: Event) {
        // Add a driving status unless the current status already allows driving
        if (!switchDriverStatus.isDrivableEldStatus()  || (ignoreCurrentSpecialStatus && switchDriverStatus.action != "Driving")) {
            doAsync(task = DrivingStatusTask(this, motionTime, activeDriverId))
        }
    }

}
