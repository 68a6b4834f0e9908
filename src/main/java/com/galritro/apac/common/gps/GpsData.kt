package com.galritro.apac.common.gps

import android.location.Location

/**
 * A position fix with the GPS odometer (km) at that moment; isValid is false until a fix arrives.
 */
class GpsData(val location: Location?, val isValid: Boolean, val odometer: Double)
