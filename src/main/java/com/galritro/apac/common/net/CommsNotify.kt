package com.galritro.apac.common.net

import org.json.JSONException
import java.util.ArrayList

/**
 * Callbacks from the comms transport. Every method except onDisconnect may throw JSONException.
 * Both config requests default to a fresh empty service list. onConnect's return value decides
 * whether vehicle info is then sent.
 */
interface CommsNotify {

    /**
     * Provide a reference to this object in order to avoid unnecessary API
     * lookups.
     *
     * @param p the interface.
     */
    fun onInit(p: CommsPublisher)

    /**
     * Deal with a message that was just received.
     *
     * @param msg the received message.
     */
    @Throws(JSONException::class)
    fun onMessage(msg: CommsMessage)

    /**
     * Notify this listener that the transport has successfully connected.
     *
     * @param sendReg whether a new device registration is sent to the server or not
     *
     * @return True if should send vehicle info; if false then vehicle info is not sent
     */
    @Throws(JSONException::class)
    fun onConnect(sendReg: Boolean): Boolean

    /**
     * Notify this listener that the transport has just disconnected.
     */
    fun onDisconnect()

    /**
     * Notify this listener that a configuration update needs applying.
     */
    @Throws(JSONException::class)
    fun requestConfig(externalServices: ArrayList<String> = arrayListOf())

    /**
     * Notify this listener that an updated configuration is available
     * for one or more of the external services.
     */
    @Throws(JSONException::class)
    fun requestConfigOnRequestedService(serviceCode: String, externalServices: ArrayList<String> = arrayListOf())
}
