/*
 * Builds driver logon and logoff events as JSON and publishes them as comms messages. Each send
 * method gets the current vehicle id, passes it to sendEvent and, if asked, broadcasts a
 * vehicle-updated intent. sendEvent fills the body with position, odometer, driver, action,
 * trigger, timezone, time and device id. It then adds routing headers and hands the message to the
 * common publisher when one is available. The vehicle store and Utils are looked up on first use
 * and kept for later calls.
 */
package com.galritro.apac.common.user

import android.content.Context
import android.content.Intent
import com.galritro.apac.common.application.BaseApplication
import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.gps.AppGps
import com.galritro.apac.common.net.CommonNotify
import com.galritro.apac.common.net.CommsMessage
import com.galritro.apac.common.vehicle.IVehicleStore
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.TimeZone
import java.util.UUID

class UserLoginMessage : ILoginMessage {

    val context: Context = BaseApplication.context!!
    private var vehicleStore: IVehicleStore? = null

    /**
     * The store is looked up on the first call and cached; -1 is returned when no vehicle is set,
     * so this never returns null.
     */
    private fun getVehicleId(): Long {
        if (vehicleStore == null) {
            vehicleStore = ServiceContainer.get(IVehicleStore::class.java)
        }
        return vehicleStore!!.getVehicle()?.id ?: -1
    }

    private var utils: Utils? = null

    /**
     * Sends logonDriver message, broadcasts a vehicle change if asked
     *
     * @param user the logged-on user
     */
    override fun sendLogonEvent(user: User, broadcastVehicleChange: Boolean, trigger: String) {
        sendEvent(user, "LogonDriver", getVehicleId(), trigger)
        if (broadcastVehicleChange) {
            // The broadcast carries only the vehicle-updated marker in its info extra and no
            // vehicle data.
            val intent = Intent("com.galritro.action")
            intent.putExtra("com.galritro.action.info", "com.galritro.action.vehicle.updated")
            context.sendBroadcast(intent)
        }
    }

    /**
     * Sends logoffDriver message, broadcasts a vehicle change if asked
     *
     * @param user the logged-off user
     */
    override fun sendLogoutEvent(user: User, broadcastVehicleChange: Boolean, trigger: String) {
        sendEvent(user, "LogoffDriver", getVehicleId(), trigger)
        if (broadcastVehicleChange) {
            // Tell listeners that the vehicle changed.
            val intent = Intent("com.galritro.action")
            intent.putExtra("com.galritro.action.info", "com.galritro.action.vehicle.updated")
            context.sendBroadcast(intent)
        }
    }

    fun sendEvent(user: User, eventType: String, vehicleId: Long? = null, trigger: String) {
        // This UUID names the CommsMessage, and the messageId header below gets a second, separate
        // UUID.
        val id = UUID.randomUUID().toString()
        val commonMsg = CommsMessage(id)
        Timber.d("out event: ${user.username}, $eventType, $vehicleId, $trigger")
        if (utils == null) {
            utils = Utils(context)
        }
        var recordType = "DE" // Driver  Event
        val body = JSONObject()
        // A new AppGps is made for each event and is released in the finally block whether or not
        // the JSON steps succeed.
        val gps = AppGps(utils!!.context)
        try {
            body.put("GPS", utils!!.toJsonGps(AppGps.currentGps()))
            body.put("Odo", gps.odo)
            body.put("RecordType", recordType)
            body.put("DriverId", user.id)
            body.put("Action", eventType)
            body.put("TriggeredBy", trigger)
            val tz: TimeZone = Calendar.getInstance().timeZone
            body.put("Timezone", tz.id)
            // A logoff triggered by the vehicle is dated one second earlier
            val date = if (eventType == "LogoffDriver" && trigger == "vehicle") {
                Date(Date().time - 1000)
            } else {
                Date()
            }
            body.put("EventDateTime", utils!!.dateTimeFormatter.format(date))
            body.put("DeviceId", utils!!.deviceImei())
        } catch (e: JSONException) {
            // A JSONException stops the body from being filled further, but the partly filled body
            // is still sent below.
            Timber.e(e)
        } finally {
            gps.destroy()
        }

        val jsonData = body.toString().toByteArray()
        commonMsg.body = jsonData
        val headersMsg = HashMap<String, String>()
        headersMsg["messageId"] = UUID.randomUUID().toString()
        headersMsg["applicationName"] = utils!!.applicationName()
        headersMsg["applicationVersion"] = "1.8.4"
        headersMsg["messageType"] = "welnorix.de"
        headersMsg["messageVersion"] = "1.0.0"
        headersMsg["messageFormat"] = "application/json"
        // Because getVehicleId never yields null, both send methods always put a number here, -1
        // when there is no vehicle; only a direct call with a null vehicleId gives an empty
        // header.
        headersMsg["vehicleId"] = if (vehicleId != null) "$vehicleId" else ""
        commonMsg.headers = headersMsg
        // For example, an application name of Fleet gives the routing key fleet.de.
        commonMsg.routingKey = utils!!.applicationName().lowercase() + "." + recordType.lowercase()
        // Publish the event
        CommonNotify.getPublisher()?.publish(commonMsg)
    }
}
