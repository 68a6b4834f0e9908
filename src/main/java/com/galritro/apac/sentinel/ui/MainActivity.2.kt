package com.galritro.apac.sentinel.ui

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import au.net.welnorix.sentinel.engine.Action
import com.galritro.apac.common.base.UIThreadRunnable
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.device.startServiceNow
import com.galritro.apac.common.permissions.OverlayPermissionActivity
import com.galritro.apac.common.ui.hideLoadingDialog
import com.galritro.apac.common.ui.showLoadingDialog
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.db.model.State
import com.galritro.apac.sentinel.ui.status.StatusDialog
import com.galritro.apac.sentinel.viewmodel.SummaryViewModel
import org.jetbrains.anko.doAsync
import java.lang.ref.WeakReference

/**
 * The syncingDialog parameter of syncEngineReady shadows the property of the same name. Inside
 * that method the name means the dialog passed in, not the driver 2 dialog.
 */
@Suppress("NAME_SHADOWING")
class MainActivity: OverlayPermissionActivity() {

    lateinit var viewModel: SummaryViewModel
    lateinit var statusDialog: StatusDialog

    private val utils = Utils()

    private var iorStateLiveData: LiveData<State>? = null

    private var driver2SyncState: LiveData<State>? = null

    private var engineReceiverIsRegistered = false
    private val engineReceiver: BroadcastReceiver = EngineReceiver()

    private var malfunctionCountLiveData: LiveData<Int>? = null
    private var suggestedEditEventCountLiveData: LiveData<Int>? = null
    private var needsActionUdtCountLiveData: LiveData<Int>? = null

    private var isSetCurrentState = false
    private var senExternalAction: String? = null

    var syncingDialog: Dialog? = null

