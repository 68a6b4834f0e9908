/*
 * Exercises the app's Room database under Robolectric: each test takes the shared EwdDatabase,
 * wipes its tables, then writes and reads rows through the DAOs or the repository. Every database
 * call goes through io, which runs it on the app's disk executor and blocks for the result. await
 * polls a condition and drains the main looper between tries, so work posted back to the main
 * thread can finish.
 */
package com.galritro.apac.sentinel.db;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import com.galritro.apac.common.db.CommonDatabase;
import com.galritro.apac.sentinel.AppExecutors;
import com.galritro.apac.sentinel.EWDApplication;
import com.galritro.apac.sentinel.db.dao.StateDao;
import com.galritro.apac.sentinel.db.dao.UDTDao;
import com.galritro.apac.sentinel.db.dao.ViolationDao;
import com.galritro.apac.sentinel.db.model.Event;
import com.galritro.apac.sentinel.db.model.State;
import com.galritro.apac.sentinel.db.model.UDT;
import com.galritro.apac.sentinel.db.model.Violation;
import com.galritro.apac.sentinel.repo.EWDRepository;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import kotlin.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = EWDApplication.class)
public class EwdDatabaseTest {
    private final AppExecutors executors = new AppExecutors();
    private EwdDatabase db;

    /** Runs the call on the disk executor, as the app does, and hands back its result. */
    private <T> T io(Callable<T> call) throws Exception {
        // The future carries either the call's value or what it threw back to the test thread,
        // where get rethrows a failure wrapped in an ExecutionException.
        CompletableFuture<T> result = new CompletableFuture<>();
        executors.diskIO().execute(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        // A call still running after ten seconds ends the test with a TimeoutException.
        return result.get(10, TimeUnit.SECONDS);
    }

    /**
     * Lets void calls such as clearAllTables share the executor by returning null for them.
     */
    private void io(Runnable run) throws Exception {
        io(() -> {
            run.run();
            return null;
        });
    }

    private static <T> T await(String what, Supplier<T> value) {
        // Polls for up to twenty seconds, about 400 rounds at the 50 ms sleep below; a null value
        // means not ready yet.
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            // Idling runs tasks posted to the main thread, so results that depend on them can
            // appear before the value is read.
            shadowOf(getMainLooper()).idle();
            T v = value.get();
            if (v != null) {
                return v;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * Turns io's checked exceptions into AssertionError so it can be called inside a Supplier
     * given to await.
     */
    private <T> T ioNow(Callable<T> call) {
        try {
            return io(call);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Before
    public void openDatabase() throws Exception {
        db = EwdDatabase.get(RuntimeEnvironment.getApplication());
        // Every test starts from empty tables because EwdDatabase.get keeps handing back the same
        // instance.
        io(() -> db.clearAllTables());
    }

    private static Event event(long driverId, String action, long at) {
        Event event = new Event();
        event.setDriverId(driverId);
        event.setAction(action);
        event.setEventAt(at);
        event.setCreatedAt(at);
        event.setTimeZone("UTC");
        return event;
    }

    /** Through the repository as the Dagger component builds it, and the engine thread behind it. */
    @Test
    public void eventComesBackByDriverAndDateAndIsLockedForThatDate() throws Exception {
        EWDApplication app = (EWDApplication) RuntimeEnvironment.getApplication();
        // The repository below must write to the database whose tables openDatabase cleared, so
        // the application has to use this same instance.
        assertSame(db, EwdDatabase.get(app));
        EWDRepository repository = new EWDRepository(app, app.getRulesEngine(), db, CommonDatabase.get(app), executors);
        // The two events fall on different UTC dates, so each date query can be checked on its
        // own.
        repository.createEvent(event(7, "Work", 1709632800000L), false, false, null); // 2024-03-05 10:00 UTC
        repository.createEvent(event(7, "Rest", 1709550000000L), false, false, null); // 2024-03-04 11:00 UTC

        // createEvent finishes asynchronously, so the 5th's query is polled; an empty list maps to
        // null to keep await waiting.
        List<Event> fifth = await("the event", () -> {
            List<Event> e = ioNow(() -> repository.getAllEventsByDateImmediate(7, "2024-03-05", "0 hours"));
            return e.isEmpty() ? null : e;
        });
        assertEquals(Collections.singletonList("Work"), fifth.stream().map(Event::getAction).collect(Collectors.toList()));
        // A newly created event has status "E" until its date is locked.
        assertEquals("E", fifth.get(0).getStatus());
        assertEquals(0, (int) io(() -> repository.getAllEventsByDateImmediate(8, "2024-03-05", "0 hours").size()));
        // With a -11 hours shift the 10:00 UTC event lands at 23:00 on the 4th, so the 5th has no
        // rows.
        assertEquals(0, (int) io(() -> repository.getAllEventsByDateImmediate(7, "2024-03-05", "-11 hours").size()));

        // The lock is applied off the test thread, hence the wait for status "L".
        repository.lockEventsAtDate(7, Collections.singletonList(new Pair<>("2024-03-05", "UTC")));
        await("the lock", () -> "L".equals(ioNow(() -> repository.getAllEventsByDateImmediate(7, "2024-03-05", "0 hours")
                .get(0).getStatus())) ? true : null);
        // The event on the 4th keeps "E", so the lock reached only the given date.
        assertEquals("E", io(() -> repository.getAllEventsByDateImmediate(7, "2024-03-04", "0 hours").get(0).getStatus()));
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
        // Both rows share driver, category and key, so the second add replaces the first instead
        // of adding a row.
        io(() -> dao.add(state(5, "AU_STANDARD")));
        io(() -> dao.add(state(5, "AU_BFM")));
        // Driver -1 holds the row that the global lookups below read.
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
        // While its status is "U", the UDT is listed for vehicle 3 when asked with driver 9.
        assertEquals(1, (int) io(() -> dao.getAllUDTForVehicleImmediate(3, 9).size()));

        // The engine's claim: status "A" for the claiming driver, written back with update.
        io(() -> {
            UDT udt = dao.getUDTByUDTIdImmediate(42);
            udt.setStatus("A");
            udt.setDriverId(9L);
            dao.update(udt);
        });
        assertEquals("A", io(() -> dao.getUDTByUDTIdImmediate(42).getStatus()));
        // Once the row has status "A" and driver 9, it drops out of that open list.
        assertEquals(0, (int) io(() -> dao.getAllUDTForVehicleImmediate(3, 9).size()));
    }

    @Test
    public void violationCleanupDropsOnlyInternalRowsOlderThan27Days() throws Exception {
        ViolationDao dao = db.violationDao();
        long now = System.currentTimeMillis();
        // One row an hour old and one forty days old; the L suffix keeps 40 × 86,400,000 =
        // 3,456,000,000 ms in long arithmetic, which exceeds Integer.MAX_VALUE.
        for (long at : new long[] {now - 3_600_000, now - 40 * 86_400_000L}) {
            Violation v = new Violation();
            v.setDriverId(7);
            v.setType("INTERNAL");
            v.setRuleId("STD-1");
            v.setStartAt(at);
            io(() -> dao.add(v));
        }
        // cleanup has to remove the forty-day row and keep the hour-old one, which lies inside the
        // 27 days.
        io(() -> dao.cleanup());
        assertEquals(1, (int) io(() -> dao.getInternalViolationByRuleAndTimeImmediate(7, "STD-1", now - 3_600_000).size()));
        assertEquals(0, (int) io(() -> dao.getInternalViolationByRuleAndTimeImmediate(7, "STD-1", now - 40 * 86_400_000L).size()));
    }
}
