package com.galritro.apac.common.gps

/**
 * Whether the vehicle moves, as judged from the GPS speed.
 */
class MovementData(val currentState: VehicleState) {
    enum class VehicleState {
        MOVING, STATIONARY
    }
}
