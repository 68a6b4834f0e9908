/*
 * Serves the log-signing screen for one driver. updateDriverId works out which driver that is and
 * caches their declared time zone. The event queries, suggested-edit decisions, locking and sync
 * calls then all go to EWDRepository for that driverId. The time zone matters because a date
 * string is turned into a start-of-day instant in that zone before the last-event lookup.
 */
package com.galritro.apac.sentinel.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.sentinel.bl.driver.DriverManager
import com.galritro.apac.sentinel.bl.driver.DriverStatusManager
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.db.model.State
import com.galritro.apac.sentinel.repo.EWDRepository
import com.galritro.apac.sentinel.util.Utils
import java.text.SimpleDateFormat
import javax.inject.Inject

class SignLogViewModel @Inject constructor(private val repository: EWDRepository) : ViewModel() {

    val driverManager: DriverManager = ServiceContainer.get("driver.manager",
        DriverManager::class.java)
    val statusManager: DriverStatusManager
        get() = driverManager.statusManager

    /**
     * -1 means no driver has been chosen yet; updateDriverId then falls back to the GLOBAL
     * currentDriver state.
     */
    var driverId: Long = -1
    var selectedTimeZone: String = ""

    /**
     * Call this before the queries below. selectedTimeZone becomes "" when the driver has no
     * DECLARATION timeZone state. If driverId is -1 and no currentDriver state exists, the !!
     * throws.
     */
    fun updateDriverId() {
        if (driverId == -1L) {
            val currentDriverState = repository.getGlobalStateImmediate("GLOBAL", "currentDriver")
            driverId = currentDriverState!!.value!!.toLong()
        }

        val selectedTimeZoneState = repository.getDriverStateByCategoryAndIdImmediate(driverId, "DECLARATION", "timeZone")
        selectedTimeZone = selectedTimeZoneState?.value ?: ""
    }

    fun getAllNonLockEvents() = repository.getAllNonLockEvents(driverId)

    fun getLatestNonSuggestedEditEventForUserIMD() = repository.getLatestNonSuggestedEditEventForDriverIMD(driverId)

    /**
     * The date is turned into the start of that day in selectedTimeZone, so the result depends on
     * updateDriverId having set the zone first.
     */
    fun getLastNonSuggestedEditEventOfDriverIMD(date: String, dateTimeFormat: SimpleDateFormat) = repository.getLastNonSuggestedEditEventForUserBeforeTimeIMD(driverId,
        Utils.getStartOfDateTime(date, selectedTimeZone, dateTimeFormat))

    /**
     * Accepting writes the suggested event as it stands; rejecting removes it from the repository.
     */
    fun acceptSuggestedEdit(suggestedEditEvent: Event) {
        repository.updateEventWithoutChecking(suggestedEditEvent)
    }

    fun rejectSuggestedEdit(suggestedEditEvent: Event) {
        repository.removeEvent(suggestedEditEvent)
    }

    fun lockEvents(dates: List<Pair<String, String>>) {
        repository.lockEventsAtDate(driverId, dates)
    }

    fun requestSyncForSpecificDriver(specificDriverId: Long) {
        repository.syncEvents(specificDriverId)
    }
    fun getSyncInProgressState(driverId: Long): LiveData<State> {
        return repository.getDriverStateByCategoryAndId(driverId, "GLOBAL", "sync.in.progress")
    }
}
