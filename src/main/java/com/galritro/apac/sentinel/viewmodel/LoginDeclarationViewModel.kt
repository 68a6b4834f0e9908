/*
 * Holds the driver's login declaration for a screen and saves it as DECLARATION-category states
 * through EWDRepository. In ELD mode, the init block fills the trailer, shipper, manifest and
 * commodity fields from stored states, and performLogin saves them back under driver id -1.
 * Otherwise, callers pass each stored State to addDriverState. That both keeps it in driverStates
 * and sets the matching field. performLogin then reuses those same State objects through
 * getStateOrCreateOne, so call addDriverState before performLogin. Both performLogin and init do
 * their repository work on the disk executor.
 */
package com.galritro.apac.sentinel.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.common.net.ApiResponse
import com.galritro.apac.common.ui.DropDownItem
import com.galritro.apac.sentinel.bl.vehicle.VehicleService
import com.galritro.apac.sentinel.constants.EWD_RULENAMES
import com.galritro.apac.sentinel.constants.STATE2TZ
import com.galritro.apac.sentinel.constants.TZ2STATE
import com.galritro.apac.sentinel.db.model.RecordKeeper
import com.galritro.apac.sentinel.db.model.State
import com.galritro.apac.sentinel.net.IEwdWebApi
import com.galritro.apac.sentinel.repo.EWDRepository

import javax.inject.Inject

/**
 * The repository is injected; VehicleService is fetched from ServiceContainer when the view model
 * is built.
 */
class LoginDeclarationViewModel @Inject constructor(private val repository: EWDRepository) : ViewModel() {

    var offline = false
    var driverStates = arrayListOf<State>()
    var declarationTitle = ObservableField<String>()

    /**
     * Stays -1 until init reads currentDriver in ELD mode or a caller assigns it; performLogin
     * stores this id as the current driver.
     */
    var driverId = -1L
    var token = ""
    var userId = ""
    var userPassword = ""

    var rulesets = EWD_RULENAMES
    /**
     * Read once here and read again on the disk executor in init, so later reads may return a
     * newer list.
     */
    var timeZones = repository.getTimeZones()
    var selectedRego = ObservableField<String>()
    var selectedAccNo = ObservableField<String>()
    var recordKeepers: List<RecordKeeper>? = null
    fun isEldMode(): Boolean { return repository.isEldMode() }

    val appMode
        get() = repository.getMode()

    /**
     * A null recordKeepers gives an empty list; otherwise each keeper becomes one item with its
     * name and its id as an Int.
     */
    fun getRecordKeepersItems(): ArrayList<DropDownItem> {
            var dis = arrayListOf<DropDownItem>()
            recordKeepers?.apply {
                dis = ArrayList<DropDownItem>(map {
                    DropDownItem(it.name, it.id.toInt())
                })
            }
            return dis
        }
    var selectedRuleset = ObservableField<String>()
    var selectedTwoUp = ObservableBoolean()
    var wwdRecorded = ObservableBoolean()
    var wwdNumber: String? = null
    var selectedTimeZone = ObservableField<String>()
    var selectedDriverBase = ObservableField<String>()
    var selectedRecordKeeperId = ObservableField<Int?>()
    var selectedRecordKeeperExternalId = ""
    var selectedRecordKeeperName = ""

    var twoUpName = ""
    var twoUpId = -1L
    var twoUpLicence = ""
    var twoUpState = ""
    var twoUpRuleset = ""

    var selectedTrailerNumber = ObservableField<String>()
    var selectedSecondaryTrailerNumber = ObservableField<String>()
    var selectedShipper = ObservableField<String>()
    var selectedManifest = ObservableField<String>()
    var selectedCommodity = ObservableField<String>()


    /**
     * Shows this placeholder until validateVehicle replaces it with the VehicleService text.
     */
    var selectedVehicle = ObservableField<String>("NO VEHICLE SELECTED")

