package com.galritro.apac.sentinel.ui

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.github.mikephil.charting.charts.PieChart
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.jobs.JobScheduler
import com.galritro.apac.common.notification.createEventNotificationChannel
import com.galritro.apac.common.permissions.OverlayPermissionActivity
import com.galritro.apac.common.ui.showLoadingDialog
import com.galritro.apac.sentinel.EWDApplication
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.constants.TimeState
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.db.model.State
import com.galritro.apac.sentinel.db.model.Violation
import com.galritro.apac.sentinel.ui.listview.ViolationListAdapter
import com.galritro.apac.sentinel.ui.status.StatusDialog
import com.galritro.apac.sentinel.viewmodel.SummaryViewModel
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_main.*
import timber.log.Timber

class MainActivity : OverlayPermissionActivity() {

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Timber.i("MainActiviy - onSaveInstanceState")
        outState.putBoolean("orientation.changed", true)
    }

    private var isInAutoSwitch = false

    private fun isDeviceInMotion(): Boolean {
        return viewModel.lastMotionState
    }

    internal fun isSupportDriver(): Boolean {
        return viewModel.driverManager.isSupportDriver()
    }

    fun getCurrentPrimaryUserEvent(): Event? {
        return viewModel.statusManager.primaryStatus
    }

    fun getCurrentSecondaryUserEvent(): Event? {
        return viewModel.statusManager.secondaryStatus
    }

    private var iorStateLiveData: LiveData<State>? = null
    private var driver2SyncState: LiveData<State>? = null
    internal var visibleDriverSyncState: LiveData<State>? = null
    private var senExternalAction: String? = null


    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: SummaryViewModel
    internal var isSecondaryDriverLoginFinished = false
    internal var syncingDialog: Dialog? = null
    lateinit var statusDialog: StatusDialog
    internal var ignitionDialog: Dialog? = null
    private var stationaryVehicleDialog: Dialog? = null
    private var disconnectionDialog: Dialog? = null
    val displayableStatus: Event?
        get() = viewModel.statusManager.displayableStatus

    internal var udtDialog: Dialog? = null
    internal var udtDialogCountDownTimer: CountDownTimer? = null

    private var primaryDriverEventLiveData: LiveData<Event>? = null
    private var secondaryDriverEventLiveData: LiveData<Event>? = null

    private val violationListAdapter = ViolationListAdapter(ArrayList(), "", this)

    private var deviceInMotionMessageGlobal: String? = null
    val utils = Utils(this)

    private val actionButtons = ArrayList<Button>()
    private var receivedIntent: Intent? = null

    private var suggestedEditEventCountLiveData: LiveData<Int>? = null
    private var malfunctionCountLiveData: LiveData<Int>? = null
    private var needsActionUdtCountLiveData: LiveData<Int>? = null
    private var currentBreachStatusForDriverLiveData: LiveData<List<Violation>>? = null
    private var last12hEventsForDriverLiveData: LiveData<List<Event>>? = null
    private var latestNonSuggestedEditEventForDriverLiveData: LiveData<Event>? = null
    private var lastDriverNonSuggestedEditEventLiveData: LiveData<Event>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as EWDApplication).applicationComponent?.inject(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SummaryViewModel::class.java)
        val binding = DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            R.layout.activity_main
        )
        // Bind the view model to the layout
        binding.setVariable(11, viewModel)

        Timber.i("MainActiviy - onCreate - savedInstanceState=" + savedInstanceState + " - value=" + savedInstanceState?.getBoolean("orientation.changed", false))
        MainActivityVars.firstLaunch = savedInstanceState == null
        MainActivityVars.orientationChanged = savedInstanceState?.getBoolean("orientation.changed", false) ?: false
        MainActivityVars.showMsgIfDisconnected = true
        if (MainActivityVars.firstLaunch) {
            iFaceLogoutHappened = true
        }

        val ctx = this
        createEventNotificationChannel(ctx)
        statusDialog = StatusDialog(ctx)

        senExternalAction = intent.getStringExtra("sentinel.action")

        val intent = IntentFilter()
        intent.addAction("com.galritro.user.logged.in")
        intent.addAction("com.galritro.user.logged.out")
        registerReceiver(loginReceiver, intent)
        jobScheduler = JobScheduler(ctx)

        receivedIntent = getIntent()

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

        viewModel.current12HrState.observe(this, Observer<TimeState> { requestedRange ->
            startObservingEventsForChart(requestedRange)
        })

        viewModel.autoUpdateTrigger.observe(this, Observer {
            refreshDriverChart(viewModel.driverEventsOf12Hrs)
            MainActivityVars.showMsgIfDisconnected = true
            showConnectionDialog(true)
        })

        viewModel.connectionState.observe(this, Observer {
            viewModel.currentConnectionState = it
            if (MainActivityVars.showMsgIfDisconnected) {
                showConnectionDialog(false)
            }
        })

        if (utils.isApplicationInstalled("com.galritro.apac.shell")) {
            header_btn_left.visibility = View.VISIBLE
        } else {
            header_btn_left.visibility = View.GONE
        }

        initClock(analog_clock_chart)
        initClock(analog_clock_chart_violation)

        // Attach adapter
        breachStatusListView.adapter = violationListAdapter
        syncingDialog = showLoadingDialog(this, getString(R.string.syncing))
        syncEngineReady(System.currentTimeMillis(), syncingDialog)

        // Listen to engine executions
        registerReceiver(
            engineReceiver,
            IntentFilter("ewd.engine.execute")
        )

        if (getIntent().getBooleanExtra("launch.enforcement.activity", false)) {
            startEnforcementView()
        }
    }

    fun enforcementButtonAction(view: View) {
        if (viewModel.isEldMode) {
            startUnassignedDriveTimeView()
        } else {
            startEnforcementView(view)
        }
    }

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

    private var iFaceLogoutHappened = false
    private val loginReceiver = object : BroadcastReceiver() {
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

    private var isSetCurrentState = false
}
