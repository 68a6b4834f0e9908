package com.galritro.apac.common.login.repo

import androidx.lifecycle.MutableLiveData
import com.galritro.apac.common.net.ApiResponse

/**
 * A password change answers like a login: SUCCESS with the User (and its new token), UNAUTHORIZED
 * when the old password is wrong.
 */
class ChangePasswordCallback(apiResponse: ApiResponse, response: MutableLiveData<ApiResponse>) :
    LoginUserCallback(apiResponse, response)
