package com.galritro.apac.sentinel.db.model

/**
 * A row of the diagnostics table: a malfunction or data diagnostic of a vehicle. status is "E"
 * while the condition is active and "D" once cleared; eventAt is epoch milliseconds.
 */
class Diagnostic {
    var id: Int = 0
    var diagnosticId: Long? = null
    var companyId: Long = 0
    var deviceId: Long? = null
    var vehicleId: Long = 0
    var driverId: Long? = null
    var eventAt: Long? = null
    var location: String? = null
    var category: String? = null
    var type: String? = null
    var description: String? = null
    var source: String? = null
    var service: String? = null
    var status: String? = null
    var createdAt: Long? = null
    var timeZone: String? = null
}
