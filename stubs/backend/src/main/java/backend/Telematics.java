package backend;

import static backend.CborJson.time;

import au.net.welnorix.cbor.model.MapItem;
import au.net.welnorix.cbor.model.NumberItem;
import backend.Rest.Request;
import backend.Rest.Response;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The vehicles' telematics units: what a unit reports of its vehicle's motion and ignition.
 *
 * To the app (gzipped CBOR, sent on request: POST backend/devices/{device}/send with kind
 * welnorix.movement {moving: bool, at?: epoch s} or welnorix.ior {ignition: bool, at?}; at defaults
 * to now): welnorix.movement {T: epoch s, M: "S2M" (started moving) | "M2S" (stopped)},
 * welnorix.ior {T, I: 1 (on) | 0 (off)}. Each report is kept for the device's vehicle.
 *
 * REST, with the company key (query parameter "key"):
 * <ul>
 * <li>GET sentinel/vehicles/{id}/motion: the last reports, {ignition: {ignition: ON|OFF, timeAt: epoch
 * ms, createdAt}, motion: {type: Moving|Stationary, timeAt: ISO-8601, createdAt}}, each left out
 * until reported;</li>
 * <li>GET sentinel/vehicles/{id}/vpmhd[?from=&amp;to=&amp;limit=]: the vehicle's readings (VPM
 * events, one per report: the odometer and engine hours of data.json, the hours adding up while
 * the ignition is on), the latest alone without from and to, else those in the range (ISO-8601),
 * the last limit of them.</li>
 * </ul>
 */
public class Telematics {
    /** A vehicle's unit: its last reports (epoch ms) and its readings, oldest first. */
    static final class Unit {
        Boolean moving, ignition;
        long motionAt, ignitionAt;
        double hours;
        final List<JsonObject> readings = new CopyOnWriteArrayList<>();
    }

    private final Data data;
    private final Amqp amqp;
    private final AtomicLong ids = new AtomicLong(7000);
    private final Map<Long, Unit> units = new ConcurrentHashMap<>();

    public Telematics(Data data, Amqp amqp) {
        this.data = data;
        this.amqp = amqp;
    }

    public void register(Rest rest) {
        rest.add("GET", "sentinel/vehicles/{id}/motion", this::motion);
        rest.add("GET", "sentinel/vehicles/{id}/vpmhd", this::vpm);
    }

    public static boolean sends(String kind) {
        return "welnorix.movement".equals(kind) || "welnorix.ior".equals(kind);
    }

    /** Sends a unit's report to the device and keeps it for the device's vehicle. */
    public void send(String device, String kind, JsonObject request) throws Exception {
        long at = request.has("at") ? request.get("at").getAsLong() : Instant.now().getEpochSecond();
        boolean on = request.has(kind.equals("welnorix.ior") ? "ignition" : "moving")
                && request.get(kind.equals("welnorix.ior") ? "ignition" : "moving").getAsBoolean();
        MapItem body = new MapItem().put("T", time(at));
        if (kind.equals("welnorix.ior")) {
            body.put("I", new NumberItem(on ? 1L : 0L));
        } else {
            body.put("M", on ? "S2M" : "M2S");
        }
        amqp.sendCbor(device, kind, body);

        Data.Device registered = data.devices.get(device);
        Data.Vehicle vehicle = registered == null || registered.vehicleId == null ? null
                : data.vehicle(registered.vehicleId).orElse(null);
        if (vehicle != null) {
            report(vehicle, kind.equals("welnorix.ior"), on, at * 1000);
        }
    }

    private synchronized void report(Data.Vehicle vehicle, boolean ignition, boolean on, long at) {
        Unit unit = units.computeIfAbsent(vehicle.id, k -> new Unit());
        if (ignition) {
            if (Boolean.TRUE.equals(unit.ignition) && !on) {
                unit.hours += (at - unit.ignitionAt) / 3_600_000.0;
            }
            unit.ignition = on;
            unit.ignitionAt = at;
        } else {
            unit.moving = on;
            unit.motionAt = at;
        }
        JsonObject reading = new JsonObject();
        reading.addProperty("id", ids.incrementAndGet());
        reading.addProperty("odometer", vehicle.odometer);
        reading.addProperty("hours", vehicle.engineHours + unit.hours);
        reading.addProperty("mil", false);
        reading.addProperty("timeAt", at);
        reading.addProperty("createdAt", Instant.now().toString());
        unit.readings.add(reading);
    }

    private Data.Vehicle vehicleOf(Request request) {
        Data.Company company = data.companyByKey(request.query().getOrDefault("key", "")).orElse(null);
        return company == null ? null : data.vehicle(Long.parseLong(request.path().get("id")))
                .filter(v -> v.companyId == company.id).orElse(null);
    }

    private Response motion(Request request) {
        Data.Vehicle vehicle = vehicleOf(request);
        if (vehicle == null) {
            return new Response(404, Map.of("message", "No vehicle " + request.path().get("id") + " for this key"));
        }
        Unit unit = units.getOrDefault(vehicle.id, new Unit());
        JsonObject answer = new JsonObject();
        if (unit.ignition != null) {
            JsonObject i = new JsonObject();
            i.addProperty("ignition", unit.ignition ? "ON" : "OFF");
            i.addProperty("timeAt", unit.ignitionAt);
            i.addProperty("createdAt", Instant.ofEpochMilli(unit.ignitionAt).toString());
            answer.add("ignition", i);
        }
        if (unit.moving != null) {
            JsonObject m = new JsonObject();
            m.addProperty("type", unit.moving ? "Moving" : "Stationary");
            m.addProperty("timeAt", Instant.ofEpochMilli(unit.motionAt).toString());
            m.addProperty("createdAt", Instant.ofEpochMilli(unit.motionAt).toString());
            answer.add("motion", m);
        }
        return Response.ok(answer);
    }

    private Response vpm(Request request) {
        Data.Vehicle vehicle = vehicleOf(request);
        if (vehicle == null) {
            return new Response(404, Map.of("message", "No vehicle " + request.path().get("id") + " for this key"));
        }
        List<JsonObject> all = units.getOrDefault(vehicle.id, new Unit()).readings;
        String from = request.query().getOrDefault("from", "");
        String to = request.query().getOrDefault("to", "");
        if (from.isEmpty() && to.isEmpty()) {
            return Response.ok(all.isEmpty() ? List.of() : List.of(all.get(all.size() - 1)));
        }
        long start = from.isEmpty() ? Long.MIN_VALUE : OffsetDateTime.parse(from).toInstant().toEpochMilli();
        long end = to.isEmpty() ? Long.MAX_VALUE : OffsetDateTime.parse(to).toInstant().toEpochMilli();
        List<JsonObject> found = all.stream()
                .filter(r -> r.get("timeAt").getAsLong() >= start && r.get("timeAt").getAsLong() <= end).toList();
        int limit = Integer.parseInt(request.query().getOrDefault("limit", String.valueOf(found.size())));
        return Response.ok(found.subList(Math.max(0, found.size() - limit), found.size()));
    }
}
