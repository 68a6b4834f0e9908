package com.galritro.apac.sentinel.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import au.net.welnorix.sentinel.engine.Action
import com.galritro.apac.common.application.BaseApplication
import com.galritro.apac.common.authentication.TNUserManager
import com.galritro.apac.common.base.UIThreadRunnable
import com.galritro.apac.common.extensions.unPascalString
import com.galritro.apac.common.permissions.OverlayPermissionActivity
import com.galritro.apac.common.ui.showChoiceDialog
import com.galritro.apac.common.ui.showCustomViewDialog
import com.galritro.apac.common.ui.showMsgDialog
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.ui.status.StatusDialog
import com.galritro.apac.sentinel.util.SharedPrefUtil
import com.galritro.apac.sentinel.viewmodel.SummaryViewModel
import timber.log.Timber

class MainActivity : OverlayPermissionActivity() {
    private val actionButtons: ArrayList<Button> = ArrayList()
    var syncingDialog: Dialog? = null

    lateinit var viewModel: SummaryViewModel

    var isSecondaryDriverLoginFinished = false

    private var iFaceLogoutHappened = false
    lateinit var statusDialog: StatusDialog







    fun onVehicleChangePressed(view: View) {
        TNUserManager.showLoginScreenForResult(this, true)
    }

    fun onLogoutPressed(view: View) {

        // Order matters: SENTINEL and TACHO log out directly before isEldMode is checked, so they
        // never reach the primary-driver menu. EWD and any other mode get the logout dialog.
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

    private fun handleOneUpPressed() {

        // -1 means no primary driver, so the first option offers login instead of logout.
        val logoutText = if (viewModel.driverId != -1L)
            getString(R.string.driver_logout)
        else
            getString(R.string.driver_login)
        val labels:Array<String>
        val listeners:Array<Runnable>
        // The switch option appears only when a second driver is set. labels and listeners must
        // keep the same length and order.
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


    @Suppress("UNUSED_PARAMETER")
    fun logout(isDirectLoginShown: Boolean = false) {
        // The remember-me flag is read and passed before the stored password is cleared; the
        // password is cleared either way.
        viewModel.logout(SharedPrefUtil(this).rememberMe)
        SharedPrefUtil(this).clearCurrentPassword()
        clearNotification()
        TNUserManager.showLoginScreenForResult(this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored for every request code, so a cancelled screen
        // changes no state.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            10001 -> {

                if (viewModel.needToShowInformationActivity()) {
                    updatePrimaryDriverLogin()
                }

            }
            10081 -> {

                if (viewModel.isEldMode) {
                    updateSecondaryDriverLogin(data)
                }
            }
            10002 -> {
                if (viewModel.isEldMode) {

                    // With no primary driver (-1) or the same driver as the current primary event,
                    // observers are re-attached after a 1000 ms delay; a different driver gets
                    // them at once.
                    if (viewModel.driverId == -1L || viewModel.driverId == currentPrimaryUserEvent.driverId) {
                        // Set the observers again after a short delay
                        UIThreadRunnable.postDelayed({ setDriversDataObservers() }, 1000)
                    } else {
                        setDriversDataObservers()
                    }

                    // Order: the sync engine is marked ready, the visible-driver observer is
                    // attached, then the sync is requested.
                    syncEngineReady(System.currentTimeMillis(), syncingDialog)
                    setVisibleDriverSyncObserver(viewModel.driverId)
                    viewModel.requestSyncForSpecificDriver(viewModel.driverId)

                }
            }
        }
    }

    private fun updatePrimaryDriverLogin() {
        // Only this flag decides between re-login handling and refreshing the current driver's
        // details.
        if (iFaceLogoutHappened) {
            if (viewModel.isEldMode) {
                Timber.d("login again")
                // This only logs when there is no current activity; execution continues either
                // way.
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
        // The flag is set even when data is null; the second-driver setup runs only when data is
        // present.
        isSecondaryDriverLoginFinished = true
        data?.let { intent ->
            val rulesetId = intent.getStringExtra("twoup.ruleset") ?: ""
            viewModel.updateSecondDriverDetails(rulesetId)
            viewModel.addTwoUpDriver()
            setVisibleDriverSyncObserver(viewModel.driver2Id)
            viewModel.requestSyncForSpecificDriver(viewModel.driver2Id)
            setDriver2SyncInProgressObserver(viewModel.driver2Id)
            setCurrentSecondaryDriverEventObserver()
        }
    }

    private fun constructActionBtns() {

        viewModel.rulesetActions?.let { viewModel.setActions(it) }
        val actionBtnLayout = findViewById<LinearLayout>(R.id.action_btn_layout)
        // Existing buttons are removed first, so repeated calls do not stack layouts. With no
        // actions the layout stays empty.
        actionBtnLayout.removeAllViews()
        val actions = viewModel.getActionsArrayList()
        if (actions.size > 0) {
            val multipleActionsLayout = layoutInflater.inflate(R.layout.action_btn, null) as LinearLayout
            val layout = findViewById<LinearLayout>(R.id.action_btn_layout)
            layout.addView(multipleActionsLayout)
            // Several actions share one "Set status" button that opens the status dialog. A single
            // action gets a button labelled with its own name.
            if (actions.size > 1) {
                multipleActionsLayout.findViewById<Button>(R.id.action_button).text =
                        getString(R.string.set_status)
                if (viewModel.isEldMode) {
                    multipleActionsLayout.findViewById<Button>(R.id.action_button).setOnClickListener { view ->
                        view.isEnabled = false
                        if (!isDeviceInMotion()) {
                            statusDialog.show(
                                    getSetStatusActionsArrayList(viewModel.allowViewingSecondary)
                                            .toTypedArray(),
                                    when {
                                        // The second driver's id is passed only when viewing the
                                        // secondary driver is allowed, otherwise -1.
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




    fun backPressed(view: View?) {
        // In ELD mode the screen cannot be left while the device is moving.
        if (isDeviceInMotion() && viewModel.isEldMode) {
            showExitScreenLockedPrompt()
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        // The system back key goes through the same motion check as the on-screen back button.
        backPressed(null)
    }


} // end class
