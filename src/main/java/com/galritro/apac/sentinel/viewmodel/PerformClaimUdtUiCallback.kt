/*
 * Main-thread half of a UDT claim. With no driver events inside the UDT's span, it claims through
 * the repository; otherwise it calls onError with the span formatted in selectedTimeZone.
 */
package com.galritro.apac.sentinel.viewmodel

import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.util.Utils

class PerformClaimUdtUiCallback(
    private val task: PerformClaimUdtTask,
    private val events: List<Event>
): (EnforcementViewModel) -> Unit {

    override fun invoke(it: EnforcementViewModel) {
        if (events.isEmpty()) {
            task.model.repository.performClaimUdt(task.udt.udtId, task.udtComment, task.model.selectedTimeZone)
        } else {
            val format = Utils.getSimpleDateFormat("dd/MM/yy\nhh:mm aa")
            val pattern = Utils.getLocalizedPattern(format).toPattern()
            // A missing or -1 bound becomes null in the error callback.
            val fromTime = task.udt.startAt?.takeIf { it != -1L }?.let {
                Utils.getFormattedDateTimeWithTZ(it, task.model.selectedTimeZone, pattern)
            }
            val toTime = task.udt.endAt?.takeIf { it != -1L }?.let {
                Utils.getFormattedDateTimeWithTZ(it, task.model.selectedTimeZone, pattern)
            }
            task.onError(fromTime, toTime)
        }
    }

}
