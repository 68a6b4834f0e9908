/*
 * Backs the driver login screen. It checks the two bound text fields, sends remote login calls to
 * the web API or to TNUserRepo, and writes the driver and their declaration states through
 * EWDRepository. Writes are queued on the repository's disk executor or run in a doAsync block,
 * while loggedOnDriver and motionState return LiveData from the same repository. After a login,
 * createLocalStates replaces the stored driver record, writes its DECLARATION states and records
 * the user as the GLOBAL currentDriver, then calls the optional callback on the UI thread.
 */
package com.galritro.apac.sentinel.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.common.login.repo.TNUserRepo
import com.galritro.apac.common.net.ApiResponse
import com.galritro.apac.common.user.User
import com.galritro.apac.sentinel.bl.driver.DriverManager
import com.galritro.apac.sentinel.bl.driver.toDriver
import com.galritro.apac.sentinel.bl.vehicle.VehicleService
import com.galritro.apac.sentinel.db.model.Driver
import com.galritro.apac.sentinel.db.model.State
import com.galritro.apac.sentinel.net.IEwdWebApi
import com.galritro.apac.sentinel.repo.EWDRepository
import javax.inject.Inject
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class LoginViewModel @Inject constructor(private val repository: EWDRepository) : ViewModel() {

    /**
     * These are two-way data-binding targets; isUserIdValid and isPasswordValid read them directly
     * instead of taking arguments.
     */
    var userId = ObservableField<String>()
    var password = ObservableField<String>()
    private val tnUserRepo = TNUserRepo()

    /**
     * Both services are fetched from ServiceContainer once, when the view model is constructed.
     */
    val vehicleService: VehicleService = ServiceContainer.get(
        VehicleService::class.java)
    val driverManager: DriverManager = ServiceContainer.get("driver.manager",
        DriverManager::class.java)

    fun performRemoteLogin(username: String, password: String): LiveData<ApiResponse> {
        return ServiceContainer.get(IEwdWebApi::class.java).loginDriver(username, password)
    }

    fun authenticateIFaceUserFromRemote(username: String, password: String, env: String, region: String): LiveData<ApiResponse> {
        return tnUserRepo.loginUser(username, password, env, region)
    }

    /**
     * Queued on the disk executor so the caller returns at once; -1 is passed as the second
     * argument to setCurrentDriver.
     */
    fun setSelectedDriver(driverId: Long) {
        repository.appExecutors.diskIO().execute {
            repository.setCurrentDriver(driverId, -1)
        }
    }

    val loggedOnDriver: LiveData<State>
        get() = repository.getGlobalState("GLOBAL", "currentDriver")

    /**
     * Rejects null, blank and any value that contains a space, so "abc" passes while " abc" and "a
     * b" fail; a tab inside a non-blank value still passes.
     */
    fun isUserIdValid(): Boolean {
        val possibleUserId = userId.get()
        return when {
            possibleUserId == null -> false
            possibleUserId.isBlank() -> false
            possibleUserId.contains(" ") -> false
            else -> true
        }
    }

    /**
     * Applies the same rules as isUserIdValid to the password field.
     */
    fun isPasswordValid(): Boolean {
        val possiblePassword = password.get()
        return when {
            possiblePassword == null -> false
            possiblePassword.isBlank() -> false
            possiblePassword.contains(" ") -> false
            else -> true
        }
    }

    val versionState: LiveData<State> get() = repository.getSystemState("version", -1)

    val motionState: LiveData<State> get() = repository.getGlobalState("MOTION", "motionState")

    fun setMotionState(isDeviceInMotion: Boolean) {
        repository.appExecutors.diskIO().execute {
            repository.setGlobalState("MOTION", "motionState", isDeviceInMotion.toString())
        }
    }

    fun isServiceEnabled(): LiveData<Boolean> = repository.isSEN4ServiceEnabled()

    val mode: String get() = repository.getMode()

    val isEldMode: Boolean get() = repository.isEldMode()

    /**
     * Returns the driver's DECLARATION states as a plain list, not LiveData, so the read runs on
     * the caller's thread.
     */
    fun getAllDriverStates(driverId: Long) : List<State> {
        return repository.getDriverStatesByCategoryImmediate(driverId, "DECLARATION")
    }

    fun addUser(user: User) {
        val driver = user.toDriver()
        addDriver(driver)
    }

    fun addDriver(driver: Driver) {
        repository.appExecutors.diskIO().execute {
            repository.addDriver(driver)
        }
    }

    fun getDriver(driverId: Long) : Driver? {
        return repository.getDriver(driverId)
    }

    /**
     * The old record is deleted before the new one is added, so a driver who logs in again gets a
     * fresh record. The registration falls back to "" when no vehicle is known. twoUp is written
     * as "false" only outside ELD mode. The timeZone write throws if the user has no time zone.
     * GLOBAL currentDriver is set last, after the declaration states exist.
     */
    fun createLocalStates(user: User, done: (() -> Unit)? = null) {
        doAsync {
            repository.deleteDriver(user.id)
            repository.addDriver(user.toDriver())

            val vehicle = vehicleService.getVehicle()
            repository.addState(createState("vehicleRego", vehicle?.registration ?: "", user.id))
            if (!isEldMode) {
                repository.addState(createState("twoUp", false.toString(), user.id))
            }
            repository.addState(createState("timeZone", user.timeZone!!, user.id))

            repository.setGlobalState("GLOBAL", "currentDriver", user.id.toString())

            uiThread {
                done?.invoke()
            }
        }
    }

    /**
     * Builds a DECLARATION-category state for the given driver; nothing is saved here, because the
     * caller passes the result to addState.
     */
    internal fun createState(key: String, value: String, userId: Long): State {
        val state = State()
        state.category = "DECLARATION"
        state.driverId = userId
        state.key = key
        state.value = value
        return state
    }
}
