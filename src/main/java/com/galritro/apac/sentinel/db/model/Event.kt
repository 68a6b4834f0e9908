/*
 * Mutable record of one driver event, with helpers that classify its action string through
 * SentinelInquiry into an engine Action. driverState gives the full state and
 * driverStateWorkOrRest a two-way split; both read only action, so set it before calling either.
 * equals and hashCode cover every property, so two events match only when all stored values match.
 */
package com.galritro.apac.sentinel.db.model

import au.net.welnorix.sentinel.engine.Action
import au.net.welnorix.sentinel.engine.SentinelInquiry

class Event {

    var id = 0
    var eventId = 0L
    /**
     * Nullable yet defaults to 0L, so an unset parent reads as zero rather than null, and equals
     * treats 0L and null as different.
     */
    var eventParentId:Long? = 0L
    var companyId = 0L
    var providerId = 0L
    var keeperId = 0L
    var driverId = 0L
    var driver2Id = 0L
    var eventAt: Long? = null
    var action: String? = null
    var location: String? = null
    var status: String? = null
    var source: String? = null
    var uuid:String? = null
    var ruleset:String? = null
    /**
     * Defaults to 0.0 while declaredOdo defaults to null, so a fresh event has a measured odometer
     * of zero but no declared one.
     */
    var odometer: Double? = 0.0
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
    var engineHours: Double? = null
    var declaredEngineHours: Double? = null
    var gps: GPS? = null
    var vehicleId: Long? = null
    var correlationId: String? = null
    var isEventAuto = false
    /**
     * Returns WORK only when SentinelInquiry.isWork accepts action and REST otherwise, so actions
     * that driverState maps to POA, OFFDUTY or DRIVE come back as REST unless isWork also accepts
     * them.
     */
    fun driverStateWorkOrRest(): Action {
        return if (SentinelInquiry.isWork(action)) {
            Action.WORK
        } else {
            Action.REST
        }
    }

    /**
     * The first check that accepts action wins, in the order POA, OFFDUTY, DRIVE, WORK; an action
     * accepted by both isDrive and isWork yields DRIVE. Reordering changes results for such
     * overlaps, and anything no check accepts falls back to REST.
     */
    fun driverState(): Action {
         return if (SentinelInquiry.isPOA(action)) Action.POA
        else if (SentinelInquiry.isOffDuty(action)) Action.OFFDUTY
        else if (SentinelInquiry.isDrive(action)) Action.DRIVE
        else if (SentinelInquiry.isWork(action)) Action.WORK
        else Action.REST
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance is never equal to a plain Event,
        // which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false

        val event = other as Event

        // Every property is compared, including the row id and timestamps, so one event loaded
        // twice with different updatedAt values is not equal.
        if (id != event.id) return false
        if (eventId != event.eventId) return false
        if (eventParentId != event.eventParentId) return false
        if (companyId != event.companyId) return false
        if (providerId != event.providerId) return false
        if (keeperId != event.keeperId) return false
        if (driverId != event.driverId) return false
        if (driver2Id != event.driver2Id) return false
        if (eventAt != event.eventAt) return false
        if (action != event.action) return false
        if (location != event.location) return false
        if (status != event.status) return false
        if (source != event.source) return false
        if (uuid != event.uuid) return false
        if (ruleset != event.ruleset) return false
        if (odometer != event.odometer) return false
        if (declaredOdo != event.declaredOdo) return false
        if (declaredRego != event.declaredRego) return false
        if (declaredLocation != event.declaredLocation) return false
        if (declaredBase != event.declaredBase) return false
        if (notes != event.notes) return false
        if (params != event.params) return false
        if (timeZone != event.timeZone) return false
        if (createdAt != event.createdAt) return false
        if (updatedAt != event.updatedAt) return false
        if (udtId != event.udtId) return false
        if (engineHours != event.engineHours) return false
        if (declaredEngineHours != event.declaredEngineHours) return false
        if (gps != event.gps) return false
        if (vehicleId != event.vehicleId) return false
        if (correlationId != event.correlationId) return false
        if (isEventAuto != event.isEventAuto) return false
        return true
    }

    /**
     * Mixes the same properties as equals by multiplying by 31 at each step, with nulls adding 0,
     * so equal events hash alike; because every property is var, changing one after the event goes
     * into a hash set or map key leaves it under a stale hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + eventId.hashCode()
        result = 31 * result + (eventParentId?.hashCode() ?: 0)
        result = 31 * result + companyId.hashCode()
        result = 31 * result + providerId.hashCode()
        result = 31 * result + keeperId.hashCode()
        result = 31 * result + driverId.hashCode()
        result = 31 * result + driver2Id.hashCode()
        result = 31 * result + (eventAt?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (uuid?.hashCode() ?: 0)
        result = 31 * result + (ruleset?.hashCode() ?: 0)
        result = 31 * result + (odometer?.hashCode() ?: 0)
        result = 31 * result + (declaredOdo?.hashCode() ?: 0)
        result = 31 * result + (declaredRego?.hashCode() ?: 0)
        result = 31 * result + (declaredLocation?.hashCode() ?: 0)
        result = 31 * result + (declaredBase?.hashCode() ?: 0)
        result = 31 * result + (notes?.hashCode() ?: 0)
        result = 31 * result + (params?.hashCode() ?: 0)
        result = 31 * result + (timeZone?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (udtId?.hashCode() ?: 0)
        result = 31 * result + (engineHours?.hashCode() ?: 0)
        result = 31 * result + (declaredEngineHours?.hashCode() ?: 0)
        result = 31 * result + (gps?.hashCode() ?: 0)
        result = 31 * result + (vehicleId?.hashCode() ?: 0)
        result = 31 * result + (correlationId?.hashCode() ?: 0)
        result = 31 * result + isEventAuto.hashCode()
        return result
    }


}
