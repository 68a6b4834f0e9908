/*
 * Adds, edits or shows a single event record through EditEventViewModel and a data-bound layout.
 * onCreate injects the view model factory, binds the layout and starts background loading of list
 * items. It then either loads an existing event by id, choosing edit or view mode from its status,
 * or sets up a new event; both paths end in showEvent, which sets the title, dropdowns, read-only
 * flags and visibility from the view model's mode flags. In ELD mode, handleEldUI applies further
 * per-field rules, and an editable rego field gets a live vehicle lookup. In edit mode, change
 * listeners attached after a delay set isModified and reveal the continue button.
 */
package com.galritro.apac.sentinel.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.galritro.apac.common.application.BaseApplication
import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.common.base.UIThreadRunnable
import com.galritro.apac.common.db.CommonDatabase
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.extensions.unPascalString
import com.galritro.apac.common.login.ui.tnlogin.TNVehicleFilterAdapter
import com.galritro.apac.common.net.ApiResponse
import com.galritro.apac.common.net.CommsConstants.ApiResponseCodes
import com.galritro.apac.common.ui.CustomInputCheckBox
import com.galritro.apac.common.ui.CustomInputDateTime
import com.galritro.apac.common.ui.CustomInputDropDown
import com.galritro.apac.common.ui.CustomInputText
import com.galritro.apac.common.ui.DropDownItem
import com.galritro.apac.common.ui.showToast
import com.galritro.apac.common.vehicle.Vehicle
import com.galritro.apac.sentinel.EWDApplication
import com.galritro.apac.sentinel.BR
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.constants.LOCATION_CHARACTER_RANGE
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.db.model.EventStatus
import com.galritro.apac.sentinel.net.IEwdWebApi
import com.galritro.apac.sentinel.util.Utils as SentinelUtils
import com.galritro.apac.sentinel.viewmodel.EditEventViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_event_edit.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import timber.log.Timber

class EditEventActivity : AppCompatActivity() {
    /**
     * Built in onCreate from this activity; its only use is supplying the company key for the
     * reverse geocode request in getLocation.
     */
    private lateinit var utils : Utils
    /**
     * Read from the "lockdown.mode" extra. When true, showEvent forces view mode after the title
     * has been chosen, so every field it controls is made read-only.
     */
    private var lockdown = false

    internal lateinit var viewModel: EditEventViewModel
    /**
     * -1 means the intent carried no date. Any other value goes to the view model and, when
     * adding, is preselected on the time field.
     */
    private var currentSelectedDate: Long = -1
    /**
     * Backing list for the rego suggestions. initRegoTxt copies the vehicle store into it, and
     * lookups replace its contents in place. The item-click listener indexes into it by position.
     */
    private var vehicles = arrayListOf<Vehicle>()

    /**
     * Filled by the application component in onCreate, which must happen before the view model is
     * requested.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned only in initRegoTxt. startObservingVehicleLookup uses it, and that method is only
     * triggered by the text watcher that initRegoTxt installs.
     */
    lateinit var adapter: TNVehicleFilterAdapter

