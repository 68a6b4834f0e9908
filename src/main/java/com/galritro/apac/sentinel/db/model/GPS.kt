/*
 * Maps a Gson position object with capitalised keys such as "Lat" and "NSat" onto nullable fields,
 * so a key missing from the JSON leaves its field null. @Expose matters only to Gson instances
 * that exclude unannotated fields.
 */
package com.galritro.apac.sentinel.db.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GPS {

    @Expose
    @SerializedName("Lat")
    var lat: Double? = null

    @Expose
    @SerializedName("Lng")
    var lng: Double? = null

    @Expose
    @SerializedName("At")
    var at: Long? = null

    @Expose
    @SerializedName("Spd")
    var spd: Double? = null

    @Expose
    @SerializedName("Dir")
    var dir: Double? = null

    @Expose
    @SerializedName("Alt")
    var alt: Double? = null

    @Expose
    @SerializedName("NSat")
    var nSat: Double? = null

    @Expose
    @SerializedName("HDOP")
    var hDOP: Double? = null

    @Expose
    @SerializedName("valid")
    var valid: Boolean? = null
}
