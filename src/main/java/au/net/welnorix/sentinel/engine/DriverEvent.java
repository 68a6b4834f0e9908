/*
 * Represents a single driver event: an id, a type code, a time, an optional position and a Status.
 * Each Status value carries a one-letter code, and fromString turns a code back into its Status.
 */
package au.net.welnorix.sentinel.engine;

public class DriverEvent {
    public enum Status {
        ENABLED("E"), EDITED("M"), LOCKED("L"),
        DISABLED("D"), ASSIGNED("A"), COMMENTED("C"),
        UNASSIGNED ("U"), PENDING ("P");
        private String string;
        Status(String string) { this.string = string; }
        public String getString() { return string; }
        /**
         * Compares the code case-sensitively with each constant's code; an unknown or null code
         * returns null rather than throwing.
         */
        public static Status fromString(String string) {
            for (Status e : values()) {
                if (e.getString().equals(string)){
                    return e;
                }
            }
            return null;
        }
    }
    public int id;
    public String type;
    public long time;
    public double lat;
    public double lng;
    /**
     * May be null after default construction, or when fromString found no match for a code.
     */
    public Status status;
    public DriverEvent() { }
    /**
     * The shorter constructors set lat and lng to 0 and status to ENABLED when these are not
     * given.
     */
    public DriverEvent(int id, String type, long time) { this(id, type, time, 0, 0, Status.ENABLED); }
    public DriverEvent(int id, String type, long time, Status status) { this(id, type, time, 0, 0, status); }
    public DriverEvent(int id, String type, long time, double lat, double lng) { this(id, type, time, lat, lng, Status.ENABLED); }
    public DriverEvent(int id, String type, long time, double lat, double lng, Status status) {
        this.id = id;
        this.type = type;
        this.time = time;
        this.lat = lat;
        this.lng = lng;
        this.status = status;
    }

    @Override
    public String toString() {
        return "DriverEvent{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", time=" + time +
                ", status=" + status +
                ", lat=" + lat +
                ", lng=" + lng +
                '}';
    }
}
