/*
 * Moves ELD sync data between the device's local database and the server connection. Incoming
 * messages go to `parse`, which picks a handler by message type. Each handler decodes the CBOR
 * body with `CborExtractor`, takes the first decoded item and writes rows through `EwdDatabase`,
 * usually inside one transaction. Outgoing `request*` and `send*` methods build messages with
 * `EwdProtocol` and hand them to the publisher given in `onInit`. The rules engine given in
 * `setEngine` supplies the mode and ruleset, and it is re-run after event syncs. Connect and
 * disconnect events are mirrored into a global COMMS/state row and the "net.online" flag.
 */
package com.galritro.apac.sentinel.net

import android.text.TextUtils

import au.net.welnorix.cbor.CborExtractor
import au.net.welnorix.cbor.model.ArrayItem
import au.net.welnorix.cbor.model.MapItem
import au.net.welnorix.cbor.model.SimpleItem
import au.net.welnorix.cbor.model.StringItem

import com.galritro.apac.common.base.notify.BoolState
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.net.BaseCommsNotify
import com.galritro.apac.common.net.CommonProtocol
import com.galritro.apac.common.net.CommsMessage
import com.galritro.apac.common.net.CommsPublisher
import com.galritro.apac.sentinel.EWDApplication
import com.galritro.apac.sentinel.db.EwdDatabase
import com.galritro.apac.sentinel.db.TypeConverters
import com.galritro.apac.sentinel.db.model.Annotation
import com.galritro.apac.sentinel.db.model.Diagnostic
import com.galritro.apac.sentinel.db.model.EmsEvent
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.db.model.EventHistory
import com.galritro.apac.sentinel.db.model.LogTransfer
import com.galritro.apac.sentinel.db.model.State
import com.galritro.apac.sentinel.db.model.UDT
import com.galritro.apac.sentinel.db.model.Violation
import com.galritro.apac.sentinel.engine.ComplianceReport
import com.galritro.apac.sentinel.engine.EwdRulesEngine

import java.util.Date
import java.util.UUID

import org.joda.time.DateTimeZone

import timber.log.Timber

/**
 * Connection callback and message router. `onInit` must run before any outgoing call has an
 * effect, and `setEngine` must run before the event-sync handlers can re-run the engine or pick
 * the EWD branch.
 */
class EwdCommsNotify(ctx: EWDApplication) : BaseCommsNotify() {
    /**
     * Builds the outgoing messages. Its `mode` field is updated from the engine on connect and in
     * `setEngine`.
     */
    private val ewdProto = EwdProtocol(ctx)
    private val commonProto = CommonProtocol(ctx)
    private val utils = Utils(ctx)

    /**
     * Null until `setEngine`. While it is null, the event sync takes the S4 branch, history syncs
     * are ignored and no engine re-run happens.
     */
    private var engine: EwdRulesEngine? = null
    /**
     * Null until `onInit`. Every outgoing method uses a safe call on it, so requests made before
     * then are dropped without error.
     */
    private var publisher: CommsPublisher? = null
    /**
     * Never changed here, so each engine re-run below is passed this value plus one.
     */
    private var numSync: Int = 0

    /**
     * Used to open `EwdDatabase` in every handler.
     */
    val context = ctx

    /**
     * 365 days in milliseconds, added to each stored violation's start to give its end.
     */
    val ONE_YEAR: Long = 31536000000L
    /**
     * Width of the window, before the status timestamp, that decides a violation's type in
     * `statusSyncResponse`.
     */
    val ONE_MINUTE: Long = 60000

    /**
     * Shared flag. `setCommsState` sets it true only for the exact string "connected".
     */
    val online: BoolState = BoolState.find("net.online")

    /**
     * Must run before any outgoing method can publish.
     */
    override fun onInit(p: CommsPublisher) {
        publisher = p
    }

    /**
     * Falls back to the "SENTINEL" mode string when no engine is set or its mode is null. A config
     * request goes out only when `sendReg` is true, and the same flag is returned.
     */
    override fun onConnect(sendReg: Boolean): Boolean {
        ewdProto.mode = engine?.mode ?: "SENTINEL"
        Timber.i("Successfully (re)connected")
        setCommsState("connected")

        if (sendReg) {
            requestConfig()
        }

        return sendReg
    }

    override fun onDisconnect() {
        Timber.i("Disconnected :(")
        // Stores the string "disconnected", so the flag becomes false.
        setCommsState("disconnected")
    }

