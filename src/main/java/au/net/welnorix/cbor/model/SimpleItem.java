/*
 * Models a CBOR simple value as its number alone. Equality and hash both use only that number, so
 * a newly built SimpleItem(21) equals TRUE and lands in the same hash slot.
 */
package au.net.welnorix.cbor.model;

/**
 * A CBOR simple value (major type 7): false, true, null, undefined or another simple number.
 */
public class SimpleItem extends CborItem {

    public static final SimpleItem FALSE = new SimpleItem(20);
    public static final SimpleItem TRUE = new SimpleItem(21);
    public static final SimpleItem NULL = new SimpleItem(22);
    public static final SimpleItem UNDEFINED = new SimpleItem(23);

    private final int value;

    public SimpleItem(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SimpleItem && value == ((SimpleItem) o).value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        // Numbers 20 to 23 print as their names, and any other number, say 16, prints as
        // simple(16).
        switch (value) {
            case 20: return "false";
            case 21: return "true";
            case 22: return "null";
            case 23: return "undefined";
            default: return "simple(" + value + ")";
        }
    }
}
