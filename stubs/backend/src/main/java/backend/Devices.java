package backend;

import backend.Rest.Request;
import backend.Rest.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Devices: registration with a code (REST devices/register), the device's announcement (AMQP
 * welnorix.reg) and its config (AMQP welnorix.config).
 *
 * The config answer (messageType welnorix.config, to the device) has the body
 * {RecordType: "CONFIG", DeviceId, Services: [{Code, Environment?, Config: {key: value}}]}: for
 * COMMON the company (company.id, .name, .country, .key, .slug), enabled.services (the company's
 * service codes joined by commas, "" for an unregistered device), admin.password and the vehicle
 * the registration code assigned (vehicle.id, .name, .registration, .state, .vin), plus
 * measurement.system under Environment "ALL"; for each other requested service the company has,
 * that service's settings from data.json.
 */
public class Devices {
    private final Data data;
    private final Amqp amqp;

    public Devices(Data data, Amqp amqp) {
        this.data = data;
        this.amqp = amqp;
    }

    public void register(Rest rest) {
        rest.add("POST", "devices/register", this::registerDevice);
        amqp.on("welnorix.reg", this::announce);
        amqp.on("welnorix.config", this::config);
    }

    private Response registerDevice(Request request) {
        JsonObject body = request.json();
        String code = body.get("code").getAsString().trim();
        Data.RegistrationCode reg = data.registrationCodes.stream()
                .filter(c -> c.code.equalsIgnoreCase(code)).findFirst().orElse(null);
        if (reg == null) {
            return new Response(404, Map.of("message", "Unknown registration code " + code));
        }
        String companyId = text(body, "companyId");
        if (companyId != null && Long.parseLong(companyId) != reg.companyId) {
            return new Response(400, Map.of("message", "Registration code " + code + " belongs to another company"));
        }
        Data.Device device = data.devices.computeIfAbsent(body.get("imei").getAsString(), id -> new Data.Device());
        device.id = body.get("imei").getAsString();
        device.companyId = reg.companyId;
        device.vehicleId = reg.vehicleId;
        device.region = text(body, "region");
        Data.Company company = data.company(reg.companyId).orElseThrow();
        return Response.ok(Map.of("deviceId", device.id, "companyId", company.id, "companyName", company.name));
    }

    private void announce(Amqp.Inbound message) throws Exception {
        String deviceId = message.deviceId();
        Data.Device device = data.devices.get(deviceId);
        if (device != null) {
            device.info = message.json();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("RecordType", "REG");
        answer.addProperty("DeviceId", deviceId);
        answer.addProperty("Registered", device != null);
        answer.addProperty("CompanyId", device == null ? null : device.companyId);
        amqp.reply(deviceId, "welnorix.reg", answer);
    }

    private void config(Amqp.Inbound message) throws Exception {
        JsonObject request = message.json();
        String deviceId = message.deviceId();
        Data.Device device = data.devices.get(deviceId);
        Data.Company company = device == null ? null : data.company(device.companyId).orElse(null);
        Set<String> codes = new LinkedHashSet<>();
        for (JsonElement s : request.getAsJsonArray("Services")) {
            codes.add(s.getAsJsonObject().get("Code").getAsString().toUpperCase(Locale.ROOT));
        }
        JsonArray services = new JsonArray();
        for (String code : codes) {
            if (code.equals("COMMON")) {
                services.add(service(code, null, common(device, company)));
                if (company != null) {
                    services.add(service(code, "ALL",
                            Map.of("measurement.system", company.country.equals("US") ? "miles" : "kilometers")));
                }
            } else if (company != null && company.services.contains(code)) {
                services.add(service(code, null, company.config.getOrDefault(code, Map.of())));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("RecordType", "CONFIG");
        answer.addProperty("DeviceId", deviceId);
        answer.add("Services", services);
        amqp.reply(deviceId, "welnorix.config", answer);
    }

    private JsonObject common(Data.Device device, Data.Company company) {
        JsonObject c = new JsonObject();
        c.addProperty("enabled.services", company == null ? "" : String.join(",", company.services));
        if (company != null) {
            c.addProperty("company.id", String.valueOf(company.id));
            c.addProperty("company.name", company.name);
            c.addProperty("company.country", company.country);
            c.addProperty("company.key", company.key);
            c.addProperty("company.slug", company.slug);
            c.addProperty("admin.password", company.adminPassword);
        }
        if (device != null && device.vehicleId != null) {
            data.vehicle(device.vehicleId).ifPresent(v -> {
                c.addProperty("vehicle.id", String.valueOf(v.id));
                c.addProperty("vehicle.name", v.name);
                c.addProperty("vehicle.registration", v.registration);
                c.addProperty("vehicle.state", v.registrationState);
                c.addProperty("vehicle.vin", v.vin);
            });
        }
        return c;
    }

    private static JsonObject service(String code, String environment, Object config) {
        JsonObject s = new JsonObject();
        s.addProperty("Code", code);
        if (environment != null) {
            s.addProperty("Environment", environment);
        }
        s.add("Config", config instanceof JsonObject j ? j : new com.google.gson.Gson().toJsonTree(config));
        return s;
    }

    private static String text(JsonObject body, String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
