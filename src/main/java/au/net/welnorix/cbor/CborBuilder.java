/*
 * Collects top-level items in order and encodes them back to back as a CBOR sequence, optionally
 * gzipped. The builders' type parameter is the builder to return to, so MapBuilder and
 * ArrayBuilder nest to any depth and each end() climbs one level. A nested item is already placed
 * in its parent when its builder is handed out, so end() only navigates and commits nothing.
 * encode walks the item tree recursively, and head writes each major type and argument in its
 * shortest form.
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Builds a sequence of CBOR items (RFC 8949) with nested map and array builders; each end() returns
 * the enclosing builder.
 */
public class CborBuilder {

    /**
     * Top-level items, encoded in insertion order by build.
     */
    private final List<CborItem> items = new ArrayList<>();

    public MapBuilder<CborBuilder> addMap() {
        MapItem map = new MapItem();
        items.add(map);
        return new MapBuilder<>(this, map);
    }

    /** Adds an item built beforehand, e.g. an array at the top level. */
    public CborBuilder add(CborItem item) {
        items.add(item);
        return this;
    }

    /**
     * The encoded items, gzipped ("application/cbor+gzip").
     */
    public byte[] buildGzip() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(out);
        gz.write(build());
        // Closing finishes the gzip stream and writes its trailer, so out is read only after it.
        gz.close();
        return out.toByteArray();
    }

    /**
     * Concatenates the encodings of all items; with none added the result is an empty array.
     */
    byte[] build() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (CborItem item : items) encode(item, out);
        return out.toByteArray();
    }

    /**
     * P is the builder that end() returns, e.g. addMap().putMap("a").end().end() gives back the
     * CborBuilder.
     */
    public static class MapBuilder<P> {
        private final P parent;
        private final MapItem map;

        MapBuilder(P parent, MapItem map) {
            this.parent = parent;
            this.map = map;
        }

        public MapBuilder<P> put(String key, CborItem value) {
            map.put(key, value);
            return this;
        }

        /**
         * A null string is stored as CBOR null by MapItem.
         */
        public MapBuilder<P> put(String key, String value) {
            map.put(key, value);
            return this;
        }

        /**
         * Double and Float are written as floats, other numbers as integers; null as CBOR null.
         */
        public MapBuilder<P> put(String key, Number value) {
            CborItem item = null;
            // Float is widened to double, and encode writes every DoubleItem as an 8-byte float,
            // e.g. 1.5f becomes fb 3f f8 00 00 00 00 00 00.
            if (value instanceof Double || value instanceof Float) item = new DoubleItem(value.doubleValue());
            else if (value instanceof BigInteger) item = new NumberItem((BigInteger) value);
            else if (value != null) item = new NumberItem(value.longValue());
            map.put(key, item);
            return this;
        }

        public MapBuilder<MapBuilder<P>> putMap(String key) {
            MapItem child = new MapItem();
            map.put(key, child);
            return new MapBuilder<>(this, child);
        }

        public ArrayBuilder<MapBuilder<P>> putArray(String key) {
            ArrayItem child = new ArrayItem();
            map.put(key, child);
            return new ArrayBuilder<>(this, child);
        }

        public P end() {
            return parent;
        }
    }

    public static class ArrayBuilder<P> {
        private final P parent;
        private final ArrayItem array;

        ArrayBuilder(P parent, ArrayItem array) {
            this.parent = parent;
            this.array = array;
        }

        public ArrayBuilder<P> add(CborItem item) {
            // A null becomes SimpleItem.NULL, so this builder adds no null child to the array.
            array.add(item == null ? SimpleItem.NULL : item);
            return this;
        }

        public MapBuilder<ArrayBuilder<P>> addMap() {
            MapItem child = new MapItem();
            array.add(child);
            return new MapBuilder<>(this, child);
        }

        public P end() {
            return parent;
        }
    }

    static void encode(CborItem item, ByteArrayOutputStream out) {
        // A tag is written as a major-type-6 head just before the item it marks.
        if (item.getTag() != null) head(out, 6, item.getTag());
        if (item instanceof NumberItem) {
            Number n = ((NumberItem) item).getValue();
            if (n instanceof BigInteger) {
                BigInteger b = (BigInteger) n;
                // A BigInteger at or above 2^63 gives a negative longValue, which head's last
                // branch writes as 8 bytes holding exactly its unsigned value, e.g. 2^64-1 becomes
                // 1b ff ff ff ff ff ff ff ff; a negative one is stored as -1 - b, so -1 gives 20.
                if (b.signum() >= 0) head(out, 0, b.longValue());
                else head(out, 1, BigInteger.ONE.negate().subtract(b).longValue());
            } else {
                long v = n.longValue();
                if (v >= 0) head(out, 0, v);
                else head(out, 1, ~v);
            }
        } else if (item instanceof DoubleItem) {
            // 0xfb is the initial byte of a double-precision float; the value follows in 8
            // big-endian bytes.
            out.write(0xfb);
            writeBytes(out, ByteBuffer.allocate(8).putDouble(((DoubleItem) item).getValue()).array());
        } else if (item instanceof StringItem) {
            byte[] b = ((StringItem) item).getValue().getBytes(StandardCharsets.UTF_8);
            head(out, 3, b.length);
            writeBytes(out, b);
        } else if (item instanceof ByteStringItem) {
            byte[] b = ((ByteStringItem) item).getValue();
            head(out, 2, b.length);
            writeBytes(out, b);
        } else if (item instanceof UuidItem) {
            // A UUID becomes a 16-byte byte string, most significant half first; its tag, if set,
            // was already written above.
            ByteBuffer bb = ByteBuffer.allocate(16);
            bb.putLong(((UuidItem) item).getValue().getMostSignificantBits());
            bb.putLong(((UuidItem) item).getValue().getLeastSignificantBits());
            head(out, 2, 16);
            writeBytes(out, bb.array());
        } else if (item instanceof ArrayItem) {
            List<CborItem> list = ((ArrayItem) item).getItems();
            // Only definite lengths are written: the count first, then each child, or each key and
            // value, recursively.
            head(out, 4, list.size());
            for (CborItem child : list) encode(child, out);
        } else if (item instanceof MapItem) {
            Map<CborItem, CborItem> map = ((MapItem) item).getItems();
            head(out, 5, map.size());
            for (Map.Entry<CborItem, CborItem> e : map.entrySet()) {
                encode(e.getKey(), out);
                encode(e.getValue(), out);
            }
        } else if (item instanceof SimpleItem) {
            int v = ((SimpleItem) item).getValue();
            // Simple values below 24 fit in the initial byte, e.g. 16 gives f0; larger ones follow
            // f8 in one byte, of which write keeps the low 8 bits.
            if (v < 24) out.write(0xe0 | v);
            else {
                out.write(0xf8);
                out.write(v);
            }
        } else {
            throw new IllegalArgumentException("Cannot encode " + item.getClass().getName());
        }
    }

    /**
     * Initial byte and argument in the shortest form; the argument is read as unsigned.
     */
    private static void head(ByteArrayOutputStream out, int major, long arg) {
        int mt = major << 5;
        // For major 0: 10 gives 0a, 200 gives 18 c8, 500 gives 19 01 f4 and 70000 gives 1a 00 01
        // 11 70.
        if (arg >= 0 && arg < 24) {
            out.write(mt | (int) arg);
        } else if (arg >= 0 && arg <= 0xffL) {
            out.write(mt | 24);
            out.write((int) arg);
        } else if (arg >= 0 && arg <= 0xffffL) {
            out.write(mt | 25);
            writeBytes(out, ByteBuffer.allocate(2).putShort((short) arg).array());
        } else if (arg >= 0 && arg <= 0xffffffffL) {
            out.write(mt | 26);
            writeBytes(out, ByteBuffer.allocate(4).putInt((int) arg).array());
        } else {
            out.write(mt | 27);
            writeBytes(out, ByteBuffer.allocate(8).putLong(arg).array());
        }
    }

    private static void writeBytes(ByteArrayOutputStream out, byte[] b) {
        out.write(b, 0, b.length);
    }
}
