package backend;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the app's back end: serves its REST calls and answers its AMQP messages, computing
 * each answer from the request and data.json.
 *
 * Start: {@code mvn -q -f stubs/backend/pom.xml package && java -jar stubs/backend/target/backend.jar [data.json]}.
 * Settings (as in the app's EndPoints): ewd.backend.host / EWD_BACKEND_HOST (the broker's host,
 * default localhost), ewd.backend.port / EWD_BACKEND_PORT (REST, default 18080), ewd.amqp.port /
 * EWD_AMQP_PORT (default 5672), ewd.amqp.user/-password (default guest), ewd.backend.queue /
 * EWD_BACKEND_QUEUE (the AMQP queue it reads, default backend).
 *
 * To add an endpoint or a message: a class with a register(...) method that calls
 * rest.add(method, path, handler) or amqp.on(messageType, handler), added below.
 */
public class Backend {
    public static void main(String[] args) throws Exception {
        Path file = args.length > 0 ? Paths.get(args[0]) : defaultData();
        Data data = Data.load(file);
        Rest rest = new Rest();
        Amqp amqp = new Amqp();

        Users users = new Users(data);
        users.register(rest);
        new Vehicles(data).register(rest);
        new Devices(data, amqp).register(rest);
        Telematics telematics = new Telematics(data, amqp);
        telematics.register(rest);
        Diaries diaries = new Diaries(data, amqp, telematics);
        diaries.register(rest);
        new EwdDrivers(data, users, diaries).register(rest);
        new Places(data).register(rest);

        amqp.start();
        rest.start(Settings.restPort());
        System.out.printf("Back end ready: REST on port %d, AMQP %s:%d, data %s%n",
                Settings.restPort(), Settings.host(), Settings.amqpPort(), file);
    }

    /** data.json beside the jar's target folder (stubs/backend), else in the working folder. */
    private static Path defaultData() throws Exception {
        Path jar = Paths.get(Backend.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path beside = jar.getParent().getParent().resolve("data.json");
        return Files.exists(beside) ? beside : Paths.get("data.json");
    }
}