    /**
     * Takes `msg.routingKey` with `!!`, so a message without a routing key throws before any
     * handler runs. Exceptions from handlers are not caught here.
     */
    override fun parse(msgType: String, msg: CommsMessage): Boolean {
        Timber.i("Mode ${ewdProto.mode}: Received comms message: $msgType, routing key: ${msg.routingKey!!}, message id: ${msg.id}")
        // Unknown types return false, and known ones return true once their handler finishes.
        // "welnorix.festate" and "ewd.state" share a handler, as do "welnorix.fesync" and
        // "ewd.events".
        when (msgType) {
            "welnorix.diag" -> diagnosticResponse(msg)
            "welnorix.txfr" -> txfrResponse(msg)
            "welnorix.udts" -> udtResponse(msg)
            "welnorix.festate" -> stateSyncResponse(msg)
            "ewd.annotations" -> annotationSyncResponse(msg)
            "ewd.state" -> stateSyncResponse(msg)
            "ewd.events" -> eventSyncResponse(msg)
            "ewd.history" -> eventHistorySyncResponse(msg)
            "welnorix.ems" -> txemsResponse(msg)
            "welnorix.festatus" -> statusSyncResponse(msg)
            "ewd.report" -> reportResponse(msg)
            "welnorix.fesync" -> eventSyncResponse(msg)

            else -> return false
        }
        // Reached only for listed types, even when the handler chose to do nothing (e.g. history
        // outside EWD mode).
        return true
    }

    /**
     * Copies the mode into the protocol at once, so outgoing messages use the engine's mode before
     * the next reconnect.
     */
    fun setEngine(e: EwdRulesEngine) {
        engine = e
        ewdProto.mode = e.mode ?: "SENTINEL"
    }

    /**
     * `externalServices` is not read. The same four service codes go out on every call.
     */
    override fun requestConfig(externalServices: ArrayList<String>) {
        // even if a specific service is requested, we always send all Sentinel services to server.
        publisher?.publish(commonProto.configReq(arrayOf("EWD", "EDL", "SENTINEL", "SENTINEL4")))
    }

    /**
     * Only the three listed codes trigger a request. Any other code does nothing.
     */
    override fun requestConfigOnRequestedService(serviceCode: String, externalServices: ArrayList<String>) {
        if (serviceCode == "SENTINEL4" || serviceCode == "SENTINEL4KIOSK" || serviceCode == "SENTINEL4LOGBOOK") {
            requestConfig(externalServices)
        }
    }

    /**
     * `state` may be null and is passed on unchanged to the sync message.
     */
    fun requestSync(userId: Long, state: List<State>?) {
        publisher?.publish(ewdProto.fesync(userId, state))
    }

    /**
     * The vararg pairs are spread straight into the checkpoint message.
     */
    fun requestCheckpoint(userId: Long, vararg stats: Pair<String, Any?>) {
        publisher?.publish(ewdProto.fecp(userId, *stats))
    }

    /**
     * Add and update build the identical `fede` message, and nothing in this class tells them
     * apart.
     */
    fun requestAddEvent(ev: Event) {
        publisher?.publish(ewdProto.fede(ev))
    }

    fun requestUpdateEvent(ev: Event) {
        publisher?.publish(ewdProto.fede(ev))
    }

    fun requestAddAnnotation(a: Annotation) {
        publisher?.publish(ewdProto.feanno(a))
    }

    fun requestSendViolation(v: Violation) {
        publisher?.publish(ewdProto.fecv(v))
    }

    /**
     * `lockFrom` is optional and is forwarded as given.
     */
    fun requestLockEvents(userId: Long, lockAt: Long, lockFrom: Long?) {
        publisher?.publish(ewdProto.felock(userId, lockAt, lockFrom))
    }

    fun requestComplianceReport(userId: Long, info: ComplianceReport) {
        publisher?.publish(ewdProto.fereport(userId, info))
    }

    fun sendAlarmRecord(code: Int, desc: String) {
        publisher?.publish(ewdProto.alarmRecord(code, desc))
    }

    fun requestCommentOnUdt(driverId: Long, udt: UDT) {
        publisher?.publish(ewdProto.udtComment(driverId, udt))
    }

    fun requestClaimUdt(driverId: Long, udt: UDT) {
        publisher?.publish(ewdProto.udtClaim(driverId, udt))
    }

    fun requestRejectUdt(driverId: Long, udtId: Long, udtComment: String) {
        publisher?.publish(ewdProto.udtReject(driverId, udtId, udtComment))
    }

    fun requestSendDiagnostic(driverId: Long, diag: Diagnostic) {
        publisher?.publish(ewdProto.sendDiagnostic(driverId, diag))
    }

