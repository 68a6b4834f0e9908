/*
 * Builds the outbound messages this app sends to the far end: sync, checkpoint, driver event,
 * violation, annotation, lock, report, unassigned-driving (UDT), diagnostic and alarm records.
 * Each public builder follows the same steps. It makes a CommsMessage with a fresh random UUID,
 * fills the body, attaches a header map and sets a routing key. Where a builder has variants, the
 * mutable mode field picks the payload. "EWD" gets a gzip-compressed CBOR map, and most other
 * modes get a plain JSON object. All builders except alarmRecord read the current location from
 * the Context cast to EWDApplication, so the instance must be built with that application object.
 */
package com.galritro.apac.sentinel.net

import android.content.Context
import android.text.TextUtils

import au.net.welnorix.cbor.CborBuilder
import au.net.welnorix.cbor.model.MapItem
import au.net.welnorix.cbor.model.NumberItem
import au.net.welnorix.cbor.model.UuidItem

import com.galritro.apac.common.authentication.TNUserManager
import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.gps.AppGps
import com.galritro.apac.common.net.CommsMessage
import com.galritro.apac.common.user.User
import com.galritro.apac.common.vehicle.IVehicleStore
import com.galritro.apac.sentinel.EWDApplication
import com.galritro.apac.sentinel.db.model.Annotation
import com.galritro.apac.sentinel.db.model.Diagnostic
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.db.model.State
import com.galritro.apac.sentinel.db.model.UDT
import com.galritro.apac.sentinel.db.model.Violation
import com.galritro.apac.sentinel.engine.ComplianceReport

import java.util.Date
import java.util.UUID

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

/**
 * Encapsulation of structured protocol comms objects for far-end.
 */
class EwdProtocol(ctx: Context) {
    /**
     * Cast to EWDApplication in nearly every builder to read currentLocation and appGPS; passing
     * any other Context makes those casts throw ClassCastException at build time, not at
     * construction.
     */
    val context = ctx
    /**
     * Source of the device id and of the GPS-to-CBOR and GPS-to-JSON conversions shared by all
     * builders.
     */
    val utils = Utils(ctx)
    /**
     * Read on every call, never cached: it chooses the EWD or generic variant in the dispatchers,
     * is written into each payload, and its lowercase form prefixes most routing keys, so changing
     * it between calls changes the format and the queue of the next message.
     */
    var mode : String = "SENTINEL"

    /**
     * Build CBOR object for far-end sync.
     * Routing key: [mode].fesync
     */
    fun fesync(userId: Long, state: List<State>?): CommsMessage {
        // Only "EWD" selects the CBOR sync; "EDL" and any unmatched value, including the default
        // "SENTINEL", fall through to _fesyncS4, so the "EDL" branch gives the same result as the
        // fallback.
        when (mode) {
            "EWD" -> return _fesyncEWD(userId, state)
            "EDL" -> return _fesyncS4(userId, state)
        }
        return _fesyncS4(userId, state)
    }

    /**
     * EWD sync: a CBOR map with the common envelope keys (T send time, D device, M message kind, U
     * user, G location, mode), plus an optional array of state entries, gzip-compressed.
     */
    private fun _fesyncEWD(userId: Long, state: List<State>?): CommsMessage {
        // The random UUID becomes the message id, so two calls with identical input still produce
        // distinct messages.
        val msguid = UUID.randomUUID().toString()
        val msg = CommsMessage(msguid)
        // A null device id is sent as an empty string, and the same value goes into both body and
        // header, so the two always agree.
        val devId = utils.deviceImei() ?: ""
        val builder = CborBuilder()
                .addMap()
                .put("T", _toCborTimestamp(DateTime.now().millis))
                .put("D", devId)
                .put("M", "SYNC")
                .put("U", _toCborID(userId))
                .put("G", utils.toCborGps((context as EWDApplication).currentLocation))
                .put("mode", mode)

        // Add state
        if (state != null && state.size > 0) {
            // putArray leaves the builder positioned inside the new array; each addMap/end pair
            // adds one category/key/value map as an element of it.
            val stateBuilder = builder.putArray("state")
            for (s in state) {
                stateBuilder.addMap()
                        .put("category", s.category)
                        .put("key", s.key)
                        .put("value", s.value)
                        .end()
            }
            // Closes the array and returns to the top-level map, which is still open until
            // builder.end() below.
            stateBuilder.end()
        }

        // end() closes the top map before buildGzip compresses it, matching the
        // "application/cbor+gzip" messageFormat header.
        msg.body = builder.end().buildGzip()

        val hdr = mapOf("applicationName"   to "EWD",
                        "applicationVersion" to "1.8.3.78-ELD",
                        "messageType"       to "ewd.sync",
                        "messageVersion"    to "1.0.0",
                        "messageFormat"     to "application/cbor+gzip",
                        "deviceId"          to devId,
                        "userId"            to userId
        )
        msg.headers = hdr
        msg.routingKey = "ewd.fesync"
        return msg
    }

