/*
 * Stores one vehicle as five config rows in scope COMMON for the environment read at construction,
 * and rebuilds a Vehicle from them. setVehicle writes all five rows at once, resetVehicle deletes
 * them, and getVehicle reads them back through the per-key getters, which all go through
 * getConfig. The saveAsRemote flag is set by setVehicle and read by createConfig, so the source
 * tag on each row follows the most recent setVehicle call.
 */
package com.galritro.apac.common.vehicle

import android.content.Context
import com.galritro.apac.common.application.BaseApplication
import com.galritro.apac.common.db.CommonDatabase
import com.galritro.apac.common.db.model.Config

class VehicleSupport {
    var context: Context = BaseApplication.context!!
    private var db = CommonDatabase.get(context)
    /**
     * Read once here. It falls back to "production" when no ALL/COMMON environment row exists, and
     * later changes to that row are not seen by this instance.
     */
    var env: String = db.configDao().findConfig("ALL", "COMMON", "environment")?.value ?: "production"
    private var saveAsRemote = false

    /**
     * Vehicle is saved as a set of 5 keys and values.  From these keys and values we create the full object.
     * Declared registration and state take precedence over the stored ones.
     */
    fun getVehicle(): Vehicle? {

        val vehicleId = vehicleId()
        val name = vehicleName()
        val registration = vehicleRegistration()
        val registrationState = vehicleState()
        val vin = vehicleVin()

        // The vin is optional. If any of the other four rows is missing, the result is null rather
        // than a partial vehicle.
        if (vehicleId != null && name != null && registration != null && registrationState != null) {
            // parseLong throws NumberFormatException if the stored id is not a decimal long, so
            // callers get an exception rather than null.
            return Vehicle(
                id = java.lang.Long.parseLong(vehicleId),
                name = name,
                registration = registration,
                registrationState = registrationState,
                vin = vin
            )
        }
        return null
    }

    fun resetVehicle() {
        val keyValues = listOf(
            "vehicle.id",
            "vehicle.registration",
            "vehicle.state",
            "vehicle.name",
            "vehicle.vin"
        )
        // Only the vehicle.* keys are deleted. The declared.registration and declared.state rows
        // survive, so vehicleRegistration and vehicleState can still return values after a reset.
        for (keyValue in keyValues) {
            db.configDao().delete(
                env = env,
                scope = "COMMON",
                key = keyValue
            )

        }
    }

    fun setVehicle(vehicle: Vehicle, saveAsRemote: Boolean = false) {
        // Must be assigned before the rows are built, since createConfig reads it to choose REMOTE
        // or USER.
        this.saveAsRemote = saveAsRemote

        db.configDao().add(
            arrayListOf(
                createConfig(key = "vehicle.id", value = "${vehicle.id}"),
                createConfig(key = "vehicle.registration", value = vehicle.registration),
                createConfig(key = "vehicle.state", value = vehicle.registrationState),
                createConfig(key = "vehicle.name", value = vehicle.name),
                createConfig(key = "vehicle.vin", value = vehicle.vin)
            )
        )
    }

    private fun createConfig(key: String, value: String?): Config {
        val config = Config()
        config.environment = env
        config.key = key
        config.value = value
        config.scope = "COMMON"
        config.source = if (saveAsRemote) "REMOTE" else "USER"

        return config
    }

    private fun getConfig(key: String): Config? = db.configDao().findConfig(env, "COMMON", key)

    fun vehicleId(): String? = getConfig("vehicle.id")?.value

    fun vehicleRegistrationConfig(): Config? = getConfig("vehicle.registration")

    fun vehicleIdConfig(): Config? = getConfig("vehicle.id")

    fun vehicleRegistration(): String? {
        val config = getConfig("declared.registration") ?: getConfig("vehicle.registration")
        return config?.value
    }

    fun vehicleState(): String? {
        val config = getConfig("declared.state") ?: getConfig("vehicle.state")
        return config?.value
    }

    fun vehicleName(): String? = getConfig("vehicle.name")?.value

    fun vehicleVin(): String? = getConfig("vehicle.vin")?.value
}
