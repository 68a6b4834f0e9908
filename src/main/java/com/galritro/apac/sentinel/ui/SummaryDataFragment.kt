/*
 * Shows a per-day summary of driver, two-up, vehicle, supporting document and ELD details beside a
 * SummaryView of work and rest totals, all read from an EnforcementViewModel shared at activity
 * scope. onAttach injects the factory and fetches that view model; onCreateView inflates and binds
 * the layout, loads the row labels, builds the grouped rows into an OptionsAdapter and starts the
 * first background load. onStart and setEventDateChangeObserver register LiveData observers that
 * refresh totals, rows and sign-logs controls, and onStop removes them. The options list is shared
 * state: rows are built once and later edited in place by updateItem, which finds them by their
 * label text.
 */
package com.galritro.apac.sentinel.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.ui.TNRecyclerViewAdapter
import com.galritro.apac.sentinel.EWDApplication
import com.galritro.apac.sentinel.BR
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.constants.DriverTwoStateType
import com.galritro.apac.sentinel.databinding.FragmentSummaryBinding
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.db.model.OptionsItem
import com.galritro.apac.sentinel.db.model.SubOptionItem
import com.galritro.apac.sentinel.ui.view.OptionsAdapter
import com.galritro.apac.sentinel.ui.view.SummaryView
import com.galritro.apac.sentinel.viewmodel.EnforcementViewModel

import javax.inject.Inject

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Holds every row label in a field, so the same string both renders a row and later serves as the
 * key updateItem searches for; the background tasks it starts each receive the fragment itself.
 */
class SummaryDataFragment : Fragment() {
    /**
     * Public and mutable; initSummaryData, showSummaryData and onStop each pass its current value
     * to getWorkRestTotals, so onStop removes observers from whatever that call returns at that
     * moment.
     */
    var timeZone = ""
    /**
     * Created in initOptions; updateItem calls notifyDataSetChanged on it after editing a row.
     */
    private lateinit var adapter: TNRecyclerViewAdapter<OptionsItem>

    private var layoutView: View? = null

    /**
     * Rebuilt by initOptions and handed to the adapter as this same list, so updateItem can change
     * a sub item's value in place and then redraw.
     */
    var options = ArrayList<OptionsItem>()

    private val emptyString = ""
    /**
     * Row and group labels filled by initStrings from string resources; updateItem matches group
     * titles and sub item text against these exact strings, so two labels with the same text in
     * one group would make its lookup throw.
     */
    private var DriverHeader = ""
    private var name = ""
    private var base = ""
    private var recordLocation = ""
    private var accNo = ""
    private var certNo = ""
    private var license = ""
    private var rego = ""
    private var vehicleVIN = ""
    private var state = ""
    private var ruleset = ""

    private var timeZoneHeader = ""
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

    private var eldMalfunctions = ""
    private var dataDiagnostics = ""

    private var eldInformation = ""
    private var eldId = ""
    private var eldManufacturer = ""
    private var appVersion = ""
    private var connectionStatus = ""
    private var deviceImei = ""
    private var supportingDocumentationInfo = ""

    private var trailerNumberDeclaration = ""
    private var secondaryTrailerNumberDeclaration = ""
    private var shipperDeclaration = ""
    private var commodityDeclaration = ""
    private var manifestDeclaration = ""
    private var vehicleDeclaration = ""

    /**
     * Built in onAttach from the attaching context; addEld reads the device IMEI through it, so
     * onAttach must have run before initOptions.
     */
    private lateinit var utils: Utils
    /**
     * Kept so removeSignLogButtonUIObserver can detach the sign-logs observer before a new one is
     * added or the fragment stops.
     */
    private var datedEventLiveData: LiveData<List<Event>>? = null

    /**
     * Filled by applicationComponent.inject in onAttach and read there right after to build the
     * view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Both are looked up in onCreateView; a missing view id throws at once rather than leaving
     * them uninitialised.
     */
    internal lateinit var signLogsBtn: Button
    internal lateinit var signLogsLabel: TextView

    /**
     * Obtained with the activity as scope, so it is the same instance any other fragment of that
     * activity gets from the same factory and class.
     */
    internal lateinit var enforcementViewModel: EnforcementViewModel

