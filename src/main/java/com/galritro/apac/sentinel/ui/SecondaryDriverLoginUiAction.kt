/*
 * UI half of the secondary driver login, which opens the status dialog for the second driver with
 * that driver's initial status options.
 */
package com.galritro.apac.sentinel.ui

import com.galritro.apac.sentinel.bl.driver.StatusSelectionOption

internal class SecondaryDriverLoginUiAction : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        val initialSecondaryDriverStatusActions = activity.getInitialSecondaryDriverStatusActions()
        //show custom status dialog with the sorted list of initial statuses
        if (initialSecondaryDriverStatusActions.size > 1) {
            // Sorting is skipped for zero or one entries, where the order cannot change.
            // StatusKeyComparator orders the entries by the dialog's key values.
            initialSecondaryDriverStatusActions.sortWith(StatusKeyComparator(activity))
        }

        // The option is set before the dialog opens, so the selection is marked as a co-driver
        // login.
        activity.viewModel.statusManager.statusSelectionOption = StatusSelectionOption.CoDriverLogin
        activity.statusDialog.show(initialSecondaryDriverStatusActions.toTypedArray(), activity.viewModel.driver2Id, true)
    }
}
