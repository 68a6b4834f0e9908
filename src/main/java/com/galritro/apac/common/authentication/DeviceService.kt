package com.galritro.apac.common.authentication

import com.galritro.apac.common.net.DeviceRegister
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Device registration with a registration code; a refusal carries {message}.
 */
interface DeviceService {

    @POST("devices/register")
    fun register(@Body device: DeviceRegister): Call<ResponseBody>
}