    /**
     * Same payload as _fesyncEWD except M is "DE2". The header applicationName is the current
     * mode, the messageType differs, and the routing key is derived from mode.
     */
    private fun _fesyncS4(userId: Long, state: List<State>?): CommsMessage {
        val msguid = UUID.randomUUID().toString()
        val msg = CommsMessage(msguid)
        val devId = utils.deviceImei() ?: ""
        val builder = CborBuilder()
                .addMap()
                .put("T", _toCborTimestamp(DateTime.now().millis))
                .put("D", devId)
                .put("M", "DE2")
                .put("U", _toCborID(userId))
                .put("G", utils.toCborGps((context as EWDApplication).currentLocation))
                .put("mode", mode)

        // Add state
        if (state != null && state.size > 0) {
            val stateBuilder = builder.putArray("state")
            for (s in state) {
                stateBuilder.addMap()
                        .put("category", s.category)
                        .put("key", s.key)
                        .put("value", s.value)
                        .end()
            }
            stateBuilder.end()
        }

        msg.body = builder.end().buildGzip()

        val hdr = mapOf("applicationName"   to mode,
                "applicationVersion" to "1.8.3.78-ELD",
                "messageType"       to "sentinel.sync",
                "messageVersion"    to "1.0.0",
                "messageFormat"     to "application/cbor+gzip",
                "deviceId"          to devId,
                "userId"            to userId
        )
        msg.headers = hdr
        // For example mode "SENTINEL" gives "sentinel.fesync" and mode "EDL" gives "edl.fesync".
        msg.routingKey = "${mode.toLowerCase()}.fesync"
        return msg
    }

    /**
     * Build CBOR object for checkpoint
     */
    fun fecp(userId: Long, vararg stats: Pair<String,Any?>): CommsMessage {
        // Checkpoint message: the common envelope plus vehicle id V and a "stats" map built from
        // the caller's name/value pairs; it has no mode variants and always produces CBOR.
        val msguid = UUID.randomUUID().toString()
        val msg = CommsMessage(msguid)
        val devId = utils.deviceImei() ?: ""
        // Looks up the vehicle store from ServiceContainer at call time, so a vehicle store must
        // be registered before any checkpoint is built.
        val vid = ServiceContainer.get(IVehicleStore::class.java).getVid()
        // The chain ends inside putMap("stats"), so the loop's put calls add entries to the stats
        // map, not to the top-level map.
        val builder = CborBuilder()
                .addMap()
                .put("T", _toCborTimestamp(DateTime.now().millis))
                .put("D", devId)
                .put("M", "CP")
                .put("V", vid)
                .put("U", _toCborID(userId))
                .put("G", utils.toCborGps((context as EWDApplication).currentLocation))
                .put("mode", mode)
                .putMap("stats")
        // Numeric values are stored as Int via toInt(), which drops any fraction (12.7 becomes
        // 12). Every other value is cast to String, so a null or non-string second element throws
        // instead of being skipped.
        for (s in stats) {
            if (s.second is Number) {
                builder.put(s.first, (s.second as Number).toInt())
            }
            else {
                builder.put(s.first, s.second as String)
            }
        }
        // The first end() closes the stats map and the second closes the top-level map; dropping
        // either leaves the CBOR structure unbalanced.
        msg.body = builder.end().end().buildGzip()

        val hdr = mapOf("applicationName"   to mode,
                "applicationVersion" to "1.8.3.78-ELD",
                "messageType"       to "sentinel.checkpoint",
                "messageVersion"    to "1.0.0",
                "messageFormat"     to "application/cbor+gzip",
                "deviceId"          to devId,
                "userId"            to userId
        )
        msg.headers = hdr
        msg.routingKey = "${mode.toLowerCase()}.fecp"
        return msg
    }

    /**
     * Build message for far-end driver event.
     * Routing key: [mode].de
     */
    fun fede(ev: Event): CommsMessage {

        // As with fesync, only "EWD" takes the CBOR path; every other mode builds the JSON event.
        when (mode) {
            "EWD" -> return _fedeEWD(ev)
            "EDL" -> return _fedeS4(ev)
        }
        return _fedeS4(ev)
    }

