/*
 * Builds outgoing comms messages for device registration, service configuration requests and MDM
 * replies. Each method makes a message with a random UUID id and fills a JSON body with the device
 * IMEI and current time. It encodes the body as bytes, sets headers naming the application and
 * message type, and sets a routing key. Registration also collects build details, SIM and serial
 * numbers, an IVU id, SmartNav map details and version names of installed packages. Its device
 * section keys depend on whether the shell package is installed.
 */
package com.galritro.apac.common.net

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager

import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.gps.AppGps

import java.util.ArrayList
import java.util.UUID

import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject

import timber.log.Timber

class CommonProtocol(val context: Context) {
    val utils: Utils = Utils(context)

    fun registrationReq(): CommsMessage {
        val msgId = UUID.randomUUID().toString()
        val msg = CommsMessage(msgId)

        val j = JSONObject()
        j.put("RecordType", "REG")
        j.put("DeviceId", utils.deviceImei())
        j.put("EventDateTime", DateTime.now().toString())
        // GPS comes from the current AppGps fix, converted to JSON by Utils.
        j.put("GPS", utils.toJsonGps(AppGps.currentGps()))

        val gc = JSONObject()
        gc.put("Product", utils.deviceProduct())
        gc.put("Device", Build.DEVICE)
        gc.put("Manufacturer", Build.MANUFACTURER)
        gc.put("ModelName", Build.MODEL)
        gc.put("AndroidVersion", Build.VERSION.RELEASE)
        gc.put("BuildNumber", Build.DISPLAY)
        gc.put("AndroidSDK", Build.VERSION.SDK)

        // The same build data goes under iFaceVersion when the shell package is installed,
        // otherwise under DeviceVersion.
        if (utils.isApplicationInstalled("com.galritro.apac.shell")) {
            j.put("iFaceVersion", gc)
        }else{
            j.put("DeviceVersion", gc)
        }
        try {
            val iFaceInfo = JSONObject()

            // The SIM read has its own try, so a failure, for example a missing phone permission,
            // is recorded in the body and the remaining fields are still filled.
            try {
                val telMgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val sim = telMgr.getSimSerialNumber()
                iFaceInfo.put("SIM", sim)
            } catch (e: Exception) {
                iFaceInfo.put("SIM SerialError", "Unable to get SIM serial number: ${e.message}")
            }

            try {
                val deviceSN = utils.deviceSerialNo()
                // A serial that is null, blank or "unknown" is replaced by the IMEI; an exception
                // also falls back to the IMEI and records the error.
                if (!deviceSN.isNullOrBlank() && deviceSN != "unknown") {
                    iFaceInfo.put("Serial", deviceSN)
                } else {
                    iFaceInfo.put("Serial", utils.deviceImei())
                }
            } catch (ex: Exception) {
                iFaceInfo.put("SerialError", "Unable to get device serial number ${ex.message}. Using IMEI/DeviceId")
                iFaceInfo.put("Serial", utils.deviceImei())
            }

            val ivuId = utils.getIVUId()
            // JSONObject.NULL keeps the IVUID key present with a JSON null, where a Kotlin null
            // would leave the key out.
            iFaceInfo.put("IVUID", ivuId ?: JSONObject.NULL)

            if (utils.isApplicationInstalled("com.galritro.apac.shell")) {
                j.put("iFaceInfo", iFaceInfo)
            }else{
                j.put("DeviceInfo", iFaceInfo)
            }
        } catch (e: Exception) {
            Timber.e("Getting iFace Info Failed!")
            e.printStackTrace()
            // If the device info step fails outside the inner tries, the whole section is left out
            // and only this error text is sent.
            j.put("iFaceDeviceInfoError", "Getting iFace Info Failed! ${e.message}")
        }

        // The lowercased name drives both the SmartNav check and the routing key; "SmartNav3D"
        // gives "smartnav3d" and routing key "smartnav3d.reg".
        val appName = utils.applicationName().toLowerCase()
        //smartnav info
        if(appName == "smartnav3d"){
            val smartNavInfo = JSONObject()
            smartNavInfo.put("DeviceId", utils.getString("SMARTNAV3D", "device.id"))
            smartNavInfo.put("MapVersion", utils.getString("SMARTNAV3D", "current.map.version"))
            smartNavInfo.put("Type", "3D")

            j.put("SmartNavInfo", smartNavInfo)
        }

        val appVerInfo = JSONObject()
        val pm = context.packageManager
        val packages = pm.getInstalledPackages(PackageManager.GET_META_DATA)
        val appInfoList = ArrayList<PackageInfo>()

        for (p in packages) {
            // Only packages under these two prefixes are reported.
            if (p.packageName.startsWith("com.galritro.apac") || p.packageName.startsWith("welnorix.AF.Android")) {
                appInfoList.add(p)
            }
        }
        appInfoList.forEach{
            // Versions are keyed by application name, so when two packages share a name the later
            // one overwrites the earlier.
            appVerInfo.put(utils.applicationName(it.packageName), it.versionName)
        }

        j.put("AppVersion", appVerInfo)

        msg.body = j.toString().toByteArray()
        msg.headers = mapOf(
            "applicationName" to utils.applicationName(),
            "applicationVersion" to "1.8.4",
            "messageType" to "welnorix.reg",
            "messageVersion" to "1.0.0"
        )
        msg.routingKey = "$appName.reg"

        return msg
    }

