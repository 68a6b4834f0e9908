package backend;

import backend.Rest.Request;
import backend.Rest.Response;

import java.util.Comparator;
import java.util.Map;

/**
 * Reverse geocoding from data.json's places: the name of the place nearest to lat/lng.
 * <ul>
 * <li>GET ewd/reverse_geocode?lat=&amp;lng= (token as "Authorization: Bearer"): the name as plain text;</li>
 * <li>GET eld/reverse_geocode?lat=&amp;lng=&amp;key= (company API key): {"simple": name}.</li>
 * </ul>
 * 401 without a known token or key; 200 with an empty body when data.json has no places.
 */
public class Places {
    private final Data data;

    public Places(Data data) {
        this.data = data;
    }

    public void register(Rest rest) {
        rest.add("GET", "ewd/reverse_geocode", r -> data.tokens.containsKey(String.valueOf(r.bearer()))
                ? Response.ok(nearest(r)) : new Response(401, Map.of("message", "Not signed in")));
        rest.add("GET", "eld/reverse_geocode", r -> data.companyByKey(r.query().getOrDefault("key", "")).isPresent()
                ? Response.ok(Map.of("simple", nearest(r))) : new Response(401, Map.of("message", "Unknown API key")));
    }

    /** The nearest place's name by great-circle distance, or "" without places. */
    private String nearest(Request request) {
        double lat = Math.toRadians(Double.parseDouble(request.query().get("lat")));
        double lng = Math.toRadians(Double.parseDouble(request.query().get("lng")));
        return data.places.stream().min(Comparator.comparingDouble(p -> {
            double pLat = Math.toRadians(p.lat);
            double cos = Math.sin(lat) * Math.sin(pLat) + Math.cos(lat) * Math.cos(pLat) * Math.cos(lng - Math.toRadians(p.lng));
            return Math.acos(Math.min(1, cos));
        })).map(p -> p.name).orElse("");
    }
}
