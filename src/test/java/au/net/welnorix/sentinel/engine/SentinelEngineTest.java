/*
 * Robolectric tests that run the rules engine end to end: start builds a SentinelEngine over a
 * CodeResolver, sets context EWD and indexes every ruleset by name and region, and stop closes it
 * after each test. Helpers build an inquiry from alternating event type and epoch-ms time, expand
 * repeated daily work into such pairs, run it to a checkpoint and find a violation by rule id and
 * start. The tests then check violations, labels, status reports and totals for several rulesets,
 * with event times in milliseconds and durations read back in seconds.
 */
package au.net.welnorix.sentinel.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galritro.apac.sentinel.engine.CodeResolver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules engine as the app starts and calls it, with the rules script from the app's assets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SentinelEngineTest {
    /**
     * One hour in milliseconds, 3,600,000; event times are epoch ms, while durations the engine
     * returns, such as 900 or 16 * 3600, are seconds.
     */
    private static final long H = 3600_000L;
    private static final long D = 1709510400_000L; // 2024-03-04T00:00Z

    private SentinelEngine engine;
    /**
     * Keyed "name/region", such as "Standard/AU"; an unknown key gives the inquiry a null ruleset.
     */
    private final Map<String, Ruleset> rulesets = new HashMap<>();

    @Before
    public void start() throws Exception {
        engine = new SentinelEngine(new CodeResolver(RuntimeEnvironment.getApplication()));
        engine.setContext("EWD"); // no module of that name: the base rules answer
        for (Ruleset r : engine.ruleSets(new HashMap<>())) {
            rulesets.put(r.getName() + "/" + r.getRegion(), r);
        }
    }

    @After
    public void stop() {
        // Each test gets its own engine, so each one is closed here after its test.
        engine.close();
    }

    /** An inquiry as EwdRulesEngine builds one; events are type, time pairs. */
    private SentinelInquiry inquiry(String ruleset, Object... events) {
        SentinelInquiry inquiry = new SentinelInquiry();
        inquiry.ruleset = rulesets.get(ruleset);
        inquiry.driverName = "Test Driver";
        inquiry.setParam("twoUp", "false");
        inquiry.setParam("tz", "Australia/Sydney");
        inquiry.setParam("incRests", "true");
        // Arguments alternate type and time; the pair at i becomes event id i / 2 + 1, so ids run
        // 1, 2, 3. An odd count overruns the array and a time that is not a Long fails the cast.
        for (int i = 0; i < events.length; i += 2) {
            inquiry.addEvent(i / 2 + 1, (String) events[i], (Long) events[i + 1]);
        }
        return inquiry;
    }

    /** Work from `from` to `to` (UTC hours) on each of the days. */
    private static Object[] days(int days, int from, int to) {
        Object[] events = new Object[days * 4];
        for (int i = 0; i < days; i++) {
            // Day i gets Work at from and Rest at to hours past that day's midnight; i = 1, from
            // 8, to 14 gives Work at D + 32 H and Rest at D + 38 H.
            System.arraycopy(new Object[] {"Work", D + (24 * i + from) * H, "Rest", D + (24 * i + to) * H}, 0, events, i * 4, 4);
        }
        return events;
    }

    private List<Violation> violations(String ruleset, long checkpoint, Object... events) throws Exception {
        SentinelInquiry inquiry = inquiry(ruleset, events);
        inquiry.setCheckpoint(checkpoint);
        return engine.execute(inquiry).violations;
    }

    private static Violation find(List<Violation> violations, String rule, long start) {
        for (Violation v : violations) {
            // Matches on rule id and exact start time; the first match is returned, and no match
            // fails with the whole list in the message.
            if (v.rule.id.equals(rule) && v.start == start) return v;
        }
        throw new AssertionError(rule + " at " + start + " not in " + violations);
    }

    @Test
    public void standardDayWithinAndBeyondFiveAndAHalfHours() throws Exception {
        assertFalse(engine.version().isEmpty());
        assertTrue(rulesets.keySet().containsAll(List.of("Standard/AU", "NZ/NZ", "ELD/US")));

        // Work 07:00 to 12:00, a 30 minute rest, then work 12:30 to 17:00: no violation by 18:00.
        SentinelInquiry within = inquiry("Standard/AU", "Rest", D, "Work", D + 7 * H, "Rest", D + 12 * H,
                "Work", D + 12 * H + H / 2, "Rest", D + 17 * H);
        within.setCheckpoint(D + 18 * H);
        assertTrue(engine.execute(within).violations.isEmpty());

        // Six hours straight from 07:00; the single STD-1 starts at 12:15 and ends at 13:15, with
        // a 900 s (15 minute) breach.
        SentinelInquiry beyond = inquiry("Standard/AU", "Rest", D, "Work", D + 7 * H, "Rest", D + 13 * H);
        beyond.setCheckpoint(D + 14 * H);
        List<Violation> violations = engine.execute(beyond).violations;
        assertEquals(1, violations.size());
        Violation v = find(violations, "STD-1", D + 12 * H + H / 4);
        assertEquals(Long.valueOf(D + 13 * H + H / 4), v.finish); // after the 15 min rest that was due
        assertEquals(Long.valueOf(900), v.breach.duration);
        assertEquals("minor", v.breach.level);
    }

    @Test
    public void processLabelsCurrentHistoricAndPredicted() throws Exception {
        long now = D + 37 * H; // the second day at 13:00, working since 07:00
        SentinelInquiry inquiry = inquiry("Standard/AU", "Rest", D, "Work", D + 7 * H, "Rest", D + 13 * H,
                "Work", D + 31 * H);
        inquiry.predictViolations(now);
        inquiry.setCheckpoint(now);
        SentinelReply reply = engine.execute(inquiry);
        // process(now) labels each violation against now: the first day's 12:15 STD-1 is historic,
        // the second day's 12:15 STD-1 is current at 13:00, and the STD-2 at 14:30 lies ahead and
        // is predicted.
        reply.process(now);

        assertEquals(Violation.Type.HISTORIC, find(reply.violations, "STD-1", D + 12 * H + H / 4).type);
        Violation current = find(reply.violations, "STD-1", D + 36 * H + H / 4);
        assertEquals(Violation.Type.CURRENT, current.type);
        assertEquals(Violation.Type.PREDICTED, find(reply.violations, "STD-2", D + 38 * H + H / 2).type);
        // without a break, the next 5.5 h period follows the one that ended at 12:30
        assertEquals(Violation.Type.PREDICTED, find(reply.violations, "STD-1", D + 41 * H + 3 * H / 4).type);
        assertTrue(reply.inViolation());
        assertEquals(current, reply.nextViolation());

        // processed again once every violation has passed: none is current or next
        reply.process(now + 30 * 24 * H);
        assertFalse(reply.inViolation());
        assertNull(reply.nextViolation());
    }

    @Test
    public void explainGivesTheStatusReport() throws Exception {
        long now = D + 15 * H;
        SentinelInquiry inquiry = inquiry("Standard/AU", "Rest", D - 48 * H, "Work", D + 7 * H, "Rest", D + 12 * H,
                "Work", D + 12 * H + H / 2);
        // getPeriod is in seconds, so it is scaled by 1000 to step back from now in milliseconds.
        long from = now - inquiry.ruleset.getPeriod().longValue() * 1000L;
        inquiry.setRequestRange(from, now);
        inquiry.setPeriodRange(from, now);
        inquiry.setParam("incTotals", "true");
        inquiry.setCheckpoint(now);
        SentinelReply explained = engine.explain(inquiry);
        SentinelInquiry predicting = inquiry.clone();
        predicting.predictViolations(now);
        SentinelReply predicted = engine.execute(predicting);

        Map<String, Object> report = new StatusReport(predicting, explained, predicted).extractReport();
        Map<?, ?> totals = (Map<?, ?>) report.get("totals"); // the 24 h period from 07:00
        // Work 07:00 to 12:00 and 12:30 to 15:00 is 7.5 h, 27,000 s; the 4.5 h remaining brings
        // the sum to 12 h.
        assertEquals(7.5 * 3600, (Double) totals.get("work"), 0);
        assertEquals(4.5 * 3600, (Double) totals.get("remaining"), 0);
        Map<?, ?> rest24 = (Map<?, ?>) report.get("24HrRest");
        assertEquals(D + 7 * H, rest24.get("lastFinishAt"));
        assertEquals(D + 79 * H + H / 2, rest24.get("nextStartAt")); // 72 h of work reached
        Map<?, ?> next = (Map<?, ?>) report.get("nextViolation"); // 10 h of work in 11 h
        assertEquals("STD-3", ((Rule) next.get("rule")).id);
        // Five hours to 12:00 plus five more from 12:30 reach 10 h of work at 17:30.
        assertEquals(D + 17 * H + H / 2, next.get("startAt"));
    }

    @Test
    public void nzAndEldRulesCatchTheirOwnBreaches() throws Exception {
        SentinelInquiry nz = inquiry("NZ/NZ", "Work", D + 8 * H, "Rest", D + 11 * H, "Work", D + 11 * H + H / 3,
                "Rest", D + 14 * H + H / 3); // a 20 minute break is no rest break
        nz.setCheckpoint(D + 15 * H);
        List<Violation> violations = engine.execute(nz).violations;
        assertEquals(1, violations.size());
        // Three hours to 11:00 plus 2.5 h from 11:20 make 5.5 h of work at 13:50, as the 20 minute
        // break does not count.
        find(violations, "NZ-1", D + 13 * H + 5 * H / 6);

        SentinelInquiry eld = inquiry("ELD/US", "OffDuty", D, "Driving", D + 6 * H, "OnDuty", D + 12 * H,
                "Driving", D + 13 * H, "OffDuty", D + 18 * H + H / 2);
        eld.setCheckpoint(D + 20 * H);
        violations = engine.execute(eld).violations;
        assertEquals(1, violations.size());
        // Driving 06:00 to 12:00 and again from 13:00 reaches 11 h at 18:00, where ELD-1 starts;
        // the required rest comes back as 10 h in seconds.
        Violation v = find(violations, "ELD-1", D + 18 * H);
        assertEquals(Long.valueOf(10 * 3600), v.rest);
        assertEquals("drive", v.breach.type);
    }

    @Test
    public void bfmAllowsSixHoursWorkAndCountsNightWork() throws Exception {
        // six hours' work each evening in Sydney (18:00 to midnight): within BFM, beyond Standard
        assertTrue(violations("BFM/AU", D + 7 * 24 * H, days(7, 8, 14)).isEmpty());
        // The same days under Standard give an STD-1 as the first violation.
        assertEquals("STD-1", violations("Standard/AU", D + 7 * 24 * H, days(7, 8, 14)).get(0).rule.id);

        // the same hours from midnight to 6 am: the seventh night passes 36 hours of night work
        List<Violation> nights = violations("BFM/AU", D + 7 * 24 * H, days(7, 14, 20));
        assertEquals(1, nights.size());
        // The breach starts at 14:00 UTC on the seventh day, the start of that day's work.
        assertEquals("critical", find(nights, "BFM-5", D + (6 * 24 + 14) * H).breach.level);
    }

    @Test
    public void busHoursEndAt288HoursIn28Days() throws Exception {
        assertTrue(violations("BUS/AU", D + 18 * H, "Rest", D, "Work", D + 7 * H, "Rest", D + 12 * H,
                "Work", D + 12 * H + H / 2, "Rest", D + 17 * H).isEmpty());
        // twelve hours a day: the 25th day's work is past 288 hours
        List<Violation> month = violations("BUS/AU", D + 26 * 24 * H, days(25, 0, 12));
        // 24 days of 12 h give 288 h, so BUS-6 starts at the 25th day's midnight; a BUS-5 is also
        // found at the seventh day's midnight.
        find(month, "BUS-6", D + 24 * 24 * H);
        find(month, "BUS-5", D + 6 * 24 * H);
    }

    @Test
    public void afmAllowsFifteenAndAHalfHoursADay() throws Exception {
        // Work 07:00 to 22:00 is 15 h and passes; work to 23:00 is 16 h and gives one minor AFM-1
        // from 22:30, after 15.5 h.
        assertTrue(violations("AFM/AU", D + 24 * H, "Rest", D, "Work", D + 7 * H, "Rest", D + 22 * H).isEmpty());
        List<Violation> violations = violations("AFM/AU", D + 24 * H, "Rest", D, "Work", D + 7 * H, "Rest", D + 23 * H);
        assertEquals(1, violations.size());
        assertEquals("minor", find(violations, "AFM-1", D + 22 * H + H / 2).breach.level);
    }

    @Test
    public void exemptionComputesTotalsAndRestsWithoutViolations() throws Exception {
        SentinelInquiry inquiry = inquiry("Exemption/AU", "Rest", D, "Work", D + 7 * H, "Rest", D + 23 * H);
        inquiry.setParam("incTotals", "true");
        inquiry.setCheckpoint(D + 24 * H);
        SentinelReply reply = engine.execute(inquiry);
        assertTrue(reply.violations.isEmpty());
        // Exemption reports no violation for 16 h of work, yet totals 57,600 s worked and lists
        // the 7 h rest from midnight under "7h".
        assertEquals(16 * 3600, reply.totals.get("worked"), 0);
        assertEquals(1, reply.rests.get("7h").size());
    }

    @Test
    public void totalsOverADayEndAtTheCheckpoint() throws Exception {
        SentinelInquiry inquiry = inquiry("Standard/AU", "Rest", D, "Work", D + 7 * H, "Rest", D + 12 * H);
        inquiry.setParam("incTotals", "true");
        inquiry.setParam("onlyTotals", "true");
        inquiry.setRequestRange(D, D + 30 * H);
        // The request range runs to D + 30 H, but totals stop at the 13:00 checkpoint: 5 h worked,
        // from 07:00 to 12:00.
        inquiry.setCheckpoint(D + 13 * H);
        Map<String, Double> totals = engine.execute(inquiry).totals;
        assertEquals(5 * 3600, totals.get("worked"), 0);
        assertEquals(8 * 3600, totals.get("rested"), 0); // to 07:00, and the hour since noon
    }
}
