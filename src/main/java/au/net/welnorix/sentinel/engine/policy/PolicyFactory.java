/*
 * Picks the policy for a ruleset: an NZ region in any case gives NZEDLPolicy, checked before the
 * name, then the name Standard or BFM gives EWDPolicy, and anything else, a null ruleset included,
 * gives DefaultPolicy.
 */
package au.net.welnorix.sentinel.engine.policy;

import au.net.welnorix.sentinel.engine.Platform;
import au.net.welnorix.sentinel.engine.Ruleset;
import au.net.welnorix.sentinel.engine.SentinelException;

public class PolicyFactory {
    public static SentinelPolicy getPolicy(Ruleset ruleset, Platform platform) {
        if (ruleset != null && "NZ".equalsIgnoreCase(ruleset.getRegion()))
            return new NZEDLPolicy(platform, ruleset);

        if (ruleset != null && ("Standard".equals(ruleset.getName()) || "BFM".equals(ruleset.getName())))
            return new EWDPolicy(platform, ruleset);

        return new DefaultPolicy(platform, ruleset);
    }

    /**
     * Name-only lookup for INTERNAL callers, others get SentinelException; here NZ is a
     * case-sensitive name prefix rather than a region, and rsn must not be null.
     */
    public static SentinelPolicy getPolicy(String rsn, Platform platform) {
        if ( platform != Platform.INTERNAL )
            throw new SentinelException("This constructor must not be used by external code - please use getPolicy(Ruleset r, Platform p) instead");

        if (rsn.startsWith("NZ"))
            return new NZEDLPolicy(rsn);

        if (rsn.equals("Standard") || rsn.equals("BFM"))
            return new EWDPolicy(rsn);

        return new DefaultPolicy(rsn);
    }
}
