/*
 * Wraps the EWD, ELD and VPM HTTP endpoints and turns each Retrofit outcome into an ApiResponse
 * with a response code and an optional body. Each method builds a service with
 * TNNetworkServiceGenerator against one of three bases derived from vpmUrl: the ewd/ path, the
 * eld/ path, or vpmUrl itself. Most methods enqueue the call and return a LiveData that gets
 * exactly one posted ApiResponse when the Retrofit callback fires. Reverse geocoding and VPM
 * events also have blocking "Immediate" variants, and their LiveData forms run those variants on a
 * background thread through doAsync. Reverse geocoding keeps a one-entry cache of the last
 * coordinates and their successful result, guarded by the instance lock.
 */
package com.galritro.apac.sentinel.net

import android.location.Location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galritro.apac.common.authentication.UserAuthCredentials
import com.galritro.apac.common.net.ApiResponse
import com.galritro.apac.common.net.CommsConstants.ApiResponseCodes
import com.galritro.apac.common.net.TNNetworkServiceGenerator
import com.galritro.apac.sentinel.AppExecutors
import com.galritro.apac.sentinel.db.EwdDatabase
import com.galritro.apac.sentinel.db.model.Driver
import com.galritro.apac.sentinel.db.model.RecordKeeper
import com.galritro.apac.sentinel.db.model.S2mM2sEvent
import com.galritro.apac.sentinel.db.model.VehicleMotion

import org.jetbrains.anko.doAsync
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

/**
 * Implementation for [IEwdWebApi]
 *
 * @see IEwdWebApi
 */
