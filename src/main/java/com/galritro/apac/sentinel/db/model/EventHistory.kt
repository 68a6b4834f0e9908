/*
 * Holds a history snapshot of an Event. The secondary constructor copies the event's identifiers,
 * times, declared readings and text fields, then stamps the copy with a version taken from the
 * shared ehVersion counter. The no-argument constructor leaves every field at its default, so
 * fields can be filled one by one.
 */
package com.galritro.apac.sentinel.db.model

class EventHistory() {

    var id: Int = 0

    var version: Long = 0

    var eventId: Long = 0

    var companyId: Long = 0

    var providerId: Long = 0

    var keeperId: Long = 0

    var driverId: Long = 0

    var driver2Id: Long = 0

    var eventAt: Long? = null

    var action: String? = null

    var location: String? = null

    var status: String? = null

    var source: String? = null

    var uuid: String? = null

    var ruleset: String? = null

    var gps: GPS? = null

    var odometer: Double? = 0.0

    var engineHours: Double? = null

    var declaredEngineHours: Double? = null

    var declaredOdo: Double? = null

    var declaredRego: String? = null

    var declaredLocation: String? = null

    var declaredBase: String? = null

    var notes: String? = null

    var params: String? = null

    var timeZone: String? = null

    var createdAt: Long? = null

    var updatedAt: Long? = null

    var udtId: Long? = null

    // Copies the event and takes the next history version number
    constructor(ev: Event) : this() {
        // This is a post-increment, so the first snapshot in a process gets 100000000000 and
        // leaves the counter at 100000000001. The counter is one top-level var shared by every
        // construction, so versions follow construction order.
        version = ehVersion++
        eventId = ev.eventId
        companyId = ev.companyId
        providerId = ev.providerId
        keeperId = ev.keeperId
        driverId = ev.driverId
        driver2Id = ev.driver2Id
        eventAt = ev.eventAt
        action = ev.action
        location = ev.location
        status = ev.status
        source = ev.source
        uuid = ev.uuid
        ruleset = ev.ruleset
        // Here odometer is copied, but gps and engineHours are never assigned, so they stay null
        // in a snapshot built from an event.
        odometer = ev.odometer
        declaredEngineHours = ev.declaredEngineHours
        declaredOdo = ev.declaredOdo
        declaredRego = ev.declaredRego
        declaredLocation = ev.declaredLocation
        declaredBase = ev.declaredBase
        notes = ev.notes
        params = ev.params
        timeZone = ev.timeZone
        createdAt = ev.createdAt
        updatedAt = ev.updatedAt
        udtId = ev.udtId
    }
}
