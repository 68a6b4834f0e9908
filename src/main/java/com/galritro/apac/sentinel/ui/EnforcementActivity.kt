/*
 * Hosts a driver's enforcement screen, where a row of tabs swaps fragments into a single
 * container. onCreate reads intent extras into the view model and shows a loading dialog. The rest
 * of the setup waits for the callback passed to updateDriverDetails: it loads API parameters on a
 * background thread, binds the layout, then builds the fragments, hides tabs by mode and starts
 * the observers. The view model's selectedTab field drives which fragment is shown through a
 * property callback, and onDestroy detaches that callback. When lockdown is set, leaving the
 * screen needs the stored password, and stopping the activity relaunches the app.
 */
package com.galritro.apac.sentinel.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.galritro.apac.common.authentication.TNUserManager
import com.galritro.apac.common.base.UIThreadRunnable
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.ui.CustomInputText
import com.galritro.apac.common.ui.hideLoadingDialog
import com.galritro.apac.common.ui.showCustomViewDialog
import com.galritro.apac.common.ui.showLoadingDialog
import com.galritro.apac.common.ui.showMsgDialog
import com.galritro.apac.common.ui.showToast
import com.galritro.apac.sentinel.EWDApplication
import com.galritro.apac.sentinel.BR
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.constants.DetailActivityTab
import com.galritro.apac.sentinel.db.model.Diagnostic
import com.galritro.apac.sentinel.db.model.State
import com.galritro.apac.sentinel.util.SharedPrefUtil
import com.galritro.apac.sentinel.viewmodel.EnforcementViewModel

import javax.inject.Inject

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

@Suppress("DEPRECATION")
class EnforcementActivity : AppCompatActivity() {
    /**
     * Assigned once in onCreate. Every later method reads it, so none of them may run before
     * onCreate.
     */
    lateinit var enforcementViewModel: EnforcementViewModel
    /**
     * Set from the "lockdown.mode" extra only inside the setup callback, so it stays false until
     * that callback runs. showPasswordDialog clears it after a correct password so that onStop
     * does not relaunch the app while finishing.
     */
    var lockdown = false
    /**
     * Null means no syncing dialog is currently shown. Each place that hides the dialog resets it
     * to null so the next sync state can show a new one.
     */
    private var syncingDialog: Dialog? = null
    /**
     * Kept so onDestroy can dismiss the loading dialog if the setup callback never reaches its own
     * dismiss step.
     */
    private var pendingLoadingDialog: Dialog? = null
    private var syncDismissTimer: CountDownTimer? = null
    /**
     * Kept so onDestroy can detach the tab listener from the view model's selectedTab.
     */
    private var selectedTabCallback: Observable.OnPropertyChangedCallback? = null
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * These fragments are created once, after the background work in onCreate, and the same
     * instances are reused on every tab switch. The tab callback is attached only after all of
     * them are assigned, so addSelectedTabFragment never sees an uninitialized one.
     */
    private lateinit var eventsFragment: EventsDataFragment
    private lateinit var annotationsFragment: AnnotationsDataFragment
    private lateinit var breachFragment: BreachDataFragment
    private lateinit var optionsFragment: OptionsDataFragment
    private lateinit var summaryFragment: SummaryDataFragment
    private lateinit var statusFragment: StatusFragment
    private lateinit var unassignedDataFragment: UnassignedDataFragment
    private lateinit var malfunctionDataFragment: MalfunctionDataFragment
    private lateinit var exportLogsFragment: ExportLogsFragment
    private var animationNewFragmentEntry: Int = android.R.anim.slide_in_left
    private var animationOldFragmentExit: Int = android.R.anim.slide_out_right
    private var preSelectedTab: String? = ""
    /**
     * Each LiveData field remembers the source currently being observed. Its setter method removes
     * observers from the old source before replacing it, so repeated calls do not stack observers.
     */
    private var motionStateLiveData: LiveData<State>? = null
    private var syncInProgressStateLiveData: LiveData<State>? = null
    private var suggestedEditEventCountLiveData: LiveData<Int>? = null
    private var needsActionUdtCountLiveData: LiveData<Int>? = null
    private var diagnosticsByVehicleLiveData: LiveData<List<Diagnostic>>? = null
    val utils: Utils = Utils(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enforcement)