    /**
     * EWD driver event as compressed CBOR; the message kind is "DE" for a new event and "DE-UPD"
     * when the event's status is "MODIFIED".
     */
    private fun _fedeEWD(ev: Event): CommsMessage {
        val msguid = UUID.randomUUID().toString()
        val msg = CommsMessage(msguid)
        val devId = utils.deviceImei() ?: ""
        var todm = "DE"
        if (ev.status == "MODIFIED") todm = "DE-UPD"
        // The !! assertions on driverId, keeperId, driver2Id, eventAt and createdAt throw if any
        // is null, and UUID.fromString throws on a malformed uuid. updat falls back to createdAt,
        // and a null odometer is sent as 0.0. The decl and auto sub-maps each need their own end()
        // before the final end() closes the top map.
        val b = CborBuilder()
                .addMap()
                .put("T", _toCborTimestamp(DateTime.now().millis))
                .put("D", devId)
                .put("M", todm)
                .put("G", utils.toCborGps((context as EWDApplication).currentLocation))
                .put("U", _toCborID(ev.driverId!!))
                .put("mode", mode)
                .put("keeper", _toCborID(ev.keeperId!!))
                .put("driver2", _toCborID(ev.driver2Id!!))
                .put("action", ev.action)
                .put("at", _toCborTimestamp(ev.eventAt!!))
                .put("creat", _toCborTimestamp(ev.createdAt!!))
                .put("updat", _toCborTimestamp(ev.updatedAt ?: ev.createdAt!!))
                .put("uuid", UuidItem(UUID.fromString(ev.uuid)))
                .put("ruleset", ev.ruleset)
                .put("source", ev.source)
                .put("tz", ev.timeZone)
                .put("note", ev.notes)
                .put("param", ev.params)
                .put("status", ev.status)
                .putMap("decl")
                .put("base", ev.declaredBase)
                .put("loc", ev.declaredLocation)
                .put("rego", ev.declaredRego)
                .put("odo", ev.declaredOdo?.toDouble() ?: 0.0)
        .end()
        .putMap("auto")
        .put("loc", ev.location)
        .put("odo", ev.odometer?.toDouble() ?: 0.0)
        .end()
        .end()

        msg.body = b.buildGzip()

        val hdr = mapOf("applicationName"   to "EWD",
                "applicationVersion" to "1.8.3.78-ELD",
                "messageType"       to "ewd.event",
                "messageVersion"    to "1.0.0",
                "messageFormat"     to "application/cbor+gzip",
                "deviceId"          to devId,
                "userId"            to ev.driverId
        )
        msg.headers = hdr
        msg.routingKey = "ewd.de"
        return msg
    }

    /**
     * Generic driver event as uncompressed JSON. Unlike the EWD variant, the optional fields are
     * left out when empty, and the header can carry correlation and vehicle ids.
     */
    private fun _fedeS4(ev: Event): CommsMessage {
        val msguid = UUID.randomUUID().toString()
        val msg = CommsMessage(msguid)
        val devId = utils.deviceImei() ?: ""
        var todm = "DE"
        // Every status other than "E" is sent as an update, so a "P" event gets RecordType
        // "DE-UPD".
        if (ev.status != "E") todm = "DE-UPD"
        val jOut = JSONObject()
        jOut.put("RecordType", todm)
        jOut.put("DeviceId", devId)
        // Timestamps are converted with Joda DateTime and written as ISO-8601 strings in the
        // default time zone, not as epoch numbers as in the CBOR variants.
        jOut.put("EventDateTime", DateTime(ev.eventAt).toString())
        jOut.put("GPS", utils.toJsonGps((context as EWDApplication).currentLocation))
        // Long?.toString() turns a null id into the text "null" instead of failing, unlike the !!
        // checks in _fedeEWD.
        jOut.put("DriverId", ev.driverId.toString())
        jOut.put("Driver2Id", ev.driver2Id.toString())
        jOut.put("Action", ev.action)
        jOut.put("Uuid", ev.uuid)
        jOut.put("EntryAt", DateTime(ev.createdAt).toString())
        jOut.put("Timezone", ev.timeZone)
        // "P" is reported as "E", so a status "P" event arrives as RecordType "DE-UPD" with Status
        // "E". Any other status is passed through as is.
        jOut.put("Status", if (ev.status == "P") "E" else ev.status)
        jOut.put("Mode", mode)
        jOut.put("Source", ev.source)
        // Only in "ELD" mode are the event's own odometer and engine hours sent, each left out
        // when null. In every other mode the live GPS odometer and the declared engine hours are
        // used instead.
        if ("ELD" == mode) {
            if (null != ev.odometer) jOut.put("Odo", ev.odometer!!.toDouble())
            if (null != ev.engineHours) jOut.put("EngineHours", ev.engineHours!!.toDouble())
        }
        else {
            jOut.put("Odo", (context as EWDApplication).appGPS.odo)
            jOut.put("EngineHours", ev.declaredEngineHours)
        }
        // TextUtils.isEmpty is true for both null and "", so each of these keys is omitted rather
        // than sent blank.
        if (!TextUtils.isEmpty(ev.declaredLocation)) jOut.put("DeclaredLocation", ev.declaredLocation)
        if (!TextUtils.isEmpty(ev.location)) jOut.put("Location", ev.location)
        if (!TextUtils.isEmpty(ev.declaredRego)) jOut.put("DeclaredRegistration", ev.declaredRego)
        if (ev.declaredOdo != null ) jOut.put("DeclaredOdometer", ev.declaredOdo!!)
        if (!TextUtils.isEmpty(ev.notes)) jOut.put("Notes", ev.notes)
        if (!TextUtils.isEmpty(ev.params)) jOut.put("Params", ev.params)
        // Only a positive UDT id is linked; null, 0 and negative ids leave UdtSummaryId out.
        if (ev.udtId != null && ev.udtId!! > 0) jOut.put("UdtSummaryId", ev.udtId.toString())
        // Kotlin's toByteArray encodes as UTF-8 with no compression, in line with the
        // "application/json" header.
        msg.body = jOut.toString().toByteArray()

        // A mutable map is needed here because correlationId and vehicleId are added only when
        // present.
        val hdr = mutableMapOf<String,Any?>("applicationName"   to mode,
                "applicationVersion" to "1.8.3.78-ELD",
                "messageType"       to "welnorix.de",
                "messageVersion"    to "1.0.0",
                "messageFormat"     to "application/json",
                "deviceId"          to devId,
                "userId"            to ev.driverId
        )
        if (ev.correlationId != null) {
            hdr.put("correlationId", ev.correlationId!!)
        }
        // The vehicle id header is attached only to events whose raw status is exactly "E", not to
        // "P" events even though they are sent with Status "E".
        if ("E" == ev.status && ev.vehicleId != null) {
            hdr.put("vehicleId", ev.vehicleId!!)
        }
        msg.headers = hdr
        msg.routingKey = "${mode.toLowerCase()}.de"
        return msg
    }


