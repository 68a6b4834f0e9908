package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.BuiltinExchangeType;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DeliverCallback;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The AMQP side; the topology is the app's (CommsThread):
 * <ul>
 * <li>devices publish to the durable topic exchanges NGT and MDM; this back end reads both through
 * its durable queue "backend" (bound with "#");</li>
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
    public static final String QUEUE = "backend";

    public interface MessageHandler {
        void handle(Inbound message) throws Exception;
    }

    /**
     * A message from a device. Bodies in messageFormat application/json are read with json();
     * CBOR bodies (application/cbor, application/cbor+gzip) get a cbor() reader here once the app's
     * au.net.welnorix.cbor library is a source root of this program.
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
        channel.queueDeclare(QUEUE, true, false, false, null);
        channel.queueBind(QUEUE, EXCHANGE_NGT, "#");
        channel.queueBind(QUEUE, EXCHANGE_MDM, "#");
        DeliverCallback deliver = (tag, delivery) -> dispatch(new Inbound(delivery.getEnvelope().getExchange(),
                delivery.getEnvelope().getRoutingKey(), delivery.getProperties().getHeaders(), delivery.getBody()));
        channel.basicConsume(QUEUE, true, deliver, tag -> { });
    }

    private void dispatch(Inbound message) {
        String type = String.valueOf(message.header("messageType")).toLowerCase(Locale.ROOT);
        MessageHandler handler = handlers.get(type);
        System.out.printf("AMQP %s %s (%s) from %s%n", message.exchange(), message.routingKey(), type, message.header("deviceId"));
        if (handler == null) {
            return;
        }
        try {
            handler.handle(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Sends a JSON message to one device (routing key: its id). */
    public synchronized void reply(String deviceId, String messageType, JsonObject body) throws Exception {
        Map<String, Object> headers = new HashMap<>();
        String id = UUID.randomUUID().toString();
        headers.put("messageId", id);
        headers.put("messageType", messageType);
        headers.put("messageVersion", "1.0.0");
        headers.put("messageFormat", "application/json");
        headers.put("deviceId", deviceId);
        AMQP.BasicProperties props = new AMQP.BasicProperties.Builder()
                .messageId(id).contentType("application/json").headers(headers).build();
        channel.basicPublish(EXCHANGE_DEVICE, deviceId, props, body.toString().getBytes(StandardCharsets.UTF_8));
    }
}
