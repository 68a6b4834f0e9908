/*
 * Background half of a UDT claim. performClaimUdt runs it with Anko's doAsync; it loads the
 * driver's events within the UDT's span and hands them to PerformClaimUdtUiCallback on the main
 * thread.
 */
package com.galritro.apac.sentinel.viewmodel

import com.galritro.apac.sentinel.db.model.UDT

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class PerformClaimUdtTask(
    internal val model: EnforcementViewModel,
    internal val udt: UDT,
    internal val udtComment: String,
    internal val onError: (String?, String?) -> Unit
): (AnkoAsyncContext<EnforcementViewModel>) -> Unit {

    override fun invoke(it: AnkoAsyncContext<EnforcementViewModel>) {
        // A missing start or end is sent as -1.
        val events = model.repository.getEventsForDriverByTimeImmediate(
            model.driverId,
            udt.startAt ?: -1,
            udt.endAt ?: -1
        )
        it.uiThread(PerformClaimUdtUiCallback(this, events))
    }

}
