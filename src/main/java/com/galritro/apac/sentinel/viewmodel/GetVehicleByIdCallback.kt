/*
 * Adapts a vehicle callback for TNUserRepo.fetchVehicle: only response code 0 forwards the
 * vehicle, and other codes call nothing.
 */
package com.galritro.apac.sentinel.viewmodel

import com.galritro.apac.common.vehicle.Vehicle

class GetVehicleByIdCallback(private val callback: ((Vehicle?) -> Unit)?): (Int, Vehicle?) -> Unit {

    override fun invoke(responseCode: Int, vehicle: Vehicle?) {
        if (responseCode == 0) {
            callback?.invoke(vehicle)
        }
    }

}
