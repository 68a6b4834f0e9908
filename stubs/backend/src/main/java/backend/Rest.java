package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The REST side. Every URL is /{region}/{env}/{path} (EndPoints.getNextGenEndPoint in the app);
 * a handler is added per method and path, with {name} for a path parameter, e.g.
 * {@code rest.add("GET", "vehicles/{id}", handler)}. A handler answers a status and a body that
 * goes out as JSON (a String goes out as it is).
 */
public class Rest {

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    public record Request(String method, String region, String env, Map<String, String> path,
                          Map<String, String> query, Headers headers, String body) {
        public JsonObject json() {
            return body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }

        /** The token of an "Authorization: Bearer <token>" header, or null. */
        public String bearer() {
            String auth = headers.getFirst("Authorization");
            return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        }
    }

    public record Response(int status, Object body) {
        public static Response ok(Object body) {
            return new Response(200, body);
        }
    }

    private record Route(String method, Pattern pattern, List<String> names, Handler handler) {
    }

    private static final Gson GSON = new Gson();
    private final List<Route> routes = new ArrayList<>();

    public void add(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
    }

    public HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::serve);
        server.start();
        return server;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            response = dispatch(exchange);
        } catch (Exception e) {
            e.printStackTrace();
            response = new Response(500, Map.of("message", String.valueOf(e.getMessage())));
        }
        String text = response.body() instanceof String s ? s : GSON.toJson(response.body());
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                response.body() instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(response.status(), bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        System.out.printf("REST %s %s -> %d%n", exchange.getRequestMethod(), exchange.getRequestURI(), response.status());
    }

    private Response dispatch(HttpExchange exchange) throws Exception {
        String[] parts = exchange.getRequestURI().getPath().replaceFirst("^/", "").split("/", 3);
        if (parts.length < 3) {
            return new Response(404, Map.of("message", "Expected /{region}/{env}/{path}"));
        }
        for (Route route : routes) {
            Matcher m = route.pattern().matcher(parts[2]);
            if (route.method().equals(exchange.getRequestMethod()) && m.matches()) {
                Map<String, String> path = new HashMap<>();
                for (int i = 0; i < route.names().size(); i++) {
                    path.put(route.names().get(i), m.group(i + 1));
                }
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                return route.handler().handle(new Request(exchange.getRequestMethod(), parts[0], parts[1], path,
                        query(exchange.getRequestURI().getRawQuery()), exchange.getRequestHeaders(), body));
            }
        }
        return new Response(404, Map.of("message", "No handler for " + exchange.getRequestMethod() + " " + parts[2]));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }
}
