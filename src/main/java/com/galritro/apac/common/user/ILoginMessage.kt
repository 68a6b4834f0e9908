/*
 * Contract for sending logon and logout events for a User, with defaults: vehicle-change broadcast
 * true, trigger "user".
 */
package com.galritro.apac.common.user

interface ILoginMessage {
    fun sendLogonEvent(user: User, broadcastVehicleChange: Boolean = true, trigger: String = "user")
    fun sendLogoutEvent(user: User, broadcastVehicleChange: Boolean = true, trigger: String = "user")
}
