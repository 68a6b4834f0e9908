/*
 * Holds log-sign and non-lock event counts for one date string.
 */
package com.galritro.apac.sentinel.db.model

data class EventCountByDate(var dateString: String, var logSignEventCount: Int, var nonLockEventCount: Int)