    /**
     * A null engine takes the else branch, because a null mode is not equal to "EWD".
     */
    private fun eventSyncResponse(msg: CommsMessage) {
        Timber.i("Processing events FESYNC response - we are in mode '${engine?.mode}'")
        when (engine?.mode) {
            "EWD" -> _eventSyncResponseEWD(msg)
            else -> _eventSyncResponseS4(msg) // for Sentinel it means "not EWD" :)
        }
    }

    /**
     * Header `userId` goes through `toString().toLong()`. A missing header becomes the text "null"
     * and throws `NumberFormatException`, so nothing is written.
     */
    private fun _eventSyncResponseEWD(msg: CommsMessage) {
        val userId = msg.headers?.get("userId").toString().toLong()
        val map = CborExtractor.decode(msg.body, msg.headers?.get("messageFormat").toString())
        // The first decoded item must be an array of maps, or the casts below throw.
        val events: ArrayItem = map[0] as ArrayItem
        // Events with no stored company id get -1.
        val companyId = utils.companyId() ?: -1L
        val db = EwdDatabase.get(context)

        db.runInTransaction {
            // Zero events skips the loop, but the engine below still re-runs.
            for (i in 0..(events.size() - 1)) {
                val e: MapItem = events[i] as MapItem

                val ev = Event()
                ev.companyId = companyId
                // "id", "at" and "creat" are read without a null check, so an event missing any of
                // them fails the transaction.
                ev.eventId = e.getNumber("id").value.toLong()
                ev.eventParentId = e.getNumber("pid")?.value?.toLong()
                // Server times are in seconds. For example, "at" = 1700 becomes 1700000 ms, and
                // `Date(...).time` gives back that same number.
                ev.eventAt = Date(e.getNumber("at").value.toLong() * 1000).time
                ev.status = e.getString("status")?.value
                ev.ruleset = e.getString("ruleset")?.value
                // When "driver" is absent the header's user id is used. The other party ids
                // default to -1.
                ev.driverId = e.getNumber("driver")?.value?.toLong() ?: userId
                ev.driver2Id = e.getNumber("driver2")?.value?.toLong() ?: -1L
                ev.providerId = e.getNumber("provider")?.value?.toLong() ?: -1L
                ev.keeperId = e.getNumber("keeper")?.value?.toLong() ?: -1L
                ev.action = e.getString("action")?.value
                ev.source = e.getString("source")?.value
                ev.timeZone = e.getString("tz")?.value
                ev.createdAt = Date(e.getNumber("creat").value.toLong() * 1000).time
                // `updatedAt` keeps its default when "updat" is absent.
                if (e.getNumber("updat") != null) {
                    ev.updatedAt = Date(e.getNumber("updat").value.toLong() * 1000).time
                }

                ev.uuid = e.getUuid("uuid")?.value?.toString()
                ev.notes = e.getString("note")?.value
                ev.params = e.getString("param")?.value

                // The "decl" and "auto" maps are dereferenced directly, so each event must carry
                // both.
                val d = e.getMap("decl")
                ev.declaredRego = d.getString("rego")?.value
                // A missing declared odometer becomes 0.0 here, unlike the S4 path, which leaves
                // it null.
                ev.declaredOdo = d.getDouble("odo")?.value ?: 0.0
                ev.declaredLocation = d.getString("loc")?.value // Declared location

                val auto = e.getMap("auto")
                ev.location = auto.getString("loc")?.value // Automatic location

                db.eventDao().add(ev)
            }
            // Runs inside the transaction, after all events are added.
            engine?.execute("eventSyncResponse(EWD)", numSync + 1)
        }
    }

