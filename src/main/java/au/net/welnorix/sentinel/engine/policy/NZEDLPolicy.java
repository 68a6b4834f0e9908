/*
 * Editing and closure policy driven by the inquiry and reply last passed to setContext, which
 * mayEdit and mustClose both read, so setContext must come first. mayEdit checks relevance and the
 * edit.enabled and edit.period options. With edit.period set, it allows only events later than the
 * latest locked event anywhere in the list. mustClose anchors a 24-hour cumulative work day at a
 * rest finishing within 24 hours before the first unlocked event, or else at that event itself. It
 * then returns the day's start or finish depending on where now and the unlocked events fall.
 * processParam also parses the nzta.ferry comma list.
 */
package au.net.welnorix.sentinel.engine.policy;

import au.net.welnorix.sentinel.engine.DriverEvent;
import au.net.welnorix.sentinel.engine.Interval;
import au.net.welnorix.sentinel.engine.Platform;
import au.net.welnorix.sentinel.engine.Ruleset;
import au.net.welnorix.sentinel.engine.SentinelInquiry;
import au.net.welnorix.sentinel.engine.SentinelReply;

import java.util.ArrayList;
import java.util.List;

public class NZEDLPolicy
   implements SentinelPolicy
{
    private SentinelInquiry lastInquiry;
    private SentinelReply lastReply;
    private Platform platform;
    private Ruleset ruleset;

    NZEDLPolicy(Platform platform, Ruleset ruleset)
    {
        this.platform = platform;
        this.ruleset = ruleset;
    }

    NZEDLPolicy(String name)
    {
        this.platform = Platform.INTERNAL;
        this.ruleset = new Ruleset();
        this.ruleset.setName(name);
    }

    public void setContext(SentinelInquiry inquiry, SentinelReply reply)
    {
        this.lastInquiry = inquiry;
        this.lastReply = reply;
    }

    public Object processParam(String name, Object value)
    {
        if (value instanceof Number && (name.equals("requestStart") || name.equals("requestFinish")
            || name.equals("periodStart") || name.equals("periodFinish") || name.equals("checkpointTime")))
            value = ((Number) value).doubleValue() / 1000;
        else if ( name.equals("nzta.ferry") && value instanceof String )
        {
            // A nzta.ferry String such as "1000,abc,2500" becomes the List<Double> [1.0, 2.5];
            // pieces that fail to parse are dropped.
            String[] tm = ((String) value).split(",");
            List<Double> fv = new ArrayList<Double>(tm.length);
            value = fv;
            for (String x: tm)
            {
                try
                {
                   fv.add(Double.parseDouble(x) / 1000);
                }
                catch (NumberFormatException ne) { }
            }
        }
        return value;
   }

    public boolean mayEdit(DriverEvent event, long now)
    {
        // Without a reply or its rest map nothing is editable.
        if ( lastReply == null || event == null || lastReply.rests == null)
            return false;

        // cannot edit irrelevant events
        if (!SentinelInquiry.isRelevant(event.type))
            return false;


        // global switch
        if ( !ruleset.hasOption("edit.enabled", platform) )
            return false;

        // blocking of entire driver periods
        if (!ruleset.hasOption("edit.period"))
            return true;

        // only events after the last locked event may be edited
        DriverEvent lastLockedEvent = lastLockedEvent();
        // Locked events are not refused on their own here: without edit.period they pass, and with
        // it a locked event is never later than the latest locked time, so it is refused; equal
        // times are refused too.
        if (lastLockedEvent == null || lastLockedEvent.time < event.time)
            return true;

        return false;
    }

    public Long mustClose(long now)
    {
        List<DriverEvent> events = getUnlockedEvents();
        if ( lastReply == null || events == null || events.size() == 0 )
            return null;

        // get the next cumulative work day period
        Interval workDay = earliestCumulativeWorkDay(ruleset.getOption("edit.period"));
        // No qualifying rest: the work day is the 24 hours starting at the first unlocked event,
        // e.g. event at T gives T to T+86400000.
        if (workDay == null)
        {
            DriverEvent firstEvent = firstUnlockedEvent();
            if (firstEvent == null)
                return null;
            workDay = new Interval("cumulative", firstEvent.time, firstEvent.time + 24 * 60 * 60 * 1000);
        }

        // must close at the start of the work day if any transactions fall before it
        Long closeAt = null;
        // closeAt becomes the work day's start if any relevant event with a positive id lies
        // before it; the first such event ends the scan.
        for ( DriverEvent e: events)
        {
            if ( !SentinelInquiry.isRelevant(e.type) || e.id <= 0)
                continue;

            if (e.time < workDay.start)
            {
                closeAt = workDay.start;
                break;
            }
        }

        // if the current time is within the current cumulative day
        if ( now >= workDay.start && now <= workDay.finish )
            return closeAt;

        // must close at end of cumulative work day
        for ( DriverEvent e: events)
        {
            // Reached only when now is outside the work day (inside, both ends inclusive, closeAt
            // was returned): any relevant positive-id event before the finish forces closure at
            // that finish, e.g. day T to T+24h with an event at T+2h gives T+24h.
            if ( SentinelInquiry.isRelevant(e.type) && e.id > 0 && e.time < workDay.finish)
                return workDay.finish;
        }

        return closeAt;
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
     * Latest relevant locked event anywhere in the list; unlike the EWD policy there is no early
     * stop at an unlocked event.
     */
    private DriverEvent lastLockedEvent()
    {
        DriverEvent last = null;
        for (DriverEvent e: lastInquiry.getEvents())
        {
            if ( SentinelInquiry.isRelevant(e.type) && e.status == DriverEvent.Status.LOCKED)
            {
                if ( last == null || last.time < e.time )
                    last = e;
            }
        }
        return last;
    }

    /**
     * Earliest relevant event that is neither locked nor disabled, by time; equal times keep the
     * one seen first.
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
     * The 24 hours from the finish of the latest-finishing rest of the given type; null when the
     * reply, type or rest list is missing or empty.
     */
    private Interval latestCumulativeWorkDay(String type)
    {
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

        return new Interval(type, last.finish, last.finish + 24 * 60 * 60 * 1000);
    }

    /**
     * Needs a first unlocked event; when several rests qualify the later one in list order wins,
     * so rests finishing at 0h and 10h, in that order, with the event at 12h give 10h to 34h.
     */
    private Interval earliestCumulativeWorkDay(String type)
    {
        if ( lastReply == null || type == null || lastReply.rests == null || lastReply.rests.size() == 0 )
            return null;

        List<Interval> rests = lastReply.rests.get(type);
        if ( rests == null || rests.size() == 0 )
            return null;

        DriverEvent fue = firstUnlockedEvent();
        if (fue == null)
            return null;

        Interval first = null;
        for ( Interval x: rests)
        {
            // keep the last rest whose following 24 hours contain the first unlocked event
            if ( fue.time >= x.finish && fue.time <= x.finish + 24 * 60 * 60 * 1000)
                first = x;
        }

        if ( first == null )
            return null;

        return new Interval(type, first.finish, first.finish + 24 * 60 * 60 * 1000);
    }

    public String getName()
    {
        return "NZEDL Policy";
    }
}
