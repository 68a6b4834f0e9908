package com.galritro.apac.common.net

import org.joda.time.DateTime

/**
 * Transport neutral message container.
 */
class CommsMessage(id0: String) {

    // generic attributes
    val id = id0

    var expiresAt: DateTime? = null

    /**
     * Defaults to the creation time as an ISO string. CommsConsumer sets it again on receive.
     */
    var eventAt: String? = DateTime.now().toString()

    var routingKey: String? = null

    // attributes specific to certain transports
    var headers: Map<String, Any?>? = null

    var body: ByteArray? = null
}
