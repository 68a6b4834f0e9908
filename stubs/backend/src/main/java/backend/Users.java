package backend;

import backend.Rest.Request;
import backend.Rest.Response;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

/**
 * Driver accounts: login (users/auth) and change of password (users/password). A refused login
 * answers 401 {maxAttempts, failedAttempts}; the failed attempts count per user name until a good
 * login, and at maxAttempts the account is locked.
 */
public class Users {
    private final Data data;

    public Users(Data data) {
        this.data = data;
    }

    public void register(Rest rest) {
        rest.add("POST", "users/auth", this::login);
        rest.add("POST", "users/password", this::changePassword);
    }

    private Response login(Request request) {
        JsonObject body = request.json();
        String username = body.get("username").getAsString();
        return checkPassword(username, body.get("password").getAsString());
    }

    private Response changePassword(Request request) {
        JsonObject body = request.json();
        String username = body.get("username").getAsString();
        Long tokenOwner = request.bearer() == null ? null : data.tokens.get(request.bearer());
        Data.Driver driver = data.driver(username).orElse(null);
        if (driver == null || tokenOwner == null || tokenOwner != driver.id) {
            return new Response(401, Map.of("message", "Not signed in as " + username));
        }
        Response checked = checkPassword(username, body.get("oldPassword").getAsString());
        if (checked.status() == 200) {
            driver.password = body.get("newPassword").getAsString();
        }
        return checked;
    }

    /** 200 with the user and a new token, or 401 with the attempts. */
    Response checkPassword(String username, String password) {
        String key = username.toLowerCase();
        int failed = data.failedLogins.getOrDefault(key, 0);
        Data.Driver driver = data.driver(username).orElse(null);
        if (failed < data.maxLoginAttempts && driver != null && driver.password.equals(password)) {
            data.failedLogins.remove(key);
            return Response.ok(user(driver, newToken(driver)));
        }
        if (failed < data.maxLoginAttempts) {
            failed++;
            data.failedLogins.put(key, failed);
        }
        return new Response(401, Map.of("maxAttempts", data.maxLoginAttempts, "failedAttempts", failed));
    }

    private String newToken(Data.Driver driver) {
        String token = UUID.randomUUID().toString();
        data.tokens.put(token, driver.id);
        return token;
    }

    static JsonObject user(Data.Driver d, String token) {
        JsonObject u = new JsonObject();
        u.addProperty("id", d.id);
        u.addProperty("firstName", d.firstName);
        u.addProperty("lastName", d.lastName);
        u.addProperty("username", d.username);
        u.addProperty("licenceNumber", d.licenceNumber);
        u.addProperty("licenceState", d.licenceState);
        u.addProperty("externalId", d.externalId);
        u.addProperty("externalPin", d.externalPin);
        u.addProperty("timeZone", d.timeZone);
        u.addProperty("isLoggedIn", false);
        JsonObject auth = new JsonObject();
        auth.addProperty("token", token);
        u.add("auth", auth);
        JsonObject type = new JsonObject();
        type.addProperty("code", d.type);
        u.add("type", type);
        return u;
    }
}
