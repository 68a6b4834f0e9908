/*
 * Wraps a byte array, kept and returned without copying, and prints it as hex.
 */
package au.net.welnorix.cbor.model;

/**
 * A CBOR byte string (major type 2).
 */
public class ByteStringItem extends CborItem {

    private final byte[] value;

    public ByteStringItem(byte[] value) {
        this.value = value;
    }

    public byte[] getValue() {
        return value;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("h'");
        // Masking with 0xff keeps two digits for negative bytes, e.g. -1 prints ff.
        for (byte b : value) sb.append(String.format("%02x", b & 0xff));
        return sb.append('\'').toString();
    }
}