    /**
     * Uses the short S4 keys. Every event is assigned the header's driver, with provider and
     * keeper fixed at -1.
     */
    private fun _eventSyncResponseS4(msg: CommsMessage) {
        // We use the driverId from the message, not from the engine.
        val userId = msg.headers?.get("userId").toString().toLong()

        val map = CborExtractor.decode(msg.body, msg.headers?.get("messageFormat").toString())
        val events: ArrayItem = map[0] as ArrayItem

        val companyId = utils.companyId() ?: -1L
        // The engine's current ruleset name is stamped on every event, whatever the message says.
        val ruleset = engine?.ruleset
        val db = EwdDatabase.get(context)

        db.runInTransaction {
            for (i in 0..(events.size() - 1)) {
                val e: MapItem = events[i] as MapItem

                val ev = Event()
                ev.companyId = companyId
                ev.eventId = e.getNumber("i").value.toLong()
                ev.eventParentId = e.getNumber("pid")?.value?.toLong()
                ev.driverId = userId
                ev.providerId = -1L
                ev.keeperId = -1L
                ev.driver2Id = e.getNumber("d2")?.let { it.value.toLong() } ?: -1L
                ev.action = e.getString("a")?.value
                ev.eventAt = Date(e.getNumber("t").value.toLong() * 1000).time
                ev.status = e.getString("s")?.value
                ev.ruleset = ruleset?.name
                ev.source = e.getString("source")?.value
                // A null or empty "source" is replaced by the engine's mode.
                if (TextUtils.isEmpty(ev.source)) {
                    ev.source = engine?.mode
                }
                // A missing "tz" takes the device's default Joda zone id.
                ev.timeZone = e.getString("tz")?.value ?: DateTimeZone.getDefault().id
                // "et" wins over "ct". For example, et = 5 and ct = 9 give 5000 ms. With neither
                // present, `createdAt` keeps its default.
                val et = e.getNumber("et")?.value
                if (et != null) {
                    ev.createdAt = Date(et.toLong() * 1000).time
                } else {
                    val ct = e.getNumber("ct")?.value
                    if (ct != null) {
                        ev.createdAt = Date(ct.toLong() * 1000).time
                    }
                }
                val ut = e.getNumber("ut")?.value
                if (ut != null) {
                    ev.updatedAt = Date(ut.toLong() * 1000).time
                }

                ev.uuid = e.getUuid("u")?.value?.toString()
                ev.notes = e.getString("n")?.value
                ev.params = e.getString("p")?.value

                ev.declaredLocation = e.getString("l")?.value // Declared location
                ev.location = e.getString("la")?.value // Automatic location

                // "g" holds a JSON string that is converted into the event's GPS value.
                val converters = TypeConverters()
                ev.gps = converters.fromJsonToGps(e.getString("g")?.value)

                ev.declaredRego = e.getString("r")?.value
                // Odometer and engine hours stay null when absent.
                ev.declaredOdo = e.getDouble("o")?.value
                ev.declaredEngineHours = e.getDouble("h")?.value

                ev.vehicleId = e.getNumber("v")?.value?.toLong()
                ev.udtId = e.getNumber("udt")?.value?.toLong()

                Timber.i("FESYNC:S4: Adding/updating event ${ev.action}@${ev.eventAt} - ${ev.uuid}")

                db.eventDao().add(ev)

            }

            // Unlike the EWD path, the engine re-runs only when at least one event arrived.
            if (events.size() > 0) {
                engine?.execute("eventSyncResponse(S4)", numSync + 1)
            }

            // Runs even for an empty array, so any GLOBAL "sync.in.progress" state for this driver
            // is cleared once the reply is applied.
            val ss = db.stateDao().getStateForDriverByCategoryAndKeyImmediate(userId, "GLOBAL", "sync.in.progress")
            if (ss != null) {
                db.stateDao().delete(ss)
            }
        }
    }

    private fun eventHistorySyncResponse(msg: CommsMessage) {
        Timber.i("Processing events history FESYNC response - we are in mode '${engine?.mode}'")
        // Any other mode, including no engine, ignores the message.
        when (engine?.mode) {
            "EWD" -> _eventHistorySyncResponseEWD(msg)
        }
    }

