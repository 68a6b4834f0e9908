package com.galritro.apac.sentinel.ui

import android.app.Dialog
import androidx.lifecycle.Observer
import com.galritro.apac.common.base.UIThreadRunnable
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.gps.GpsData
import com.galritro.apac.common.permissions.OverlayPermissionActivity
import com.galritro.apac.common.ui.hideLoadingDialog
import com.galritro.apac.common.ui.showConfirmDialog
import com.galritro.apac.common.ui.showLoadingDialog
import com.galritro.apac.common.ui.showMsgDialog
import com.galritro.apac.common.ui.showToast
import com.galritro.apac.sentinel.EWDApplication
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.bl.driver.StatusSelectionOption
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.db.model.VpmEvent
import com.galritro.apac.sentinel.util.SharedPrefUtil
import com.galritro.apac.sentinel.viewmodel.SummaryViewModel
import timber.log.Timber

class MainActivity : OverlayPermissionActivity() {

    private var isInAutoSwitch = false
    private var iFaceLogoutHappened = false

    lateinit var viewModel: SummaryViewModel

    private var isSetCurrentState = false

    var syncingDialog: Dialog? = null

    fun lockEvents(
        lockAtHereafter: Long,
        onLocked: Runnable,
        onDismissed: Runnable
    ) {
        val title = getString(R.string.declaration)
        val msg = when (viewModel.mode) {
            "EWD" -> {
                getString(R.string.driver_confirmation_declaration_statement)
            }
            else -> {
                // In EDL mode "#date" is replaced by the lock time, formatted with a short month
                // name and a 12-hour clock with seconds.
                getString(R.string.driver_confirmation_declaration_statement_edl)
                    .replace(
                        "#date",
                        com.galritro.apac.sentinel.util.Utils.getSimpleDateFormat(
                            "MMM dd, yyyy h:mm:ss aa"
                        ).format(lockAtHereafter)
                    )
            }
        }

        showMsgDialog(
            context = this,
            title = title,
            message = msg,
            onPositiveClick = Runnable {
                // The events are locked before onLocked runs; declining calls only onDismissed and
                // locks nothing.
                viewModel.lockEvents(lockAtHereafter)
                onLocked.run()
            },
            onNegativeClick = Runnable { onDismissed.run() },
            isCancelable = true
        )
    }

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
            vpmEvent = vpm,
            isPTIRequest = false,
            isEditRequest = false,
            deviceKey = utils.companyKey() ?: "",
        ).observe(this, Observer { result ->
            hideLoadingDialog(loadingDialog)
            // A null result is ignored, so postAction runs only once a real true or false arrives,
            // and it runs for both of them.
            result?.let {
                if (result) {
                    showToast(this, getString(R.string.event_added))
                    // Auto-switching is tried only after the event was stored; an overlapping
                    // event leaves the drivers as they are.
                    autoSwitchDriver()
                } else {
                    showMsgDialog(
                        context = this,
                        title = getString(R.string.overlapping_event_header),
                        message = getString(R.string.overlapping_event_in_second_msg)
                    )
                }
                postAction?.run()
            }
        })
        // Set as soon as the request is registered, before its result arrives, so it marks that a
        // request was made, not that it succeeded.
        isSetCurrentState = true
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the disconnected message each time the screen becomes visible.
        MainActivityVars.showMsgIfDisconnected = true
        viewModel.statusManager.doRefreshWidget()
        highlightDriverPane(viewModel.driverManager.allowViewingPrimary)
        checkIfUserStillLogin()
        refreshDriverChart(viewModel.driverEventsOf12Hrs, true)
        constructActionBtns()
        adjustUiForDriverType()
        adjustUiForMode()
        setDisplayLocked()
        // Runs after the driver panes and buttons are rebuilt, and does nothing while an
        // auto-switch is still pending.
        tryAutoSwitchCoDriver(getCurrentSecondaryUserEvent())
        // Being back in this screen abandons any primary logout that was still running.
        viewModel.cancelPrimaryDriverLogout()    // terminate any ongoing primary logout process
    }

    private fun checkIfUserStillLogin() {
        val primaryUser = viewModel.driverManager.primaryDriver
        when (viewModel.mode) {
            "EWD" -> {
                // the logged in driver is the iFace user
                primaryUser?.run {
                    // In EWD mode the session ends if the primary driver is the logged-in user.
                    if (viewModel.driverId == id) {
                        Timber.d("Logging user out because mode is EWD and the logged in user is iFace user!")
                        performLogout()
                    }
                }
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
                        // After a background logout the driver details are refreshed before the
                        // observers and the intent are handled again.
                        viewModel.updateDriverDetails {
                            setDriversDataObservers()
                            handleReceivedIntent()
                        }
                    } else {
                        setDriversDataObservers()
                        handleReceivedIntent()
                    }
                }
            }
        }
    }

    private fun performLogout() {
        (application as EWDApplication).clearAlarms()
        // rememberMe is read before the stored password is cleared; finish() comes last, after the
        // login screen has been started.
        viewModel.logout(SharedPrefUtil(this).rememberMe)
        SharedPrefUtil(this).clearCurrentPassword()
        ActivityStarter.showLoginScreen()
        clearNotification()
        finish()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        showDisconnectedMovingPrompt()
    }

    /**
     * Returns true only when the warning was shown; it runs on every user touch while moving and
     * disconnected.
     */
    private fun showDisconnectedMovingPrompt(): Boolean {
        return if (
            isDeviceInMotion() &&
            viewModel.getCurrentConnectionState()?.value != "connected"
        ) {
            showConfirmDialog(
                context = this,
                title = getString(R.string.services_disconnected),
                message = getString(R.string.disconnected_in_motion_warning),
                textPositive = getString(R.string.ok),
                positiveRunnable = {
                    viewModel.run {
                        // The motion stop is stamped with the time of the current connection
                        // state, or the current time if that state is missing.
                        setMotionState(
                            inMotion = false,
                            stampTime = viewModel.getCurrentConnectionState()?.createdAt
                                ?: System.currentTimeMillis()
                        )
                    }
                },
                textNegative = getString(R.string.cancel),
                isCancelable = true,
                timeoutSecs = 60
            )
            true
        } else false
    }

    private fun showExitScreenLockedPrompt() {
        showConfirmDialog(
            context = this,
            title = getString(R.string.exit_locked_screen),
            message = getString(R.string.exit_locked_screen_warning),
            textPositive = getString(R.string.yes),
            positiveRunnable = {
                finish()
            },
            textNegative = getString(R.string.no),
            isCancelable = true,
            timeoutSecs = 60
        )
    }

    /**
     * Every call first drops the earlier observers, so calling this repeatedly never stacks
     * duplicate observers or duplicate error dialogs.
     */
    private fun setVisibleDriverSyncObserver(driverId: Long?) = runOnUiThread {
        viewModel.manualLoginData.removeObservers(this)
        viewModel.driverOfPrimaryPane.removeObservers(this)
        viewModel.driverOfCoDriverPane.removeObservers(this)

        viewModel.manualLoginData.observe(this, Observer { data ->
            when (data) {
                is ResultResponse -> {
                    // When a manual-login result arrives, driverOfPrimaryPane also gets
                    // createEventObserver, alongside the sync observer below.
                    viewModel.driverOfPrimaryPane.observe(this, createEventObserver)
                }
            }
        })

        viewModel.driverOfPrimaryPane.observe(this, Observer {
            dismissSyncingDialog()
            viewModel.resetManualLoginData()

            // Seems like the iFace or the expected driver hasn't been synced yet
            if (it == null && viewModel.syncDataOfPrimaryPane.value != true) {
                viewModel.driverOfPrimaryPane.removeObservers(this)
                viewModel.driverOfCoDriverPane.removeObservers(this)
                viewModel.syncDataOfPrimaryPane.reset()
                showMsgDialog(
                    context = this,
                    title = getString(R.string.error),
                    message = getString(R.string.sync_primary_driver_failed),
                    textPositive = getString(R.string.ok),
                    textNegative = getString(R.string.cancel),
                    onPositiveClick = Runnable {
                        // This loading dialog is closed by dismissSyncingDialog when a pane
                        // observer next fires after the retry.
                        syncingDialog = showLoadingDialog(this, getString(R.string.syncing_with_server))
                        viewModel.syncDrivers(true)
                    }
                )
            }
        })

        viewModel.driverOfCoDriverPane.observe(this, Observer {
            dismissSyncingDialog()
            viewModel.resetManualLoginData()

            // Seems like the iFace or the expected driver hasn't been synced yet
            if (it == null && viewModel.syncDataOfCoDriverPane.value != true) {
                viewModel.driverOfPrimaryPane.removeObservers(this)
                viewModel.driverOfCoDriverPane.removeObservers(this)
                viewModel.syncDataOfCoDriverPane.reset()
                showMsgDialog(
                    context = this,
                    title = getString(R.string.error),
                    message = getString(R.string.sync_secondary_driver_failed),
                    textPositive = getString(R.string.ok),
                    textNegative = getString(R.string.cancel),
                    onPositiveClick = Runnable {
                        syncingDialog = showLoadingDialog(this, getString(R.string.syncing_with_server))
                        viewModel.syncDrivers(true)
                    }
                )
            }
        })

        // The sync flags are set to false before the sync starts, so a null driver with no
        // completed sync brings up the retry prompt.
        viewModel.run {
            syncDataOfPrimaryPane.postValue(false)
            syncDataOfCoDriverPane.postValue(false)
            syncDriverData(driverId, true)
        }
    }

    fun dismissSyncingDialog() {
        // Does nothing unless the dialog is showing, so a second call from the other pane observer
        // is harmless.
        if (syncingDialog?.isShowing == true) {
            hideLoadingDialog(syncingDialog, null, getString(R.string.done))
            syncingDialog = null
        }
    }

    fun autoSwitchDriver(isChangeStatus: Boolean = true) {
        if (isChangeStatus) {
            onStatusChanged(viewModel.statusManager.preChangingStatus, true)
        }
        // The flag is cleared right away, not after the delay, so a second call within the 200 ms
        // cannot schedule another switch.
        if (viewModel.doAutoSwitchDriver) {
            // Blocks tryAutoSwitchCoDriver until the delayed switch has run, so one status change
            // causes only one switch.
            isInAutoSwitch = true
            Timber.d("DHD 'autoSwitchDriver' - ${viewModel.driverManager.secondDriver!!.fullName}")
            UIThreadRunnable.postDelayed({
                if (viewModel.driverManager.isTeamDrivers) {
                    autoSwitchCoDriver()
                }
                isInAutoSwitch = false
            }, 200)
            viewModel.doAutoSwitchDriver = false
        }
    }

    private fun tryAutoSwitchCoDriver(newEvent: Event?) {
        if (isInAutoSwitch) return
        if (newEvent != null) {
            if (viewModel.statusManager.testAutoSwitching(newEvent)) {
                Timber.d("DHD tryAutoSwitchCoDriver- ${newEvent.driverId}, ${newEvent.action}")
                autoSwitchCoDriver()
            }
        }
    }

    private fun autoSwitchCoDriver() {
        // A logout of either driver never causes a switch.
        when (viewModel.statusManager.statusSelectionOption) {
            // no need to switch if driver is doing P-logout or S-logout
            StatusSelectionOption.PrimaryDriverLogout, StatusSelectionOption.CoDriverLogout -> {
            }
            else -> {
                showToast(this, "${viewModel.driverManager.secondDriver!!.fullName} now primary driver")
                performSwitchDrivers(isRestricting = false) {
                    constructActionBtns()
                }
            }
        }
    }

    private val utils = Utils()
}
