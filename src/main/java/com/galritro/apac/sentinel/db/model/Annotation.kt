package com.galritro.apac.sentinel.db.model

/**
 * A row of the annotations table. Times are epoch milliseconds; ids default to 0, so a new
 * annotation gets its id from the database.
 */
class Annotation {
    var id: Int = 0
    var annotationId: Long = 0
    var companyId: Long = 0
    var driverId: Long = 0
    var providerId: Long = 0
    var eventAt: Long? = null
    var flagAt: Long? = null
    var interceptAt: Long? = null
    var uuid: String? = null
    var status: String? = null
    var type: String? = null
    var location: String? = null
    var content: String? = null
    var declaredLocation: String? = null
    var timeZone: String? = null
}
