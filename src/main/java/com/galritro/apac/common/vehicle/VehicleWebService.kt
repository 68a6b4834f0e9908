/*
 * Calls the vehicle lookup and fetch endpoints asynchronously through a Retrofit service created
 * per call for the given environment and region. lookupVehicles reports through a LiveData holding
 * one ApiResponse, while fetchVehicle reports through a callback with an integer code. Both treat
 * a body as success; otherwise they map HTTP 200, 401, and other codes or transport failures to
 * distinct results.
 */
package com.galritro.apac.common.vehicle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galritro.apac.common.net.ApiResponse
import com.galritro.apac.common.net.CommsConstants
import com.galritro.apac.common.net.TNNetworkServiceGenerator
import com.galritro.apac.common.settings.EndPoints
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Looks up and fetches vehicles from the NextGen endpoint of the given environment and region using the given api key.
 */
open class VehicleWebService {
    fun lookupVehicles(
        partialText: String,
        apiKey: String,
        env: String,
        region: String
    ): LiveData<ApiResponse> {

        // Returned right away, before the request finishes; observers see a value only once a
        // callback posts one.
        val data = MutableLiveData<ApiResponse>()
        val vehicleWebService = TNNetworkServiceGenerator.createService(
            IVehicleWebService::class.java,
            EndPoints.getNextGenEndPoint(env, region)
        )
        val vehicleLookUpCall = vehicleWebService.lookupVehicles(partialText, 20, apiKey)

        // One response object per call. Its responseObject stays null for every outcome except a
        // non-null body.
        val apiResponse = ApiResponse(null, null)

        // enqueue runs the request asynchronously, so exactly one of onResponse or onFailure posts
        // the single result.
        vehicleLookUpCall.enqueue(object : Callback<List<Vehicle>> {
            override fun onResponse(
                call: Call<List<Vehicle>>,
                response: Response<List<Vehicle>>
            ) {
                //a missing body is mapped by the response code
                if (response.body() != null) {
                    Timber.d("User Returned: ${response.body()}")
                    apiResponse.responseCode = CommsConstants.ApiResponseCodes.SUCCESS
                    apiResponse.responseObject = response.body()
                    // postValue may be called from any thread and delivers the value to observers
                    // on the main thread.
                    data.postValue(apiResponse)
                } else {
                    // Without a body, the status decides. For example, 200 gives EMPTY_RESPONSE,
                    // 401 gives UNAUTHORIZED, and 404 or 500 fall through to COMMS_ERROR.
                    if (response.code() == 200) {
                        Timber.e("no user was returned")
                        apiResponse.responseCode = CommsConstants.ApiResponseCodes.EMPTY_RESPONSE
                        data.postValue(apiResponse)
                    } else if (response.code() == 401) {
                        Timber.e("INVALID")
                        apiResponse.responseCode = CommsConstants.ApiResponseCodes.UNAUTHORIZED
                        data.postValue(apiResponse)
                    } else {
                        Timber.e("Error Response Code: ${response.code()}")
                        apiResponse.responseCode = CommsConstants.ApiResponseCodes.COMMS_ERROR
                        data.postValue(apiResponse)
                    }
                }
            }

            override fun onFailure(
                call: Call<List<Vehicle>>,
                t: Throwable
            ) {
                // Transport errors such as no connection or a timeout share COMMS_ERROR with
                // unexpected HTTP codes, so observers cannot tell them apart by code.
                Timber.e("Error - $t")
                apiResponse.responseCode = CommsConstants.ApiResponseCodes.COMMS_ERROR
                data.postValue(apiResponse)
            }
        })

        return data
    }

    /**
     * update receives 0 with the vehicle, 1 for a bodyless 200, 3 for 401, and 4 for other HTTP
     * codes or a transport failure. The vehicle is null for every code except 0.
     */
    fun fetchVehicle(
        id: Long,
        apiKey: String,
        env: String,
        region: String,
        update: (Int, Vehicle?) -> Unit
    ) {

        val vehicleWebService = TNNetworkServiceGenerator.createService(
            IVehicleWebService::class.java,
            EndPoints.getNextGenEndPoint(env, region)
        )
        val vehicleLookUpCall = vehicleWebService.fetchVehicle(
            id = id, key = apiKey
        )

        // update is called directly inside the Retrofit callback, on whichever thread delivers it,
        // exactly once per request.
        vehicleLookUpCall.enqueue(object : Callback<Vehicle> {
            override fun onResponse(
                call: Call<Vehicle>,
                response: Response<Vehicle>
            ) {
                // A non-null body counts as success whatever the status code, so the status is
                // only consulted when the body is absent.
                val vehicle = response.body()

                if (vehicle != null) {
                    Timber.d("Vehicle Returned: $vehicle")
                    update(0, vehicle)
                } else {
                    // For example, a bodyless 204 is not 200, so it reaches the else branch and
                    // yields 4.
                    when (response.code()) {
                        200 -> {
                            Timber.e("no vehicle was returned")
                            update(1, null)
                        }
                        401 -> {
                            Timber.e("UNAUTHORIZED")
                            update(3, null)
                        }
                        else -> {
                            Timber.e("Error Response Code: ${response.code()}")
                            update(4, null)
                        }
                    }
                }
            }

            override fun onFailure(
                call: Call<Vehicle>,
                t: Throwable
            ) {
                Timber.e("Error - $t")
                update(4, null)
            }
        })
    }


}
