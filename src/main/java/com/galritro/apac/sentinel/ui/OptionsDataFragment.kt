/*
 * Builds a list of titled categories, each a group of label/value rows, and keeps it current from
 * a view model shared with the host activity. Attaching injects the factory and fetches that view
 * model. Once the activity is created, the labels are loaded and the adapter is bound to the
 * options list. Each onStart clears that same list and refills it for the current mode: the ELD
 * flag, plus a mode string such as EWD, SENTINEL or TACHO. Category builders add rows with
 * starting values and register LiveData observers through observeUntilRebuilt, and those observers
 * later patch single rows through updateItem, which finds a row by category title and label text.
 */
package com.galritro.apac.sentinel.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.ui.CustomInputText
import com.galritro.apac.common.ui.showCustomViewDialog
import com.galritro.apac.common.ui.showMsgDialog
import com.galritro.apac.common.ui.showToast
import com.galritro.apac.common.ui.TNRecyclerViewAdapter
import com.galritro.apac.sentinel.EWDApplication
import com.galritro.apac.sentinel.BR
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.databinding.FragmentOptionsBinding
import com.galritro.apac.sentinel.db.model.OptionsItem
import com.galritro.apac.sentinel.db.model.State
import com.galritro.apac.sentinel.db.model.SubOptionItem
import com.galritro.apac.sentinel.db.model.UDT
import com.galritro.apac.sentinel.ui.view.OptionsAdapter
import com.galritro.apac.sentinel.viewmodel.EnforcementViewModel
import java.util.Date
import javax.inject.Inject

class OptionsDataFragment: Fragment() {

    /**
     * Filled by component.inject in onAttach, which must run before ViewModelProviders.of reads
     * this lateinit field.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the host activity, so other fragments of that activity get the same instance. It
     * is set only when activity is non-null at attach time; otherwise any later read throws
     * UninitializedPropertyAccessException.
     */
    lateinit private var viewModel: EnforcementViewModel
    /**
     * Built from the attach context and used only for the device IMEI row.
     */
    lateinit private var utils: Utils

    private var layoutView: View? = null

    private lateinit var adapter: TNRecyclerViewAdapter<OptionsItem>
    /**
     * updateOptions clears and refills this same list object, and updateItem changes its rows in
     * place before notifying the adapter, which was handed this object in initOptions.
     */
    var options: ArrayList<OptionsItem> = ArrayList()
    /**
     * Text shown in the app version row and in the EWD acknowledgement dialog. addEld sets it to a
     * fixed string, while addSystemInfo fills it from versionState in EWD mode and from the same
     * fixed string otherwise.
     */
    var currentVersion = ""
    private val emptyString = ""

    /**
     * These labels are filled by initStrings and serve both as the text on screen and as the keys
     * updateItem searches by. Category titles must therefore be distinct across options, and row
     * labels distinct within a category: single throws IllegalArgumentException on a duplicate,
     * and updateItem does not catch it.
     */
    private var systemInfo = ""
    private var systemName = ""
    private var systemProvider = ""
    private var appVersion = ""
    private var connectionStatus = ""
    private var accNumber = ""
    private var deviceImei = ""
    private var compInfo = ""
    private var currentStatus = ""
    private var compReport = ""
    private var supportingDocumentationInfo = ""
    private var trailerNumberDeclaration = ""
    private var secondaryTrailerNumberDeclaration = ""
    private var shipperDeclaration = ""
    private var commodityDeclaration = ""
    private var manifestDeclaration = ""
    private var vehicleDeclaration = ""
    private var editSupportingDocumentationInfo = ""
    private var currentDriver = ""
    private var name = ""
    private var base = ""
    private var recordLocation = ""
    private var accNo = ""
    private var certNo = ""
    private var license = ""
    private var rego = ""
    private var state = ""
    private var ruleset = ""
    private var timeZone = ""
    private var twoUp = ""
    private var supportEmail = ""
    private var driverId = ""
    private var licenseCountryState = ""
    private var exemptDriverStatus = ""
    private var unidentifiedDriverRecords = ""
    private var coDriverName = ""
    private var coDriverId = ""
    private var vehicleInformation = ""
    private var startOdometer = ""
    private var endOdometer = ""
    private var startEngineHours = ""
    private var endEngineHours = ""
    private var currentLocation = ""
    private var eldInformation = ""
    private var eldId = ""
    private var eldManufacturer = ""
    private var eldMalfunctions = ""
    private var dataDiagnostics = ""
    private var driveTimeToday = ""
    private var onDutyTimeToday = ""
    private var cycleTimeToday = ""
    private var timeUsed = ""
    private var timeRemaining = ""
    /**
     * Outlives each rebuild, so the unidentified records row starts with the last value the UDT
     * observer saw until that observer fires again.
     */
    private var hasUdts = ObservableBoolean(false)
    // The view model hands out a new LiveData on every call, so each one observed while the
    // options are built is kept here and released when they are rebuilt.
    private val optionsObservations = ArrayList<LiveData<*>>()



