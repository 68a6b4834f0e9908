/*
 * Receives deliveries on a CommsThread's consume channel, turns each into a transport-neutral
 * CommsMessage and passes it to the thread's fireOnMessage. A broker shutdown signal takes a
 * different path: the consumer posts a RECONNECT message to the thread's handler and leaves the
 * reconnection to whoever handles it there.
 */
package com.galritro.apac.common.net

import com.rabbitmq.client.AMQP
import com.rabbitmq.client.DefaultConsumer
import com.rabbitmq.client.Envelope
import com.rabbitmq.client.ShutdownSignalException
import org.joda.time.DateTime
import timber.log.Timber

/**
 * Handles receiving messages from the RabbitMQ message broker.
 */
class CommsConsumer(c: CommsThread) : DefaultConsumer(c.consumeChannel) {

    val TAG = "CommsConsumer"

    val comms: CommsThread

    init {
        comms = c
    }

    /**
     * Create a transport neutral message from an AMQP message.
     */
    fun toCommsMessage(envelope: Envelope?, properties: AMQP.BasicProperties?, body: ByteArray?): CommsMessage {
        Timber.i("Received AMQP message: routing key '%s', redelivered %s", envelope?.routingKey, envelope?.isRedeliver)
        // If the properties, the header map or the messageId entry is null, Kotlin's nullable
        // toString makes the id the text "null".
        val msg = CommsMessage(properties?.headers?.get(CommsConstants.AMQP_MESSAGE_ID).toString())
        msg.eventAt = DateTime.now().toString()
        msg.routingKey = envelope?.routingKey
        msg.headers = properties?.headers
        msg.body = body
        return msg
    }

    /**
     * Handle messages received from the RabbitMQ broker.
     */
    override fun handleDelivery(consumerTag: String?, envelope: Envelope?, properties: AMQP.BasicProperties?, body: ByteArray?) {
        try {
            comms.fireOnMessage(toCommsMessage(envelope, properties, body))
        } catch (ex: Exception) {
            Timber.e("Exception processing inbound message. $ex")
            // The exception is rethrown after logging, so the failure still reaches the RabbitMQ
            // client code that called this method.
            throw ex
        }
    }

    /**
     * Handle a broker disconnect.
     */
    override fun handleShutdownSignal(consumerTag: String?, sig: ShutdownSignalException?) {
        Timber.e("Received AMQP shutdown signal - reconnecting. $sig")
        // If the thread has no handler, the safe call sends nothing.
        comms.handler?.sendEmptyMessage(CommsThread.RECONNECT)
    }



}