        (application as EWDApplication).applicationComponent?.inject(this)
        enforcementViewModel =
                ViewModelProviders.of(this, viewModelFactory).get(EnforcementViewModel::class.java)
        // The default of -1 is used when the "twoUpId" extra is absent.
        enforcementViewModel.driver2Id = intent.getLongExtra("twoUpId", -1)
        enforcementViewModel.isSecondaryDriverActive =
                intent.getBooleanExtra("secondary.driver.active", false)
        val loadingDialog = showLoadingDialog(this, getString(R.string.loading))
        pendingLoadingDialog = loadingDialog

        // A tab saved by onSaveInstanceState takes priority over the "TAB" intent extra. If both
        // are absent, the value is null and later falls back to NONE.
        preSelectedTab = savedInstanceState?.getString("TAB") ?: intent.getStringExtra("TAB")

        enforcementViewModel.screenOrientationLandscape =
                resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        //connection state observer
        enforcementViewModel.connectionState.observe(this, Observer {
            // Caches the latest connection state for checkConnectionAndSync, which polls this
            // field instead of observing.
            enforcementViewModel.currentConnectionState = it
        })

        enforcementViewModel.updateDriverDetails(enforcementViewModel.driver2Id) {
            val utils = Utils(this@EnforcementActivity)
            // The environment, region and company key are read off the main thread. The auth token
            // and setApiParams run back on the UI thread. The !! on companyKey() throws on the
            // background thread if there is no key. A null auth token is passed as an empty
            // string.
            this@EnforcementActivity.doAsync {
                val env = utils.environment()
                val region = TNUserManager.getRegion(this@EnforcementActivity)
                val apiKey = utils.companyKey()!!
                uiThread {
                    val authToken =
                            TNUserManager.getAuthTokenOfLoggedInUser(this@EnforcementActivity)
                    enforcementViewModel.setApiParams(env, region, apiKey, authToken ?: "")
                }
            }

            enforcementViewModel.setVehicleNameAndLocation(
                    this@EnforcementActivity,
                    (applicationContext as EWDApplication).currentLocation,
                    getString(R.string.no_location_msg),
                    getString(R.string.error_location_msg),
                    getString(R.string.unable_to_get_location_msg)
            )

            // Sets the content view again, this time through data binding, so the layout's
            // enforcementViewModel variable can be bound. Views found after this point come from
            // this new inflation.
            val binding : ViewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_enforcement)
            binding.setVariable(BR.enforcementViewModel, enforcementViewModel)

            lockdown = intent.getBooleanExtra("lockdown.mode", false)

            // A log sign event is added only when no events exist for the date and the driver's
            // last non-suggested-edit event has a positive id. This check runs on a background
            // thread before any fragment is created.
            doAsync {
                if (enforcementViewModel.allEventsIncludingLogSignEventByDateIMD.isEmpty()) {
                    val lastEvent = enforcementViewModel.lastNonSuggestedEditEventOfDriverIMD
                    if (lastEvent != null && lastEvent.eventId > 0) {
                        enforcementViewModel.addLogSignEvent()
                    }
                }
                uiThread {
                    eventsFragment = EventsDataFragment()
                    annotationsFragment = AnnotationsDataFragment()
                    breachFragment = BreachDataFragment()
                    optionsFragment = OptionsDataFragment()
                    statusFragment = StatusFragment()
                    summaryFragment = SummaryDataFragment()
                    unassignedDataFragment = UnassignedDataFragment()
                    malfunctionDataFragment = MalfunctionDataFragment()
                    exportLogsFragment = ExportLogsFragment()

                    // Each change to selectedTab swaps in the matching fragment. The cast assumes
                    // selectedTab only ever holds a DetailActivityTab.
                    enforcementViewModel.selectedTab.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                        override fun onPropertyChanged(dataBinding: Observable, i: Int) {
                            var currentSelectedTab: DetailActivityTab = (dataBinding as ObservableField<*>).get() as DetailActivityTab
                            addSelectedTabFragment(currentSelectedTab)
                        }
                    }.also { selectedTabCallback = it })
                    // Called after the callback is attached, so any change it makes to selectedTab
                    // shows a fragment. valueOf throws IllegalArgumentException for a saved or
                    // extra string that is not a DetailActivityTab name. NONE has no branch of its
                    // own and falls to the summary fragment.
                    enforcementViewModel.selectTab(DetailActivityTab.valueOf(preSelectedTab ?: DetailActivityTab.NONE.name))