    /**
     * Build message for far-end compliance violation.
     * Routing key: [app-mode].fecv
     */
    @Throws(JSONException::class)
    fun fecv(v: Violation): CommsMessage {
        // Only "EWD" builds the CBOR violation; all other modes use the JSON form.
        when (mode) {
            "EWD" -> return _fecvEWD(v)
            "EDL" -> return _fecvS4(v)
        }
        return _fecvS4(v)
    }

    /**
     * CBOR violation with the rule, the rest value and a nested breach map. driverId, startAt and
     * endAt must be non-null, uuid must parse as a UUID, and rest and breachDuration are cast to
     * Long.
     */
    fun _fecvEWD(v: Violation): CommsMessage {
        val msguid = UUID.randomUUID().toString()
        val msg = CommsMessage(msguid)
        val devId = utils.deviceImei() ?: ""
        val b = CborBuilder()
                .addMap()
                .put("T", _toCborTimestamp(DateTime.now().millis))
                .put("D", devId)
                .put("M", "CV")
                .put("U", _toCborID(v.driverId!!))
                .put("G", utils.toCborGps((context as EWDApplication).currentLocation))
                .put("mode", mode)
                .put("uuid", UuidItem(UUID.fromString(v.uuid)))
                .put("start", _toCborTimestamp(v.startAt!!))
                .put("finish", _toCborTimestamp(v.endAt!!))
                .put("ruleset", v.ruleset)
                .put("rule_id", v.ruleId)
                .put("rest", v.rest as Long)
                .put("desc", v.description)
                .put("type", v.type)
                .putMap("breach")
                .put("duration", v.breachDuration as Long)
                .put("level", v.breachLevel)
                .put("type", v.breachType)
                .put("desc", v.breachDesc)
                .end()
        .end()

        // The trailing end() in the chain already closed the top map, so the builder can be
        // compressed directly.
        msg.body = b.buildGzip()

        val hdr = mapOf("applicationName"     to "EWD",
                "applicationVersion"  to "1.8.3.78-ELD",
                "messageType"         to "ewd.violation",
                "messageVersion"      to "1.0.0",
                "messageFormat"       to "application/cbor+gzip",
                "deviceId"            to devId,
                "userId"              to v.driverId
        )
        msg.headers = hdr
        msg.routingKey = "ewd.fecv"
        return msg
    }

