package com.galritro.apac.common.gps

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import timber.log.Timber
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows the GPS: keeps the latest fix, adds up the distance driven into an odometer (km, kept in
 * the app's preferences) and tells the registered callbacks of each fix and of the vehicle
 * starting (speed at least 5 km/h) or stopping. Several instances may listen at once; a fix is
 * counted once.
 */
class AppGps(val context: Context) : LocationListener {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    init {
        synchronized(AppGps::class.java) {
            if (odometer < 0) {
                odometer = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getFloat(KEY_ODO, 0f).toDouble()
                current = GpsData(null, false, odometer)
            }
        }
        try {
            locationManager?.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, this, Looper.getMainLooper())
        } catch (e: SecurityException) {
            Timber.w("No location permission: $e")
        } catch (e: IllegalArgumentException) {
            Timber.w("No GPS provider: $e")
        }
    }

    /** The GPS odometer in km. */
    val odo: Double
        get() = current.odometer

    fun destroy() {
        locationManager?.removeUpdates(this)
    }

    fun registerCallback(callback: GpsNotify) {
        if (!callbacks.contains(callback)) callbacks.add(callback)
    }

    fun unRegisterCallback(callback: GpsNotify) {
        callbacks.remove(callback)
    }

    override fun onLocationChanged(location: Location) {
        val data: GpsData
        var movement: MovementData? = null
        synchronized(AppGps::class.java) {
            val last = current.location
            // The same fix reaches every instance; only a newer one counts.
            if (last != null && location.time <= last.time) return
            if (last != null) {
                odometer += last.distanceTo(location) / 1000.0
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putFloat(KEY_ODO, odometer.toFloat()).apply()
            }
            data = GpsData(location, true, odometer)
            current = data
            val state = if (location.speed * 3.6 >= MOVING_KMH) MovementData.VehicleState.MOVING else MovementData.VehicleState.STATIONARY
            if (state != vehicleState) {
                vehicleState = state
                movement = MovementData(state)
            }
        }
        callbacks.forEach { it.onGPS(data) }
        movement?.let { m -> callbacks.forEach { it.onMovement(m) } }
    }

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onProviderDisabled(provider: String) {
    }

    companion object {
        private const val PREFS = "app.gps"
        private const val KEY_ODO = "odometer"
        private const val MOVING_KMH = 5.0

        private var odometer = -1.0
        private var vehicleState: MovementData.VehicleState? = null
        private val callbacks = CopyOnWriteArrayList<GpsNotify>()

        @Volatile
        private var current = GpsData(null, false, 0.0)

        /** The latest fix; not valid until the GPS has given one. */
        @JvmStatic
        fun currentGps(): GpsData = current
    }
}
