package com.galritro.apac.common.vehicle

import android.app.Activity
import com.galritro.apac.common.R
import com.galritro.apac.common.application.BaseApplication
import com.galritro.apac.common.login.TNLoginActivity
import com.galritro.apac.common.ui.showConfirmDialog
import com.galritro.apac.common.ui.showMsgDialog

/**
 * Confirms the currently selected vehicle.
 *
 * Use [validateVehicle] to check if a vehicle is selected; in ELD mode a missing vehicle shows an error dialog.
 *
 * Use [perform] to handle the UI confirmation:
 * - No vehicle -> runs the select vehicle action.
 * - Remote-configured vehicle -> shows the remote vehicle configuration dialog.
 * - User-selected vehicle -> asks the user to confirm the selected vehicle.
 */
class VehicleConfirmation {
    companion object {

        /**
         * Returns whether a vehicle is stored. The error dialog appears only in ELD mode and only
         * when an activity is current. It never changes the result.
         */
        fun validateVehicle(vehicleStore: IVehicleStore, isEldMode: Boolean = true): Boolean {
            val vehicle = vehicleStore.getVehicle()
            val hasVehicle = (vehicle != null)

            if (isEldMode && !hasVehicle) {
                val currentActivity = BaseApplication.getCurrentActivity()
                if (currentActivity != null) {
                    showMsgDialog(
                        currentActivity,
                        currentActivity.getString(R.string.no_vehicle_selected_eld_msg),
                        currentActivity.getString(R.string.no_vehicle_selected_eld_error_msg)
                    )
                }
            }

            return hasVehicle
        }

        /**
         * With no vehicle, only selectVehicleAction runs. The current activity is not read on that
         * path.
         */
        fun perform(
            vehicleStore: IVehicleStore,
            selectVehicleAction: Runnable,
            finishAction: Runnable,
            dismissAction: Runnable
        ) {
            val vehicle = vehicleStore.getVehicle()

            if (vehicle == null) {
                selectVehicleAction.run()
                return
            }

            // From here the current activity must be non-null and a TNLoginActivity, or this line
            // throws. That holds on the remote-configured path too, although only the other branch
            // uses it.
            val activity: TNLoginActivity = BaseApplication.getCurrentActivity()!! as TNLoginActivity
            if (vehicleStore.isRemoteConfigured()) {
                VehicleAction.showRemoteVehicleConfigurationDialog(
                    vehicleStore,
                    finishAction,
                    dismissAction
                )
            } else {
                val title = activity.getString(R.string.vehicle_selected)
                val message = activity.getString(R.string.vehicle_selected_msg)
                    .replace("#vehicle", vehicle.toString())
                // All three actions go to the dialog. showConfirmDialog decides which one each
                // button or dismissal runs.
                showConfirmDialog(
                    activity as Activity,
                    title,
                    message,
                    activity.getString(R.string._yes),
                    activity.getString(R.string._no),
                    selectVehicleAction,
                    finishAction,
                    dismissAction
                )
            }
        }
    }
}
