/*
 * Sets out the sentinel web API that callers use instead of the raw Retrofit service. Most calls
 * return LiveData that later carries an ApiResponse, while the two Immediate variants hand back an
 * ApiResponse directly. Every call except login takes a nullable token; login takes a username and
 * password instead.
 */
package com.galritro.apac.sentinel.net

import android.location.Location
import androidx.lifecycle.LiveData
import com.galritro.apac.common.net.ApiResponse
import com.galritro.apac.sentinel.db.model.Driver

interface IEwdWebApi {

    fun loginDriver(username: String, password: String): LiveData<ApiResponse>
    fun registerDriver(driver: Driver, token: String?): LiveData<ApiResponse>
    fun lookupDriver(licenseNumber: String, state: String, token: String?): LiveData<ApiResponse>
    fun getRecordKeepers(token: String?): LiveData<ApiResponse>
    fun getReverseGeocodeLocation(location: Location, token: String?, mode: String, key: String): LiveData<ApiResponse>
    /**
     * isRetry defaults to false, and an implementation inherits that default because an overriding
     * Kotlin function cannot declare its own default values.
     */
    fun getReverseGeocodeLocationImmediate(location: Location, token: String?, mode: String, key: String, isRetry: Boolean = false): ApiResponse
    fun getVehicleMotion(vehicleId: Long, token: String?, apiKey: String): LiveData<ApiResponse>
    fun getVpmEvent(vehicleId: Long, token: String?, from: String, to: String, apiKey: String): LiveData<ApiResponse>
    fun getVpmEventImmediate(vehicleId: Long, token: String?, from: String, to: String, apiKey: String): ApiResponse
    fun getS2mM2sEvent(vehicleId: Long, token: String?, from: String, to: String, apiKey: String): LiveData<ApiResponse>
}
