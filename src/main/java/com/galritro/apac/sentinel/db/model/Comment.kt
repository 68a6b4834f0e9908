package com.galritro.apac.sentinel.db.model

/**
 * A row of the comments table; eventAt is epoch milliseconds.
 */
class Comment {
    var id: Int = 0
    var commentId: Long = 0
    var companyId: Long = 0
    var driverId: Long = 0
    var providerId: Long = 0
    var eventAt: Long? = null
    var uuid: String? = null
    var status: String? = null
    var type: String? = null
    var location: String? = null
    var content: String? = null
}
