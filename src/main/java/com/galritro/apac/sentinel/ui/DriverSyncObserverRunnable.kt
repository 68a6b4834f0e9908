/*
 * Rebinds the activity to the given driver's sync-state LiveData and drives the syncing dialog
 * from it: a non-null state shows the dialog, null dismisses it, and a delayed check dismisses it
 * when no newer state follows.
 */
package com.galritro.apac.sentinel.ui

import androidx.lifecycle.Observer
import com.galritro.apac.common.base.UIThreadRunnable
import com.galritro.apac.common.ui.showLoadingDialog
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.db.model.State

internal class DriverSyncObserverRunnable(
    private val activity: MainActivity,
    private val driverId: Long?
) : Runnable {

    /**
     * Bumped on every emission so a pending delayed dismissal can tell it is stale.
     */
    private var syncStateVersion = 0

    override fun run() {
        // Detaches the previous driver's observers first; with a null driver nothing stays
        // observed.
        activity.visibleDriverSyncState?.removeObservers(activity)

        if (driverId == null) {
            return
        }

        activity.visibleDriverSyncState = activity.viewModel.getSyncInProgressState(driverId)
        activity.visibleDriverSyncState?.observe(activity, Observer<State> { syncingState ->
            val version = ++syncStateVersion
            if (syncingState != null) {
                if (activity.syncingDialog == null || activity.syncingDialog?.isShowing == false) {
                    activity.runOnUiThread {
                        activity.syncingDialog = showLoadingDialog(activity, activity.getString(R.string.syncing))
                    }
                }
                // Dismiss the dialog after the sync timeout in case no further state arrives
                UIThreadRunnable.postDelayed({
                    // With states 1 then 2, the first timer sees 1 != 2 and does nothing.
                    if (version == syncStateVersion) {
                        activity.dismissSyncingDialog()
                    }
                }, 20000L)
            } else {
                activity.dismissSyncingDialog()
            }
        })
    }

}
