package au.net.welnorix.cbor.model;

/**
 * A CBOR floating-point number (half, single or double precision when read; written as double).
 */
public class DoubleItem extends CborItem {

    private final double value;

    public DoubleItem(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    @Override
    public String toString() {
        return Double.toString(value);
    }
}