    /**
     * The services are sent as uppercased codes, and COMMON is always in the list exactly once
     * unless the caller passes it more than once.
     */
    fun configReq(services: Array<String>): CommsMessage {
        val msgId = UUID.randomUUID().toString()
        val msg = CommsMessage(msgId)

        val j = JSONObject()
        j.put("RecordType", "CONFIG")
        j.put("DeviceId", utils.deviceImei())
        j.put("EventDateTime", DateTime.now().toString())

        val servs = JSONArray()

        var hasCom = false
        services.forEach {
            val so = JSONObject()
            so.put("Code", it.toUpperCase())
            servs.put(so)

            // Matching ignores case. ["nav", "common"] gives NAV, COMMON with nothing added, while
            // ["nav"] gives NAV and then an appended COMMON.
            if (hasCom == false && it.equals("COMMON", true)) {
                hasCom = true
            }
        }

        if (hasCom == false) {
            val como = JSONObject()
            como.put("Code", "COMMON")
            servs.put(como)
        }

        j.put("Services", servs)

        msg.body = j.toString().toByteArray()
        msg.headers = mapOf(
            "applicationName" to utils.applicationName(),
            "applicationVersion" to "1.8.4",
            "messageType" to "welnorix.config",
            "messageVersion" to "1.0.0"
        )

        val appName = utils.applicationName().toLowerCase()
        msg.routingKey = "$appName.config"

        return msg
    }

    /**
     * Adds the device id, time, record type and reply address straight into the caller's JSON
     * object, changing it. A null data gives a message with a null body.
     */
    fun mdmResponse(recType: String, replyTo: String, data: JSONObject?): CommsMessage {
        val msgId = UUID.randomUUID().toString()
        val msg = CommsMessage(msgId)

        data?.put("DeviceId", utils.deviceImei())
        data?.put("EventDateTime", DateTime.now().toString())
        data?.put("RecordType", recType)
        data?.put("ReplyTo", replyTo)

        msg.body = data?.toString()?.toByteArray()
        msg.headers = mapOf(
            "applicationName" to utils.applicationName(),
            "applicationVersion" to "1.8.4",
            "messageType" to "mdm.response",
            "messageVersion" to "1.0.0",
            "messageFormat" to "application/json",
            "exchangeName" to "MDM"
        )

        // The reply goes back on the routing key the request named, and the exchangeName header
        // names the MDM exchange.
        msg.routingKey = replyTo
        return msg
    }
}