    internal lateinit var summaryView: SummaryView
    /**
     * Inflates the data-bound layout, hands the view model to the binding, resolves the three
     * views it keeps, then builds labels, rows and the first background load in that order.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        val dataBinding: ViewDataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_summary,
            container,
            false
        )
        val binding = dataBinding as FragmentSummaryBinding
        // Binding the view model lets layout expressions read its fields; it must already be set
        // by onAttach or the lateinit read throws.
        binding.setVariable(BR.enforcementViewModel, enforcementViewModel)

        // Stored because initOptions finds the recycler view through it rather than through
        // requireView.
        layoutView = binding.root
        // findViewById returns null when the id is not in the inflated layout; the elvis throw
        // turns that into an immediate failure instead of an unset lateinit.
        summaryView = layoutView?.findViewById(R.id.summaryView)
            ?: throw TypeCastException("null cannot be cast to non-null type com.galritro.apac.sentinel.ui.view.SummaryView")
        signLogsBtn = layoutView?.findViewById(R.id.signLogsBtn)
            ?: throw TypeCastException("null cannot be cast to non-null type android.widget.Button")
        signLogsLabel = layoutView?.findViewById(R.id.signLogsLabel)
            ?: throw TypeCastException("null cannot be cast to non-null type android.widget.TextView")

        // initStrings must come first: the add methods called by initOptions use the labels, and
        // the observers started by addEld use them again to locate rows.
        initStrings()
        initOptions()
        initSummaryData()

        return layoutView
    }

    override fun onStart() {
        super.onStart()

        // Clears any earlier observer on this owner first so a second onStart does not stack
        // duplicate callbacks.
        enforcementViewModel.dateChangeTrigger.removeObservers(viewLifecycleOwner)
        // On every date change the summary is reloaded and, in ELD mode, the event observers are
        // swapped for ones reading the new date's LiveData.
        enforcementViewModel.dateChangeTrigger.observe(
            viewLifecycleOwner,
            Observer {
                showSummaryData()
                if (enforcementViewModel.isEldMode) {
                    setEventDateChangeObserver()
                }
            }
        )

        // The three listed modes turn off two-up and annotation drawing; any other mode leaves
        // both flags as SummaryView already has them.
        when (enforcementViewModel.mode) {
            "EDL",
            "SENTINEL",
            "TACHO" -> {
                summaryView.draw2Ups = false
                summaryView.drawAnnotations = false
            }
        }

        // observe also delivers dateChangeTrigger's current value once the owner is started, so
        // when the trigger already holds a value showSummaryData can run from both this line and
        // the observer.
        showSummaryData()

        if (enforcementViewModel.isEldMode) {
            setEventDateChangeObserver()
        }

        // Pairs the new worked total with the current rested total; the other value is read with
        // !!, so both LiveData must hold a value before either observer fires with non-null data.
        enforcementViewModel.totalWorked24Hrs.observe(viewLifecycleOwner, {
            it?.let {
                summaryView.updateTotals(it, enforcementViewModel.totalRested24Hrs.value!!)
            }
        })
        enforcementViewModel.totalRested24Hrs.observe(viewLifecycleOwner, {
            it?.let {
                summaryView.updateTotals(enforcementViewModel.totalWorked24Hrs.value!!, it)
            }
        })
    }

    /**
     * Mirrors onStart and setEventDateChangeObserver so no callback touches views while the
     * fragment is stopped.
     */
    override fun onStop() {
        enforcementViewModel.dateChangeTrigger.removeObservers(viewLifecycleOwner)
        enforcementViewModel.currentSelectedDate.removeObservers(viewLifecycleOwner)
        removeSignLogButtonUIObserver()

        enforcementViewModel.totalWorked24Hrs.removeObservers(viewLifecycleOwner)
        enforcementViewModel.totalRested24Hrs.removeObservers(viewLifecycleOwner)
        // Removes observers from the LiveData returned for the current timeZone, which is where
        // initSummaryData and showSummaryData add theirs.
        enforcementViewModel.getWorkRestTotals(timeZone).removeObservers(viewLifecycleOwner)

        super.onStop()
    }

