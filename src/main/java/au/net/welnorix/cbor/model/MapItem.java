/*
 * Stores entries in a LinkedHashMap keyed by CborItem and turns a null value into SimpleItem.NULL
 * on every put, so get returns SimpleItem.NULL for a stored null and null for an absent key.
 * Text-keyed calls wrap the key in a new StringItem, so lookups rely on StringItem comparing by
 * value.
 */
package au.net.welnorix.cbor.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A CBOR map (major type 5), in insertion order. The typed getters look a text key up and return
 * null for an absent key or a null value; an item of another type throws ClassCastException.
 */
public class MapItem extends CborItem {

    private final Map<CborItem, CborItem> items = new LinkedHashMap<>();

    public Map<CborItem, CborItem> getItems() {
        return items;
    }

    public MapItem put(CborItem key, CborItem value) {
        items.put(key, value == null ? SimpleItem.NULL : value);
        return this;
    }

    public MapItem put(String key, CborItem value) {
        return put(new StringItem(key), value);
    }

    public MapItem put(String key, String value) {
        // A null string becomes CBOR null through the put it delegates to.
        return put(key, value == null ? null : new StringItem(value));
    }

    public MapItem put(String key, boolean value) {
        return put(key, value ? SimpleItem.TRUE : SimpleItem.FALSE);
    }

    public CborItem get(String key) {
        return items.get(new StringItem(key));
    }

    public NumberItem getNumber(String key) {
        return get(key, NumberItem.class);
    }

    public DoubleItem getDouble(String key) {
        return get(key, DoubleItem.class);
    }

    public StringItem getString(String key) {
        return get(key, StringItem.class);
    }

    public UuidItem getUuid(String key) {
        return get(key, UuidItem.class);
    }

    public MapItem getMap(String key) {
        return get(key, MapItem.class);
    }

    public ArrayItem getArray(String key) {
        return get(key, ArrayItem.class);
    }

    public SimpleItem getSimple(String key) {
        return get(key, SimpleItem.class);
    }

    private <T extends CborItem> T get(String key, Class<T> type) {
        CborItem item = get(key);
        // NULL maps to Java null for every type but SimpleItem, so getSimple returns NULL itself.
        if (SimpleItem.NULL.equals(item) && type != SimpleItem.class) return null;
        return type.cast(item);
    }

    @Override
    public String toString() {
        return toString(0);
    }

    @Override
    void printValue(StringBuilder sb, int indent, int level) {
        sb.append('{');
        boolean first = true;
        for (Map.Entry<CborItem, CborItem> e : items.entrySet()) {
            if (!first) sb.append(',');
            first = false;
            newLine(sb, indent, level + 1);
            e.getKey().print(sb, indent, level + 1);
            sb.append(": ");
            e.getValue().print(sb, indent, level + 1);
        }
        if (!items.isEmpty()) newLine(sb, indent, level);
        sb.append('}');
    }
}
