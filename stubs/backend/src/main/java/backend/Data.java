package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The back end's data: what data.json holds (companies, drivers, vehicles, keepers, places,
 * registration codes) and what happens while it runs (registered devices, tokens, failed logins).
 */
public class Data {
    public int maxLoginAttempts = 5;
    public List<Company> companies = new ArrayList<>();
    public List<Driver> drivers = new ArrayList<>();
    public List<Vehicle> vehicles = new ArrayList<>();
    public List<JsonObject> keepers = new ArrayList<>();
    public List<Place> places = new ArrayList<>();
    public List<RegistrationCode> registrationCodes = new ArrayList<>();
    /** Events the back end holds from the start (Diaries). */
    public List<SeedEvent> events = new ArrayList<>();
    public List<Udt> udts = new ArrayList<>();

    /** device id -> its registration. */
    public final transient Map<String, Device> devices = new ConcurrentHashMap<>();
    /** token -> driver id. */
    public final transient Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** user name -> failed logins since the last good one. */
    public final transient Map<String, Integer> failedLogins = new ConcurrentHashMap<>();

    public static class Company {
        public long id;
        public String name, country, key, slug, adminPassword;
        public List<String> services = new ArrayList<>();
        /** service code -> its settings. */
        public Map<String, Map<String, String>> config = Map.of();
        /** The system information the app shows (state keys name, provider, version, certification, email). */
        public Map<String, String> system = Map.of();
    }

    public static class Driver {
        public long id, companyId;
        public String username, password, firstName, lastName, licenceNumber, licenceState;
        public String externalId, externalPin, timeZone, type, dob;
        /** DECLARATION state: key -> value. */
        public Map<String, String> declarations = Map.of();
    }

    public static class SeedEvent {
        public long driver;
        public String action, at, tz, ruleset, location;
    }

    /** An unassigned drive of a vehicle; status and driver change with the drivers' answers. */
    public static class Udt {
        public long id, vehicleId;
        /** driverId with status "P": an admin's suggestion to that driver; updatedBy: who changed it last. */
        public Long driverId, updatedBy;
        public String start, end, startLocation, endLocation, status, comments;
        public double startOdometer, endOdometer;
    }

    public static class Vehicle {
        public long id, companyId;
        public String name, registration, registrationState, vin;
        /** What its telematics unit reads (Telematics). */
        public double odometer, engineHours;
    }

    public static class Place {
        public String name;
        public double lat, lng;
    }

    public static class RegistrationCode {
        public String code;
        public long companyId;
        public Long vehicleId;
    }

    public static class Device {
        public String id;
        public long companyId;
        public Long vehicleId;
        public String region;
        public JsonObject info;
    }

    public static Data load(Path file) throws IOException {
        return new Gson().fromJson(Files.readString(file, StandardCharsets.UTF_8), Data.class);
    }

    public Optional<Company> company(long id) {
        return companies.stream().filter(c -> c.id == id).findFirst();
    }

    public Optional<Company> companyByKey(String key) {
        return companies.stream().filter(c -> c.key.equals(key)).findFirst();
    }

    public Optional<Driver> driver(String username) {
        return drivers.stream().filter(d -> username.equalsIgnoreCase(d.username)).findFirst();
    }

    public Optional<Vehicle> vehicle(long id) {
        return vehicles.stream().filter(v -> v.id == id).findFirst();
    }
}
