package backend;

import static backend.CborJson.id;
import static backend.CborJson.time;

import au.net.welnorix.cbor.model.ArrayItem;
import au.net.welnorix.cbor.model.CborItem;
import au.net.welnorix.cbor.model.DoubleItem;
import au.net.welnorix.cbor.model.MapItem;
import au.net.welnorix.cbor.model.NumberItem;
import au.net.welnorix.cbor.model.UuidItem;
import backend.Rest.Request;
import backend.Rest.Response;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

/**
 * The drivers' work diaries, synced with the app over AMQP (gzipped CBOR; JSON in the Sentinel
 * layouts) and kept per driver while the back end runs, seeded from data.json (events, the
 * drivers' declarations, UDTs).
 *
 * From the app, by messageType (routing key), what is kept and answered:
 * <ul>
 * <li>ewd.sync (ewd.fesync), sentinel.sync (&lt;mode&gt;.fesync): {U, state: [{category, key, value}]},
 * the driver's declarations; answered with the driver's events and annotations (ewd.events,
 * ewd.annotations) after ewd.sync, with the events in short keys (welnorix.fesync) otherwise, and
 * with the company's system information (ewd.state / welnorix.festate, category SYSTEM);</li>
 * <li>ewd.event (ewd.de): an event {U, action, at, creat, updat, uuid, status, ruleset, source, tz,
 * note, param, keeper, driver2, decl {loc, rego, odo}, auto {loc}}; welnorix.de (&lt;mode&gt;.de, JSON
 * {DriverId, Action, EventDateTime, Uuid, Status, ...}): the same. Kept by uuid with a back-end id;
 * a repeat is a new version;</li>
 * <li>ewd.lock (ewd.felock) {U, at}, sentinel.lock (JSON {DriverId, LockAt, LockFrom?}): the
 * driver's events up to at (from LockFrom) become locked ("L");</li>
 * <li>ewd.annotation (ewd.feanno): an annotation {T, U, uuid, status, type, tz, decl {content, loc,
 * interceptAt, flagAt}, auto {loc}};</li>
 * <li>ewd.report (ewd.fesubmit) {U, reqId, via, email, body}, sentinel.submit (JSON {DriverId,
 * CorrelationId, Via, Email, Notes, LockFrom?, LockAt, ...}): a compliance report, answered with
 * ewd.report {reqId, path, md5}: the MD5 of the report made of the driver's events; it is also a log
 * transfer (via SOAP: the web service, EMAIL: to the address), answered with the driver's transfers
 * (welnorix.txfr);</li>
 * <li>sentinel.checkpoint (&lt;mode&gt;.fecp) {U, V, stats}, ewd.violation (ewd.fecv), welnorix.fecv (JSON),
 * like every message: only in the device's received log;</li>
 * <li>welnorix.udt (&lt;mode&gt;.udt) {M: UDTCOMMENT | UDTCLAIM | UDTREJECT, i, s, c}: the UDT takes the
 * status (rejected: "P" and no driver); answered with welnorix.udts for its vehicle;</li>
 * <li>welnorix.diag (&lt;mode&gt;.diag) {U, v, m: [{t, a, T, s, c}]}: the vehicle's diagnostics, the
 * last per type.</li>
 * </ul>
 * To the app, computed from the above (header userId = the driver): ewd.events, welnorix.fesync,
 * ewd.history, ewd.annotations, ewd.state, welnorix.festate (arrays), ewd.report, welnorix.udts
 * {v, u: [...]}, welnorix.diag {v, m: [...]} (maps), welnorix.txfr [{i, u, t, ps, pe, ib, if, c, n, m,
 * s, st}]; times in epoch seconds except a diagnostic's T (milliseconds, as the app stores it).
 *
 * REST, for tests and by hand (after /{region}/{env}/ as every path):
 * GET backend/devices/{device}/received[?type=messageType] gives what the device sent, decoded:
 * [{messageType, routingKey, userId, body}]; POST backend/devices/{device}/send {kind, driver?,
 * vehicle?} sends that kind to the device and answers {kind, items}; the kinds welnorix.movement and
 * welnorix.ior go to Telematics. DELETE backend/drivers/{driver}/events forgets the driver's events and
 * the declarations the app sent (a test's clean start). As the back office does: POST
 * backend/vehicles/{vehicle}/udts {start, end (ISO), status, driverId?, updatedBy?, ...} adds an
 * unassigned drive (status "P" with driverId and updatedBy: an admin's suggestion) and answers {id}; POST
 * backend/vehicles/{vehicle}/diagnostics
 * {c, t, a, T (epoch s), s} keeps a diagnostic of the vehicle as if a device sent it; POST
 * backend/drivers/{driver}/events/{eventId}/suggest {action?, time? (ISO), location?, note?} keeps a
 * suggested edit of the event (a new event, status "P", its parent id "pid" the event's id), sends the
 * driver's events to the device of the driver's last sync (as that sync was answered) and answers {id}.
 */
