/*
 * Plain mutable record of one log transfer, linking log, company, vehicle and driver to start,
 * transfer and end times, status, transferVia and content.
 */
package com.galritro.apac.sentinel.db.model

class LogTransfer {

    var id: Int = 0

    var logId: Long = 0

    var companyId: Long = 0

    var vehicleId: Long = 0

    var driverId: Long? = 0

    var startAt: Long? = null

    var transferAt: Long? = null

    var endAt: Long? = null

    var transferStatus: String? = null

    var transferVia: String? = null

    var initiatedFrom: Long? = null

    var initiatitedBy: Long? = null

    var comment: String? = null

    var content: String? = null

    var createdAt: Long? = null
}
