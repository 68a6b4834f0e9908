/*
 * Extends VehicleEvent with a Gson-mapped ignition value and its timeAt time, both null until set.
 */
package com.galritro.apac.sentinel.db.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class IgnitionEvent : VehicleEvent() {

    @Expose
    @SerializedName("ignition")
    var ignition: String? = null

    @Expose
    @SerializedName("timeAt")
    var timeAt: Long? = null
}
