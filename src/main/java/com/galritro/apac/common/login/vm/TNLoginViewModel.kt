/*
 * Holds state for the login screens. It takes the application context and the user and vehicle
 * services from the shared service container. Its account and authentication properties pass
 * straight through to the user manager, and trySaveVehicle turns the current user into an account
 * and hands it to the vehicle store.
 */
package com.galritro.apac.common.login.vm

import android.accounts.Account
import android.content.Context

import androidx.lifecycle.ViewModel

import com.galritro.apac.common.application.BaseApplication
import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.login.repo.TNUserRepo
import com.galritro.apac.common.user.IUserManager
import com.galritro.apac.common.user.UserManager
import com.galritro.apac.common.vehicle.IVehicleStore
import com.galritro.apac.common.vehicle.VehicleStore

class TNLoginViewModel : ViewModel() {

    val context: Context = BaseApplication.context!!
    val utils = Utils(context)
    /**
     * The cast to the concrete class throws ClassCastException if the container holds another
     * implementation of the interface.
     */
    val vehicleStore: VehicleStore = ServiceContainer.get(IVehicleStore::class.java) as VehicleStore
    val userManager: UserManager = ServiceContainer.get(IUserManager::class.java) as UserManager
    val web: TNUserRepo = TNUserRepo()

    val authentication get() = userManager.userAuthentication
    /**
     * Has no backing field, so every read and write goes to the user manager and is shared with
     * other holders of it.
     */
    var selectedAccount: Account?
        get() = userManager.selectedAccount
        set(value) {
            userManager.selectedAccount = value
        }
    var currentScreen: Int = 1

    fun trySaveVehicle() {
        // Does nothing when no user is set.
        userManager.user?.let {
            val account = userManager.getAccount(it)
            vehicleStore.trySaveVehicle(account)
        }
    }
}
