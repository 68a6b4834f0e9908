/*
 * Builds Retrofit services against an endpoint picked from environment and region, then runs
 * login, password change and device registration calls. Each instance method creates a fresh
 * service, enqueues the request asynchronously and returns a MutableLiveData at once; the callback
 * fills that LiveData later, so callers must observe it. The companion's loginUser2 reports
 * through an integer code and a payload lambda instead. registerDevice reads the instance field
 * env rather than taking a parameter, so that field must be set before it is called.
 */
package com.galritro.apac.common.login.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galritro.apac.common.authentication.DeviceService
import com.galritro.apac.common.authentication.UserAuthCredentials
import com.galritro.apac.common.authentication.UserPasswordCredentials
import com.galritro.apac.common.authentication.UserRemoteService
import com.galritro.apac.common.net.ApiResponse
import com.galritro.apac.common.net.DeviceRegister
import com.galritro.apac.common.net.TNNetworkServiceGenerator
import com.galritro.apac.common.settings.EndPoints
import com.galritro.apac.common.user.User
import com.galritro.apac.common.vehicle.VehicleWebService

import org.joda.time.DateTime

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

class TNUserRepo : VehicleWebService() {

    /**
     * Only registerDevice reads this field; loginUser and changeUserPassword take env as a
     * parameter, which shadows it.
     */
    var env: String = ""
    // region LoginUser
    data class DeviceRegisterResult(val message: String = "", val success: Boolean)
    fun loginUser(
        username: String,
        password: String,
        env: String,
        region: String,
    ): LiveData<ApiResponse> {
        /**
         * The service is created without a token, since the caller has none before logging in.
         */
        val loginUserService =
            TNNetworkServiceGenerator.createService(
                UserRemoteService::class.java,
                EndPoints.getNextGenEndPoint(env, region)
            )
        /**
         * Returned empty; LoginUserCallback receives it and is the only code shown that can set
         * its value.
         */
        val response = MutableLiveData<ApiResponse>()
        loginUserService.login(
            UserAuthCredentials(
                username,
                password, "fleetapp.example"
            )
        ).enqueue(LoginUserCallback(ApiResponse(null, null), response))
        return response
    }
    // endregion
    //region ChangePassword
    fun changeUserPassword(
        username: String,
        oldPassword: String,
        newPassword: String,
        token: String,
        env: String,
        region: String,
    ): LiveData<ApiResponse> {
        // Unlike login, this service is created with the caller's token, so a change needs an
        // earlier successful login.
        val loginUserService =
            TNNetworkServiceGenerator.createService(
                UserRemoteService::class.java,
                EndPoints.getNextGenEndPoint(env, region),
                token
            )


        val response = MutableLiveData<ApiResponse>()
        loginUserService.changePassword(
            UserPasswordCredentials(
                username,
                oldPassword,
                newPassword,
                "fleetapp.example"
            )
        ).enqueue(ChangePasswordCallback(ApiResponse(null, null), response))
        return response
    }
    // endregion

    fun registerDevice(
        code: String,
        region: String,
        imei: String,
        companyId: String? = null,
        workOrder: String? = null,
    ): LiveData<DeviceRegisterResult> {
        val response = MutableLiveData<DeviceRegisterResult>()
        // The endpoint uses this.env, so an unset field passes an empty string to
        // getNextGenEndPoint.
        val deviceServices = TNNetworkServiceGenerator.createService(
            DeviceService::class.java,
            EndPoints.getNextGenEndPoint(env, region)
        )
        // The request carries DateTime.now().toString(), an ISO-8601 timestamp in the device's
        // default zone; companyId and workOrder may be null.
        deviceServices.register(
            DeviceRegister(
                imei,
                code,
                DateTime.now().toString(),
                companyId,
                region,
                workOrder
            )
        ).enqueue(RegisterDeviceCallback(response))
        return response
    }

    companion object {
        // Result codes passed to onResponse: 0 user returned, 1 no user, 3 unauthorized (error JSON), 4 failure
        fun loginUser2(
            username: String, password: String,
            env: String,
            region: String, onResponse: (Int, Any?) -> Unit){

            val loginUserService =
                TNNetworkServiceGenerator.createService(
                    UserRemoteService::class.java,
                    EndPoints.getNextGenEndPoint(env, region)
                )

            loginUserService.login(
                UserAuthCredentials(
                    username,
                    password, "fleetapp.example")
            ).enqueue(object : Callback<User>{

                // Transport errors such as no network or a timeout land here and share code 4 with
                // unexpected HTTP statuses.
                override fun onFailure(call: Call<User>, t: Throwable) {
                    Timber.e("Error - $t")
                    onResponse(4, null)
                }

                override fun onResponse(call: Call<User>, response: Response<User>){
                    // A body wins over the status check, so any response with a parsed user yields
                    // code 0.
                    val user = response.body()
                    if(user != null){
                        Timber.d("User Returned: ${user}, $user.licenceState")
                        onResponse(0, user)
                    }else if(response.code() == 200){
                        Timber.e("no user was returned")
                        onResponse(1, null)

                    }else if (response.code () == 401){
                        Timber.e("no user was returned")
                        // If errorBody() is null, the !! throws inside the try; that failure and
                        // unparsable JSON both fall back to an empty JSONObject, so code 3 always
                        // carries a non-null payload.
                        val json = try {
                            val reader = response.errorBody()!!.charStream()
                            val i = reader.readText()
                            JSONObject(i)
                        } catch (e: Exception) {
                            Timber.e("Error body could not be parsed - $e")
                            JSONObject()
                        }
                        onResponse(3, json)

                    }else{
                        // Every other case reaches here, for example a 500, or a 204 with no body,
                        // so callers cannot tell these apart from a network failure.
                        onResponse(4, null)
                        Timber.e("Error Response Code: ${response.code()}")
                    }
                }
            })
        }
    }

}
