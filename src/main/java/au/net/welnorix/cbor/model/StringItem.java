package au.net.welnorix.cbor.model;

/**
 * A CBOR text string (major type 3). Equal by value, so it serves as a map key.
 */
public class StringItem extends CborItem {

    private final String value;

    public StringItem(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringItem && value.equals(((StringItem) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    void printValue(StringBuilder sb, int indent, int level) {
        sb.append('"').append(value).append('"');
    }
}
