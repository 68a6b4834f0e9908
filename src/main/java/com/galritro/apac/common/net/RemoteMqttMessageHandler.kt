/*
 * Base class for handlers that parse a CommsMessage; msgType can be overridden and is empty by
 * default.
 */
package com.galritro.apac.common.net

abstract class RemoteMqttMessageHandler {
    open var msgType: String = ""
    abstract fun parse(msg: CommsMessage)
}