    /**
     * Each read asks the repository again for the currentDriver global state.
     */
    val loggedOnDriver: LiveData<State>
        get() = repository.getGlobalState("GLOBAL", "currentDriver")

    val vehicleService : VehicleService

    init {
        vehicleService = ServiceContainer.get(VehicleService::class.java)
        // Runs on the disk executor, so the declaration fields fill in after construction, and
        // ObservableField.set is called off the main thread.
        repository.appExecutors.diskIO().execute {
            timeZones = repository.getTimeZones()
            if (isEldMode()) {
                val driverIdState = repository.getGlobalStateImmediate("GLOBAL", "currentDriver")
                // The stored value is a string, so "42" becomes driverId 42; a missing state or
                // value leaves driverId at -1.
                driverIdState?.apply { driverIdState.value?.apply { driverId = driverIdState.value!!.toLong() } }
                // Driver id -1 marks ELD-mode declaration states, matching the -1L that
                // performLogin passes when saving them.
                val driverStates = repository.getDriverStatesByCategoryImmediate(-1L, "DECLARATION")
                for (state in driverStates) {
                    when (state.key) {
                        "trailerNumber" -> {
                            selectedTrailerNumber.set(state.value!!)
                        }
                        "secondaryTrailerNumber" -> {
                            selectedSecondaryTrailerNumber.set(state.value!!)
                        }
                        "shipper" -> {
                            selectedShipper.set(state.value!!)
                        }
                        "manifest" -> {
                            selectedManifest.set(state.value!!)
                        }
                        "commodity" -> {
                            selectedCommodity.set(state.value!!)
                        }
                    }

                }
            }
        }
    }

    /**
     * Each read starts a new getRecordKeepers call with the current token, so token must be set
     * before it is observed.
     */
    val recordKeepers_2: LiveData<ApiResponse>
        get() = ServiceContainer.get(IEwdWebApi::class.java).getRecordKeepers(token)

    /**
     * The state is kept in driverStates even when its key or value is null; only the field update
     * is skipped in that case.
     */
    fun addDriverState(state: State) {
        driverStates.add(state)
        state.value?.apply {
            state.key?.apply {
                when (state.key) {
                    "vehicleRego" -> {
                        selectedRego.set(state.value)
                    }
                    "ruleset" -> {
                        selectedRuleset.set(state.value)
                    }
                    "accreditationNumber" -> {
                        selectedAccNo.set(state.value)
                    }
                    "twoUp" -> {
                        // toBoolean is case-insensitive, so "TRUE" gives true and any other text,
                        // such as "yes", gives false.
                        selectedTwoUp.set(state.value!!.toBoolean())
                    }
                    "wwdTransitionNumber" -> {
                        // A blank number leaves wwdNumber and wwdRecorded unchanged, so the
                        // recorded flag is only ever turned on here.
                        if(!state.value.isNullOrBlank()){
                            wwdNumber = state.value
                            wwdRecorded.set(true)
                        }
                    }
                    "twoUpName" -> {
                        twoUpName = state.value.toString()
                    }
                    "twoUpId" -> {
                        twoUpId = state.value!!.toLong()
                    }
                    "twoUpLicence" -> {
                        twoUpLicence = state.value.toString()
                    }
                    "twoUpState" -> {
                        twoUpState = state.value.toString()
                    }
                    "twoUpRuleset" -> {
                        twoUpRuleset = state.value.toString()
                    }
                    "timeZone" -> {
                        // The stored value is mapped back through TZ2STATE; a value with no entry
                        // sets null, which makes isTimeZoneValid false.
                        selectedTimeZone.set(TZ2STATE[state.value])
                    }
                    "driverBase" -> {
                        selectedDriverBase.set(state.value)
                    }
                }
            }
        }
    }

