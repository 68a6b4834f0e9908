package com.galritro.apac.sentinel.db.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Base of the Gson-mapped vehicle readings (ignition, motion).
 */
open class VehicleEvent {
    @Expose
    @SerializedName("createdAt")
    var createdAt: String? = null
}
