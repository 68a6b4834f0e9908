/*
 * Works out on a background thread how many events the sign-logs UI should count, with special
 * handling for LogSign entries, then reports that count on the UI thread.
 */
package com.galritro.apac.sentinel.ui

import androidx.lifecycle.Observer
import com.galritro.apac.sentinel.db.model.Event
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class SignLogsObserver(private val fragment: SummaryDataFragment)
    : Observer<List<Event>> {
    override fun onChanged(events: List<Event>) {
        // make sure the fragment is still added
        if (!fragment.isAdded) return
        fragment.doAsync {
            var resultantEvents = mutableListOf<Event>()
            when {
                events.any { it.action == "LogSign"} -> {
                    // If every event is LogSign, the count is 1 when the driver's last
                    // non-suggested edit event exists with a positive id, and 0 otherwise. For
                    // example, two LogSign events with no such event give 0.
                    resultantEvents = if (events.all { it.action == "LogSign"}) {
                        val event = fragment.enforcementViewModel.lastNonSuggestedEditEventOfDriverIMD
                        if (event != null && event.eventId > 0L) {
                            mutableListOf(event)
                        } else mutableListOf()
                    } else {
                        // Mixed lists drop their LogSign entries, so three events including one
                        // LogSign count 2.
                        events.filter { it.action != "LogSign"}.toMutableList()
                    }
                }
                else -> {
                    events.forEach { resultantEvents.add(it) }
                }
            }
            uiThread {
                fragment.updateSignLogsUI(resultantEvents.size)
            }
        }
    }
}
