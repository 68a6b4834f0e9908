package backend;

import backend.Rest.Request;
import backend.Rest.Response;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * A company's vehicles, found with its API key (query parameter "key"): by part of the name or
 * registration (vehicles?partialName=&count=) and by id (vehicles/{id}).
 */
public class Vehicles {
    private final Data data;

    public Vehicles(Data data) {
        this.data = data;
    }

    public void register(Rest rest) {
        rest.add("GET", "vehicles", this::search);
        rest.add("GET", "vehicles/{id}", this::byId);
    }

    private Response search(Request request) {
        Optional<Data.Company> company = data.companyByKey(request.query().getOrDefault("key", ""));
        if (company.isEmpty()) {
            return new Response(401, Map.of("message", "Unknown API key"));
        }
        String part = request.query().getOrDefault("partialName", "").toLowerCase(Locale.ROOT);
        int count = Integer.parseInt(request.query().getOrDefault("count", "20"));
        List<JsonObject> found = data.vehicles.stream()
                .filter(v -> v.companyId == company.get().id)
                .filter(v -> v.name.toLowerCase(Locale.ROOT).contains(part) || v.registration.toLowerCase(Locale.ROOT).contains(part))
                .limit(count)
                .map(Vehicles::json)
                .toList();
        return Response.ok(found);
    }

    private Response byId(Request request) {
        Optional<Data.Company> company = data.companyByKey(request.query().getOrDefault("key", ""));
        if (company.isEmpty()) {
            return new Response(401, Map.of("message", "Unknown API key"));
        }
        return data.vehicle(Long.parseLong(request.path().get("id")))
                .filter(v -> v.companyId == company.get().id)
                .map(v -> Response.ok(json(v)))
                .orElse(new Response(404, Map.of("message", "No vehicle " + request.path().get("id"))));
    }

    static JsonObject json(Data.Vehicle v) {
        JsonObject j = new JsonObject();
        j.addProperty("id", v.id);
        j.addProperty("name", v.name);
        j.addProperty("registration", v.registration);
        j.addProperty("registrationState", v.registrationState);
        j.addProperty("isSelected", false);
        j.addProperty("vin", v.vin);
        return j;
    }
}