    /**
     * Reads viewModel, so it relies on onAttach having run first and found an activity. The view
     * model is bound into the layout as its enforcementViewModel variable.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentOptionsBinding.inflate(inflater, container, false)
        binding.setVariable(BR.enforcementViewModel, viewModel)
        layoutView = binding.root!!
        return layoutView
    }

    /**
     * Injection has to come before the ViewModelProviders call because the factory is a lateinit
     * field set by the injection.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let {
            val app: EWDApplication = it.application as EWDApplication
            val component = app.applicationComponent
            component?.inject(this)
            viewModel = ViewModelProviders.of(it, viewModelFactory)[EnforcementViewModel::class.java]
        }
        utils = Utils(context)
    }

    /**
     * initStrings must run before initOptions and before onStart's rebuild, since every category
     * title and row label used as a lookup key comes from it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initStrings()
        initOptions()
    }

    /**
     * The updateItem calls here act on the list left by the previous build; on the first start the
     * list is empty, and each call finds nothing and returns quietly. updateOptions then rebuilds
     * everything, and addSupportingDocumentation reads the vehicle display text again itself.
     */
    override fun onStart() {
        super.onStart()
        viewModel.vehicleService.isVehicleConfigurationChanged()
        val vehicleDisplayText = viewModel.vehicleService.getVehicleDisplayText()
        if (viewModel.isEldMode) {
            updateItem(supportingDocumentationInfo, vehicleDeclaration, vehicleDisplayText)
            updateItem(vehicleInformation, vehicleDeclaration, vehicleDisplayText)
            updateItem(vehicleInformation, getString(R.string.tractor_vin), viewModel.vehicleService.vin ?: emptyString)
        }
        updateOptions()
        viewModel.currentVehicleName.set(vehicleDisplayText)
        viewModel.calcStatus()
    }

    /**
     * Labels come from string resources, so they follow the device locale; accNumber and accNo are
     * read from the same resource.
     */
    private fun initStrings() {
        systemInfo = getString(R.string.sys_info)
        systemName = getString(R.string.sys_name)
        systemProvider = getString(R.string.sys_provider)
        appVersion = getString(R.string.app_version)
        connectionStatus = getString(R.string.conn_status)
        accNumber = getString(R.string.acc_number)
        deviceImei = getString(R.string.device_id)

        compInfo = getString(R.string.compliance)
        currentStatus = getString(R.string.comp_status)
        compReport = getString(R.string.compliance_report)
        supportingDocumentationInfo = getString(R.string.supporting_documentation_information)
        trailerNumberDeclaration = getString(R.string.trailer_number)
        secondaryTrailerNumberDeclaration = getString(R.string.secondary_trailer_number)
        shipperDeclaration = getString(R.string.shipper)
        commodityDeclaration = getString(R.string.commodity)
        manifestDeclaration = getString(R.string.manifest)
        vehicleDeclaration = getString(R.string.vehicle)
        editSupportingDocumentationInfo = getString(R.string.edit_supporting_documentation_info)

        currentDriver = getString(R.string.current_driver)
        name = getString(R.string.driver_name)
        base = getString(R.string.driver_base)
        recordLocation = getString(R.string.driver_record_loc)
        accNo = getString(R.string.acc_number)
        certNo = getString(R.string.cert_number)
        license = getString(R.string.license)
        rego = getString(R.string.rego_header)
        state = getString(R.string.state)
        ruleset = getString(R.string.work_n_rest_option)
        timeZone = getString(R.string.timezone_header)
        twoUp = getString(R.string.two_up_driver)
        supportEmail = getString(R.string.support_email)

        driverId = getString(R.string.driver_id)
        licenseCountryState = getString(R.string.driver_license_country_state)
        exemptDriverStatus = getString(R.string.exempt_driver_status)
        unidentifiedDriverRecords = getString(R.string.unidentified_driver_records)
        coDriverName = getString(R.string.secondary_driver_name)
        coDriverId = getString(R.string.secondary_driver_id)

        vehicleInformation = getString(R.string.vehicle_information)
        endOdometer = getString(R.string.end_odometer)
        startOdometer = getString(R.string.start_odometer)
        startEngineHours = getString(R.string.start_engine_hours)
        endEngineHours = getString(R.string.end_engine_hours)
        currentLocation = getString(R.string.current_location)

        eldInformation = getString(R.string.eld_information)
        eldId = getString(R.string.eld_id)
        eldManufacturer = getString(R.string.eld_manufacturer)
        eldMalfunctions = getString(R.string.eld_malfunction_indicators)
        dataDiagnostics = getString(R.string.data_diagnostic_indicators)

        driveTimeToday = getString(R.string.drive_time_today)
        onDutyTimeToday = getString(R.string.on_duty_time_today)
        cycleTimeToday = getString(R.string.cycle_time)
        timeUsed  = getString(R.string.used)
        timeRemaining  = getString(R.string.remaining)
    }

