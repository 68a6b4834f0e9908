/*
 * Backs the co-driver (two-up) screen. Form fields are bound to observables and checked only for
 * presence. Lookup and registration calls to the web API carry the token of currentDriver.
 * updateDriverDetails must have finished on the disk executor before lookupDriver or
 * registerDriver is called.
 */
package com.galritro.apac.sentinel.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.common.net.ApiResponse
import com.galritro.apac.sentinel.db.model.Driver
import com.galritro.apac.sentinel.net.IEwdWebApi
import com.galritro.apac.sentinel.repo.EWDRepository
import java.util.Date
import javax.inject.Inject

class TwoUpViewModel @Inject constructor(private val repository: EWDRepository) : ViewModel() {

    var driverRegistering = false
    var driverSelected = false

    @Volatile
    lateinit var currentDriver: Driver

    var selectedLicense = ObservableField<String>()
    var selectedState = ObservableField<String>()
    var selectedDateOfBirth = ObservableField<Date>()
    /**
     * Read once from the repository when the view model is constructed.
     */
    var states = repository.getAllStates()
    var selectedDriverName = ObservableField<String>()
    var selectedDriverFirstName = ObservableField<String>()
    var selectedDriverLastName = ObservableField<String>()
    var selectedDriverId = ObservableField<Long>()
    var selectedDriverRuleset = ""

    /**
     * currentDriver is assigned on the disk executor and is volatile, so the main thread sees the
     * driver once it is set. Until that finishes, reading it in lookupDriver or registerDriver
     * throws UninitializedPropertyAccessException.
     */
    fun updateDriverDetails(driverId: Long) {
        repository.appExecutors.diskIO().execute {
            // The !! throws on the disk thread when no stored driver has driverId, and
            // currentDriver then stays unset.
            currentDriver = repository.getDriver(driverId)!!
        }
    }

    /**
     * These checks only test that a value is present; its format is not checked.
     */
    val isLicenseValid get() = !selectedLicense.get().isNullOrBlank()

    val isStateValid get() = !selectedState.get().isNullOrBlank()

    val isFirstNameValid get() = !selectedDriverFirstName.get().isNullOrBlank()

    val isLastNameValid get() = !selectedDriverLastName.get().isNullOrBlank()

    val isDateOfBirthValid get() = selectedDateOfBirth.get() != null

    fun lookupDriver(licenseNumber: String, state: String): LiveData<ApiResponse> {
        // The !! on the token throws if the current driver has none; registerDriver has the same
        // requirement.
        return ServiceContainer.get(IEwdWebApi::class.java).lookupDriver(licenseNumber, state, currentDriver.token!!)

    }

    fun registerDriver(driver: Driver): LiveData<ApiResponse> {
        return ServiceContainer.get(IEwdWebApi::class.java).registerDriver(driver, currentDriver.token!!)
    }


}
