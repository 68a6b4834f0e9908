/*
 * Removes events from a mutable list in place when the ruleset starts with "ELD", keeping only
 * events whose action, and status if one is set, `SentinelInquiry.isEldRelevant` accepts. A null
 * or other ruleset leaves the list unchanged.
 */
package au.net.welnorix.sentinel.util

import au.net.welnorix.sentinel.engine.DriverEvent
import au.net.welnorix.sentinel.engine.SentinelInquiry
import com.galritro.apac.sentinel.db.model.Event

object DriverEventFilter {

    fun removeIrrelevantEvents(events: MutableList<Event>, ruleset: String?) {
        if (ruleset != null && ruleset.startsWith("ELD")) removeEventsIrrelevantForELD(events)
    }

    private fun removeEventsIrrelevantForELD(events: MutableList<Event>) {
        var i = events.size
        // Walks from the last index down, so `removeAt` never shifts an unchecked element; size 3
        // checks indices 2, 1, 0.
        while (--i >= 0) {
            if (!isEventRelevantForELD(events[i])) {
                events.removeAt(i)
            }
        }
    }

    private fun isEventRelevantForELD(event: Event): Boolean {
        if (!SentinelInquiry.isEldRelevant(event.action)) {
            return false
        }

        // A null status skips the second check, so the action alone decides.
        return if (event.status == null) {
            true
        } else SentinelInquiry.isEldRelevant(DriverEvent.Status.fromString(event.status))

    }
}