    private fun syncEngineReady(syncStartedAt: Long, syncingDialog: Dialog) {
        // Polls once a second until the engine is ready or 20000 ms have passed since
        // syncStartedAt, so there are about 20 retries at most. Either way the loading dialog is
        // hidden once.
        if (!viewModel.isEngineReady() && System.currentTimeMillis() - syncStartedAt < 20000) {
            UIThreadRunnable.postDelayed({
                syncEngineReady(syncStartedAt, syncingDialog)
            }, 1000)
        } else {
            // Hides the dialog passed in as the parameter. The driver 2 syncing dialog property is
            // left alone.
            hideLoadingDialog(syncingDialog)

            // A null result means the config is usable. Any other value is shown as the error
            // message.
            val errorMsg = viewModel.checkEngineConfig()
            when {
                errorMsg == null -> {
                    //engine have been built
                    if (System.currentTimeMillis() - syncStartedAt >= 20000) {
                        //timed out waiting for the engine
                        viewModel.executeEngine()
                    }

                    if (viewModel.getVehicleService().getVehicle() == null) {
                        ActivityStarter.showSystemInformationView(this, viewModel.getDriverId())
                    }
                    //build actions and btns
                    viewModel.getRulesetActions()?.let { viewModel.setActions(it) }
                    // Must run after setActions so the buttons reflect the ruleset actions.
                    constructActionBtns()

                    showDisclaimerDialog()
                    viewModel.updateOptions()

                    //perform sen action
                    senExternalAction?.let {
                        when (it) {
                            "sentinel.action.work" -> {
                                // Assumes one built action maps to WORK. If none does, first
                                // throws.
                                val btn = viewModel.actions.first { a -> viewModel.mapRulsetAction(a) == Action.WORK }
                                statusDialog.show(arrayOf(btn))
                            }
                            "sentinel.action.rest" -> {
                                val btn = viewModel.actions.first { a -> viewModel.mapRulsetAction(a) == Action.REST }
                                statusDialog.show(arrayOf(btn))
                            }
                        }
                        // Cleared so an external action is performed once, not on every later
                        // sync.
                        senExternalAction = null
                    }

                    // The flag keeps repeated syncs from registering the same receiver twice.
                    if (!engineReceiverIsRegistered) {
                        registerReceiver(engineReceiver, IntentFilter("ewd.engine.execute"))
                        engineReceiverIsRegistered = true
                    }

                    if (viewModel.isEldMode()) {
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

            MainActivityVars.setShowMsgIfDisconnected(false)
        }
    }

    internal fun checkUserJustLoggedIn(isDriver2: Boolean = false) {
        // Only reads the intent extra while the flag is false, so a true value already set is not
        // replaced by false.
        if (!MainActivityVars.getUserJustLoggedIn()) {
            MainActivityVars.setUserJustLoggedIn(intent.getBooleanExtra("user.just.logged.in", false))
        }

        // Skips the sign-off and UDT checks when the activity was only recreated by a rotation,
        // unless a login is pending.
        if (MainActivityVars.getUserJustLoggedIn() || !MainActivityVars.isOrientationChanged()) {
            val driverId = if (isDriver2) viewModel.getDriver2Id() else viewModel.getDriverId()
            checkDriverSignOffStatus(driverId, true)
            checkAndShowUDTDialog(isDriver2)
            MainActivityVars.setUserJustLoggedIn(false)
            // Removed so a later call with the same intent is not taken as a fresh login.
            intent.removeExtra("user.just.logged.in")
        }
    }

    private fun setMalfunctionNotificationObserver() {
        // Old observers are dropped first so a replaced LiveData stops driving the badge. The
        // other set*Observer methods do the same.
        malfunctionCountLiveData?.removeObservers(this)
        // With no vehicle id, -1 is queried.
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

    private fun checkAndShowUDTDialog(isSecondaryDriver: Boolean = false) {
        // Support drivers never get the UDT check. The sign-off check below skips them the same
        // way.
        if (isSupportDriver()) return
        doAsync(task = CheckAndShowUDTDialog1(this, isSecondaryDriver = isSecondaryDriver))
    }

    private fun setMalfunctionBadgeVisibility(malfunctionCount: Int) {
            when {
                // The malfunction badge is shown only in ELD mode with a positive count.
                viewModel.isEldMode() && malfunctionCount > 0 -> {
                    findViewById<LinearLayout>(R.id.badge_malfunction_view_layout).visibility = View.VISIBLE
                    val txtMalfunctionBadge = findViewById<TextView>(R.id.badge_malfunction_view_text)
                    txtMalfunctionBadge.text = malfunctionCount.toString()
                }
                else -> {
                    findViewById<LinearLayout>(R.id.badge_malfunction_view_layout).visibility = View.GONE
                }
        }
    }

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

    override fun onStart() {
        super.onStart()
        statusDialog.onStart()
    }

    private fun checkDriverSignOffStatus(selectedDriverId: Long,
                                         isLogin: Boolean = false,
                                         skipAction: Runnable? = null,
                                         isSecondaryDriverLogout: Boolean = false,
                                         isPrimaryDriverLogout: Boolean = false) {
        if (isSupportDriver()) return

        doAsync(task = CheckDriverSignOffStatus1(
            this,
            selectedDriverId,
            isLogin,
            isPrimaryDriverLogout,
            isSecondaryDriverLogout,
            skipAction))
    }

    private fun setIgnitionObserver() {
        iorStateLiveData?.removeObservers(this)
        iorStateLiveData = viewModel.getIORState()
        iorStateLiveData?.observe(this, IgnitionObserver(this))
    }

    private fun setDriver2SyncInProgressObserver(driver2Id: Long) {
        driver2SyncState?.removeObservers(this)
        driver2SyncState = viewModel.getSyncInProgressState(driver2Id)
        driver2SyncState?.observe(this, Driver2SyncObserver(this))
    }

    internal fun autoDismissDriver2SyncingDialog(delayMillis: Long = -1) {
        // Any negative delay, including the default, means no auto-dismiss. Only onFinish acts.
        if (delayMillis > -1) {
            object : CountDownTimer(delayMillis, 1000) {
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    // The dialog may already have been dismissed or replaced during the countdown.
                    if (syncingDialog?.isShowing == true) {
                        hideLoadingDialog(syncingDialog, null, getString(R.string.done))
                        syncingDialog = null
                    }
                }
            }.start()
        }
    }

    class IgnitionObserver(mainActivity: MainActivity): Observer<State> {
        /**
         * Holds the activity weakly. Once it is gone, changes are ignored.
         */
        private val weakActivity = WeakReference(mainActivity)

        override fun onChanged(value: State?) {
            if (weakActivity.get()?.viewModel == null || value == null) return

            weakActivity.get()?.viewModel?.updateIgnitionState(value)
        }
    }

    class Driver2SyncObserver(private val mainActivity: MainActivity): Observer<State> {
        override fun onChanged(state: State?) {
            // Does nothing without a second driver config. A driver 2 who is not logged in only
            // updates a dialog that is already showing and never opens one.
            if (mainActivity.viewModel.getDriver2ConfigId() == 0L ||
                (!mainActivity.viewModel.isDriver2Logged() && mainActivity.syncingDialog?.isShowing != true)) return

            // A null state is treated like DISABLE.
            val msg = if (state == null || state == State.DISABLE) {
                mainActivity.getString(R.string.syncing_employee_and_vehicle_information)
            } else {
                mainActivity.getString(R.string.syncing_data_from_the_server)
            }

            if (mainActivity.syncingDialog?.isShowing == true) {
                mainActivity.syncingDialog?.findViewById<TextView>(R.id.state_text)?.text = msg
            } else {
                mainActivity.syncingDialog = showLoadingDialog(mainActivity, msg).apply {
                    // Clears the reference on dismiss so the next change opens a new dialog
                    // instead of writing to a dead one.
                    setOnDismissListener {
                        mainActivity.syncingDialog = null
                    }
                }
            }

            if (state == State.ENABLE) {
                mainActivity.checkUserJustLoggedIn(true)
            }

            // Once sync is disabled, orientation is unlocked and the dialog closes after 2000 ms.
            if (state == State.DISABLE) {
                mainActivity.unlockOrientation()
                mainActivity.autoDismissDriver2SyncingDialog(2000)
            }
        }
    }

    class EngineReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Acts only when delivered with a MainActivity context. Any other context is ignored.
            if (context !is MainActivity) return

            context.viewModel.executeEngine()
        }
    }
}
