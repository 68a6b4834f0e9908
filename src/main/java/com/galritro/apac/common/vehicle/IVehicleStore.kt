/*
 * Joins vehicle information and debugging with getting, setting and deselecting a vehicle,
 * optionally tied to a user account.
 */
package com.galritro.apac.common.vehicle

import android.accounts.Account

interface IVehicleStore : IVehicleInformation, IVehicleDebugger {

    fun getVehicle(userAccount: Account? = null): Vehicle?

    fun setVehicle(vehicle: Vehicle, userAccount: Account? = null)

    fun deselectVehicle()

    fun isRemoteConfigured(): Boolean

    val vehicles: List<Vehicle>?

}
