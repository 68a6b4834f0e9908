package au.net.welnorix.cbor.model;

import java.math.BigInteger;

/**
 * A CBOR integer (major type 0 or 1). The value is a Long, or a BigInteger beyond the long range.
 */
public class NumberItem extends CborItem {

    private final Number value;

    public NumberItem(long value) {
        this.value = value;
    }

    public NumberItem(BigInteger value) {
        this.value = value;
    }

    public Number getValue() {
        return value;
    }

    public long toLong() {
        return value.longValue();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
