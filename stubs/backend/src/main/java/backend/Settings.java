package backend;

/**
 * The same settings the app reads (EndPoints): a Java system property, else an environment
 * variable, else the default.
 */
public final class Settings {
    private Settings() {
    }

    static String get(String property, String variable, String def) {
        String v = System.getProperty(property);
        if (v == null) {
            v = System.getenv(variable);
        }
        return v != null ? v : def;
    }

    public static String host() {
        return get("ewd.backend.host", "EWD_BACKEND_HOST", "localhost");
    }

    public static int restPort() {
        return Integer.parseInt(get("ewd.backend.port", "EWD_BACKEND_PORT", "18080"));
    }

    public static int amqpPort() {
        return Integer.parseInt(get("ewd.amqp.port", "EWD_AMQP_PORT", "5672"));
    }

    public static String amqpUser() {
        return get("ewd.amqp.user", "EWD_AMQP_USER", "guest");
    }

    public static String amqpPassword() {
        return get("ewd.amqp.password", "EWD_AMQP_PASSWORD", "guest");
    }

    /** The AMQP queue this back end reads the devices' messages from. */
    public static String queue() {
        return get("ewd.backend.queue", "EWD_BACKEND_QUEUE", "backend");
    }
}
