/*
 * Fallback policy that keeps no state from setContext: it scales five time-named numeric
 * parameters by 1/1000, allows an edit only when the ruleset has edit.enabled for its platform,
 * and never asks for closure.
 */
package au.net.welnorix.sentinel.engine.policy;

import au.net.welnorix.sentinel.engine.DriverEvent;
import au.net.welnorix.sentinel.engine.Platform;
import au.net.welnorix.sentinel.engine.Ruleset;
import au.net.welnorix.sentinel.engine.SentinelInquiry;
import au.net.welnorix.sentinel.engine.SentinelReply;

public class DefaultPolicy
    implements SentinelPolicy
{
    private Platform platform;
    private Ruleset ruleset;

    DefaultPolicy(Platform pform, Ruleset ruleset) {
        this.platform = pform;
        this.ruleset = ruleset;
    }

    /**
     * Used for INTERNAL callers; the ruleset starts empty except for its name.
     */
    DefaultPolicy(String name) {
        this.platform = Platform.INTERNAL;
        this.ruleset = new Ruleset();
        this.ruleset.setName(name);
    }

 public Object processParam(String name, Object value)
    {
        // Only Number values under these names change, e.g. 1500 becomes 1.5 as a Double; anything
        // else is returned as given.
        if (value instanceof Number && (name.equals("requestStart") || name.equals("requestFinish")
            || name.equals("periodStart") || name.equals("periodFinish") || name.equals("checkpointTime")))
            value = ((Number) value).doubleValue() / 1000;;
        return value;
   }

    public String getName() {
        return "Default Policy (" + ruleset.getName() + ")";
    }

    public void setContext(SentinelInquiry lastInquiry, SentinelReply lastReply)
    {
    }

    public boolean mayEdit(DriverEvent event, long now)
    {
        return ruleset.hasOption("edit.enabled", platform);
    }

    public Long mustClose(long now)
    {
        return null;
    }

}
