/*
 * Gson-mapped engine reading for one vehicle: time, rpm, mil flag, speed, hours and odometer, all
 * nullable except id.
 */
package com.galritro.apac.sentinel.db.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EmsEvent {
    var vehicleId: Long? = null

    @SerializedName(value = "id")
    @Expose
    var id = 0L

    @SerializedName(value = "timeAt")
    @Expose
    var timeAt: Long? = null

    @SerializedName(value = "rpm")
    @Expose
    var rpm: Double? = null

    @SerializedName(value = "mil")
    @Expose
    var mil: Boolean? = null

    @SerializedName(value = "speed")
    @Expose
    var speed: Double? = null

    @SerializedName(value = "hours")
    @Expose
    var hours: Double? = null

    @SerializedName(value = "odometer")
    @Expose
    var odometer: Double? = null
}
