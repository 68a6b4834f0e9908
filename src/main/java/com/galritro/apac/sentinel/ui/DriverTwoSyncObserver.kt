/*
 * Reacts to changes in the second driver's sync state, where a non-null state means a sync is
 * running and null means it has ended. While syncing, it keeps one visible loading dialog in the
 * activity's syncingDialog field and arms the auto-dismiss timer. When the sync ends, it closes
 * that dialog with a done message and clears the field. If a secondary driver sign-in has just
 * finished, it then starts the secondary driver login on a background thread.
 */
package com.galritro.apac.sentinel.ui

import androidx.lifecycle.Observer
import com.galritro.apac.common.ui.hideLoadingDialog
import com.galritro.apac.common.ui.showLoadingDialog
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.db.model.State
import org.jetbrains.anko.doAsync

internal class DriverTwoSyncObserver(private val activity: MainActivity) : Observer<State?> {
    override fun onChanged(driver2Sync: State?) {
        if (driver2Sync != null) {
            // A dialog object that is no longer showing is dismissed and dropped, so the next
            // block creates a fresh one instead of leaving nothing visible.
            if (activity.syncingDialog != null && activity.syncingDialog?.isShowing?.not() == true) {
                activity.syncingDialog?.dismiss()
                activity.syncingDialog = null
            }

            if (activity.syncingDialog == null) {
                activity.syncingDialog = showLoadingDialog(activity, activity.getString(R.string.syncing))
            }

            activity.autoDismissDriver2SyncingDialog(20000L)
        }
        else {
            if (activity.syncingDialog != null && activity.syncingDialog?.isShowing == true) {
                hideLoadingDialog(activity.syncingDialog, null, activity.getString(R.string.done))
            }

            // The field is cleared even when nothing was showing, so the next sync always starts
            // from no dialog.
            activity.syncingDialog = null

            // The flag is cleared before the background step, so the login flow runs once per
            // finished sign-in (a sync update meanwhile does not show a second status dialog).
            if (activity.isSecondaryDriverLoginFinished) {
                activity.isSecondaryDriverLoginFinished = false
                activity.checkUserJustLoggedIn(true)

                activity.doAsync(task = SecondaryDriverLoginAsync(activity))
            }
        }
    }
}
