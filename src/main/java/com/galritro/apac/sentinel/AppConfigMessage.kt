/*
 * Handles remote messages of type "welnorix.config" by logging them and having the registered
 * vehicle store resync the vehicle configuration.
 */
package com.galritro.apac.sentinel

import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.common.net.CommsMessage
import com.galritro.apac.common.net.RemoteMqttMessageHandler
import com.galritro.apac.common.vehicle.IVehicleStore
import org.jetbrains.anko.doAsync
import timber.log.Timber

class AppConfigMessage() : RemoteMqttMessageHandler() {
    override var msgType: String = "welnorix.config"
    override fun parse(msg: CommsMessage) {
        Timber.i("Handle the message welnorix.config from EWD application")
        // The sync runs in a background block, so parse returns at once and the store lookup
        // happens off the calling thread.
        doAsync {
            with(ServiceContainer.get(IVehicleStore::class.java)) {
                syncVehicleConfig()
            }

        }
    }
}