    /**
     * Called from onStart and from each date change in ELD mode; the earlier sign-logs observer is
     * removed first so only one SignLogsObserver stays attached to datedEventLiveData.
     */
    internal fun setEventDateChangeObserver() {
        removeSignLogButtonUIObserver()

        // EventDateChangeObserver receives this fragment so it can call back into it.
        enforcementViewModel.nonLockEventCountByDate.observe(
            viewLifecycleOwner,
            EventDateChangeObserver(this)
        )
        //  get all events by date
        datedEventLiveData = enforcementViewModel.allEventsIncludingLogSignEventByDate
        // The reference is stored before observing, so the exact LiveData observed here is the one
        // later removed.
        datedEventLiveData?.observe(viewLifecycleOwner, SignLogsObserver(this))
    }

    /**
     * Hides the sign logs label when there are no events for the date,
     * otherwise refreshes the sign logs controls in the background
     */
    internal fun updateSignLogsUI(allEventsCount: Int) {
        // Callbacks can arrive after the fragment is detached, when strings, views and the
        // activity are no longer usable, so they are ignored.
        if (!isAdded) {
            return
        }

        if (allEventsCount == 0) {
            signLogsLabel.visibility = View.GONE
        } else {
            // Any non-zero count hands the fragment to UpdateSignLogsUiTask through Anko's
            // doAsync, which runs it off the main thread.
            doAsync(task = UpdateSignLogsUiTask(this))
        }
    }

    private fun removeSignLogButtonUIObserver() {
        // Null-safe, so it does nothing before setEventDateChangeObserver has run once.
        datedEventLiveData?.removeObservers(viewLifecycleOwner)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With no activity neither injection nor the view model lookup happens, and later reads of
        // enforcementViewModel throw.
        activity?.let {
            val applicationComponent = (it.application as EWDApplication)
                .applicationComponent
            // inject is skipped when applicationComponent is null; it must succeed for
            // viewModelFactory to be set before the next statement reads it.
            applicationComponent?.inject(this)
            enforcementViewModel =
                ViewModelProviders.of(it, viewModelFactory).get(EnforcementViewModel::class.java)
        }
        utils = Utils(context)
    }

    /**
     * Derives the co-driver timeline for the 24 hour window: a starting state stored in
     * twoUpEventBeforeStartTime, then a synthetic START or END event in driver1TwoUpEvents24hr
     * wherever driver2Id moves to or from -1. For example, with a previous event of -1 and window
     * events -1 at t1, 7 at t2, 7 at t3, -1 at t4, the list becomes START at t2 and END at t4. A
     * change from one non -1 id straight to another adds no entry.
     */
    internal fun createTwoUpData() {

        val driver2BeforeStartTimeEvent =
            enforcementViewModel.driverEventBeforeStartTime
        val twoUpEventBeforeStartTime: Event?

        if (driver2BeforeStartTimeEvent != null) {
            twoUpEventBeforeStartTime = Event()
            // A driver2Id of -1 means no second driver, so -1 maps to END and any other id to
            // START.
            val twoUpAction =
                when (driver2BeforeStartTimeEvent.driver2Id) {
                    -1L -> DriverTwoStateType.END
                    else -> DriverTwoStateType.START
                }
            twoUpEventBeforeStartTime.action = twoUpAction.name
            // The synthetic event takes the real event's time, so the starting state is dated when
            // it was last set rather than at the window start.
            twoUpEventBeforeStartTime.eventAt = driver2BeforeStartTimeEvent.eventAt

        } else {
            twoUpEventBeforeStartTime = Event()
            twoUpEventBeforeStartTime.action = DriverTwoStateType.END.name
            twoUpEventBeforeStartTime.eventAt = enforcementViewModel.startDate24hr.timeInMillis  //  no event before the start: driver 2 is treated as absent at the start of the 24hr window
        }

        // Written before the loop so it is set even when driver1Events is null.
        enforcementViewModel.twoUpEventBeforeStartTime = twoUpEventBeforeStartTime
        val driver1Events = enforcementViewModel.driver1Events24hr
        if (driver1Events != null) {
            // A fresh list each call, so repeated calls replace rather than append; when
            // driver1Events is null the previous list is left as it was.
            enforcementViewModel.driver1TwoUpEvents24hr = ArrayList()
            var eventPreviousToCurrentEvent: Event? = null
            for ((i, event) in driver1Events.withIndex()) {
                //  determine the previous event to the current event in the loop
                if (i == 0) {
                    eventPreviousToCurrentEvent =
                        enforcementViewModel.driverEventBeforeStartTime  //  first event in the 24hr window: use the last event before the window
                } else {
                    eventPreviousToCurrentEvent = driver1Events[i - 1]
                }

                //  no previous event: record the two up state of the current event
                if (eventPreviousToCurrentEvent == null) {
                    // With no event before the window, the first event's own driver2Id sets the
                    // initial state at its time, e.g. driver2Id 7 gives START at that event's
                    // eventAt.
                    val driver2CurrentEvent = Event()
                    val twoUpStatePrevious =
                        when (event.driver2Id) {
                            -1L -> DriverTwoStateType.END
                            else -> DriverTwoStateType.START
                        }
                    driver2CurrentEvent.action = twoUpStatePrevious.name
                    driver2CurrentEvent.eventAt = event.eventAt
                    enforcementViewModel.driver1TwoUpEvents24hr?.add(driver2CurrentEvent)
                }

                //  driver 2 unchanged since the previous event: nothing to add
                if ((eventPreviousToCurrentEvent != null && eventPreviousToCurrentEvent.driver2Id == event.driver2Id)) {
                    continue
                }
                //  driver 2 joined or left: START if the previous event had no driver 2, otherwise END
                if ((eventPreviousToCurrentEvent != null && eventPreviousToCurrentEvent.driver2Id == -1L)
                    || event.driver2Id == -1L
                ) {
                    val driver2CurrentEvent = Event()
                    val twoUpCurrentState =
                        when (eventPreviousToCurrentEvent != null && eventPreviousToCurrentEvent.driver2Id == -1L) {
                            true -> DriverTwoStateType.START
                            else -> DriverTwoStateType.END
                        }

                    driver2CurrentEvent.action = twoUpCurrentState.name
                    driver2CurrentEvent.eventAt = event.eventAt
                    enforcementViewModel.driver1TwoUpEvents24hr?.add(driver2CurrentEvent)
                    continue
                }
            }
        }
    }

