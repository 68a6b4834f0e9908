package com.galritro.apac.common.net

/**
 * Sends messages to the back end and widens what this device receives.
 */
interface CommsPublisher {
    fun publish(msg: CommsMessage)

    /**
     * Binds this device's queue to the routing key, e.g. "ewd.<imei>".
     */
    fun addBinding(routingKey: String)
}
