/*
 * Gson model for one device reading: fuel use and level, speed, odometer, hours, rpm and a mil
 * flag, plus its time, company, device and GPS fix. Every property is nullable and starts null, so
 * any key absent from the JSON stays null.
 */
package com.galritro.apac.sentinel.db.model

import com.galritro.apac.sentinel.engine.Company
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VpmEvent {

    @SerializedName("id")
    @Expose
    var id: Long? = null
    @SerializedName("fuelConsumption")
    @Expose
    var fuelConsumption: Double? = null
    @SerializedName("speed")
    @Expose
    var speed: Double? = null
    @SerializedName("fuelLevel")
    @Expose
    var fuelLevel: Double? = null
    @SerializedName("odometer")
    @Expose
    var odometer: Double? = null
    @SerializedName("hours")
    @Expose
    var hours: Double? = null
    @SerializedName("mil")
    @Expose
    var mil: Boolean? = null
    @SerializedName("rpm")
    @Expose
    var rpm: Double? = null
    /**
     * timeAt is read as a number, while createdAt is kept as the raw JSON string.
     */
    @SerializedName("timeAt")
    @Expose
    var timeAt: Long? = null
    @SerializedName("createdAt")
    @Expose
    var createdAt: String? = null
    @SerializedName("hdvpm")
    @Expose
    var hdvpm: String? = null
    @SerializedName("location")
    @Expose
    var location: String? = null
    @SerializedName("company")
    @Expose
    var company: Company? = null
    @SerializedName("device")
    @Expose
    var device: Device? = null
    /**
     * The JSON key is upper-case GPS, and this annotation maps it to the property gPS.
     */
    @SerializedName("GPS")
    @Expose
    var gPS: GPS? = null

}
