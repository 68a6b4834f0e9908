/*
 * Runs the main driver summary screen. It binds SummaryViewModel to the layout and polls until the
 * rules engine is ready, then builds the status button and subscribes to the visible driver's
 * events, violations and badge counts through LiveData. Broadcasts and incoming intents carry
 * motion, stationary, warning and breach signals into the view model and into dialogs; while the
 * device is in motion the controls are locked and an automatic Driving status may be added. The
 * primary driver and the co-driver share one view model, and switching, logging out or syncing
 * either driver removes the old LiveData observers before subscribing again. The 12-hour clock is
 * drawn as two pie charts whose slices are percentages of 720 minutes, and onResume re-checks the
 * login, redraws the chart and reapplies the lock state.
 */
package com.galritro.apac.sentinel.ui

import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import au.net.welnorix.sentinel.engine.Action
import com.galritro.apac.common.authentication.DECLARATION_REQUEST_CODE
import com.galritro.apac.common.authentication.LOGIN_SCREEN_REQUEST_CODE
import com.galritro.apac.sentinel.constants.EWD_NOTIFICATION_ID
import com.galritro.apac.sentinel.service.WARNING_1_INTERVAL
import com.galritro.apac.sentinel.service.WARNING_2_INTERVAL
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.galritro.apac.common.application.BaseApplication
import com.galritro.apac.common.authentication.TNUserManager
import com.galritro.apac.common.base.UIThreadRunnable
import com.galritro.apac.common.base.notify.BoolState
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.device.startServiceNow
import com.galritro.apac.common.drivernotification.NotificationDialogActivity
import com.galritro.apac.common.drivernotification.models.AutoDismissType
import com.galritro.apac.common.drivernotification.models.EWDNotification
import com.galritro.apac.common.extensions.unPascalString
import com.galritro.apac.common.gps.GpsData
import com.galritro.apac.common.net.ApiResponse
import com.galritro.apac.common.jobs.JobScheduler
import com.galritro.apac.common.notification.createEventNotificationChannel
import com.galritro.apac.common.notification.getEventNotificationBuilder
import com.galritro.apac.common.permissions.OverlayPermissionActivity
import com.galritro.apac.common.ui.hideLoadingDialog
import com.galritro.apac.common.ui.showChoiceDialog
import com.galritro.apac.common.ui.showConfirmDialog
import com.galritro.apac.common.ui.showCustomViewDialog
import com.galritro.apac.common.ui.showLoadingDialog
import com.galritro.apac.common.ui.showMsgDialog
import com.galritro.apac.common.ui.showToast
import com.galritro.apac.sentinel.EWDApplication
import com.galritro.apac.sentinel.BR
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.bl.driver.StatusSelectionOption
import com.galritro.apac.sentinel.bl.driver.isDrivableEldStatus
import com.galritro.apac.sentinel.constants.DetailActivityTab
import com.galritro.apac.sentinel.constants.TimeState
import com.galritro.apac.sentinel.db.model.Driver
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.db.model.State
import com.galritro.apac.sentinel.db.model.Violation
import com.galritro.apac.sentinel.db.model.VpmEvent
import com.galritro.apac.sentinel.ui.listview.ViolationListAdapter
import com.galritro.apac.sentinel.ui.status.StatusDialog
import com.galritro.apac.sentinel.util.SharedPrefUtil
import com.galritro.apac.sentinel.util.Utils.Companion.safeUnregisterReceiver
import com.galritro.apac.sentinel.viewmodel.SummaryViewModel
import java.lang.ref.WeakReference
import java.util.Date
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlinx.android.synthetic.main.activity_main.*
import org.jetbrains.anko.doAsync
import timber.log.Timber

/**
 * Several methods declare locals named intent or utils that hide the activity's own intent and
 * utils properties, so the shadowing warning is suppressed for the whole class.
 */
@Suppress("NAME_SHADOWING")
class MainActivity : OverlayPermissionActivity() {

    /**
     * The flag is written whenever any instance state is saved, not only on rotation; onCreate
     * reads it into MainActivityVars.orientationChanged so a recreated activity can skip the login
     * checks that a fresh launch runs.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Timber.i("MainActiviy - onSaveInstanceState")
        outState.putBoolean("orientation.changed", true)
    }

    /**
     * True from the moment autoSwitchDriver schedules a switch until the delayed block runs 200 ms
     * later; tryAutoSwitchCoDriver checks it so onResume cannot start a second switch in that gap.
     */
    private var isInAutoSwitch = false

    /**
     * Reads the motion flag cached in the view model, which setInternalMotionState writes; nothing
     * here queries a sensor, so the result is only as fresh as the last motion update.
     */
    private fun isDeviceInMotion(): Boolean {
        return viewModel.lastMotionState
    }

    /**
     * Support drivers skip the sign-off and unassigned-drive-time checks, are sent past the system
     * information view on re-login, and adjustUiForDriverType hides most of their controls.
     */
    internal fun isSupportDriver(): Boolean {
        return viewModel.driverManager.isSupportDriver
    }

    /**
     * Both driver event getters read the status manager on every access, so two reads in one
     * method can see different events if the manager changes in between.
     */
    val currentPrimaryUserEvent: Event
        get() = viewModel.statusManager.primaryStatus

    val currentSecondaryUserEvent: Event
        get() = viewModel.statusManager.secondaryStatus

    /**
     * LiveData fields are kept so that each setter can remove its earlier observers before
     * subscribing to the new LiveData for the current driver or vehicle.
     */
    private var iorStateLiveData: LiveData<State>? = null
    private var driver2SyncState: LiveData<State>? = null
    internal var visibleDriverSyncState: LiveData<State>? = null
    /**
     * Taken from the launch intent's "sentinel.action" extra; syncEngineReady consumes it once
     * after the engine is ready and then clears it so a later engine wait does not repeat the
     * action.
     */
    private var senExternalAction: String? = null


    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: SummaryViewModel
    /**
     * Set to true when a secondary-driver login result arrives, even when that result carries no
     * data; nothing in this class resets it.
     */
    internal var isSecondaryDriverLoginFinished = false
    /**
     * Shared by the engine-ready wait, the co-driver sync observer, the retry dialogs and the
     * visible-driver sync observers; whoever hides it sets the field to null, and callers check
     * isShowing before reusing it.
     */
    internal var syncingDialog: Dialog? = null
    lateinit var statusDialog: StatusDialog
    /**
     * ignitionDialog is only read here: setInternalMotionState dismisses it when motion starts and
     * then forces a Driving status even over a drivable special status.
     */
    internal var ignitionDialog: Dialog? = null
    private var stationaryVehicleDialog: Dialog? = null
    private var disconnectionDialog: Dialog? = null
    val displayableStatus: Event
        get() = viewModel.statusManager.displayableStatus

    internal var udtDialog: Dialog? = null
    /**
     * Cancelled and cleared in onDestroy so a pending countdown cannot act on a destroyed
     * activity.
     */
    internal var udtDialogCountDownTimer: CountDownTimer? = null
    /**
     * Replaced on each call to autoDismissDriver2SyncingDialog after the previous timer is
     * cancelled, so only the latest requested delay hides the dialog.
     */
    private var driver2SyncDismissTimer: CountDownTimer? = null

    private var primaryDriverEventLiveData: LiveData<Event>? = null
    private var secondaryDriverEventLiveData: LiveData<Event>? = null

    /**
     * Created with an empty list before any view exists; onCreate attaches it to the breach list
     * and refreshBreachStatus refills it with the selected time zone.
     */
    private val violationListAdapter = ViolationListAdapter(ArrayList(), "", this)

    /**
     * Holds the last message chosen by setDisplayLocked; it starts as null, so the first call
     * always counts as a change and may show a toast.
     */
    private var deviceInMotionMessageGlobal: String? = null
    val utils = Utils(this)

    /**
     * Receives the action button only when exactly one action exists; constructActionBtns adds to
     * it without reading it.
     */
    private val actionButtons = ArrayList<Button>()
    /**
     * The intent still to be processed, set from the launch intent in onCreate and from
     * onNewIntent; handleReceivedIntent handles its extras and then sets it back to null.
     */
    private var receivedIntent: Intent? = null

    /**
     * These badge and chart LiveData fields follow the same pattern: each setter removes this
     * activity's observers from the old instance before storing and observing a new one.
     */
    private var suggestedEditEventCountLiveData: LiveData<Int>? = null
    private var malfunctionCountLiveData: LiveData<Int>? = null
    private var needsActionUdtCountLiveData: LiveData<Int>? = null
    private var currentBreachStatusForDriverLiveData: LiveData<List<Violation>>? = null
    private var last12hEventsForDriverLiveData: LiveData<List<Event>>? = null
    private var latestNonSuggestedEditEventForDriverLiveData: LiveData<Event>? = null
    private var lastDriverNonSuggestedEditEventLiveData: LiveData<Event>? = null

    /**
     * The order matters: injection must come before the view model is created, the data-bound
     * layout must be set before any synthetic view such as btn_enforcement is touched, and the
     * engine receiver is registered after the engine wait has started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as EWDApplication).applicationComponent?.inject(this)
        // Needs viewModelFactory, which the injection call just above fills; if
        // applicationComponent is null the injection is skipped and reading the lateinit factory
        // throws UninitializedPropertyAccessException.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SummaryViewModel::class.java)
        val binding = DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            R.layout.activity_main
        )
        // Bind the view model to the layout
        binding.setVariable(BR.sumViewModel, viewModel)

        Timber.i("MainActiviy - onCreate - savedInstanceState=" + savedInstanceState + " - value=" + savedInstanceState?.getBoolean("orientation.changed", false))
        // Saved state means a recreation. For example, after a rotation firstLaunch becomes false
        // and orientationChanged becomes true, while a cold start gives true and false.
        MainActivityVars.firstLaunch = savedInstanceState == null
        MainActivityVars.orientationChanged = savedInstanceState?.getBoolean("orientation.changed", false) ?: false
        // Arms the disconnection message so the first connection state that arrives can show it;
        // syncEngineReady disarms it after the engine wait.
        MainActivityVars.showMsgIfDisconnected = true
        if (MainActivityVars.firstLaunch) {
            // A fresh launch is treated like a return after a background logout, so
            // checkIfUserStillLogin reloads the driver details instead of only re-subscribing.
            iFaceLogoutHappened = true
        }

        val ctx = this
        createEventNotificationChannel(ctx)
        statusDialog = StatusDialog(ctx)

        senExternalAction = intent.getStringExtra("sentinel.action")

        // This local is an IntentFilter that hides the activity's intent; loginReceiver listens
        // for the logged-in and logged-out broadcasts until onDestroy unregisters it.
        val intent = IntentFilter()
        intent.addAction("com.galritro.user.logged.in")
        intent.addAction("com.galritro.user.logged.out")
        registerReceiver(loginReceiver, intent)
        jobScheduler = JobScheduler(ctx)

        // Keeping the launch intent lets onResume, through checkIfUserStillLogin and
        // handleReceivedIntent, process its warning, motion and stationary extras once the drivers
        // are loaded.
        receivedIntent = getIntent()

        // Modes other than "EWD" and ELD hide the enforcement, annotation and two-up controls. In
        // ELD mode the badge observers are set here only on a recreation; on a first launch they
        // are set later through setDriversDataObservers.
        if (viewModel.mode != "EWD" && !viewModel.isEldMode) {
            btn_enforcement.visibility = View.GONE
            btn_annotations.visibility = View.GONE
            image_enforcement.visibility = View.GONE
            image_annotations.visibility = View.GONE
            twoUpContainer.visibility = View.GONE
        } else if (viewModel.isEldMode) {
            if (!MainActivityVars.firstLaunch) {
                setSuggestedEditsNotificationObserver()
                setMalfunctionNotificationObserver()
                setUdtNeedsActionObserver()
            }
        }

        // Each new 12-hour time state moves the chart and breach observers to the driver it names,
        // primary or secondary.
        viewModel.current12HrState.observe(this, Observer<TimeState> { requestedRange ->
            startObservingEventsForChart(requestedRange)
        })

        // Redraws the chart from the cached events so the slice that ends at now keeps growing,
        // re-arms the disconnection message and runs the daily connection check.
        viewModel.autoUpdateTrigger.observe(this, Observer {
            refreshDriverChart(viewModel.driverEventsOf12Hrs)
            MainActivityVars.showMsgIfDisconnected = true
            showConnectionDialog(true)
        })

        // The latest connection state is cached in the view model for showConnectionDialog and
        // showDisconnectedMovingPrompt; a dialog is shown only while the flag is armed.
        viewModel.getConnectionState().observe(this, Observer {
            viewModel.currentConnectionState = it
            if (MainActivityVars.showMsgIfDisconnected) {
                showConnectionDialog(false)
            }
        })

        // The left header button is shown only when the named shell package is installed on the
        // device.
        if (utils.isApplicationInstalled("com.galritro.apac.shell")) {
            header_btn_left.visibility = View.VISIBLE
        } else {
            header_btn_left.visibility = View.GONE
        }

        // Both clocks are stripped to plain coloured slices before any data is set.
        initClock(analog_clock_chart)
        initClock(analog_clock_chart_violation)

        // Attach adapter
        breachStatusListView.adapter = violationListAdapter
        // The loading dialog stays up while syncEngineReady polls, and syncEngineReady hides it
        // whether the engine became ready or the wait timed out.
        syncingDialog = showLoadingDialog(this, getString(R.string.syncing))
        syncEngineReady(System.currentTimeMillis(), syncingDialog)

        // Listen to engine executions
        registerReceiver(
            engineReceiver,
            IntentFilter("ewd.engine.execute")
        )
        // Marks the receiver as registered so syncEngineReady does not register it a second time
        // and onDestroy knows to unregister it.
        engineReceiverIsRegistered = true

        // A launch that asks for enforcement opens the summary tab straight away without waiting
        // for the engine.
        if (getIntent().getBooleanExtra("launch.enforcement.activity", false)) {
            startEnforcementView()
        }
    }

    /**
     * In ELD mode this button leads to the unassigned drive time tab; in the other modes it opens
     * the enforcement summary.
     */
    fun enforcementButtonAction(view: View) {
        if (viewModel.isEldMode) {
            startUnassignedDriveTimeView()
        } else {
            startEnforcementView(view)
        }
    }

