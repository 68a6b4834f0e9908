/*
 * Runs as an Anko async block that prepares and then shows the fragment's 24-hour summary. On the
 * background thread it sets the view model's display rego, ruleset and time zone from the current
 * declarations when the 24-hour window starts today, and clears them otherwise. It then posts to
 * the UI thread through the supplied asyncContext, which pushes the 24-hour events, annotations,
 * violations and totals into the summary view.
 */
package com.galritro.apac.sentinel.ui

import android.text.format.DateUtils
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.constants.TZ2STATE
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.db.model.Violation
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class InitSummaryDataBlock(private val fragment: SummaryDataFragment)
 : Function1<AnkoAsyncContext<SummaryDataFragment>, Unit> {
    override fun invoke(asyncContext: AnkoAsyncContext<SummaryDataFragment>) {

        // execute in a background thread
        if (DateUtils.isToday(fragment.enforcementViewModel.startDate24hr.timeInMillis)) {
            // For today's window the display fields mirror the current declarations, and the time
            // zone is passed through TZ2STATE for display.
            fragment.enforcementViewModel.displayRuleset.set(fragment.enforcementViewModel.currentDeclaredRuleset)
            fragment.enforcementViewModel.displayTimeZone.set(
                TZ2STATE.get(fragment.enforcementViewModel.currentDeclaredTimeZone))
            fragment.enforcementViewModel.displayRego.set(fragment.enforcementViewModel.currentDeclaredRego)
            fragment.timeZone = fragment.enforcementViewModel.currentDeclaredTimeZone
        } else {
            // Past days get blank display fields and an empty fragment time zone, which is later
            // passed to the summary view.
            fragment.enforcementViewModel.displayRego.set("")
            fragment.enforcementViewModel.displayRuleset.set("")
            fragment.enforcementViewModel.displayTimeZone.set("")
            fragment.timeZone = ""
        }
        // Outside EWD mode the raw declared time zone overwrites the display value from either
        // branch above, even for past days.
        if ("EWD" != fragment.enforcementViewModel.mode) {
            fragment.enforcementViewModel.displayTimeZone.set(fragment.enforcementViewModel.currentDeclaredTimeZone)
        }

        asyncContext.uiThread {

            // sanity check before doing anything
            if (!fragment.isAdded) return@uiThread
            // The !! asserts require the 24-hour lists and totals to be loaded before this runs,
            // and the casts require the event and violation lists to be ArrayLists. TACHO mode
            // labels rest as a resting break.
            fragment.summaryView.setData(
                fragment.timeZone,
                fragment.enforcementViewModel.driver1Annotations24hr!!,
                fragment.enforcementViewModel.twoUpEventBeforeStartTime,
                fragment.enforcementViewModel.driver1TwoUpEvents24hr!!,
                fragment.enforcementViewModel.driverEventBeforeStartTime,
                fragment.enforcementViewModel.driver1Events24hr!! as ArrayList<Event>,
                fragment.enforcementViewModel.driver1Violations24hr!! as ArrayList<Violation>,
                fragment.enforcementViewModel.totalWorked24Hrs.value!!.toFloat(),
                fragment.enforcementViewModel.totalRested24Hrs.value!!.toFloat(),
                fragment.enforcementViewModel.startDate24hr.time,
                fragment.enforcementViewModel.endDate24hr.time,
                if ("TACHO" == fragment.enforcementViewModel.mode)
                    fragment.getString(R.string.resting_break)
                else fragment.getString(R.string.resting),
                fragment.enforcementViewModel.mode)
        }
    }
}
