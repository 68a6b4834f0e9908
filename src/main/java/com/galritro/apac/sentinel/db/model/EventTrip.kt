/*
 * Pairs a start Event with an end Event as a trip, and computes its times, readings, duration and
 * engine-hour total from those two events on each read. getFromEventsList walks each driver's
 * events in time order. It opens a trip at each driving event and closes it at the next event.
 */
package com.galritro.apac.sentinel.db.model

import com.galritro.apac.sentinel.bl.driver.isDriving

class EventTrip(
    var startEvent: Event? = null,
    var endEvent: Event? = null
) {

    // The setters below are no-ops; the values are derived from the start and end events.

    var startAt: Long
        get() {
            return startEvent?.eventAt ?: 0L
        }
        set(value) {}

    var startEngineHours: Double?
        get() {
            return startEvent?.declaredEngineHours
        }
        set(value) {}

    var startOdometer: Double?
        get() {
            return startEvent?.declaredOdo
        }
        set(value) {}

    var endAt: Long
        get() {
            return endEvent?.eventAt ?: 0L
        }
        set(value) {}

    var endEngineHours: Double?
        get() {
            return endEvent?.declaredEngineHours
        }
        set(value) {}

    var endOdometer: Double?
        get() {
            return endEvent?.declaredOdo
        }
        set(value) {}

    var duration: Long
        get() {
            // With no end event, or an end time of 0, the duration is 0. For example, start 1000
            // and end 4000 give 3000.
            return if (endAt > 0) endAt - startAt else 0L
        }
        set(value) {}

    var accumulatedEngineHours: Double?
        get() {
            // Hours count only when both events carry the same non-null vehicleId, and a missing
            // reading on either side yields 0. For example, start 10.0 and end 12.5 give 2.5.
            return if (startEvent?.vehicleId != null && startEvent?.vehicleId == endEvent?.vehicleId) {
                endEngineHours?.let { end -> startEngineHours?.let { start -> end - start } ?: 0.toDouble() }
                    ?: 0.toDouble()
            } else {
                0.toDouble()
            }
        }
        set(value) {}

    companion object {
        fun getFromEventsList(events: List<Event>): List<EventTrip> {
            val trips = arrayListOf<EventTrip>()
            if (events.any()) {
                // Sorting by driverId and then eventAt keeps each driver's events together and in
                // time order.
                val sortedEvents = events.sortedWith(compareBy({ it.driverId }, { it.eventAt }))
                var _trip: EventTrip? = null
                sortedEvents.forEach { event ->
                    if (event.isDriving()) {
                        if (_trip == null) {
                            _trip = EventTrip(startEvent = event)
                        } else {
                            // A driving event closes the open trip and starts a new one. It
                            // becomes the old trip's end only for the same driver; otherwise the
                            // old trip is kept without an end.
                            if (_trip?.startEvent?.driverId == event.driverId) {
                                _trip?.endEvent = event
                            }
                            trips.add(_trip!!)
                            _trip = EventTrip(startEvent = event)
                        }
                    } else {
                        // A non-driving event closes the open trip the same way. A trip still open
                        // after the last event is never added.
                        if (_trip != null) {
                            if (_trip?.startEvent?.driverId == event.driverId) {
                                _trip?.endEvent = event
                            }
                            trips.add(_trip!!)
                            _trip = null
                        }
                    }
                }
            }
            return trips
        }
    }
}