    /**
     * This runs on every onStart through updateOptions, which releases the earlier observers
     * first and so leaves a single observer on the view lifecycle. Entries with a null key are
     * skipped, but a known key with a null value makes value!! throw.
     */
    private fun setCarrierInformationObserver() {
        observeUntilRebuilt(viewModel.driverDeclarationStates, object : Observer<List<State>> {
            override fun onChanged(it: List<State>) {
                // Keys not listed below are ignored. When a key appears more than once, the later
                // entry wins, because rows are written in list order.
                for (state in it) {
                    when (state.key ?: continue) {
                        "trailerNumber" -> {
                            updateItem(supportingDocumentationInfo, trailerNumberDeclaration, state.value!!)
                            updateItem(vehicleInformation, trailerNumberDeclaration, state.value!!)
                        }
                        "secondaryTrailerNumber" -> {
                            updateItem(supportingDocumentationInfo, secondaryTrailerNumberDeclaration, state.value!!)
                            updateItem(vehicleInformation, secondaryTrailerNumberDeclaration, state.value!!)
                        }
                        "shipper" -> {
                            updateItem(supportingDocumentationInfo, shipperDeclaration, state.value!!)
                        }
                        "commodity" -> {
                            updateItem(supportingDocumentationInfo, commodityDeclaration, state.value!!)
                        }
                        "manifest" -> {
                            updateItem(supportingDocumentationInfo, manifestDeclaration, state.value!!)
                        }
                    }
                }
            }
        })
    }

    /**
     * Requires an attached activity for its inflater. If layoutView is null, the adapter is built
     * but never set on the recycler view.
     */
    private fun initOptions() {
        val inflater: LayoutInflater = activity!!.layoutInflater
        val rowBgColor: Int = resources.getColor(R.color.rowBg)
        val rowBgAlternateColor: Int = resources.getColor(R.color.rowBgAlternate)
        val redColor: Int = resources.getColor(R.color.red)
        val blueColor: Int = resources.getColor(R.color.blue)
        val blueLinkColor: Int = resources.getColor(R.color.blue)
        val greenColor: Int = resources.getColor(R.color.green)
        adapter = OptionsAdapter(
            inflater,
            rowBgColor,
            rowBgAlternateColor,
            redColor,
            blueColor,
            blueLinkColor,
            greenColor
        )
        layoutView?.findViewById<RecyclerView>(R.id.options_recycler_view)?.adapter = adapter
        // Passing the options list here is what lets the later in-place edits reach the adapter.
        adapter.submitList(options)
    }

    private fun updateOptions() {
        // removeObservers(viewLifecycleOwner) drops every observer this view lifecycle has on each
        // recorded LiveData. Doing it before the builders run stops every onStart from stacking
        // one more observer per source.
        optionsObservations.forEach { it.removeObservers(viewLifecycleOwner) }
        optionsObservations.clear()
        options.clear()
        // Category order follows the call order here. Non-ELD gives compliance, driver, optional
        // two-up, then system info; ELD gives driver, three clocks, ELD information, then
        // supporting documentation.
        if (!viewModel.isEldMode) {
            addCompliance()
        }
        addDriver()
        if (viewModel.isEldMode) {
            addDriverClocks()
            addEld()
            addSupportingDocumentation()
        } else {
            addSystemInfo()
        }
        adapter.notifyDataSetChanged()
    }

