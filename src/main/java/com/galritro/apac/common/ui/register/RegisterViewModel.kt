package com.galritro.apac.common.ui.register

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galritro.apac.common.login.repo.TNUserRepo

/**
 * The device registration: the device id, region and environment come from setup, the
 * registration code from the scanner; readyToRegister turns true once a code is there.
 */
class RegisterViewModel : ViewModel() {

    private var imei = ""
    private var region = ""
    private var env = ""
    private var code = ""

    val readyToRegister = MutableLiveData<Boolean>(false)

    fun setup(imei: String, region: String, env: String) {
        this.imei = imei
        this.region = region
        this.env = env
    }

    /** The scanned (or typed) registration code; blank codes are not registered. */
    fun setCode(scanned: String) {
        code = scanned.trim()
        readyToRegister.value = code.isNotEmpty()
    }

    fun register(): LiveData<TNUserRepo.DeviceRegisterResult> {
        readyToRegister.value = false
        val repo = TNUserRepo()
        repo.env = env
        return repo.registerDevice(code, region, imei)
    }
}
