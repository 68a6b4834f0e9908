package com.galritro.apac.common.login.repo

import androidx.lifecycle.MutableLiveData
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts the registration outcome: success on a 2xx; else the back end's message (the "message" of
 * its JSON error body) or the HTTP status; a transport failure names the error.
 */
class RegisterDeviceCallback(private val response: MutableLiveData<TNUserRepo.DeviceRegisterResult>) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, result: Response<ResponseBody>) {
        if (result.isSuccessful) {
            response.postValue(TNUserRepo.DeviceRegisterResult(success = true))
        } else {
            val body = result.errorBody()?.string() ?: ""
            val message = try {
                JSONObject(body).optString("message", "")
            } catch (e: JSONException) {
                ""
            }.ifEmpty { "Registration failed (HTTP ${result.code()})" }
            response.postValue(TNUserRepo.DeviceRegisterResult(message, false))
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        response.postValue(TNUserRepo.DeviceRegisterResult("Unable to reach the server: ${t.message}", false))
    }
}