    private fun addCompliance() {
        val compInfoItems = ArrayList<SubOptionItem>()
        // The status row starts at "N/A" and is overwritten when the violation observer below
        // first delivers.
        compInfoItems.add(SubOptionItem(3, currentStatus, "N/A"))
        // The Send Report row is left out only for SENTINEL and TACHO modes.
        if (viewModel.mode != "SENTINEL" && viewModel.mode != "TACHO") {
            compInfoItems.add(SubOptionItem(2, compReport, "Send Report", Runnable {
                generateComplianceReport()
            }, 0, resources.getDrawable(R.drawable.icon_email)))
        }
        val item = OptionsItem(compInfo, resources.getDrawable(R.drawable.icon_sys_compliance), compInfoItems)
        options.add(item)
        // A null violation state counts as no violation. Wording follows the ELD flag (violation
        // or breach), and the indicator is set to 1 for clear or -2 for a current violation.
        observeUntilRebuilt(viewModel.currentDriverViolationState, Observer {
            if (it == null) {
                val status = if (viewModel.isEldMode) getString(R.string._not_in_violation) else getString(R.string._not_in_breach)
                updateItem(compInfo, currentStatus, status, 1)
            } else {
                val status = if (viewModel.isEldMode) getString(R.string._in_violation) else getString(R.string._in_breach)
                updateItem(compInfo, currentStatus, status , -2)
            }
        })
    }

    private fun addDriver() {
        val infoItems = ArrayList<SubOptionItem>()
        // Observable values that are null are shown as empty text.
        infoItems.add(SubOptionItem(text = name, value = viewModel.selectedDriverName.get() ?: ""))
        if (viewModel.mode == "EWD") {
            infoItems.add(SubOptionItem(text = base, value = viewModel.selectedDriverBase ?: ""))
            infoItems.add(SubOptionItem(text = recordLocation, value = viewModel.selectedDriverRecordKeeperName ?: ""))
            infoItems.add(SubOptionItem(text = license, value = viewModel.selectedLicence.get() ?: ""))
            infoItems.add(SubOptionItem(text = rego, value = viewModel.displayRego.get() ?: ""))
            infoItems.add(SubOptionItem(text = ruleset, value = viewModel.displayRuleset.get() ?: ""))
            infoItems.add(SubOptionItem(text = timeZone, value = viewModel.displayTimeZone.get() ?: ""))
            infoItems.add(SubOptionItem(text = accNo, value = viewModel.selectedAccNo ?: ""))
        }
        if (viewModel.isEldMode) {
            infoItems.add(SubOptionItem(text = driverId, value = viewModel.driverUsername.get() ?: ""))
            infoItems.add(SubOptionItem(text = license, value = viewModel.selectedLicence.get() ?: ""))
            infoItems.add(SubOptionItem(text = licenseCountryState, value = viewModel.driverLicenseState.get() ?: ""))
            val yesNo = if (viewModel.isExemptDriverStatus?.get()!!) getString(R.string.yes) else getString(R.string.none)
            infoItems.add(SubOptionItem(text = exemptDriverStatus, value = yesNo))
            // Uses the retained hasUdts flag until the UDT observer registered below updates this
            // row.
            val yesNo2 = if (hasUdts.get()) getString(R.string.yes) else getString(R.string.no)
            infoItems.add(SubOptionItem(text = unidentifiedDriverRecords, value = yesNo2))
            infoItems.add(SubOptionItem(text = coDriverName, value = viewModel.driverManager.viewingCoDriver?.getFullName() ?: getString(R.string.none)))
            infoItems.add(SubOptionItem(text = coDriverId, value = viewModel.driverManager.viewingCoDriver?.username ?: getString(R.string.none)))
        }
        val item = OptionsItem(currentDriver, resources.getDrawable(R.drawable.icon_sys_driver), infoItems)
        options.add(item)

        if (viewModel.mode == "EWD") {
            val twoUpItems = ArrayList<SubOptionItem>()
            // Any id above -1 counts as a second driver being set. With twoUpId = -1, all four
            // rows read "N/A".
            val twoUpEnabled = viewModel.twoUpId > -1
            twoUpItems.add(SubOptionItem(text = name, value = if (twoUpEnabled) viewModel.twoUpName else "N/A"))
            twoUpItems.add(SubOptionItem(text = license, value = if (twoUpEnabled) viewModel.twoUpLicence else "N/A"))
            twoUpItems.add(SubOptionItem(text = state, value = if (twoUpEnabled) viewModel.twoUpState else "N/A"))
            twoUpItems.add(SubOptionItem(text = ruleset, value = if (twoUpEnabled) viewModel.twoUpRuleset else "N/A"))
            val twoUpItem = OptionsItem(twoUp, resources.getDrawable(R.drawable.icon_sys_two_up), twoUpItems)
            options.add(twoUpItem)
        }

        if (viewModel.isEldMode) {
            // Without an existing vehicle no UDT observer is registered, so the row keeps whatever
            // hasUdts held.
            if (viewModel.vehicleService.exist) {
                observeUntilRebuilt(viewModel.getAllUDTForVehicle(viewModel.vehicleService.vehicleId), object : Observer<List<UDT>?> {
                    override fun onChanged(udts: List<UDT>?) {
                        // A null list counts as no records, giving false.
                        hasUdts.set((udts?.size ?: 0) > 0)
                        val yesNo = if (hasUdts.get()) getString(R.string.yes) else getString(R.string.no)
                        updateItem(currentDriver, unidentifiedDriverRecords, yesNo)
                    }

                })
            }
        }
    }

