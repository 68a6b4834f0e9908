/*
 * Converts between the User and Driver records and classifies an Event by its action string. The
 * ranking helpers give driving-type statuses the lowest number and push null events to the end.
 */
package com.galritro.apac.sentinel.bl.driver

import com.galritro.apac.common.user.AuthToken
import com.galritro.apac.common.user.DriverType
import com.galritro.apac.common.user.User
import com.galritro.apac.sentinel.db.model.Driver
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.util.Utils

fun User.toDriver(): Driver {
    val driver = Driver()
    driver.driverId = id
    driver.firstName = firstName
    driver.lastName = lastName
    driver.licenceState = licenceState
    driver.licenceNumber = licenceNumber
    driver.externalId = externalId
    driver.token = auth?.token
    driver.username = username
    driver.code = type?.code
    driver.timeZone = timeZone
    return driver
}

/**
 * firstName, lastName and username must be non-null or the `!!` throws; token and code are wrapped
 * only when present.
 */
fun Driver.toUser(): User {
    val user = User()
    user.id = driverId
    user.firstName = firstName!!
    user.lastName = lastName!!
    user.licenceState = licenceState
    user.licenceNumber = licenceNumber
    user.externalId = externalId
    user.username = username!!
    if (token != null) {
        user.auth = AuthToken(this.token!!)
    }
    if (code != null) {
        user.type = DriverType(this.code!!)
    }
    user.name = "2"
    user.timeZone = timeZone
    return user
}

fun User.getDisplayLicence(): String {
    return "${licenceState ?: ""} - ${licenceNumber ?: ""}"
}

/**
 * Swaps driverId and driver2Id in place, so calling it twice restores the event.
 */
fun Event.swapDrivingEvent() {
    val driverId = this.driverId
    this.driverId = this.driver2Id
    this.driver2Id = driverId
}

fun Event.isDriving(): Boolean {
    return Utils.isEldActionDrivable(this.action)
}

fun Event.isNonDriving(): Boolean {
    return !this.isDriving()
}

fun Event.isInStatus(status: String): Boolean {
    return action == status
}

fun Event.isSameAs(status: Event): Boolean {
    return action == status.action
}

/**
 * Driving-type actions rank 1, OnDuty 2, SleeperBerth 3, OffDuty 4, and any other or null action
 * 5.
 */
fun Event.getStatusRanking(): Int {
    return this.action?.let {
        when (it) {
            "OffDuty" -> 4
            "SleeperBerth" -> 3
            "OnDuty" -> 2
            "AdverseConditions", "Driving", "YardMove", "PersonalConveyance" -> 1
            else -> 5
        }
    } ?: 5
}

/**
 * A null event ranks 99, after every status.
 */
fun getEventRanking(event: Event?): Int {
    return event?.getStatusRanking() ?: 99
}

/**
 * A null event or action returns false without calling Utils.
 */
fun isDrivableEldStatus(event: Event?): Boolean {
    return if (event == null || event.action == null) {
        false
    } else {
        event.isDriving()
    }
}
