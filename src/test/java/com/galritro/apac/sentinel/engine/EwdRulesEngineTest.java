/*
 * Drives the rules engine end to end. Each test registers the device in EWD mode and logs on a
 * fresh driver where needed. It then feeds events, UDTs or diagnostics to the engine, or has the
 * back end send them. Finally it polls the local database and the back end's log of received
 * messages until the expected rows or decoded bodies appear. io runs database reads on the disk
 * executor, await polls with the main looper drained, and received combines await with the back
 * end's received endpoint.
 */
package com.galritro.apac.sentinel.engine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.lifecycle.LifecycleService;

import com.galritro.apac.common.db.CommonDatabase;
import com.galritro.apac.common.device.Utils;
import com.galritro.apac.sentinel.AppExecutors;
import com.galritro.apac.sentinel.AppFlow;
import com.galritro.apac.sentinel.EWDApplication;
import com.galritro.apac.sentinel.constants.TransferVia;
import com.galritro.apac.sentinel.diagnostic.DiagnosticEventManager;
import com.galritro.apac.sentinel.db.EwdDatabase;
import com.galritro.apac.sentinel.db.model.Diagnostic;
import com.galritro.apac.sentinel.db.model.Driver;
import com.galritro.apac.sentinel.db.model.Event;
import com.galritro.apac.sentinel.db.model.State;
import com.galritro.apac.sentinel.db.model.UDT;
import com.galritro.apac.sentinel.db.model.Violation;
import com.galritro.apac.sentinel.repo.EWDRepository;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rules engine as the application wires it (comms, engine, database), in EWD mode on a device
 * registered with the back end (stubs/backend, its data.json) over the running broker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EWDApplication.class)
public class EwdRulesEngineTest {
    /**
     * One hour in milliseconds; event times below are built from whole hours.
     */
    private static final long H = 3_600_000L;

    private final EWDApplication app = (EWDApplication) RuntimeEnvironment.getApplication();
    private final EwdDatabase db = EwdDatabase.get(app);
    private final AppExecutors executors = new AppExecutors();
    /**
     * The device's IMEI forms the back end paths, so every control call targets this device.
     */
    private final String device = new Utils(app).deviceImei();
    private EwdRulesEngine engine;