                    val helpBtn: ImageButton = findViewById(R.id.help_btn)
                    helpBtn.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            startActivity(Intent(this@EnforcementActivity, HelpActivity::class.java))
                        }
                    })
                    // Outside "EWD" mode, the annotation and breach tabs and the help button are
                    // hidden.
                    if (enforcementViewModel.mode != "EWD") {
                        findViewById<TextView>(R.id.annotation_tab_btn).visibility = View.GONE
                        findViewById<ImageView>(R.id.icon_annotation).visibility = View.GONE
                        findViewById<ImageView>(R.id.breach_icon).visibility = View.GONE
                        findViewById<TextView>(R.id.breach_tab_btn).visibility = View.GONE
                        helpBtn.visibility = View.GONE
                    }

                    // In ELD mode, a support driver sees only the tabs not hidden here. For
                    // example, the summary, events, options, unassigned and export tabs disappear.
                    // setBadgeObserver skips the badges for this same case.
                    if (enforcementViewModel.isEldMode && enforcementViewModel.driverManager.isSupportDriver) {
                        findViewById<TextView>(R.id.sum_tab_btn).visibility = View.GONE
                        findViewById<ImageView>(R.id.sum_icon).visibility = View.GONE
                        findViewById<TextView>(R.id.events_tab_btn).visibility = View.GONE
                        findViewById<ImageView>(R.id.events_icon).visibility = View.GONE
                        findViewById<TextView>(R.id.options_tab_btn).visibility = View.GONE
                        findViewById<ImageView>(R.id.options_icon).visibility = View.GONE
                        findViewById<TextView>(R.id.unassigned_tab).visibility = View.GONE
                        findViewById<ImageView>(R.id.unassigned_icon).visibility = View.GONE
                        findViewById<TextView>(R.id.export_logs_tab).visibility = View.GONE
                        findViewById<ImageView>(R.id.export_icon).visibility = View.GONE
                    }

                    val intentFilter = IntentFilter()
                    intentFilter.addAction("com.galritro.user.logged.out")
                    intentFilter.addAction("com.galritro.user.logged.in")
                    // The receiver is registered only after the background work completes.
                    // onDestroy unregisters it through the helper whose name says "safe".
                    registerReceiver(loginReceiver, intentFilter)


                    //Observe device motion and tab badges
                    setDeviceInMotionObserver()
                    setBadgeObserver()

                    //dismiss Loading dialog
                    if (loadingDialog != null && loadingDialog.isShowing && !isDestroyed) {
                        loadingDialog.dismiss()
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val tab = enforcementViewModel.selectedTab.get()
        // Stores the tab's enum name, or null when no tab is selected. onCreate reads it back
        // through the "TAB" key.
        outState.putString("TAB", tab?.name)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }


    /**
     * Retries every 1000 ms until the first connection state has arrived. The retry stops once the
     * activity is destroyed. A "disconnected" state shows an error dialog. Any other state
     * requests a sync for the current driver. No sync is requested when there is no current
     * driver, since driverId then falls back to -1.
     */
    private fun checkConnectionAndSync() {
        if (enforcementViewModel.currentConnectionState == null) {
            UIThreadRunnable.postDelayed(object : Runnable {
                override fun run() {
                    if (!isDestroyed) checkConnectionAndSync()
                }
            }, 1000)
        } else {
            enforcementViewModel.currentConnectionState?.let {
                if (it.value == "disconnected") {
                    showMsgDialog(this,
                            getString(R.string.connection_error),
                            getString(R.string.connection_error_task))
                } else {
                    //Trigger sync for the current driver
                    val driverId: Long = enforcementViewModel.mCurrentDriver?.driverId ?: -1
                    if (driverId != -1L) {
                        enforcementViewModel.requestSyncForSpecificDriver(driverId)
                        setSyncInProgressObserver(driverId)
                    }
                }
            }
        }
    }

    private val loginReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Acts only outside "EWD" mode. A logged-out broadcast closes the screen, and a
            // logged-in broadcast does nothing.
            if (enforcementViewModel.mode != "EWD") {
                if (intent.action == "com.galritro.user.logged.in") {
                } else if (intent.action == "com.galritro.user.logged.out") {
                    finish()
                }
            }
        }


    }

    /**
     * When the motion state's value is the string "true", the code goes through backBtnPressed. So
     * the screen closes, or in lockdown it asks for the password.
     */
    internal fun setDeviceInMotionObserver() {
        motionStateLiveData?.removeObservers(this)
        motionStateLiveData = enforcementViewModel.motionState
        motionStateLiveData?.observe(this, Observer {
            if (it != null && it.value == true.toString()) {
                backBtnPressed(null)
            }
        })
    }

    /**
     * Badges are observed only in ELD mode and only for a driver who is not a support driver. The
     * UDT and malfunction badges are keyed by the vehicle id read once here.
     */
    internal fun setBadgeObserver() {
        if (enforcementViewModel.isEldMode) {
            if (!enforcementViewModel.driverManager.isSupportDriver) {
                //Observer for Events tab badge.
                suggestedEditEventCountLiveData?.removeObservers(this)
                suggestedEditEventCountLiveData = enforcementViewModel.suggestedEditEventCount
                suggestedEditEventCountLiveData?.observe(this, Observer {
                    // A count above zero shows the events badge with that number. Zero or less
                    // hides it.
                    if (it > 0) {
                        findViewById<LinearLayout>(R.id.events_tab_badge).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.badge_events_view_text).text = it.toString()
                    } else {
                        findViewById<LinearLayout>(R.id.events_tab_badge).visibility = View.GONE
                    }
                })

                //Observer for Unassigned/UDT tab badge.
                val vehicleId = enforcementViewModel.vehicleService.vehicleId
                needsActionUdtCountLiveData?.removeObservers(this)
                needsActionUdtCountLiveData = enforcementViewModel.getNeedsActionUdtCount(vehicleId)
                needsActionUdtCountLiveData?.observe(this, Observer {
                    if (it > 0) {
                        findViewById<ImageView>(R.id.unassigned_tab_badge).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.unassigned_tab_badge).visibility = View.GONE
                    }
                })

                //Observer for malfunction tab badge.
                diagnosticsByVehicleLiveData?.removeObservers(this)
                diagnosticsByVehicleLiveData = enforcementViewModel.getDiagnosticsByVehicle(vehicleId)
                diagnosticsByVehicleLiveData?.observe(this, Observer {
                    // For an empty or null list, the malfunction badge is left exactly as it was
                    // before.
                    it?.let { list ->

                        if (list.isNotEmpty()) {
                            // The regex is a single-character class, and matches() needs the whole
                            // type to fit it. So a type of "P" or "E" counts, while "PE" does not.
                            // Only status "E" entries are counted. type must be non-null, or the
                            // !! throws.
                            val petrolsStatusECount = list.count {
                                diagnostic -> "[PETROLS]".toRegex().matches(diagnostic.type!!)
                            && diagnostic.status == "E"
                            }
                            // Counts types that are exactly one digit from 1 to 6 with status "E".
                            // For example, "3" counts, but "7" and "13" do not.
                            val diagnosticsStatusECount = list.count {
                                diagnostic -> "[1-6]".toRegex().matches(diagnostic.type!!)
                            && diagnostic.status == "E"
                            }
                            if (petrolsStatusECount == 0 && diagnosticsStatusECount == 0) {
                                findViewById<ImageView>(R.id.malfunction_tab_badge).visibility = View.GONE
                            } else {
                                // The PETROLS set takes precedence. With one "P"/"E" entry and two
                                // "3"/"E" entries, the badge is red. With only the "3" entries, it
                                // is yellow.
                                if (petrolsStatusECount > 0)
                                    findViewById<ImageView>(R.id.malfunction_tab_badge).setImageResource(R.drawable.red_circle)
                                else if (diagnosticsStatusECount > 0)
                                    findViewById<ImageView>(R.id.malfunction_tab_badge).setImageResource(R.drawable.yellow_circle)
                                findViewById<ImageView>(R.id.malfunction_tab_badge).visibility = View.VISIBLE
                            }
                        }

                    }
                })
            }
        }
    }

    /**
     * The View parameter is unused, so code passes null. Without lockdown the activity finishes
     * directly. Otherwise the password dialog decides.
     */
    fun backBtnPressed(v: View?) {
        if (!lockdown) {
            finish()
        } else {
            showPasswordDialog()
        }
    }

    /**
     * Non-null sync states show the syncing dialog once. Null states hide it with a "done"
     * message.
     */
    private fun setSyncInProgressObserver(driverId: Long) {
        syncInProgressStateLiveData?.removeObservers(this)
        syncInProgressStateLiveData = enforcementViewModel.getSyncInProgressState(driverId)
        syncInProgressStateLiveData?.observe(this, Observer {
            it?.let { state ->
                //start a syncing dialog
                if (syncingDialog == null) {
                    syncingDialog = showLoadingDialog(this, getString(R.string.syncing))
                }
                // Every non-null emission restarts a 20000 ms timer. So the dialog closes at most
                // 20 s after the last non-null state, even if no null state arrives.
                autoDismissSyncingDialog(20000)
            }
                    ?: run {
                        if (syncingDialog != null && syncingDialog!!.isShowing) {
                            hideLoadingDialog(syncingDialog, null, getString(R.string.done))
                            syncingDialog = null
                        }
                    }
        })
    }

    @Suppress("SameParameterValue")
    private fun autoDismissSyncingDialog(delay: Long = -1) {
        // A negative delay, the default of -1, starts no timer. Any earlier timer is cancelled
        // first, so only one countdown can close the dialog.
        if (delay > -1) {
            //auto dismiss after the given delay
            syncDismissTimer?.cancel()
            syncDismissTimer = object : CountDownTimer(delay, 1000) {
                override fun onFinish() {
                    if (syncingDialog != null && syncingDialog!!.isShowing) {
                        hideLoadingDialog(syncingDialog, null, getString(R.string.done))
                        syncingDialog = null
                    }
                }

                // The countdown only matters at its end, so ticks are ignored.
                override fun onTick(millisUntilFinished: Long) {
                }
            }.start()
        }
    }

    @SuppressLint("InflateParams")
    private fun showPasswordDialog() {
        // With no stored password, any mode other than "ELD" shows a toast and finishes. In "ELD"
        // mode nothing happens and the screen stays open.
        val storedPassword = SharedPrefUtil(this).getCurrentPassword()
        if (storedPassword != null) {
            val v: View =
                    LayoutInflater.from(this).inflate(R.layout.password_input_layout, null)
            val passwordInputView: CustomInputText = v.findViewById(R.id.passwordTxt)
            val driverNameText: TextView = v.findViewById(R.id.driverNameText)
            driverNameText.text = enforcementViewModel.selectedDriverName.get()
            val dialog = showCustomViewDialog(this, getString(R.string.password_dialog_heading), v)
            val b = dialog.findViewById<Button>(R.id.customOkBtn)
            b.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The password is compared exactly with the input text. A mismatch leaves the
                    // dialog open and marks the field with a validation error.
                    if (storedPassword == passwordInputView.text) {
                        // Cleared before finish so that onStop, which runs as the activity closes,
                        // does not relaunch the app.
                        lockdown = false
                        dialog.dismiss()
                        finish()
                    } else {
                        showMsgDialog(
                                this@EnforcementActivity,
                                getString(R.string.invalid_password),
                                getString(R.string.invalid_password_msg)
                        )
                        passwordInputView.setShowValidationError()
                    }
                }
            })
            dialog.show()
        } else {
            if (enforcementViewModel.mode != "ELD") {
                showToast(this, "Re-Login for Locked Mode", duration = Toast.LENGTH_LONG)
                finish()
            }
        }
    }

    override fun onDestroy() {
        com.galritro.apac.sentinel.util.Utils.safeUnregisterReceiver(this, loginReceiver)
        // The tab callback is detached before selectedTab is reset to NONE, so the reset does not
        // trigger a fragment transaction during destruction.
        selectedTabCallback?.let { enforcementViewModel.selectedTab.removeOnPropertyChangedCallback(it) }
        enforcementViewModel.selectedTab.set(DetailActivityTab.NONE)
        // Cancelling the timer keeps its onFinish from touching the syncing dialog after
        // destruction.
        syncDismissTimer?.cancel()
        pendingLoadingDialog?.dismiss()
        super.onDestroy()
    }

    override fun onBackPressed() {
        backBtnPressed(null)
    }

    override fun onStop() {
        // In lockdown, every stop of this activity relaunches the app with the
        // "launch.enforcement.activity" extra and broadcasts the lock-mode action.
        if (lockdown) {
            val intent = Intent()
            intent.putExtra("launch.enforcement.activity", true)
            utils.relaunchApp(intent)
            sendBroadcast(Intent("com.galritro.ewd.lock.mode"))
        }
        super.onStop()
    }

    /**
     * Choosing the export logs tab also starts the connection check and sync for the current
     * driver before the fragment is shown. Any tab without its own branch shows the summary.
     */
    internal fun addSelectedTabFragment(selectedTab: DetailActivityTab) {
        when (selectedTab) {
            DetailActivityTab.SUMMARY -> showFragment(summaryFragment)
            DetailActivityTab.EVENTS -> showFragment(eventsFragment)
            DetailActivityTab.OPTIONS -> showFragment(optionsFragment)
            DetailActivityTab.ANNOTATIONS -> showFragment(annotationsFragment)
            DetailActivityTab.BREACH -> showFragment(breachFragment)
            DetailActivityTab.STATUS -> showFragment(statusFragment)
            DetailActivityTab.MALFUNCTION -> showFragment(malfunctionDataFragment)
            DetailActivityTab.EXPORT_LOGS -> {
                checkConnectionAndSync()
                showFragment(exportLogsFragment)
            }
            DetailActivityTab.UNASSIGNED_DRIVETIME -> showFragment(unassignedDataFragment)
            else -> showFragment(summaryFragment)
        }
    }

    /**
     * The transaction replaces whatever is in fragmentContainer with the given instance, with the
     * new fragment sliding in from the left and the old one out to the right.
     */
    private fun showFragment(tabView: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(animationNewFragmentEntry, animationOldFragmentExit)
        transaction.replace(R.id.fragmentContainer, tabView, null)

        // The tab callback can fire at times after the state has been saved, so a plain commit
        // could throw there. The cost is that this transaction may be lost if the activity is
        // later recreated.
        transaction.commitAllowingStateLoss()
    }
}