    /**
     * Set from the background load in onCreate. Stays null when adding, or when no event matches
     * the id.
     */
    internal var currentEvent: Event? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as EWDApplication).applicationComponent?.inject(this)
        // The view model is scoped to this activity, so it outlives configuration changes. The
        // recreated path below relies on this and only redraws from it.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(EditEventViewModel::class.java)
        val dataBinding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_event_edit)
        // Exposes the view model to the layout's binding expressions under the eventViewModel
        // variable.
        dataBinding.setVariable(BR.eventViewModel, viewModel)
        viewModel.updateOptions()
        utils = Utils(this)
        // Runs on a background thread and is not awaited, so showEvent can run before these list
        // items have loaded.
        doAsync {
            viewModel.networkStatus.run()
            viewModel.loadListItems(CommonDatabase.get(this@EditEventActivity))
        }
        lockdown = intent.getBooleanExtra("lockdown.mode", false)
        currentSelectedDate = intent.getLongExtra("current.selected.date", -1)
        viewModel.setSelectedDate(currentSelectedDate)
        // This is read before any event is loaded. On first launch it reflects the view model's
        // initial state; after recreation it keeps the mode set earlier.
        if (!viewModel.isEditMode) {
            setSelectionChangeForAddEventListeners()
        }
        // Only the first creation reads the event id from the intent; after recreation the
        // retained view model already holds the event.
        if (savedInstanceState == null) {
            val eventId = intent.getIntExtra("event.id", -1)
            Timber.i("EditEventActivity - eventId: $eventId")
            // Any id of 0 or less, including the -1 default when the extra is missing, is treated
            // as adding a new event.
            if (eventId > 0) {
                doAsync {
                    val db = CommonDatabase.get(this@EditEventActivity)
                    // Loaded on the background thread. The database handle is taken here too, for
                    // setEvent on the main thread.
                    val event = viewModel.getEventImmediate(eventId)
                    currentEvent = event
                    // update default vehicle
                    viewModel.currentRego.postValue(event?.declaredRego)
                    viewModel.vehicleId.set(event?.vehicleId)

                    // Mode changes and drawing must happen on the main thread, after the event is
                    // known.
                    uiThread {
                        if (event != null) {
                            viewModel.let {
                                it.setEvent(event, db)
                                // A STATUS_VALID event opens read-only in view mode. Any other
                                // status opens in edit mode.
                                it.isEditMode = event.status != EventStatus.STATUS_VALID
                                it.isViewMode = !it.isEditMode
                                Timber.i("test EDIT: " + it.isEditMode)
                            }
                            showEvent()
                        }
                    }
                }
            } else {
               // No usable id was given, so a new event is set up.
               Timber.i("EditEventActivity - add event 2")
                initAddEvent()
            }
        } else {
           // Recreated activity: the retained view model already has its mode and event, so only
           // the display is rebuilt.
           showEvent()
        }

        // EWD mode only. Whenever the history is non-empty, the ruleset dropdown is reset to the
        // first ruleset. The observer is tied to this activity's lifecycle.
        if (viewModel.getMode() == "EWD") {
            viewModel.history.observe(this, Observer { history ->
                history?.let {
                    if (!it.isNullOrEmpty()) {
                        findViewById<CustomInputDropDown>(R.id.ruleset).selection =
                                viewModel.rulesets[0]
                    }
                }
            })
        }

        cancelBtn.setOnClickListener { goBack() }
        findViewById<View>(R.id.eventHistoryBtn).setOnClickListener {
            // Opens the history screen for the view model's current event id, converted to Int.
            startActivity(Intent(this, HistoryEventActivity::class.java).putExtra("event.id", viewModel.eventId.toInt()))
        }

        // Listens for login and logout broadcasts. onDestroy releases this registration.
        registerReceiver(
            loginReceiver, IntentFilter().apply {
                addAction("com.galritro.user.logged.out")
                addAction("com.galritro.user.logged.in")
            })

    }

    /**
     * Hides the soft keyboard for the focused view and does nothing if no view has focus. On O and
     * later, the hide call is posted to the view's queue and uses HIDE_IMPLICIT_ONLY; on earlier
     * versions it runs at once with flags 0.
     */
    protected fun hideKeyboard() {
        val view = currentFocus
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val imm = BaseApplication.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            view?.let { editText ->
                editText.post(Runnable {
                    imm.hideSoftInputFromWindow(
                        editText.windowToken,
                        InputMethodManager.HIDE_IMPLICIT_ONLY
                    )
                })
            }
        } else {
            view?.let {
                val inputManager =
                    BaseApplication.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(
                    it.windowToken,
                    0
                )
            }
        }
    }

    /**
     * Sets up the rego autocomplete. If the vehicle store's list is null, the current vehicles
     * list is kept.
     */
    private fun initRegoTxt() {
        viewModel.vehicleStore.vehicles?.let { list -> vehicles = ArrayList(list) }

        adapter = TNVehicleFilterAdapter(this, R.layout.vehicle_dropdown, vehicles)

        val inputText = findViewById<CustomInputText>(R.id.rego)
        inputText.autoCompleteInputView.apply {

            // A picked suggestion is looked up by its position in vehicles, and its id is stored
            // as the selected vehicle.
            onItemClickListener = AdapterView.OnItemClickListener { adapterView, v, position, l ->
                viewModel.vehicleId.set(vehicles[position].id)
            }
            setAdapter(this@EditEventActivity.adapter)
            // Suggestions start after one typed character.
            threshold = 1
            setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    var handled = false
                    // Only the Done action is consumed. Other actions return false so their
                    // default handling goes ahead.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        hideKeyboard()
                        handled = true
                    }
                    return handled
                }
            })
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Every text change starts a new lookup for the whole current text, and each call
                // adds a new observer.
                override fun onTextChanged(filter: CharSequence?, start: Int, before: Int, count: Int) {
                    startObservingVehicleLookup(filter.toString())
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })
        }
    }

    /**
     * Shows the rego spinner, asks the view model for vehicles matching partialText, and observes
     * the result for this activity's lifecycle.
     */
    internal fun startObservingVehicleLookup(partialText: String) {
        Timber.d("Requesting vehicles from backend")
        findViewById<CustomInputText>(R.id.rego).setProgressBarVisibility(true, false)
        viewModel.lookupVehicles(partialText).observe(this, Observer<ApiResponse> { response ->
            // Remove spinner
            findViewById<CustomInputText>(R.id.rego).setProgressBarVisibility(false)
            // A null response object or an empty list leaves the list and the adapter as they
            // were, so the previous suggestions remain.
            if (response.responseObject != null) {
                val vehicles = response.responseObject as List<Vehicle>
                if (!vehicles.isEmpty()) {
                    // Clearing and refilling keeps the same list instance that the adapter and the
                    // click listener index into.
                    this.vehicles.clear()
                    this.vehicles.addAll(vehicles)
                    adapter.updateVehicles(this.vehicles, findViewById<CustomInputText>(R.id.rego).text.toString())

                    // With a single result, select that vehicle if its registration
                    // appears in the searched text
                    if (viewModel.isEldMode() && vehicles.size == 1) {
                        findViewById<CustomInputText>(R.id.rego).text?.let { searchedText ->
                            if (searchedText.contains(
                                    vehicles.first().registration,
                                    ignoreCase = false
                                )
                            ) {
                                viewModel.vehicleId.set(vehicles.first().id)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Sets up a new event: preselects the date when one was passed, draws the form, then starts
     * the location lookup. In ELD mode it also wires the view model's field observers and gives it
     * the database.
     */
    internal fun initAddEvent() {
        if (currentSelectedDate != -1L) {
            findViewById<CustomInputDateTime>(R.id.time).setPreselectedDate(currentSelectedDate)
        }

        showEvent()
        getLocation()

        if (viewModel.isEldMode()) {
            viewModel.setFieldObservers()

            val db = CommonDatabase.get(applicationContext)
            viewModel.setCommonDb(db)
        }
    }

    /**
     * Called at the end of showEvent, so its read-only and title choices override the generic ones
     * set there.
     */
    private fun handleEldUI() {
        if (!viewModel.isEldMode()) return
        // An editable vehicle gets the autocomplete. Otherwise the rego field is locked:
        // read-only, unfocusable, disabled and with no cursor.
        if (viewModel.isVehicleEditable()) {
            initRegoTxt()
        } else {
            findViewById<CustomInputText>(R.id.rego).setReadOnly(true)
            findViewById<CustomInputText>(R.id.rego).getInputText().isFocusable = false
            findViewById<CustomInputText>(R.id.rego).getInputText().isEnabled = false
            findViewById<CustomInputText>(R.id.rego).getInputText().isCursorVisible = false
        }

        // Derived from isEventEditable alone, not from view mode. It decides the read-only state
        // of the time, event time and odometer fields in ELD mode.
        val readOnly = !viewModel.isEventEditable()

        findViewById<CustomInputDropDown>(R.id.action).apply {
            setTitle(getString(R.string.status_no_caps))
            setIconDrawable(resources.getDrawable(R.drawable.black_square))
            setReadOnly(!viewModel.isActionEditable())
        }

        findViewById<CustomInputDateTime>(R.id.time)?.apply {
            visibility = View.VISIBLE
            setReadOnly(readOnly)
        }

        findViewById<CustomInputDateTime>(R.id.eventAt)?.apply {
            setReadOnly(readOnly)
        }

        findViewById<CustomInputText>(R.id.source)?.apply {
            setIconDrawable(resources.getDrawable(R.drawable.black_square))
            setTitle(getString(R.string.origin))
        }

        findViewById<CustomInputText>(R.id.sourceEld)?.apply {
            getInputText().isFocusable = false
            getInputText().isEnabled = false
            getInputText().isCursorVisible = false
            getInputText().setKeyListener(null)
            // The shown origin is the view model's source converted to display text by
            // SentinelUtils.
            text = (
                BaseApplication.context?.let {
                    SentinelUtils.getDisplayValueForEldEventSource(
                        it,
                        viewModel.source.get()
                    )
                }
            )!!
            visibility = View.VISIBLE
        }

        findViewById<CustomInputText>(R.id.decLocation)?.apply {
            setIconDrawable(resources.getDrawable(R.drawable.black_square))
            setCompulsoryTooltip(getString(R.string.location_tooltip))
            // Location stays editable while it is still empty
            setReadOnly(readOnly && !viewModel.declaredLocation.get().isNullOrBlank())
        }

        findViewById<CustomInputText>(R.id.odo)?.apply {
            setIconDrawable(resources.getDrawable(R.drawable.black_square))
            setTitle(
                if (Locale.getDefault() == Locale.US) {
                    getString(R.string.odometer_miles)
                } else {
                    getString(R.string.odometer_km)
                }
            )
            // Limits odometer entry to 7 characters.
            setInputTextMaxLength(7)
            setReadOnly(readOnly)
        }

        findViewById<CustomInputText>(R.id.engine_hours)?.visibility = View.VISIBLE

        findViewById<CustomInputText>(R.id.notes)?.apply {
            setIconDrawable(resources.getDrawable(R.drawable.black_square))
            setTitle(getString(R.string.comments))
            setHint(getString(R.string.enter_comments))
        }

        findViewById<CustomInputDateTime>(R.id.entry_timestamp)?.apply {
            visibility = View.VISIBLE
            setReadOnly(true)
        }

        // Engine hours are shown but can never be typed into, because the key listener is removed.
        findViewById<CustomInputText>(R.id.engine_hours)?.getInputText()?.apply {
            isFocusable = false
            isEnabled = false
            isCursorVisible = false
            keyListener = null
        }
    }
    /**
     * Draws the form for the current mode. The title depends on three things: add, edit or view
     * mode; ELD or not; and, in edit mode, whether the event is locked.
     */
    internal fun showEvent() {
        if (viewModel.isEditMode) {
            findViewById<TextView>(R.id.editEventTitle).text = if (viewModel.isEldMode()) {
                if (viewModel.isLocked()) {
                    getString(R.string.view_event_header_eld)
                } else {
                    getString(R.string.edit_event_header_eld)
                }
            } else {
                if (viewModel.isLocked()) {
                    getString(R.string.signed_event_header)
                } else {
                    getString(R.string.edit_event_header)
                }
            }
            // In edit mode the continue button stays hidden until showModified reveals it.
            continueBtn.visibility = View.GONE

        } else if (viewModel.isViewMode) {
            findViewById<TextView>(R.id.editEventTitle).text = if (viewModel.isEldMode()) {
                getString(R.string.view_event_header_eld)
            } else {
                getString(R.string.view_event_header)
            }
            continueBtn.visibility = View.GONE

        } else {
            findViewById<TextView>(R.id.editEventTitle).text = if (viewModel.isEldMode()) {
                getString(R.string.add_event_header_eld)
            } else {
                getString(R.string.add_event_header)
            }
            //Set display timezone
            val timeZone = viewModel.selectedTimeZone
            // Add mode only: the event time is shown in the view model's selected time zone.
            findViewById<CustomInputDateTime>(R.id.eventAt)!!.setDisplayTimeZone(timeZone)


            // Keep the declared rego in sync with the current rego
            viewModel.currentRego.observe(this, Observer<String> { rego ->
                if (rego != null) {
                    viewModel.declaredRego.set(rego)
                }
            })
            viewModel.updateRego()
        }

        // Applied after the title is set. A locked-down event can keep an edit title, but the
        // field flags below and the edit listeners at the end see view mode.
        if (lockdown) {
            viewModel.let {
                it.isEditMode = false
                it.isViewMode = true
            }
        }

        findViewById<CustomInputDropDown>(R.id.action).apply {
            val actionDropdownItems =
                ArrayList<DropDownItem>()
            // Each action label is its unPascalString form, with the item value set to its index
            // in actions. Null actions give an empty dropdown.
            viewModel.actions?.let {
                for (i in it.indices) {
                    actionDropdownItems.add(DropDownItem(it[i].unPascalString(), i))
                }
            }
            setDropDownItems(actionDropdownItems)
        }

        // Initialise the Ruleset dropdown
        findViewById<CustomInputDropDown>(R.id.ruleset).setStringValues(viewModel.rulesets)

        findViewById<CustomInputDropDown>(R.id.action).setReadOnly(viewModel.isViewMode)
        findViewById<CustomInputText>(R.id.source).setReadOnly(true)
        // The ruleset can only be changed when adding, and the check below also restricts that to
        // EWD mode.
        findViewById<CustomInputDropDown>(R.id.ruleset).setReadOnly(viewModel.isEditMode || viewModel.isViewMode )
        findViewById<CustomInputText>(R.id.decLocation).setReadOnly(viewModel.isViewMode)
        findViewById<CustomInputText>(R.id.odo).setReadOnly(viewModel.isViewMode)
        findViewById<CustomInputText>(R.id.notes).setReadOnly(viewModel.isViewMode)
        findViewById<CustomInputDateTime>(R.id.eventAt).setReadOnly(viewModel.isViewMode)
        findViewById<CustomInputDateTime>(R.id.time).setReadOnly(viewModel.isViewMode)
        findViewById<CustomInputText>(R.id.rego).setReadOnly(viewModel.isViewMode)
        findViewById<CustomInputCheckBox>(R.id.ferryCrossing).setReadOnly(viewModel.isViewMode)

        if (viewModel.getMode() != "EWD") {
            findViewById<CustomInputDropDown>(R.id.ruleset).setReadOnly(true)
        }

        findViewById<CustomInputText>(R.id.decLocation).setVisibility(if (viewModel.showLocation) View.VISIBLE else View.GONE)
        findViewById<CustomInputCheckBox>(R.id.ferryCrossing).setVisibility(if (viewModel.showFerryCrossing) View.VISIBLE else View.GONE)
        findViewById<CustomInputText>(R.id.notes).setVisibility(if (viewModel.showNotes) View.VISIBLE else View.GONE)
        findViewById<CustomInputText>(R.id.rego).setVisibility(if (viewModel.showRego) View.VISIBLE else View.GONE)
        findViewById<CustomInputText>(R.id.odo).setVisibility(if (viewModel.showOdo) View.VISIBLE else View.GONE)

        // A non-null odoLabel replaces the odometer title. In ELD mode, handleEldUI later sets the
        // locale-based title over it.
        viewModel.odoLabel?.let {
            findViewById<CustomInputText>(R.id.odo)?.setTitle(it)
        }

        //Replace the default hints in edit and view mode
        if (viewModel.isEditMode || viewModel.isViewMode) {
            // In edit and view mode the default hints become the empty string resource. ELD mode
            // instead keeps prompt hints for location and notes.
            val defaultHint = resources.getString(R.string.empty)
            findViewById<CustomInputText>(R.id.rego).setHint(defaultHint)
            findViewById<CustomInputText>(R.id.source).setHint(defaultHint)
            val hintString = if(viewModel.isEldMode()) getString(R.string.location) else defaultHint
            findViewById<CustomInputText>(R.id.decLocation).setHint(hintString)
            findViewById<CustomInputText>(R.id.odo).setHint(defaultHint)
            val notesHint = if(viewModel.isEldMode()) getString(R.string.enter_comments) else defaultHint
            findViewById<CustomInputText>(R.id.notes).setHint(notesHint)
            findViewById<CustomInputDateTime>(R.id.eventAt).setHint(defaultHint)
        }

        // Runs last among the field settings, so the ELD rules win.
        if(viewModel.isEldMode()) handleEldUI()

        // The click listener is replaced on every call.
        continueBtn.setOnClickListener(EditEventShowEventClickListener(this))

        findViewById<CustomInputText>(R.id.source).clearFocus()

        // If the retained view model is already modified, the modified state is shown at once.
        // Otherwise change listeners are attached after 1000 ms, so changes made before then are
        // not counted.
        if (viewModel.isEditMode) {
            if (viewModel.isModified) {
                showModified()
            } else {
                UIThreadRunnable.postDelayed(Runnable { setSelectionChangeForEditEventListeners() }, 1000)
            }
        }
    }

    /**
     * Builds the odometer tooltip from optional bounds. Examples: lower null and upper 500000
     * gives the upper-only text; both null gives ""; lower 1000 and upper null gives the
     * lower-only text; both set gives the range text. The first branch must come before the second
     * so that the upper-only case is caught.
     */
    internal fun showOdoValidationLimits() {
        var odoLimits = ""
        when {
            viewModel.odoLowerLimit == null && viewModel.odoUpperLimit != null -> odoLimits = String.format(getString(R.string.odometer_validation_upper_limit), viewModel.odoUpperLimit)
            viewModel.odoLowerLimit == null -> odoLimits = ""
            viewModel.odoUpperLimit == null -> odoLimits = String.format(getString(R.string.odometer_validation_lower_limit), viewModel.odoLowerLimit)
            else -> odoLimits = String.format(getString(R.string.odometer_validation_limits), viewModel.odoLowerLimit, viewModel.odoUpperLimit)
        }
        findViewById<CustomInputText>(R.id.odo).setCompulsoryTooltip(odoLimits)
    }

    /**
     * Ignores every broadcast in EWD mode. Otherwise logout closes the screen, and login has no
     * effect.
     */
    private val loginReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (viewModel.getMode() == "EWD") return
            if (intent.action == "com.galritro.user.logged.in") {
            } else if (intent.action == "com.galritro.user.logged.out") {
                // finish activity on logout
                finish()
            }
        }
    }

    /**
     * The body is empty and super is not called, so the framework's view-state restore is skipped.
     * The form is rebuilt from the retained view model instead.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {}

    override fun onDestroy() {
        super.onDestroy()
        // Releases the receiver registered in onCreate.
        SentinelUtils.safeUnregisterReceiver(this, loginReceiver)
    }

    /**
     * Outside ELD mode the title becomes the modified header. In both modes the continue button
     * appears.
     */
    private fun showModified() {
        if(!viewModel.isEldMode()) {
            val title = findViewById<TextView>(R.id.editEventTitle)
            title.text = resources.getString(R.string.modified_event_header)
        }
        continueBtn.visibility = View.VISIBLE
    }

    /**
     * Add mode: only action changes are watched, to keep the notes tooltip current.
     */
    private fun setSelectionChangeForAddEventListeners() {
        val onEventChange = Runnable {
            updateNotesUI()
        }

        findViewById<CustomInputDropDown>(R.id.action).setOnItemSelectedEvent(onEventChange)
    }

    /**
     * Edit mode: any change to the watched fields marks the event modified, shows the modified
     * state and refreshes the notes tooltip. Every later change repeats all three steps.
     */
    private fun setSelectionChangeForEditEventListeners() {
        val onEventChange = Runnable {
            viewModel.isModified = true
            showModified()
            updateNotesUI()
        }

        val editTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Only the after-change callback reacts, so each edit fires the change handler once.
            override fun afterTextChanged(s: Editable?) {
                onEventChange.run()
            }
        }

        findViewById<CustomInputDropDown>(R.id.action)!!.setOnItemSelectedEvent(onEventChange)
        findViewById<CustomInputText>(R.id.source).getInputView().addTextChangedListener(editTextWatcher)
        findViewById<CustomInputDropDown>(R.id.ruleset).setOnItemSelectedEvent(onEventChange)
        findViewById<CustomInputText>(R.id.decLocation).getInputView().addTextChangedListener(editTextWatcher)
        findViewById<CustomInputText>(R.id.odo).getInputView().addTextChangedListener(editTextWatcher)
        findViewById<CustomInputText>(R.id.notes).getInputView().addTextChangedListener(editTextWatcher)
        findViewById<CustomInputDateTime>(R.id.eventAt).setTimeSelectionRunnable(onEventChange)
        findViewById<CustomInputDateTime>(R.id.time).setTimeSelectionRunnable(onEventChange)
        findViewById<CustomInputText>(R.id.rego).getInputView().addTextChangedListener(editTextWatcher)
        findViewById<CustomInputCheckBox>(R.id.ferryCrossing).setCheckChangeRunnable(onEventChange)
    }

    /**
     * ELD only. The notes field becomes compulsory for three actions, compared in their
     * unPascalString form to match the dropdown labels built in showEvent. An empty tooltip clears
     * the requirement.
     */
    private fun updateNotesUI() {
        if (viewModel.isEldMode()) {
            when(findViewById<CustomInputDropDown>(R.id.action).selectedValue) {
                ("AdverseConditions".unPascalString()),("YardMove".unPascalString()),("PersonalConveyance".unPascalString()) -> {
                    findViewById<CustomInputText>(R.id.notes).setCompulsoryTooltip(
                        getString(R.string.notes_tooltip)
                    )
                }
                else -> {
                    findViewById<CustomInputText>(R.id.notes).setCompulsoryTooltip("")
                }
            }
        }
    }

    /**
     * Does nothing unless the application holds a valid current location: no request is made, and
     * the view model's location is left unchanged.
     */
    private fun getLocation() {
        // This fallback text is kept when a response has no code or an unhandled code, and it is
        // still written to the view model's location.
        var location = "Unable to get Location"
        val latLongLocation = (applicationContext as EWDApplication).currentLocation
        if (latLongLocation != null && latLongLocation.isValid) {
            val str = getString(R.string.fetching_location)
            findViewById<CustomInputText>(R.id.decLocation).setHint(str)
            findViewById<CustomInputText>(R.id.decLocation).setProgressBarVisibility(true)
            val webApi = ServiceContainer.get(IEwdWebApi::class.java)
            // Reverse-geocodes using the driver's token, the mode and the company key, with ""
            // when the key is null.
            webApi.getReverseGeocodeLocation( latLongLocation.location!!, viewModel.currentDriver?.token!!, viewModel.getMode(), utils.companyKey() ?: "").observe(this, Observer<ApiResponse> {
                if (it?.responseCode != null) {
                    findViewById<CustomInputText>(R.id.decLocation)!!.setProgressBarVisibility(false)
                    findViewById<CustomInputText>(R.id.decLocation)!!.getInputView().hint = getString(R.string.enter_location)
                    when (it.responseCode) {
                        ApiResponseCodes.SUCCESS -> {
                            // Success trims the returned address to the upper bound of
                            // LOCATION_CHARACTER_RANGE and stores it as the declared location.
                            location = it.responseObject as String
                            viewModel.declaredLocation.set(
                                SentinelUtils.trimLocationString(
                                    location,
                                    LOCATION_CHARACTER_RANGE.last
                                )
                            )
                        }
                        // An empty response and a comms error both show a long toast. ELD mode
                        // uses the missing-location text; other modes use the generic error text.
                        ApiResponseCodes.EMPTY_RESPONSE ->
                            if (viewModel.isEldMode()) {
                                location = getString(R.string.missing_location)
                                showToast(application, location, duration = Toast.LENGTH_LONG)
                            } else {
                                location = getString(R.string.error_location_msg)
                                showToast(
                                    application,
                                    location,
                                    duration = Toast.LENGTH_LONG
                                )
                            }
                        ApiResponseCodes.COMMS_ERROR ->
                            if (viewModel.isEldMode()) {
                                location = getString(R.string.missing_location)
                                showToast(application, location, duration = Toast.LENGTH_LONG)
                            } else {
                                location = getString(R.string.error_location_msg)
                                showToast(
                                    application,
                                    location,
                                    duration = Toast.LENGTH_LONG
                                )
                            }
                        else -> { }
                    }
                }
                // Runs for every response, so the view model's location ends up holding the
                // address, an error message or the fallback text.
                viewModel.location.set(location)
            })
        }
    }
    /**
     * Saves through the view model with the database, passing goBack as the callback.
     */
    internal fun saveEvent() {
        val db = CommonDatabase.get(applicationContext)
        viewModel.saveEvent(db) { goBack() }
    }

    /**
     * Closes this screen and returns to whichever screen started it.
     */
    internal fun goBack() {
        finish()
    }
}
