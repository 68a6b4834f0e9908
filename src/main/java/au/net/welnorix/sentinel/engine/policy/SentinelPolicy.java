package au.net.welnorix.sentinel.engine.policy;

import au.net.welnorix.sentinel.engine.DriverEvent;
import au.net.welnorix.sentinel.engine.SentinelInquiry;
import au.net.welnorix.sentinel.engine.SentinelReply;

/**
 * Sentinel policies are a method of modifying the behaviour of Sentinel.
 * A policy has the following capacities:
 * <ul>
 *    <li> decide if an event or type of event is editable.  Good for implementing local editing policy.</li>
 *    <li> logging and debugging </li>
 * </ul>
 * A policy can be further extended to cover other purposes as they arise.
 */
public interface SentinelPolicy {

    /**
     * Identify the policy in a status report.
     * @return the name of the policy
     */
    public String getName();

    /**
     * Set the working context of this policy.
     * @param inquiry is the last inquiry
     * @param reply is the last reply
     */
    public void setContext(SentinelInquiry inquiry, SentinelReply reply);

    /**
     * Process a parameter value, giving an opportunity for a policy to adjust the value consistently
     * with the internal logic of the policy.  The default implementation of this method is to divide
     * any time fields by 1000.
     * @param name is the parameter name
     * @param value is the parameter value
     * @return the adjusted value
     */
    public Object processParam(String name, Object value);

    /**
     * Indicate whether this driver event may be edited pursuant to this policy.
     * Default is to return whether editing is enabled for the platform.
     * @param en is the driver event to edit
     * @param when is the time of the request
     * @return true if edit is permitted
     */
    public boolean mayEdit(DriverEvent en, long when);

    /**
     * Indicate a time before which the driver event must be locked.
     * Default will be null, meaning do not lock.
     * @param timeOfRequest is the time of the request
     * @return a lock time or null to abandon lock
     */
    public Long mustClose(long timeOfRequest);

}
