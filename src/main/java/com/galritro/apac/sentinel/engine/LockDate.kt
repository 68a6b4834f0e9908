/*
 * Pairs a driver id with a time and a time zone, both kept as nullable strings.
 */
package com.galritro.apac.sentinel.engine

data class LockDate(val driverId: Long, val at: String?, val timeZone: String?)
