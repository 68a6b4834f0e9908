/*
 * Shows the dialogs for choosing or clearing the vehicle held by an IVehicleStore, plus a notice
 * when the vehicle is set by the backend. Every flow shows its dialog on
 * BaseApplication.currentActivity. The select and deselect flows cast that activity to
 * TNLoginActivity, so any other activity throws. On OK, both flows send a logout event for the
 * current user, change the store, run onComplete and then send a logon event. Both events go
 * through ILoginMessage with broadcastVehicleChange false and trigger "vehicle".
 */
package com.galritro.apac.common.vehicle

import android.content.Intent
import com.galritro.apac.common.R
import com.galritro.apac.common.application.BaseApplication
import com.galritro.apac.common.authentication.TNUserManager
import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.common.login.TNLoginActivity
import com.galritro.apac.common.ui.showConfirmDialog
import com.galritro.apac.common.ui.showMsgDialog
import com.galritro.apac.common.ui.showToast
import com.galritro.apac.common.user.ILoginMessage
import com.galritro.apac.common.user.IUserManager

class VehicleAction {

    companion object {

        fun showRemoteVehicleConfigurationDialog(vehicleStore: IVehicleStore, onBtnClick: Runnable? = null, dismissAction: Runnable? = null) {
            val vehicleName = vehicleStore.getName().orEmpty()
            // Requires a registration config with a non-null value; either assertion throws
            // otherwise.
            val vehicleReg = vehicleStore.getRegistrationConfig()!!.value!!
            // Region "AU" gives "NextGen/TN360"; any other region value gives "TN360".
            val systemName = if (TNUserManager.getRegion(BaseApplication.context!!) == "AU") "NextGen/TN360" else "TN360"

            val activity = BaseApplication.currentActivity!!
            val title = String.format(activity.getString(R.string.vehicle_set_by_backend), systemName)
            // Placeholders are replaced as plain text, so a missing vehicle name becomes an empty
            // string in the message.
            val msg = activity.getString(R.string.vehicle_set_by_backend_msg)
                .replace("#vehicle_name", vehicleName)
                .replace("#vehicle_reg", vehicleReg)
                .replace("#system_name", systemName)

            showMsgDialog(context = activity, heading = title, text = msg, onBtnClick = onBtnClick, onDismiss = dismissAction)
        }

        /**
         * User is asked to confirm to unselect current vehicle.
         * After the confirmation the vehicle is deselected in the IVehicleStore.
         */
        fun deselectVehicle(vehicleStore: IVehicleStore, onComplete: () -> Unit) {
            val activity = BaseApplication.currentActivity as TNLoginActivity
            showConfirmDialog(
                context = activity,
                text = activity.getString(R.string.vehicle_deselect_confirm_msg),
                onOkBtnClick = {
                    val loginMessage = ServiceContainer.get(ILoginMessage::class.java)
                    val user = ServiceContainer.get(IUserManager::class.java).user
                    if (user != null) {
                        // The user is read once, so the logout and the later logon name the same
                        // user. With no user, neither event is sent, but the store is still
                        // changed.
                        loginMessage.sendLogoutEvent(user = user, broadcastVehicleChange = false, trigger = "vehicle")
                    }

                    vehicleStore.deselectVehicle()
                    onComplete()

                    if (user != null) {
                        // Sent only after the store change and onComplete have run.
                        loginMessage.sendLogonEvent(user = user, broadcastVehicleChange = false, trigger = "vehicle")
                    }
                    showToast(context = activity, text = activity.getString(R.string.vehicle_deselected))
                }
            )
        }

        /**
         * User is asked to confirm to replace current selected vehicle by [newVehicle]
         * After the confirmation the IVehicleStore's current vehicle is replaced by the new and activity is finished.
         */
        fun selectVehicle(vehicleStore: IVehicleStore, newVehicle: Vehicle?, onComplete: () -> Unit) {
            val activity = BaseApplication.currentActivity as TNLoginActivity

            // A null vehicle gets an error dialog and the store is left untouched.
            if (newVehicle == null) {
                showMsgDialog(
                    context = activity,
                    heading = activity.getString(R.string.invalid_vehicle),
                    text = activity.getString(R.string.invalid_vehicle_msg)
                )
                return
            }

            val currentVehicle = vehicleStore.getVehicle()
            // Compared by id only, so a copy of the current vehicle is also rejected. With no
            // current vehicle, the flow continues.
            if (currentVehicle != null && currentVehicle.id == newVehicle.id) {
                showMsgDialog(
                    context = activity,
                    heading = activity.getString(R.string.invalid_vehicle),
                    text = activity.getString(R.string.already_selected_vehicle_msg)
                )
                return
            }

            // Nothing changes until OK is pressed; cancelling leaves the store and the activity as
            // they were.
            showConfirmDialog(
                context = activity,
                text = activity.getString(R.string.vehicle_confirm_msg).replace("#vehicle", newVehicle.displayText),
                onOkBtnClick = {
                    val loginMessage = ServiceContainer.get(ILoginMessage::class.java)
                    val user = ServiceContainer.get(IUserManager::class.java).user
                    if (user != null) {
                        loginMessage.sendLogoutEvent(user = user, broadcastVehicleChange = false, trigger = "vehicle")
                    }

                    vehicleStore.setVehicle(newVehicle)
                    onComplete()

                    val intent = Intent("com.galritro.action").apply {
                        // Other receivers learn of the change through the generic action with this
                        // info extra. It is sent after the store update and before the logon
                        // event.
                        putExtra(
                            "com.galritro.action.info",
                            "com.galritro.action.vehicle.updated"
                        )
                    }
                    activity.sendBroadcast(intent)
                    showToast(context = activity, text = activity.getString(R.string.vehicle_selected))

                    if (user != null) {
                        // The activity is finished only after the logon event, so the whole
                        // confirm handler runs on a live activity.
                        loginMessage.sendLogonEvent(user = user, broadcastVehicleChange = false, trigger = "vehicle")
                    }
                    activity.finish()
                }
            )
        }
    }
}
