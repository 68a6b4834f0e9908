package com.galritro.apac.common.authentication

import com.galritro.apac.common.user.User
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Driver accounts. A refused login answers 401 with {maxAttempts, failedAttempts}.
 */
interface UserRemoteService {

    @POST("users/auth")
    fun login(@Body credentials: UserAuthCredentials): Call<User>

    /** Needs the user's token; answers the user with a fresh token. */
    @POST("users/password")
    fun changePassword(@Body credentials: UserPasswordCredentials): Call<User>
}