    private fun initSummaryData() {
        // InitSummaryDataBlock runs through doAsync on a background thread and receives the
        // fragment.
        doAsync(task = InitSummaryDataBlock(this))

        //  work and rest totals are in seconds, shown in hours
        enforcementViewModel.getWorkRestTotals(timeZone).observe(viewLifecycleOwner, {
            // Each side of the pair is read through its value and divided by 3600, e.g. 27000
            // seconds becomes 7.5f; setting totalWorked24Hrs or totalRested24Hrs triggers the
            // onStart observers that update summaryView.
            it?.first?.value?.let { totalWorked24Hr ->
                enforcementViewModel.totalWorked24Hrs.value =
                    (totalWorked24Hr.toFloat() / 3600)
            }

            // A null pair or a side with no value leaves the matching total untouched.
            it?.second?.value?.let { totalRested24Hr ->
                enforcementViewModel.totalRested24Hrs.value =
                    (totalRested24Hr.toFloat() / 3600)
            }
        })
    }

    /**
     * Reloads the summary for the current date: navigation arrows are disabled,
     * ShowSummaryDataTask runs in the background with this fragment, and the totals are
     * recomputed.
     */
    internal fun showSummaryData() {
        // requireView throws if the view is gone; the arrows themselves may be absent from the
        // layout, hence the safe calls.
        val previousBtn = requireView().findViewById<ImageView>(R.id.previousBtn)
        previousBtn?.isEnabled = false
        val nextBtn = requireView().findViewById<ImageView>(R.id.nextBtn)
        nextBtn?.isEnabled = false

        doAsync(task = ShowSummaryDataTask(this))

        //  work and rest totals are in seconds, shown in hours
        enforcementViewModel.getWorkRestTotals(timeZone).observe(viewLifecycleOwner, {
            // Same seconds-to-hours step as initSummaryData, e.g. 3600 seconds becomes 1.0f.
            it?.first?.value?.let { totalWorked24Hr ->
                val totalHrs = (totalWorked24Hr.toFloat() / 3600)
                enforcementViewModel.totalWorked24Hrs.value = totalHrs
            }

            it?.second?.value?.let { totalRested24Hr ->
                val totalHrs = (totalRested24Hr.toFloat() / 3600)
                enforcementViewModel.totalRested24Hrs.value = totalHrs
            }
        })
    }

