/*
 * Holds a typed span of time from start to finish; the constructor stores the values exactly as
 * given.
 */
package au.net.welnorix.sentinel.engine;

public class Interval {

    public String type;
    public long start;
    public long finish;

    /**
     * The no-argument constructor leaves type null and both times at 0.
     */
    public Interval () {}

    public Interval(String type, long start, long finish) {
        this.type = type;
        this.start = start;
        this.finish = finish;
    }

    @Override
    public String toString() {
        return "Interval{" +
                "type='" + type + '\'' +
                ", start=" + start +
                ", finish=" + finish +
                '}';
    }
}
