/*
 * Formats a vehicle for display as its name and bracketed registration, e.g. "Truck 7 [ABC123]".
 */
package com.galritro.apac.common.vehicle

val Vehicle.displayText: String
    get() = "$name [$registration]"
