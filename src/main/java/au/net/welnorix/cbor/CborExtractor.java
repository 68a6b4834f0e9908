/*
 * Reads a byte array through one cursor, pos, which only next() advances, so a truncated body
 * raises IllegalArgumentException instead of reading past the end. decode makes one extractor per
 * body and calls item for each top-level initial byte until the bytes run out. item splits that
 * byte into major type and argument and recurses for arrays, maps and tags, while string and
 * simple handle strings and major type 7.
 */
package au.net.welnorix.cbor;

import au.net.welnorix.cbor.model.ArrayItem;
import au.net.welnorix.cbor.model.ByteStringItem;
import au.net.welnorix.cbor.model.CborItem;
import au.net.welnorix.cbor.model.DoubleItem;
import au.net.welnorix.cbor.model.MapItem;
import au.net.welnorix.cbor.model.NumberItem;
import au.net.welnorix.cbor.model.SimpleItem;
import au.net.welnorix.cbor.model.StringItem;
import au.net.welnorix.cbor.model.UuidItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

/**
 * Decodes a message body holding a sequence of CBOR items (RFC 8949), gunzipping it first when the
 * mime type is "application/cbor+gzip". A null body gives an empty list.
 */
public class CborExtractor {

    public static final String MIME_TYPE_CBOR_GZIP = "application/cbor+gzip";

    /**
     * The stop code that ends an indefinite-length array, map or string.
     */
    private static final int BREAK = 0xff;

    private final byte[] data;
    private int pos;

    private CborExtractor(byte[] data) {
        this.data = data;
    }

    public static List<CborItem> decode(byte[] body, String mimeType) throws IOException {
        List<CborItem> items = new ArrayList<>();
        if (body == null) return items;
        // Only an exact match gunzips; any other mime type, null included, is decoded as raw CBOR.
        // An empty body yields an empty list.
        CborExtractor in = new CborExtractor(MIME_TYPE_CBOR_GZIP.equals(mimeType) ? gunzip(body) : body);
        while (in.pos < in.data.length) items.add(in.item(in.next()));
        return items;
    }