    private fun addEld() {
        val infoItems = ArrayList<SubOptionItem>()
        // Malfunction and diagnostic rows start as the none text; the diagnostics observer below
        // replaces them.
        infoItems.add(SubOptionItem(text = eldId, value = viewModel.eldId.get() ?: ""))
        infoItems.add(SubOptionItem(text = eldManufacturer, value = viewModel.eldManufacturer.get() ?: ""))
        infoItems.add(SubOptionItem(text = eldMalfunctions, value = getString(R.string.none)))
        infoItems.add(SubOptionItem(text = dataDiagnostics, value = getString(R.string.none)))
        infoItems.add(SubOptionItem(text = appVersion, value = ""))
        infoItems.add(SubOptionItem(text = supportEmail, value = ""))
        infoItems.add(SubOptionItem(3, connectionStatus))
        infoItems.add(SubOptionItem(text = deviceImei, value = utils.deviceImei().toString()))
        val item = OptionsItem(eldInformation, resources.getDrawable(R.drawable.icon_sys_info), infoItems)
        options.add(item)

        // Both observers check isEldMode, so in this path they write into the ELD information
        // category, not system info.
        setConnectionStateObserver()
        setSupportEmailStateObserver()

        // A null list leaves both rows as they are. A null summary from the view model is shown as
        // the none text.
        observeUntilRebuilt(viewModel.getDiagnosticsByVehicle(viewModel.vehicleService.vehicleId), Observer { list ->
            list?.let {
                updateItem(eldInformation, eldMalfunctions, viewModel.getMalfunctionsSummary(it) ?: getString(R.string.none))
                updateItem(eldInformation, dataDiagnostics, viewModel.getDiagnosticsSummary(it) ?: getString(R.string.none))
            }
        })

        // Stored in currentVersion as well as shown in the row.
        currentVersion = "1.8.3.78-ELD"
        updateItem(eldInformation, appVersion, currentVersion)
    }

    private fun addSupportingDocumentation() {
        val infoItems = ArrayList<SubOptionItem>()
        val updatedVehicleName = viewModel.vehicleService.getVehicleDisplayText()
        infoItems.add(SubOptionItem(text = vehicleDeclaration, value = updatedVehicleName))
        // Starting values are read from the view model at build time;
        // setCarrierInformationObserver then keeps the declaration rows current.
        infoItems.add(SubOptionItem(text = trailerNumberDeclaration, value = viewModel.trailerNumberStateVal))
        infoItems.add(SubOptionItem(text = secondaryTrailerNumberDeclaration, value = viewModel.secondaryTrailerNumberStateVal))
        infoItems.add(SubOptionItem(text = shipperDeclaration, value = viewModel.shipperStateVal))
        infoItems.add(SubOptionItem(text = commodityDeclaration, value = viewModel.commodityStateVal))
        infoItems.add(SubOptionItem(text = manifestDeclaration, value = viewModel.manifestStateVal))
        // The Edit row's action opens another screen for the current driver id through
        // ActivityStarter.
        infoItems.add(SubOptionItem(2, editSupportingDocumentationInfo, getString(R.string.edit), Runnable {
            ActivityStarter.showSystemInformationView(activity, viewModel.driverId)
        }))
        val item = OptionsItem(supportingDocumentationInfo, resources.getDrawable(R.drawable.icon_sys_info), infoItems)
        options.add(item)
        setCarrierInformationObserver()
    }

