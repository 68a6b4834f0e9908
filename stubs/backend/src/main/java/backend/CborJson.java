package backend;

import au.net.welnorix.cbor.model.ArrayItem;
import au.net.welnorix.cbor.model.ByteStringItem;
import au.net.welnorix.cbor.model.CborItem;
import au.net.welnorix.cbor.model.DoubleItem;
import au.net.welnorix.cbor.model.MapItem;
import au.net.welnorix.cbor.model.NumberItem;
import au.net.welnorix.cbor.model.SimpleItem;
import au.net.welnorix.cbor.model.StringItem;
import au.net.welnorix.cbor.model.UuidItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Base64;
import java.util.Map;

/**
 * CBOR items as JSON (tags dropped: ids and epoch seconds become plain numbers, a UUID its text),
 * and the tagged items the app's messages carry.
 */
public final class CborJson {
    private CborJson() {
    }

    public static JsonElement toJson(CborItem item) {
        if (item instanceof MapItem m) {
            JsonObject o = new JsonObject();
            for (Map.Entry<CborItem, CborItem> e : m.getItems().entrySet()) {
                String key = e.getKey() instanceof StringItem s ? s.getValue() : e.getKey().toString();
                o.add(key, toJson(e.getValue()));
            }
            return o;
        }
        if (item instanceof ArrayItem a) {
            JsonArray array = new JsonArray();
            a.getItems().forEach(i -> array.add(toJson(i)));
            return array;
        }
        if (item instanceof NumberItem n) {
            return new JsonPrimitive(n.getValue());
        }
        if (item instanceof DoubleItem d) {
            return new JsonPrimitive(d.getValue());
        }
        if (item instanceof StringItem s) {
            return new JsonPrimitive(s.getValue());
        }
        if (item instanceof UuidItem u) {
            return new JsonPrimitive(u.getValue().toString());
        }
        if (item instanceof ByteStringItem b) {
            return new JsonPrimitive(Base64.getEncoder().encodeToString(b.getValue()));
        }
        if (SimpleItem.TRUE.equals(item) || SimpleItem.FALSE.equals(item)) {
            return new JsonPrimitive(SimpleItem.TRUE.equals(item));
        }
        return JsonNull.INSTANCE;
    }

    /** An id (tag 39). */
    public static NumberItem id(long id) {
        NumberItem item = new NumberItem(id);
        item.setTag(39L);
        return item;
    }

    /** Epoch seconds (tag 1). */
    public static NumberItem time(long seconds) {
        NumberItem item = new NumberItem(seconds);
        item.setTag(1L);
        return item;
    }
}
