/*
 * Driver-name lookup and login or team checks, on top of ISwapDriver.
 */
package com.galritro.apac.sentinel.bl.driver

interface IDriverManager : ISwapDriver {
    fun getDriverName(driverId: Long): String

    val isTeamDrivers: Boolean

    val isSupportDriver: Boolean

    val isDriverLoggedIn: Boolean

    val hasSecondDriver: Boolean
}