    private fun addDriverClocks() {
        // All three clock categories reuse the same two row labels. updateItem finds the category
        // by title before the row, so the labels do not clash.
        options.add(OptionsItem(driveTimeToday, resources.getDrawable(R.drawable.icon_time), ArrayList<SubOptionItem>().apply {
            add(SubOptionItem(text = timeUsed, value = emptyString))
            add(SubOptionItem(text = timeRemaining, value = emptyString))
        }))
        options.add(OptionsItem(onDutyTimeToday, resources.getDrawable(R.drawable.icon_time), ArrayList<SubOptionItem>().apply {
            add(SubOptionItem(text = timeUsed, value = emptyString))
            add(SubOptionItem(text = timeRemaining, value = emptyString))
        }))
        options.add(OptionsItem(cycleTimeToday, resources.getDrawable(R.drawable.icon_time), ArrayList<SubOptionItem>().apply {
            add(SubOptionItem(text = timeUsed, value = emptyString))
            add(SubOptionItem(text = timeRemaining, value = emptyString))
        }))
        setSummaryTabObservers()
    }

    private fun addSystemInfo() {
        val infoItems = ArrayList<SubOptionItem>()
        // Rows start with empty values and are filled by the observers registered below.
        infoItems.add(SubOptionItem(text = systemName, value = ""))
        infoItems.add(SubOptionItem(text = systemProvider, value = ""))
        infoItems.add(SubOptionItem(text = appVersion, value = ""))
        infoItems.add(SubOptionItem(text = certNo, value = ""))
        infoItems.add(SubOptionItem(text = supportEmail, value = ""))
        infoItems.add(SubOptionItem(3, connectionStatus))
        infoItems.add(SubOptionItem(text = deviceImei, value = utils.deviceImei().toString()))
        val item = OptionsItem(systemInfo, resources.getDrawable(R.drawable.icon_sys_info), infoItems)
        options.add(item)

        setConnectionStateObserver()

        // app version
        if (viewModel.mode == "EWD") {
            // Only EWD mode reads the version from versionState. A null state or value leaves the
            // row and currentVersion unchanged.
            observeUntilRebuilt(viewModel.versionState, Observer {
                if (it != null && it.value != null) {
                    currentVersion = it.value as String
                    updateItem(systemInfo, appVersion, currentVersion)
                }
            })
        } else {
            currentVersion = "1.8.3.78-ELD"
            updateItem(systemInfo, appVersion, currentVersion)
        }

        // system name
        observeUntilRebuilt(viewModel.systemNameState, Observer {
            if (it != null && it.value != null) {
                // The "#MODE" token is removed for SENTINEL and replaced with a slash plus the
                // mode otherwise; for example, with mode EWD, "X#MODE" becomes "X/EWD". The result
                // is also stored on the view model.
                viewModel.systemName = (it.value as String).replace("#MODE", if (viewModel.mode == "SENTINEL") "" else "/" + viewModel.mode)
                updateItem(systemInfo, systemName, viewModel.systemName)
            }
        })
        // system provider
        setSystemProviderStateObserver()
        // support email
        setSupportEmailStateObserver()
        // cert number
        observeUntilRebuilt(viewModel.certNumberState, Observer {
            if (it != null && it.value != null) {
                // The value is cast to String, so a non-String value would throw
                // ClassCastException.
                updateItem(systemInfo, certNo, it.value as String)
            }
        })
    }

