/*
 * Shows the summary data when the start signal arrives. In ELD mode it also re-subscribes to
 * selected-date changes, so each new date calls setEventDateChangeObserver.
 */
package com.galritro.apac.sentinel.ui

import androidx.lifecycle.Observer
import java.util.Date

class OnStartObserver(private val fragment: SummaryDataFragment)
    : Observer<Boolean> {
    override fun onChanged(doShow: Boolean) {
        if (fragment.isAdded) {
            fragment.showSummaryData()
            if (fragment.enforcementViewModel.isEldMode) { // setup observer for ELD
                // Removing existing observers first keeps repeated start signals from stacking
                // duplicate date observers.
                fragment.enforcementViewModel.currentSelectedDate
                    .removeObservers(fragment.viewLifecycleOwner)
                fragment.enforcementViewModel.currentSelectedDate
                    .observe(fragment.viewLifecycleOwner,
                        Observer<Date> { fragment.setEventDateChangeObserver() })
            }
        }
    }
}
