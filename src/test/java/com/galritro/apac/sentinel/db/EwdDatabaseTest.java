package com.galritro.apac.sentinel.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.galritro.apac.sentinel.AppExecutors;
import com.galritro.apac.sentinel.db.dao.EventDao;
import com.galritro.apac.sentinel.db.dao.StateDao;
import com.galritro.apac.sentinel.db.dao.UDTDao;
import com.galritro.apac.sentinel.db.model.Event;
import com.galritro.apac.sentinel.db.model.State;
import com.galritro.apac.sentinel.db.model.UDT;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EwdDatabaseTest {
    private final AppExecutors executors = new AppExecutors();
    private EwdDatabase db;

    /** Runs the call on the disk executor, as the app does, and hands back its result. */
    private <T> T io(Callable<T> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        executors.diskIO().execute(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(10, TimeUnit.SECONDS);
    }

    private void io(Runnable run) throws Exception {
        io(() -> {
            run.run();
            return null;
        });
    }

    @Before
    public void openDatabase() throws Exception {
        db = EwdDatabase.get(RuntimeEnvironment.getApplication());
        io(() -> db.clearAllTables());
    }

    @Test
    public void eventComesBackByDriverAndDateAndIsLockedForThatDate() throws Exception {
        assertSame(db, EwdDatabase.get(RuntimeEnvironment.getApplication()));
        Event event = new Event();
        event.setDriverId(7);
        event.setAction("Work");
        event.setStatus("E");
        event.setUuid("u-1");
        event.setEventAt(1709632800000L); // 2024-03-05 10:00 UTC
        EventDao dao = db.eventDao();
        io(() -> dao.add(event));

        assertEquals(Collections.singletonList("u-1"), io(() -> dao.getAllEventsByDateImmediate(7, "2024-03-05", "0 hours"))
                .stream().map(Event::getUuid).collect(Collectors.toList()));
        assertEquals(0, (int) io(() -> dao.getAllEventsByDateImmediate(8, "2024-03-05", "0 hours").size()));
        assertEquals(0, (int) io(() -> dao.getAllEventsByDateImmediate(7, "2024-03-05", "-11 hours").size()));

        assertEquals(0, (int) io(() -> dao.lockEventsForDriverAtDate(7, "2024-03-04", "0 hours")));
        assertEquals(1, (int) io(() -> dao.lockEventsForDriverAtDate(7, "2024-03-05", "0 hours")));
        assertEquals("L", io(() -> dao.getAllEventsByDateImmediate(7, "2024-03-05", "0 hours").get(0).getStatus()));
    }

    private static State state(long driverId, String value) {
        State s = new State();
        s.setDriverId(driverId);
        s.setCategory("DECLARATION");
        s.setKey("ruleset");
        s.setValue(value);
        return s;
    }

    @Test
    public void stateRowUpsertsOnDriverCategoryAndKey() throws Exception {
        StateDao dao = db.stateDao();
        io(() -> dao.add(state(5, "AU_STANDARD")));
        io(() -> dao.add(state(5, "AU_BFM")));
        io(() -> dao.add(state(-1, "GLOBAL_VALUE")));

        assertEquals(Collections.singletonList("AU_BFM"), io(() -> dao.getStateForDriverByCategoryImmediate(5, "DECLARATION"))
                .stream().map(State::getValue).collect(Collectors.toList()));
        assertEquals("AU_BFM", io(() -> dao.getStateForDriverByCategoryAndKeyImmediate(5, "DECLARATION", "ruleset").getValue()));
        assertEquals("GLOBAL_VALUE", io(() -> dao.getGlobalStateByCategoryAndKeyImmediate("DECLARATION", "ruleset").getValue()));
        assertNull(io(() -> dao.getGlobalStateByCategoryAndKeyImmediate("DECLARATION", "other")));
    }

    @Test
    public void claimedUdtLeavesTheVehiclesOpenList() throws Exception {
        UDTDao dao = db.udtDao();
        UDT open = new UDT();
        open.setUdtId(42);
        open.setVehicleId(3);
        open.setStatus("U");
        open.setStartAt(System.currentTimeMillis() - 3_600_000);
        io(() -> dao.add(open));
        assertEquals(1, (int) io(() -> dao.getAllUDTForVehicleImmediate(3, 9).size()));

        // The engine's claim: status "A" for the claiming driver, written back with update.
        io(() -> {
            UDT udt = dao.getUDTByUDTIdImmediate(42);
            udt.setStatus("A");
            udt.setDriverId(9L);
            dao.update(udt);
        });
        assertEquals("A", io(() -> dao.getUDTByUDTIdImmediate(42).getStatus()));
        assertEquals(0, (int) io(() -> dao.getAllUDTForVehicleImmediate(3, 9).size()));
    }
}