    private static byte[] gunzip(byte[] body) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
            byte[] buf = new byte[4096];
            // Reads until end of stream, where read returns -1.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private int next() {
        if (pos >= data.length) throw new IllegalArgumentException("CBOR data ends early");
        return data[pos++] & 0xff;
    }

    private long bytes(int n) {
        long v = 0;
        // Big-endian; with n = 8 a value at or above 2^63 comes out negative.
        for (int i = 0; i < n; i++) v = (v << 8) | next();
        return v;
    }

    /** The argument of an initial byte; -1 for an indefinite length. */
    private long argument(int ib) {
        int ai = ib & 0x1f;
        if (ai < 24) return ai;
        if (ai == 24) return bytes(1);
        if (ai == 25) return bytes(2);
        if (ai == 26) return bytes(4);
        if (ai == 27) return bytes(8);
        // Indefinite length (ai 31) is allowed only for majors 2 to 5, initial bytes 0x40 to 0xbf,
        // e.g. 0x9f opens an indefinite array; ai 28 to 30, or 31 under major 0, 1 or 6, throws.
        if (ai == 31 && ib >= 0x40 && ib < 0xc0) return -1;
        throw new IllegalArgumentException("Malformed CBOR initial byte 0x" + Integer.toHexString(ib));
    }

    private CborItem item(int ib) {
        int major = ib >>> 5;
        // Major 7 skips argument because its low five bits select a float width or a simple value.
        if (major == 7) return simple(ib);
        long arg = argument(ib);
        switch (major) {
            case 0:
                // Here a negative arg can only be an 8-byte argument at or above 2^63, since
                // argument returns -1 for majors 2 to 5 alone; unsigned restores its value.
                return arg >= 0 ? new NumberItem(arg) : new NumberItem(unsigned(arg));
            case 1:
                // The value is -1 - argument, e.g. 38 63 gives -100; for a huge argument, not()
                // computes the same -1 - n on the restored value.
                return arg >= 0 ? new NumberItem(-1 - arg) : new NumberItem(unsigned(arg).not());
            case 2:
                return new ByteStringItem(string(ib, arg));
            case 3:
                return new StringItem(new String(string(ib, arg), StandardCharsets.UTF_8));
            case 4: {
                ArrayItem array = new ArrayItem();
                // With arg < 0 the loop runs until BREAK; otherwise it reads exactly arg items,
                // and a stray 0xff is decoded as an item, which simple rejects.
                for (long i = 0; arg < 0 || i < arg; i++) {
                    int b = next();
                    if (arg < 0 && b == BREAK) break;
                    array.add(item(b));
                }
                return array;
            }
            case 5: {
                MapItem map = new MapItem();
                for (long i = 0; arg < 0 || i < arg; i++) {
                    int b = next();
                    if (arg < 0 && b == BREAK) break;
                    CborItem key = item(b);
                    // The value reads its initial byte directly, so a BREAK after a key is
                    // rejected by simple rather than ending the map.
                    map.put(key, item(next()));
                }
                return map;
            }
            default: {
                CborItem tagged = item(next());
                // A 16-byte byte string under the UUID tag becomes a UuidItem with no tag stored
                // on it; any other tagged item keeps the tag on itself.
                if (arg == UuidItem.TAG && tagged instanceof ByteStringItem
                        && ((ByteStringItem) tagged).getValue().length == 16) {
                    ByteBuffer bb = ByteBuffer.wrap(((ByteStringItem) tagged).getValue());
                    return new UuidItem(new UUID(bb.getLong(), bb.getLong()));
                }
                tagged.setTag(arg);
                return tagged;
            }
        }
    }

    private static BigInteger unsigned(long v) {
        // Adds 2^64, e.g. -1 (all ones) gives 18446744073709551615.
        return BigInteger.valueOf(v).add(BigInteger.ONE.shiftLeft(64));
    }

    /** Bytes of a byte or text string; an indefinite one is the concatenation of its chunks. */
    private byte[] string(int ib, long len) {
        if (len >= 0) {
            // Comparing with the bytes left rejects an oversized length before allocating and
            // keeps the int cast in range.
            if (len > data.length - pos) throw new IllegalArgumentException("CBOR data ends early");
            byte[] b = new byte[(int) len];
            for (int i = 0; i < b.length; i++) b[i] = (byte) next();
            return b;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b = next(); b != BREAK; b = next()) {
            // Chunks must be definite strings of the same major type, e.g. 7f 63 61 62 63 ff reads
            // "abc"; a nested indefinite chunk, or a byte-string chunk inside a text string,
            // throws.
            if ((b >>> 5) != (ib >>> 5) || (b & 0x1f) == 31) {
                throw new IllegalArgumentException("Malformed CBOR string chunk 0x" + Integer.toHexString(b));
            }
            byte[] chunk = string(b, argument(b));
            out.write(chunk, 0, chunk.length);
        }
        return out.toByteArray();
    }

    private CborItem simple(int ib) {
        switch (ib & 0x1f) {
            case 20: return SimpleItem.FALSE;
            case 21: return SimpleItem.TRUE;
            case 22: return SimpleItem.NULL;
            case 23: return SimpleItem.UNDEFINED;
            // ai 24: the simple value is in the next byte.
            case 24: return new SimpleItem(next());
            case 25: return new DoubleItem(half((int) bytes(2)));
            case 26: return new DoubleItem(Float.intBitsToFloat((int) bytes(4)));
            case 27: return new DoubleItem(Double.longBitsToDouble(bytes(8)));
            default:
                // Simple values 0 to 19 sit in the initial byte; ai 28 to 31, including a BREAK
                // where no indefinite item is open, throw.
                if ((ib & 0x1f) < 20) return new SimpleItem(ib & 0x1f);
                throw new IllegalArgumentException("Malformed CBOR initial byte 0x" + Integer.toHexString(ib));
        }
    }

    private static double half(int h) {
        // Half floats have 5 exponent and 10 mantissa bits: 0x3c00 has exp 15 and mant 0, giving
        // 1024 * 2^-10 = 1.0; exp 0 is subnormal, e.g. 0x0001 is 2^-24.
        int exp = (h >> 10) & 0x1f;
        int mant = h & 0x3ff;
        double v;
        if (exp == 0) v = mant * Math.pow(2, -24);
        else if (exp != 31) v = (mant + 1024) * Math.pow(2, exp - 25);
        else v = mant == 0 ? Double.POSITIVE_INFINITY : Double.NaN;
        return (h & 0x8000) != 0 ? -v : v;
    }
}