class EwdWebServiceImpl(
    val db: EwdDatabase,
    val appExecutors: AppExecutors,
    val vpmUrl: String
) : IEwdWebApi {
    /**
     * vpmUrl is joined by plain string concatenation, so it must end with a slash; a vpmUrl of
     * "host/api/" gives "host/api/ewd/" here and "host/api/eld/" below.
     */
    private val baseUrl: String = "${vpmUrl}ewd/"
    private val baseELDUrl: String = "${vpmUrl}eld/"

    init {
        Timber.d("Init - base url=[$baseUrl]; eld-url=[$baseELDUrl]; vpm-url=[$vpmUrl];")
    }

    /**
     * Login is sent without a token. A non-null Driver body maps to SUCCESS. With no body, HTTP
     * 200 maps to EMPTY_RESPONSE and 401 maps to UNAUTHORIZED. Any other status, or a transport
     * failure in onFailure, maps to COMMS_ERROR.
     */
    override fun loginDriver(username: String, password: String): LiveData<ApiResponse> {
        val apiResponse = MutableLiveData<ApiResponse>()
        val retrofit = TNNetworkServiceGenerator.createService(EwdWebService::class.java, baseUrl)
        val call = retrofit.login(UserAuthCredentials(username, password, "ewd.vendor.example"))
        // Each call gets its own ApiResponse. Whichever callback runs mutates it and then posts it
        // with postValue, which accepts values from a non-main thread.
        val response = ApiResponse(null, null)

        call.enqueue(object : Callback<Driver> {
            override fun onResponse(call: Call<Driver>, responseParam: Response<Driver>) {
                val returnedDriver = responseParam.body()
                if (returnedDriver != null) {
                    Timber.d("User Returned: %s", returnedDriver)
                    Timber.d(" " + returnedDriver.state)
                    // The success result is set and posted from the disk IO executor, while every
                    // error branch posts straight from the callback thread.
                    appExecutors.diskIO().execute {
                        response.responseCode = ApiResponseCodes.SUCCESS
                        response.responseObject = responseParam.body()
                        apiResponse.postValue(response)
                    }
                } else {
                    if (responseParam.code() == 200) {
                        Timber.e("no user was returned")
                        response.responseCode = ApiResponseCodes.EMPTY_RESPONSE
                        apiResponse.postValue(response)
                    } else if (responseParam.code() == 401) {
                        Timber.e("Unauthorized")
                        response.responseCode = ApiResponseCodes.UNAUTHORIZED
                        apiResponse.postValue(response)
                    } else {
                        Timber.e("Error Response Code: %d", responseParam.code())
                        response.responseCode = ApiResponseCodes.COMMS_ERROR
                        apiResponse.postValue(response)
                    }
                }
            }

            override fun onFailure(call: Call<Driver>, t: Throwable) {
                Timber.e("Error - %s", t.toString())
                response.responseCode = ApiResponseCodes.COMMS_ERROR
                apiResponse.postValue(response)
            }
        })

        return apiResponse
    }

    /**
     * The mapping matches loginDriver except there is no 401 branch. An unauthorized reply
     * therefore arrives as COMMS_ERROR, and a 200 with no body arrives as EMPTY_RESPONSE.
     */
    override fun getRecordKeepers(token: String?): LiveData<ApiResponse> {
        val recordKeepers = MutableLiveData<ApiResponse>()
        val retrofit = TNNetworkServiceGenerator.createService(EwdWebService::class.java, baseUrl, token)
        val call = retrofit.recordKeepers()
        val response = ApiResponse(null, null)

        call.enqueue(object : Callback<List<RecordKeeper>> {
            override fun onResponse(call: Call<List<RecordKeeper>>, responseParam: Response<List<RecordKeeper>>) {
                val recordKeepersReturned = responseParam.body()
                if (recordKeepersReturned != null) {
                    Timber.d("Record Keepers %s", recordKeepersReturned)
                    response.responseCode = ApiResponseCodes.SUCCESS
                    response.responseObject = responseParam.body()
                    recordKeepers.postValue(response)
                } else {
                    if (responseParam.code() == 200) {
                        Timber.e("no data was returned")
                        response.responseCode = ApiResponseCodes.EMPTY_RESPONSE
                        recordKeepers.postValue(response)
                    } else {
                        Timber.e("Error Response Code: %d", responseParam.code())
                        response.responseCode = ApiResponseCodes.COMMS_ERROR
                        recordKeepers.postValue(response)
                    }
                }
            }

            override fun onFailure(call: Call<List<RecordKeeper>>, t: Throwable) {
                Timber.e("Error - %s", t.toString())
                response.responseCode = ApiResponseCodes.COMMS_ERROR
                recordKeepers.postValue(response)
            }
        })

        return recordKeepers
    }

    /**
     * This one-entry cache holds the coordinates of the most recent request and the response
     * stored only after a successful lookup. Both fields are read and written under
     * synchronized(this).
     */
    private var lastReverseGeocodeLocation: Location? = null
    private var lastReverseGeocodeLocationResponse: ApiResponse? = null
    /**
     * The LiveData starts with a null value, so an observer may see null before the background
     * lookup posts its ApiResponse. isRetry is left out of the call, so the interface's default
     * applies.
     */
    override fun getReverseGeocodeLocation(location: Location, token: String?, mode: String, key: String): LiveData<ApiResponse> {
        val apiResponse = MutableLiveData<ApiResponse>(null)
        doAsync {
            val response: ApiResponse = getReverseGeocodeLocationImmediate(location, token, mode, key)
            apiResponse.postValue(response)
        }
        return apiResponse
    }

    /**
     * This blocks on call.execute(), so on Android it must run off the main thread. The LiveData
     * variant and the 404 retry both enter here.
     */
    override fun getReverseGeocodeLocationImmediate(location: Location, token: String?, mode: String, key: String, isRetry: Boolean): ApiResponse {
        Timber.i("getReverseGeocodeLocation - ${location.latitude},${location.longitude}")
        synchronized(this) {
        // A cache hit needs exact double equality on both latitude and longitude. For example,
        // 51.5 against 51.50001 misses and triggers a new request. The cached ApiResponse instance
        // itself is returned, not a copy.
        if (lastReverseGeocodeLocation != null && lastReverseGeocodeLocationResponse != null) {
            if (location.latitude == lastReverseGeocodeLocation!!.latitude
                && location.longitude == lastReverseGeocodeLocation!!.longitude) {
                Timber.d("getReverseGeocodeLocation - cache result=" + lastReverseGeocodeLocationResponse!!.responseObject)
                return lastReverseGeocodeLocationResponse!!
            }
        }
        }

        // The new coordinates are recorded and the cached response is cleared before the request
        // starts. Until a success is stored, a concurrent call for the same point fails the
        // non-null check and makes its own request.
        synchronized(this) {
            lastReverseGeocodeLocation = location
            lastReverseGeocodeLocationResponse = null
        }
        val latitudeStr = location.latitude.toString()
        val longitudeStr = location.longitude.toString()
        // In "ELD" mode the eld/ base is used, with key passed as paramLevel and no token. Any
        // other mode uses the ewd/ base with the token. Both call the same reverseGeocode endpoint
        // with the coordinates as strings.
        val call = (if (mode == "ELD")
            TNNetworkServiceGenerator.createService(EwdWebService::class.java, baseELDUrl, paramLevel = key)
            else
            TNNetworkServiceGenerator.createService(EwdWebService::class.java, baseUrl, token))
            .reverseGeocode(latitudeStr, longitudeStr)

        var response = ApiResponse(null, null)
        try {
            val result: Response<String> = call.execute()
            // When there is no body: 200 maps to EMPTY_RESPONSE; a first-attempt 404 makes one
            // retry and returns the retry's response as is; any other status maps to COMMS_ERROR.
            // The cached response is cleared on each of these paths.
            if (result.body() == null) {
                if (result.code() == 200) {
                    Timber.d("getReverseGeocodeLocation - no data was returned")
                    response.responseCode = ApiResponseCodes.EMPTY_RESPONSE
                } else if (result.code() == 404 && !isRetry) {
                    Timber.w("getReverseGeocodeLocation - Error Response Code: ${result.code()} - Retrying")
                    // The retry passes isRetry = true, so a second 404 falls to COMMS_ERROR. That
                    // caps a lookup at two requests. The retry also re-records the location and
                    // may cache its own success.
                    response = getReverseGeocodeLocationImmediate(location, token, mode, key, true)
                } else {
                    Timber.w("getReverseGeocodeLocation - Error Response Code: ${result.code()}")
                    response.responseCode = ApiResponseCodes.COMMS_ERROR
                }
                lastReverseGeocodeLocationResponse = null
                return response
            } else {
                Timber.d("getReverseGeocodeLocation - Response= " + result.body())
                response.responseCode = ApiResponseCodes.SUCCESS
                // Outside ELD mode the raw body string is the result. In ELD mode the body is
                // parsed as JSON and only its "simple" field is kept. optString does not throw on
                // a missing field, so only malformed JSON reaches the catch.
                if (mode != "ELD") {
                    response.responseObject = result.body()
                } else {
                    try {
                        val jObject = JSONObject(result.body()!!)
                        response.responseObject = jObject.optString("simple")
                    } catch (e: Exception) {
                        Timber.e("getReverseGeocodeLocation - failed to parse json")
                        // If the JSON does not parse, the result becomes EMPTY_RESPONSE and
                        // returns early, skipping the cache store below. A later call for the same
                        // point will request again.
                        response.responseCode = ApiResponseCodes.EMPTY_RESPONSE
                        return response
                    }
                }
                // Only SUCCESS results are cached, paired with the location that produced them, so
                // the next call with identical coordinates returns without a network request.
                synchronized(this) {
                    lastReverseGeocodeLocation = location
                    lastReverseGeocodeLocationResponse = response
                }
                return response
            }
        } catch (e: Exception) {
            // An exception from execute(), such as an IO error or timeout, maps to COMMS_ERROR and
            // is not cached.
            response.responseCode = ApiResponseCodes.COMMS_ERROR
            Timber.e("getReverseGeocodeLocation - Exception=${e.message}")
        }

        return response
    }

    /**
     * Here an empty result is signalled by HTTP 204 rather than 200. Any other bodiless status
     * maps to COMMS_ERROR and also copies the raw status into httpResponseCode. For example, a 404
     * arrives as COMMS_ERROR with httpResponseCode 404, and even a 200 with no body arrives as
     * COMMS_ERROR with httpResponseCode 200.
     */
    override fun lookupDriver(licenseNumber: String, state: String, token: String?): LiveData<ApiResponse> {
        val driver = MutableLiveData<ApiResponse>()
        val retrofit = TNNetworkServiceGenerator.createService(EwdWebService::class.java, baseUrl, token)
        val call = retrofit.lookupDriver(licenseNumber, state)
        val response = ApiResponse(null, null)

        call.enqueue(object : Callback<Driver> {
            override fun onResponse(call: Call<Driver>, responseParam: Response<Driver>) {
                val driverReturned = responseParam.body()
                if (driverReturned != null) {
                    Timber.d("Driver Found: %s", driverReturned)
                    response.responseCode = ApiResponseCodes.SUCCESS
                    response.responseObject = responseParam.body()
                    driver.postValue(response)
                } else {
                    if (responseParam.code() == 204) {
                        Timber.e("no data was returned")
                        response.responseCode = ApiResponseCodes.EMPTY_RESPONSE
                        driver.postValue(response)
                    } else {
                        Timber.e("Error Response Code: %d", responseParam.code())
                        response.httpResponseCode = responseParam.code()
                        response.responseCode = ApiResponseCodes.COMMS_ERROR
                        driver.postValue(response)
                    }
                }
            }

            override fun onFailure(call: Call<Driver>, t: Throwable) {
                Timber.e("Error - %s", t)
                response.responseCode = ApiResponseCodes.COMMS_ERROR
                driver.postValue(response)
            }
        })

        return driver
    }

    /**
     * Registration posts the driver and expects the stored Driver back. Without a body, 204 maps
     * to EMPTY_RESPONSE and 409 maps to CONFLICT. Any other status maps to COMMS_ERROR with the
     * raw status kept in httpResponseCode.
     */
    override fun registerDriver(driver: Driver, token: String?): LiveData<ApiResponse> {
        val driverRegistered = MutableLiveData<ApiResponse>()
        val retrofit = TNNetworkServiceGenerator.createService(EwdWebService::class.java, baseUrl, token)
        val call = retrofit.registerDriver(driver)
        val response = ApiResponse(null, null)

        call.enqueue(object : Callback<Driver?> {
            override fun onResponse(call: Call<Driver?>, responseParam: Response<Driver?>) {
                val driverReturned = responseParam.body()
                if (driverReturned != null) {
                    Timber.d("Response Driver  %s", driverReturned)
                    response.responseCode = ApiResponseCodes.SUCCESS
                    response.responseObject = responseParam.body()
                    driverRegistered.postValue(response)
                } else {
                    if (responseParam.code() == 204) {
                        Timber.e("no data was returned")
                        response.responseCode = ApiResponseCodes.EMPTY_RESPONSE
                        driverRegistered.postValue(response)
                    } else if (responseParam.code() == 409) {
                        Timber.e("conflict response")
                        response.responseCode = ApiResponseCodes.CONFLICT
                        driverRegistered.postValue(response)
                    } else {
                        Timber.e("Error Response Code: %d", responseParam.code())
                        response.httpResponseCode = responseParam.code()
                        response.responseCode = ApiResponseCodes.COMMS_ERROR
                        driverRegistered.postValue(response)
                    }
                }
            }

            override fun onFailure(call: Call<Driver?>, t: Throwable) {
                Timber.e("Error - %s", t)
                response.responseCode = ApiResponseCodes.COMMS_ERROR
                driverRegistered.postValue(response)
            }
        })

        return driverRegistered
    }

    /**
     * The blocking getVpmEventImmediate runs on a doAsync background thread, and its result is
     * posted once, so observers see no value until the request finishes.
     */
    override fun getVpmEvent(vehicleId: Long, token: String?, from: String, to: String, apiKey: String): LiveData<ApiResponse> {
        val response = MutableLiveData<ApiResponse>()
        doAsync {
            val result = getVpmEventImmediate(vehicleId, token, from, to, apiKey)
            response.postValue(result)
        }
        return response
    }

    /**
     * The result is SUCCESS whenever execute() returns, whatever the HTTP status. For example, a
     * 500 reply yields SUCCESS with a null responseObject. Only a thrown exception yields
     * COMMS_ERROR, and the body is never checked or parsed here.
     */
    override fun getVpmEventImmediate(vehicleId: Long, token: String?, from: String, to: String, apiKey: String): ApiResponse {
        val retrofit = TNNetworkServiceGenerator.createService(EwdWebService::class.java, vpmUrl, token)
        // Only when both bounds are empty is the latest event requested
        val responseCall = if (from != "" || to != "") {
            retrofit.getVpmEvent(vehicleId, from, to, apiKey, 1)
        } else {
            retrofit.getLatestVpmEvent(vehicleId, apiKey)
        }
        val result = ApiResponse(null, null)
        try {
            val response = responseCall.execute()
            result.apply {
                responseCode = ApiResponseCodes.SUCCESS
                responseObject = response.body()
            }
            Timber.d("getVpmEvent - Code: ${response.code()}; Response: ${response.body() ?: "null"}")
        } catch (e: Exception) {
            result.apply {
                responseCode = ApiResponseCodes.COMMS_ERROR
            }
            Timber.e("getVpmEvent - Error - %s", e.toString())
        }
        return result
    }

    override fun getS2mM2sEvent(vehicleId: Long, token: String?, from: String, to: String, apiKey: String): LiveData<ApiResponse> {

        val s2mM2sEventsReturned = MutableLiveData<ApiResponse>()
        val retrofit = TNNetworkServiceGenerator.createService(EwdWebService::class.java, vpmUrl, token)
        // Here the latest event is requested when either bound is empty, unlike
        // getVpmEventImmediate, which needs both empty. For example, from = "x" with to = ""
        // fetches the latest S2mM2s event and ignores "x".
        val call = if (from == "" || to == "") {
            retrofit.getLatestS2mM2sEvent(vehicleId, apiKey)
        } else {
            retrofit.getS2mM2sEvent(vehicleId, from, to, apiKey)
        }
        val response = ApiResponse(null, null)

        call.enqueue(object : Callback<List<S2mM2sEvent>> {
            override fun onResponse(call: Call<List<S2mM2sEvent>>, responseParam: Response<List<S2mM2sEvent>>) {
                val s2mA2mEvent = responseParam.body()
                if (s2mA2mEvent != null) {
                    Timber.d("getS2mM2sEvent - Response: %s", s2mA2mEvent)
                    response.responseCode = ApiResponseCodes.SUCCESS
                    response.responseObject = responseParam.body()
                } else {
                    if (responseParam.code() == 200) {
                        Timber.e("getS2mM2sEvent - no data was returned")
                        response.responseCode = ApiResponseCodes.EMPTY_RESPONSE
                    } else {
                        Timber.e("getS2mM2sEvent - Error Response Code: %d", responseParam.code())
                        response.responseCode = ApiResponseCodes.COMMS_ERROR
                    }
                }
                // Every onResponse branch only sets fields, then this single postValue delivers
                // the result, so exactly one value is posted per response.
                s2mM2sEventsReturned.postValue(response)
            }

            override fun onFailure(call: Call<List<S2mM2sEvent>>, t: Throwable) {
                Timber.e("getS2mM2sEvent - Error - %s", t.toString())
                response.responseCode = ApiResponseCodes.COMMS_ERROR
                s2mM2sEventsReturned.postValue(response)
            }

        })
        return s2mM2sEventsReturned
    }

    /**
     * Fetches the vehicle's current motion from the VPM base with no date range. A body maps to
     * SUCCESS, an empty 200 maps to EMPTY_RESPONSE, and any other status or failure maps to
     * COMMS_ERROR.
     */
    override fun getVehicleMotion(vehicleId: Long, token: String?, apiKey: String): LiveData<ApiResponse> {
        val vehicleMotionLiveData = MutableLiveData<ApiResponse>()
        val retrofit = TNNetworkServiceGenerator.createService(EwdWebService::class.java, vpmUrl, token)
        val call = retrofit.getMotion(vehicleId, apiKey)
        val apiResponse = ApiResponse(null, null)

        call.enqueue(object : Callback<VehicleMotion?> {
            override fun onResponse(call: Call<VehicleMotion?>, responseParam: Response<VehicleMotion?>) {
                val responseVehicleMotion = responseParam.body()
                if (responseVehicleMotion != null) {
                    Timber.d("getVehicleMotion - Response: %s", responseVehicleMotion)
                    apiResponse.responseCode = ApiResponseCodes.SUCCESS
                    apiResponse.responseObject = responseParam.body()
                } else {
                    if (responseParam.code() == 200) {
                        Timber.e("getVehicleMotion - no data was returned")
                        apiResponse.responseCode = ApiResponseCodes.EMPTY_RESPONSE
                    } else {
                        Timber.e("getVehicleMotion - Error Response Code: %d", responseParam.code())
                        apiResponse.responseCode = ApiResponseCodes.COMMS_ERROR
                    }
                }
                vehicleMotionLiveData.postValue(apiResponse)
            }

            override fun onFailure(call: Call<VehicleMotion?>, t: Throwable) {
                Timber.e("getS2mM2sEvent - Error - %s", t.toString())
                apiResponse.responseCode = ApiResponseCodes.COMMS_ERROR
                vehicleMotionLiveData.postValue(apiResponse)
            }

        })
        return vehicleMotionLiveData
    }

}