    private fun initOptions() {
        // activity!! requires the fragment to be attached; the inflater is passed on to
        // OptionsAdapter.
        val inflater = activity!!.layoutInflater
        val rowBgColour = resources.getColor(R.color.rowBg)
        val rowBgAlternateColour = resources.getColor(R.color.rowBgAlternate)
        val textColourNegative = resources.getColor(R.color.red)
        val textColourPositive = resources.getColor(R.color.blue)
        val textColourNeutral = resources.getColor(R.color.blue)
        val textColourOnDuty = resources.getColor(R.color.green)

        adapter = OptionsAdapter(
            inflater, rowBgColour, rowBgAlternateColour,
            textColourNegative, textColourPositive, textColourNeutral,
            textColourOnDuty
        )

        // Cleared so a rebuild does not duplicate groups; the add calls that follow fix the
        // display order: driver, two-up, vehicle, supporting documentation, ELD.
        options.clear()

        addDriver()
        addVehicle()
        addSupportingDocumentation()
        addEld()

        // If the layout has no recycler view the adapter still receives the list but nothing shows
        // it.
        val summaryListView = layoutView?.findViewById<RecyclerView>(R.id.summary_recycler_view)
        if (summaryListView != null) {
            summaryListView.adapter = adapter
        }
        adapter.submitList(options)
    }

    /**
     * Must run before initOptions; each field supplies both a row's text and updateItem's later
     * lookup key, so rows stay findable whatever the resource text is, provided labels within one
     * group differ.
     */
    private fun initStrings() {
        DriverHeader = getString(R.string.driver_header)
        name = getString(R.string.driver_name)
        base = getString(R.string.driver_base)
        recordLocation = getString(R.string.driver_record_loc)
        accNo = getString(R.string.acc_number)
        certNo = getString(R.string.cert_number)
        license = getString(R.string.license)
        rego = getString(R.string.rego_header)
        state = getString(R.string.state)
        ruleset = getString(R.string.work_n_rest_option)
        timeZoneHeader = getString(R.string.timezone_header)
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


        supportingDocumentationInfo = getString(R.string.supporting_documentation_information)
        trailerNumberDeclaration = getString(R.string.trailer_number)
        secondaryTrailerNumberDeclaration = getString(R.string.secondary_trailer_number)
        shipperDeclaration = getString(R.string.shipper)
        commodityDeclaration = getString(R.string.commodity)
        manifestDeclaration = getString(R.string.manifest)
        vehicleDeclaration = getString(R.string.vehicle)
        vehicleVIN = getString(R.string.tractor_vin)
        appVersion = getString(R.string.app_version)
        connectionStatus = getString(R.string.conn_status)
        deviceImei = getString(R.string.device_id)
    }