    private fun _eventHistorySyncResponseEWD(msg: CommsMessage) {
        val userId = msg.headers?.get("userId").toString().toLong()
        val map = CborExtractor.decode(msg.body, msg.headers?.get("messageFormat").toString())
        val events: ArrayItem = map[0] as ArrayItem
        val companyId = utils.companyId() ?: -1L
        val db = EwdDatabase.get(context)

        db.runInTransaction {
            // The delete and the inserts share one transaction, so this driver's history ends up
            // exactly matching the message.
            db.eventHistoryDao().deleteForDriver(userId) // Clear this driver's history
            for (i in 0..(events.size() - 1)) {
                val e: MapItem = events[i] as MapItem

                val ev = EventHistory()
                ev.companyId = companyId
                ev.keeperId = e.getNumber("keeper")?.value?.toLong() ?: -1L
                ev.providerId = e.getNumber("provider")?.value?.toLong() ?: -1L
                ev.eventId = e.getNumber("id").value.toLong()
                // "version" is required as well as "id", "at" and "creat", and it is read without
                // a null check.
                ev.version = e.getNumber("version").value.toLong()
                ev.eventAt = Date(e.getNumber("at").value.toLong() * 1000).time
                ev.status = e.getString("status")?.value
                ev.ruleset = e.getString("ruleset")?.value
                ev.driverId = e.getNumber("driver")?.value?.toLong() ?: userId
                ev.driver2Id = e.getNumber("driver2")?.value?.toLong() ?: -1L
                ev.action = e.getString("action")?.value
                ev.source = e.getString("source")?.value
                ev.timeZone = e.getString("tz")?.value
                ev.createdAt = Date(e.getNumber("creat").value.toLong() * 1000).time
                if (e.getNumber("updat") != null) {
                    ev.updatedAt = Date(e.getNumber("updat").value.toLong() * 1000).time
                }

                ev.uuid = e.getUuid("uuid")?.value?.toString()
                ev.notes = e.getString("note")?.value
                ev.params = e.getString("param")?.value

                val d = e.getMap("decl")
                ev.declaredRego = d.getString("rego")?.value
                ev.declaredOdo = d.getDouble("odo")?.value ?: 0.0
                ev.declaredLocation = d.getString("loc")?.value // Declared location

                val auto = e.getMap("auto")
                ev.location = auto.getString("loc")?.value // Automatic location

                db.eventHistoryDao().add(ev)
            }
        }
    }


    /**
     * Adds each annotation without clearing older rows first. "id", "at" and the "decl" fields
     * "interceptAt" and "flagAt" are all required.
     */
    private fun annotationSyncResponse(msg: CommsMessage) {
        Timber.i("Processing annotations FESYNC response - we are in mode '${engine?.mode}'")
        // We use the driverId from the message, not from the engine.
        val userId = msg.headers?.get("userId").toString().toLong()

        val map = CborExtractor.decode(msg.body, msg.headers?.get("messageFormat").toString())
        val annotations: ArrayItem = map[0] as ArrayItem
        val db = EwdDatabase.get(context)

        db.runInTransaction {
            for (i in 0..(annotations.size() - 1)) {
                val n: MapItem = annotations[i] as MapItem

                val a = Annotation()
                // The company id is looked up again for every annotation.
                a.companyId = utils.companyId() ?: -1L
                a.driverId = userId
                a.annotationId = n.getNumber("id").value.toLong()
                a.eventAt = Date(n.getNumber("at").value.toLong() * 1000).time
                a.providerId = n.getNumber("provider")?.value?.toLong() ?: -1L
                a.uuid = n.getUuid("uuid")?.value?.toString()
                a.status = n.getString("status")?.value
                a.type = n.getString("type")?.value
                a.timeZone = n.getString("tz")?.value

                val d = n.getMap("decl")
                a.content = d.getString("content")?.value
                a.declaredLocation = d.getString("loc")?.value // Declared location
                a.interceptAt = Date(d.getNumber("interceptAt").value.toLong() * 1000).time
                a.flagAt = Date(d.getNumber("flagAt").value.toLong() * 1000).time

                val auto = n.getMap("auto")
                a.location = auto.getString("loc")?.value // Automatic location

                db.annotationDao().add(a)

            }
        }
    }

    /**
     * Stores each entry as a `State` for the header's driver, stamped with the device's current
     * time rather than a server time.
     */
    private fun stateSyncResponse(msg: CommsMessage) {
        Timber.i("Processing state FESTATE response - we are in mode '${engine?.mode}'")
        // We use the driverId from the message, not from the engine.
        val userId = msg.headers?.get("userId").toString().toLong()

        val map = CborExtractor.decode(msg.body, msg.headers?.get("messageFormat").toString())
        val states: ArrayItem = map[0] as ArrayItem
        val db = EwdDatabase.get(context)
        db.runInTransaction {
            for (i in 0..(states.size() - 1)) {
                val item: MapItem = states[i] as MapItem

                val s = State()
                s.companyId = utils.companyId() ?: -1L
                s.driverId = userId
                // With no "id", the row keeps `State`'s default id.
                if (item.getNumber("id") != null) {
                    s.id = item.getNumber("id").value.toInt()
                }
                s.category = item.getString("category")?.value
                s.key = item.getString("key")?.value
                s.value = item.getString("value")?.value
                s.createdAt = System.currentTimeMillis()
                Timber.i("FESTATE: added '${s.key}' = '${s.value}'")

                db.stateDao().add(s)

            }
        }
    }

