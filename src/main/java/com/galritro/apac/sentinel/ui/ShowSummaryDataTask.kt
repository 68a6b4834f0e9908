/*
 * Loads a driver's 24-hour summary data on a background thread and then shows it in the summary
 * view on the UI thread. The background part reads events, annotations and violations from the
 * fragment's view model and writes them back into view model fields. It also picks the rego,
 * ruleset and time zone to display. The UI block reads those fields, so each write must happen
 * before p1.uiThread is called. The fragment's timeZone field is shared state: it is set here and
 * then passed to setData.
 */
package com.galritro.apac.sentinel.ui

import android.text.format.DateUtils
import android.view.View
import com.galritro.apac.common.db.CommonDatabase
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.constants.TZ2STATE
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.db.model.Violation
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import android.widget.ImageView

/**
 * Implements the block type Anko runs with an AnkoAsyncContext receiver, so an instance can be
 * passed straight to the async call.
 */
class ShowSummaryDataTask(private val summaryFragment: SummaryDataFragment):(AnkoAsyncContext<SummaryDataFragment>) -> Unit {
    /*
    * This function run on background thread retrieves the data and
    * ensures the summaryView is shown on UI thread
    * */
    override fun invoke(p1: AnkoAsyncContext<SummaryDataFragment>) {
        //retrieve the last edit event of driver before the start time as well and put it into the logs

        val driverEventBeforeStartTime = summaryFragment.enforcementViewModel.lastNonSuggestedEditEventOfDriverIMD
        // Kept in the view model because the UI block passes it to setData from there, not from
        // the local value.
        summaryFragment.enforcementViewModel.driverEventBeforeStartTime = driverEventBeforeStartTime

        val latestDriverEvents24hr = summaryFragment.enforcementViewModel.last24hNonSuggestedEditEventsForDriverIMD
        summaryFragment.enforcementViewModel.driver1Events24hr = latestDriverEvents24hr

        summaryFragment.createTwoUpData()
        summaryFragment.enforcementViewModel.processDatedLogs(CommonDatabase.get(summaryFragment.requireContext()))
        summaryFragment.enforcementViewModel.processDatedDiagnostics()

        //set the correct rego and correct timezone and rule set
        if(latestDriverEvents24hr.size > 0){
            val latestDriverEventInLogs24hr = latestDriverEvents24hr[0]
            summaryFragment.enforcementViewModel.displayRego.set(latestDriverEventInLogs24hr.declaredRego)
            summaryFragment.enforcementViewModel.displayRuleset.set(latestDriverEventInLogs24hr.ruleset)
            summaryFragment.enforcementViewModel.displayTimeZone.set(TZ2STATE[latestDriverEventInLogs24hr.timeZone])
            // The !! throws on this background thread if the latest event has a null timeZone.
            summaryFragment.timeZone = latestDriverEventInLogs24hr.timeZone!!
        }
        else{//size == 0 , use the currently declared rego/rulset/timezone for today, blanks otherwise
            // With no events in the window: a window starting today uses the currently declared
            // values. Any other day gets blank strings.
            if(DateUtils.isToday(summaryFragment.enforcementViewModel.startDate24hr.timeInMillis)){
                summaryFragment.enforcementViewModel.displayRuleset.set(summaryFragment.enforcementViewModel.currentDeclaredRuleset)
                summaryFragment.enforcementViewModel.displayTimeZone.set(TZ2STATE[summaryFragment.enforcementViewModel.currentDeclaredTimeZone])
                summaryFragment.enforcementViewModel.displayRego.set(summaryFragment.enforcementViewModel.currentDeclaredRego)
                summaryFragment.timeZone = summaryFragment.enforcementViewModel.currentDeclaredTimeZone
            }
            else{
                summaryFragment.enforcementViewModel.displayRego.set("")
                summaryFragment.enforcementViewModel.displayRuleset.set("")
                summaryFragment.enforcementViewModel.displayTimeZone.set("")
                summaryFragment.timeZone = ""
            }
        }

        // Outside EWD mode this replaces the display time zone chosen above with the raw declared
        // value, not mapped through TZ2STATE. summaryFragment.timeZone keeps its earlier value.
        if(summaryFragment.enforcementViewModel.mode !="EWD"){
            summaryFragment.enforcementViewModel.displayTimeZone.set(summaryFragment.enforcementViewModel.currentDeclaredTimeZone)
        }

        val annotations = summaryFragment.enforcementViewModel.last24hAnnotationsForDriverIMD
        // Copied into a new ArrayList, so later changes to the source list do not reach the stored
        // annotations.
        summaryFragment.enforcementViewModel.driver1Annotations24hr = ArrayList(annotations)

        summaryFragment.enforcementViewModel.driver1Violations24hr = summaryFragment.enforcementViewModel.last24hViolationsForDriverIMD

        p1.uiThread {
            // The fragment may have been detached while the background work ran. Touching its view
            // or resources then would fail, so nothing is shown.
            if(summaryFragment.isAdded) {//if the fragment is still active when async is finished
                //show the summary log view
                summaryFragment.summaryView.setData(
                        summaryFragment.timeZone,
                        summaryFragment.enforcementViewModel.driver1Annotations24hr!!,
                        summaryFragment.enforcementViewModel.twoUpEventBeforeStartTime,
                        summaryFragment.enforcementViewModel.driver1TwoUpEvents24hr!!,
                        summaryFragment.enforcementViewModel.driverEventBeforeStartTime,
                        summaryFragment.enforcementViewModel.driver1Events24hr!! as ArrayList<Event>,
                        summaryFragment.enforcementViewModel.driver1Violations24hr!! as ArrayList<Violation>,
                        summaryFragment.enforcementViewModel.totalWorked24Hrs.value!!.toFloat(),
                        summaryFragment.enforcementViewModel.totalRested24Hrs.value!!.toFloat(),
                        summaryFragment.enforcementViewModel.startDate24hr.time,
                        summaryFragment.enforcementViewModel.endDate24hr.time,
                        if (summaryFragment.enforcementViewModel.mode == "TACHO")
                            summaryFragment.getString(R.string.resting_break) else summaryFragment.getString(R.string.resting),
                        summaryFragment.enforcementViewModel.mode)

                // The view lookups use nullable casts, so a missing button is skipped instead of
                // throwing.
                summaryFragment.showLogHeader()
                (summaryFragment.view!!.findViewById<View>(R.id.previousBtn) as ImageView?)?.isEnabled = true
                (summaryFragment.view!!.findViewById<View>(R.id.nextBtn) as ImageView?)?.isEnabled = true

            }
        }
    }
}
