/*
 * Robolectric test that builds three messages with EwdProtocol, decodes each with CborExtractor
 * through read, and checks how values come back: tagged times and ids, UUIDs, nested maps, arrays,
 * nulls, floats and booleans. The EWDApplication config gives EwdProtocol a real application
 * context.
 */
package au.net.welnorix.cbor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import au.net.welnorix.cbor.model.ArrayItem;
import au.net.welnorix.cbor.model.CborItem;
import au.net.welnorix.cbor.model.MapItem;
import au.net.welnorix.cbor.model.SimpleItem;

import com.galritro.apac.common.net.CommsMessage;
import com.galritro.apac.sentinel.EWDApplication;
import com.galritro.apac.sentinel.db.model.Diagnostic;
import com.galritro.apac.sentinel.db.model.Event;
import com.galritro.apac.sentinel.net.EwdProtocol;

import java.util.List;
import java.util.UUID;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = EWDApplication.class)
public class CborRoundTripTest {

    /**
     * Fails unless the messageFormat header is exactly this type and the body decodes to one
     * top-level item; the cast then throws ClassCastException if that item is not a map.
     */
    private static MapItem read(CommsMessage msg) throws Exception {
        assertEquals("application/cbor+gzip", msg.getHeaders().get("messageFormat"));
        List<CborItem> items = CborExtractor.decode(msg.getBody(), "application/cbor+gzip");
        assertEquals(1, items.size());
        return (MapItem) items.get(0);
    }

    /** The messages EwdProtocol builds (tagged ids/times, UUIDs, nested maps, arrays, nulls), read back as EwdCommsNotify reads them. */
    @Test
    public void protocolMessagesReadBack() throws Exception {
        EwdProtocol protocol = new EwdProtocol(RuntimeEnvironment.getApplication());
        protocol.setMode("EWD");
        UUID uuid = UUID.randomUUID();
        Event ev = new Event();
        // 5,000,000,000 is above the int maximum of 2,147,483,647, so this checks that a 64-bit id
        // survives; it comes back under "U" with tag 39.
        ev.setDriverId(5_000_000_000L);
        ev.setDriver2Id(-1);
        ev.setAction("Work");
        ev.setEventAt(1_700_000_000_999L);
        ev.setCreatedAt(1_700_000_000_000L);
        ev.setUuid(uuid.toString());
        ev.setDeclaredOdo(12.5);
        MapItem de = read(protocol.fede(ev));
        // eventAt and createdAt differ by 999 ms, yet both give 1,700,000,000 once milliseconds
        // are dropped, so "at" holds whole seconds with tag 1.
        assertEquals(1_700_000_000L, de.getNumber("at").toLong());
        assertEquals(Long.valueOf(1), de.getNumber("at").getTag());
        assertEquals(5_000_000_000L, de.getNumber("U").getValue().longValue());
        assertEquals(Long.valueOf(39), de.getNumber("U").getTag());
        assertEquals(-1L, de.getNumber("driver2").toLong());
        assertEquals(uuid, de.getUuid("uuid").getValue());
        // An unset field and a key never written both read as null rather than throwing.
        assertNull(de.getString("note"));
        assertNull(de.getString("absent"));
        assertEquals(12.5, de.getMap("decl").getDouble("odo").getValue(), 0.0);
        try {
            de.getMap("decl").getNumber("odo");
            throw new AssertionError("a float read as an integer");
        } catch (ClassCastException expected) {
            // callers fall back to getDouble
        }
        assertSame(SimpleItem.FALSE, de.getMap("G").get("valid")); // no fix yet

        MapItem cp = read(protocol.fecp(7, new Pair<>("r", "Standard"), new Pair<>("t", 2.9)));
        assertEquals("Standard", cp.getMap("stats").getString("r").getValue());
        // The 2.9 passed for "t" reads back as the integer 2: the fraction is dropped, not rounded
        // to 3.
        assertEquals("2", cp.getMap("stats").getNumber("t").toString());

        Diagnostic diag = new Diagnostic();
        diag.setType("2");
        diag.setStatus("E");
        diag.setEventAt(1_700_000_000_000L);
        diag.setVehicleId(201);
        MapItem d = read(protocol.sendDiagnostic(7, diag));
        // vehicleId 201 is sent under "v"; the first map of array "m" holds the TRUE simple value
        // under "a" and no "c" string.
        assertEquals(201, d.getNumber("v").toLong());
        ArrayItem m = d.getArray("m");
        assertSame(SimpleItem.TRUE, m.getMap(0).get("a"));
        assertNull(m.getMap(0).getString("c"));
    }
}
