/*
 * Declares one registration entry point that takes any number of nullable MQTT handlers.
 */
package com.galritro.apac.common.net

interface IRemoteMessageDispatcher {
    fun register(vararg mqttHandlers: RemoteMqttMessageHandler?)
}