    private fun statusSyncResponse(msg: CommsMessage) {
        Timber.i("Processing state FESTATUS response - we are in mode '${engine?.mode}'")
        // We use the driverId from the message, not from the engine.
        val userId = msg.headers?.get("userId").toString().toLong()

        val map = CborExtractor.decode(msg.body, msg.headers?.get("messageFormat").toString())
        // The first decoded item is treated as a map that may be null. A null map logs a warning
        // and stores nothing.
        val tacho: MapItem? = map[0] as MapItem?

        if (tacho != null) {
            Timber.i("TACHO:STATUS: received \n${tacho.toString(4)}")
            // Uses "T" in seconds as the reference time for classifying violations.
            val now = tacho.getNumber("T").toLong() * 1000;
            val s = tacho.getMap("tacho")

            // Both "violations" and "status" must be present. Otherwise the method returns before
            // opening a transaction, so earlier violations stay in place.
            if (s.get("violations") != null && s.get("status") != null) {
                val vs = s.getArray("violations")
                val tc = s.getMap("status")

                val oneMinuteAgo = now - ONE_MINUTE
                val db = EwdDatabase.get(context)

                db.runInTransaction {
                // Cleanup previous enforcement records
                db.violationDao().deleteForDriver(userId)

                for (i in 0..(vs.size() - 1)) {
                    val item = vs.getMap(i) as MapItem
                    val v = Violation()
                    v.companyId = utils.companyId() ?: -1L
                    v.driverId = userId
                    // Each violation gets a fresh random UUID, so re-sending the same status gives
                    // new ids.
                    v.uuid = UUID.randomUUID().toString()
                    // start is in seconds
                    v.startAt = vs.getMap(i).getNumber("start").value.toLong() * 1000
                    v.endAt = v.startAt?.plus(ONE_YEAR) // hardcoded year long violation duration
                    v.rest = item.getNumber("rest").value.toLong()
                    val rule = item.getMap("rule")

                    // `ruleset` is the text before the first '-' of the rule id. For example,
                    // "AB-7" gives "AB", and an id with no '-' is used whole.
                    val id = rule.getString("id").value
                    v.ruleset = id.substringBefore('-')
                    v.ruleId = rule.getString("id").value
                    v.description = rule.getString("description").value

                    if (v.startAt != null) {
                        val start = v.startAt!!
                        if (item.getSimple("inViolation") == SimpleItem.TRUE) {
                            // The type depends on the "inViolation" flag and on whether the start
                            // is before now minus ONE_MINUTE. With "T" = 1000 the cutoff is
                            // 940000 ms, so a start of 900000 counts as the older case.
                            v.type = if (start < oneMinuteAgo) {
                                au.net.welnorix.sentinel.engine.Violation.Type.CURRENT.name
                            } else {
                                au.net.welnorix.sentinel.engine.Violation.Type.HISTORIC.name
                            }
                        } else {
                            v.type = if (start < oneMinuteAgo) {
                                au.net.welnorix.sentinel.engine.Violation.Type.HISTORIC.name
                            } else {
                                au.net.welnorix.sentinel.engine.Violation.Type.PREDICTED.name
                            }
                        }
                    }
                    db.violationDao().add(v)
                    Timber.i("TACHO:STATUS: added violation $v")
                }

                // Each status property becomes an ENGINE state for the driver. Keys and values
                // must be strings, or the casts throw and the whole transaction fails.
                tc.items.forEach { prop ->
                    val k = prop.key as StringItem
                    val v = prop.value as StringItem

                    val s = State()
                    s.driverId = userId
                    s.category = "ENGINE"
                    s.key = k.value
                    s.value = v.value
                    Timber.i("ENGINE:${engine?.mode}:STATUS: storing '${s.key}' = ' ${s.value}'")
                    db.stateDao().add(s)

                }
                }
            } else {
                Timber.w("TACHO:STATUS: Failed to extract 'status' or 'violations' from tacho status - returning")
                return
            }
        } else {
            Timber.w("TACHO:STATUS: 'tacho' structure is unexpectedly null!")
            return
        }
    }

