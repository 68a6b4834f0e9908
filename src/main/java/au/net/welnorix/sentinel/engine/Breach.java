/*
 * Holds one detected breach as public fields (type, level, description and a duration that may be
 * null), with a toString for display.
 */
package au.net.welnorix.sentinel.engine;

public class Breach {

    public String type;
    public String level;
    public String desc;
    public Long duration;

    @Override
    public String toString() {
        return "Breach{" +
                "type='" + type + '\'' +
                ", level='" + level + '\'' +
                ", desc='" + desc + '\'' +
                ", duration=" + duration +
                '}';
    }

}
