package backend;

import backend.Rest.Request;
import backend.Rest.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * The EWD app's driver side (all under ewd/, the token as "Authorization: Bearer" except auth):
 * <ul>
 * <li>POST ewd/auth {username, password, tag}: 200 the driver {id = driverId, companyId, names,
 * licence, timeZone, externalId/Pin, auth {token}, type {code}, state: [its DECLARATION states]}, or
 * 401 {maxAttempts, failedAttempts} as users/auth;</li>
 * <li>GET ewd/keepers: the company's record keepers [{id, externalId, version, name}];</li>
 * <li>GET ewd/drivers/search?licence=&amp;state=: 200 the driver with that licence, or 204;</li>
 * <li>POST ewd/drivers {firstName, lastName, licenceNumber, licenceState, dob}: 200 the new driver
 * (a new id, the caller's company), or 409 when the licence is taken.</li>
 * </ul>
 */
public class EwdDrivers {
    private final Data data;
    private final Users users;
    private final Diaries diaries;

    public EwdDrivers(Data data, Users users, Diaries diaries) {
        this.data = data;
        this.users = users;
        this.diaries = diaries;
    }

    public void register(Rest rest) {
        rest.add("POST", "ewd/auth", this::login);
        rest.add("GET", "ewd/keepers", this::keepers);
        rest.add("GET", "ewd/drivers/search", this::search);
        rest.add("POST", "ewd/drivers", this::add);
    }

    private Response login(Request request) {
        JsonObject body = request.json();
        Response checked = users.checkPassword(body.get("username").getAsString(), body.get("password").getAsString());
        if (checked.status() != 200) {
            return checked;
        }
        JsonObject user = (JsonObject) checked.body();
        Data.Driver d = data.driver(body.get("username").getAsString()).orElseThrow();
        JsonObject driver = json(d);
        driver.add("auth", user.get("auth"));
        JsonArray states = new JsonArray();
        diaries.declarationsOf(d.id).forEach((key, value) -> {
            JsonObject s = new JsonObject();
            s.addProperty("companyId", d.companyId);
            s.addProperty("driverId", d.id);
            s.addProperty("category", key.substring(0, key.indexOf('/')));
            s.addProperty("key", key.substring(key.indexOf('/') + 1));
            s.addProperty("value", value);
            states.add(s);
        });
        driver.add("state", states);
        return Response.ok(driver);
    }

    /** The driver the token belongs to, or null. */
    private Data.Driver caller(Request request) {
        Long id = request.bearer() == null ? null : data.tokens.get(request.bearer());
        return id == null ? null : data.drivers.stream().filter(d -> d.id == id).findFirst().orElse(null);
    }

    private Response keepers(Request request) {
        Data.Driver caller = caller(request);
        if (caller == null) {
            return new Response(401, Map.of("message", "Not signed in"));
        }
        JsonArray keepers = new JsonArray();
        for (JsonObject k : data.keepers) {
            if (k.get("companyId").getAsLong() == caller.companyId) {
                JsonObject keeper = new JsonObject();
                for (String field : List.of("id", "externalId", "version", "name")) {
                    keeper.add(field, k.get(field));
                }
                keepers.add(keeper);
            }
        }
        return Response.ok(keepers);
    }

    private Data.Driver byLicence(String licence, String state) {
        return data.drivers.stream().filter(d -> licence.equalsIgnoreCase(d.licenceNumber)
                && state.equalsIgnoreCase(d.licenceState)).findFirst().orElse(null);
    }

    private Response search(Request request) {
        if (caller(request) == null) {
            return new Response(401, Map.of("message", "Not signed in"));
        }
        Data.Driver found = byLicence(request.query().getOrDefault("licence", ""), request.query().getOrDefault("state", ""));
        return found == null ? new Response(204, "") : Response.ok(json(found));
    }

    private synchronized Response add(Request request) {
        Data.Driver caller = caller(request);
        if (caller == null) {
            return new Response(401, Map.of("message", "Not signed in"));
        }
        JsonObject body = request.json();
        String licence = body.get("licenceNumber").getAsString();
        String state = body.get("licenceState").getAsString();
        if (byLicence(licence, state) != null) {
            return new Response(409, Map.of("message", "A driver with licence " + licence + " " + state + " exists"));
        }
        Data.Driver d = new Data.Driver();
        d.id = data.drivers.stream().mapToLong(x -> x.id).max().orElse(100) + 1;
        d.companyId = caller.companyId;
        d.firstName = body.get("firstName").getAsString();
        d.lastName = body.get("lastName").getAsString();
        d.licenceNumber = licence;
        d.licenceState = state;
        d.dob = body.has("dob") && !body.get("dob").isJsonNull() ? body.get("dob").getAsString() : null;
        d.timeZone = caller.timeZone;
        d.type = "DRIVER";
        data.drivers.add(d);
        return Response.ok(json(d));
    }

    /** The driver as the app reads it: id and driverId are both the back end's id. */
    static JsonObject json(Data.Driver d) {
        JsonObject j = new JsonObject();
        j.addProperty("id", d.id);
        j.addProperty("driverId", d.id);
        j.addProperty("companyId", d.companyId);
        j.addProperty("username", d.username);
        j.addProperty("firstName", d.firstName);
        j.addProperty("lastName", d.lastName);
        j.addProperty("licenceNumber", d.licenceNumber);
        j.addProperty("licenceState", d.licenceState);
        j.addProperty("timeZone", d.timeZone);
        j.addProperty("externalId", d.externalId);
        j.addProperty("externalPin", d.externalPin);
        j.addProperty("dob", d.dob);
        JsonObject type = new JsonObject();
        type.addProperty("code", d.type);
        j.add("type", type);
        return j;
    }
}
