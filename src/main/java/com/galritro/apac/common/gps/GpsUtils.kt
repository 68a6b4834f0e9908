/*
 * Extracts the satellite count and horizontal dilution from NMEA GGA sentences, returning null for
 * any other input.
 */
package com.galritro.apac.common.gps

import timber.log.Timber

fun parseNMEA(nmea: String): Pair<Int, Float>? {
    return try {
        // Trailing empty fields are dropped, so empty input throws at pieces[0] and yields null.
        val pieces = nmea.split(",".toRegex())
            .dropLastWhile { it.isEmpty() }.toTypedArray()
        if (pieces[0] == "\$GPGGA" || pieces[0] == "\$GNGGA") {
            var satelliteCount = 0
            var dilution = 99f
            // GGA fields 7 and 8: satellites in use and horizontal dilution of precision
            if (pieces.size > 7) {
                if (pieces[7] != "") {
                    try {
                        val parsedCount = pieces[7].toInt()
                        dilution = pieces[8].toFloat()
                        // This is assigned last, so a missing or bad field 8 keeps both defaults,
                        // 0 and 99.
                        satelliteCount = parsedCount
                    } catch (ignored: Throwable) {
                    }
                }
            }
            Pair(satelliteCount, dilution)
        } else null
    } catch (e: Exception) {
        Timber.e(e)
        null
    }
}