    /**
     * JSON violation: EventDateTime is the send time, while the violation's own start and end
     * times go inside the nested Rule object.
     */
    @Throws(JSONException::class)
    fun _fecvS4(v: Violation): CommsMessage {
        val msguid = UUID.randomUUID().toString()
        val msg = CommsMessage(msguid)
        val devId = utils.deviceImei() ?: ""

        val jOut = JSONObject()
        jOut.put("RecordType", "FE-CV")
        jOut.put("DeviceId", devId)
        jOut.put("EventDateTime", DateTime.now().toString())
        jOut.put("GPS", utils.toJsonGps((context as EWDApplication).currentLocation))
        jOut.put("Odo", (context as EWDApplication).appGPS.odo)
        jOut.put("DriverId", v.driverId.toString())
        jOut.put("Mode", mode)

        // Nested object holding the rule's ruleset, id, description and time window, attached
        // under "Rule".
        val rule = JSONObject()
        rule.put("Ruleset", v.ruleset)
        rule.put("Id", v.ruleId)
        rule.put("Desc", v.description )
        rule.put("RuleAt",  DateTime(v.startAt).toString())
        rule.put("RuleEndAt",  DateTime(v.endAt).toString())
        jOut.put("Rule", rule)
        msg.body = jOut.toString().toByteArray()

        val hdr = mapOf("applicationName" to mode,
                "applicationVersion"     to "1.8.3.78-ELD",
                "messageType"         to "welnorix.fecv",
                "messageVersion"      to "1.0.0",
                "messageFormat"       to "application/json",
                "deviceId"            to devId,
                "userId"              to v.driverId
        )
        msg.headers = hdr
        msg.routingKey = "${mode.toLowerCase()}.fecv"
        return msg
    }

    /**
     * Build CBOR object for far-end driver annotation.
     * Routing key: ewd.feanno
     */
    fun feanno(a: Annotation): CommsMessage {
        // Annotation message, always CBOR with a fixed "ewd.feanno" route whatever the mode.
        // Unlike the other builders, T is the annotation's eventAt rather than the send time.
        // eventAt, driverId, interceptAt and flagAt must all be non-null.
        val msguid = UUID.randomUUID().toString()
        val msg = CommsMessage(msguid)
        val devId = utils.deviceImei() ?: ""
        val b = CborBuilder()
                .addMap()
                .put("T", _toCborTimestamp(a.eventAt!!))
                .put("D", devId)
                .put("M", "ANN")
                .put("U", _toCborID(a.driverId!!))
                .put("G", utils.toCborGps((context as EWDApplication).currentLocation))
                .put("mode", mode)
                .put("uuid", UuidItem(UUID.fromString(a.uuid)))
                .put("status", a.status)
                .put("type", a.type)
                .put("tz", a.timeZone)
                .putMap("decl")
                .put("content", a.content)
                .put("loc", a.declaredLocation)
                .put("interceptAt", _toCborTimestamp(a.interceptAt!!))
                .put("flagAt", _toCborTimestamp(a.flagAt!!))
                .end()
                .putMap("auto")
                .put("loc", a.location)
                .end()
                .end()
        msg.body = b.buildGzip()

        val hdr = mapOf("applicationName" to "EWD",
                "applicationVersion" to "1.8.3.78-ELD",
                "messageType"        to "ewd.annotation",
                "messageVersion"     to "1.0.0",
                "messageFormat"      to "application/cbor+gzip",
                "deviceId"           to devId,
                "userId"             to a.driverId
        )
        msg.headers = hdr
        msg.routingKey = "ewd.feanno"
        return msg
    }

    /**
     * Build message for far-end lock event.
     * Routing key: [app-mode].felock
     */
    fun felock(userId: Long, lockAt: Long, lockFrom: Long?): CommsMessage {
        // Only the generic variant receives lockFrom; the EWD CBOR message carries just the lock
        // time.
        when (mode) {
            "EWD" -> return _felockEWD(userId, lockAt)
            "EDL" -> return _felockS4(userId, lockAt, lockFrom)
        }
        return _felockS4(userId, lockAt, lockFrom)
    }

    /**
     * CBOR lock record: the common envelope plus "at", the lock time converted to epoch seconds.
     */
    private fun _felockEWD(userId: Long, lockAt: Long): CommsMessage {
        val msguid = UUID.randomUUID().toString()
        val msg = CommsMessage(msguid)
        val devId = utils.deviceImei() ?: ""
        val b = CborBuilder()
                .addMap()
                .put("T", _toCborTimestamp(DateTime.now().millis))
                .put("D", devId)
                .put("M", "LOCK")
                .put("U", _toCborID(userId))
                .put("G", utils.toCborGps((context as EWDApplication).currentLocation))
                .put("mode", mode)
                .put("at", _toCborTimestamp(lockAt))
        .end()
        msg.body = b.buildGzip()

        val hdr = mapOf("applicationName"   to "EWD",
                "applicationVersion" to "1.8.3.78-ELD",
                "messageType"       to "ewd.lock",
                "messageVersion"    to "1.0.0",
                "messageFormat"     to "application/cbor+gzip",
                "deviceId"          to devId,
                "userId"            to userId
        )
        msg.headers = hdr
        msg.routingKey = "ewd.felock"
        return msg
    }

