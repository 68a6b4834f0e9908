package au.net.welnorix.cbor;

import au.net.welnorix.cbor.model.ArrayItem;
import au.net.welnorix.cbor.model.CborItem;
import au.net.welnorix.cbor.model.MapItem;
import au.net.welnorix.cbor.model.NumberItem;
import au.net.welnorix.cbor.model.SimpleItem;
import au.net.welnorix.cbor.model.UuidItem;
import org.junit.Test;

import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class CborRoundTripTest {

    private static NumberItem tagged(long value, long tag) {
        NumberItem item = new NumberItem(value);
        item.setTag(tag);
        return item;
    }

    /** The shapes EwdProtocol builds (tagged ids/times, nested maps, arrays, nulls), read back as EwdCommsNotify reads them. */
    @Test
    public void gzippedMessageReadsBack() throws Exception {
        UUID uuid = UUID.randomUUID();
        MapItem gps = new MapItem().put("lat", new NumberItem(-33));
        MapItem diag = new MapItem().put("a", true).put("t", (String) null);
        CborBuilder.MapBuilder<CborBuilder> root = new CborBuilder().addMap()
                .put("T", tagged(1_700_000_000L, 1))
                .put("U", tagged(5_000_000_000L, 39))
                .put("G", gps)
                .put("uuid", new UuidItem(uuid))
                .put("rest", -70_000L);
        root.putArray("state").addMap().put("key", "k").put("value", (String) null).end().end();
        byte[] body = root.putMap("decl").put("odo", 12.5).end()
                .putArray("m").add(diag).end()
                .end().buildGzip();

        List<CborItem> items = CborExtractor.decode(body, "application/cbor+gzip");
        MapItem m = (MapItem) items.get(0);
        assertEquals(1, items.size());
        assertEquals(1_700_000_000L, m.getNumber("T").toLong());
        assertEquals(Long.valueOf(1), m.getNumber("T").getTag());
        assertEquals(5_000_000_000L, m.getNumber("U").getValue().longValue());
        assertEquals(Long.valueOf(39), m.getNumber("U").getTag());
        assertEquals("-33", m.getMap("G").getNumber("lat").toString());
        assertEquals(uuid, m.getUuid("uuid").getValue());
        assertEquals(-70_000L, m.getNumber("rest").toLong());
        ArrayItem state = m.getArray("state");
        assertEquals("k", ((MapItem) state.get(0)).getString("key").getValue());
        assertNull(state.getMap(0).getString("value"));
        assertNull(m.getString("absent"));
        assertEquals(12.5, m.getMap("decl").getDouble("odo").getValue(), 0.0);
        assertSame(SimpleItem.TRUE, m.getArray("m").getMap(0).get("a"));
        try {
            m.getMap("decl").getNumber("odo");
            throw new AssertionError("a float read as an integer");
        } catch (ClassCastException expected) {
            // callers fall back to getDouble
        }
    }
}
