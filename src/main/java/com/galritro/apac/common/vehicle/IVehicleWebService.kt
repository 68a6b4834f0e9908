/*
 * Retrofit endpoints that search vehicles by partial name with a result count, or fetch one
 * vehicle by id; every request also sends a key query parameter.
 */
package com.galritro.apac.common.vehicle

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface IVehicleWebService {

    @GET("vehicles")
    fun lookupVehicles(@Query("partialName") partialText: String, @Query("count") count: Int, @Query("key") key: String): Call<List<Vehicle>>

    @GET("vehicles/{id}")
    fun fetchVehicle(@Path("id") id: Long, @Query("key") key: String): Call<Vehicle>

}
