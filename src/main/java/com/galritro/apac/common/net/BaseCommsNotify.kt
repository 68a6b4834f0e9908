/*
 * Routes incoming comms messages by their messageType header. A subclass gets the first chance
 * through parse, and any message it does not claim goes to the handler registered for that type.
 * Handlers are kept in a map keyed by message type and filled through register.
 */
package com.galritro.apac.common.net

import java.util.HashMap

import timber.log.Timber

abstract class BaseCommsNotify : CommsNotify, IRemoteMessageDispatcher {
    private val impDispatcher = HashMap<String, RemoteMqttMessageHandler>()

    override fun register(vararg mqttHandlers: RemoteMqttMessageHandler?) {
        mqttHandlers.forEach { mqttHandler ->
                if (mqttHandler != null) {
                    val msgType = mqttHandler.msgType
                    // The first handler registered for a type wins; later ones with the same type
                    // are ignored, not swapped in.
                    if (!impDispatcher.containsKey(msgType)) {
                        impDispatcher[msgType] = mqttHandler
                    }
                }
            }
    }

    override fun onMessage(msg: CommsMessage) {
        // Missing headers or key give the string "null". The type is lowercased, so a handler
        // matches only if its msgType is lowercase too.
        val msgType = msg.headers?.get("messageType").toString().toLowerCase()
        // A true result means the subclass handled the message, and it is not dispatched.
        if (parse(msgType, msg) == false){
            dispatchMessage(msgType, msg)
        }
    }

    abstract fun parse(msgType: String, msg: CommsMessage): Boolean

    private fun dispatchMessage(msgType: String, msg: CommsMessage): Boolean{
        val found = impDispatcher.containsKey(msgType)

        if (found) {
            val handler = impDispatcher[msgType]
            handler?.parse(msg)
        }else{
            // Messages with no registered handler are only logged.
            Timber.d("Un-process message: $msgType")
        }

        return found
    }
}