    /**
     * Used by both system info and ELD builds. Each call registers one recorded observer per
     * rebuild.
     */
    private fun setConnectionStateObserver() {
        observeUntilRebuilt(viewModel.connectionState, Observer {
            it?.let {
                // Any value other than the exact text "connected" is shown as offline, with the
                // state's createdAt time in "MMM dd, h:mm aa" form and indicator -2.
                var status: String = getString(R.string._offline) + " (" + com.galritro.apac.sentinel.util.Utils.getSimpleDateFormat("MMM dd, h:mm aa").format(it.createdAt) + ")"
                var indicator: Int = -2
                if (it.value == "connected") {
                    status = getString(R.string._online)
                    indicator = 1
                }
                if (viewModel.isEldMode) {
                    updateItem(eldInformation, connectionStatus, status, indicator)
                } else {
                    updateItem(systemInfo, connectionStatus, status, indicator)
                }
            }
        })
    }

    private fun setSystemProviderStateObserver() {
        observeUntilRebuilt(viewModel.systemProviderState, Observer {
            if (it != null && it.value != null) {
                // Stored on the view model as well, where the acknowledgement dialog in
                // generateComplianceReport reads it.
                viewModel.systemProvider = it.value as String
                updateItem(systemInfo, systemProvider, viewModel.systemProvider)
            }
        })
    }

    private fun setSupportEmailStateObserver() {
        observeUntilRebuilt(viewModel.supportEmailState, Observer {
            if (it != null && it.value != null) {
                // Stored on the view model for the acknowledgement dialog; the target category
                // follows the ELD flag, as in the connection observer.
                viewModel.supportEmail = it.value as String
                if (viewModel.isEldMode) {
                    updateItem(eldInformation, supportEmail, viewModel.supportEmail)
                } else {
                    updateItem(systemInfo, supportEmail, viewModel.supportEmail)
                }
            }
        })
    }