    /**
     * Removes the description, entry labels and legend and disables touch, so the chart shows only
     * slices; a null chart is skipped.
     */
    private fun initClock(analogClockChart: PieChart?) {
        if (analogClockChart != null) {
            analogClockChart.description = null
            analogClockChart.setDrawEntryLabels(false)
            val l = analogClockChart.legend
            l.isEnabled = false
            analogClockChart.setTouchEnabled(false)
        }
    }

    // Dispatches engine broadcasts by their type; anything unknown executes the engine
    private val engineReceiver = object : BroadcastReceiver() {
        // A null intent has a null type and so also executes the engine. "change.motion" toggles
        // the cached motion flag by passing its negation.
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.type) {
                "sync" -> viewModel.engineSync()
                "status" -> viewModel.engineStatus()
                "execute" -> viewModel.executeEngine()
                "change.motion" -> viewModel.setMotionState(!isDeviceInMotion())
                else -> viewModel.executeEngine()
            }
        }
    }

    private var engineReceiverIsRegistered = false

    /**
     * Set on a first launch and by the logged-out broadcast, and cleared by checkIfUserStillLogin
     * once the driver details have been reloaded.
     */
    private var iFaceLogoutHappened = false
    private val loginReceiver = object : BroadcastReceiver() {
        // Broadcasts are ignored in "EWD" mode. A login broadcast makes checkUserJustLoggedIn run
        // the sign-off and drive time checks even after a rotation; a logout broadcast forces a
        // driver reload on the next resume.
        override fun onReceive(context: Context, intent: Intent) {
            if (viewModel.mode != "EWD") {
                if (intent.action == "com.galritro.user.logged.in") {
                    MainActivityVars.userJustLoggedIn = true
                } else if (intent.action == "com.galritro.user.logged.out") {
                    iFaceLogoutHappened = true
                    MainActivityVars.userJustLoggedIn = false

                }
            }
        }
    }

    private var jobScheduler: JobScheduler? = null

    // set when a status change should refresh the clock on the next displayed event
    private var isSetCurrentState = false

    /**
     * Polls every 1000 ms until the engine is ready or 20000 ms have passed since syncStartedAt.
     * For example, with a start at 0 and readiness at 3.4 s, the checks at about 0, 1, 2 and 3 s
     * repost, and the check at about 4 s goes on. On a timeout it still goes on.
     */
    private fun syncEngineReady(syncStartedAt: Long, syncingDialog: Dialog?) {
        if (!viewModel.isEngineReady() && System.currentTimeMillis() - syncStartedAt < 20000) {
            UIThreadRunnable.postDelayed({
                syncEngineReady(syncStartedAt, syncingDialog)
            }, 1000)
        } else {
            // The dialog is hidden before the config check, so a config error dialog never opens
            // under the loading dialog.
            hideLoadingDialog(syncingDialog)

            // A null result means the engine configuration is usable; any other value is an HTML
            // message that showConfigErrorDialog shows with only exit and log-off choices.
            val errorMsg = viewModel.checkEngineConfig()
            when {
                // When the wait ended by timeout (20000 ms or more since the start), the engine is
                // executed directly.
                errorMsg == null -> {
                    //engine have been built
                    if (System.currentTimeMillis() - syncStartedAt >= 20000) {
                        //timed out waiting for the engine
                        viewModel.executeEngine()
                    }

                    // With no vehicle stored, the system information view opens for the primary
                    // driver.
                    if (viewModel.vehicleService.getVehicle() == null) {
                        ActivityStarter.showSystemInformationView(this, viewModel.driverId)
                    }
                    //build actions and btns
                    viewModel.rulesetActions?.let { viewModel.actions = it }
                    // The ruleset actions are copied into viewModel.actions just above, because
                    // the buttons and the external action lookup both read that list.
                    constructActionBtns()

                    showDisclaimerDialog()
                    viewModel.updateOptions()

                    //perform sen action
                    senExternalAction?.let {
                        // Each external action picks the first ruleset action that maps to WORK or
                        // REST and opens the status dialog with that one choice.
                        when (it) {
                            "sentinel.action.work" -> {
                                val btn = viewModel.actions.first { a -> viewModel.mapRulsetAction(a) == Action.WORK }
                                statusDialog.show(arrayOf(btn))
                            }
                            "sentinel.action.rest" -> {
                                val btn = viewModel.actions.first { a -> viewModel.mapRulsetAction(a) == Action.REST }
                                statusDialog.show(arrayOf(btn))
                            }
                        }
                        // Cleared so that a later engine wait, for example after a declaration
                        // result, does not repeat the external action.
                        senExternalAction = null
                    }

                    // Registers the engine receiver again if it was not registered, so engine
                    // broadcasts reach this activity after the wait.
                    if (!engineReceiverIsRegistered) {
                        registerReceiver(engineReceiver, IntentFilter("ewd.engine.execute"))
                        engineReceiverIsRegistered = true
                    }

                    // In ELD mode the next displayed event refreshes the clock, ignition state is
                    // observed, the service is started with the driving status warning enabled,
                    // and the login checks run only after the driver time zone has been updated.
                    if (viewModel.isEldMode) {
                        isSetCurrentState = true
                        setIgnitionObserver()

                        val intent = Intent("com.galritro.sentinnel.service.START")
                        intent.putExtra("driving.status.warning", true)
                        startServiceNow(this, intent)

                        viewModel.updateDriverTimeZone {
                            checkUserJustLoggedIn()
                        }
                    }
                }
                else -> {
                    showConfigErrorDialog(errorMsg)
                }
            }

            // Disarms the disconnection message after the engine wait, in both the success and the
            // error branch; onResume and the auto-update trigger arm it again.
            MainActivityVars.showMsgIfDisconnected = false
        }
    }

    /**
     * Runs the sign-off and unassigned-drive-time checks when a login was just signalled, by
     * broadcast or by the "user.just.logged.in" extra, or when this is not a recreation from saved
     * state. A plain rotation with no login sets neither condition, so it skips both checks.
     */
    internal fun checkUserJustLoggedIn(isDriver2: Boolean = false) {
        if (!MainActivityVars.userJustLoggedIn) {
            MainActivityVars.userJustLoggedIn = intent.getBooleanExtra("user.just.logged.in", false)
        }

        if (MainActivityVars.userJustLoggedIn || !MainActivityVars.orientationChanged) {
            // isDriver2 picks the co-driver's id, as used by the co-driver sync observer once
            // syncing is enabled.
            val driverId = if (isDriver2) viewModel.driver2Id else viewModel.driverId
            checkDriverSignOffStatus(driverId, true)
            checkAndShowUDTDialog(isDriver2)
            MainActivityVars.userJustLoggedIn = false
            // The flag and the extra are both cleared so later calls, such as after a rotation, do
            // not run the checks again.
            intent.removeExtra("user.just.logged.in")
        }
    }

    /**
     * A missing vehicle id is passed as -1 to the malfunction count query.
     */
    private fun setMalfunctionNotificationObserver() {
        malfunctionCountLiveData?.removeObservers(this)
        val vehicleId = utils.vehicleId()?.toLong() ?: -1L
        malfunctionCountLiveData = viewModel.getMalfunctionCount(vehicleId = vehicleId)
        malfunctionCountLiveData?.observe(this, Observer { setMalfunctionBadgeVisibility(it) })
    }

    private fun setSuggestedEditsNotificationObserver() {
        suggestedEditEventCountLiveData?.removeObservers(this)
        suggestedEditEventCountLiveData = viewModel.getSuggestedEditEventCount()
        suggestedEditEventCountLiveData?.observe(this, Observer { setSEEventsBadgeVisibility(it) })
    }

    private fun setUdtNeedsActionObserver() {
        needsActionUdtCountLiveData?.removeObservers(this)
        needsActionUdtCountLiveData = viewModel.getNeedsActionUdtCount()
        needsActionUdtCountLiveData?.observe(this, Observer { setUDTEventsBadgeVisibility(it) })
    }

    /**
     * Support drivers are skipped; otherwise UdtDialogTask runs through anko's doAsync, off the
     * main thread.
     */
    private fun checkAndShowUDTDialog(isSecondaryDriver: Boolean = false) {
        if (isSupportDriver()) return
        doAsync(task = UdtDialogTask(this, isSecondaryDriver = isSecondaryDriver))
    }

    /**
     * The badge shows only in ELD mode with a count above zero; a count of zero, or any count
     * outside ELD mode, hides it.
     */
    private fun setMalfunctionBadgeVisibility(malfunctionCount: Int) {
            when {
                viewModel.isEldMode && malfunctionCount > 0 -> {
                    findViewById<LinearLayout>(R.id.badge_malfunction_view_layout).visibility = View.VISIBLE
                    val txtMalfunctionBadge = findViewById<TextView>(R.id.badge_malfunction_view_text)
                    txtMalfunctionBadge.text = malfunctionCount.toString()
                }
                else -> {
                    findViewById<LinearLayout>(R.id.badge_malfunction_view_layout).visibility = View.GONE
                }
        }
    }

    /**
     * A count of zero or less hides the badge; the same rule holds for the unassigned drive time
     * badge below.
     */
    private fun setSEEventsBadgeVisibility(eventsCount: Int) {
            when {
                eventsCount > 0 -> {
                    findViewById<LinearLayout>(R.id.badge_events_view_layout).visibility = View.VISIBLE
                    val seEventCountBadge = findViewById<TextView>(R.id.badge_events_view_text)
                    seEventCountBadge.text = eventsCount.toString()
                }
                else -> {
                    findViewById<LinearLayout>(R.id.badge_events_view_layout).visibility = View.GONE
                }
        }
    }

    private fun setUDTEventsBadgeVisibility(eventsCount: Int) {
            when {
                eventsCount > 0 -> {
                    findViewById<LinearLayout>(R.id.badge_udt_view_layout).visibility = View.VISIBLE
                    val udtEventCountBadge = findViewById<TextView>(R.id.badge_udt_view_text)
                    udtEventCountBadge.text = eventsCount.toString()
                }
                else -> {
                    findViewById<LinearLayout>(R.id.badge_udt_view_layout).visibility = View.GONE
                }
        }
    }

    /**
     * Forwards onStart to the status dialog, which the activity owns from onCreate onward.
     */
    override fun onStart() {
        super.onStart()
        statusDialog.onStart()
    }

    /**
     * For a support driver this returns before the task is created, so skipAction is not run from
     * here. Otherwise SignOffStatusTask receives every flag and runs through doAsync.
     */
    internal fun checkDriverSignOffStatus(selectedDriverId: Long,
                                         isLogin: Boolean = false,
                                         skipAction: Runnable? = null,
                                         isSecondaryDriverLogout: Boolean = false,
                                         isPrimaryDriverLogout: Boolean = false) {
        if (isSupportDriver()) return

        doAsync(task = SignOffStatusTask(
            this,
            selectedDriverId,
            isLogin,
            isPrimaryDriverLogout,
            isSecondaryDriverLogout,
            skipAction))
    }

    /**
     * IgnitionObserver holds only a weak reference to this activity, and the old observers are
     * removed first so one subscription stays active.
     */
    private fun setIgnitionObserver() {
        iorStateLiveData?.removeObservers(this)
        iorStateLiveData = viewModel.getIORState()
        iorStateLiveData?.observe(this, com.galritro.apac.sentinel.ui.IgnitionObserver(this))
    }

    /**
     * Replaces any earlier observer of the sync-in-progress state with one for the given co-driver
     * id.
     */
    private fun setDriver2SyncInProgressObserver(driver2Id: Long) {
        driver2SyncState?.removeObservers(this)
        driver2SyncState = viewModel.getSyncInProgressState(driver2Id)
        driver2SyncState?.observe(this, DriverTwoSyncObserver(this))
    }

    /**
     * The default of -1 means nothing is scheduled. A delay of 0 or more cancels the pending timer
     * and, after the delay, hides the syncing dialog with the done text if it is still showing and
     * clears the field.
     */
    internal fun autoDismissDriver2SyncingDialog(delayMillis: Long = -1) {
        if (delayMillis > -1) {
            driver2SyncDismissTimer?.cancel()
            driver2SyncDismissTimer = object : CountDownTimer(delayMillis, 1000) {
                // Only onFinish matters; the 1000 ms tick interval does nothing.
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    if (syncingDialog?.isShowing == true) {
                        hideLoadingDialog(syncingDialog, null, getString(R.string.done))
                        syncingDialog = null
                    }
                }
            }.start()
        }
    }

    /**
     * A weak reference lets the activity be collected while the LiveData still holds this
     * observer; null states, or a missing activity, are ignored, and any other state goes to
     * updateIgnitionState.
     */
    class IgnitionObserver(mainActivity: MainActivity): Observer<State> {
        private val weakActivity = WeakReference(mainActivity)

        override fun onChanged(value: State?) {
            if (weakActivity.get()?.viewModel == null || value == null) return

            weakActivity.get()?.viewModel?.updateIgnitionState(value)
        }
    }

    /**
     * Returns early when there is no co-driver config id (0) or when the co-driver is not logged
     * in and no syncing dialog is showing. A null or DISABLE state shows the employee and vehicle
     * text; any other state shows the server data text.
     */
    class Driver2SyncObserver(private val mainActivity: MainActivity): Observer<State> {
        override fun onChanged(state: State?) {
            if (mainActivity.viewModel.getDriver2ConfigId() == 0L ||
                (!mainActivity.viewModel.isDriver2Logged() && mainActivity.syncingDialog?.isShowing != true)) return

            val msg = if (state == null || state == State.DISABLE) {
                mainActivity.getString(R.string.syncing_employee_and_vehicle_information)
            } else {
                mainActivity.getString(R.string.syncing_data_from_the_server)
            }

            // An open dialog just gets the new text; otherwise a new dialog is shown whose dismiss
            // listener clears the field, so later checks see no dialog.
            if (mainActivity.syncingDialog?.isShowing == true) {
                mainActivity.syncingDialog?.findViewById<TextView>(R.id.state_text)?.text = msg
            } else {
                mainActivity.syncingDialog = showLoadingDialog(mainActivity, msg).apply {
                    setOnDismissListener {
                        mainActivity.syncingDialog = null
                    }
                }
            }

            // ENABLE runs the co-driver login checks; DISABLE unlocks the orientation and hides
            // the dialog 2000 ms later.
            if (state == State.ENABLE) {
                mainActivity.checkUserJustLoggedIn(true)
            }

            if (state == State.DISABLE) {
                mainActivity.unlockOrientation()
                mainActivity.autoDismissDriver2SyncingDialog(2000)
            }
        }
    }

    /**
     * Acts only when the receiving context is a MainActivity, and then always executes the engine
     * regardless of the intent.
     */
    class EngineReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context !is MainActivity) return

            context.viewModel.executeEngine()
        }
    }

    private fun handleDriverIntermediateEventIntent(intent: Intent?) {
        if (intent?.hasExtra("driver.intermediate.status") == true) {
            // Only relevant in ELD mode
            if (viewModel.isEldMode) {
                // An intermediate status while Driving returns the primary driver to a status at the movement time
                if (currentPrimaryUserEvent!!.action == "Driving") {
                    // The movement time defaults to now when the extra is absent; the status is
                    // the ruleset action at index 0, recorded as an automatic event.
                    val driverStatusTime = intent.getLongExtra("vehicle.movement.time", System.currentTimeMillis())
                    returnDriverToStatus(currentPrimaryUserEvent!!.driverId, 0, eventAt = driverStatusTime, isEventAuto = true)
                }
            }
        }
    }

    /**
     * Outside ELD mode motion intents are ignored. The motion time falls back to the time of
     * receipt when the extra or the whole intent is missing, and both times go to
     * HandleVehicleMotionIntentAsync.
     */
    private fun handleVehicleMotionIntent(intent: Intent?) {
        if (!viewModel.isEldMode) {
            return
        }

        val eventReceivedAt = System.currentTimeMillis()
        val motionTime = intent?.getLongExtra(
            "vehicle.movement.time",
            eventReceivedAt
        ) ?: eventReceivedAt

        doAsync(task = HandleVehicleMotionIntentAsync(this, intent, motionTime, eventReceivedAt))
    }

    /**
     * Updates the internal motion state of the device and locks or unlocks the display accordingly.
     * When motion starts, open dialogs are closed and a Driving status is handled.
     */
    internal fun setInternalMotionState(isMoving: Boolean, time: Long, now: Long? = System.currentTimeMillis()) {
        if (isMoving != isDeviceInMotion()) { // Ensure not re-setting same motion again
            if (isMoving) {
                // True only when an ignition dialog was open; it is passed on as
                // ignoreCurrentSpecialStatus so a drivable status other than Driving is still
                // replaced by Driving.
                var shouldFinishVehicleStops = false

                // Close ignition dialog if it exists
                if (ignitionDialog?.isShowing == true) {
                    shouldFinishVehicleStops = true
                    ignitionDialog?.dismiss()
                }
                // The status dialog and any stationary prompt are closed, so a driver in motion
                // cannot change status through them.
                statusDialog.close()
                if (stationaryVehicleDialog?.isShowing == true) {
                    stationaryVehicleDialog?.cancel()
                }

                if (!isDeviceInMotion()) {
                    handleDriverAutoDrivingStatus(time, shouldFinishVehicleStops)
                    // now defaults to the time of the call, so equality means the caller's motion
                    // time fell back to the current time.
                    if (now != null && time == now) {
                        Timber.w("Motion event timestamp lost for Driving event! using current time")
                    }
                }
            }
            // Cache internal state
            viewModel.lastMotionState = isMoving
            // The view model's flag is written on the line above before setDisplayLocked reads it;
            // in the other order the lock screen would show the old state.
            setDisplayLocked()
        }
    }

    /**
     * ELD mode only. For a support driver the navigation buttons, both clocks, the two-up pane and
     * the clock labels are set to GONE and the exempt section is shown; for other drivers it is
     * the reverse, with a heading that names the driver type.
     */
    private fun adjustUiForDriverType() {
        if (!viewModel.isEldMode) {
            // only adjust UI if running ELD mode
            return
        }

        val isSupportDriver = isSupportDriver()
        val checkValue: Int = if (isSupportDriver) View.GONE else View.VISIBLE
        val exemptVisibility: Int = if (isSupportDriver) View.VISIBLE else View.GONE

        // Bottom controls enabled/disabled
        // Don't show menu bottom items when support driver
        findViewById<ImageButton>(R.id.btn_events).visibility = checkValue
        findViewById<ImageButton>(R.id.btn_enforcement).visibility = checkValue
        findViewById<ImageButton>(R.id.btn_annotations).visibility = checkValue

        findViewById<ImageView>(R.id.image_events).visibility = checkValue
        findViewById<ImageButton>(R.id.btn_enforcement).visibility = checkValue
        findViewById<ImageButton>(R.id.btn_annotations).visibility = checkValue
        findViewById<ImageView>(R.id.image_enforcement).visibility = checkValue
        findViewById<ImageView>(R.id.image_annotations).visibility = checkValue

        // Don't show 2-up primary/secondary driver container
        findViewById<LinearLayout>(R.id.twoUpContainer).visibility = checkValue
        findViewById<PieChart>(R.id.analog_clock_chart).visibility = checkValue
        findViewById<PieChart>(R.id.analog_clock_chart_violation).visibility = checkValue
        findViewById<ImageView>(R.id.analog_clock).visibility = checkValue
        findViewById<TextView>(R.id.twelve_number).visibility = checkValue
        findViewById<TextView>(R.id.tz_text).visibility = checkValue
        findViewById<TextView>(R.id.six_number).visibility = checkValue
        findViewById<TextView>(R.id.current_status_center_text).visibility = checkValue
        findViewById<TextView>(R.id.textView3).visibility = checkValue

        // The ELD exempt section is shown only for support drivers
        findViewById<LinearLayout>(R.id.eld_exempt_ll).visibility = exemptVisibility

        // Heading names the driver type
        findViewById<TextView>(R.id.one_up_driver_heading).text =
                if (isSupportDriver)
                    getString(R.string.support_driver)
                else
                    getString(R.string.primary_driver)
    }

    /**
     * ELD mode only. Landscape uses the wide box dimension and portrait the normal one, and both
     * driver containers get the same pixel width.
     */
    private fun adjustUiForMode() {
        if (!viewModel.isEldMode) {
            return
        }

        val width: Int
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = R.dimen.driver_box_width_wide
        } else {
            width = R.dimen.driver_box_width
        }
        val sizePixels = applicationContext.resources.getDimensionPixelSize(width)

        val params1up = findViewById<LinearLayout>(R.id.one_up_container).layoutParams
        val params2up = findViewById<LinearLayout>(R.id.twoUpContainer).layoutParams
        params1up.width = sizePixels
        params2up.width = sizePixels

        findViewById<LinearLayout>(R.id.one_up_container).layoutParams = params1up
        findViewById<LinearLayout>(R.id.twoUpContainer).layoutParams = params2up
    }

    /**
     * Locks the controls and shows the lock screen while the device is in motion, unlocks them otherwise,
     * and shows a toast when the motion message changes.
     */
    private fun setDisplayLocked() {
        Timber.d("Locked=${isDeviceInMotion()}")
        // Each control's clickability and the sliding panel's touch follow the cached motion flag,
        // so all of them are locked together while moving.
        findViewById<ImageButton>(R.id.btn_enforcement).isClickable = !isDeviceInMotion()
        findViewById<ImageButton>(R.id.btn_annotations).isClickable = !isDeviceInMotion()
        findViewById<ImageButton>(R.id.btn_events).isClickable = !isDeviceInMotion()
        findViewById<ImageButton>(R.id.btn_options).isClickable = !isDeviceInMotion()
        findViewById<LinearLayout>(R.id.one_up_container).isClickable = !isDeviceInMotion()
        findViewById<LinearLayout>(R.id.vehicleChangeContainer).isClickable = !isDeviceInMotion()

        findViewById<SlidingUpPanelLayout>(R.id.sliding_layout).setTouchEnabled(!isDeviceInMotion())
        findViewById<LinearLayout>(R.id.action_btn_layout).isClickable = !isDeviceInMotion()

        val displayMessage: String
        if (isDeviceInMotion()) {
            displayMessage = getString(R.string.device_in_motion)
            findViewById<ConstraintLayout>(R.id.lock_screen_layout).visibility = View.VISIBLE
        } else {
            displayMessage = getString(R.string.device_in_static)
            findViewById<ConstraintLayout>(R.id.lock_screen_layout).visibility = View.INVISIBLE
        }
        // The toast appears only when the message differs from the last one. ELD mode shows only
        // the in-motion message, so stopping changes the stored message silently.
        if (deviceInMotionMessageGlobal != displayMessage) {
            // we display the toast only when the message has changed
            if (viewModel.isEldMode) { // In ELD mode the stationary message is not shown
                if (displayMessage != getString(R.string.device_in_static)) {
                    showToast(this, displayMessage)
                }
            } else {
                showToast(this, displayMessage)
            }
        }
        // The message is stored even when no toast was shown, so the same state does not trigger a
        // toast later.
        deviceInMotionMessageGlobal = displayMessage
    }

    /**
     * Ignores motion older than the newer of the two drivers' current events. For example, primary
     * at 10:05, secondary at 10:00 and motion at 10:03 gives 10:03 < 10:05, so nothing is added. A
     * missing event time is replaced by the motion time so it never blocks.
     */
    private fun handleDriverAutoDrivingStatus(
            atTime: Long?,
            ignoreCurrentSpecialStatus: Boolean = false) {
        // Early return - nothing to switch between
        if (currentPrimaryUserEvent == null && currentSecondaryUserEvent == null) {
            return
        }
        // Fallback whenever either event is NULL
        val now = System.currentTimeMillis()
        val motionTime: Long = atTime ?: now
        // current_event time
        var primary_event_time = currentPrimaryUserEvent?.eventAt
        if (primary_event_time == null) {
            primary_event_time = motionTime
        }
        var secondary_event_time = currentSecondaryUserEvent?.eventAt
        if (secondary_event_time == null) {
            secondary_event_time = motionTime
        }

        // Ignore motion times older than the current events
        if (motionTime < maxOf(primary_event_time,secondary_event_time)) { // This is stale data
            // Otherwise the status of the co-driver (during a driver switch) or of the primary
            // driver is used, and that driver receives the Driving event.
            return
        }

        // Choose the status of the driver that is active
        val switchDriverStatus = if (viewModel.doingDriverSwitch) currentSecondaryUserEvent else currentPrimaryUserEvent
        if(switchDriverStatus?.eventAt == null){
            // make null safe
             return
        }
        Timber.d("DHD-addDrivingStatus primary:${switchDriverStatus.action}, ${switchDriverStatus.driverId}, :vm: ${viewModel.driverId} ${viewModel.driver2Id}")
        addDrivingStatus(switchDriverStatus.driverId, ignoreCurrentSpecialStatus, motionTime, switchDriverStatus)
    }

    /**
     * Adds Driving when the current status is not drivable. A drivable status other than "Driving"
     * is replaced only when ignoreCurrentSpecialStatus is true, and an existing Driving status is
     * never added again. The add runs in AddDrivingStatusTask off the main thread.
     */
    private fun addDrivingStatus(activeDriverId: Long, ignoreCurrentSpecialStatus: Boolean = false, motionTime: Long, switchDriverStatus: Event) {
        // Add a driving status unless the current status already allows driving
        if (!isDrivableEldStatus(switchDriverStatus)  || (ignoreCurrentSpecialStatus && switchDriverStatus.action != "Driving")) {
            doAsync(task = AddDrivingStatusTask(this, motionTime, activeDriverId))
        }
    }

    /**
     * Prompts only when stationary while the primary driver is Driving, and only when no
     * stationary prompt is already showing; each outcome clears the dialog field.
     */
    private fun handleStationaryDeviceEvent(eventAt: Long?) {
        Timber.d(
            "handleStationaryDeviceEvent - isDeviceInMotion=${isDeviceInMotion()}; " +
                "CurrentDriverStatus=${currentPrimaryUserEvent.action} @(${currentPrimaryUserEvent.eventAt})" +
                "isDialogShowing=${stationaryVehicleDialog?.isShowing}" +
                "eventAt=${eventAt}"
        )
        if ((!isDeviceInMotion() &&
                currentPrimaryUserEvent.action.equals("Driving"))
        ) {
            if (stationaryVehicleDialog == null || !stationaryVehicleDialog!!.isShowing) {
                stationaryVehicleDialog = showConfirmDialog(
                    context = this,
                    heading = getString(R.string.driver_stationary_dialog_header),
                    text = getString(R.string.driver_stationary_dialog_msg),
                    okBtnTxt = "YES",
                    cancelBtnTxt = "NO",
                    onOkBtnClick = Runnable {
                        Timber.d(
                            "Driver opted to go On-Duty"
                        )
                        // "YES" records the ruleset action at index 1 at the movement time or,
                        // without one, five minutes ago; at 12:00 that is 11:55.
                        returnDriverToStatus(
                            driverId = currentPrimaryUserEvent.driverId,
                            actionIndex = 1,
                            shouldClockTimerChange = true,
                            eventAt = eventAt ?: (
                                System.currentTimeMillis() - (
                                    5 * 60 * 1000L
                                    )
                                )
                        )
                        stationaryVehicleDialog = null
                    },
                    onCancelBtnClick = Runnable {
                        Timber.d(
                            "Driver opted to Remain in Driving"
                        )
                        // "NO" keeps the driver in Driving and only clears the field.
                        stationaryVehicleDialog = null
                    },
                    onDismiss = Runnable {
                        // Dismissal, including the 60 s auto dismiss, changes status only while
                        // still stationary. It falls back to now minus five minutes plus one
                        // minute, so at 12:00 the event is at 11:56, marked automatic.
                        if (isDeviceInMotion()) {
                            return@Runnable
                        }
                        Timber.d("dialog dismissed - Driver to On-Duty")
                        returnDriverToStatus(
                            driverId = currentPrimaryUserEvent.driverId,
                            actionIndex = 1,
                            shouldClockTimerChange = true,
                            eventAt = eventAt ?: (
                                System.currentTimeMillis() - (
                                    5 * 60 * 1000L
                                    ) +
                                    (1 * 60 * 1000L)
                                ),
                            isEventAuto = true
                        )
                        stationaryVehicleDialog = null
                    },
                    autoDismiss = true,
                    autoDismissDuration = 60,
                    hideAutoDismissTimer = false
                )
            }
        }
    }

    /**
     * Looks up the status name by its index in the ruleset actions; when the view model has no
     * ruleset actions the name is an empty string.
     */
    internal fun returnDriverToStatus(
        driverId: Long,
        actionIndex: Int,
        shouldClockTimerChange: Boolean = false,
        eventAt: Long? = null,
        correlationId: String? = null,
        isEventAuto: Boolean = false
    ) {
        Timber.i("returnDriveToStatus")

        val status = viewModel.rulesetActions?.get(actionIndex) ?: ""
        returnDriverToStatus(
            status, driverId, shouldClockTimerChange, eventAt, correlationId = correlationId,
            isEventAuto = isEventAuto
        )
    }

    /**
     * Sends the event with the application's current location and company key. A true result runs
     * autoSwitchDriver. Each call observes the new LiveData returned for that event, and
     * shouldClockTimerChange makes the next displayed event refresh the clock.
     */
    private fun returnDriverToStatus(
        status: String,
        driverId: Long,
        shouldClockTimerChange: Boolean = false,
        eventAt: Long? = null,
        odometer: Double? = null,
        correlationId: String? = null,
        isEventAuto: Boolean
    ) {
        val location = (applicationContext as EWDApplication).currentLocation
        val companyKey = utils.companyKey()
        val setStateLD = viewModel.setCurrentStateObservable(
            action = status, correlationId = correlationId,
            locationGPS = location, decOdo = odometer,
            driverId = driverId, eventAt = eventAt,
            apiKey = companyKey ?: "",
            isEventAuto = isEventAuto
        )

        setStateLD.observe(
            this@MainActivity
        ) { didSetState -> if (didSetState == true) autoSwitchDriver() }

        if (shouldClockTimerChange) isSetCurrentState = true
    }

    /**
     * A null event does nothing. The clock is redrawn from displayableStatus, not from the event
     * passed in, whenever a state change is pending or mustUpdateClock is set, and the pending
     * flag is then cleared; the buttons are always rebuilt.
     */
    private fun setCurrentDisplayedUserEvent(event: Event?, mustUpdateClock: Boolean = false) {
        event ?: return
        if (isSetCurrentState || mustUpdateClock) {
            updateClockAction(displayableStatus)
            isSetCurrentState = false
        }
        constructActionBtns()
    }

    internal fun clearCurrentSecondaryDriverEventObserver() {
        secondaryDriverEventLiveData?.removeObservers(this@MainActivity)
    }

    /**
     * The old observer is always removed, but a new one is added only for team drivers, so
     * one-driver mode leaves the co-driver unobserved.
     */
    private fun setCurrentSecondaryDriverEventObserver() {
        clearCurrentSecondaryDriverEventObserver()
        if (!viewModel.driverManager.isTeamDrivers) return

        // Events that arrive during a driver switch are ignored; the same rule applies to the
        // primary driver's observer below.
        secondaryDriverEventLiveData =
            viewModel.getLatestNonSuggestedEditEventForDriver(viewModel.driver2Id)
        secondaryDriverEventLiveData?.observe(
            this@MainActivity,
            { event -> if (!viewModel.doingDriverSwitch) onStatusChanged(event) }
        )
    }

    private fun setCurrentPrimaryDriverEventObserver() {
        primaryDriverEventLiveData?.removeObservers(this@MainActivity)

        primaryDriverEventLiveData =
            viewModel.getLatestNonSuggestedEditEventForDriver(viewModel.driverId)
        primaryDriverEventLiveData?.observe(
            this@MainActivity,
            { event -> if (!viewModel.doingDriverSwitch) onStatusChanged(event) }
        )
    }

    /**
     * The status manager gets a callback that redraws the displayed event with the clock forced.
     * The duty status is refreshed whether or not the status changed, and the manager's result is
     * returned.
     */
    private fun onStatusChanged(newEvent: Event?, preChange: Boolean = false): Boolean {
        val statusChanged = viewModel.statusManager.onStatusChanged(
            newEvent,
            preChange
        ) {
                it -> setCurrentDisplayedUserEvent(it, true)
        }

        viewModel.refreshDutyStatus(resources)
        return statusChanged
    }

    /**
     * Timers are cancelled before super.onDestroy. The engine receiver is unregistered only when
     * flagged; the login receiver, registered in every onCreate, is always unregistered through
     * the helper.
     */
    override fun onDestroy() {
        udtDialogCountDownTimer?.cancel()
        udtDialogCountDownTimer = null
        driver2SyncDismissTimer?.cancel()
        udtDialog = null
        if (engineReceiverIsRegistered) {
            engineReceiverIsRegistered = false
            safeUnregisterReceiver(this, engineReceiver)
        }
        safeUnregisterReceiver(this, loginReceiver)
        super.onDestroy()
    }

    /**
     * The message is rendered as HTML in a centred white TextView. The dialog cannot be cancelled,
     * so the driver must either finish the activity or log off.
     */
    private fun showConfigErrorDialog(htmlMsg: String) {
        val msgView = TextView(this)
        msgView.text = Html.fromHtml(htmlMsg)
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.alert_msg_txt_size))
        msgView.gravity = Gravity.CENTER
        msgView.setTextColor(resources.getColor(R.color.white))
        showCustomViewDialog(
            this,
            heading = getString(R.string.error),
            customView = msgView,
            okBtnText = getString(R.string.exit),
            cancelBtnText = getString(R.string.log_off),
            onOkBtnClick = { finish() },
            onCancelBtnClick = { logout() },
            cancelable = false
        )
    }

    /**
     * A null disclaimer shows nothing; otherwise an HTML message dialog opens that cannot be
     * cancelled and dismisses itself after the duration of 30.
     */
    private fun showDisclaimerDialog() {
        val disclaimer = viewModel.disclaimerText()
        if (disclaimer != null) {
            showMsgDialog(
                this,
                getString(R.string.disclaimer),
                disclaimer,
                autoDismiss = true,
                autoDismissDuration = 30,
                htmlText = true,
                cancelable = false
            )
        }
    }

    /**
     * Returns at once when the "net.online" state is true or when no connection state has arrived
     * yet.
     */
    private fun showConnectionDialog(dailyCheck: Boolean = false) {
        if (BoolState.find("net.online").get()!!) {
            return
        }
        val connectionState = viewModel.currentConnectionState ?: return
        // Shows a dialog only while the message is armed, the state value is "disconnected" and no
        // disconnection dialog is already showing; the message is disarmed before the daily check.
        if ((MainActivityVars.showMsgIfDisconnected &&
                connectionState.value == "disconnected") &&
            (disconnectionDialog == null || !disconnectionDialog!!.isShowing)
        ) {
            MainActivityVars.showMsgIfDisconnected = false
            var title = getString(R.string.connection_lost)
            var msg = getString(R.string.connection_lost_msg)
            if (dailyCheck) {
                // The daily check needs the disconnection to be at least 24 hours old (1440 × 60 ×
                // 1000 = 86,400,000 ms). A disconnection 3 hours old returns here with the message
                // already disarmed.
                if (connectionState.createdAt!! >=
                    System.currentTimeMillis() - (1440 * 60 * 1000L)
                ) {
                    return
                }
                title = getString(R.string.connection_error)
                msg = getString(R.string.connection_error_msg)
            }
            disconnectionDialog = showMsgDialog(
                this, title, msg, onDismiss = Runnable {
                    // Dismissing the dialog opens the options tab unless the motion lock screen is
                    // visible.
                    if (findViewById<ConstraintLayout>(R.id.lock_screen_layout).visibility != View.VISIBLE) {
                        startEnforcementActivity(DetailActivityTab.OPTIONS.name)
                    }
                }
            )
        }
    }

    /**
     * The new intent is processed through handleReceivedIntent, which strips the warning extras,
     * so the second showWarningAlertIfRequired call finds none and does not show the alert again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        receivedIntent = intent

        handleReceivedIntent()

        showWarningAlertIfRequired(intent)

        // if received intent requires enforcement view.. pop it up
        if (intent?.getBooleanExtra("launch.enforcement.activity", false) == true) {
            startEnforcementView()
        }
    }

    /**
     * Runs warnings first, then the stationary prompt, the motion update and the intermediate
     * status; the field is cleared so onResume does not process the same intent again.
     */
    internal fun handleReceivedIntent() {
        receivedIntent?.let {
            showWarningAlertIfRequired(it)
            showStationaryDeviceAlertIfRequired(it)
            handleVehicleMotionIntent(it)
            handleDriverIntermediateEventIntent(it)
        }
        receivedIntent = null
    }

    private fun showStationaryDeviceAlertIfRequired(intent: Intent?) {
        intent ?: return
        if (viewModel.isEldMode) {
            if (intent.getBooleanExtra("stationary.device.warning", false)) {
                // -1 marks a missing movement time, which becomes null so the stationary dialog
                // uses its own fallback times.
                val tetheredTime = intent.getLongExtra("vehicle.movement.time", -1L)
                handleStationaryDeviceEvent(
                    if (tetheredTime > -1L) tetheredTime else null
                )
            }
        }
    }

    /**
     * Only one alert shows per intent, with the priority warning, then breach, then movement
     * breach. A warning needs an interval equal to WARNING_1_INTERVAL or WARNING_2_INTERVAL, and
     * any other value shows nothing.
     */
    private fun showWarningAlertIfRequired(intent: Intent?) {
        intent ?: return
        val breachWarning = intent.getBooleanExtra("breach.warning", false)
        val breach = intent.getBooleanExtra("breach", false)
        val movementBreach = intent.getBooleanExtra("movement.breach.warning", false)
        if (breachWarning) {
            val breachWarningInterval = intent
                .getLongExtra("breach.warning.interval", -1)
            when (breachWarningInterval) {
                WARNING_1_INTERVAL -> showWarning1Alert()
                WARNING_2_INTERVAL -> showWarning2Alert()
            }
        } else if (breach) {
            showCurrentlyInBreachDialog()
        } else if (movementBreach) {
            showMovementBreachAlert()
        }
        // consume the intent so we dont see it again after alert is dismissed
        intent.removeExtra("breach.warning")
        // All three flags are removed even when no alert was shown, so a reprocessed intent stays
        // silent.
        intent.removeExtra("breach")
        intent.removeExtra("movement.breach.warning")
    }

    private fun startObservingEventsForChart(timeState: TimeState) {
        // All observers below follow the driver that the time state marks active, and each one
        // replaces the observer from the previous time state.
        val driverId = if (timeState.isSecondaryDriverActive) viewModel.driver2Id else viewModel.driverId

        last12hEventsForDriverLiveData?.removeObservers(this)
        last12hEventsForDriverLiveData = viewModel.getLast12hEventsForDriver(driverId)
        last12hEventsForDriverLiveData?.observe(this, Observer { events ->
            viewModel.driverEventsOf12Hrs = events
            refreshDriverChart(events)
        })

        currentBreachStatusForDriverLiveData?.removeObservers(this)
        currentBreachStatusForDriverLiveData = viewModel.getCurrentBreachStatusForDriver(driverId)
        currentBreachStatusForDriverLiveData?.observe(this, Observer { violations ->
            if (violations.isNullOrEmpty()) {
                // An empty or null list returns without clearing anything, so the chart, the list
                // and the breach flag keep their previous values.
                return@Observer
            }

            viewModel.driverViolations = violations
            refreshBreachStatus(violations)
            // Violations are first merged into one span for the clock; only a merged "CURRENT"
            // type sets currentlyInBreach, and the flag is written only when its value changes.
            val flattenViolation = flattenViolations(violations)
            refreshViolationChart(flattenViolation)

            if (flattenViolation != null && flattenViolation.type == "CURRENT") {
               if (!viewModel.currentlyInBreach.get()) {
                    viewModel.currentlyInBreach.set(true)
               }
            } else {
                if(viewModel.currentlyInBreach.get()) {
                    viewModel.currentlyInBreach.set(false)
                }
            }
        })

        lastDriverNonSuggestedEditEventLiveData?.removeObservers(this)
        lastDriverNonSuggestedEditEventLiveData = viewModel.getLastDriverNonSuggestedEditEvent(driverId)
        // The event before the 12-hour window decides the colour of the first clock slice, so the
        // chart is redrawn when it changes.
        lastDriverNonSuggestedEditEventLiveData?.observe(this, Observer { event ->
            viewModel.driverEventBeforeStartTime = event
            refreshDriverChart(viewModel.driverEventsOf12Hrs)
        })

        // Outside ELD mode the latest event drives the clock and the buttons directly; in ELD mode
        // that is done by the primary and secondary event observers.
        if (!viewModel.isEldMode) {
            latestNonSuggestedEditEventForDriverLiveData?.removeObservers(this)
            latestNonSuggestedEditEventForDriverLiveData =
                viewModel.getLatestNonSuggestedEditEventForDriver(driverId)
            latestNonSuggestedEditEventForDriverLiveData?.observe(this, Observer { biEventDao ->
                biEventDao?.run {
                    updateClockAction(this)
                    constructActionBtns()
                }
            })
        }
    }

    /**
     * The intent reopens this activity with the extras that showWarningAlertIfRequired reads. A
     * separate request code for each alert keeps separate PendingIntents, and FLAG_UPDATE_CURRENT
     * replaces the extras of an existing one.
     */
    private fun getAlertIntent(isWarning: Boolean = false, warningInterval: Long = -1L): PendingIntent {
        val intent = Intent(this, this@MainActivity::class.java).also {
            if (isWarning) {
                it.putExtra("breach.warning", true)
                it.putExtra("breach.warning.interval", warningInterval)
            } else {
                it.putExtra("breach", true)
            }
        }

        // Request code 3 is used for the 15 minute warning, 2 for other warnings, 1 for a breach
        val requestCode = when {
            // A breach uses 1, WARNING_2_INTERVAL uses 3, and every other warning interval uses 2.
            !isWarning -> 1
            warningInterval == WARNING_2_INTERVAL -> 3
            else -> 2
        }

        return PendingIntent.getActivity(applicationContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * ELD mode uses the violation texts and the other modes use the breach texts; both open the
     * in-app dialog and post a status bar notification.
     */
    private fun showCurrentlyInBreachDialog() {
        Timber.i("Show Breach Alert")
        showNotificationDialog(
            if (viewModel.isEldMode) getString(R.string.violation_alert) else getString(R.string.breach_alert),
            if (viewModel.isEldMode) getString(R.string.violation_alert_msg) else getString(R.string.breach_alert_msg),
            AutoDismissType.AUTO_DISMISS_POPUP,
            getString(R.string.eld_app_name)
        )
        showNotification(
            if (viewModel.isEldMode) {
                getString(R.string.notification_violation_msg)
            } else {
                getString(R.string.notification_breach_msg)
            }
        )
    }

    /**
     * A movement breach opens only the dialog, with no list and no status bar notification.
     */
    private fun showMovementBreachAlert() {
        showNotificationDialog(
            getString(R.string.movement_breach_alert),
            getString(R.string.movement_breach_alert_msg),
            AutoDismissType.NO_LIST,
            getString(R.string.eld_app_name)
        )
    }

    /**
     * WARNING_2_INTERVAL fills the "#time" placeholder with 15, and the notification carries that
     * interval so its PendingIntent uses request code 3.
     */
    private fun showWarning2Alert() {
        val message = if (viewModel.isEldMode) {
            getString(R.string.violation_warning_alert_msg).replace("#time", "15")
        } else {
            getString(R.string.breach_warning_alert_msg).replace("#time", "15")
        }
        val title = if (viewModel.isEldMode) {
            getString(R.string.violation_warning_alert)
        } else {
            getString(R.string.breach_warning_alert)
        }
        showNotificationDialog(
            title,
            message,
            AutoDismissType.AUTO_DISMISS_POPUP,
            getString(R.string.eld_app_name)
        )

        showNotification(message, true, WARNING_2_INTERVAL)
    }

    /**
     * WARNING_1_INTERVAL fills "#time" with 30, and its notification uses request code 2.
     */
    private fun showWarning1Alert() {
        val message = if (viewModel.isEldMode) {
            getString(R.string.violation_warning_alert_msg).replace("#time", "30")
        } else {
            getString(R.string.breach_warning_alert_msg).replace("#time", "30")
        }
        val title = if (viewModel.isEldMode) {
            getString(R.string.violation_warning_alert)
        } else {
            getString(R.string.breach_warning_alert)
        }
        showNotificationDialog(
            title,
            message,
            AutoDismissType.AUTO_DISMISS_POPUP,
            getString(R.string.eld_app_name)
        )

        showNotification(message, true, WARNING_1_INTERVAL)
    }

    /**
     * The title defaults to the app name. The dialog runs as a separate
     * NotificationDialogActivity, and the message is also passed as its voice text.
     */
    private fun showNotificationDialog(
        header: String,
        message: String,
        autoDismissType: AutoDismissType,
        title: String? = null
    ) {
        val dialogTitle = title ?: getString(R.string.app_name)
        val notification = EWDNotification(
            sender = this.packageName,
            title = dialogTitle,
            header = header,
            desc = message,
            autoDismissType = autoDismissType,
            firstButton = getString(R.string.ok)
        )
        startActivity(
            NotificationDialogActivity.newIntent(
                context = this,
                originalAction = "com.galritro.ewd.notification",
                notification = notification,
                voice = message,
                d2 = false
            ),
            null
        )
    }

    private fun showNotification(text: String, isWarning: Boolean = false, warningInterval: Long = -1L) {
        // The notification's tap intent reopens this activity with the alert extras, so the alert
        // can be shown again from the notification.
        val notificationBuilder = getEventNotificationBuilder(
            context = this,
            icon = R.drawable.icon_ewd_warning,
            driverType = viewModel.mode,
            text = text,
            pendingIntent = getAlertIntent(isWarning = isWarning, warningInterval = warningInterval)
        )

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The fixed id means each new alert replaces the previous one. clearNotification
        // cancels the same id.
        manager.notify(EWD_NOTIFICATION_ID, notificationBuilder.build())
    }

    /**
     * Cancels the same fixed id that showNotification posts, so logging out removes the last
     * alert.
     */
    private fun clearNotification() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(EWD_NOTIFICATION_ID)
    }

    /**
     * Merges violations into one span for the clock, or returns null when none counts. Entries
     * without both times are skipped. "CURRENT" always counts; "PREDICTED" counts only before any
     * "CURRENT" has been seen and only if it starts inside the 12-hour window.
     */
    private fun flattenViolations(violations: List<Violation>): Violation? {
        var startAt = Long.MAX_VALUE
        var endAt = Long.MIN_VALUE
        var hasViolation = false
        var highestPriority = ""

        violations.forEach {
            val from = it.startAt ?: return@forEach
            val to = it.endAt ?: return@forEach

            // Order matters. With CURRENT 09:00–09:30 listed before PREDICTED 10:00–10:20, the
            // span is 09:00–09:30. With the predicted entry first, it is 09:00–10:20. The type is
            // "CURRENT" in both cases.
            val inSameDay = if (it.type == "CURRENT") {
                highestPriority = "CURRENT"
                hasViolation = true
                true
            } else if (it.type == "PREDICTED" &&
                highestPriority != "CURRENT" &&
                from >= viewModel.startDate12hr.timeInMillis &&
                from <= viewModel.endDate12hr.timeInMillis
            ) {
                highestPriority = "PREDICTED"
                hasViolation = true
                true
            } else {
                false
            }


            if (inSameDay) {
                startAt = min(from, startAt)
                endAt = max(to, endAt)
            }
        }

        // breachDuration is the whole merged span, end minus start, including any gaps between the
        // merged entries.
        return if (hasViolation) {
            Violation().apply {
                this.startAt = startAt
                this.endAt = endAt
                this.type = highestPriority
                this.breachDuration = endAt - startAt
            }
        } else {
            null
        }
    }

    /**
     * Work and drive are green and rest, POA and sleep are blue; every other action, including
     * OFFDUTY, is transparent.
     */
    private fun getActionColor(action: Action): Int = when (action) {
        Action.WORK, Action.DRIVE -> resources.getColor(R.color.green)
        Action.REST, Action.POA, Action.SLEEP -> resources.getColor(R.color.blue)
        else -> Color.TRANSPARENT
    }

    /**
     * A violating slice is red-like for any type except "PREDICTED", which has its own colour;
     * non-violating slices are transparent.
     */
    private fun getViolationColor(isViolating: Boolean, violation: Violation? = null): Int {
        return if (isViolating) {
            when (violation?.type) {
                "PREDICTED" -> resources.getColor(R.color.clockFacePredictedViolationColor)
                else -> resources.getColor(R.color.clockFaceViolationColor)
            }
        } else {
            Color.TRANSPARENT
        }
    }

    /**
     * Each slice is a percentage of 720 minutes. With a 00:00 start, WORK at 03:00, REST at 06:00
     * and now 09:00, the slices are 25 (before start), 25 (WORK), 25 (REST up to now) and 25
     * transparent. Without an earlier event the first slice uses OFFDUTY.
     */
    private fun refreshDriverChart(events: List<Event>?, animate: Boolean = false) {
        // default action before start time is rest
        val actionBeforeStartTime: Action = viewModel.driverEventBeforeStartTime?.driverStateWorkOrRest() ?: Action.OFFDUTY
        val utils = com.galritro.apac.sentinel.util.Utils
        var index: Int
        // The selected time zone offset is applied through the util companion before any slice is
        // computed.
        utils.adjustTimeZoneOffset(viewModel.selectedTimeZone)
        val actionStops = ArrayList<PieEntry>()
        val actionLabel = ArrayList<String>()
        val colors = ArrayList<Int?>(1)
        var base = 0f
        // With no events, one slice runs from the window start to now in the before-start colour,
        // and the final slice fills the rest.
        if (!events.isNullOrEmpty()) {
            Timber.d("${events.size} Events")
            index = events.size
            val actionTime = events[0].eventAt!!
            // dstr 100 percent = 12 hr(720 min)
            base += (actionTime.minus(viewModel.startDate12hr.time.time)).toFloat()/60000/720*100f
            actionStops.add(PieEntry(base, 0f))
            actionLabel.add("0")
            colors.add(getActionColor(actionBeforeStartTime))
            for (i in events.indices) {
                val event = events[i]
                // The last event lasts until now; every other event lasts until the next event's
                // time.
                val duration: Long = if (i==events.size-1) {
                    System.currentTimeMillis() - event.eventAt!!
                } else {
                    events[i + 1].eventAt!! - event.eventAt!!
                }
                val durPerc = (duration.toFloat()) /60000/720*100f
                // i+1.toFloat() adds an int to a float, so the entry value is i + 1, matching its
                // label.
                actionStops.add(PieEntry(durPerc, i+1.toFloat()))
                actionLabel.add((i + 1).toString())
                colors.add(getActionColor(event.driverStateWorkOrRest()))
                base += durPerc
            }
        } else {
            val offdutyEntryTime = System.currentTimeMillis()
            base += 100 * ((offdutyEntryTime - viewModel.startDate12hr.time.time).toFloat() / 60000 / 720)
            actionStops.add(PieEntry(base, 0f))
            actionLabel.add("0")
            colors.add(getActionColor(actionBeforeStartTime))
            index = 0
        }
        // The closing slice is 100 minus the slices so far, shown as transparent OFFDUTY.
        actionStops.add(PieEntry(100 - base, index))
        actionLabel.add(index.toString())
        colors.add(getActionColor(Action.OFFDUTY))

        val dataSet = PieDataSet(actionStops as List<PieEntry>, "")
        dataSet.sliceSpace = 3f
        dataSet.selectionShift = 5f
        dataSet.colors = colors
        val data = PieData(dataSet as IPieDataSet)
        findViewById<PieChart>(R.id.analog_clock_chart).setUsePercentValues(true)
        findViewById<PieChart>(R.id.analog_clock_chart).data = data
        // Animation lasts 1400 ms only when requested, as onResume does; otherwise the data
        // appears at once.
        findViewById<PieChart>(R.id.analog_clock_chart).animateY(if (animate) 1400 else 0, Easing.EasingOption.EaseInOutQuad)
    }
    /**
     * Draws the merged violation on the second clock as a transparent offset slice, a coloured
     * violation slice and a transparent remainder. With no violation both slices are transparent,
     * covering the window start to now and then the rest.
     */
    private fun refreshViolationChart(viol: Violation?, animate: Boolean = false) {
        val actionStops = ArrayList<PieEntry>()
        val actionLabel = ArrayList<String>()
        val colors = ArrayList<Int?>(1)
        var base = 0f

        if (viol != null) {
            var outOf = false
            // if startAt is prior to the 12hr start time, chop off from start until the 12hr start
            if(viol.startAt!! < viewModel.startDate12hr.timeInMillis)
            {

                // A violation that starts before the window is shortened and moved to the window
                // start, and the offset slice is left out. For example, 23:00 with 120 minutes on
                // a 00:00 window becomes 00:00 with 60 minutes. The flattened copy is changed, not
                // the stored violations.
                viol.breachDuration = viol.breachDuration!! - ((viewModel.startDate12hr.timeInMillis) - viol.startAt!!).toInt()
                viol.startAt = viewModel.startDate12hr.timeInMillis
                outOf = true
            }
            if(!outOf) {
                // offset from the 12hr start until the violation starts
                base += (viol.startAt!! - viewModel.startDate12hr.time.time).toFloat()/60000/720*100
                actionStops.add(PieEntry(base, 0f))
                actionLabel.add("0")
                colors.add(getViolationColor(false))
            }
            // duration before it breaks off
            var durationInMin = (viol.breachDuration?.toFloat() ?: 0f)/60000
            // An end past the window is cut at the window end. For example, 11:00 with 90 minutes
            // on a 12:00 end becomes 60 minutes, which is 8.33 percent after a 91.67 percent
            // offset.
            if ((viol.startAt!!.plus(viol.breachDuration!!))>viewModel.endDate12hr.timeInMillis){
                Timber.d("VIOLATION OUT OF 12 HR SCOPE!!! START: ${Date(viol.startAt!!)} ENDAT: ${Date(viol.startAt!!.plus(viol.breachDuration?:0))} DUR: $durationInMin MINS END OF 12 HRS:${Date(viewModel.endDate12hr.timeInMillis)}")
                durationInMin = (viewModel.endDate12hr.timeInMillis.minus(viol.startAt!!)).toFloat()/60000
                Timber.d("DUR AFTER CHOP OFF $durationInMin MINS")
            }
            val durPerc = (durationInMin) /720*100
            actionStops.add(PieEntry(durPerc, 1f))
            actionLabel.add("1")
            colors.add(getViolationColor(true, viol))
            base += durPerc
        } else {
            val offdutyEntryTime = System.currentTimeMillis()
            base += 100 * ((offdutyEntryTime - viewModel.startDate12hr.time.time).toFloat() / 60000 / 720)
            actionStops.add(PieEntry(base, 0f))
            actionLabel.add("0")
            colors.add(getViolationColor(false))
        }

        actionStops.add(PieEntry(100 - base, 0))
        actionLabel.add("0")
        colors.add(getViolationColor(false))
        val dataSet = PieDataSet(actionStops as List<PieEntry>, "")
        dataSet.sliceSpace = 3f
        dataSet.selectionShift = 5f
        dataSet.colors = colors
        val data = PieData(dataSet as IPieDataSet)
        findViewById<PieChart>(R.id.analog_clock_chart_violation).setUsePercentValues(true)
        findViewById<PieChart>(R.id.analog_clock_chart_violation).data = data
        findViewById<PieChart>(R.id.analog_clock_chart_violation).animateY(
            if (animate) 1400 else 0,
            Easing.EasingOption.EaseInOutQuad
        )
    }
    /**
     * A null list becomes an empty one; the adapter formats the entries with the selected time
     * zone.
     */
    private fun refreshBreachStatus(viols: List<Violation>?) {
        var violations = ArrayList<Violation>()
        if (viols != null) {
            violations = viols as ArrayList<Violation>
        }
        violationListAdapter.updateData(violations, viewModel.selectedTimeZone)
    }
    private fun startEnforcementView(v: View? = null) {
        startEnforcementActivity(DetailActivityTab.SUMMARY.name, LockdownModeIntentSetter)
    }
    /**
     * The tab name and the secondary-viewing flag are always sent, and the co-driver id only while
     * the co-driver is being viewed. prepare runs last, so it can change any extra before the
     * activity starts.
     */
    private fun startEnforcementActivity(tabName: String, prepare: ((Intent) -> Unit)? = null) {
        val intent = Intent(this, EnforcementActivity::class.java)
        intent.putExtra("TAB", tabName)
        intent.putExtra("secondary.driver.active", viewModel.allowViewingSecondary)
        if (viewModel.allowViewingSecondary) {
            intent.putExtra("twoUpId", viewModel.driver2Id)
        }
        prepare?.invoke(intent)
        startActivity(intent)
    }

    fun startUnassignedDriveTimeView() {
        startEnforcementActivity(DetailActivityTab.UNASSIGNED_DRIVETIME.name)
    }

    fun startEventsView(v: View? = null) {
        startEnforcementActivity(DetailActivityTab.EVENTS.name)
    }
    fun startAnnotationsView(v: View? = null) {
        startEnforcementActivity(if (viewModel.isEldMode) DetailActivityTab.EXPORT_LOGS.name else DetailActivityTab.ANNOTATIONS.name)
    }

    /**
     * ELD mode opens the malfunction tab and the other modes open the options tab.
     */
    fun showOptionsView(v: View) {
        val tabName = if (viewModel.isEldMode) DetailActivityTab.MALFUNCTION else DetailActivityTab.OPTIONS
        startEnforcementActivity(tabName.name)
    }

    /**
     * Without a co-driver, motion shows the login warning and stops. With one, ELD mode shows the
     * driver menu, after a consent dialog while moving, and other modes show a message. Without a
     * co-driver and not moving, ELD mode opens the login screen.
     */
    fun onTwoUpPressed(v: View) {
        val hasSecondDriver = viewModel.driverManager.hasSecondDriver
        if (!hasSecondDriver && showTwoUpLoginInMotionWarning()) {
            return
        }

        if (viewModel.driver2Id > -1 && hasSecondDriver) {
            if (viewModel.isEldMode) {
                // in motion warning displayed if appropriate; otherwise show popup
                if (!showTwoUpConfirmationInMotion(Runnable {
                        displaySecondaryDriverPopupMenu()
                    })) {
                    displaySecondaryDriverPopupMenu()
                }
            } else {
                showMsgDialog(this, getString(R.string.two_up_switch),
                    getString(R.string.two_up_switch_msg))
            }
        } else { // no secondary driver selected
            if (viewModel.isEldMode) {
                ActivityStarter.showLoginScreen(true)
            }
        }
    }

    /**
     * Returns true when the consent dialog was shown; the menu then opens only from its OK button,
     * so the caller must not open it too.
     */
    private fun showTwoUpConfirmationInMotion(okAction: Runnable): Boolean {
        return if (isDeviceInMotion()) {
            showConfirmDialog(
                this,
                heading = getString(R.string.two_up_driver_consent_heading),
                text = getString(R.string.two_up_driver_usage_consent),
                okBtnTxt = getString(R.string.ok),
                onOkBtnClick = okAction
            )
            true
        } else false
    }

    private fun showTwoUpLoginInMotionWarning(): Boolean {
        return if (isDeviceInMotion()) {
            val title = getString(R.string.driver_login_in_motion_header)
            val message = getString(R.string.driver_login_in_motion_msg)
            showNotificationDialog(title, message, AutoDismissType.AUTO_DISMISS_POPUP)
            true
        } else false
    }

    /**
     * While the co-driver is being viewed the other driver is the primary one, and otherwise it is
     * the co-driver; a missing name becomes empty.
     */
    private fun getOtherDriverName(): String {
        return if (viewModel.allowViewingSecondary) {
            viewModel.driver1Name.get() ?: ""
        } else {
            viewModel.driver2Name.get() ?: ""
        }
    }

    /**
     * Labels and runnables are matched by position, so both arrays must keep the same order: log
     * out, set status, switch accounts, switch drivers.
     */
    private fun displaySecondaryDriverPopupMenu() {
        val title = getString(R.string.secondary_driver)
        val optionNamesArr = Array(4) { "" }
        optionNamesArr[0] = getString(R.string.log_out)
        optionNamesArr[1] = getString(R.string.set_status)
        optionNamesArr[2] = getString(R.string.switch_accounts) + " \"" + getOtherDriverName() + "\""
        optionNamesArr[3] = String.format(getString(R.string.switch_drivers), viewModel.driver2Name.get() ?: "")
        val actionRunnables = arrayOf(
                Runnable {
                    performLogoutSecondaryDriver()
                },
                Runnable {
                    val actions = getSetStatusActionsArrayList(true).toTypedArray()
                    statusDialog.show(actions, viewModel.driver2Id)
                },
                Runnable {
                    performSwitchAccounts()
                },
                Runnable {
                    performSwitchDrivers()
                }
        )
        showChoiceDialog(this, title, optionNamesArr, actionRunnables)
    }

    /**
     * In ELD mode a non-support driver first picks a logout status (sleeper berth or off duty),
     * and PerformLogoutPrimaryDriverAction runs afterwards; any other case logs out at once.
     */
    private fun performLogoutPrimaryDriver() {
        if (viewModel.isEldMode && !isSupportDriver()) {
            viewModel.statusManager.statusSelectionOption = StatusSelectionOption.PrimaryDriverLogout
            val actions = getSetStatusActionsArrayList(false, true).toTypedArray()
            statusDialog.show(statusMenu = actions, secondaryDriverBoxId = -1L, postAction = PerformLogoutPrimaryDriverAction(this))
        } else {
            logout(true)
        }
    }

    /**
     * In ELD mode the co-driver first picks a logout status, then the sign-off check runs with the
     * logout as its skip action; other modes log out immediately.
     */
    private fun performLogoutSecondaryDriver() {
        val logoutFunc = Runnable { logoutSecondaryDriver() }
        if (viewModel.isEldMode) {
            viewModel.statusManager.statusSelectionOption = StatusSelectionOption.CoDriverLogout
            val actions = getSetStatusActionsArrayList(true, true).toTypedArray()
            statusDialog.show(statusMenu = actions, secondaryDriverBoxId = viewModel.driver2Id, postAction = {
                checkDriverSignOffStatus(selectedDriverId = viewModel.driver2Id, skipAction = logoutFunc, isSecondaryDriverLogout = true)
            })
        } else {
            logoutFunc.run()
        }
    }

    /**
     * While the co-driver is in view, the view switches back first; then the co-driver is removed,
     * their event observer is dropped and the duty status is refreshed.
     */
    fun logoutSecondaryDriver() {
        if (viewModel.allowViewingSecondary) {
            performSwitchAccounts()
        }
        viewModel.removeTwoUpDriver()
        clearCurrentSecondaryDriverEventObserver()
        viewModel.refreshDutyStatus(resources)
    }

    // Secondary drivers cannot set personal conveyance, yard move or adverse conditions
    internal fun getInitialSecondaryDriverStatusActions() = viewModel.actions.toCollection(ArrayList<String>()).apply {
        // These removals work on a copy of viewModel.actions, so the view model's list is
        // unchanged, and a name that is not present is skipped.
        remove("PersonalConveyance")
        remove("YardMove")
        remove("AdverseConditions")
    }

    /**
     * A logout offers only "SleeperBerth" and "OffDuty". Otherwise the three optional statuses
     * need isDutyStatusEnabled, and the driver's current status and duplicates are left out. The
     * result is sorted by string order.
     */
    private fun getSetStatusActionsArrayList(isSecondaryDriver: Boolean = false, isForLogout: Boolean = false): ArrayList<String> {
        val otherActions = ArrayList<String>()
        val driverCurEvent = when(isSecondaryDriver) {
            true -> currentSecondaryUserEvent
            else -> currentPrimaryUserEvent
        }
        for (action in viewModel.actions) {
            var shouldAdd: Boolean
            if (isForLogout) {
                when (action) {
                    "SleeperBerth",
                    "OffDuty" -> {
                        otherActions.add(action)
                    }
                }
            } else {
                // For example, actions OnDuty, Driving, OffDuty and YardMove, with the current
                // status Driving and YardMove disabled, give OffDuty and OnDuty, since "Of" sorts
                // before "On".
                shouldAdd = when (action) {
                    "PersonalConveyance" -> {
                        viewModel.isDutyStatusEnabled(action)
                    }
                    "YardMove" -> {
                        viewModel.isDutyStatusEnabled(action)
                    }
                    "AdverseConditions" -> {
                        viewModel.isDutyStatusEnabled(action)
                    }
                    else -> {
                        true
                    }
                }
                if (shouldAdd) {
                    shouldAdd = driverCurEvent?.action != action && !otherActions.contains(action)
                }

                if (shouldAdd) {
                    otherActions.add(action)
                }
            }
        }

        if (isSecondaryDriver) {
            // Primary driver is Driving, don't allow the secondary driver to be driving as well
            if (currentPrimaryUserEvent?.action == "Driving") {
                // Only the first "Driving" entry is removed, which is enough because duplicates
                // were already filtered.
                val iter = otherActions.iterator()
                for (item in iter) {
                    if (!item.isNullOrEmpty() && item == "Driving") {
                        iter.remove()
                        break
                    }
                }
            }
        }
        otherActions.sort()
        return otherActions
    }

    /**
     * A null action leaves the displayed state and label unchanged, but the event still goes to
     * driverEventAdded. In the label, every space in the converted text becomes a line break.
     */
    private fun updateClockAction(event: Event) {
        event.action?.also {
            viewModel.selectedState.set(viewModel.mapRulsetAction(it))
            viewModel.selectedAction.set(it.unPascalString().toUpperCase().replace(" ", "\n"))
        }
        viewModel.driverEventAdded(singleEvent = event)
        Timber.d("'updated Clock Action': driverId=${event.driverId}; action=${event.action}; eventAt=${event.eventAt}")
    }

    /**
     * The view switch callback shows the now-visible driver's event and highlights their pane. The
     * clock, the badges, the sync observer and a sync request then follow the driver of
     * displayableStatus.
     */
    internal fun performSwitchAccounts() {
        viewModel.switchToViewDriver { viewPrimary ->
            // Show the event of the driver now in view
            setCurrentDisplayedUserEvent(when (viewPrimary) {
                true -> currentPrimaryUserEvent
                false -> currentSecondaryUserEvent
            })

            // Highlight / Unhighlight boxes
            highlightDriverPane(viewPrimary)
        }
        //driver detail
        updateClockAction(displayableStatus)

        setSuggestedEditsNotificationObserver()
        setUdtNeedsActionObserver()
        setMalfunctionNotificationObserver()
        setVisibleDriverSyncObserver(driverId = displayableStatus.driverId)
        viewModel.requestSyncForSpecificDriver(driverId = displayableStatus.driverId)
    }

    /**
     * The focused pane gets the active selector and the other pane the inactive one.
     * Context.getDrawable needs API 21, so older devices load through resources.
     */
    private fun highlightDriverPane(toPrimary: Boolean) {
        val primaryBoxFocused = if (toPrimary) R.drawable.driver_box_active_selector else R.drawable.driver_box_inactive_selector
        val secondaryBoxFocused = if (toPrimary) R.drawable.driver_box_inactive_selector else R.drawable.driver_box_active_selector

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<LinearLayout>(R.id.one_up_container).background = getDrawable(primaryBoxFocused)
            findViewById<LinearLayout>(R.id.twoUpContainer).background = getDrawable(secondaryBoxFocused)
        }
        else {
            findViewById<LinearLayout>(R.id.one_up_container).background = resources.getDrawable(primaryBoxFocused)
            findViewById<LinearLayout>(R.id.twoUpContainer).background = resources.getDrawable(secondaryBoxFocused)
        }
    }

    /**
     * With isRestricting, the switch is refused while moving or while either driver has a drivable
     * status, and the caller's stack trace is logged. Otherwise the switching status and clock are
     * shown first, and done runs when the view model finishes switching.
     */
    private fun performSwitchDrivers(isRestricting : Boolean = true, done : (() ->  Unit)? = null) {
        if (isRestricting && (
                        isDeviceInMotion()
                                || isDrivableEldStatus(currentPrimaryUserEvent)
                                || isDrivableEldStatus(currentSecondaryUserEvent))
        ) {
            Timber.d(Throwable())
            showMsgDialog(this, getString(R.string.operation_not_permitted),
                    getString(R.string.cannot_perform_device_motion))
        } else {
            setCurrentDisplayedUserEvent(viewModel.statusManager.switchingDriverStatus)
            //driver detail
            updateClockAction(displayableStatus)

            viewModel.switchDrivers {
                done?.invoke()
            }
        }
    }

    /**
     * Wraps the call in runOnUiThread so it can be used from a callback on any thread, because
     * LiveData.observe must run on the main thread.
     */
    private fun setDriversDataObserversOnUIThread() {
        runOnUiThread { setDriversDataObservers() }
    }

    /**
     * Re-subscribes both drivers' event observers and the three badge observers; each setter
     * removes its earlier subscription first.
     */
    internal fun setDriversDataObservers() {
        Timber.d("setDriversDataObservers()")
        setCurrentPrimaryDriverEventObserver()
        setCurrentSecondaryDriverEventObserver()
        setSuggestedEditsNotificationObserver()
        setMalfunctionNotificationObserver()
        setUdtNeedsActionObserver()
    }

    fun onVehicleChangePressed(view: View) {
        TNUserManager.showLoginScreenForResult(this, true)
    }

    /**
     * "SENTINEL" and "TACHO" log out directly and ELD mode opens the primary driver menu. Other
     * modes, including "EWD", show a dialog whose warning stays visible only while the state is
     * WORK, and whose lock button disables itself once events are locked.
     */
    fun onLogoutPressed(view: View) {

        when {
            viewModel.mode == "SENTINEL" -> logout(true)
            viewModel.mode == "TACHO" -> logout(true)
            viewModel.isEldMode -> handleOneUpPressed()
            else -> {
                val logoutView = layoutInflater.inflate(R.layout.logout_layout, null)
                showCustomViewDialog(
                        this,
                        if (viewModel.mode == "EWD")
                            getString(R.string.log_off)
                        else
                            getString(R.string._driver_login),
                        logoutView,
                        if (viewModel.mode == "EWD")
                            getString(R.string.log_off)
                        else
                            getString(R.string._driver_login),
                        null,
                        Runnable { logout(viewModel.mode != "EWD") },
                        Runnable { startEventsView() }
                )

                // Hide the warning message if driver state is not work
                if (viewModel.selectedState.get() != Action.WORK) {
                    val warningText: TextView? = logoutView.findViewById(R.id.warningText)
                    warningText?.visibility = View.GONE
                }

                val lockEventBtn: Button? = logoutView.findViewById(R.id.lockEventBtn)

                lockEventBtn?.setOnClickListener {
                    lockEvents(System.currentTimeMillis(), Runnable {
                        logoutView.findViewById<Button>(R.id.lockEventBtn)?.isEnabled = false
                    })
                }
            }
        }
    }

    /**
     * The first label is login when there is no primary driver id (-1) and logout otherwise. A
     * co-driver adds a switch-accounts entry, and both arrays keep the same order.
     */
    private fun handleOneUpPressed() {

        val logoutText = if (viewModel.driverId != -1L)
            getString(R.string.driver_logout)
        else
            getString(R.string.driver_login)
        val labels:Array<String>
        val listeners:Array<Runnable>
        if (viewModel.driver2Id != -1L) {
            labels = arrayOf(
                logoutText,
                getString(R.string.switch_accounts) + " \"" + getOtherDriverName() + "\""
            )
            listeners = arrayOf(
                Runnable {
                    performLogoutPrimaryDriver()
                },
                Runnable { performSwitchAccounts() }
            )
        } else {
            labels = Array(1) { logoutText }
            listeners = arrayOf(
                Runnable {
                    performLogoutPrimaryDriver()
                }
                )
        }


        showChoiceDialog(
            this,
            getString(R.string.primary_driver),
            labels,
            listeners)
    }


    /**
     * The parameter is not read, so every caller gets the same logout: the remember-me setting is
     * passed on, the stored password and alert are cleared, and the login screen opens for a
     * result.
     */
    @Suppress("UNUSED_PARAMETER")
    fun logout(isDirectLoginShown: Boolean = false) {
        viewModel.logout(SharedPrefUtil(this).getRememberMe())
        SharedPrefUtil(this).clearCurrentPassword()
        clearNotification()
        TNUserManager.showLoginScreenForResult(this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            LOGIN_SCREEN_REQUEST_CODE -> {

                // A primary login result is acted on only when the view model says the information
                // activity is needed.
                if (viewModel.needToShowInformationActivity()) {
                    updatePrimaryDriverLogin()
                }

            }
            SECONDARY_IFACE_DRIVER_LOGIN_REQ_CODE2 -> {

                if (viewModel.isEldMode) {
                    updateSecondaryDriverLogin(data)
                }
            }
            DECLARATION_REQUEST_CODE -> {
                if (viewModel.isEldMode) {

                    // With no primary driver, or when the current primary event already belongs to
                    // that driver, the observers are set again after 1000 ms; otherwise they are
                    // set at once. The engine wait and the driver sync then restart.
                    if (viewModel.driverId == -1L || viewModel.driverId == currentPrimaryUserEvent.driverId) {
                        // Set the observers again after a short delay
                        UIThreadRunnable.postDelayed({ setDriversDataObservers() }, 1000)
                    } else {
                        setDriversDataObservers()
                    }

                    syncEngineReady(System.currentTimeMillis(), syncingDialog)
                    setVisibleDriverSyncObserver(viewModel.driverId)
                    viewModel.requestSyncForSpecificDriver(viewModel.driverId)

                }
            }
        }
    }

    /**
     * After a logout was seen, ELD mode shows system information to non-support drivers and other
     * modes log out. Without one, the driver details are updated and the observers are set again
     * on the UI thread.
     */
    private fun updatePrimaryDriverLogin() {
        if (iFaceLogoutHappened) {
            if (viewModel.isEldMode) {
                Timber.d("login again")
                // Only logs when there is no current activity; the flow continues either way.
                BaseApplication.currentActivity ?: Timber.i("Current Activity Should never be null!")
                if(!isSupportDriver()) {
                    ActivityStarter.showSystemInformationView(this, viewModel.driverId, true)
                }
            } else {
                logout()
            }
        } else {
            viewModel.updateDriverDetails {
                setDriversDataObserversOnUIThread()
            }
        }

    }

    private fun updateSecondaryDriverLogin(data: Intent?) {
        isSecondaryDriverLoginFinished = true
        data?.let { intent ->
            val rulesetId = intent.getStringExtra("twoup.ruleset") ?: ""
            // A missing ruleset extra is passed as an empty string. The co-driver is then added,
            // synced and observed for sync progress and events.
            viewModel.updateSecondDriverDetails(rulesetId)
            viewModel.addTwoUpDriver()
            setVisibleDriverSyncObserver(viewModel.driver2Id)
            viewModel.requestSyncForSpecificDriver(viewModel.driver2Id)
            setDriver2SyncInProgressObserver(viewModel.driver2Id)
            setCurrentSecondaryDriverEventObserver()
        }
    }

    /**
     * Rebuilds the button area from scratch every time. More than one action gives a "set status"
     * button, and exactly one gives a button named after that action. With no actions the area
     * stays empty.
     */
    private fun constructActionBtns() {

        viewModel.rulesetActions?.let { viewModel.actions = it }
        val actionBtnLayout = findViewById<LinearLayout>(R.id.action_btn_layout)
        actionBtnLayout.removeAllViews()
        val actions = viewModel.getActionsArrayList()
        if (actions.size > 0) {
            val multipleActionsLayout = layoutInflater.inflate(R.layout.action_btn, null) as LinearLayout
            val layout = findViewById<LinearLayout>(R.id.action_btn_layout)
            layout.addView(multipleActionsLayout)
            if (actions.size > 1) {
                multipleActionsLayout.findViewById<Button>(R.id.action_button).text =
                        getString(R.string.set_status)
                if (viewModel.isEldMode) {
                    // In ELD mode the button is disabled while its handler runs. While moving, a
                    // message shows; otherwise the dialog offers statuses for the viewed driver,
                    // with the co-driver id or -1.
                    multipleActionsLayout.findViewById<Button>(R.id.action_button).setOnClickListener { view ->
                        view.isEnabled = false
                        if (!isDeviceInMotion()) {
                            statusDialog.show(
                                    getSetStatusActionsArrayList(viewModel.allowViewingSecondary)
                                            .toTypedArray(),
                                    when {
                                        viewModel.allowViewingSecondary -> viewModel.driver2Id
                                        else -> -1
                                    })
                        } else {
                            showMsgDialog(
                                    this,
                                    getString(R.string.action_not_allowed),
                                    getString(R.string.driver_moving_or_driving_msg)
                            )
                        }
                        view.isEnabled = true
                    }
                } else {
                    // Outside ELD mode the dialog shows every action with no motion check.
                    multipleActionsLayout.findViewById<Button>(R.id.action_button).setOnClickListener { statusDialog.show(actions.toTypedArray()) }
                }
            } else {

                multipleActionsLayout.findViewById<Button>(R.id.action_button).text =
                        actions.get(0).unPascalString()
                multipleActionsLayout.findViewById<Button>(R.id.action_button).setOnClickListener { statusDialog.show(actions.toTypedArray()) }
                actionButtons.add(multipleActionsLayout.findViewById(R.id.action_button))
            }
        }
    }




    /**
     * In ELD mode, while moving, exiting needs a confirmation; otherwise the activity finishes.
     * onBackPressed goes through this path too.
     */
    fun backPressed(view: View?) {
        if (isDeviceInMotion() && viewModel.isEldMode) {
            showExitScreenLockedPrompt()
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        backPressed(null)
    }

    fun lockEvents(
        lockAtHereafter: Long,
        onLocked: Runnable,
        onDismissed: Runnable = Runnable { }
    ) {
        val title = getString(R.string.declaration)
        // "EWD" uses a fixed statement; other modes insert the lock time into "#date" using the
        // "MMM dd, yyyy h:mm:ss aa" format.
        val msg = when (viewModel.mode) {
            "EWD" -> {
                getString(R.string.driver_confirmation_declaration_statement)
            }
            else -> {
                getString(R.string.driver_confirmation_declaration_statement_edl)
                    .replace(
                        "#date",
                        com.galritro.apac.sentinel.util.Utils.getSimpleDateFormat(
                            "MMM dd, yyyy h:mm:ss aa"
                        ).format(lockAtHereafter)
                    )
            }
        }

        // OK locks the events at the given time and then runs onLocked; cancel runs onDismissed.
        showConfirmDialog(
            context = this,
            heading = title,
            text = msg,
            onOkBtnClick = Runnable {
                viewModel.lockEvents(lockAtHereafter)
                onLocked.run()
            },
            onCancelBtnClick = Runnable { onDismissed.run() },
            cancelable = true
        )
    }

    /**
     * Shows a loading dialog until the result arrives. True shows a toast and may auto switch,
     * false reports an overlapping event, and postAction runs only for a non-null result.
     */
    fun handleSetCurrentState(
        action: String,
        fetchedLocation: String? = null,
        decLocationValue: String,
        gps: GpsData,
        odoValue: Double? = null,
        notesValue: String,
        postAction: Runnable?,
        ferryCrossing: Boolean,
        rego: String,
        primaryDriverBoxId: Long,
        vpm: VpmEvent? = null,
    ) {
        val loadingDialog = showLoadingDialog(this, getString(R.string.loading))
        viewModel.setCurrentStateObservable(
            action,
            fetchedLocation,
            decLocationValue,
            gps,
            odoValue,
            notesValue,
            ferryCrossing,
            rego,
            primaryDriverBoxId,
            vpm = vpm,
            apiKey = utils.companyKey() ?: "",
        ).observe(this, Observer { result ->
            hideLoadingDialog(loadingDialog)
            result?.let {
                if (result) {
                    showToast(this, getString(R.string.event_added))
                    autoSwitchDriver()
                } else {
                    showMsgDialog(
                        context = this,
                        heading = getString(R.string.overlapping_event_header),
                        text = getString(R.string.overlapping_event_in_second_msg)
                    )
                }
                postAction?.run()
            }
        })
        // Set at once, before the result arrives, so the next displayed event also updates the
        // clock.
        isSetCurrentState = true
    }

    /**
     * Order matters: the message is re-armed, the widget and pane are refreshed, the login is
     * checked (which may finish the activity), and then the chart, buttons, layout and lock state
     * are redrawn before the co-driver switch is tried.
     */
    override fun onResume() {
        super.onResume()
        MainActivityVars.showMsgIfDisconnected = true
        viewModel.statusManager.doRefreshWidget()
        highlightDriverPane(viewModel.driverManager.allowViewingPrimary)
        checkIfUserStillLogin()
        refreshDriverChart(viewModel.driverEventsOf12Hrs, true)
        constructActionBtns()
        adjustUiForDriverType()
        adjustUiForMode()
        setDisplayLocked()
        tryAutoSwitchCoDriver(currentSecondaryUserEvent)
        // Any primary logout still in progress is cancelled each time the screen resumes.
        viewModel.cancelPrimaryDriverLogout()    // terminate any ongoing primary logout process
    }

    /**
     * In "EWD" mode a primary driver whose id equals driverId is logged out, and the driver is
     * then updated through StillLoginTask. Other modes log out with no primary driver, reload
     * after a background logout, and otherwise re-subscribe and process the pending intent.
     */
    private fun checkIfUserStillLogin() {
        val primaryUser = viewModel.driverManager.primaryDriver
        when (viewModel.mode) {
            "EWD" -> {
                // the logged in driver is the iFace user
                primaryUser?.run {
                    if (viewModel.driverId == id) {
                        Timber.d("Logging user out because mode is EWD and the logged in user is iFace user!")
                        performLogout()
                    }
                }
                viewModel.updateEwdDriver(StillLoginTask(this))
            }
            else -> {
                // NOT EWD. Someone may have logged out from background. When the user comes back to the app,
                // log out if there is no one logged in.
                if (primaryUser == null) {
                    Timber.d("Logging user out because mode is NOT EWD and there is no driver logged in!")
                    performLogout()
                } else {
                    if (iFaceLogoutHappened) {
                        Timber.d("Setting new driver because mode is NOT EWD and we detected a logout in background!")
                        iFaceLogoutHappened = false
                        viewModel.updateDriverDetails(onComplete = StillLoginTask(this))
                    } else {
                        setDriversDataObservers()
                        handleReceivedIntent()
                    }
                }
            }
        }
    }

    /**
     * Clears the application's alarms, logs out, opens the login screen, cancels the alert
     * notification and finishes this activity.
     */
    private fun performLogout() {
        (application as EWDApplication).clearAlarms()
        viewModel.logout(SharedPrefUtil(this).getRememberMe())
        SharedPrefUtil(this).clearCurrentPassword()
        ActivityStarter.showLoginScreen()
        clearNotification()
        finish()
    }

    /**
     * Every touch runs the moving-and-disconnected check, so the prompt can appear on any
     * interaction.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        showDisconnectedMovingPrompt()
    }

    /**
     * A connection state that is anything but "connected", including none at all, counts as
     * disconnected. OK clears motion at the connection state's time or, without one, now; the
     * dialog dismisses itself after 60.
     */
    private fun showDisconnectedMovingPrompt(): Boolean {
        return if (
            isDeviceInMotion() &&
            viewModel.currentConnectionState?.value != "connected"
        ) {
            showConfirmDialog(
                context = this,
                heading = getString(R.string.services_disconnected),
                text = getString(R.string.disconnected_in_motion_warning),
                okBtnTxt = getString(R.string.ok),
                onOkBtnClick = {
                    viewModel.run {
                        setMotionState(
                            isDeviceInMotion = false,
                            eventAt = viewModel.currentConnectionState?.createdAt
                                ?: System.currentTimeMillis()
                        )
                    }
                },
                cancelBtnTxt = getString(R.string.cancel),
                cancelable = true,
                autoDismiss = true, autoDismissDuration = 60
            )
            true
        } else false
    }

    /**
     * Yes finishes the activity and no keeps it; the prompt dismisses itself after the duration of
     * 60.
     */
    private fun showExitScreenLockedPrompt() {
        showConfirmDialog(
            context = this,
            heading = getString(R.string.exit_locked_screen),
            text = getString(R.string.exit_locked_screen_warning),
            okBtnTxt = getString(R.string.yes),
            onOkBtnClick = {
                finish()
            },
            cancelBtnTxt = getString(R.string.no),
            cancelable = true,
            autoDismiss = true, autoDismissDuration = 60
        )
    }

    // Once the driver of a manual login is stored, the drivers' events are observed
    private val createEventObserver = Observer<Driver?> { if (it != null) setDriversDataObservers() }

    /**
     * Runs on the UI thread. It removes this activity's observers on the three LiveData, adds them
     * again, then resets both sync flags with postValue and requests a sync for driverId, which
     * only that request uses.
     */
    private fun setVisibleDriverSyncObserver(driverId: Long?) = runOnUiThread {
        viewModel.manualLoginData.removeObservers(this)
        viewModel.driverOfPrimaryPane.removeObservers(this)
        viewModel.driverOfCoDriverPane.removeObservers(this)

        viewModel.manualLoginData.observe(this, Observer { data ->
            when (data) {
                is ApiResponse -> {
                    // createEventObserver is one shared instance, so observing it again with this
                    // owner has no further effect in LiveData.
                    viewModel.driverOfPrimaryPane.observe(this, createEventObserver)
                }
            }
        })

        // Any update hides the syncing dialog and resets the login data. A null driver whose sync
        // is not flagged true removes both pane observers, resets the flag and offers a retry
        // sync.
        viewModel.driverOfPrimaryPane.observe(this, Observer {
            dismissSyncingDialog()
            viewModel.resetManualLoginData()

            // Seems like the iFace or the expected driver hasn't been synced yet
            if (it == null && viewModel.syncDataOfPrimaryPane.value != true) {
                viewModel.driverOfPrimaryPane.removeObservers(this)
                viewModel.driverOfCoDriverPane.removeObservers(this)
                viewModel.syncDataOfPrimaryPane.reset()
                showConfirmDialog(
                    context = this,
                    heading = getString(R.string.error),
                    text = getString(R.string.sync_primary_driver_failed),
                    okBtnTxt = getString(R.string.ok),
                    cancelBtnTxt = getString(R.string.cancel),
                    onOkBtnClick = Runnable {
                        syncingDialog = showLoadingDialog(this, getString(R.string.syncing_with_server))
                        viewModel.syncDrivers(true)
                    }
                )
            }
        })

        // The co-driver pane follows the same rules, with its own sync flag and failure text.
        viewModel.driverOfCoDriverPane.observe(this, Observer {
            dismissSyncingDialog()
            viewModel.resetManualLoginData()

            // Seems like the iFace or the expected driver hasn't been synced yet
            if (it == null && viewModel.syncDataOfCoDriverPane.value != true) {
                viewModel.driverOfPrimaryPane.removeObservers(this)
                viewModel.driverOfCoDriverPane.removeObservers(this)
                viewModel.syncDataOfCoDriverPane.reset()
                showConfirmDialog(
                    context = this,
                    heading = getString(R.string.error),
                    text = getString(R.string.sync_secondary_driver_failed),
                    okBtnTxt = getString(R.string.ok),
                    cancelBtnTxt = getString(R.string.cancel),
                    onOkBtnClick = Runnable {
                        syncingDialog = showLoadingDialog(this, getString(R.string.syncing_with_server))
                        viewModel.syncDrivers(true)
                    }
                )
            }
        })

        viewModel.run {
            syncDataOfPrimaryPane.postValue(false)
            syncDataOfCoDriverPane.postValue(false)
            syncDriverData(driverId, true)
        }
    }

    /**
     * Lets the system choose the orientation again, once the co-driver sync has finished.
     */
    internal fun unlockOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * Hides only a showing dialog, with the done text, and clears the field so the next sync
     * creates a new dialog.
     */
    fun dismissSyncingDialog() {
        if (syncingDialog?.isShowing == true) {
            hideLoadingDialog(syncingDialog, null, getString(R.string.done))
            syncingDialog = null
        }
    }

    /**
     * When a status was changed, the pre-change status is run through onStatusChanged first. If
     * the view model asks for a switch, it runs 200 ms later for team drivers, and the request
     * flag is cleared at once so it is scheduled only once.
     */
    fun autoSwitchDriver(isChangeStatus: Boolean = true) {
        if (isChangeStatus) {
            onStatusChanged(viewModel.statusManager.preChangingStatus, true)
        }
        if (viewModel.doAutoSwitchDriver) {
            isInAutoSwitch = true
            Timber.d("DHD 'autoSwitchDriver' - ${viewModel.driverManager.secondDriver!!.getFullName()}")
            UIThreadRunnable.postDelayed({
                if (viewModel.driverManager.isTeamDrivers) {
                    autoSwitchCoDriver()
                }
                isInAutoSwitch = false
            }, 200)
            viewModel.doAutoSwitchDriver = false
        }
    }

    /**
     * Skipped while a delayed switch is pending and for a null event; otherwise the status manager
     * decides whether this event triggers a switch.
     */
    private fun tryAutoSwitchCoDriver(newEvent: Event?) {
        if (isInAutoSwitch) return
        if (newEvent != null) {
            if (viewModel.statusManager.testAutoSwitching(newEvent)) {
                Timber.d("DHD tryAutoSwitchCoDriver- ${newEvent.driverId}, ${newEvent.action}")
                autoSwitchCoDriver()
            }
        }
    }

    /**
     * No switch happens while either driver is choosing a logout status. Otherwise the co-driver
     * is announced as primary and an unrestricted switch runs, rebuilding the buttons when it
     * finishes.
     */
    private fun autoSwitchCoDriver() {
        when (viewModel.statusManager.statusSelectionOption) {
            // no need to switch if driver is doing P-logout or S-logout
            StatusSelectionOption.PrimaryDriverLogout, StatusSelectionOption.CoDriverLogout -> {
            }
            else -> {
                showToast(this, "${viewModel.driverManager.secondDriver!!.getFullName()} now primary driver")
                performSwitchDrivers(isRestricting = false) {
                    constructActionBtns()
                }
            }
        }
    }
}
