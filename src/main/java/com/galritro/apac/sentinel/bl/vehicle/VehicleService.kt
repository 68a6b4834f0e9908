/*
 * Caches the selected vehicle and refreshes it from the vehicle store whenever the vehicle string
 * state changes. At construction it registers the motion and ignition handlers with the remote
 * dispatcher and creates the unauthenticated-driving watcher. exist, vehicleId and vin are derived
 * from the cached vehicle, and getVehicle fills the cache on first use.
 */
package com.galritro.apac.sentinel.bl.vehicle

import com.galritro.apac.common.application.BaseApplication
import com.galritro.apac.common.authentication.TNUserManager
import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.common.base.notify.StringState
import com.galritro.apac.common.net.IRemoteMessageDispatcher
import com.galritro.apac.common.vehicle.IVehicleStore
import com.galritro.apac.common.vehicle.Vehicle
import com.galritro.apac.common.vehicle.VehicleAction
import com.galritro.apac.common.vehicle.getDisplayText
import com.galritro.apac.sentinel.R

class VehicleService {

    var currentVehicle: Vehicle? = null
    val vehicleState = StringState.find("vehicle")
    /**
     * Created eagerly so its motion listener is attached as soon as the service exists.
     */
    private val unauthenticatedDrivingDailog = UnauthenticatedDrivingDialog()
    var exist: Boolean = false
        get() = currentVehicle != null
    var vehicleId: Long = -1
        get() = currentVehicle?.id ?: -1
    var vin:String? = null
        get() = if(exist) currentVehicle?.vin else ""
    val motionMessage = MotionMessage()
    val vehicleStore: IVehicleStore
    init {
        ServiceContainer.get(IRemoteMessageDispatcher::class.java).register(motionMessage, IgnitionMessage())
        vehicleState.add { this.isVehicleConfigurationChanged() }
        vehicleStore = ServiceContainer.get(IVehicleStore::class.java)
    }

    /**
     * Compares by id only, so a stored vehicle with id 7 and a new name still counts as unchanged
     * against a cached id 7; on a real change the cache is replaced and true is returned.
     */
    fun isVehicleConfigurationChanged(): Boolean {
        var equal = false
        val vehicle = vehicleStore.getVehicle()

        if (vehicle == null) {
            equal = currentVehicle == null
        } else {
            equal = (vehicle.id == currentVehicle?.id)
        }
        if (!equal) {
            currentVehicle = vehicle
        }
        return !equal
    }

    fun getVehicleDisplayText(veh: Vehicle? = null): String {
        val vehicle: Vehicle?
        var result = ""
        // An explicit argument wins over the cached vehicle, and a vehicle with no name falls back
        // to the no-vehicle text.
        if(veh == null) vehicle = currentVehicle else vehicle = veh
        if (vehicle != null && vehicle.name != null) {
            result = vehicle.getDisplayText()
        } else {
            result = BaseApplication.context!!.getString(R.string.no_vehicle_selected_eld)
        }
        return result
    }

    fun pressVehicleButton() {
        if (vehicleStore.isRemoteConfigured()) {
            VehicleAction.showRemoteVehicleConfigurationDialog(vehicleStore)
        } else { // assume local config
            val activity = BaseApplication.getCurrentActivity()!!
            TNUserManager.showLoginScreenForResult(activity, true)
        }
    }

    fun getVehicle() : Vehicle? {
        if(currentVehicle == null) this.isVehicleConfigurationChanged()
        return currentVehicle
    }
}
