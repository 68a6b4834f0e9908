package com.galritro.apac.common.vehicle

import com.galritro.apac.common.db.model.Config

/**
 * Abstracts some configuration info of the vehicle chosen
 */
interface IVehicleInformation {

    val registrationConfig: Config

    val registration: String

    val name: String

    val vid: String

    val state:String?

    fun syncVehicleConfig()

}
