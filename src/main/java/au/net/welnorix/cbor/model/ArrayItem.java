/*
 * Keeps child items in order in a live list that getItems hands out, and renders them through
 * printValue, which CborItem.print calls.
 */
package au.net.welnorix.cbor.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A CBOR array (major type 4).
 */
public class ArrayItem extends CborItem {

    private final List<CborItem> items = new ArrayList<>();

    public List<CborItem> getItems() {
        return items;
    }

    public ArrayItem add(CborItem item) {
        items.add(item);
        return this;
    }

    public int size() {
        return items.size();
    }

    public CborItem get(int index) {
        return items.get(index);
    }

    /**
     * Casts, so a child that is not a map throws ClassCastException.
     */
    public MapItem getMap(int index) {
        return (MapItem) items.get(index);
    }

    @Override
    public String toString() {
        return toString(0);
    }

    @Override
    void printValue(StringBuilder sb, int indent, int level) {
        sb.append('[');
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) sb.append(',');
            newLine(sb, indent, level + 1);
            items.get(i).print(sb, indent, level + 1);
        }
        if (!items.isEmpty()) newLine(sb, indent, level);
        sb.append(']');
    }
}
