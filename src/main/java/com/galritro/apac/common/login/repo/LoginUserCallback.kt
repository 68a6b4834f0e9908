/*
 * Fills the given ApiResponse in place from the result of a Retrofit User call and posts that same
 * object to the LiveData. postValue is used because Retrofit may call back off the main thread.
 * ChangePasswordCallback reuses this class unchanged.
 */
package com.galritro.apac.common.login.repo

import androidx.lifecycle.MutableLiveData
import com.galritro.apac.common.net.ApiResponse
import com.galritro.apac.common.net.CommsConstants.ApiResponseCodes
import com.galritro.apac.common.user.User
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Posts the outcome of a user call once: a body -> SUCCESS with the User; 200 without body ->
 * EMPTY_RESPONSE; 401 -> UNAUTHORIZED with the error body as a JSONObject ({maxAttempts,
 * failedAttempts}); any other status or a transport failure -> COMMS_ERROR.
 */
open class LoginUserCallback(
    private val apiResponse: ApiResponse,
    private val response: MutableLiveData<ApiResponse>
) : Callback<User> {

    override fun onResponse(call: Call<User>, result: Response<User>) {
        // The status is recorded before the outcome is classified, so it is set on every response
        // path; only onFailure leaves it untouched.
        apiResponse.httpResponseCode = result.code()
        val user = result.body()
        when {
            // The body is checked first, so any status that comes with a parsed body counts as
            // SUCCESS.
            user != null -> {
                apiResponse.responseCode = ApiResponseCodes.SUCCESS
                apiResponse.responseObject = user
            }
            result.code() == 200 -> apiResponse.responseCode = ApiResponseCodes.EMPTY_RESPONSE
            result.code() == 401 -> {
                apiResponse.responseCode = ApiResponseCodes.UNAUTHORIZED
                apiResponse.responseObject = errorJson(result)
            }
            else -> {
                Timber.e("Error Response Code: ${result.code()}")
                apiResponse.responseCode = ApiResponseCodes.COMMS_ERROR
            }
        }
        response.postValue(apiResponse)
    }

    override fun onFailure(call: Call<User>, t: Throwable) {
        Timber.e("Error - $t")
        // httpResponseCode and responseObject keep whatever values they already had.
        apiResponse.responseCode = ApiResponseCodes.COMMS_ERROR
        response.postValue(apiResponse)
    }

    private fun errorJson(result: Response<User>): JSONObject = try {
        // A missing or non-JSON error body gives an empty object, so optInt later reads 0 for both
        // counts.
        JSONObject(result.errorBody()?.string() ?: "{}")
    } catch (e: JSONException) {
        JSONObject()
    }
}