    //region Options
    private fun addDriver() {
        //  GENERAL DRIVER INFORMATION
        var infoItems = ArrayList<SubOptionItem>()
        // Added in every mode; the seven driver rows below only in ELD mode, giving eight rows
        // there and one otherwise.
        infoItems.add(
            SubOptionItem(
                text = getString(R.string.driver_name),
                value = enforcementViewModel.selectedDriverName.get() ?: ""
            )
        )
        if (enforcementViewModel.isEldMode) {
            infoItems.add(
                SubOptionItem(
                    text = driverId,
                    value = enforcementViewModel.driverUsername.get() ?: ""
                )
            )
            infoItems.add(
                SubOptionItem(
                    text = license,
                    value = enforcementViewModel.selectedLicence.get() ?: ""
                )
            )
            infoItems.add(
                SubOptionItem(
                    text = licenseCountryState,
                    value = enforcementViewModel.driverLicenseState.get() ?: ""
                )
            )
            // isExemptDriverStatus is read with !!, so in ELD mode it must be non-null; true shows
            // the yes string, false the none string.
            infoItems.add(
                SubOptionItem(
                    text = exemptDriverStatus,
                    value = if (enforcementViewModel.isExemptDriverStatus?.get()!!) getString(
                        R.string.yes
                    ) else getString(R.string.none)
                )
            )
            // Starts as no; showCoDriver later sets it from hasUdtsDated.
            infoItems.add(
                SubOptionItem(
                    text = unidentifiedDriverRecords,
                    value = getString(R.string.no)
                )
            )
            infoItems.add(
                SubOptionItem(
                    text = coDriverName,
                    value = getViewingCoDriverFullName()
                )
            )
            infoItems.add(
                SubOptionItem(
                    text = coDriverId,
                    value = getViewingCoDriverId()
                )
            )
        }

        val driverItem = OptionsItem(
            DriverHeader,
            resources.getDrawable(R.drawable.icon_sys_driver),
            infoItems
        )
        options.add(driverItem)

        //  TWO UP DRIVER
        if (enforcementViewModel.mode == "EWD") {
            // Built only in EWD mode; a twoUpId above -1 counts as a two-up driver, otherwise each
            // of the four rows shows N/A.
            val twoUpItems = ArrayList<SubOptionItem>()
            var isTwoUp = false
            if (enforcementViewModel.twoUpId > -1) {
                isTwoUp = true
            }
            twoUpItems.add(
                SubOptionItem(
                    text = name,
                    value = if (isTwoUp) enforcementViewModel.twoUpName else "N/A"
                )
            )
            twoUpItems.add(
                SubOptionItem(
                    text = license,
                    value = if (isTwoUp) enforcementViewModel.twoUpLicence else "N/A"
                )
            )
            twoUpItems.add(
                SubOptionItem(
                    text = state,
                    value = if (isTwoUp) enforcementViewModel.twoUpState else "N/A"
                )
            )
            twoUpItems.add(
                SubOptionItem(
                    text = ruleset,
                    value = if (isTwoUp) enforcementViewModel.twoUpRuleset else "N/A"
                )
            )

            val twoUpItem =
                OptionsItem(twoUp, resources.getDrawable(R.drawable.icon_sys_two_up), twoUpItems)
            options.add(twoUpItem)
        }
    }

    private fun addVehicle() {
        enforcementViewModel.vehicleService.isVehicleConfigurationChanged()

        var infoItems = ArrayList<SubOptionItem>()
        infoItems.add(
            SubOptionItem(
                text = vehicleDeclaration,
                value = enforcementViewModel.vehicleService.getVehicleDisplayText()
            )
        )
        infoItems.add(
            SubOptionItem(
                text = vehicleVIN,
                value = enforcementViewModel.vehicleService.vin ?: emptyString
            )
        )
        // The four odometer and engine-hour rows start empty and are filled by
        // showVehicleInformation from the dated values.
        infoItems.add(SubOptionItem(text = startOdometer, value = emptyString))
        infoItems.add(SubOptionItem(text = endOdometer, value = emptyString))
        infoItems.add(SubOptionItem(text = startEngineHours, value = emptyString))
        infoItems.add(SubOptionItem(text = endEngineHours, value = emptyString))

        val vehicleInfoItem = OptionsItem(
            vehicleInformation,
            resources.getDrawable(R.drawable.icon_current_vehicle),
            infoItems
        )
        options.add(vehicleInfoItem)
    }

    private fun addEld() {
        // All eight rows are added in every mode, but the connection-state and support-email
        // observers only update them in ELD mode.
        val config = ArrayList<SubOptionItem>()
        config.add(SubOptionItem(text = eldId, value = enforcementViewModel.eldId.get() ?: ""))
        config.add(
            SubOptionItem(
                text = eldManufacturer,
                value = enforcementViewModel.eldManufacturer.get() ?: ""
            )
        )
        config.add(
            SubOptionItem(
                text = eldMalfunctions,
                value = getString(R.string.none)
            )
        )
        config.add(
            SubOptionItem(
                text = dataDiagnostics,
                value = getString(R.string.none)
            )
        )
        config.add(SubOptionItem(text = appVersion, value = "1.8.3.78-ELD"))
        // Empty until setSupportEmailStateObserver delivers a value.
        config.add(SubOptionItem(text = supportEmail, value = ""))
        //  indicator row, value and state are set by the connection state observer
        config.add(
            SubOptionItem(
                3,
                connectionStatus
            )
        )
        // Reads the IMEI through utils, so onAttach must already have created it.
        config.add(
            SubOptionItem(
                text = deviceImei,
                value = "${utils.deviceImei()}"
            )
        )

        val configItem =
            OptionsItem(eldInformation, resources.getDrawable(R.drawable.icon_sys_info), config)
        options.add(configItem)

        // Registered after configItem is in options, so the first delivered value finds the
        // connection and support-email rows.
        setConnectionStateObserver()
        setSupportEmailStateObserver()

    }

