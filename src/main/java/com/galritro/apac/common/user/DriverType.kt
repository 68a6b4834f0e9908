/*
 * Holds a driver type as a single nullable, mutable code.
 */
package com.galritro.apac.common.user

data class DriverType(
    var code: String? = null
)