    /**
     * If several recordKeeperId states exist, the last one wins. A null value sets the selection
     * to null.
     */
    fun updateSelectedRecordKeeperFromState() {
        for (state in driverStates) {
            when (state.key) {
                "recordKeeperId" -> {
                    val rkId = state.value?.toInt()
                    selectedRecordKeeperId.set(rkId)
                }
            }
        }
        recordKeepers?.apply {
            if (this.isNotEmpty()) {
                // Always takes the first keeper's externalId. performLogin uses this value only
                // when no keeper in the list has the selected id.
                selectedRecordKeeperExternalId = this[0].externalId
            }

        }
    }

    /**
     * Builds the selection from stored states alone, for use without the record-keeper list from
     * the server.
     */
    fun setOfflineRecordKeeper() {
        for(state in driverStates){
            state.key?.apply {

                when(state.key){
                    "recordKeeperName" -> {
                        selectedRecordKeeperName = state.value!!
                    }
                    "recordKeeperId" -> {
                        state.value?.apply {
                            val rkId = state.value?.toInt()
                            selectedRecordKeeperId.set(rkId)
                        }
                    }
                }
            }
        }
        // Only when an id was found does this replace recordKeepers with a one-entry list, so the
        // drop-down then shows just the stored keeper.
        selectedRecordKeeperId.get()?.apply {
            recordKeepers = mutableListOf(RecordKeeper(this.toLong(), selectedRecordKeeperExternalId, -1, selectedRecordKeeperName))
        }
    }


    fun performLogin() {
        repository.appExecutors.diskIO().execute {
            // ELD mode saves only the five trailer and cargo fields. It keeps no delete step, and
            // a null field is saved as an empty string.
            if (isEldMode()) {
                val trailerNumber = selectedTrailerNumber.get()?:""
                val secondaryTrailerNumber = selectedSecondaryTrailerNumber.get()?:""
                val shipper = selectedShipper.get()?:""
                val manifest = selectedManifest.get()?:""
                val commodity = selectedCommodity.get()?:""
                repository.addState(getStateOrCreateOne("trailerNumber", trailerNumber, -1L))
                repository.addState(getStateOrCreateOne("secondaryTrailerNumber", secondaryTrailerNumber, -1L))
                repository.addState(getStateOrCreateOne("shipper", shipper, -1L))
                repository.addState(getStateOrCreateOne("manifest", manifest, -1L))
                repository.addState(getStateOrCreateOne("commodity", commodity, -1L))

            } else {
                // Clearing this driver's declaration states first means that keys not added below
                // are not left over, for example two-up details when two-up is now off.
                repository.deleteStatesForDriverByCategory(driverId, "DECLARATION")

                repository.addState(getStateOrCreateOne("vehicleRego", selectedRego.get()!!))
                repository.addState(getStateOrCreateOne("ruleset", selectedRuleset.get()!!))
                repository.addState(getStateOrCreateOne("accreditationNumber", selectedAccNo.get()?:""))
                repository.addState(getStateOrCreateOne("twoUp", selectedTwoUp.get().toString()))
                // A selected zone with no STATE2TZ entry stores no timeZone state at all.
                STATE2TZ[selectedTimeZone.get()!!]?.let { timeZone ->
                    repository.addState(getStateOrCreateOne("timeZone", timeZone))
                }

                selectedRecordKeeperId.get()?.apply{
                    repository.addState(getStateOrCreateOne("recordKeeperId", selectedRecordKeeperId.get().toString()))
                }
                // The external id is the selected keeper's; without one in the list it stays as set.
                val selectedKeeper = recordKeepers?.firstOrNull { it.id == selectedRecordKeeperId.get()?.toLong() }
                repository.addState(getStateOrCreateOne("recordKeeperExternalId", selectedKeeper?.externalId ?: selectedRecordKeeperExternalId))
                repository.addState(getStateOrCreateOne("recordKeeperName", selectedRecordKeeperName))
                repository.addState(getStateOrCreateOne("driverBase",selectedDriverBase.get()!!))
                // The number is saved only when it was recorded and is non-null, so an unrecorded
                // transition leaves no state after the delete above.
                if(wwdRecorded.get()) {
                    wwdNumber?.let {
                        repository.addState(getStateOrCreateOne("wwdTransitionNumber",it))
                    }
                }

                if (selectedTwoUp.get()) {
                    repository.addState(getStateOrCreateOne("twoUpId", twoUpId.toString()))
                    repository.addState(getStateOrCreateOne("twoUpName", twoUpName))
                    repository.addState(getStateOrCreateOne("twoUpLicence", twoUpLicence))
                    // twoUpRuleset is stored from this driver's selected ruleset, not from the
                    // twoUpRuleset field.
                    repository.addState(getStateOrCreateOne("twoUpRuleset", selectedRuleset.get()!!))
                    repository.addState(getStateOrCreateOne("twoUpState", twoUpState))
                }
                // The declared driver is now the logged-on driver: handed to the engine as LoginActivity does a
                // stored one, and set last, once the declaration is stored (as createLocalStates does)
                repository.setCurrentDriver(driverId, -1)
                repository.setGlobalState("GLOBAL", "currentDriver", driverId.toString())
            }

        }
    }