    /**
     * Replaces stored diagnostics via `cleanup()` and then adds every entry, each tagged with the
     * message's vehicle id "v".
     */
    private fun diagnosticResponse(msg: CommsMessage) {
        val userId = msg.headers?.get("userId").toString().toLong()
        val map = CborExtractor.decode(msg.body, msg.headers?.get("messageFormat").toString())

        val d: MapItem = map[0] as MapItem
        val v: Long = d.getNumber("v").toLong()
        val m: ArrayItem = d.getArray("m")

        val db = EwdDatabase.get(context)

        db.runInTransaction {
            db.diagnosticDao().cleanup()

            for (i in 0..(m.size() - 1)) {
                val item = m.getMap(i) as MapItem

                val diag = Diagnostic()
                diag.companyId = utils.companyId() ?: -1L
                diag.driverId = userId
                diag.vehicleId = v
                diag.category = item.getString("c")?.value ?: ""
                diag.type = item.getString("t")?.value ?: ""
                diag.description = item.getString("d")?.value ?: ""
                // "T" is stored as given, with no seconds-to-milliseconds scaling unlike the other
                // handlers.
                diag.eventAt = item.getNumber("T").value.toLong()
                diag.service = "ELD"
                // "E" when the "a" flag is the CBOR true value, and "D" for false or absent.
                diag.status = if (item.get("a") == SimpleItem.TRUE) "E" else "D"
                // Missing strings become "", and a missing source becomes "SERVER".
                diag.source = item.getString("s")?.value ?: "SERVER"

                Timber.i("Adding DIAGNOSTIC record type=${diag.type}; desc=${diag.description}; status=${diag.status} eventAt=${diag.eventAt}; source=${diag.source};")

                db.diagnosticDao().add(diag)
            }
        }
    }

    /**
     * Takes no driver from the headers. Each UDT carries its own driver id under "u", or -1 when
     * absent.
     */
    private fun udtResponse(msg: CommsMessage) {
        val map = CborExtractor.decode(msg.body, msg.headers?.get("messageFormat").toString())
        val d: MapItem = map[0] as MapItem
        val udtVehicleId : Long? = d.getNumber("v") ?.toLong()

        val udts: ArrayItem = d.getArray("u")

        val db = EwdDatabase.get(context)

        db.runInTransaction {
            db.udtDao().cleanup()

            for (i in 0..(udts.size() - 1)) {
                val item = udts.getMap(i) as MapItem

                val udt = UDT()
                udt.companyId = utils.companyId() ?: -1L
                udt.driverId = item.getNumber("u")?.value?.toLong() ?: -1L
                udt.udtId = item.getNumber("i")?.value?.toLong() ?: -1L
                udt.groupId = item.getString("g")?.value ?: ""
                // Times are seconds scaled to milliseconds, or -1 when absent.
                udt.startAt = item.getNumber("st")?.value?.toLong()?.times(1000) ?: -1L
                udt.endAt = item.getNumber("et")?.value?.toLong()?.times(1000) ?: -1L
                udt.startLocation = item.getString("sl")?.value ?: ""
                udt.endLocation = item.getString("el")?.value ?: ""
                udt.startOdometer = getDoubleFromMapItem(item, "so")
                udt.endOdometer = getDoubleFromMapItem(item, "eo")
                udt.startHours = getDoubleFromMapItem(item, "sh")
                udt.endHours = getDoubleFromMapItem(item, "eh")
                udt.comments = item.getString("c")?.value ?: ""
                udt.status = item.getString("s")?.value ?: "E"
                udt.updatedBy = item.getNumber("upd")?.value?.toLong() ?: -1L
                udt.source = "ELD"

                // The item's own vehicle wins, then the message-level "v", then -1.
                udt.vehicleId = item.getNumber("v")?.toLong() ?: udtVehicleId ?: -1L
                udt.vehicleName = item.getString("vName")?.value ?: ""
                udt.vehicleReg = item.getString("vReg")?.value ?: ""

                Timber.i("Adding UDT record ${udt.udtId} group id ${udt.groupId}")

                db.udtDao().add(udt)
            }
        }
    }

    /**
     * Reads the field as a number first. If that throws, it reads it as a double instead. An
     * absent field gives -1.0 on either path, and an exception from the second read is not caught.
     */
    private fun getDoubleFromMapItem(item: MapItem, fieldName: String): Double {
        var value = -1.0
        try {
            value = item.getNumber(fieldName)?.value?.toDouble() ?: -1.0
        } catch (e: Exception) {
            value = item.getDouble(fieldName)?.value ?: -1.0
        }
        return value
    }

    /**
     * Stores one `EmsEvent` per message. The vehicle comes from the device's own setting, not from
     * the message.
     */
    private fun txemsResponse(msg: CommsMessage) {
        val map = CborExtractor.decode(msg.body, msg.headers?.get("messageFormat").toString())

        val d: MapItem = map[0] as MapItem

        val db = EwdDatabase.get(context)

        db.runInTransaction {
            val e = EmsEvent()
            val c = TypeConverters()
            // -1 when "T" is absent. Otherwise seconds are scaled to milliseconds.
            e.timeAt = d.getNumber("T")?.value?.toLong()?.times(1000) ?: -1L

            e.vehicleId = (utils.vehicleId()?.toLong() ?: -1L)

            val ems = d.getArray("E")
            // Only the first entry is used.
                val _e = ems.getMap(0) as MapItem

                e.odometer = _e.getDouble("o")?.value
                e.rpm = _e.getDouble("r")?.value
                e.speed = _e.getDouble("s")?.value
                e.hours = _e.getDouble("h")?.value
                // ignore remaining
            db.emsDao().add(e)
        }
    }

