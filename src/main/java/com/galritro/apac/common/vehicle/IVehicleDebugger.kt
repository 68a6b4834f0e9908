/*
 * Exposes a settable, nullable page number used for vehicle debugging.
 */
package com.galritro.apac.common.vehicle

interface IVehicleDebugger {
    var page:Int?
}