    private fun addSupportingDocumentation() {
        val infoItems = ArrayList<SubOptionItem>()
        // Initial values come from the StateVal fields; showDocumentInformation later replaces
        // them with the dated values.
        infoItems.add(
            SubOptionItem(
                text = trailerNumberDeclaration,
                value = enforcementViewModel.trailerNumberStateVal
            )
        )
        infoItems.add(
            SubOptionItem(
                text = secondaryTrailerNumberDeclaration,
                value = enforcementViewModel.secondaryTrailerNumberStateVal
            )
        )
        infoItems.add(
            SubOptionItem(
                text = shipperDeclaration,
                value = enforcementViewModel.shipperStateVal
            )
        )
        infoItems.add(
            SubOptionItem(
                text = commodityDeclaration,
                value = enforcementViewModel.commodityStateVal
            )
        )
        infoItems.add(
            SubOptionItem(
                text = manifestDeclaration,
                value = enforcementViewModel.manifestStateVal
            )
        )
        val declarationsItem = OptionsItem(
            supportingDocumentationInfo,
            resources.getDrawable(R.drawable.icon_sys_info),
            infoItems
        )
        options.add(declarationsItem)
    }

    /**
     * Rewrites the connection row's text and indicator in place whenever connectionState changes.
     */
    private fun setConnectionStateObserver() {
        enforcementViewModel.connectionState.observe(
            viewLifecycleOwner, {
                it?.let {

                    // Offline text carries the state's time in parentheses, formatted as month,
                    // day, hour:minute and am/pm; it is built first and overwritten only when
                    // connected.
                    var connState = getString(R.string._offline) + " (" + it.createdAt
                        .let { date ->
                            com.galritro.apac.sentinel.util.Utils.getSimpleDateFormat("MMM dd, h:mm aa")
                                .format(date)
                        } + ")"
                    val onImage = 1
                    val offImage = -2
                    var selOnImg = offImage

                    // Only the exact value connected counts as online, which shows no timestamp
                    // and sets the indicator to onImage; any other value stays offline with
                    // offImage.
                    if (it.value == "connected") {
                        selOnImg = onImage
                        connState = getString(R.string._online)
                    }

                    // Outside ELD mode the row text is left unchanged.
                    if (enforcementViewModel.isEldMode) {
                        updateItem(
                            statusCat = eldInformation,
                            item = connectionStatus,
                            value = connState,
                            indicatorSelected = selOnImg
                        )
                    }
                }
            }

        )
    }

    private fun setSupportEmailStateObserver() {
        enforcementViewModel.supportEmailState.observe(
            viewLifecycleOwner,
            {
                // The lambda parameter supportEmail shadows the label field, so this.supportEmail
                // in the update names the row label while enforcementViewModel.supportEmail holds
                // the delivered value.
                it?.let { state ->
                    state.value?.let { supportEmail ->
                        enforcementViewModel.supportEmail = supportEmail
                        // The value is stored on the view model in every mode; only the row update
                        // needs ELD mode.
                        if (enforcementViewModel.isEldMode) {
                            updateItem(
                                statusCat = eldInformation,
                                item = this.supportEmail,
                                value = enforcementViewModel.supportEmail
                            )
                        }
                    }
                }
            })
    }

    /**
     * Finds the group whose title equals statusCat and its sub item whose text equals item, sets
     * the value and optionally the indicator, then redraws the list.
     */
    private fun updateItem(
        statusCat: String,
        item: String,
        value: String,
        indicatorSelected: Int? = null
    ) {
        try {
            // single throws NoSuchElementException when nothing matches, which is caught, so
            // updates for rows not built in this mode (e.g. coDriverId outside ELD mode) are
            // silently skipped; two matches throw IllegalArgumentException, which is not caught.
            val parent = options.single { it.title == statusCat }
            val subItem: SubOptionItem = parent.subItems.single { it.text == item }
            subItem.value = value
            indicatorSelected?.let { subItem.indicatorState = it }
            // A full redraw because the sub item was changed in place and the adapter gets no
            // other notice of it.
            adapter.notifyDataSetChanged()
        } catch (nse: NoSuchElementException) {
            // ignore
        }
    }