    /**
     * Shows an input dialog whose Send button checks the email address, sends the report through
     * the view model, and then either shows an acknowledgement dialog (EWD mode) or a success
     * toast.
     */
    private fun generateComplianceReport() {
        val view = layoutInflater.inflate(R.layout.compliance_report_layout, null)
        val dialog: Dialog = showCustomViewDialog(activity!!, getString(R.string.compliance_report), view, getString(R.string.send))
        val okButton = dialog.findViewById<Button>(R.id.customOkBtn)
        okButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val email = view?.findViewById<CustomInputText>(R.id.email)?.text ?: ""
                val message = view?.findViewById<CustomInputText>(R.id.message)?.text ?: ""
                if (email.isNotBlank() && email.contains("@") && email.contains(".")) {
                    dialog.dismiss()

                    if (viewModel.mode == "EWD") {
                        // The returned report id is what the checksum lookup below is keyed on.
                        val reportId = viewModel.sendComplianceReport(email, message, null, Date(System.currentTimeMillis()))
                        val view = layoutInflater.inflate(R.layout.report_ack_dialog, null)
                        view?.findViewById<TextView>(R.id.driver_name_txt)?.text = viewModel.selectedDriverName.get()
                        view?.findViewById<TextView>(R.id.driver_licence_txt)?.text = viewModel.selectedLicence.get()
                        view?.findViewById<TextView>(R.id.system_provider_txt)?.text = viewModel.systemProvider
                        view?.findViewById<TextView>(R.id.version_txt)?.text = currentVersion
                        view?.findViewById<TextView>(R.id.support_email_txt)?.text = viewModel.supportEmail
                        val dialog: Dialog = showCustomViewDialog(activity!!, getString(R.string.transaction_ack), view)
                        // This observation is not recorded by observeUntilRebuilt, so rebuilds do
                        // not remove it; it lasts until the fragment's view is destroyed. The
                        // isShowing check skips updates once the dialog is closed.
                        viewModel.getComplianceReportMD5(reportId)
                                .observe(viewLifecycleOwner, Observer { md5 ->
                                    // shows the checksum of the sent report in the acknowledgement dialog
                                    if (md5 != null && dialog.isShowing) {
                                        view?.findViewById<TextView>(R.id.md5_txt)?.text = md5.value
                                    }
                                })
                    } else {
                        viewModel.sendComplianceReport(email, message, null, Date(System.currentTimeMillis()))
                        dialog.dismiss()
                        showToast(activity!!, getString(R.string.success))
                    }
                } else {
                    // On invalid input the dialog stays open, the email field shows its validation
                    // error, and a message dialog explains the problem.
                    view?.findViewById<CustomInputText>(R.id.email)?.setShowValidationError()
                    showMsgDialog(activity!!, getString(R.string.invalid_email), getString(R.string.invalid_email_msg))
                }
            }
        })
    }

    /**
     * Every observation made while building the options must go through here, so the next
     * updateOptions can release it.
     */
    private fun <T> observeUntilRebuilt(data: LiveData<T>, observer: Observer<in T>) {
        optionsObservations += data
        data.observe(viewLifecycleOwner, observer)
    }

    /**
     * Sets one row's value, and optionally its indicator, by category title and row label, then
     * redraws the list. If the category or row is not in the current build, NoSuchElementException
     * is caught and nothing changes.
     */
    private fun updateItem(catName: String, itemName: String, value: String, indicatorValue: Int? = null) {
        try {
            val category = options.single { it.title == catName }
            val item = category.subItems.single { it.text == itemName }
            item.value = value
            if (indicatorValue != null) item.indicatorState = indicatorValue
            // Each successful update redraws the whole list, so one state list can trigger several
            // full redraws.
            adapter.notifyDataSetChanged()
        } catch (e: NoSuchElementException) {
            // Sometimes we update subOptions that the user can't see yet.
        }
    }

    private fun setSummaryTabObservers() {
        // Reads clocks for the second driver while that driver is active, otherwise for the
        // primary driver.
        val driverId = if(viewModel.isSecondaryDriverActive) viewModel.driver2Id else viewModel.driverId
        observeUntilRebuilt(viewModel.getDriverStatesByCategory(driverId, "ENGINE"), object : Observer<List<State>?> {
            override fun onChanged(stateList: List<State>?) {
                stateList ?: return
                for (state in stateList) {
                    // The totals keys feed the cycle category, work24 the on-duty category and
                    // drive24 the drive category. Each value is also pushed into a view model
                    // observable so other bound views see it.
                    when (state.key ?: continue) {
                        "status.totals.remaining" -> {
                            val stringValue = state.value ?: emptyString
                            val time = getTimeStringFromStateValue(stringValue)
                            viewModel.remainingCycleTime.set(time)
                            updateItem(cycleTimeToday, timeRemaining, time)
                        }
                        "status.totals.work" -> {
                            val stringValue = state.value ?: emptyString
                            val time = getTimeStringFromStateValue(stringValue)
                            viewModel.usedCycleTime.set(time)
                            updateItem(cycleTimeToday, timeUsed, time)
                        }
                        "status.work24.available" -> {
                            val stringValue = state.value ?: emptyString
                            val time = getTimeStringFromStateValue(stringValue)
                            viewModel.remainingOnDutyTimeToday.set(time)
                            updateItem(onDutyTimeToday, timeRemaining, time)
                        }
                        "status.work24.work" -> {
                            val stringValue = state.value ?: emptyString
                            val time = getTimeStringFromStateValue(stringValue)
                            viewModel.usedOnDutyTimeToday.set(time)
                            updateItem(onDutyTimeToday, timeUsed, time)
                        }
                        "status.drive24.work" -> {
                            val stringValue = state.value ?: emptyString
                            val time = getTimeStringFromStateValue(stringValue)
                            viewModel.usedDriveTimeToday.set(time)
                            updateItem(driveTimeToday, timeUsed, time)
                        }
                        "status.drive24.available" -> {
                            val stringValue = state.value ?: emptyString
                            val time = getTimeStringFromStateValue(stringValue)
                            viewModel.remainingDriveTimeToday.set(time)
                            updateItem(driveTimeToday, timeRemaining, time)
                        }
                    }
                }
            }
        })
    }

    /**
     * Treats the value as seconds, truncates any fraction and drops leftover seconds. For example,
     * "5430.7" becomes 5430, which is 1 hour and (5430 - 3600) / 60 = 30 minutes, giving "1 " +
     * hour + " 30 " + minutes. A blank, zero or negative value gives the no-time text.
     */
    private fun getTimeStringFromStateValue(stringValue: String): String {
        val value = if (stringValue.isNotBlank()) stringValue.toDouble().toInt() else 0
        if (value <= 0)
            return getString(R.string.summary_tab_no_time)
        val hours = value / 3600
        val minutes = (value - (hours * 3600)) / 60
        var time = hours.toString() + " "
        time += if (hours == 1) getString(R.string.hour) else getString(R.string.hours)
        time += " " + minutes + " "
        time += if (minutes == 1) getString(R.string.minute) else getString(R.string.minutes)
        return time
    }
}
