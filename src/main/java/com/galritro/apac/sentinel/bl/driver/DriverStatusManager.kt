package com.galritro.apac.sentinel.bl.driver

import com.galritro.apac.sentinel.db.model.Event

import timber.log.Timber

// Keeps the latest status of each driver and decides when the displayed driver should switch.
class DriverStatusManager(val driverManager: DriverManager) {

    /**
     * Blank events until the first status for each driver arrives.
     */
    private var _primaryEvent = Event()
    private var _secondaryEvent = Event()
    private var intermediateStatus: Event? = null

    /**
     * One-shot flag: set by allowToCheckAutoSwitching and cleared by the first testAutoSwitching
     * call whose status matches switchingPrimaryDriverId.
     */
    private var _allowToCheckAutoSwitching = false

    // Current status selection option.
    var statusSelectionOption = StatusSelectionOption.None

    // Primary driver id kept while the driver roles can be swapped.
    var switchingPrimaryDriverId = driverManager.pdriverId

    var doAutoSwitchDriver = false

    // Status of the driver currently viewed.
    val displayableStatus: Event
        get() {
            return if (driverManager.allowViewingPrimary) _primaryEvent else _secondaryEvent
        }

    val primaryStatus: Event
        get() {
            return _primaryEvent
        }

    val secondaryStatus: Event
        get() {
            return _secondaryEvent
        }

    // Status last passed to onTrySwitchDriverByStatusRank.
    val preChangingStatus: Event?
        get() {
            return intermediateStatus
        }

    // Allow auto switching to be checked once while the co-driver is viewed.
    fun allowToCheckAutoSwitching() {
        // Only trying to resume when the current viewing driver is secondary.
        if (!driverManager.allowViewingPrimary && driverManager.isTeamDrivers) {
            _allowToCheckAutoSwitching = true
            switchingPrimaryDriverId = driverManager.cdriverId
        }
    }

    /**
     * For a team, three exclusive checks: a one-shot match against the primary status, a pending
     * currentDrivingEvent, or login stage 4 with a lower co-driver ranking.
     */
    fun testAutoSwitching(coStatus: Event): Boolean {
        if (driverManager.isTeamDrivers) {
            // Checked only once after auto switching was allowed.
            if (switchingPrimaryDriverId == coStatus.driverId && _allowToCheckAutoSwitching) {
                _allowToCheckAutoSwitching = false

                if (coStatus.isSameAs(primaryStatus)) {
                    return true
                }
            } else if (driverManager.currentDrivingEvent != null) {
                // Consumed here so the pending event yields true only once.
                driverManager.currentDrivingEvent = null
                return true
            } else if (driverManager.loginStage.get() == 4) {
                // Stage 4 is moved to 7, so this branch runs once per login.
                driverManager.loginStage.set(7, false)
                statusSelectionOption = StatusSelectionOption.None

                if (coStatus.getStatusRanking() < primaryStatus.getStatusRanking()) {
                    return true
                }
            }
        }

        return false
    }

    // get the switching driver status
    val switchingDriverStatus: Event
        get() {
            return if (displayableStatus.driverId == primaryStatus.driverId) {
                secondaryStatus
            } else {
                primaryStatus
            }
        }

    /**
     * True makes the next onStatusChanged report a change even when the status is the same.
     */
    private var refreshWidget = true

    fun doRefreshWidget() {
        refreshWidget = true
    }

    // Decide by status ranking whether the displayed driver should be switched.
    fun onTrySwitchDriverByStatusRank(event: Event) {
        intermediateStatus = event
        doAutoSwitchDriver = false

        // Outside a team no switch is decided, but the event is still kept as preChangingStatus.
        if (!driverManager.isTeamDrivers) return

        val isCoDriver = event.driverId == driverManager.cdriverId
        val rankingStatus = event.getStatusRanking()

        if (isCoDriver) {
            // Equal ranks switch when the event is the co-driver's; an event of the primary needs
            // a strictly higher rank than the secondary status.
            doAutoSwitchDriver = rankingStatus <= primaryStatus.getStatusRanking()
        } else {
            doAutoSwitchDriver = secondaryStatus.getStatusRanking() < rankingStatus
        }
    }

    fun updateDriverStatus(isSecondaryDriver: Boolean = false, newEvent: Event) {
        if (isSecondaryDriver) {
            _secondaryEvent = newEvent
        } else {
            _primaryEvent = newEvent
        }
    }

    fun getStatus(isPrimary: Boolean): Event {
        return if (isPrimary) primaryStatus else secondaryStatus
    }

    private fun isStatusChanged(newStatus: Event, oldStatus: Event, isPrimary: Boolean): Boolean {
        // Same id, or same non-null time and action, counts as unchanged; otherwise a secondary
        // change counts only in a team.
        if (oldStatus.id == newStatus.id ||
            (oldStatus.eventAt != null &&
                    oldStatus.eventAt == newStatus.eventAt &&
                    oldStatus.action == newStatus.action)
        ) {
            return false
        }

        return isPrimary || driverManager.isTeamDrivers
    }

    // Returns true if the new status differs from the stored one or the widget needs a refresh.
    fun onStatusChanged(
        newEvent: Event?,
        preChange: Boolean = false,
        updateWorktimeWidget: (status: Event) -> Unit
    ): Boolean {
        if (newEvent == null) {
            return false
        }

        // Any id that is not the co-driver's is the primary driver's (in EWD mode the primary
        // driver is no account of the user manager, so pdriverId is -1).
        val isPrimary = newEvent.driverId != driverManager.cdriverId

        // When single driver logged-in, ignore status changes from secondary driver id.
        if (!driverManager.isTeamDrivers && !isPrimary) {
            return false
        }

        val oldStatus = getStatus(isPrimary)
        val changed = isStatusChanged(newEvent, oldStatus, isPrimary) || refreshWidget
        Timber.d("DHD-change ${if (preChange) "pre-change" else if (isPrimary) "primary" else "secondary"} status:${newEvent.action}, ${newEvent.driverId}, ${newEvent.driver2Id}, old:${oldStatus.action}, cnd:${changed}")

        if (changed) {
            updateDriverStatus(!isPrimary, newEvent)

            // Only update the widget when the status belongs to the viewed driver.
            if ((!driverManager.allowViewingPrimary).xor(isPrimary)) {
                // Cleared only once the widget has actually been updated.
                refreshWidget = false
                // Update widget status
                updateWorktimeWidget(getStatus(isPrimary))
            }
        }

        return changed
    }
}
