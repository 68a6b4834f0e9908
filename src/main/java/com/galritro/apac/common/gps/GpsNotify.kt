package com.galritro.apac.common.gps

/**
 * Told of every new fix, and of the vehicle starting or stopping.
 */
interface GpsNotify {
    fun onGPS(gpsData: GpsData)
    fun onMovement(movementData: MovementData)
}
