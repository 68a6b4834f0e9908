package com.galritro.apac.sentinel.db.model

/**
 * Event.status values: "E" is a valid (entered) event.
 */
object EventStatus {
    const val STATUS_VALID = "E"
}
