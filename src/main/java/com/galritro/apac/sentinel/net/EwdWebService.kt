/*
 * Retrofit endpoint declarations for driver login, registration and lookup, record keepers,
 * reverse geocoding and per-vehicle motion and event queries. Each method only builds a Call, and
 * nothing is sent until the caller executes or enqueues it. The paths are relative, so they
 * resolve against the base URL of whichever Retrofit instance creates this service.
 */
package com.galritro.apac.sentinel.net

import com.galritro.apac.common.authentication.UserAuthCredentials
import com.galritro.apac.sentinel.db.model.Driver
import com.galritro.apac.sentinel.db.model.RecordKeeper
import com.galritro.apac.sentinel.db.model.S2mM2sEvent
import com.galritro.apac.sentinel.db.model.VehicleMotion
import com.galritro.apac.sentinel.db.model.VpmEvent
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface EwdWebService {
    /**
     * The format=jwt query is fixed into the path, so every login request carries it alongside the
     * serialised credentials body.
     */
    @POST("auth?format=jwt")
    fun login(@Body credentials: UserAuthCredentials): Call<Driver>

    @POST("drivers")
    fun registerDriver(@Body driver: Driver): Call<Driver>

    @GET("drivers/search")
    fun lookupDriver(
        @Query("licence") licenceNum: String, @Query("state") licenceState: String): Call<Driver>

    @GET("keepers")
    fun recordKeepers(): Call<List<RecordKeeper>>

    @GET("reverse_geocode")
    fun reverseGeocode(
            @Query("lat") lat: String, @Query("lng") lng: String): Call<String>

    @GET("sentinel/vehicles/{vehicleid}/motion")
    fun getMotion(@Path("vehicleid") vehicleId: Long, @Query("key") key: String): Call<VehicleMotion>

    @GET("sentinel/vehicles/{vehicleid}/vpmhd")
    fun getVpmEvent(@Path("vehicleid") vehicleId: Long, @Query("from", encoded = false) from: String,
                    @Query("to", encoded = false) to: String, @Query("key") key: String,
                    @Query("limit") limit: Int? = null): Call<List<VpmEvent>>

    /**
     * Same path as getVpmEvent, but it sends only the key, with no from, to or limit parameters.
     */
    @GET("sentinel/vehicles/{vehicleid}/vpmhd")
    fun getLatestVpmEvent(@Path("vehicleid") vehicleId: Long, @Query("key") key: String): Call<List<VpmEvent>>

    @GET("sentinel/vehicles/{vehicleid}/s2mm2s")
    fun getS2mM2sEvent(@Path("vehicleid") vehicleId: Long, @Query("from", encoded = false) from: String,
                       @Query("to", encoded = false) to: String, @Query("key") key: String): Call<List<S2mM2sEvent>>

    /**
     * Same path as getS2mM2sEvent, sending only the key and no from or to range.
     */
    @GET("sentinel/vehicles/{vehicleid}/s2mm2s")
    fun getLatestS2mM2sEvent(@Path("vehicleid") vehicleId: Long, @Query("key") key: String): Call<List<S2mM2sEvent>>

}
