package com.galritro.apac.common.vehicle

/**
 * The display text ("Truck 1 [ABC123]") in function form: as an extension and as a plain function.
 */
fun Vehicle.getDisplayText(): String = displayText

@JvmName("displayTextOf")
fun getDisplayText(vehicle: Vehicle): String = vehicle.displayText
