/*
 * Editing and closure policy driven by the inquiry and reply last passed to setContext, which
 * mayEdit and mustClose both read, so setContext must come first. mayEdit refuses irrelevant and
 * locked events, then applies the edit.enabled and edit.period ruleset options. mustClose takes
 * the earliest unlocked relevant event and finds local midnight at the end of its day. Once that
 * midnight has passed, it returns a closure time from it or from a work day derived from the
 * reply's rests. Event times are milliseconds.
 */
package au.net.welnorix.sentinel.engine.policy;

import au.net.welnorix.sentinel.engine.DriverEvent;
import au.net.welnorix.sentinel.engine.Interval;
import au.net.welnorix.sentinel.engine.Platform;
import au.net.welnorix.sentinel.engine.Ruleset;
import au.net.welnorix.sentinel.engine.SentinelInquiry;
import au.net.welnorix.sentinel.engine.SentinelReply;
import au.net.welnorix.sentinel.engine.StatusReport;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class EWDPolicy
   implements SentinelPolicy
{
    private SentinelInquiry lastInquiry;
    private SentinelReply lastReply;
    private Platform platform;
    private Ruleset ruleset;

    EWDPolicy(Platform platform, Ruleset ruleset)
    {
        this.platform = platform;
        this.ruleset = ruleset;
    }

    EWDPolicy ( String name) {
        this.platform = Platform.INTERNAL;
        this.ruleset = new Ruleset();
        this.ruleset.setName(name);
    }

    public void setContext(SentinelInquiry lastInquiry, SentinelReply lastReply)
    {
        this.lastInquiry = lastInquiry;
        this.lastReply = lastReply;
    }

    public Object processParam(String name, Object value)
    {
        // Like DefaultPolicy but ewdReset is also scaled: a Number under any of these six names is
        // divided by 1000 into a Double, e.g. 86400000 becomes 86400.0.
        if (value instanceof Number && (name.equals("requestStart") || name.equals("requestFinish")
            || name.equals("periodStart") || name.equals("periodFinish") || name.equals("checkpointTime")
            || name.equals("ewdReset")))
            value = ((Number) value).doubleValue() / 1000;;
        return value;
   }

    public boolean mayEdit(DriverEvent event, long now)
    {
        // Without a reply or its rest map nothing is editable, even when edit.enabled is set.
        if ( lastReply == null || event == null || lastReply.rests == null)
            return false;

        // cannot edit irrelevant events
        if (!SentinelInquiry.isRelevant(event.type))
            return false;

        // cannot edit locked events
        if ( event.status == DriverEvent.Status.LOCKED )
            return false;

        // global switch
        if ( !ruleset.hasOption("edit.enabled", platform) )
            return false;

        // blocking of entire driver periods
        if (!ruleset.hasOption("edit.period"))
            return true;

        // only events after the last locked event may be edited
        DriverEvent lastLock = lastLockedEvent();
        // Reached only with edit.period set: the event must be strictly later than the last locked
        // event, so a lock at T refuses an event at T but allows one at T+1.
        if (lastLock == null || lastLock.time < event.time)
            return true;

        return false;
    }

    public Long mustClose(long now)
    {
        List<DriverEvent> events = getUnlockedEvents();
        if ( lastReply == null || events == null || events.size() == 0 )
            return null;

        // the last work day, or the past 24 hours if there is none
        Interval workDay = latestWorkDay(ruleset.getOption("edit.period"));
        // No rests under the edit.period type: fall back to the 24 hours ending now, which is then
        // used for the log line and the workDay.start check below.
        if ( workDay == null )
            workDay = new Interval("cumulative", now - 24 * 60 * 60 * 1000, now);
        DriverEvent firstEvent = firstUnlockedEvent();
        if (firstEvent == null)
            return null;

        // 12 midnight on the closure day = first unlocked event + 24 hours
        Calendar cal = Calendar.getInstance(
               ( lastInquiry.getParams() != null && lastInquiry.getParams().containsKey("tz") ?
                        TimeZone.getTimeZone(lastInquiry.getParams().get("tz").toString()) : TimeZone.getDefault()));
        // Example: a first unlocked event at 10:30 on day D moves to 10:30 on D+1 and is truncated
        // to 00:00 on D+1, the midnight ending day D, in the zone named by the tz parameter or
        // else the JVM default.
        cal.setTimeInMillis(firstEvent == null ? now : firstEvent.time + 1000 * 60 * 60 * 24);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // must happen next day
        long eod = cal.getTimeInMillis();
        // Nothing closes until that midnight has passed; now equal to eod still returns null.
        if ( eod >= now )
            return null;

        System.out.println("POLICY:" + getName() +
            ": at " + StatusReport.fmtDate(now / 1000 ) +
            ", last work day " + StatusReport.fmtDate(workDay.start / 1000) + " - " + StatusReport.fmtDate(workDay.finish/1000) +
            ": first unlocked " + StatusReport.fmtDate(firstEvent.time / 1000));

        // The first event in list order that matches decides: one before eod returns eod, which is
        // already past, and otherwise one before the work day's start returns its finish; events
        // with id 0 or less are skipped.
        for ( DriverEvent e: events)
        {
            if ( !SentinelInquiry.isRelevant(e.type) || e.id <= 0)
                continue;

            // it is iminant - closure at end of day
            if (e.time < eod)
                return eod;

            // must close at the end of last work day
            if ( e.time < workDay.start )
                return workDay.finish;
        }

       return null;
    }

    private List<DriverEvent> getUnlockedEvents()
    {
        if ( lastInquiry == null )
            return null;

        List<DriverEvent> rv = new ArrayList<DriverEvent>(lastInquiry.getEvents().size());
        for (DriverEvent e: lastInquiry.getEvents())
        {
            if ( SentinelInquiry.isRelevant(e.type) && e.status != DriverEvent.Status.DISABLED && e.status != DriverEvent.Status.LOCKED)
                rv.add(e);
        }
        return rv;
    }

    /**
     * Scans in inquiry order and stops at the first relevant unlocked event, keeping the latest
     * locked time seen before it; e.g. LOCKED 100, LOCKED 200, unlocked 300, LOCKED 400 gives the
     * event at 200. Needs a non-null inquiry.
     */
    private DriverEvent lastLockedEvent()
    {
        DriverEvent last = null;
        for (DriverEvent e: lastInquiry.getEvents())
        {
            if ( SentinelInquiry.isRelevant(e.type) && e.status != DriverEvent.Status.LOCKED)
                break;
            if ( SentinelInquiry.isRelevant(e.type) && e.status == DriverEvent.Status.LOCKED)
            {
                if ( last == null || last.time < e.time )
                    last = e;
            }
        }
        return last;
    }

    /**
     * Earliest relevant event that is neither locked nor disabled, by time rather than list
     * position; equal times keep the one seen first.
     */
    private DriverEvent firstUnlockedEvent()
    {
        DriverEvent first = null;
        for (DriverEvent e: lastInquiry.getEvents())
        {
            if ( SentinelInquiry.isRelevant(e.type) && e.status != DriverEvent.Status.LOCKED && e.status != DriverEvent.Status.DISABLED)
            {
                if ( first == null || first.time > e.time )
                    first = e;
            }
        }
        return first;
    }

    /**
     * Takes the rest of the given type with the latest finish and returns the 24 hours from that
     * finish, e.g. finish T gives T to T+86400000; null when the reply, type or rest list is
     * missing or empty.
     */
    private Interval latestWorkDay(String type) {
        if ( lastReply == null || type == null || lastReply.rests == null || lastReply.rests.size() == 0 )
            return null;

        List<Interval> rests = lastReply.rests.get(type);
        if ( rests == null || rests.size() == 0 )
            return null;

        Interval last = null;
        for ( Interval x: rests)
        {
            if ( last == null || last.finish < x.finish )
                last = x;
        }

        if ( last == null )
            return null;

        // create a work day interval 24 hours after the last work day
        return new Interval(type, last.finish, last.finish + 24 * 60 * 60 * 1000);
    }

    private Interval oldestUnlockedWorkDay(String type) {
        if ( lastReply == null || type == null || lastReply.rests == null || lastReply.rests.size() == 0 )
            return null;

        List<Interval> rests = lastReply.rests.get(type);
        if ( rests == null || rests.size() == 0 )
            return null;

        // get the last locked event
        DriverEvent lastLockedEvent = lastLockedEvent();

        Interval oldest = null;
        for ( Interval x: rests)
        {
            if ( oldest == null || oldest.finish < x.finish )
                oldest = x;
        }

        if ( oldest == null )
            return null;

        // create a work day interval 24 hours after the last work day
        return new Interval(type, oldest.finish, oldest.finish + 24 * 60 * 60 * 1000);
    }

    public String getName()
    {
        return "EWD Policy";
    }
}
