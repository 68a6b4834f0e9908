package com.galritro.apac.sentinel.db.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped motion reading: type ("Moving" or another state) and its ISO-8601 time.
 */
class MotionEvent : VehicleEvent() {
    @Expose
    @SerializedName("type")
    var type: String? = null

    @Expose
    @SerializedName("timeAt")
    var timeAt: String? = null
}
