package com.galritro.apac.common.vehicle

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galritro.apac.common.authentication.TNUserManager
import com.galritro.apac.common.db.model.Config
import com.galritro.apac.common.user.User

open class VehicleBaseStore(open var context: Context) : IVehicleInformation {

    /**
     * Each account keeps at most this many vehicles; the entry at index 0 is evicted first.
     */
    private val MAX_VEHICLE_CACHE_COUNT = 5

    protected val vehicleSupport: VehicleSupport = VehicleSupport()

    /**
     * Vehicle selected by the user.
     */
    protected var selectedVehicle: Vehicle? = null

    /**
     * Vehicle set on the backend, if any.
     */
    protected var vehicleInConfig: Vehicle? = null

    protected val env: String
        get() = vehicleSupport.env

    init {
        syncVehicleConfig()
    }

    override fun syncVehicleConfig() {
        // Only a backend-set vehicle id counts. A missing config, a null value or a value with
        // source "USER" leaves this null.
        vehicleInConfig = vehicleSupport.vehicleIdConfig()?.let {
            if (it.value == null || it.source == "USER") {
                null
            } else {
                vehicleSupport.getVehicle()
            }
        }
    }

    override fun getName(): String? = vehicleSupport.vehicleName()

    override fun getRegistration(): String? = vehicleSupport.vehicleRegistration()

    override fun getRegistrationConfig(): Config? = vehicleSupport.vehicleRegistrationConfig()

    override fun getVid(): String = getVehicleId().toString()

    override fun getState(): String? = vehicleSupport.vehicleState()

    val accountManager: AccountManager
        get() {
            return AccountManager.get(context)
        }

    private fun getVehicleId(): Long {
        // The backend vehicle takes precedence over the user's choice; -1 means neither is set, so
        // getVid returns "-1".
        return vehicleInConfig?.id ?: selectedVehicle?.id ?: -1
    }

    // remove the selected vehicle from the stored vehicles of the logged in account
    fun resetSelectedVehicle() {
        val userAccount: Account? = account
        val selected: Vehicle? = if (userAccount != null) getSelectedVehicle() else null
        if (selected == null || userAccount == null) {
            return
        }

        // A non-null selection means the stored list exists, so this cast does not see null.
        val vehicles = getStoredVehicles() as ArrayList<Vehicle>
        val index = vehicles.indexOfFirst { it.id == selected.id }
        if (index >= 0) {
            vehicles.removeAt(index)
            save(userAccount, vehicles)
        }
    }

    /**
     * get the previously selected vehicle of the active users.
     * @param userAccount account of the user, the logged in account if null
     * @return the only selected vehicle, or null
     */
    protected fun getSelectedVehicle(userAccount: Account? = null): Vehicle? {
        // Returns null when no vehicle is marked selected or when more than one is.
        return getStoredVehicles(userAccount)?.singleOrNull { it.isSelected }
    }

    /**
     * get the stored vehicle list for the specified account
     * @param userAccount account of the user, the logged in account if null
     * @return vehicles stored for the account
     */
    protected fun getStoredVehicles(userAccount: Account? = null): ArrayList<Vehicle>? {
        (userAccount ?: account)?.let { account ->
            return accountManager.getUserData(account, "vehicles")?.let {
                deserializeVehicles(it) as ArrayList<Vehicle>
            }
        }
        return null
    }

    /**
     * set the vehicle for the specified user
     * @param vehicle Vehicle
     * @param userAccount account of the user, the logged in account if null
     */
    protected fun setSelectedVehicle(vehicle: Vehicle, userAccount: Account? = null) {
        // save vehicle
        with(userAccount ?: getLoggedInAccount(accountManager).first!!) {

            getStoredVehicles(this)?.let { vehicles ->
                var exist = false
                vehicles.forEach { it ->
                    if (it.id == vehicle.id) {
                        // An existing entry takes the new vehicle's data and keeps its position,
                        // and every other entry is unselected, so at most one stays selected.
                        it.copy(vehicle)
                        it.isSelected = true
                        exist = true
                    } else {
                        it.isSelected = false
                    }
                }

                if (!exist) {
                    // A new vehicle on a full list drops the oldest entry first. With 5 stored,
                    // adding a sixth removes index 0 and the list stays at 5.
                    if (vehicles.size >= MAX_VEHICLE_CACHE_COUNT) {
                        vehicles.removeAt(0)
                    }
                    vehicle.isSelected = true
                    vehicles.add(vehicle)
                }
                save(this, vehicles)
            } ?: run {
                // With no stored list yet, a new one is started that holds only this vehicle.
                vehicle.isSelected = true
                save(this, arrayListOf(vehicle))
            }
        }
    }

    // reset vehicles of the logged in user
    fun removeAll() {
        // An empty list is stored rather than clearing the data, so later reads return an empty
        // list, not null.
        account?.let { save(it, ArrayList<Vehicle>()) }
    }

    private val account: Account?
        get() = getLoggedInAccount(accountManager).first

    private fun getLoggedInAccount(accountManager: AccountManager?): Pair<Account?, User?> {
        return accountManager?.let { TNUserManager.getLoggedInAccount(it) } ?: Pair(null, null)
    }


    private fun deserializeVehicles(jsonString: String): List<Vehicle> {
        return Gson().fromJson(jsonString, object : TypeToken<List<Vehicle>>() {}.type)
    }

    private fun serializeVehicles(vehicles: List<Vehicle>): String {
        return Gson().toJson(vehicles)
    }

    private fun save(account: Account, vehicles: List<Vehicle>) {
        with(accountManager) {
            // The list is stored as Gson JSON in the account's user data under "vehicles".
            setUserData(account, "vehicles", serializeVehicles(vehicles))
        }
    }
}