    @Throws(JSONException::class)
    private fun _felockS4(userId: Long, lockAt: Long, lockFrom: Long?): CommsMessage {
        val msguid = UUID.randomUUID().toString()
        val msg = CommsMessage(msguid)
        val devId = utils.deviceImei() ?: ""

        val jOut = JSONObject()
        jOut.put("RecordType", "FE-LOCK")
        jOut.put("DeviceId", devId)
        jOut.put("EventDateTime", DateTime.now(DateTimeZone.UTC).toString())
        jOut.put("DriverId", userId.toString())
        // LockFrom is optional; a null value leaves the key out instead of sending a placeholder.
        if (lockFrom != null) jOut.put("LockFrom", DateTime(lockFrom).toString())
        jOut.put("LockAt", DateTime(lockAt).toString())
        jOut.put("Timezone", DateTimeZone.getDefault().id)
        jOut.put("Mode", mode)
        jOut.put("GPS", utils.toJsonGps((context as EWDApplication).currentLocation))
        jOut.put("Odo", (context as EWDApplication).appGPS.odo)
        msg.body = jOut.toString().toByteArray()

        val hdr = mapOf("applicationName" to mode,
                "applicationVersion"     to "1.8.3.78-ELD",
                "messageType"         to "sentinel.lock",
                "messageVersion"      to "1.0.0",
                "messageFormat"       to "application/json",
                "deviceId"            to devId,
                "userId"              to userId
        )
        msg.headers = hdr
        msg.routingKey = "${mode.toLowerCase()}.felock"
        return msg
    }

    /**
     * Build message for far-end compliance report submission.
     * Routing key: [app-mode].fesubmit
     */
    fun fereport(userId: Long, report: ComplianceReport): CommsMessage {
        // Only "EWD" has a dedicated case; every other mode, "EDL" included, goes to _fereportS4.
        when (mode) {
            "EWD" -> return _fereportEWD(userId, report)
        }
        return _fereportS4(userId, report)
    }

    /**
     * CBOR report submission: the envelope plus the report's correlation key, transport name,
     * email and body.
     */
    fun _fereportEWD(userId: Long, report: ComplianceReport): CommsMessage {
        val msguid = UUID.randomUUID().toString()
        val msg = CommsMessage(msguid)
        val devId = utils.deviceImei() ?: ""
        val builder = CborBuilder()
                .addMap()
                .put("T", _toCborTimestamp(DateTime.now().millis))
                .put("D", devId)
                .put("M", "REPORT")
                .put("U", _toCborID(userId))
                .put("G", utils.toCborGps((context as EWDApplication).currentLocation))
                .put("mode", mode)

        // These puts still land in the top-level map because the builder chain above was not
        // closed; the end() on the next line closes it.
        builder.put("reqId", report.correlationKey)
        builder.put("via", report.transport.name)
        builder.put("email", report.email)
        builder.put("body", report.body)
        msg.body = builder.end().buildGzip()

        val hdr = mapOf("applicationName"   to "EWD",
                "applicationVersion" to "1.8.3.78-ELD",
                "messageType"       to "ewd.report",
                "messageVersion"    to "1.0.0",
                "messageFormat"     to "application/cbor+gzip",
                "deviceId"          to devId,
                "userId"            to userId
        )
        msg.headers = hdr
        msg.routingKey = "ewd.fesubmit"
        return msg
    }

    @Throws(JSONException::class)
    private fun _fereportS4(userId: Long, report: ComplianceReport): CommsMessage {
        val msguid = UUID.randomUUID().toString()
        val msg = CommsMessage(msguid)
        val devId = utils.deviceImei() ?: ""

        val jOut = JSONObject()
        jOut.put("RecordType", "FE-SUBMIT")
        jOut.put("DeviceId", devId)
        jOut.put("EventDateTime", DateTime.now(DateTimeZone.UTC).toString())
        jOut.put("DriverId", userId.toString())
        jOut.put("LockAt", DateTime(report.toDate).toString())
        if (report.fromDate != null ) {
            jOut.put("LockFrom", DateTime(report.fromDate!!).toString())
        }
        jOut.put("Timezone", DateTimeZone.getDefault().id)
        jOut.put("Mode", mode)
        jOut.put("GPS", utils.toJsonGps((context as EWDApplication).currentLocation))
        jOut.put("Odo", (context as EWDApplication).appGPS.odo)
        jOut.put("Via", report.transport.name)
        // Body, email and correlation key are each sent only when non-empty.
        if (!TextUtils.isEmpty(report.body)) {
            jOut.put("Notes", report.body)
        }
        if (!TextUtils.isEmpty(report.email)) {
            jOut.put("Email", report.email)
        }
        if (!TextUtils.isEmpty(report.correlationKey)) {
            jOut.put("CorrelationId", report.correlationKey)
        }
        msg.body = jOut.toString().toByteArray()

        val hdr = mapOf("applicationName" to mode,
                "applicationVersion" to "1.8.3.78-ELD",
                "messageType"       to "sentinel.submit",
                "messageVersion"    to "1.0.0",
                "messageFormat"     to "application/json",
                "deviceId"          to devId,
                "userId"            to userId
        )
        msg.headers = hdr
        msg.routingKey = "${mode.toLowerCase()}.fesubmit"
        return msg
    }


