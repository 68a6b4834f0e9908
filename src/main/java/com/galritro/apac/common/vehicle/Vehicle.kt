/*
 * A mutable vehicle record that displays through getDisplayText. Its copy(from) overwrites every
 * field of this instance in place, whereas the generated copy() returns a new object.
 */
package com.galritro.apac.common.vehicle

data class Vehicle(var id: Long, var name: String, var registration: String, var registrationState: String,
                   var isSelected: Boolean = false, var vin: String? = null) {
    override fun toString(): String {
        return getDisplayText(this)
    }

    fun copy(from: Vehicle) {
        id = from.id
        name = from.name
        registration = from.registration
        registrationState = from.registrationState
        isSelected = from.isSelected
        vin = from.vin
    }
}