    private fun getStateOrCreateOne(key: String, value: String): State {
        return getStateOrCreateOne(key, value, driverId)
    }

    /**
     * Finds the first state in driverStates with this key and changes it in place, so the stored
     * object and the list entry stay the same instance. A new State is not added to driverStates.
     * Example: with a loaded ruleset state, saving "ruleset" updates that state's value and
     * driverId.
     */
    private fun getStateOrCreateOne(key: String, value: String, id: Long): State {
        var _state: State? = null
        for (state in driverStates) {
            if (state.key == key) {
                _state = state
                break
            }
        }
        if (_state == null) {
            _state = State()
            _state.category = "DECLARATION"
            _state.key = key
        }
        _state.value = value
        _state.driverId = id
        return _state
    }

    /**
     * Like the other field checks below, a null, empty or whitespace-only value counts as invalid.
     */
    fun isRegoValid(): Boolean {
        if (selectedRego.get().isNullOrBlank()) {
            return false
        }
        return true
    }

    fun isTimeZoneValid(): Boolean {
        if (selectedTimeZone.get().isNullOrBlank()) {
            return false
        }
        return true
    }

    /**
     * Only a positive id is valid; null, 0 and negative ids fail.
     */
    fun isRecordKeeperValid(): Boolean {
        var valid = false
        selectedRecordKeeperId.get()?.apply {
            if (this > 0) {
                valid = true
            }
        }
        return valid
    }


    fun isRulesetValid(): Boolean {
        if (selectedRuleset.get().isNullOrBlank()) {
            return false
        }
        return true
    }

    /**
     * Checks the plain wwdNumber field, which addDriverState sets only from a non-blank stored
     * value.
     */
    fun isWWDNumberValid(): Boolean {
        if (wwdNumber.isNullOrBlank()) {
            return false
        }
        return true
    }

    fun isDriverBaseValid(): Boolean {
        if (selectedDriverBase.get().isNullOrBlank()) {
            return false
        }
        return true
    }


    fun isTrailerNumberValid(): Boolean {
        if (selectedTrailerNumber.get().isNullOrBlank()) {
            return false
        }
        return true
    }

    fun isSecondaryTrailerNumberValid(): Boolean {
        if (selectedSecondaryTrailerNumber.get().isNullOrBlank()) {
            return false
        }
        return true
    }

    fun isShipperValid(): Boolean {
        if (selectedShipper.get().isNullOrBlank()) {
            return false
        }
        return true
    }

    fun isManifestValid(): Boolean {
        if (selectedManifest.get().isNullOrBlank()) {
            return false
        }
        return true
    }

    fun isCommodityValid(): Boolean {
        if (selectedCommodity.get().isNullOrBlank()) {
            return false
        }
        return true
    }
    /**
     * Asks VehicleService about configuration changes first, then copies its display text into
     * selectedVehicle for the bound view.
     */
    fun validateVehicle() {
        vehicleService.isVehicleConfigurationChanged()
        selectedVehicle.set(vehicleService.getVehicleDisplayText())
    }

}
