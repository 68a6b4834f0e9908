package com.galritro.apac.common.vehicle

import com.galritro.apac.common.db.model.Config

/**
 * Abstracts some configuration info of the vehicle chosen
 */
interface IVehicleInformation {

    fun getRegistrationConfig(): Config?

    fun getRegistration(): String?

    fun getName(): String?

    fun getVid(): String

    fun getState(): String?

    fun syncVehicleConfig()

}