    /**
     * Build CBOR object for far-end UDT comments.
     * Routing key: [app-mode].udt
     */
    fun udtComment(driverId: Long, udt: UDT): CommsMessage {
        // UDT comment in CBOR. There is no "U" body key, so the driver appears only in the header
        // userId. The UDT id must be non-null.
        val msguid = UUID.randomUUID().toString()
        val msg = CommsMessage(msguid)
        val devId = utils.deviceImei() ?: ""
        val b = CborBuilder()
                .addMap()
                .put("T", _toCborTimestamp(DateTime.now().millis))
                .put("D", devId)
                .put("M", "UDTCOMMENT")
                .put("G", utils.toCborGps((context as EWDApplication).currentLocation))
                .put("mode", mode)
        .put("i", _toCborID(udt.udtId!!))
        .put("s", udt.status)
        .put("c", udt.comments)
        .end()

        msg.body = b.buildGzip()

        // Comment, claim and reject all share messageType and routing key, so the receiver can
        // tell them apart only by the body's M value.
        val hdr = mapOf("applicationName"   to mode,
                "applicationVersion" to "1.8.3.78-ELD",
                "messageType"       to "welnorix.udt",
                "messageVersion"    to "1.0.0",
                "messageFormat"     to "application/cbor+gzip",
                "deviceId"          to devId,
                "userId"            to driverId
        )
        msg.headers = hdr
        msg.routingKey = "${mode.toLowerCase()}.udt"
        return msg
    }

    /**
     * Build CBOR object for far-end UDT claim
     * Routing key: [app-mode].udt
     */
    fun udtClaim(driverId: Long, udt: UDT): CommsMessage {
        // Same as udtComment except that M is "UDTCLAIM".
        val msguid = UUID.randomUUID().toString()
        val msg = CommsMessage(msguid)
        val devId = utils.deviceImei() ?: ""
        val b = CborBuilder()
                .addMap()
                .put("T", _toCborTimestamp(DateTime.now().millis))
                .put("D", devId)
                .put("M", "UDTCLAIM")
                .put("G", utils.toCborGps((context as EWDApplication).currentLocation))
                .put("mode", mode)
                .put("i", _toCborID(udt.udtId!!))
                .put("s", udt.status)
                .put("c", udt.comments)
        .end()
        msg.body = b.buildGzip()
        val hdr = mapOf("applicationName"   to mode,
                "applicationVersion" to "1.8.3.78-ELD",
                "messageType"       to "welnorix.udt",
                "messageVersion"    to "1.0.0",
                "messageFormat"     to "application/cbor+gzip",
                "deviceId"          to devId,
                "userId"            to driverId
        )
        msg.headers = hdr
        msg.routingKey = "${mode.toLowerCase()}.udt"
        return msg
    }

    /**
     * Build CBOR object for far-end UDT reject
     * Routing key: [app-mode].udt
     */
    fun udtReject(driverId: Long, udtId: Long, udtComment: String): CommsMessage {
        // Reject takes the UDT id and comment directly and sends no status field, unlike comment
        // and claim.
        val msguid = UUID.randomUUID().toString()
        val msg = CommsMessage(msguid)
        val devId = utils.deviceImei() ?: ""
        val b = CborBuilder()
                .addMap()
                .put("T", _toCborTimestamp(DateTime.now().millis))
                .put("D", devId)
                .put("M", "UDTREJECT")
                .put("G", utils.toCborGps((context as EWDApplication).currentLocation))
                .put("mode", mode)
                .put("i", _toCborID(udtId))
                .put("c", udtComment)
                .end()
        msg.body = b.buildGzip()
        val hdr = mapOf("applicationName"   to mode,
                "applicationVersion" to "1.8.3.78-ELD",
                "messageType"       to "welnorix.udt",
                "messageVersion"    to "1.0.0",
                "messageFormat"     to "application/cbor+gzip",
                "deviceId"          to devId,
                "userId"            to driverId
        )
        msg.headers = hdr
        msg.routingKey = "${mode.toLowerCase()}.udt"
        return msg
    }

