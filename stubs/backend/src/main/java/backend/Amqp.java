package backend;

import au.net.welnorix.cbor.CborBuilder;
import au.net.welnorix.cbor.CborExtractor;
import au.net.welnorix.cbor.model.CborItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.BuiltinExchangeType;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DeliverCallback;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The AMQP side; the topology is the app's (CommsThread):
 * <ul>
 * <li>devices publish to the durable topic exchanges NGT and MDM; this back end reads both through
 * its durable queue "backend" (bound with "#"; another name with ewd.backend.queue /
 * EWD_BACKEND_QUEUE, e.g. for a second back end on the same broker);</li>
 * <li>it answers a device on the durable topic exchange DEVICE with the device id as routing key
 * (each device's queue "device.&lt;id&gt;" is bound with its id and with keys such as
 * "ewd.&lt;id&gt;").</li>
 * </ul>
 * A handler is added per message type (the lowercased messageType header), e.g.
 * {@code amqp.on("welnorix.config", handler)}.
 */
public class Amqp {

    public static final String EXCHANGE_NGT = "NGT";
    public static final String EXCHANGE_MDM = "MDM";
    public static final String EXCHANGE_DEVICE = "DEVICE";

    public interface MessageHandler {
        void handle(Inbound message) throws Exception;
    }

    /**
     * A message from a device. Bodies in messageFormat application/json are read with json(),
     * CBOR bodies (application/cbor, application/cbor+gzip) with cbor() (the app's
     * au.net.welnorix.cbor library, a source root of this program).
     */
    public record Inbound(String exchange, String routingKey, Map<String, Object> headers, byte[] body) {
        public String header(String name) {
            Object v = headers == null ? null : headers.get(name);
            return v == null ? null : v.toString();
        }

        public String format() {
            String f = header("messageFormat");
            return f == null ? "application/json" : f;
        }

        public JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        public boolean isCbor() {
            return format().startsWith("application/cbor");
        }

        /** The first item of a CBOR body. */
        public CborItem cbor() throws IOException {
            return CborExtractor.decode(body, format()).get(0);
        }

        /** The body as JSON, a CBOR body converted (CborJson). */
        public JsonElement decoded() throws IOException {
            return isCbor() ? CborJson.toJson(cbor()) : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        }

        /** The sender: the deviceId header, else the DeviceId of a JSON body. */
        public String deviceId() {
            String id = header("deviceId");
            if ((id == null || id.isBlank()) && format().equals("application/json")) {
                JsonElement e = json().get("DeviceId");
                id = e == null || e.isJsonNull() ? null : e.getAsString();
            }
            return id;
        }
    }

    private final Map<String, MessageHandler> handlers = new HashMap<>();
    /** device id -> the messages it sent, decoded: {messageType, routingKey, userId, body}. */
    public final Map<String, List<JsonObject>> received = new ConcurrentHashMap<>();
    private Channel channel;

    public void on(String messageType, MessageHandler handler) {
        handlers.put(messageType.toLowerCase(Locale.ROOT), handler);
    }

    public void start() throws Exception {
        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost(Settings.host());
        factory.setPort(Settings.amqpPort());
        factory.setUsername(Settings.amqpUser());
        factory.setPassword(Settings.amqpPassword());
        Connection connection = null;
        // The broker may still be starting.
        for (int attempt = 1; connection == null; attempt++) {
            try {
                connection = factory.newConnection("backend");
            } catch (java.io.IOException e) {
                if (attempt == 60) {
                    throw e;
                }
                System.out.println("Waiting for the AMQP broker at " + Settings.host() + ":" + Settings.amqpPort());
                Thread.sleep(1000);
            }
        }
        channel = connection.createChannel();
        for (String exchange : new String[] {EXCHANGE_NGT, EXCHANGE_MDM, EXCHANGE_DEVICE}) {
            channel.exchangeDeclare(exchange, BuiltinExchangeType.TOPIC, true);
        }
        String queue = Settings.queue();
        channel.queueDeclare(queue, true, false, false, null);
        channel.queueBind(queue, EXCHANGE_NGT, "#");
        channel.queueBind(queue, EXCHANGE_MDM, "#");
        DeliverCallback deliver = (tag, delivery) -> dispatch(new Inbound(delivery.getEnvelope().getExchange(),
                delivery.getEnvelope().getRoutingKey(), delivery.getProperties().getHeaders(), delivery.getBody()));
        channel.basicConsume(queue, true, deliver, tag -> { });
    }

    private void dispatch(Inbound message) {
        String type = String.valueOf(message.header("messageType")).toLowerCase(Locale.ROOT);
        MessageHandler handler = handlers.get(type);
        System.out.printf("AMQP %s %s (%s) from %s%n", message.exchange(), message.routingKey(), type, message.header("deviceId"));
        log(type, message);
        if (handler == null) {
            return;
        }
        try {
            handler.handle(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void log(String type, Inbound message) {
        String deviceId = message.header("deviceId");
        if (deviceId == null) {
            return;
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("messageType", type);
        entry.addProperty("routingKey", message.routingKey());
        entry.addProperty("userId", message.header("userId"));
        try {
            entry.add("body", message.decoded());
        } catch (Exception e) {
            entry.addProperty("error", String.valueOf(e));
        }
        received.computeIfAbsent(deviceId, k -> new CopyOnWriteArrayList<>()).add(entry);
    }

    /** Sends a JSON message to one device (routing key: its id). */
    public void reply(String deviceId, String messageType, JsonObject body) throws Exception {
        send(deviceId, messageType, "application/json", null, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Sends a gzipped CBOR message about a driver (header userId) to one device. */
    public void replyCbor(String deviceId, String messageType, long userId, CborItem body) throws Exception {
        send(deviceId, messageType, CborExtractor.MIME_TYPE_CBOR_GZIP, userId, new CborBuilder().add(body).buildGzip());
    }

    /** Sends a gzipped CBOR message about the device itself (no userId) to it. */
    public void sendCbor(String deviceId, String messageType, CborItem body) throws Exception {
        send(deviceId, messageType, CborExtractor.MIME_TYPE_CBOR_GZIP, null, new CborBuilder().add(body).buildGzip());
    }

    private synchronized void send(String deviceId, String messageType, String format, Long userId, byte[] body) throws Exception {
        Map<String, Object> headers = new HashMap<>();
        String id = UUID.randomUUID().toString();
        headers.put("messageId", id);
        headers.put("messageType", messageType);
        headers.put("messageVersion", "1.0.0");
        headers.put("messageFormat", format);
        headers.put("deviceId", deviceId);
        if (userId != null) {
            headers.put("userId", String.valueOf(userId));
        }
        AMQP.BasicProperties props = new AMQP.BasicProperties.Builder()
                .messageId(id).contentType(format).headers(headers).build();
        channel.basicPublish(EXCHANGE_DEVICE, deviceId, props, body);
    }
}
