package com.galritro.apac.sentinel.ui

import android.os.Build
import android.widget.LinearLayout
import com.galritro.apac.common.extensions.unPascalString
import com.galritro.apac.common.permissions.OverlayPermissionActivity
import com.galritro.apac.common.ui.showChoiceDialog
import com.galritro.apac.common.ui.showMsgDialog
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.bl.driver.StatusSelectionOption
import com.galritro.apac.sentinel.bl.driver.isDrivableEldStatus
import com.galritro.apac.sentinel.db.model.Event
import timber.log.Timber

class MainActivity : OverlayPermissionActivity() {

    private fun getOtherDriverName(): String {
        // While the secondary driver can be viewed, this returns driver1's name, which is what the
        // switch-accounts option shows.
        return if (viewModel.allowViewingSecondary) {
            viewModel.driver1Name.get() ?: ""
        } else {
            viewModel.driver2Name.get() ?: ""
        }
    }

    private fun displaySecondaryDriverPopupMenu() {
        val title = getString(R.string.secondary_driver)
        // Each label's index must match the Runnable at the same index in actionRunnables, so
        // reorder both together.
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

    private fun performLogoutPrimaryDriver() {
        if (viewModel.isEldMode() && !isSupportDriver()) {
            // The selection option must be set before the dialog opens so the status manager knows
            // which logout flow is running.
            viewModel.statusManager.statusSelectionOption = StatusSelectionOption.PrimaryDriverLogout
            val actions = getSetStatusActionsArrayList(false, true).toTypedArray()
            // The primary driver is passed as -1L, while the co-driver passes driver2Id.
            statusDialog.show(actions = actions, driverId = -1L, doneCallback = {
                logout(true)
            })
        } else {
            logout(true)
        }
    }

    private fun performLogoutSecondaryDriver() {
        val logoutFunc = Runnable { logoutSecondaryDriver() }
        if (viewModel.isEldMode()) {
            viewModel.statusManager.statusSelectionOption = StatusSelectionOption.CoDriverLogout
            val actions = getSetStatusActionsArrayList(true, true).toTypedArray()
            statusDialog.show(actions = actions, driverId = viewModel.driver2Id, doneCallback = {
                checkDriverSignOffStatus(driverId = viewModel.driver2Id, logoutFunc = logoutFunc, restrictMotion = true)
            })
        } else {
            logoutFunc.run()
        }
    }

    fun logoutSecondaryDriver() {
        // If the secondary driver is in view, switch back first so the view is not left on a
        // removed driver.
        if (viewModel.allowViewingSecondary) {
            performSwitchAccounts()
        }
        viewModel.removeTwoUpDriver()
        clearCurrentSecondaryDriverEventObserver()
        viewModel.refreshDutyStatus(resources)
    }

    // Secondary drivers cannot set personal conveyance, yard move or adverse conditions
    internal fun getInitialSecondaryDriverStatusActions() = viewModel.actions.toCollection(ArrayList<String>()).apply {
        remove("PersonalConveyance")
        remove("YardMove")
        remove("AdverseConditions")
    }

    private fun getSetStatusActionsArrayList(isSecondaryDriver: Boolean = false, isForLogout: Boolean = false): ArrayList<String> {
        val otherActions = ArrayList<String>()
        val driverCurEvent = when(isSecondaryDriver) {
            true -> currentSecondaryUserEvent
            else -> currentPrimaryUserEvent
        }
        for (action in viewModel.actions) {
            var shouldAdd: Boolean
            // Logout offers only SleeperBerth and OffDuty, even if one of them is the driver's
            // current status.
            if (isForLogout) {
                when (action) {
                    "SleeperBerth",
                    "OffDuty" -> {
                        otherActions.add(action)
                    }
                }
            } else {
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
                // Drop the driver's current status and any repeated action so the dialog never
                // lists a no-op or a duplicate.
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
                val iter = otherActions.iterator()
                // Only the first "Driving" is removed. The duplicate filter above leaves at most
                // one, and logout lists never contain it.
                for (item in iter) {
                    if (!item.isNullOrEmpty() && item == "Driving") {
                        iter.remove()
                        break
                    }
                }
            }
        }
        // Options are sorted alphabetically, not kept in viewModel.actions order.
        otherActions.sort()
        return otherActions
    }

    private fun updateClockAction(event: Event) {
        event.action?.also {
            viewModel.selectedState.set(viewModel.mapRulsetAction(it))
            // Spaces become line breaks, so each word of the upper-cased action sits on its own
            // line.
            viewModel.selectedAction.set(it.unPascalString().toUpperCase().replace(" ", "\n"))
        }
        viewModel.driverEventAdded(eventAdded = event)
        Timber.d("'updated Clock Action': driverId=${event.driverId}; action=${event.action}; eventAt=${event.eventAt}")
    }

    internal fun performSwitchAccounts() {
        // viewPrimary is true when the primary driver is now the one in view.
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
        // The sync observer and sync request both target the driver whose status is now displayed.
        setVisibleDriverSyncObserver(driverId = displayableStatus.driverId)
        viewModel.requestSyncForSpecificDriver(driverId = displayableStatus.driverId)
    }

    private fun highlightDriverPane(toPrimary: Boolean) {
        val primaryBoxFocused = if (toPrimary) R.drawable.driver_box_active_selector else R.drawable.driver_box_inactive_selector
        val secondaryBoxFocused = if (toPrimary) R.drawable.driver_box_inactive_selector else R.drawable.driver_box_active_selector

        // Context.getDrawable(int) needs API 21. Older versions fall back to
        // Resources.getDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<LinearLayout>(R.id.one_up_container).background = getDrawable(primaryBoxFocused)
            findViewById<LinearLayout>(R.id.twoUpContainer).background = getDrawable(secondaryBoxFocused)
        }
        else {
            findViewById<LinearLayout>(R.id.one_up_container).background = resources.getDrawable(primaryBoxFocused)
            findViewById<LinearLayout>(R.id.twoUpContainer).background = resources.getDrawable(secondaryBoxFocused)
        }
    }

    private fun performSwitchDrivers(isRestricting : Boolean = true, done : (() ->  Unit)? = null) {
        // Passing isRestricting = false skips the motion and drivable-status checks.
        if (isRestricting && (
                        isDeviceInMotion()
                                || isDrivableEldStatus(currentPrimaryUserEvent)
                                || isDrivableEldStatus(currentSecondaryUserEvent))
        ) {
            // Logs the call stack of the refused switch. done is not invoked on this path.
            Timber.d(Throwable())
            showMsgDialog(this, getString(R.string.operation_not_permitted),
                    getString(R.string.cannot_perform_device_motion))
        } else {
            // Shows the switching status before the view model performs the swap.
            setCurrentDisplayedUserEvent(viewModel.statusManager.switchingDriverStatus)
            //driver detail
            updateClockAction(displayableStatus)

            viewModel.switchDrivers {
                // done runs only from the switchDrivers callback.
                done?.invoke()
            }
        }
    }

    private fun setDriversDataObserversOnUIThread() {
        // Observers are registered on the UI thread, so this is safe to call from any thread.
        runOnUiThread { setDriversDataObservers() }
    }

    internal fun setDriversDataObservers() {
        Timber.d("setDriversDataObservers()")
        setCurrentPrimaryDriverEventObserver()
        setCurrentSecondaryDriverEventObserver()
        setSuggestedEditsNotificationObserver()
        setMalfunctionNotificationObserver()
        setUdtNeedsActionObserver()
    }
}