    /**
     * Build CBOR for automatic far-end diag event upload.
     * Routing key: [mode].diag
     */
    fun sendDiagnostic(driverId: Long, diag: Diagnostic): CommsMessage {
        // Diagnostic upload: a CBOR envelope with vehicle id "v" and an array "m" holding exactly
        // one entry built from the diagnostic.
        val msguid = UUID.randomUUID().toString()
        val msg = CommsMessage(msguid)
        val devId = utils.deviceImei() ?: ""

        // Message array entry
        val messages = MapItem()
        // The entry is built as a standalone MapItem first and added to the array below. eventAt
        // must be non-null.
        messages.put("t", diag.type)
        // True only when the status is exactly "E"; "E".equals on a null status gives false rather
        // than throwing.
        messages.put("a", "E".equals(diag.status))
        messages.put("T", _toCborTimestamp(diag.eventAt!!))
        messages.put("s", "DEVICE".toLowerCase())
        messages.put("c", diag.category)

        // add(messages) puts the prebuilt entry into the "m" array. The first end() closes the
        // array and the second closes the top map.
        val b = CborBuilder()
                .addMap()
                .put("T", _toCborTimestamp(DateTime.now().millis))
                .put("D", devId)
                .put("M", "DIAG")
                .put("U", _toCborID(driverId))
                .put("G", utils.toCborGps((context as EWDApplication).currentLocation))
                .put("mode", mode)
                .put("v", diag.vehicleId)
                .putArray("m")
                .add(messages)
        .end()
        .end()

        msg.body = b.buildGzip()

        val hdr = mapOf("applicationName"   to mode,
                "applicationVersion" to "1.8.3.78-ELD",
                "messageType"        to "welnorix.diag",
                "messageVersion"     to "1.0.0",
                "messageFormat"      to "application/cbor+gzip",
                "deviceId"           to devId,
                "userId"             to driverId
        )
        msg.headers = hdr
        msg.routingKey = "${mode.toLowerCase()}.diag"
        return msg
    }

    // CBOR tag 39: identifier
    private fun _toCborID(id: Long): NumberItem {
        // Every id field in the CBOR payloads (U, keeper, driver2, i) goes through this helper, so
        // the tag is applied the same way everywhere.
        val item = NumberItem(id)
        item.tag = 39
        return item
    }

    // CBOR tag 1: epoch-based date/time in seconds
    private fun _toCborTimestamp(ts: Long): NumberItem {
        // Integer division drops the milliseconds, so 1500 ms becomes 1 and 999 ms becomes 0.
        val item = NumberItem(ts/1000)
        item.tag = 1
        return item
    }

    /**
     * Alarm record as JSON. It is independent of mode and of EWDApplication: the location comes
     * from AppGps.currentGps(), and the application name comes from utils.
     */
    fun alarmRecord(code: Int, desc: String): CommsMessage {
        val jOut = JSONObject()
        jOut.put("Desc", desc)
        jOut.put("Code", code)
        val msguid = UUID.randomUUID().toString()
        val msg = CommsMessage(msguid)
         val user: User? = TNUserManager.getLoggedInUser(context)

        jOut.put("RecordType", "AR")
        // DriverId is added only when a user is logged in, so alarms raised with no user have no
        // driver field.
        if (user != null) {
            jOut.put("DriverId", user.id)
        }
        // With org.json, putting a null value removes the key, so a missing device id drops
        // DeviceId instead of sending the empty string the other builders use.
        jOut.put("DeviceId", utils.deviceImei())

        jOut.put("EventDateTime", utils.dateTimeFormatter.format(Date()))
        jOut.put("GPS", utils.toJsonGps(AppGps.currentGps()))
        jOut.put("Odo", AppGps.currentGps().odometer)

        // Logs the whole payload at debug level before it is serialized.
        Timber.d(" Sending AR: $jOut")
        msg.body = jOut.toString().toByteArray()


        // This header has no deviceId or userId entries, unlike every other builder.
        val hdr = mapOf("applicationName"   to utils.applicationName(),
                "applicationVersion" to "1.8.3.78-ELD",
                "messageType"       to "welnorix.ar",
                "messageVersion"    to "1.0.0",
                "messageFormat"     to "application/json")

        msg.headers = hdr
        // The routing key comes from the application name, not from mode; for example, an
        // application name of "EWD" gives "ewd.ar".
        msg.routingKey = utils.applicationName().toLowerCase() + ".ar"
        return msg
    }
}
