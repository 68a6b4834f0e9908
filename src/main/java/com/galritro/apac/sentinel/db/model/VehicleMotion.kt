/*
 * Gson model holding an optional ignition event and motion event; keys missing from the JSON stay
 * null.
 */
package com.galritro.apac.sentinel.db.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VehicleMotion {
    @SerializedName("ignition")
    @Expose
    var ignition: IgnitionEvent? = null

    @SerializedName("motion")
    @Expose
    var motion: MotionEvent? = null
}