public class Diaries {

    /** An event as the back end keeps it; times in epoch seconds. */
    static final class Ev implements Cloneable {
        long id, driver, driver2 = -1, keeper = -1, at, creat;
        Long updat, vehicle, udt, parent;
        int version;
        String uuid, action, status = "E", ruleset, source, tz, note, param, rego, loc, autoLoc, gps;
        Double odo, hours;

        Ev copy() {
            try {
                return (Ev) clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private final Data data;
    private final Amqp amqp;
    private final Telematics telematics;
    private final AtomicLong ids = new AtomicLong(1000);
    /** driver -> uuid -> the latest version. */
    private final Map<Long, Map<String, Ev>> events = new ConcurrentHashMap<>();
    /** driver -> every version received. */
    private final Map<Long, List<Ev>> history = new ConcurrentHashMap<>();
    /** driver -> uuid -> annotation (as received, with "id"). */
    private final Map<Long, Map<String, JsonObject>> annotations = new ConcurrentHashMap<>();
    /** driver -> "category/key" -> value. */
    private final Map<Long, Map<String, String>> declarations = new ConcurrentHashMap<>();
    private final Map<Long, JsonObject> reports = new ConcurrentHashMap<>();
    /** driver -> the device of its last sync and the kind its events went in. */
    private final Map<Long, String[]> synced = new ConcurrentHashMap<>();
    /** driver -> the log transfers of the reports received. */
    private final Map<Long, List<JsonObject>> transfers = new ConcurrentHashMap<>();
    /** vehicle -> diagnostic type -> the last one. */
    private final Map<Long, Map<String, JsonObject>> diagnostics = new ConcurrentHashMap<>();

    public Diaries(Data data, Amqp amqp, Telematics telematics) {
        this.data = data;
        this.amqp = amqp;
        this.telematics = telematics;
        for (Data.SeedEvent s : data.events) {
            Ev e = new Ev();
            e.driver = s.driver;
            e.action = s.action;
            e.at = (s.at.startsWith("-P") ? Instant.now().plus(Duration.parse(s.at)) : Instant.parse(s.at)).getEpochSecond();
            e.creat = e.at;
            e.tz = s.tz;
            e.ruleset = s.ruleset;
            e.loc = s.location;
            e.source = "EWD";
            e.uuid = UUID.nameUUIDFromBytes((s.driver + "/" + s.at + "/" + s.action).getBytes(StandardCharsets.UTF_8)).toString();
            store(e);
        }
    }

    public void register(Rest rest) {
        amqp.on("ewd.sync", this::sync);
        amqp.on("sentinel.sync", this::sync);
        amqp.on("ewd.event", m -> store(ewdEvent(m.decoded().getAsJsonObject())));
        amqp.on("welnorix.de", m -> store(s4Event(m)));
        amqp.on("ewd.lock", m -> {
            JsonObject b = m.decoded().getAsJsonObject();
            lock(b.get("U").getAsLong(), null, b.get("at").getAsLong());
        });
        amqp.on("sentinel.lock", m -> {
            JsonObject b = m.json();
            lock(Long.parseLong(b.get("DriverId").getAsString()),
                    b.has("LockFrom") ? seconds(b.get("LockFrom").getAsString()) : null, seconds(b.get("LockAt").getAsString()));
        });
        amqp.on("ewd.annotation", m -> {
            JsonObject b = m.decoded().getAsJsonObject();
            Map<String, JsonObject> mine = annotations.computeIfAbsent(b.get("U").getAsLong(), k -> new ConcurrentHashMap<>());
            JsonObject old = mine.get(b.get("uuid").getAsString());
            b.addProperty("id", old != null ? old.get("id").getAsLong() : ids.incrementAndGet());
            mine.put(b.get("uuid").getAsString(), b);
        });
        amqp.on("ewd.report", m -> report(m, m.decoded().getAsJsonObject(), "U", "reqId"));
        amqp.on("sentinel.submit", m -> report(m, m.json(), "DriverId", "CorrelationId"));
        amqp.on("welnorix.udt", this::udt);
        amqp.on("welnorix.diag", this::diag);
        rest.add("GET", "backend/devices/{device}/received", this::received);
        rest.add("POST", "backend/devices/{device}/send", this::sendRequest);
        rest.add("DELETE", "backend/drivers/{driver}/events", request -> {
            long driver = Long.parseLong(request.path().get("driver"));
            events.remove(driver);
            history.remove(driver);
            declarations.remove(driver);
            return Response.ok(Map.of("driver", driver));
        });
        rest.add("POST", "backend/vehicles/{vehicle}/udts", r -> {
            Data.Udt udt = new Gson().fromJson(r.body(), Data.Udt.class);
            udt.id = ids.incrementAndGet();
            udt.vehicleId = Long.parseLong(r.path().get("vehicle"));
            data.udts.add(udt);
            return Response.ok(Map.of("id", udt.id));
        });
        rest.add("POST", "backend/vehicles/{vehicle}/diagnostics", r -> {
            JsonObject d = r.json();
            diagnostics.computeIfAbsent(Long.parseLong(r.path().get("vehicle")), k -> new ConcurrentHashMap<>()).put(text(d, "t"), d);
            return Response.ok(Map.of("type", text(d, "t")));
        });
        rest.add("POST", "backend/drivers/{driver}/events/{eventId}/suggest", r -> {
            long driver = Long.parseLong(r.path().get("driver"));
            long id = Long.parseLong(r.path().get("eventId"));
            JsonObject b = r.json();
            Ev e = eventsOf(driver).stream().filter(x -> x.id == id).findFirst().orElseThrow().copy();
            e.parent = id;
            e.status = "P";
            e.uuid = UUID.randomUUID().toString();
            e.creat = Instant.now().getEpochSecond();
            e.updat = null;
            if (b.has("action")) e.action = text(b, "action");
            if (b.has("time")) e.at = seconds(text(b, "time"));
            if (b.has("location")) e.loc = text(b, "location");
            if (b.has("note")) e.note = text(b, "note");
            store(e);
            String[] to = synced.get(driver);
            if (to != null) {
                send(to[0], to[1], driver, null);
            }
            return Response.ok(Map.of("id", e.id));
        });
    }

    private static long userId(Amqp.Inbound m) {
        return Long.parseLong(m.header("userId"));
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Long number(JsonObject o, String key) {
        String t = text(o, key);
        return t == null || t.equals("null") ? null : (long) Double.parseDouble(t);
    }

    private static Double decimal(JsonObject o, String key) {
        String t = text(o, key);
        return t == null ? null : Double.parseDouble(t);
    }

    private static long seconds(String isoTime) {
        return OffsetDateTime.parse(isoTime).toEpochSecond();
    }

    // ---- from the app

    private void sync(Amqp.Inbound m) throws Exception {
        long driver = userId(m);
        JsonArray state = m.decoded().getAsJsonObject().getAsJsonArray("state");
        if (state != null) {
            Map<String, String> mine = declarations.computeIfAbsent(driver, k -> new ConcurrentHashMap<>());
            for (JsonElement s : state) {
                JsonObject row = s.getAsJsonObject();
                String value = text(row, "value");
                if (value != null) {
                    mine.put(text(row, "category") + "/" + text(row, "key"), value);
                }
            }
        }
        boolean ewd = m.header("messageType").equalsIgnoreCase("ewd.sync");
        synced.put(driver, new String[] {m.deviceId(), ewd ? "ewd.events" : "welnorix.fesync"});
        if (ewd) {
            send(m.deviceId(), "ewd.events", driver, null);
            send(m.deviceId(), "ewd.annotations", driver, null);
        } else {
            send(m.deviceId(), "welnorix.fesync", driver, null);
        }
        amqp.replyCbor(m.deviceId(), ewd ? "ewd.state" : "welnorix.festate", driver, systemOf(driver));
    }

    private static Ev ewdEvent(JsonObject b) {
        Ev e = new Ev();
        e.driver = b.get("U").getAsLong();
        e.driver2 = number(b, "driver2") == null ? -1 : number(b, "driver2");
        e.keeper = number(b, "keeper") == null ? -1 : number(b, "keeper");
        e.action = text(b, "action");
        e.at = b.get("at").getAsLong();
        e.creat = b.get("creat").getAsLong();
        e.updat = number(b, "updat");
        e.uuid = text(b, "uuid");
        e.status = text(b, "status");
        e.ruleset = text(b, "ruleset");
        e.source = text(b, "source");
        e.tz = text(b, "tz");
        e.note = text(b, "note");
        e.param = text(b, "param");
        JsonObject decl = b.getAsJsonObject("decl");
        e.loc = text(decl, "loc");
        e.rego = text(decl, "rego");
        e.odo = decimal(decl, "odo");
        e.autoLoc = text(b.getAsJsonObject("auto"), "loc");
        return e;
    }

    /** A JSON driver event: an event of the Sentinel layout, or the log-on/log-off of a driver. */
    private static Ev s4Event(Amqp.Inbound m) {
        JsonObject b = m.json();
        Ev e = new Ev();
        e.driver = number(b, "DriverId");
        e.driver2 = number(b, "Driver2Id") == null ? -1 : number(b, "Driver2Id");
        e.action = text(b, "Action");
        e.at = seconds(text(b, "EventDateTime"));
        e.creat = text(b, "EntryAt") == null ? e.at : seconds(text(b, "EntryAt"));
        e.uuid = text(b, "Uuid") == null ? UUID.randomUUID().toString() : text(b, "Uuid");
        e.status = text(b, "Status") == null ? "E" : text(b, "Status");
        e.source = text(b, "Source");
        e.tz = text(b, "Timezone");
        e.loc = text(b, "DeclaredLocation");
        e.autoLoc = text(b, "Location");
        e.rego = text(b, "DeclaredRegistration");
        e.odo = decimal(b, "DeclaredOdometer");
        e.hours = decimal(b, "EngineHours");
        e.note = text(b, "Notes");
        e.param = text(b, "Params");
        e.udt = number(b, "UdtSummaryId");
        String vehicle = m.header("vehicleId");
        e.vehicle = vehicle == null || vehicle.isBlank() ? null : Long.parseLong(vehicle);
        e.gps = b.has("GPS") ? b.get("GPS").toString() : null;
        return e;
    }

    private void store(Ev e) {
        Map<String, Ev> mine = events.computeIfAbsent(e.driver, k -> new ConcurrentHashMap<>());
        Ev old = mine.get(e.uuid);
        e.id = old != null ? old.id : ids.incrementAndGet();
        e.version = old != null ? old.version + 1 : 1;
        mine.put(e.uuid, e);
        history.computeIfAbsent(e.driver, k -> new CopyOnWriteArrayList<>()).add(e.copy());
    }

    private void lock(long driver, Long from, long to) {
        for (Ev e : events.getOrDefault(driver, Map.of()).values()) {
            if (e.at <= to && (from == null || e.at >= from) && ("E".equals(e.status) || "M".equals(e.status))) {
                e.status = "L";
            }
        }
    }

    private void report(Amqp.Inbound m, JsonObject b, String driverKey, String reqIdKey) throws Exception {
        long driver = number(b, driverKey);
        JsonObject r = new JsonObject();
        r.addProperty("reqId", text(b, reqIdKey));
        reports.put(driver, r);
        send(m.deviceId(), "ewd.report", driver, null);
        transfers.computeIfAbsent(driver, k -> new CopyOnWriteArrayList<>()).add(transfer(b, driver));
        send(m.deviceId(), "welnorix.txfr", driver, null);
    }

    /**
     * The log transfer a report asks for: the logs from LockFrom (else the driver's first event) to
     * LockAt (else the report's time); via SOAP it goes to the web service, via EMAIL to an address
     * (failed without one).
     */
    private JsonObject transfer(JsonObject b, long driver) {
        long at = b.has("T") ? number(b, "T") : seconds(text(b, "EventDateTime"));
        long end = b.has("LockAt") ? seconds(text(b, "LockAt")) : at;
        long start = b.has("LockFrom") ? seconds(text(b, "LockFrom"))
                : Math.min(end, eventsOf(driver).stream().mapToLong(e -> e.at).min().orElse(end));
        boolean ws = "SOAP".equals(b.has("via") ? text(b, "via") : text(b, "Via"));
        String email = b.has("email") ? text(b, "email") : text(b, "Email");
        JsonObject t = new JsonObject();
        t.addProperty("i", ids.incrementAndGet());
        t.addProperty("t", at);
        t.addProperty("ps", start);
        t.addProperty("pe", end);
        t.addProperty("c", b.has("body") ? text(b, "body") : text(b, "Notes"));
        t.addProperty("m", ws ? "WS" : "EMAIL");
        t.addProperty("s", ws ? "WebServiceSendSuccessful" : email != null && email.contains("@") ? "EmailSendSuccessful" : "EmailSendFailed");
        t.addProperty("n", ws ? "web service" : email);
        return t;
    }

    private void udt(Amqp.Inbound m) throws Exception {
        JsonObject b = m.decoded().getAsJsonObject();
        long id = b.get("i").getAsLong();
        Data.Udt udt = data.udts.stream().filter(u -> u.id == id).findFirst().orElse(null);
        if (udt == null) {
            return;
        }
        udt.comments = text(b, "c");
        if ("UDTREJECT".equals(text(b, "M"))) {
            udt.status = "P";
            udt.driverId = -1L;
        } else {
            udt.status = text(b, "s");
            if ("UDTCLAIM".equals(text(b, "M"))) {
                udt.driverId = userId(m);
            }
        }
        udt.updatedBy = userId(m);
        send(m.deviceId(), "welnorix.udts", userId(m), udt.vehicleId);
    }

    private void diag(Amqp.Inbound m) throws Exception {
        JsonObject b = m.decoded().getAsJsonObject();
        Map<String, JsonObject> mine = diagnostics.computeIfAbsent(b.get("v").getAsLong(), k -> new ConcurrentHashMap<>());
        for (JsonElement d : b.getAsJsonArray("m")) {
            JsonObject item = d.getAsJsonObject();
            mine.put(text(item, "t"), item);
        }
    }

    // ---- to the app

    private List<Ev> eventsOf(long driver) {
        return events.getOrDefault(driver, Map.of()).values().stream()
                .sorted(Comparator.comparingLong(e -> e.at)).collect(Collectors.toList());
    }

    private static MapItem ewdItem(Ev e) {
        MapItem m = new MapItem()
                .put("id", id(e.id)).put("at", time(e.at)).put("status", e.status).put("ruleset", e.ruleset)
                .put("driver", id(e.driver)).put("driver2", id(e.driver2)).put("keeper", id(e.keeper))
                .put("action", e.action).put("source", e.source).put("tz", e.tz).put("creat", time(e.creat))
                .put("uuid", new UuidItem(UUID.fromString(e.uuid))).put("note", e.note).put("param", e.param)
                .put("decl", new MapItem().put("rego", e.rego).put("loc", e.loc)
                        .put("odo", new DoubleItem(e.odo == null ? 0.0 : e.odo)))
                .put("auto", new MapItem().put("loc", e.autoLoc));
        if (e.updat != null) {
            m.put("updat", time(e.updat));
        }
        if (e.parent != null) {
            m.put("pid", id(e.parent));
        }
        return m;
    }

    private static MapItem s4Item(Ev e) {
        MapItem m = new MapItem()
                .put("i", id(e.id)).put("d2", id(e.driver2)).put("a", e.action).put("t", time(e.at))
                .put("s", e.status).put("source", e.source).put("tz", e.tz).put("ct", time(e.creat))
                .put("u", new UuidItem(UUID.fromString(e.uuid))).put("n", e.note).put("p", e.param)
                .put("l", e.loc).put("la", e.autoLoc).put("g", e.gps).put("r", e.rego);
        if (e.updat != null) m.put("ut", time(e.updat));
        if (e.odo != null) m.put("o", new DoubleItem(e.odo));
        if (e.hours != null) m.put("h", new DoubleItem(e.hours));
        if (e.vehicle != null) m.put("v", new NumberItem(e.vehicle));
        if (e.udt != null) m.put("udt", new NumberItem(e.udt));
        if (e.parent != null) m.put("pid", id(e.parent));
        return m;
    }

    private CborItem annotationsOf(long driver) {
        ArrayItem list = new ArrayItem();
        for (JsonObject a : annotations.getOrDefault(driver, Map.of()).values()) {
            JsonObject decl = a.getAsJsonObject("decl");
            list.add(new MapItem().put("id", id(a.get("id").getAsLong())).put("at", time(a.get("T").getAsLong()))
                    .put("uuid", new UuidItem(UUID.fromString(text(a, "uuid")))).put("status", text(a, "status"))
                    .put("type", text(a, "type")).put("tz", text(a, "tz"))
                    .put("decl", new MapItem().put("content", text(decl, "content")).put("loc", text(decl, "loc"))
                            .put("interceptAt", time(number(decl, "interceptAt"))).put("flagAt", time(number(decl, "flagAt"))))
                    .put("auto", new MapItem().put("loc", text(a.getAsJsonObject("auto"), "loc"))));
        }
        return list;
    }

    /** The driver's declarations ("category/key" -> value): data.json's, then what the app sent. */
    Map<String, String> declarationsOf(long driver) {
        Map<String, String> all = new java.util.LinkedHashMap<>();
        data.drivers.stream().filter(d -> d.id == driver).findFirst()
                .ifPresent(d -> d.declarations.forEach((k, v) -> all.put("DECLARATION/" + k, v)));
        all.putAll(declarations.getOrDefault(driver, Map.of()));
        return all;
    }

    private CborItem stateOf(long driver) {
        ArrayItem list = new ArrayItem();
        declarationsOf(driver).forEach((k, v) -> list.add(new MapItem().put("category", k.substring(0, k.indexOf('/')))
                .put("key", k.substring(k.indexOf('/') + 1)).put("value", v)));
        return list;
    }

    /** The report made of the driver's events: one line each, its MD5 and where it is kept. */
    private CborItem reportOf(long driver) throws Exception {
        JsonObject r = reports.get(driver);
        String text = eventsOf(driver).stream().map(e -> e.at + "," + e.action + "," + e.status + "," + e.uuid)
                .collect(Collectors.joining("\n"));
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        return new MapItem().put("reqId", text(r, "reqId")).put("md5", md5)
                .put("path", "reports/" + driver + "/" + text(r, "reqId") + ".csv");
    }

    private CborItem udtsOf(long vehicle) {
        ArrayItem list = new ArrayItem();
        Data.Vehicle v = data.vehicle(vehicle).orElse(null);
        for (Data.Udt u : data.udts) {
            if (u.vehicleId != vehicle) continue;
            MapItem m = new MapItem().put("i", id(u.id)).put("u", id(u.driverId == null ? -1 : u.driverId))
                    .put("g", "G-" + u.id).put("st", time(Instant.parse(u.start).getEpochSecond()))
                    .put("et", time(Instant.parse(u.end).getEpochSecond())).put("sl", u.startLocation)
                    .put("el", u.endLocation).put("so", new DoubleItem(u.startOdometer)).put("eo", new DoubleItem(u.endOdometer))
                    .put("c", u.comments).put("s", u.status).put("v", new NumberItem(vehicle))
                    .put("upd", id(u.updatedBy == null ? -1 : u.updatedBy));
            if (v != null) m.put("vName", v.name).put("vReg", v.registration);
            list.add(m);
        }
        return new MapItem().put("v", new NumberItem(vehicle)).put("u", list);
    }

    /** The system information of the driver's company (data.json), as SYSTEM state rows. */
    private CborItem systemOf(long driver) {
        ArrayItem list = new ArrayItem();
        data.drivers.stream().filter(d -> d.id == driver).findFirst().flatMap(d -> data.company(d.companyId))
                .ifPresent(c -> c.system.forEach((k, v) -> list.add(new MapItem().put("category", "SYSTEM").put("key", k).put("value", v))));
        return list;
    }

    /** The driver's log transfers, the newest last. */
    private CborItem transfersOf(long driver) {
        ArrayItem list = new ArrayItem();
        for (JsonObject t : transfers.getOrDefault(driver, List.of())) {
            list.add(new MapItem().put("i", id(number(t, "i"))).put("u", id(driver)).put("t", time(number(t, "t")))
                    .put("ps", time(number(t, "ps"))).put("pe", time(number(t, "pe"))).put("ib", id(driver))
                    .put("c", text(t, "c")).put("n", text(t, "n")).put("m", text(t, "m")).put("s", text(t, "s"))
                    .put("st", time(number(t, "t"))));
        }
        return list;
    }

    private CborItem diagnosticsOf(long vehicle) {
        ArrayItem list = new ArrayItem();
        for (JsonObject d : diagnostics.getOrDefault(vehicle, Map.of()).values()) {
            list.add(new MapItem().put("c", text(d, "c")).put("t", text(d, "t")).put("d", "Diagnostic " + text(d, "t"))
                    .put("T", new NumberItem(number(d, "T") * 1000)).put("a", d.get("a").getAsBoolean())
                    .put("s", text(d, "s")));
        }
        return new MapItem().put("v", new NumberItem(vehicle)).put("m", list);
    }

    /** Sends one kind to a device; the number of items sent. */
    private int send(String device, String kind, long driver, Long vehicle) throws Exception {
        CborItem body;
        int items;
        switch (kind) {
            case "ewd.events", "welnorix.fesync" -> {
                ArrayItem list = new ArrayItem();
                eventsOf(driver).forEach(e -> list.add(kind.equals("ewd.events") ? ewdItem(e) : s4Item(e)));
                body = list;
            }
            case "ewd.history" -> {
                ArrayItem list = new ArrayItem();
                history.getOrDefault(driver, List.of()).forEach(e -> list.add(ewdItem(e).put("version", new NumberItem(e.version))));
                body = list;
            }
            case "ewd.annotations" -> body = annotationsOf(driver);
            case "ewd.state", "welnorix.festate" -> body = stateOf(driver);
            case "ewd.report" -> body = reportOf(driver);
            case "welnorix.udts" -> body = udtsOf(vehicle);
            case "welnorix.diag" -> body = diagnosticsOf(vehicle);
            case "welnorix.txfr" -> body = transfersOf(driver);
            default -> throw new IllegalArgumentException("Unknown kind " + kind);
        }
        MapItem map = body instanceof MapItem m ? m : null;
        items = map == null ? ((ArrayItem) body).size() : map.get("u") != null ? map.getArray("u").size()
                : map.get("m") != null ? map.getArray("m").size() : 1;
        amqp.replyCbor(device, kind, driver, body);
        return items;
    }

    private Response received(Request request) {
        String type = request.query().get("type");
        List<JsonObject> all = amqp.received.getOrDefault(request.path().get("device"), List.of());
        JsonArray out = new JsonArray();
        all.stream().filter(r -> type == null || type.equalsIgnoreCase(text(r, "messageType"))).forEach(out::add);
        return Response.ok(out);
    }

    private Response sendRequest(Request request) throws Exception {
        JsonObject b = request.json();
        String kind = text(b, "kind");
        if (Telematics.sends(kind)) {
            telematics.send(request.path().get("device"), kind, b);
            return Response.ok(Map.of("kind", kind, "items", 1));
        }
        Long driver = number(b, "driver");
        int items = send(request.path().get("device"), kind, driver == null ? -1 : driver, number(b, "vehicle"));
        return Response.ok(Map.of("kind", kind, "items", items));
    }
}
