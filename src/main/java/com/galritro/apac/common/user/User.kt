/*
 * Mutable data class for a user record. Every field has a default, so User() gives id 0, empty
 * names and a lastLoginTime of creation time.
 */
package com.galritro.apac.common.user

import java.util.Date

data class User(
    var id: Long = 0,
    var firstName: String = "",
    var lastName: String = "",
    var username: String = "",
    var name: String? = null,
    var licenceNumber: String? = null,
    var licenceState: String? = null,
    var externalId: String? = null,
    var externalPin: String? = null,
    var timeZone: String? = null,
    var isLoggedIn: Boolean = false,
    var lastLoginTime: Date = Date(),
    var auth: AuthToken? = null,
    var type: DriverType? = null
) {
    /**
     * Joins the names with one space. Two empty names give " ", and one empty name leaves a
     * leading or trailing space.
     */
    fun getFullName(): String {
        return "$firstName $lastName"
    }
}
