/*
 * Mutable record of one violation: public fields carry its Type, detail text, start, finish, rest
 * and rested values, the Rule and Interval concerned, named totals and a Breach, and toString
 * prints all of them except totals.
 */
package au.net.welnorix.sentinel.engine;

import java.util.Map;

public class Violation
{
    public enum Type
    {
        CURRENT,
        HISTORIC,
        PREDICTED
    }

    public Violation.Type type;
    public String detail;
    public Long start;
    public Long finish;
    public Long rest;
    public Long rested;
    public Rule rule;
    public Interval period;
    public Map<String,Double> totals;

    public Breach breach;

    public String toString()
    {
        return "Violation{" +
            "type='" + type + '\'' +
            ", detail='" + detail + '\'' +
            ", start=" + start +
            ", finish=" + finish +
            ", rest=" + rest +
            ", rested=" + rested +
            ", rule=" + rule +
            ", period=" + period +
            ", breach=" + breach +
            '}';
    }
}
