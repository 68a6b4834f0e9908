package com.galritro.apac.common.vehicle

import android.accounts.Account
import android.content.Context
import com.galritro.apac.common.R
import com.galritro.apac.common.application.BaseApplication
import com.galritro.apac.common.authentication.TNUserManager
import com.galritro.apac.common.base.UIThreadRunnable
import com.galritro.apac.common.base.notify.StringState
import com.galritro.apac.common.ui.showToast

/**
 * Keeps the selected vehicle per account.
 * A remote configured vehicle takes precedence over the selected one in [getVehicle].
 */
class VehicleStore(context: Context) : VehicleBaseStore(context), IVehicleStore {

    override var context: Context = context

    /**
     * Holds the displayText of the last vehicle set, or the literal string "null" after
     * deselection.
     */
    val vehicleState: StringState = StringState.find("vehicle")

    private var viewPage: Int? = null

    override var page: Int?
        get() = viewPage
        set(value) {
            viewPage = value
        }

    /**
     * Both the reset and the in-memory selection are cleared before "null" is published, so
     * observers never see a stale vehicle.
     */
    override fun deselectVehicle() {
        this.resetSelectedVehicle()
        selectedVehicle = null
        vehicleState.set("null")
    }

    /**
     * Saves the vehicle for the account first, then makes it the current selection, then publishes
     * it.
     */
    override fun setVehicle(vehicle: Vehicle, userAccount: Account?) {
        super.setSelectedVehicle(vehicle, userAccount)
        selectedVehicle = vehicle
        vehicleState.set(vehicle.displayText)
    }

    /**
     * A remote-configured vehicle always wins, and userAccount is ignored. Otherwise the account's
     * vehicle is loaded only when nothing is selected, so an existing selection is kept even if it
     * differs.
     */
    override fun getVehicle(userAccount: Account?): Vehicle? {
        if (isRemoteConfigured()) {
            return vehicleInConfig
        }
        if (selectedVehicle == null) {
            selectedVehicle = getSelectedVehicle(userAccount = userAccount)
        }

        return selectedVehicle
    }

    override val vehicles: List<Vehicle>?
        get() = this.getStoredVehicles()

    /**
     * Saves the selected vehicle for [account] when that account has none stored and the vehicle isn't remote configured.
     */
    fun trySaveVehicle(account: Account?) {
        // Copies the current selection only into an account with no stored vehicle. An existing
        // per-account choice is never overwritten.
        if (selectedVehicle != null && !isRemoteConfigured() && getSelectedVehicle(account) == null) {
            setSelectedVehicle(selectedVehicle!!, account)
        }
    }

    /**
     * Refreshes the vehicle stored for [selectedAccount] from the web service.
     * [onComplete] is fired after web service complete but does not indicate success.
     */
    fun onSelectVehicle(apiKey: String, selectedAccount: Account?, onComplete: () -> Unit) {
        val vehicle = getSelectedVehicle(selectedAccount)
        var foundVehicle = (vehicle !== null)
        if (foundVehicle) {
            // fetch the latest version of the vehicle from the web service
            showToast(
                BaseApplication.currentActivity!!,
                context.getString(R.string.updating_vehicle),
                2
            )
            val vehicleWebService = VehicleWebService()
            vehicleWebService.fetchVehicle(
                id = vehicle!!.id,
                apiKey = apiKey,
                env = env!!,
                region = TNUserManager.getRegion(context)
            ) { code, updatedVehicle ->
                if (code == 0) {
                    setVehicle(updatedVehicle!!, selectedAccount)
                }
                // onComplete is posted through UIThreadRunnable rather than run on the network
                // callback thread.
                UIThreadRunnable.post {
                    onComplete()
                }
            }
        }

        // if there was no vehicle then there is nothing to confirm !
        if (!foundVehicle) {
            UIThreadRunnable.post {
                onComplete()
            }
        }
    }

    override fun isRemoteConfigured(): Boolean {
        // Remote configuration means only that a config vehicle exists.
        return vehicleInConfig != null
    }
}