    private static <T> T await(String what, Supplier<T> value) {
        // Thirty seconds at 100 ms a round gives about 300 tries; null and Boolean.FALSE both
        // count as pending, so a boolean condition can be awaited and returns true once met.
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Runs the call on the disk executor, as the app does. */
    private <T> T io(Callable<T> call) {
        CompletableFuture<T> result = new CompletableFuture<>();
        executors.diskIO().execute(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        try {
            // A call that threw or was still running after ten seconds fails the test as an
            // AssertionError, so callers need no throws clause.
            return result.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The back end's control endpoints (Diaries). */
    private JsonElement backend(String method, String path, String body) {
        return AppFlow.backend(method, "backend/devices/" + device + "/" + path, body);
    }

    /** What the back end decoded of this device's messages of a type, once one satisfies the test. */
    private JsonObject received(String type, java.util.function.Predicate<JsonObject> body) {
        return await(type + " at the back end", () -> {
            // Each poll re-reads the whole list for the type and returns the first body the
            // predicate accepts; no match yields null and another round.
            for (JsonElement m : backend("GET", "received?type=" + type, null).getAsJsonArray()) {
                JsonObject b = m.getAsJsonObject().getAsJsonObject("body");
                if (body.test(b)) return b;
            }
            return null;
        });
    }

    /** Registers the device (vehicle 201 of the EWD company) and waits for the engine in EWD mode. */
    @Before
    public void registerDevice() {
        AppFlow.registerEwdDevice("SCF-1002");
        engine = app.getRulesEngine();
    }

    private static Event event(long driverId, String action, long at) {
        Event e = new Event();
        e.setDriverId(driverId);
        e.setDriver2Id(-1);
        e.setAction(action);
        e.setEventAt(at);
        e.setCreatedAt(at);
        e.setTimeZone("Australia/Sydney");
        return e;
    }

    /** A new driver, declared on the Standard ruleset, logged on; the back end has nothing of it. */
    private long logOn() {
        // The id is drawn from 900,000 to 999,998, so runs against the same back end seldom reuse
        // a driver.
        long driverId = 900_000 + new Random().nextInt(99_999);
        EWDRepository repository = new EWDRepository(app, engine, db, CommonDatabase.get(app), executors);
        Driver driver = new Driver();
        driver.setDriverId(driverId);
        driver.setFirstName("Test");
        driver.setLastName("Driver");
        // The driver and both DECLARATION rows are stored before the driver is made current; the
        // await below then waits until the engine has both the driver and a ruleset.
        io(() -> {
            repository.addDriver(driver);
            for (String[] kv : new String[][] {{"ruleset", "Standard"}, {"timeZone", "Australia/Sydney"}}) {
                State s = new State();
                s.setDriverId(driverId);
                s.setCategory("DECLARATION");
                s.setKey(kv[0]);
                s.setValue(kv[1]);
                repository.addState(s);
            }
            return null;
        });
        repository.setCurrentDriver(driverId, -1);
        await("the driver in the engine", () -> engine.getDriverId() == driverId && engine.getRuleset() != null);
        return driverId;
    }

    @Test
    public void dayBeyondTheRulesGivesStatusAndViolationAndSyncsWithTheBackEnd() {
        long driverId = logOn();

        // two days ago: six hours' work without a break
        long d = (System.currentTimeMillis() / H - 48) * H;
        // d is the start of the hour 48 hours back: with now at 100.5 hours since the epoch, now /
        // H is 100 and d is 52 hours. Rest at d, work at d + H and rest at d + 7H give six hours
        // of work.
        engine.addEvent(event(driverId, "Rest", d));
        Event work = event(driverId, "Work", d + H);
        engine.addEvent(work);
        engine.addEvent(event(driverId, "Rest", d + 7 * H));
        // past 5.25 hours' work in 5.5 hours (the engine's predictions from now on are there as well)
        Violation breach = await("the day's violation", () -> io(() -> db.violationDao().getViolationsForDriverByTimeIMD(driverId, d, d + 24 * H))
                .stream().filter(v -> v.getStartAt() == d + 6 * H + H / 4).findFirst().orElse(null));
        // The breach the test expects starts at d + 6H + H/4, the work start plus 5.25 hours, on
        // rule STD-1 as a HISTORIC violation.
        assertEquals("STD-1", breach.getRuleId());
        assertEquals("HISTORIC", breach.getType());
        // orElseThrow fails at once if the Work event never reached the database.
        Event stored = io(() -> db.eventDao().getAllEventsForDriverImmediate(driverId)).stream()
                .filter(e -> "Work".equals(e.getAction())).findFirst().orElseThrow();
        assertEquals("Standard", stored.getRuleset());
        // The stored id is negative before the sync and must turn positive after it, as the last
        // await checks.
        assertTrue(stored.getEventId() < 0);

        // Both results land as ENGINE state rows under keys starting with status. and totals.; the
        // test waits for a totals row, then expects a status row too.
        engine.calcStatus();
        engine.calcTotals(d, d + 24 * H);
        List<String> keys = await("status and totals", () -> {
            List<String> k = io(() -> db.stateDao().getStateForDriverByCategoryImmediate(driverId, "ENGINE"))
                    .stream().map(State::getKey).collect(Collectors.toList());
            return k.stream().anyMatch(s -> s.startsWith("totals.")) ? k : null;
        });
        assertTrue(keys.toString(), keys.stream().anyMatch(s -> s.startsWith("status.")));

        // the back end decoded the declarations of the sync and the event
        JsonArray state = received("ewd.sync", b -> b.get("U").getAsLong() == driverId).getAsJsonArray("state");
        // Matched as raw text, so the check holds wherever Standard sits in the state array.
        assertTrue(state.toString(), state.toString().contains("\"value\":\"Standard\""));
        JsonObject de = received("ewd.event", b -> stored.getUuid().equals(b.get("uuid").getAsString()));
        assertEquals("Work", de.get("action").getAsString());
        // The decoded body carries seconds, so the local millisecond time is divided by 1000.
        assertEquals((d + H) / 1000, de.get("at").getAsLong());

        // a sync brings the events back with the back end's ids
        engine.syncEvents(-1);
        // The same uuid must come back with a positive id from the back end.
        await("the back end's id", () -> io(() -> db.eventDao().getAllEventsForDriverImmediate(driverId)).stream()
                .anyMatch(e -> stored.getUuid().equals(e.getUuid()) && e.getEventId() > 0));
    }

    @Test
    public void eventsFromTheBackEndLandInTheDatabase() {
        // Asks the back end to push driver 102's events to this device; items in the reply is how
        // many it sent.
        JsonObject sent = backend("POST", "send", "{\"kind\": \"ewd.events\", \"driver\": 102}").getAsJsonObject();
        assertTrue(sent.toString(), sent.get("items").getAsInt() >= 2); // data.json's two, and any log-on
        Event work = await("driver 102's events", () -> io(() -> db.eventDao().getAllEventsByDateImmediate(102, "2024-03-04", "0 hours"))
                .stream().filter(e -> e.getEventAt() == 1709586000_000L).findFirst().orElse(null));
        assertEquals("Work", work.getAction());
        assertEquals("Larapinta QLD", work.getDeclaredLocation());
        // An id above 1000 shows the row holds an id from the back end.
        assertTrue(work.getEventId() > 1000);
    }

    @Test
    public void udtClaimAndComplianceReportGoThroughTheBackEnd() {
        long driverId = logOn();
        // UDT 501 has to be stored locally before the engine can claim it.
        backend("POST", "send", "{\"kind\": \"welnorix.udts\", \"vehicle\": 201}");
        await("UDT 501", () -> io(() -> db.udtDao().getUDTByUDTIdImmediate(501)));
        engine.claimUdt(501, "mine", "Australia/Sydney");
        JsonObject claim = received("welnorix.udt", b -> b.get("i").getAsLong() == 501);
        assertEquals("UDTCLAIM", claim.get("M").getAsString());
        assertEquals("A", claim.get("s").getAsString());
        // The stored status changes only after the engine handles the claim, so it is polled
        // rather than read once.
        UDT udt = await("the claimed UDT", () -> {
            UDT u = io(() -> db.udtDao().getUDTByUDTIdImmediate(501));
            return u != null && "A".equals(u.getStatus()) ? u : null;
        });
        // getDriverId returns a boxed Long, so the expected value is boxed to compare like with
        // like.
        assertEquals(Long.valueOf(driverId), udt.getDriverId());
        assertEquals("Prime Mover 1", udt.getVehicleName());
        // the drive and the return to duty, from the UDT's start and end
        await("the UDT's events", () -> io(() -> db.eventDao().getEventsForDriverByTimeImmediate(driverId, udt.getStartAt(), udt.getEndAt()))
                .stream().anyMatch(e -> "Driving".equals(e.getAction()) && Long.valueOf(501).equals(e.getUdtId())));

        // The request id comes back at once; the report's checksum arrives later as a REPORT state
        // row keyed by that id.
        String reqId = engine.complianceReport(TransferVia.EMAIL, "enforcement@example.com", "notes", null, new java.util.Date());
        await("the report's MD5", () -> {
            State s = io(() -> db.stateDao().getStateForDriverByCategoryAndKeyImmediate(driverId, "REPORT", reqId));
            // Done only when the value is 32 lowercase hex characters, the hex form of an MD5
            // digest.
            return s != null && s.getValue().matches("[0-9a-f]{32}") ? s.getValue() : null;
        });
    }

    private static Diagnostic power(String status, long at) {
        Diagnostic d = new Diagnostic();
        d.setVehicleId(201);
        d.setCategory("DIAGNOSTIC");
        d.setType("1");
        d.setService("ELD");
        d.setStatus(status);
        d.setEventAt(at);
        return d;
    }

    @Test
    public void powerDiagnosticsBeyondHalfAnHourRaiseTheMalfunction() {
        logOn();
        // The diagnostics are added only after the engine's first run sets its ready flag.
        await("the engine's first run", engine::isReady);
        long now = System.currentTimeMillis();
        io(() -> {
            // Two power rows for vehicle 201, at 50 and 10 minutes before now: 40 minutes apart,
            // more than the half hour in the test's name.
            db.diagnosticDao().add(power("E", now - 50 * 60_000), power("D", now - 10 * 60_000));
            return null;
        });
        DiagnosticEventManager manager = new DiagnosticEventManager(Robolectric.buildService(LifecycleService.class).create().get(), engine);
        State ignition = new State();
        ignition.setValue("1");
        ignition.setCreatedAt(now);
        manager.setIgnitionState(ignition);

        await("malfunction P", () -> {
            // The wait ends when the latest type P row for vehicle 201 up to now has status E.
            Diagnostic p = io(() -> db.diagnosticDao().getLastByVehicleAndTypeImmediate(201, "P", System.currentTimeMillis()));
            return p != null && "E".equals(p.getStatus()) ? p : null;
        });
        JsonObject sent = received("welnorix.diag", b -> "P".equals(b.getAsJsonArray("m").get(0).getAsJsonObject().get("t").getAsString()));
        assertTrue(sent.getAsJsonArray("m").get(0).getAsJsonObject().get("a").getAsBoolean());
    }
}
