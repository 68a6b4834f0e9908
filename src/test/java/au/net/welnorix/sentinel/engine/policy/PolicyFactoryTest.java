/*
 * Builds one ruleset, inquiry and engine reply, asks PolicyFactory for the matching policy and
 * binds that context with setContext before querying it. All times are hour offsets from the
 * midnight D: locked work at D+7h, locked rest at D+12h, open work at D+13h and open rest at
 * D+18h, plus one rest interval ending at D+7h. The test checks which policy class each ruleset
 * name yields, and how each policy answers edits at D+20h and closing before and one hour after
 * its deadline.
 */
package au.net.welnorix.sentinel.engine.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import au.net.welnorix.sentinel.engine.DriverEvent;
import au.net.welnorix.sentinel.engine.Interval;
import au.net.welnorix.sentinel.engine.Platform;
import au.net.welnorix.sentinel.engine.Ruleset;
import au.net.welnorix.sentinel.engine.SentinelInquiry;
import au.net.welnorix.sentinel.engine.SentinelReply;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class PolicyFactoryTest {
    /**
     * One hour in milliseconds, 60 × 60 × 1000.
     */
    private static final long H = 3600_000L;
    private static final long D = 1709510400_000L; // 2024-03-04T00:00Z

    /**
     * These instances are added to the inquiry and also passed to mayEdit, so the policy is asked
     * about the very events it holds.
     */
    private static final DriverEvent LOCKED_WORK = new DriverEvent(1, "Work", D + 7 * H, DriverEvent.Status.LOCKED);
    private static final DriverEvent OPEN_WORK = new DriverEvent(3, "Work", D + 13 * H, DriverEvent.Status.ENABLED);

    /** The policy for a ruleset, in the context of an inquiry and the reply the engine gave it. */
    private static SentinelPolicy policy(String name, String region, String restType) {
        Ruleset ruleset = new Ruleset();
        ruleset.setName(name);
        ruleset.setRegion(region);
        Map<String, String> options = new HashMap<>();
        options.put("edit.enabled", "web,device");
        // The edit period option and the key of the rests map below both take restType, so they
        // name the same rest type.
        options.put("edit.period", restType);
        ruleset.setOptions(options);
        SentinelInquiry inquiry = new SentinelInquiry();
        inquiry.ruleset = ruleset;
        inquiry.setParam("tz", "UTC");
        inquiry.addEvent(LOCKED_WORK)
                .addEvent(new DriverEvent(2, "Rest", D + 12 * H, DriverEvent.Status.LOCKED))
                .addEvent(OPEN_WORK)
                .addEvent(new DriverEvent(4, "Rest", D + 18 * H, DriverEvent.Status.ENABLED));
        SentinelReply reply = new SentinelReply(inquiry.lastReleventEvent(), inquiry.getEvents());
        // One rest of that type from D-10h to D+7h, 17 hours long, ending when LOCKED_WORK starts.
        reply.rests = Collections.singletonMap(restType,
                Collections.singletonList(new Interval(restType, D - 10 * H, D + 7 * H)));
        SentinelPolicy policy = PolicyFactory.getPolicy(ruleset, Platform.DEVICE);
        policy.setContext(inquiry, reply);
        return policy;
    }

    @Test
    public void standardAndNzPoliciesDecideEditsAndClosing() {
        assertTrue(PolicyFactory.getPolicy("Standard", Platform.INTERNAL) instanceof EWDPolicy);
        assertTrue(PolicyFactory.getPolicy("NZ", Platform.INTERNAL) instanceof NZEDLPolicy);

        SentinelPolicy ewd = policy("Standard", "AU", "7h");
        assertTrue(ewd instanceof EWDPolicy);
        assertFalse(ewd.mayEdit(LOCKED_WORK, D + 20 * H));
        // An event made without a status, at D+11h inside the locked stretch before the rest at
        // D+12h, is refused as well.
        assertFalse(ewd.mayEdit(new DriverEvent(5, "Work", D + 11 * H), D + 20 * H));
        assertTrue(ewd.mayEdit(OPEN_WORK, D + 20 * H));
        // the first open event must be closed by the midnight after it, once that has passed
        assertNull(ewd.mustClose(D + 20 * H));
        // OPEN_WORK starts at D+13h, so the midnight after it is D+24h: at D+20h it is still ahead
        // and null comes back, at D+25h it is returned.
        assertEquals(Long.valueOf(D + 24 * H), ewd.mustClose(D + 25 * H));

        SentinelPolicy nz = policy("NZ", "NZ", "10h");
        assertTrue(nz instanceof NZEDLPolicy);
        assertFalse(nz.mayEdit(LOCKED_WORK, D + 20 * H));
        assertTrue(nz.mayEdit(OPEN_WORK, D + 20 * H));
        // the cumulative work day runs 24 h from the end of the 10 h rest
        assertNull(nz.mustClose(D + 20 * H));
        // The rest ends at D+7h and 24 h later is D+31h: still ahead at D+20h, returned at D+32h.
        assertEquals(Long.valueOf(D + 31 * H), nz.mustClose(D + 32 * H));
    }
}