    /**
     * Adds one `LogTransfer` per entry, with -1 for missing numbers and "" for missing strings.
     */
    private fun txfrResponse(msg: CommsMessage) {
        val map = CborExtractor.decode(msg.body, msg.headers?.get("messageFormat").toString())
        val resp: ArrayItem = map[0] as ArrayItem

        val db = EwdDatabase.get(context)

        db.runInTransaction {
            for (i in 0..(resp.size() - 1)) {
                val item = resp.getMap(i) as MapItem

                val txfr = LogTransfer()
                txfr.companyId = utils.companyId() ?: -1L
                txfr.logId = item.getNumber("i")?.value?.toLong() ?: -1L
                txfr.driverId = item.getNumber("u")?.value?.toLong() ?: -1L
                txfr.vehicleId = item.getNumber("v")?.value?.toLong() ?: -1L
                // "t", "ps", "pe" and "st" are seconds and are scaled to milliseconds.
                txfr.createdAt = item.getNumber("t")?.value?.toLong()?.times(1000) ?: -1L
                txfr.startAt = item.getNumber("ps")?.value?.toLong()?.times(1000) ?: -1L
                txfr.endAt = item.getNumber("pe")?.value?.toLong()?.times(1000) ?: -1L
                txfr.initiatitedBy = item.getNumber("ib")?.value?.toLong() ?: -1L
                txfr.initiatedFrom = item.getNumber("if")?.value?.toLong() ?: -1L
                txfr.comment = item.getString("c")?.value ?: ""
                txfr.content = item.getString("n")?.value ?: ""
                txfr.transferVia = item.getString("m")?.value ?: ""
                txfr.transferStatus = item.getString("s")?.value ?: ""
                txfr.transferAt = item.getNumber("st")?.value?.toLong()?.times(1000) ?: -1L

                Timber.i("Adding Log Transfer record ${txfr.logId} for ${txfr.transferVia} transfer at ${txfr.transferAt}")

                db.logTransferDao().add(txfr)
            }
        }
    }

    /**
     * "reqId", "path" and "md5" are expected to be present, since they are used without a null
     * check.
     */
    private fun reportResponse(msg: CommsMessage) {
        val userId = msg.headers?.get("userId").toString().toLong()
        val map = CborExtractor.decode(msg.body, msg.headers?.get("messageFormat").toString())

        val d: MapItem = map[0] as MapItem

        val reqId: StringItem = d.getString("reqId")
        val path: StringItem = d.getString("path")
        val md5: StringItem = d.getString("md5")

        Timber.i("Processing REPORT response: request id ${reqId}, file $path, MD5 $md5")

        // Store the report's MD5 against the matching request state.
        val db = EwdDatabase.get(context)
        // Only a REPORT state already keyed by this request id for the driver is updated. With no
        // match, the MD5 is not stored anywhere. This runs outside any transaction.
        val rs = db.stateDao().getStateForDriverByCategoryAndKeyImmediate(userId, "REPORT", reqId.value)
        if (rs != null) {
            rs.value = md5.value
            db.stateDao().update(rs)
        }
    }


    /**
     * The flag is set on every call. The database row is inserted on first use and afterwards
     * written only when the value changes.
     */
    private fun setCommsState(connected: String) {
        online.set(connected == "connected")
        val db = EwdDatabase.get(context)
        val rs = db.stateDao().getGlobalStateByCategoryAndKeyImmediate("COMMS", "state")
        if (rs == null) {
            // Insert operation
            val s = State()
            // A driver id of -1 lets `getGlobalStateByCategoryAndKeyImmediate` find this row
            // again.
            s.driverId = -1 // GLOBAL - not for any driver
            s.category = "COMMS"
            s.key = "state"
            s.value = connected
            s.createdAt = System.currentTimeMillis()
            db.stateDao().add(s)
        } else if (rs.value != connected) {
            // Update operation
            rs.value = connected
            // Refreshed on each change, so the row records when the last transition happened.
            rs.createdAt = System.currentTimeMillis()
            db.stateDao().update(rs)
        }
    }
}