    private fun getViewingCoDriverId(): String {
        // Falls back to the none string when there is no viewing co-driver or it has no username.
        if (enforcementViewModel.driverManager.viewingCoDriver?.username != null) {
            return enforcementViewModel.driverManager.viewingCoDriver?.username!!
        }
        return getString(R.string.none)
    }

    private fun getViewingCoDriverFullName(): String {
        // Falls back to the none string when there is no viewing co-driver or getFullName returns
        // null.
        if (enforcementViewModel.driverManager.viewingCoDriver?.getFullName() != null) {
            return enforcementViewModel.driverManager.viewingCoDriver?.getFullName()!!
        }
        return getString(R.string.none)
    }

    //endregion

    //region Log Header
    /**
     * Updates the log header items: co-driver, vehicle information,
     * supporting documentation information, ELD malfunctions and data diagnostics
     */
    internal fun showLogHeader() {
        // Each step goes through updateItem, so rows not built in the current mode are simply
        // skipped.
        showCoDriver()
        showVehicleInformation()
        showDocumentInformation()
        showEldInformation()
    }

    private fun showCoDriver() {
        // coDriverId, coDriverName and unidentifiedDriverRecords exist under DriverHeader only in
        // ELD mode.
        updateItem(
            statusCat = DriverHeader,
            item = coDriverId,
            value = enforcementViewModel.twoUpUserNameDated
        )

        updateItem(
            statusCat = DriverHeader,
            item = coDriverName,
            value = enforcementViewModel.twoUpDriverNameDated
        )

        updateItem(
            statusCat = DriverHeader,
            item = unidentifiedDriverRecords,
            value = getString(if (enforcementViewModel.hasUdtsDated) R.string.yes else R.string.no)
        )
    }

    private fun showVehicleInformation() {
        // Replaces the values set by addVehicle with those for the selected date.
        updateItem(
            statusCat = vehicleInformation,
            item = vehicleDeclaration,
            value = enforcementViewModel.vehicleNameDated
        )
        updateItem(
            statusCat = vehicleInformation,
            item = vehicleVIN,
            value = enforcementViewModel.vehicleVinDated
        )

        updateItem(
            statusCat = vehicleInformation,
            item = startOdometer,
            value = enforcementViewModel.odoStartDated
        )

        updateItem(
            statusCat = vehicleInformation,
            item = endOdometer,
            value = enforcementViewModel.odoEndDated
        )

        updateItem(
            statusCat = vehicleInformation,
            item = startEngineHours,
            value = enforcementViewModel.engineHoursStartDated
        )

        updateItem(
            statusCat = vehicleInformation,
            item = endEngineHours,
            value = enforcementViewModel.engineHoursEndDated
        )
    }

    private fun showDocumentInformation() {
        // Replaces the StateVal values set by addSupportingDocumentation with those for the
        // selected date.
        updateItem(
            statusCat = supportingDocumentationInfo,
            item = trailerNumberDeclaration,
            value = enforcementViewModel.trailerNumberDated
        )
        updateItem(
            statusCat = supportingDocumentationInfo,
            item = secondaryTrailerNumberDeclaration,
            value = enforcementViewModel.secondaryTrailerNumberDated
        )
        updateItem(
            statusCat = supportingDocumentationInfo,
            item = shipperDeclaration,
            value = enforcementViewModel.shipperDated
        )
        updateItem(
            statusCat = supportingDocumentationInfo,
            item = commodityDeclaration,
            value = enforcementViewModel.commodityDated
        )
        updateItem(
            statusCat = supportingDocumentationInfo,
            item = manifestDeclaration,
            value = enforcementViewModel.manifestDated
        )
    }

    private fun showEldInformation() {
        // A null value falls back to the same none string that addEld shows initially.
        updateItem(
            statusCat = eldInformation,
            item = eldMalfunctions,
            value = enforcementViewModel.malfunctionsDated ?: getString(R.string.none)
        )
        updateItem(
            statusCat = eldInformation,
            item = dataDiagnostics,
            value = enforcementViewModel.diagnosticsDated ?: getString(R.string.none)
        )
    }

    //endregion
}
